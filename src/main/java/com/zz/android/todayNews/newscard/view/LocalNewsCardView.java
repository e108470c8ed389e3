/*
 * Shows a local news channel card that stays locked behind location permission: until the location
 * permissions are held, a grant prompt replaces the pull-to-refresh list, and show and hide skip
 * the presenter. The view is the NewsCardViewCallback of an InfoStreamPresenterImpl. It forwards
 * lifecycle, scroll and refresh events to the presenter and gets back adapter, refresh-complete
 * and empty-state calls. A grant, from the host's onRequestPermissionsResult or from a button
 * click when already granted, opens the gate, swaps the visible container and re-runs show so data
 * loads.
 */
package com.zz.android.todayNews.newscard.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.ViewUtils;
import com.zz.android.todayNews.InfoStreamManager;
import com.zz.android.todayNews.LocationManager;
import com.zz.android.todayNews.R;
import com.zz.android.todayNews.SmartInfoPage;
import com.zz.android.todayNews.baiducpu.CpuNativeDataLoader;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.util.DeviceUtils;
import com.zz.android.todayNews.easypermissions.EasyPermissions;
import com.zz.android.todayNews.entity.MultiChannel;
import com.zz.android.todayNews.newscard.DarkModeHelper;
import com.zz.android.todayNews.newscard.presenter.InfoStreamPresenterImpl;
import com.zz.android.todayNews.newscard.presenter.NewsCardViewCallback;
import com.zz.android.todayNews.stats.InfoStreamStatisticsPolicy;
import com.zz.android.todayNews.widget.NewsCardPagerErrorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocalNewsCardView extends AbsNewsCardView implements NewsCardViewCallback {
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private RecyclerViewBaseAdapter mAdapter;
    private NewsCardPagerErrorView mErrorPage;

    private final InfoStreamPresenterImpl mInfoStreamPresenter;
    /**
     * Per-channel log tag, built from the channel name in the constructor so logs from several
     * cards can be told apart.
     */
    private final String TAG;
    private ReturnTopView mReturnTopView;
    /**
     * Set after the first onScrollEnd sends a scroll statistic; show resets it, so one report is
     * sent per showing.
     */
    private boolean mIsFirstScrollChanged = false;

    private boolean mIsHotWordCardView = false;
    /**
     * 刷新列表时是否清空数据
     */
    private boolean mAllowClearDataWhenRefresh = true;

    private TextView mBtnGrantLocalPermission;
    private LinearLayout mVgGrantLocalPermission;
    private ViewGroup mRvContainer;

    /**
     * Gates all presenter work in show and hide. It is set from the permission check in the
     * constructor and only switched to true later, by handlePermissionsGranted when fine location
     * is among the granted permissions.
     */
    private boolean mLocationPermGranted = false; //是否已经获取位置权限
    /**
     * True between showRefreshView and setRefreshComplete; show treats a running pull refresh like
     * having data and does not ask the presenter to load again.
     */
    private boolean mIsPullRefreshing = false; //下拉是否正在刷新

    private static String[] LOCATION_PERMS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION
            , Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Request codes let the result handler tell requests apart: only a denial under
     * RC_LOCATION_PERM may open the app settings screen, while a denial under the rationale code
     * is ignored.
     */
    private static final int RC_LOCATION_PERM = 122; //请求地址权限
    private static final int RC_LOCATION_PERM_SHOULD_SHOW_RATIONALE = 123;

    private boolean darkMode;

    public LocalNewsCardView(Context context,
                             @NonNull MultiChannel multiChannel,
                             @NonNull SmartInfoPage smartInfoPage,
                             int index) {
        super(context, multiChannel, smartInfoPage);
        TAG = "NewsCardView-" + multiChannel.getName();
        // Inflation must come before setupView, whose findViewById calls would otherwise return
        // null.
        ViewGroup.inflate(context, getLayoutResId(), this);
        // The presenter gets this view as its callback so it can later call setAdapter,
        // setRefreshComplete and showEmptyView.
        mInfoStreamPresenter = new InfoStreamPresenterImpl(getContext(), multiChannel, smartInfoPage, this);

        // Checked before setupView because setupView chooses which container to show from this
        // flag.
        mLocationPermGranted = EasyPermissions.hasPermissions(getContext(), LOCATION_PERMS);
        setupView();
        DebugLogUtil.d(TAG, "mLocationPermGranted :" + mLocationPermGranted);
    }

    protected int getLayoutResId() {
        return R.layout.smart_info_news_card_local;
    }

    protected void setupView() {
        mRvContainer = findViewById(R.id.news_card_list_container);
        mReturnTopView = findViewById(R.id.card_return_top_view);
        mPullToRefreshRecyclerView = findViewById(R.id.pull_refresh_recycler_view);
        mVgGrantLocalPermission = findViewById(R.id.vgGrantLocalPermission);
        mBtnGrantLocalPermission = findViewById(R.id.btnGrantLocalPermission);
        // Divider style 1 uses a decoration given a 5 dp value; every other style uses the default
        // decoration.
        if (mSmartInfoPage.getSmartInfoWidgetParams().getDividerStyle() == 1) {
            mPullToRefreshRecyclerView.addItemDecoration(new RecyclerViewDecoration(getContext(),
                    DeviceUtils.dp2px(getContext(), 5)));
        } else {
            mPullToRefreshRecyclerView.addItemDecoration(new RecyclerViewDecoration(getContext()));
        }
        mPullToRefreshRecyclerView.setRecyclerViewListener(new RecyclerViewListenerImpl());
        // Hot word channels get no pull-to-refresh.
        mPullToRefreshRecyclerView.setPullToRefreshEnable(!getMultiChannel().isHotWordChannel());

        mErrorPage = findViewById(R.id.errorPage);
        mReturnTopView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This reason string is handled in pullFromTop as a refresh that never clears the
                // list.
                mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("click_btn_refresh");
                mReturnTopView.disappearAnima();
            }
        });

        if (mIsHotWordCardView) {
            com.zz.android.todayNews.common.util.CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView, 30);
        }

        // Only one of the permission prompt and the list container is visible at a time.
        if (!mLocationPermGranted) {
            mVgGrantLocalPermission.setVisibility(VISIBLE);
            mRvContainer.setVisibility(GONE);
        } else {
            mVgGrantLocalPermission.setVisibility(GONE);
            mRvContainer.setVisibility(VISIBLE);
        }
        int strokeColor = 0xffdbdbdb;
        // Pill-shaped outline: a very large corner radius with a 1 dp light gray stroke.
        ViewUtils.setGradientDrawable(mBtnGrantLocalPermission, 1000, ViewUtils.dp2px(getContext(), 1), strokeColor);
        mBtnGrantLocalPermission.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A permission request needs an Activity; with any other context the click does
                // nothing.
                if (getContext() instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    // Permission may already have been granted elsewhere, such as in system
                    // settings, so the grant path runs directly without a system dialog.
                    if (EasyPermissions.hasPermissions(activity, LOCATION_PERMS)) {
                        handlePermissionsGranted(RC_LOCATION_PERM, Arrays.asList(LOCATION_PERMS));
                    } else {
                        boolean shouldShowRationale = EasyPermissions.shouldShowRequestPermissionRationale(activity, LOCATION_PERMS);
                        DebugLogUtil.d(TAG, "click shouldShowRationale :" + shouldShowRationale);
                        // The code records whether a rationale would be shown at click time;
                        // handlePermissionsDenied only acts on RC_LOCATION_PERM.
                        int requestCode = shouldShowRationale ? RC_LOCATION_PERM_SHOULD_SHOW_RATIONALE : RC_LOCATION_PERM;
                        ActivityCompat.requestPermissions(activity, LOCATION_PERMS, requestCode);
                    }
                }
            }
        });

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("“本地”需要您同意授权位置信息，等您授权后，该频道可提供本地的有趣内容与资讯");
        TextView tvMsg = findViewById(R.id.tvPermissionMsg);
        // Colors the characters at indices 11 through 14 red; for text spans the end index 15 is
        // exclusive.
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), 11, 15
                , Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvMsg.setText(spannableString);
    }


    public MultiChannel getChannel() {
        return getMultiChannel();
    }

    @Override
    public boolean isForeground() {
        return isCardForeground();
    }

    @Override
    public void scrollToPosition(int pos) {
        if (mPullToRefreshRecyclerView == null)
            return;
        // The follow-up check waits 50 ms so it reads the first visible position after the jump,
        // not before it.
        mPullToRefreshRecyclerView.scrollToPosition(pos);
        // 此处需要宽放更长时间, 等待滑到某个位置后显示
        postDelayed(new Runnable() {
            @Override
            public void run() {
                showReturnTopIfNeed();
            }
        }, 50);
    }

    @Override
    public boolean isResume() {
        return isCardResume();
    }

    @Override
    public void releaseCard() {
        DebugLogUtil.d(TAG, "releaseCard source");
    }

    @Override
    public void scrollToTopAndShowRefreshView(Object tag) {
        // Hides the return-to-top button because the list is moving to the top.
        mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView(tag);
        mReturnTopView.disappearAnima();
    }

    public void setContainerType(int containerType) {
        mInfoStreamPresenter.setContainerType(containerType);
    }

    /**
     * 设置侧边栏距离
     */
    public void setSideMargin(int dp) {
    }

    /**
     * 设置不要标题
     */
    public void setNoTitle(boolean noTitle) {
    }

    /**
     * 设置部分item不跳转其他页面
     */
    public void setIgnoreJumpOtherPage(boolean ignoreJumpOtherPage){
        mInfoStreamPresenter.setIgnoreJumpOtherPage(ignoreJumpOtherPage);
    }

    public void setCpuNativeDataLoader(CpuNativeDataLoader loader) {
        mInfoStreamPresenter.setCpuNativeDataLoader(loader);
    }

    public void setSupportCache(boolean supportCache) {
        mInfoStreamPresenter.setSupportCache(supportCache);
    }

    @Override
    public boolean onBackPressed(boolean realExit) {
        DebugLogUtil.d(TAG, "onBackPressed realExit：" + realExit);
        // A back press that does not exit scrolls to the top and refreshes instead, except on hot
        // word channels, whose pull-to-refresh is off. The method returns false in every case, so
        // it never consumes the back press.
        if (!realExit && !getMultiChannel().isHotWordChannel()) {
            mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("back_refresh");
        }
        return false;
    }

    @Override
    public void destroy() {
        DebugLogUtil.d(TAG, "destroy");
        // Falls back to position 0 if the list view is absent; the presenter records this position
        // on exit before card images are released.
        int first = 0;
        if (mPullToRefreshRecyclerView != null) {
            first = mPullToRefreshRecyclerView.getFirstVisibleItemPosition();
        }
        mInfoStreamPresenter.onCardExit(first);
        mInfoStreamPresenter.releaseCardImage();
    }

    @Override
    public void hide() {
        DebugLogUtil.d(TAG, "hide");
        super.hide();
        // Matches show: without permission the presenter was never started, so it is not told
        // about hiding.
        if (mLocationPermGranted) {
            mInfoStreamPresenter.onCardHide();
        }
    }

    @Override
    @Deprecated
    public void create() {
        DebugLogUtil.d(TAG, "create channel=" + getMultiChannel());
        // Despite the method name, this forwards to the presenter's resume handler.
        mInfoStreamPresenter.onCardResume();
    }

    @Override
    public void onCardCreateNoLoad() {
        DebugLogUtil.d(TAG, "onCardCreateNoLoad channel=" + getMultiChannel());
        mInfoStreamPresenter.onCardCreate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugLogUtil.d(TAG, "onDetachedFromWindow");
    }

    @Override
    @Deprecated
    public void pause() {
        DebugLogUtil.d(TAG, "pause");
    }

    @Override
    @Deprecated
    public void stop() {
        DebugLogUtil.d(TAG, "stop");
        mInfoStreamPresenter.onCardStop();
    }

    @Override
    public void setAdapter(RecyclerViewBaseAdapter adapter) {
        // The adapter is stored even when the list is missing, because onScrollEnd reads its item
        // count.
        mAdapter = adapter;
        if (mPullToRefreshRecyclerView == null)
            return;
        mPullToRefreshRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
        mPullToRefreshRecyclerView.setDarkMode(darkMode);
        mInfoStreamPresenter.setDarkMode(darkMode);
        // The empty-view text is looked up on every call and recolored for the mode.
        TextView mTextView = findViewById(R.id.info_stream_empty_view_text);
        DarkModeHelper.setLoadingFailTextColor(getContext(), mTextView, darkMode);
    }

    public void setHotWordCardView(boolean hotWordCardView) {
        mIsHotWordCardView = hotWordCardView;
        // Applies a corner radius of 30 to the list; passing false leaves any radius set earlier
        // in place.
        if (hotWordCardView) {
            com.zz.android.todayNews.common.util.CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView, 30);
        }
    }

    /**
     * 设置刷新列表时是否清空数据
     */
    public void setAllowClearDataWhenRefresh(boolean allowClearDataWhenRefresh) {
        this.mAllowClearDataWhenRefresh = allowClearDataWhenRefresh;
    }

    @Override
    @Deprecated
    public void resume() {
        DebugLogUtil.d(TAG, "resume");
    }

    @Override
    public void setRefreshComplete(String hintText) {
        if (mPullToRefreshRecyclerView == null)
            return;
        DebugLogUtil.d(TAG, "下拉刷新结束");
        // Clearing the flag lets a later show trigger loading again.
        mIsPullRefreshing = false;
        mPullToRefreshRecyclerView.setHintText(hintText);
        mPullToRefreshRecyclerView.setRefreshComplete();
    }


    @Override
    public void show(boolean isForeground) {
        // Captured before super.show, which may change the resume and foreground state these read.
        boolean lastIsResume = isCardResume();
        boolean lastIsForeground = isCardForeground();
        DebugLogUtil.d(TAG, "show mIsResume(last)=" + lastIsResume
                + ", mIsForeground(last)=" + lastIsForeground
                + ", mIsForeground(cur)=" + isForeground
                + ", mIsPullRefreshing:" + mIsPullRefreshing);

        super.show(isForeground);
        if (mLocationPermGranted) {
            // Example: a card already resumed with 10 items that moves from background to
            // foreground only triggers autoplay. A card not yet resumed, or resumed with 0 items
            // and no pull refresh running, asks the presenter to load through onReadyToShow.
            if (lastIsResume && (mIsPullRefreshing || mInfoStreamPresenter.calculateDataSize() != 0)) {
                if (!lastIsForeground && isForeground) {
                    mInfoStreamPresenter.autoPlayIfNeed();
                }
            } else {
                //未恢复或无数据且未在下拉刷新时，准备加载数据
                mInfoStreamPresenter.onReadyToShow(isForeground);
            }
            // Re-arms the one-time scroll statistic for this showing.
            mIsFirstScrollChanged = false;
        }
        if (isForeground) {
            // The city check runs on every foreground show, whether or not permission is held.
            LocationManager.getInstance().checkUpdateCity();
        }

    }

    //<editor-fold desc="LocalNewsCardView">
    class RecyclerViewListenerImpl implements PullToRefreshRecyclerView.RecyclerViewListener {

        @Override
        public void onScrollEnd() {
            if (mPullToRefreshRecyclerView == null)
                return;
            showReturnTopIfNeed();
            // curCnt is the index just past the last visible item. Example: first visible 10 and 8
            // visible items give 18; with 20 items in total, realCnt is 2, and if the configured
            // remain count is 5 a bottom refresh is requested.
            int curCnt = mPullToRefreshRecyclerView.getItemViewCount()
                    + mPullToRefreshRecyclerView.getFirstVisibleItemPosition();
            int totalCnt = mAdapter.getItemCount();
            int realCnt = totalCnt - curCnt;

            int preload = getNeedRefreshCount();
            mInfoStreamPresenter.onCardScrollEnd(curCnt);

            DebugLogUtil.d(TAG, "onScrollEnd current Count:" + curCnt + " total Count:" + totalCnt + " needRefreshCount:" + preload);

            if (realCnt < preload) {
                mInfoStreamPresenter.onCardBottomRefresh();
                // When no items remain below the visible ones, the presenter receives a second
                // bottom refresh call.
                if (realCnt == 0) {
                    mInfoStreamPresenter.onCardBottomRefresh();
                }
            }

            if (!mIsFirstScrollChanged) {
                // Sent at most once per showing, guarded by mIsFirstScrollChanged.
                InfoStreamStatisticsPolicy.infosPageScrollStatistics(getContext(),
                        "1.32.3-SNAPSHOT", getPositionId(), getChannel().getId());
                mIsFirstScrollChanged = true;
            }
        }

        @Override
        public void onScrollBegin() {
        }

        @Override
        public void pullFromTop(Object reason) {
            DebugLogUtil.d(TAG, "pullFromTop tag:" + reason);
            // Only the enter reason uses mAllowClearDataWhenRefresh. Click and back reasons keep
            // existing data, other strings start no refresh, and a non-string reason, null
            // included, refreshes as top_refresh without clearing.
            if (reason instanceof String) {
                String pullFrom = (String) reason;
                if (pullFrom.equals("enter_refresh")) {
                    mInfoStreamPresenter.onCardTopRefresh(mAllowClearDataWhenRefresh, pullFrom);
                } else if (pullFrom.equals("click_refresh") || pullFrom.equals("click_btn_refresh")
                        || pullFrom.equals("back_refresh")) {
                    mInfoStreamPresenter.onCardTopRefresh(false, pullFrom);
                }
            } else {
                mInfoStreamPresenter.onCardTopRefresh(false, "top_refresh");
            }
        }
    }

    @Override
    public void showEmptyView(boolean isShow) {
        if (isShow) {
            // The error page's retry click is wired to mLoadErrClickListener.
            mErrorPage.showLoadErrorPage(mLoadErrClickListener);
        } else {
            mErrorPage.setGone();
        }

    }

    private OnClickListener mLoadErrClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry hides the error page, then shows the refresh header with a null tag.
            showEmptyView(false);
            showRefreshView(null);
        }
    };
    //</editor-fold>


    private int getNeedRefreshCount() {
        // Reads the remaining-item threshold from the global config; the call chain assumes the
        // config response and its data are already loaded.
        return InfoStreamManager.getInstance().getConfigResponse().getData().getRemainNumberLoad();
    }

    @Override
    public void showRefreshView(Object tag) {
        if (mPullToRefreshRecyclerView == null)
            return;
        DebugLogUtil.d(TAG, "下拉刷新开始");
        // Marks a pull refresh as in progress until setRefreshComplete clears it.
        mIsPullRefreshing = true;
        mPullToRefreshRecyclerView.showRefreshView(tag);
    }

    private void checkCity() {
    }

    private void showReturnTopIfNeed() {
        if (mPullToRefreshRecyclerView == null || mReturnTopView == null)
            return;

        DebugLogUtil.d(TAG, "showReturnTopIfNeed:" + mPullToRefreshRecyclerView.getFirstVisibleItemPosition());
        // Any first visible position past the first item shows the button with its appear
        // animation; at the top the button animates out.
        if (mPullToRefreshRecyclerView.getFirstVisibleItemPosition() > 0) {
            mReturnTopView.setVisibility(VISIBLE);
            mReturnTopView.appearAnima();
        } else {
            mReturnTopView.disappearAnima();
        }
    }


    //获得权限
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        DebugLogUtil.d(TAG, "onRequestPermissionsResult requestCode:" + requestCode + ", permissions:"
                + permissions + ", grantResults:" + grantResults);
        // Splits results by index and assumes grantResults has an entry for each permission. Both
        // handlers then run, so a mixed result can unlock the card and also be checked as a
        // denial.
        List<String> grantedList = new ArrayList<>();
        List<String> deniedList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            String perm = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantedList.add(perm);
            } else {
                deniedList.add(perm);
            }
        }

        handlePermissionsGranted(requestCode, grantedList);
        handlePermissionsDenied(requestCode, deniedList);
    }

    /**
     * 处理授权信息
     */
    private void handlePermissionsGranted(int requestCode, @NonNull List<String> perms) {
        DebugLogUtil.d(TAG, "handlePermissionsGranted " + perms + ", requestCode:" + requestCode);
        // Fine location alone decides; a grant of only coarse location leaves the card locked.
        if (perms.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            mLocationPermGranted = true;
            mVgGrantLocalPermission.setVisibility(GONE);
            mRvContainer.setVisibility(VISIBLE);
            // Re-runs show with the current foreground state so the presenter loads now that the
            // gate is open.
            show(isCardForeground());
        }
    }


    /**
     * 处理拒绝权限
     */
    private void handlePermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Denials of a request made with the rationale code are not acted on.
        if (requestCode != RC_LOCATION_PERM) {
            return;
        }
        if (perms.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (!(getContext() instanceof Activity))
                return;

            boolean shouldShowRationale = EasyPermissions.shouldShowRequestPermissionRationale((Activity) getContext()
                    , LOCATION_PERMS);
            DebugLogUtil.d(TAG, "handlePermissionsDenied shouldShowRationale :" + shouldShowRationale);
            // On Android, no rationale after a denial usually means the user asked not to be
            // prompted again, so the app details settings screen is opened, where the permission
            // can still be granted.
            if (!shouldShowRationale) {
                CommonUtils.goAppDetailSettings(getContext());
            }

        }
    }
}
