/*
 * Shows a local-news feed card whose list is hidden behind a location-permission prompt until fine
 * location is granted. The constructor checks the permission once and setupView shows either the
 * prompt panel or the list container. The grant button requests permission through ActivityCompat,
 * and the result comes back through onRequestPermissionsResult, which swaps the panels and re-runs
 * show. Lifecycle calls, pull-to-refresh tags and scroll ends go to an InfoStreamPresenterImpl,
 * which calls back through NewsCardViewCallback to run the refresh header and the error page. The
 * refresh flag that those callbacks set decides whether show reloads data.
 */
package com.zz.app.todayNews.newscard.view;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.ViewUtils;
import com.zz.app.todayNews.InfoStreamManager;
import com.zz.app.todayNews.LocationManager;
import com.zz.app.todayNews.R;
import com.zz.app.todayNews.SmartInfoPage;
import com.zz.app.todayNews.baiducpu.CpuNativeDataLoader;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.util.DeviceUtils;
import com.zz.app.todayNews.easypermissions.EasyPermissions;
import com.zz.app.todayNews.entity.MultiChannel;
import com.zz.app.todayNews.newscard.DarkModeHelper;
import com.zz.app.todayNews.newscard.presenter.InfoStreamPresenterImpl;
import com.zz.app.todayNews.newscard.presenter.NewsCardViewCallback;
import com.zz.app.todayNews.stats.InfoStreamStatisticsPolicy;
import com.zz.app.todayNews.widget.NewsCardPagerErrorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocalNewsCardView extends AbsNewsCardView implements NewsCardViewCallback {
    /**
     * Built per instance from the channel name, so log lines from several cards can be told apart.
     */
    private final String TAG;
    private RecyclerViewBaseAdapter mAdapter;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * Stays false until the first onScrollEnd after a permitted show, so the scroll statistics
     * event fires once for each show.
     */
    private boolean mIsFirstScrollChanged = false;
    private final InfoStreamPresenterImpl mInfoStreamPresenter;
    private NewsCardPagerErrorView mErrorPage;
    /**
     * setupView runs from the constructor while this still holds its initial false, so the rounded
     * clip on the list comes from setHotWordCardView.
     */
    private boolean mIsHotWordCardView = false;
    /**
     * Only the "enter_refresh" pull uses this flag; every other refresh tag passes false to the
     * presenter.
     */
    private boolean mAllowClearDataWhenRefresh = true;
    private ReturnTopView mReturnTopView;
    private boolean darkMode;
    private LinearLayout mVgGrantLocalPermission;
    private ViewGroup mRvContainer;
    private TextView mBtnGrantLocalPermission;
    /**
     * Read once in the constructor and afterwards set only to true, by handlePermissionsGranted.
     * While false, show and hide leave the presenter alone.
     */
    private boolean mLocationPermGranted = false;
    /**
     * True from showRefreshView until setRefreshComplete. While it is true, show does not reload a
     * card whose list is empty.
     */
    private boolean mIsPullRefreshing = false;

    /**
     * The layout must be inflated before setupView looks up its children. The permission check
     * must also come before setupView, because it picks which panel is visible.
     */
    public LocalNewsCardView(Context context, @NonNull MultiChannel multiChannel, @NonNull SmartInfoPage smartInfoPage, int styleType) {
        super(context, multiChannel, smartInfoPage);
        this.TAG = "NewsCardView-" + multiChannel.getName();
        RelativeLayout.inflate(context, getLayoutResId(), this);
        mInfoStreamPresenter = new InfoStreamPresenterImpl(getContext(), multiChannel, smartInfoPage, this);
        mLocationPermGranted = EasyPermissions.hasPermissions(getContext(), LOCATION_PERMS);
        setupView();
        DebugLogUtil.d(TAG, "mLocationPermGranted :" + mLocationPermGranted);
    }

    /**
     * Both location permissions are requested together, but only the fine one counts as a grant in
     * handlePermissionsGranted and handlePermissionsDenied.
     */
    private static String[] LOCATION_PERMS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * The two request codes record whether a rationale could be shown at request time. Only a
     * denial under this code can send the user to the app settings.
     */
    private static final int RC_LOCATION_PERM = 122;
    private static final int RC_LOCATION_PERM_SHOULD_SHOW_RATIONALE = 123;

    /**
     * Scrolls at once, then reads the first visible position 50 ms later to decide whether the
     * return-top button should appear.
     */
    @Override
    public void scrollToPosition(final int position) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }

        mPullToRefreshRecyclerView.scrollToPosition(position);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                showReturnTopIfNeed();
            }
        }, 50);
    }

    private void showReturnTopIfNeed() {
        if (mPullToRefreshRecyclerView == null || mReturnTopView == null) {
            return;
        }
        DebugLogUtil.d(TAG, "showReturnTopIfNeed:" + mPullToRefreshRecyclerView.getFirstVisibleItemPosition());
        // A first visible index above 0 means the top item has scrolled away. For example, index 3
        // shows the button and index 0 hides it.
        if (mPullToRefreshRecyclerView.getFirstVisibleItemPosition() > 0) {
            mReturnTopView.setVisibility(View.VISIBLE);
            mReturnTopView.appearAnima();
        } else {
            mReturnTopView.disappearAnima();
        }
    }

    public void setSideMargin(int margin) {

    }

    @Override
    public void setAdapter(RecyclerViewBaseAdapter adapter) {
        // The adapter is stored even without a list view, because onScrollEnd reads it for the
        // total item count.
        this.mAdapter = adapter;
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        mPullToRefreshRecyclerView.setAdapter(adapter);
    }

    /**
     * Comes from the remote config. When fewer items than this remain below the visible area,
     * onScrollEnd asks for more.
     */
    private int getNeedRefreshCount() {
        return InfoStreamManager.getInstance().getConfigResponse().getData().getRemainNumberLoad();
    }


    /**
     * Tells the presenter the card exists without asking it to load data.
     */
    @Override
    public void onCardCreateNoLoad() {
        DebugLogUtil.d(TAG, "onCardCreateNoLoad channel=" + getMultiChannel());
        mInfoStreamPresenter.onCardCreate();
    }

    @Override
    @Deprecated
    public void create() {
        DebugLogUtil.d(TAG, "create channel=" + getMultiChannel());
        mInfoStreamPresenter.onCardResume();
    }

    public void setIgnoreJumpOtherPage(boolean ignore) {
        mInfoStreamPresenter.setIgnoreJumpOtherPage(ignore);
    }


    @Override
    @Deprecated
    public void pause() {
        DebugLogUtil.d(TAG, "pause");
    }

    @Override
    @Deprecated
    public void resume() {
        DebugLogUtil.d(TAG, "resume");
    }

    @Override
    @Deprecated
    public void stop() {
        DebugLogUtil.d(TAG, "stop");
        mInfoStreamPresenter.onCardStop();
    }

    /**
     * Gives the presenter the first visible index to keep on exit; this is 0 if the list view is
     * absent.
     */
    @Override
    public void destroy() {
        DebugLogUtil.d(TAG, "destroy");
        int firstVisibleItem = 0;
        if (mPullToRefreshRecyclerView != null) {
            firstVisibleItem = mPullToRefreshRecyclerView.getFirstVisibleItemPosition();
        }
        mInfoStreamPresenter.onCardExit(firstVisibleItem);
        mInfoStreamPresenter.releaseCardImage();
    }

    @Override
    public void releaseCard() {
        DebugLogUtil.d(TAG, "releaseCard source");
    }

    @Override
    public void show(boolean focus) {
        // The previous resume and foreground state is captured before super.show updates it, so
        // both values describe the card before this call.
        boolean lastResume = isCardResume();
        boolean lastFocus = isCardForeground();
        DebugLogUtil.d(TAG, "show mIsResume(last)=" + lastResume + ", mIsForeground(last)=" + lastFocus + ", mIsForeground(cur)=" + focus + ", mIsPullRefreshing:" + mIsPullRefreshing);
        super.show(focus);
        if (mLocationPermGranted) {
            // Data loads when the card was not resumed before, or when its list is empty and no
            // pull refresh is running. Otherwise only a change from background to foreground
            // triggers autoplay. Example: a resumed card with 5 items going from unfocused to
            // focused calls autoPlayIfNeed.
            if (!lastResume || (!mIsPullRefreshing && mInfoStreamPresenter.calculateDataSize()==0)) {
                mInfoStreamPresenter.onReadyToShow(focus);
            } else {
                if (!lastFocus && focus) {
                    //从后台回到前台
                    mInfoStreamPresenter.autoPlayIfNeed();
                }
            }
            mIsFirstScrollChanged = false;//下次触发滑动与第一次滑动的行为相同
        }
        // The city check runs on every focused show, even without location permission.
        if (focus) {
            checkCity();
        }
    }

    @Override
    public void hide() {
        DebugLogUtil.d(TAG, "hide");
        super.hide();
        // Mirrors show: without permission the presenter was never told the card was shown, so it
        // is not told it is hidden.
        if (mLocationPermGranted) {
            mInfoStreamPresenter.onCardHide();
        }
    }

    private void checkCity() {
        LocationManager.getInstance().checkUpdateCity();
    }

    @Override
    public boolean onBackPressed(boolean realExit) {
        DebugLogUtil.d(TAG, "onBackPressed realExit：" + realExit);
        // A back press that does not exit scrolls to the top and refreshes under the
        // "back_refresh" tag. Hot-word channels are skipped because pull refresh is off for them.
        // The method returns false in both cases.
        if (!realExit && !getMultiChannel().isHotWordChannel()) {
            mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("back_refresh");
        }
        return false;
    }

    @Override
    public boolean isResume() {
        return isCardResume();
    }

    @Override
    public boolean isForeground() {
        return isCardForeground();
    }

    public MultiChannel getChannel() {
        return getMultiChannel();
    }

    public void setContainerType(int type) {
        mInfoStreamPresenter.setContainerType(type);
    }

    public void setNoTitle(boolean noTitle) {
    }

    public void setSupportCache(boolean supportCache) {
        mInfoStreamPresenter.setSupportCache(supportCache);
    }

    public void setCpuNativeDataLoader(CpuNativeDataLoader loader) {
        mInfoStreamPresenter.setCpuNativeDataLoader(loader);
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
        // Divider style 1 gets a decoration built with a 5 dp value; every other style uses the
        // default decoration.
        if (mSmartInfoPage.getSmartInfoWidgetParams().getDividerStyle() == 1) {
            mPullToRefreshRecyclerView.addItemDecoration(new RecyclerViewDecoration(getContext(), DeviceUtils.dp2px(getContext(), 5)));
        } else {
            mPullToRefreshRecyclerView.addItemDecoration(new RecyclerViewDecoration(getContext()));
        }
        mPullToRefreshRecyclerView.setRecyclerViewListener(new RecyclerViewListenerImpl());
        // Pull refresh is off for hot-word channels, which matches the skip in onBackPressed.
        mPullToRefreshRecyclerView.setPullToRefreshEnable(!getMultiChannel().isHotWordChannel());
        mErrorPage = findViewById(R.id.errorPage);
        // Tapping the return-top button scrolls up and refreshes under "click_btn_refresh", which
        // pullFromTop treats as a refresh that does not clear data.
        mReturnTopView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("click_btn_refresh");
                mReturnTopView.disappearAnima();
            }
        });
        if (mIsHotWordCardView) {
            com.zz.app.todayNews.common.util.CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView, 30);
        }
        if (!mLocationPermGranted) {
            mVgGrantLocalPermission.setVisibility(View.VISIBLE);
            mRvContainer.setVisibility(View.GONE);
        } else {
            mVgGrantLocalPermission.setVisibility(View.GONE);
            mRvContainer.setVisibility(View.VISIBLE);
        }
        ViewUtils.setGradientDrawable(mBtnGrantLocalPermission, 1000, ViewUtils.dp2px(this.getContext(), 1), 0xFFDBDBDB);
        mBtnGrantLocalPermission.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request needs an Activity, so a click in any other context does nothing.
                if (getContext() instanceof Activity) {
                    final Activity activity = (Activity) getContext();
                    // The permission may have been granted since the constructor ran, for example
                    // in system settings. In that case the grant is handled at once, with no
                    // dialog.
                    if (EasyPermissions.hasPermissions(activity, LOCATION_PERMS)) {
                        handlePermissionsGranted(RC_LOCATION_PERM, Arrays.asList(LOCATION_PERMS));
                    } else {
                        final boolean shouldShowRationale = EasyPermissions.shouldShowRequestPermissionRationale(activity, LOCATION_PERMS);
                        DebugLogUtil.d(TAG, "click shouldShowRationale :" + shouldShowRationale);
                        // Example: before the first request no rationale is showable, so code 122
                        // is used. If the user then denies and rationale is still not showable,
                        // handlePermissionsDenied opens the app settings. An ordinary denial makes
                        // rationale showable and leaves the user on the prompt.
                        final int requestPermCode = shouldShowRationale ? RC_LOCATION_PERM_SHOULD_SHOW_RATIONALE : RC_LOCATION_PERM;
                        ActivityCompat.requestPermissions(activity, LOCATION_PERMS, requestPermCode);
                    }
                }
            }
        });
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        final String msgText = "“本地”需要您同意授权位置信息，等您授权后，该频道可提供本地的有趣内容与资讯";
        spannableStringBuilder.append(msgText);
        TextView tvPermMsg = findViewById(R.id.tvPermissionMsg);
        // Colors the characters at indices 11 to 14 red, since the end index 15 is exclusive.
        // These indices are tied to the message text, so they must move if the text changes.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), 11, 15, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvPermMsg.setText(spannableStringBuilder);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        DebugLogUtil.d(TAG, "onRequestPermissionsResult requestCode:" + requestCode + ", permissions:" + permissions + ", grantResults:" + grantResults);
        List<String> grantList = new ArrayList<>();
        List<String> deniedList = new ArrayList<>();
        // permissions and grantResults are paired by index. Each permission goes to exactly one of
        // the two lists, and both handlers run afterwards.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantList.add(permission);
            } else {
                deniedList.add(permission);
            }
        }
        handlePermissionsGranted(requestCode, grantList);
        handlePermissionsDenied(requestCode, deniedList);
    }

    private void handlePermissionsGranted(int requestCode, @NonNull List<String> perms) {
        DebugLogUtil.d(TAG, "handlePermissionsGranted " + perms + ", requestCode:" + requestCode);
        // A grant of coarse location alone leaves the prompt in place and mLocationPermGranted
        // false.
        if (perms.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            mLocationPermGranted = true;
            mVgGrantLocalPermission.setVisibility(View.GONE);
            mRvContainer.setVisibility(View.VISIBLE);
            // Re-running show with the current foreground state starts the data load that was
            // skipped while permission was missing.
            show(isCardForeground());
        }
    }

    private void handlePermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Settings open only when fine location was denied under RC_LOCATION_PERM and Android now
        // reports no rationale for it.
        if (requestCode == RC_LOCATION_PERM && perms.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (getContext() instanceof Activity) {
                boolean shouldShowRationale = EasyPermissions.shouldShowRequestPermissionRationale((Activity) getContext(), LOCATION_PERMS);
                DebugLogUtil.d(TAG, "handlePermissionsDenied shouldShowRationale :" + shouldShowRationale);
                if (!shouldShowRationale) {
                    CommonUtils.goAppDetailSettings(getContext());
                }
            }
        }
    }

    /**
     * Maps refresh tags to presenter calls. "enter_refresh" may clear data according to
     * mAllowClearDataWhenRefresh, while the click and back tags refresh without clearing. Any
     * other string is ignored, and a non-string tag, including null, becomes a plain
     * "top_refresh".
     */
    class RecyclerViewListenerImpl implements PullToRefreshRecyclerView.RecyclerViewListener {
        @Override
        public void pullFromTop(Object obj) {
            DebugLogUtil.d(TAG, "pullFromTop tag:" + obj);
            if (obj instanceof String) {
                if (obj.equals("enter_refresh")) {
                    mInfoStreamPresenter.onCardTopRefresh(mAllowClearDataWhenRefresh, (String) obj);
                } else if (obj.equals("click_refresh") || obj.equals("click_btn_refresh") || obj.equals("back_refresh")) {
                    mInfoStreamPresenter.onCardTopRefresh(false, (String) obj);
                }
            } else {
                mInfoStreamPresenter.onCardTopRefresh(false, "top_refresh");
            }
        }

        @Override
        public void onScrollBegin() {
        }

        @Override
        public void onScrollEnd() {
            if (mPullToRefreshRecyclerView == null) {
                return;
            }
            showReturnTopIfNeed();
            // Visible count plus the first visible index gives the position just past the last
            // visible row. Example: first index 10 with 6 rows visible gives 16.
            int currentCount = mPullToRefreshRecyclerView.getItemViewCount() + mPullToRefreshRecyclerView.getFirstVisibleItemPosition();
            int totalCount = mAdapter.getItemCount();
            int leftItemCount = totalCount - currentCount;
            int needRefreshCount = getNeedRefreshCount();
            mInfoStreamPresenter.onCardScrollEnd(currentCount);
            DebugLogUtil.d(TAG, "onScrollEnd current Count:" + currentCount + " total Count:" + totalCount + " needRefreshCount:" + needRefreshCount);
            // Example: 20 items with currentCount 16 leaves 4. With a threshold of 5 the presenter
            // gets one bottom refresh. With 0 left it gets a second call straight away.
            if (leftItemCount < needRefreshCount) {
                mInfoStreamPresenter.onCardBottomRefresh();
                if (leftItemCount == 0) {
                    //次数加倍
                    mInfoStreamPresenter.onCardBottomRefresh();
                }
            }

            // show resets this flag, so the scroll statistics event is sent on the first scroll
            // end after each show.
            if (!mIsFirstScrollChanged) {
                InfoStreamStatisticsPolicy.infosPageScrollStatistics(getContext(), "1.32.3-SNAPSHOT", getPositionId(), getChannel().getId());
                mIsFirstScrollChanged = true;
            }
        }
    }

    @Override
    public void showEmptyView(boolean show) {
        if (show) {
            // Passes the retry listener so that tapping the error page hides it and starts a
            // refresh.
            mErrorPage.showLoadErrorPage(mLoadErrClickListener);
        } else {
            mErrorPage.setGone();
        }
    }


    @Override
    public void showRefreshView(Object obj) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        DebugLogUtil.d(TAG, "下拉刷新开始");
        // Set before the header appears, so a show that arrives during the refresh does not start
        // a second load.
        mIsPullRefreshing = true;
        mPullToRefreshRecyclerView.showRefreshView(obj);
    }

    @Override
    public void setRefreshComplete(String actionName) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        DebugLogUtil.d(TAG, "下拉刷新结束");
        mIsPullRefreshing = false;
        // Sets actionName as the hint text before the header closes.
        mPullToRefreshRecyclerView.setHintText(actionName);
        mPullToRefreshRecyclerView.setRefreshComplete();
    }

    public void setAllowClearDataWhenRefresh(boolean allow) {
        this.mAllowClearDataWhenRefresh = allow;
    }

    public void setHotWordCardView(boolean isHotWordCardView) {
        mIsHotWordCardView = isHotWordCardView;
        if (isHotWordCardView) {
            // Applies the clip at call time. Passing false does not remove a clip already set.
            com.zz.app.todayNews.common.util.CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView, 30);
        }
    }

    @Override
    public void setDarkMode(boolean darkMode) {
        // Passes the mode to the list, the presenter and the empty-view text, so each repaints its
        // own colors.
        this.darkMode = darkMode;
        mPullToRefreshRecyclerView.setDarkMode(darkMode);
        mInfoStreamPresenter.setDarkMode(darkMode);
        TextView emptyView = findViewById(R.id.info_stream_empty_view_text);
        DarkModeHelper.setLoadingFailTextColor(getContext(), emptyView, darkMode);
    }

    /**
     * Retry from the error page: hides it, then shows the refresh header with a null tag.
     */
    private OnClickListener mLoadErrClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            showEmptyView(false);
            showRefreshView(null);
        }
    };


}
