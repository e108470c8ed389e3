/*
 * Hosts a pull-to-refresh news list for a location-based channel, and shows the list only once the
 * location permission is granted. The constructor checks the fine and coarse location permissions,
 * and setupView shows either the grant panel or the list container. The grant button requests the
 * permissions, and onRequestPermissionsResult routes the results to handlePermissionsGranted,
 * which swaps in the list and calls show, and to handlePermissionsDenied, which may open the app
 * settings page. Lifecycle calls and list events from RecyclerViewListenerImpl are forwarded to an
 * InfoStreamPresenterImpl, which is given this view as its callback. mLocationPermGranted and
 * mIsPullRefreshing are shared between these paths and decide whether show asks the presenter to
 * load.
 */
package com.zalriren.android.todayNews.newscard.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.ViewUtils;
import com.zalriren.android.todayNews.InfoStreamManager;
import com.zalriren.android.todayNews.LocationManager;
import com.zalriren.android.todayNews.R;
import com.zalriren.android.todayNews.SmartInfoPage;
import com.zalriren.android.todayNews.baiducpu.CpuNativeDataLoader;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.common.util.DeviceUtils;
import com.zalriren.android.todayNews.easypermissions.EasyPermissions;
import com.zalriren.android.todayNews.entity.MultiChannel;
import com.zalriren.android.todayNews.newscard.DarkModeHelper;
import com.zalriren.android.todayNews.newscard.presenter.InfoStreamPresenterImpl;
import com.zalriren.android.todayNews.newscard.presenter.NewsCardViewCallback;
import com.zalriren.android.todayNews.stats.InfoStreamStatisticsPolicy;
import com.zalriren.android.todayNews.widget.NewsCardPagerErrorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 资讯和热词信息流父容器
 */
public class LocalNewsCardView extends AbsNewsCardView implements NewsCardViewCallback {

    /**
     * Built from the channel name so that log lines from several cards can be told apart.
     */
    private final String TAG;
    private final InfoStreamPresenterImpl mInfoStreamPresenter;
    private RecyclerViewBaseAdapter mAdapter;
    /**
     * Reset by show and set by the first onScrollEnd after it, so the scroll statistic is sent at
     * most once per show.
     */
    private boolean mIsFirstScrollChanged = false;
    private boolean mIsHotWordCardView = false;
    /**
     * 先默认下拉刷新时需要清楚数据
     */
    private boolean mAllowClearDataWhenRefresh = true;

    /**
     * Fine and coarse location are requested and checked together, but the grant and deny handlers
     * only look for ACCESS_FINE_LOCATION.
     */
    private static  String[] LOCATION_PERMS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * A request sent with 122 is one made when no rationale was due, and only results with this
     * code can send the user to the app settings page. 123 marks a request made when the system
     * said a rationale should be shown.
     */
    private static final int RC_LOCATION_PERM = 122;
    private static final int RC_LOCATION_PERM_SHOULD_SHOW_RATIONALE = 123;

    private NewsCardPagerErrorView mErrorPage;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;//原recycleView (带刷新)
    private ReturnTopView mReturnTopView;//到顶部按钮
    private ViewGroup mRvContainer;
    private LinearLayout mVgGrantLocalPermission;
    private TextView mBtnGrantLocalPermission;
    /**
     * Set in the constructor and set to true by handlePermissionsGranted. show and hide only talk
     * to the presenter while it is true.
     */
    private boolean mLocationPermGranted = false;
    /**
     * True from showRefreshView until setRefreshComplete. While it is set, show does not ask the
     * presenter to load again, even when the presenter has no data.
     */
    private boolean mIsPullRefreshing = false;
    private View.OnClickListener mLoadErrClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hides the error page, then starts the refresh view with a null tag rather than one
            // of the named String tags that pullFromTop checks for.
            showEmptyView(false);
            showRefreshView(null);
        }
    };

    public LocalNewsCardView(Context context, @NonNull MultiChannel multiChannel, @NonNull SmartInfoPage smartInfoPage,
                             int containerType) {
        super(context, multiChannel, smartInfoPage);
        TAG = "NewsCardView-" + multiChannel.getName();
        // Inflation must come before setupView, because setupView finds every child view by id in
        // this layout.
        RelativeLayout.inflate(context, getLayoutResId(), this);
        mInfoStreamPresenter = new InfoStreamPresenterImpl(getContext(), multiChannel, smartInfoPage, this);
        // The permission state has to be read before setupView, which uses it to choose between
        // the grant panel and the list.
        mLocationPermGranted = EasyPermissions.hasPermissions(getContext(), LOCATION_PERMS);

        setupView();
        DebugLogUtil.d(TAG, "mLocationPermGranted :" + mLocationPermGranted);

    }


    private void checkCity() {
    }

    /**
     * 获得一屏需要预加载数据的数量
     *
     * @return 预加载的数据量
     */
    private int getNeedRefreshCount() {
        // Reads getRemainNumberLoad from the config on every call. onScrollEnd starts a bottom
        // load when fewer items than this remain below the visible ones.
        return InfoStreamManager.getInstance().getConfigResponse().getData().getRemainNumberLoad();
    }

    /**
     * 权限请求失败
     *
     * @param requestCode     请求码
     * @param deniedPermissions 请求失败的权限
     */
    private void handlePermissionsDenied(int requestCode, @NonNull List<String> deniedPermissions) {
        // Only a request sent with RC_LOCATION_PERM is handled here, so a denial after a request
        // sent with the rationale code does nothing. After a denial, a false rationale check means
        // the system will not show the dialog again, so the user is sent to the app details
        // settings instead.
        if (requestCode == RC_LOCATION_PERM) {
            // 拒绝仍勾选了不再提示
            if (deniedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (getContext() instanceof Activity) {
                    boolean shouldShowRationale = EasyPermissions
                            .shouldShowRequestPermissionRationale((Activity) getContext(), LOCATION_PERMS);
                    DebugLogUtil.d(TAG, "handlePermissionsDenied shouldShowRationale :" + shouldShowRationale);
                    if (!shouldShowRationale) {
                        CommonUtils.goAppDetailSettings(getContext());
                    }
                }
            }
        }
    }

    /**
     * 权限请求成功
     *
     * @param requestCode       请求码
     * @param permissionGranted 请求成功的权限
     */
    private void handlePermissionsGranted(int requestCode, @NonNull List<String> permissionGranted) {
        DebugLogUtil.d(TAG, "handlePermissionsGranted " + permissionGranted + ", requestCode:" + requestCode);
        // Checks the granted list for fine location whatever the request code is, so coarse
        // location on its own does not reveal the list. show is then called with the current
        // foreground state so that the presenter loads into the list that is now visible.
        if (permissionGranted.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            mLocationPermGranted = true;
            mVgGrantLocalPermission.setVisibility(GONE);
            mRvContainer.setVisibility(VISIBLE);
            show(isCardForeground());
        }
    }

    /**
     * 判断是否显示回到顶部的按钮
     */
    private void showReturnTopIfNeed() {
        if (mPullToRefreshRecyclerView != null && mReturnTopView != null) {
            DebugLogUtil.d(TAG, "showReturnTopIfNeed:" + mPullToRefreshRecyclerView.getFirstVisibleItemPosition());
            // Position 0 means the first item is at least partly on screen, so the button is
            // hidden. Any later first position shows it with its appear animation.
            if (mPullToRefreshRecyclerView.getFirstVisibleItemPosition() > 0) {
                mReturnTopView.setVisibility(VISIBLE);
                mReturnTopView.appearAnima();
            } else {
                mReturnTopView.disappearAnima();
            }
        }
    }


    @Deprecated
    @Override
    public void create() {
        DebugLogUtil.d(TAG, "create channel=" + getMultiChannel());
        mInfoStreamPresenter.onCardResume();
    }

    @Override
    public void destroy() {
        DebugLogUtil.d(TAG, "destroy");
        // Falls back to position 0 when the list view was not found, so onCardExit still gets a
        // position.
        int firstPos = 0;
        PullToRefreshRecyclerView pullRefreshRecyclerView = mPullToRefreshRecyclerView;
        if (pullRefreshRecyclerView != null) {
            firstPos = pullRefreshRecyclerView.getFirstVisibleItemPosition();
        }
        mInfoStreamPresenter.onCardExit(firstPos);
        mInfoStreamPresenter.releaseCardImage();
    }


    public MultiChannel getChannel() {
        return getMultiChannel();
    }

    protected int getLayoutResId() {
        return R.layout.smart_info_news_card_local;
    }

    @Override
    public void hide() {
        DebugLogUtil.d(TAG, "hide");
        super.hide();
        // show only drives the presenter when permission was granted, so the presenter is only
        // told to hide in that case.
        if (mLocationPermGranted)
            mInfoStreamPresenter.onCardHide();
    }

    @Override
    public boolean isForeground() {
        return isCardForeground();
    }

    @Override
    public boolean isResume() {
        return isCardResume();
    }

    @Override
    public boolean onBackPressed(boolean realExit) {
        DebugLogUtil.d(TAG, "onBackPressed realExit：" + realExit);
        // A back press that does not leave the page scrolls a non-hot-word list to the top and
        // refreshes it with the back_refresh tag, which pullFromTop turns into a refresh that
        // keeps the existing data. The method returns false in every case.
        if (!realExit && !getMultiChannel().isHotWordChannel()) {
            mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("back_refresh");
        }
        return false;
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        DebugLogUtil.d(TAG, "onRequestPermissionsResult requestCode:" + requestCode + ", permissions:" + permissions + ", grantResults:" + grantResults);
        // Splits the result arrays by index into a granted list and a denied list. Both handlers
        // are then called, each with a list that may be empty.
        List<String> permissionGranted = new ArrayList<>();
        List<String> permissionDenied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                permissionGranted.add(permission);
            } else {
                permissionDenied.add(permission);
            }
        }
        this.handlePermissionsGranted(requestCode, permissionGranted);
        this.handlePermissionsDenied(requestCode, permissionDenied);
    }

    @Deprecated
    @Override
    public void pause() {
        DebugLogUtil.d(TAG, "pause");
    }

    @Override
    public void releaseCard() {
        DebugLogUtil.d(TAG, "releaseCard source");
    }

    @Deprecated
    @Override
    public void resume() {
        DebugLogUtil.d(TAG, "resume");
    }

    @Override
    public void scrollToPosition(int position) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        mPullToRefreshRecyclerView.scrollToPosition(position);
        // The first visible position is read 50 ms later, after the scroll has been applied,
        // before the return-to-top button is updated.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                showReturnTopIfNeed();
            }
        }, 50);
    }

    @Override
    public void scrollToTopAndShowRefreshView(Object tag) {
        mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView(tag);
        mReturnTopView.disappearAnima();
    }


    @Override
    public void setAdapter(RecyclerViewBaseAdapter adapter) {
        // The adapter is stored even when the list view is missing, because onScrollEnd reads its
        // item count.
        mAdapter = adapter;
        PullToRefreshRecyclerView pullRefreshRecyclerView = mPullToRefreshRecyclerView;
        if (pullRefreshRecyclerView == null) {
            return;
        }
        pullRefreshRecyclerView.setAdapter(adapter);
    }

    public void setAllowClearDataWhenRefresh(boolean allowClearDataWhenRefresh) {
        mAllowClearDataWhenRefresh = allowClearDataWhenRefresh;
    }

    public void setContainerType(int containerType) {
        mInfoStreamPresenter.setContainerType(containerType);
    }

    public void setCpuNativeDataLoader(CpuNativeDataLoader loader) {
        mInfoStreamPresenter.setCpuNativeDataLoader(loader);
    }

    private boolean darkMode;

    @Override
    public void setDarkMode(boolean isDarkMode) {
        this.darkMode = isDarkMode;
        // Passes the mode to the list and to the presenter, then recolours the text of the empty
        // view to match.
        mPullToRefreshRecyclerView.setDarkMode(isDarkMode);
        mInfoStreamPresenter.setDarkMode(isDarkMode);
        TextView emptyTip = findViewById(R.id.info_stream_empty_view_text);

        DarkModeHelper.setLoadingFailTextColor(getContext(), emptyTip,isDarkMode);
    }

    public void setNoTitle(boolean noTitle) {
    }

    public void setHotWordCardView(boolean isHotWordCardView) {
        mIsHotWordCardView = isHotWordCardView;
        if (mIsHotWordCardView) {
            // Clips the list to rounded corners of radius 30. setupView applies the same clip if
            // this flag is already set when it runs.
            com.zalriren.android.todayNews.common.util.CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView, 30);
        }
    }

    public void setIgnoreJumpOtherPage(boolean ignoreJumpOtherPage) {
        mInfoStreamPresenter.setIgnoreJumpOtherPage(ignoreJumpOtherPage);
    }

    @Override
    public void setRefreshComplete(String text) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        DebugLogUtil.d(TAG, "下拉刷新结束");
        // Clearing this flag lets the next show call load again if the presenter has no data.
        mIsPullRefreshing = false;
        mPullToRefreshRecyclerView.setHintText(text);
        mPullToRefreshRecyclerView.setRefreshComplete();
    }

    public void setSideMargin(int leftRightMargin) {


    }

    public void setSupportCache(boolean supportCache) {
        mInfoStreamPresenter.setSupportCache(supportCache);
    }

    protected void setupView() {

        mRvContainer = findViewById(R.id.news_card_list_container);
        mReturnTopView = findViewById(R.id.card_return_top_view);
        mPullToRefreshRecyclerView = findViewById(R.id.pull_refresh_recycler_view);
        mVgGrantLocalPermission = findViewById(R.id.vgGrantLocalPermission);
        mBtnGrantLocalPermission = findViewById(R.id.btnGrantLocalPermission);

        // Divider style 1 gives a decoration built with a 5 dp value, and every other style uses
        // the default decoration.
        if (mSmartInfoPage.getSmartInfoWidgetParams().getDividerStyle() == 1) {
            mPullToRefreshRecyclerView
                    .addItemDecoration(
                            new RecyclerViewDecoration(getContext(), DeviceUtils.dp2px(getContext(), 5)));
        } else {
            mPullToRefreshRecyclerView.addItemDecoration(new RecyclerViewDecoration(getContext()));
        }

        mPullToRefreshRecyclerView.setRecyclerViewListener(new RecyclerViewListenerImpl());
        // 热词频道不支持下拉刷新
        mPullToRefreshRecyclerView.setPullToRefreshEnable(!getMultiChannel().isHotWordChannel());
        mErrorPage = (NewsCardPagerErrorView) findViewById(R.id.errorPage);
        mReturnTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the click_btn_refresh tag, which pullFromTop turns into a refresh that
                // keeps the existing data.
                mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("click_btn_refresh");
                mReturnTopView.disappearAnima();
            }
        });
        if (mIsHotWordCardView) {
            com.zalriren.android.todayNews.common.util.CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView, 30);
        }
        // Exactly one of the grant panel and the list container is visible, chosen by the
        // permission state read in the constructor.
        if (!mLocationPermGranted) {
            mVgGrantLocalPermission.setVisibility(VISIBLE);
            mRvContainer.setVisibility(GONE);

        } else {
            mVgGrantLocalPermission.setVisibility(GONE);
            mRvContainer.setVisibility(VISIBLE);
        }
        // A corner radius of 1000 fully rounds the ends of the button at any normal height, and
        // the button gets a 1 dp border.
        ViewUtils.setGradientDrawable(mBtnGrantLocalPermission, 1000,
                ViewUtils.dp2px(getContext(), 1), Color.parseColor("#FFDBDBDB"));
        mBtnGrantLocalPermission.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    Activity curAc = (Activity) getContext();

                    // If the permission is already held, the list is shown directly with no system
                    // dialog. Otherwise the request code records whether a rationale was due at
                    // click time, and handlePermissionsDenied uses it to decide whether to open
                    // settings. For example, a first request has no rationale due, so it is sent
                    // with 122; if the user denies and ticks do not ask again, the check after the
                    // denial is false and the settings page opens.
                    if (EasyPermissions.hasPermissions(curAc, LOCATION_PERMS)) {
                        handlePermissionsGranted(RC_LOCATION_PERM, Arrays.asList(LOCATION_PERMS));
                    } else {
                        boolean shouldShowRationale = EasyPermissions.shouldShowRequestPermissionRationale(curAc, LOCATION_PERMS);
                        DebugLogUtil.d(TAG, "click shouldShowRationale :" + shouldShowRationale);
                        int requestCode = shouldShowRationale ? RC_LOCATION_PERM_SHOULD_SHOW_RATIONALE : RC_LOCATION_PERM;

                        ActivityCompat.requestPermissions(curAc, LOCATION_PERMS, requestCode);
                    }
                }
            }
        });
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
        spannableBuilder.append("“本地”需要您同意授权位置信息，等您授权后，该频道可提供本地的有趣内容与资讯");
        TextView tvPermissionMsg = findViewById(R.id.tvPermissionMsg);
        // Colours red the characters at indices 11 to 14 of the message, the words for location
        // information; the end index of 15 is exclusive.
        spannableBuilder.setSpan(new ForegroundColorSpan(Color.RED), 11, 15,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvPermissionMsg.setText(spannableBuilder);
    }

    @Override
    public void show(boolean isShowItemActionAnim) {
        // Both states are read before super.show runs, so they hold the state from before this
        // call, as the log labels them.
        boolean cardForeground = isCardForeground();
        boolean cardResume = isCardResume();
        DebugLogUtil.d(TAG, "show mIsResume(last)=" + cardResume + ", mIsForeground(last)=" +
                cardForeground + ", mIsForeground(cur)=" + isShowItemActionAnim + ", mIsPullRefreshing:" + mIsPullRefreshing);
        super.show(isShowItemActionAnim);
        if (mLocationPermGranted) {
            // The presenter loads when the card was not yet resumed, or when no pull refresh is
            // running and it has no data. Otherwise, a card coming from the background to the
            // foreground only resumes autoplay. For example, a resumed card with 0 items and no
            // refresh running calls onReadyToShow, while the same card with 20 items calls
            // autoPlayIfNeed when it comes to the front.
            if (!cardResume || (!mIsPullRefreshing && mInfoStreamPresenter.calculateDataSize() == 0)) {
                mInfoStreamPresenter.onReadyToShow(isShowItemActionAnim);
            } else if (!cardForeground && isShowItemActionAnim) {
                mInfoStreamPresenter.autoPlayIfNeed();
            }

            mIsFirstScrollChanged = false;
        }

        if (isShowItemActionAnim) {
            // The city is checked each time the card is shown in the foreground, whether or not
            // the location permission has been granted.
            LocationManager.getInstance().checkUpdateCity();
        }
    }

    @Override
    public void showEmptyView(boolean isShow) {
        if (isShow) {
            mErrorPage.showLoadErrorPage(mLoadErrClickListener);
        } else {
            mErrorPage.setGone();
        }
    }

    @Override
    public void showRefreshView(Object tag) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        DebugLogUtil.d(TAG, "下拉刷新开始");
        // Marks a refresh in progress so that show does not start a second load;
        // setRefreshComplete clears the flag.
        mIsPullRefreshing = true;
        mPullToRefreshRecyclerView.showRefreshView(tag);
    }

    /**
     * 停止信息流加载
     */
    @Deprecated
    @Override
    public void stop() {
        DebugLogUtil.d(TAG, "stop");
        mInfoStreamPresenter.onCardStop();
    }

    class RecyclerViewListenerImpl implements PullToRefreshRecyclerView.RecyclerViewListener {

        @Override
        public void onScrollBegin() {
        }

        @Override
        public void onScrollEnd() {
            if (mPullToRefreshRecyclerView == null) {
                return;
            }
            showReturnTopIfNeed();
            // 这里需要加上firstItem的位置，当前容器数量只包含itemView
            int currentCount = mPullToRefreshRecyclerView.getItemViewCount() + mPullToRefreshRecyclerView.getFirstVisibleItemPosition();
            int totalCount = mAdapter.getItemCount();
            int lastCount = totalCount - currentCount;
            int refreshCount = getNeedRefreshCount();
            mInfoStreamPresenter.onCardScrollEnd(currentCount);
            DebugLogUtil.d(TAG, "onScrollEnd current Count:" + currentCount
                    + " total Count:" + totalCount + " needRefreshCount:" + refreshCount);
            if (lastCount < refreshCount) {
                mInfoStreamPresenter.onCardBottomRefresh();
                // When no items at all remain below the visible ones, onCardBottomRefresh is
                // called a second time in the same pass.
                if (lastCount == 0) {
                    mInfoStreamPresenter.onCardBottomRefresh();
                }
            }
            // 列表滑动时统计
            if (!mIsFirstScrollChanged) {
                InfoStreamStatisticsPolicy.infosPageScrollStatistics(getContext(), "1.32.3-SNAPSHOT", getPositionId(), getChannel().getId());
                mIsFirstScrollChanged = true;
            }
        }

        @Override
        public void pullFromTop(Object tag) {
            DebugLogUtil.d(TAG, "pullFromTop tag:" + tag);
            // Only enter_refresh uses mAllowClearDataWhenRefresh. The click, button and back tags
            // never clear data, any other String tag starts no refresh, and any tag that is not a
            // String, null included, refreshes as top_refresh without clearing data.
            if (tag instanceof String) {
                if (tag.equals("enter_refresh")) {
                    mInfoStreamPresenter.onCardTopRefresh(mAllowClearDataWhenRefresh, (String) tag);
                } else if (tag.equals("click_refresh") || tag.equals("click_btn_refresh") || tag.equals("back_refresh")) {
                    mInfoStreamPresenter.onCardTopRefresh(false, (String) tag);
                }
            } else {
                    mInfoStreamPresenter.onCardTopRefresh(false, "top_refresh");
            }
        }
    }

}
