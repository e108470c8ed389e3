/*
 * A channel card that shows a pull-to-refresh news list only after the location permission is
 * granted, and otherwise shows a grant-permission panel in its place. The constructor checks the
 * permission, inflates the layout and wires the views. Lifecycle calls (show, hide, destroy),
 * scroll events and pull gestures are all passed on to an InfoStreamPresenterImpl, which calls
 * back through NewsCardViewCallback to set the adapter, end refreshes or show the error page. When
 * permission is granted later, handlePermissionsGranted swaps the panels and replays show().
 */
package com.zalriren.app.todayNews.newscard.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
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
import com.zalriren.app.todayNews.InfoStreamManager;
import com.zalriren.app.todayNews.LocationManager;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.baiducpu.CpuNativeDataLoader;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.DeviceUtils;
import com.zalriren.app.todayNews.easypermissions.EasyPermissions;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.newscard.DarkModeHelper;
import com.zalriren.app.todayNews.newscard.presenter.InfoStreamPresenterImpl;
import com.zalriren.app.todayNews.newscard.presenter.NewsCardViewCallback;
import com.zalriren.app.todayNews.stats.InfoStreamStatisticsPolicy;
import com.zalriren.app.todayNews.widget.NewsCardPagerErrorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 信息流卡片View
 */
public class LocalNewsCardView  extends AbsNewsCardView implements NewsCardViewCallback {
    /**
     * Built from the channel name in the constructor, so every log line names its channel.
     */
    private final String TAG;
    /**
     * Cleared on each permitted show() and set after the first scroll end, so the scroll statistic
     * is reported at most once per showing.
     */
    private boolean mIsFirstScrollChanged = false;
    private NewsCardPagerErrorView mErrorPage;
    private ReturnTopView mReturnTopView;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * Stays at its default false while setupView runs from the constructor, so the corner clip for
     * hot-word cards is applied by setHotWordCardView instead.
     */
    private boolean mIsHotWordCardView = false;
    private RecyclerViewBaseAdapter mAdapter;
    /**
     * Only the "enter_refresh" pull passes this on; every other refresh tag asks the presenter not
     * to clear the data.
     */
    private boolean mAllowClearDataWhenRefresh = true;// 是否需要在刷新的时候清空数据,默认是清空数据

    private ViewGroup mRvContainer;
    private LinearLayout mVgGrantLocalPermission;
    private TextView mBtnGrantLocalPermission;
    /**
     * Only this code lets a denial send the user to app settings; a request made with the
     * rationale code is not followed up on denial.
     */
    private static final int RC_LOCATION_PERM = 122;
    private static final int RC_LOCATION_PERM_SHOULD_SHOW_RATIONALE = 123;
    private static String[] LOCATION_PERMS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Decides which panel setupView shows, and gates the presenter calls in show() and hide().
     * Nothing in this class sets it back to false.
     */
    private boolean mLocationPermGranted = false;



    // 信息流卡片逻辑处理
    private final InfoStreamPresenterImpl mInfoStreamPresenter;
    // 是否正在下拉刷新
    private boolean mIsPullRefreshing = false;

    public LocalNewsCardView(Context context, @NonNull MultiChannel channel, @NonNull SmartInfoPage smartInfoPage, int from) {
        super(context, channel, smartInfoPage);
        TAG = "NewsCardView-" + channel.getName();
        // The layout must be inflated before setupView, because setupView looks up its child views
        // by id.
        RelativeLayout.inflate(context, getLayoutResId(), this);
        mInfoStreamPresenter = new InfoStreamPresenterImpl(getContext(), channel, smartInfoPage, this);
        // Read before setupView, which uses it to choose between the list container and the
        // grant-permission panel.
        mLocationPermGranted = EasyPermissions.hasPermissions(getContext(), LOCATION_PERMS);

        setupView();

        DebugLogUtil.d(TAG, "mLocationPermGranted :" + mLocationPermGranted);
    }

    //  从设置数据获取阅读更多刷新数量，用于刷新数据的临界点
    private int getNeedRefreshCount() {
        // Read from the config singleton on every call. onScrollEnd compares it with the number of
        // items left below the visible ones.
        return InfoStreamManager.getInstance().getConfigResponse().getData().getRemainNumberLoad();
    }

    private void handlePermissionsDenied(int requestCode, @NonNull List<String> deniedList) {
        // Acts only on the plain request code, only when fine location was denied, and only when
        // the context is an Activity that can be asked about rationale.
        if (requestCode == RC_LOCATION_PERM && deniedList.contains(Manifest.permission.ACCESS_FINE_LOCATION) && getContext() instanceof Activity) {
            boolean shouldShowRationale = EasyPermissions.shouldShowRequestPermissionRationale((Activity) getContext(), LOCATION_PERMS);
            DebugLogUtil.d(TAG, "handlePermissionsDenied shouldShowRationale :" + shouldShowRationale);

            // On Android a rationale is not shown after the user has chosen not to be asked again.
            // In that case only the app settings screen can grant the permission, so it is opened.
            if (!shouldShowRationale) {
                CommonUtils.goAppDetailSettings(getContext());
            }
        }
    }

    /**
     * Runs for either request code. Only fine location counts, so a coarse-only grant leaves the
     * panel in place.
     */
    private void handlePermissionsGranted(int requestCode, @NonNull List<String> grantedList) {
        DebugLogUtil.d(TAG, "handlePermissionsGranted " + grantedList + ", requestCode:" + requestCode);
        if (grantedList.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            mLocationPermGranted = true;
            mVgGrantLocalPermission.setVisibility(GONE);
            mRvContainer.setVisibility(VISIBLE);
            // Replays show() with the current foreground state. Because the flag is now set, the
            // presenter gets its first load or autoplay call.
            show(isCardForeground());
        }
    }

    private void checkCity() {
    }

    /**
     * Shows the button once the first visible item is past index 0, and hides it only at the top.
     */
    private void showReturnTopIfNeed() {
        if (mPullToRefreshRecyclerView == null || mReturnTopView == null) {
            return;
        }
        DebugLogUtil.d(TAG, "showReturnTopIfNeed:" + mPullToRefreshRecyclerView.getFirstVisibleItemPosition());
        if (mPullToRefreshRecyclerView.getFirstVisibleItemPosition() > 0) {
            mReturnTopView.setVisibility(View.VISIBLE);
            mReturnTopView.appearAnima();
        } else {
            mReturnTopView.disappearAnima();
        }
    }

    /**
     * 创建卡片
     */
    @Override
    @Deprecated
    public void create() {
        DebugLogUtil.d(TAG, "create channel=" + getMultiChannel());
        mInfoStreamPresenter.onCardResume();
    }

    @Override
    public void destroy() {
        DebugLogUtil.d(TAG, "destroy");
        // Stays 0 when the list view is missing, so the presenter then records the top as the last
        // read position.
        int lastReadPosition = 0;
        if (mPullToRefreshRecyclerView != null) {
            lastReadPosition = mPullToRefreshRecyclerView.getFirstVisibleItemPosition();
        }
        mInfoStreamPresenter.onCardExit(lastReadPosition);
        // Image release follows onCardExit, so the exit call still runs before the images are
        // dropped.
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
        // While permission is missing the presenter was never shown, so it is not told to hide.
        if (mLocationPermGranted){
            mInfoStreamPresenter.onCardHide();
        }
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
    public boolean onBackPressed(boolean isRealExit) { // 是否真的退出
        DebugLogUtil.d(TAG, "onBackPressed realExit：" + isRealExit);
        // A back press that does not really exit scrolls to the top and starts a refresh tagged
        // "back_refresh", which pullFromTop turns into a non-clearing refresh. Hot-word channels
        // skip this.
        if (!isRealExit && !getMultiChannel().isHotWordChannel()) { // 如果不是真正退出，则使用回退，进行下拉刷新
            // 不是热词页面，返回是下拉刷新，返回页面不进行下拉刷新
            mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("back_refresh");
        }
        // 不做逻辑处理，交由上层处理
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

        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();

        // Assumes the two arrays match by index, as Android delivers them. Each permission lands
        // in exactly one of the two lists before both handlers run.
        for (int i = 0; i < permissions.length; ++i) {
            String perm = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(perm);
            } else {
                denied.add(perm);
            }
        }

        handlePermissionsGranted(requestCode, granted);
        handlePermissionsDenied(requestCode, denied);
    }

    @Override
    @Deprecated
    public void pause() {
        DebugLogUtil.d(TAG, "pause");
    }

    @Override
    public void releaseCard() {
        DebugLogUtil.d(TAG, "releaseCard source");
    }

    @Override
    @Deprecated
    public void resume() {
        DebugLogUtil.d(TAG, "resume");
    }

    @Override
    public void scrollToPosition(int position) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        mPullToRefreshRecyclerView.scrollToPosition(position);
        // The check waits 50 ms so that it reads the first visible position after the scroll has
        // taken effect, not the old one.
        postDelayed(new Runnable() {

            @Override
            public void run() {
                showReturnTopIfNeed();
            }
        }, 50);
    }

    // 是普通下拉刷新
    @Override
    public void scrollToTopAndShowRefreshView(Object tag) {
        mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView(tag);
        mReturnTopView.disappearAnima();
    }

    /**
     * 填入适配器
     *
     * @param adapter
     */
    @Override
    public void setAdapter(RecyclerViewBaseAdapter adapter) {
        // Stored even when there is no list view, because onScrollEnd reads the item count from
        // this field.
        mAdapter = adapter;
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        mPullToRefreshRecyclerView.setAdapter(adapter);
    }

    public void setAllowClearDataWhenRefresh(boolean mAllowClearDataWhenRefresh) {
        this.mAllowClearDataWhenRefresh = mAllowClearDataWhenRefresh;
    }

    public void setContainerType(int containerType) {
        mInfoStreamPresenter.setContainerType(containerType);
    }

    public void setCpuNativeDataLoader(CpuNativeDataLoader loader) {
        mInfoStreamPresenter.setCpuNativeDataLoader(loader);
    }

    private boolean darkMode;

    /**
     * 设置白天黑夜模式
     */
    @Override
    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
        // Needs setupView to have run, because the list view is used without a null check.
        mPullToRefreshRecyclerView.setDarkMode(darkMode);
        mInfoStreamPresenter.setDarkMode(darkMode);
        final TextView loadingFailTextView = (TextView) this.findViewById(R.id.info_stream_empty_view_text);
        DarkModeHelper.setLoadingFailTextColor(getContext(), loadingFailTextView, darkMode);
    }

    public void setHotWordCardView(boolean isHotWordCardView) {
        mIsHotWordCardView = isHotWordCardView;
        if (isHotWordCardView) {
            // Clips the list to rounded corners with radius 30.
            com.zalriren.app.todayNews.common.util.CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView, 30);
        }
    }

    public void setIgnoreJumpOtherPage(boolean ignore) {
        mInfoStreamPresenter.setIgnoreJumpOtherPage(ignore);
    }

    public void setNoTitle(boolean noTitle) {

    }

    /**
     * 刷新完成后调用
     */
    @Override
    public void setRefreshComplete(String text) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        DebugLogUtil.d(TAG, "下拉刷新结束");
        // Cleared here so show() stops counting the card as busy refreshing.
        mIsPullRefreshing = false; // 是否正在下拉刷新
        mPullToRefreshRecyclerView.setHintText(text);
        mPullToRefreshRecyclerView.setRefreshComplete();
    }

    public void setSideMargin(int sideMargin) {

    }

    public void setSupportCache(boolean isSupportCache) {
        mInfoStreamPresenter.setSupportCache(isSupportCache);
    }

    /**
     * 初始化view
     */
    protected void setupView() {
        mRvContainer = (ViewGroup) findViewById(R.id.news_card_list_container);
        mReturnTopView = (ReturnTopView) findViewById(R.id.card_return_top_view);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.pull_refresh_recycler_view);
        mVgGrantLocalPermission = (LinearLayout) findViewById(R.id.vgGrantLocalPermission);
        mBtnGrantLocalPermission = (TextView) findViewById(R.id.btnGrantLocalPermission);

        // Divider style 1 gives a 5 dp decoration. Any other value uses the decoration's default
        // spacing.
        if (mSmartInfoPage.getSmartInfoWidgetParams().getDividerStyle() == 1) {
            mPullToRefreshRecyclerView.addItemDecoration(new RecyclerViewDecoration(getContext(), DeviceUtils.dp2px(getContext(), 5)));
        } else {
            mPullToRefreshRecyclerView.addItemDecoration(new RecyclerViewDecoration(getContext()));
        }
        mPullToRefreshRecyclerView.setRecyclerViewListener(new RecyclerViewListenerImpl());
        // Hot-word channels cannot be pulled, although code can still start a refresh with
        // scrollToTopAndShowRefreshView.
        mPullToRefreshRecyclerView.setPullToRefreshEnable(!getMultiChannel().isHotWordChannel()); // 热词设置为false

        mErrorPage = (NewsCardPagerErrorView) findViewById(R.id.errorPage);
        mReturnTopView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The "click_btn_refresh" tag makes pullFromTop ask for a refresh without clearing
                // the data.
                mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("click_btn_refresh"); // 点击刷新按钮带  TAG 值
                mReturnTopView.disappearAnima();
            }
        });

        if (mIsHotWordCardView) {
            com.zalriren.app.todayNews.common.util.CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView, 30);
        }

        if (!mLocationPermGranted) {
            mVgGrantLocalPermission.setVisibility(VISIBLE);
            mRvContainer.setVisibility(GONE);
        } else {
            mVgGrantLocalPermission.setVisibility(GONE);
            mRvContainer.setVisibility(VISIBLE);
        }

        // Gives the grant button a rounded outline, 1 dp wide and light grey.
        ViewUtils.setGradientDrawable(mBtnGrantLocalPermission, 1000, ViewUtils.dp2px(getContext(), 1), 0xFFDBDBDB);
        mBtnGrantLocalPermission.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission APIs need an Activity, so clicks do nothing when the view is
                // hosted in any other context.
                if (getContext() instanceof Activity) {
                    Activity activity = (Activity) getContext();

                    if (EasyPermissions.hasPermissions(activity, LOCATION_PERMS)) {
                        // Already granted, for example in system settings, so the view switches to
                        // the list without asking again.
                        handlePermissionsGranted(RC_LOCATION_PERM, Arrays.asList(LOCATION_PERMS));
                    } else {
                        boolean shouldShowRationale = EasyPermissions.shouldShowRequestPermissionRationale(activity, LOCATION_PERMS);
                        DebugLogUtil.d(TAG, "click shouldShowRationale :" + shouldShowRationale);
                        // Before the first request, and after "don't ask again", the rationale
                        // check returns false, so the request uses code 122. Only code 122 lets a
                        // later denial open app settings.
                        int requestCode = shouldShowRationale ? RC_LOCATION_PERM_SHOULD_SHOW_RATIONALE : RC_LOCATION_PERM;
                        ActivityCompat.requestPermissions(activity, LOCATION_PERMS, requestCode);
                    }
                }
            }
        });

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("“本地”需要您同意授权位置信息，等您授权后，该频道可提供本地的有趣内容与资讯");

        TextView tvPermissionMsg = (TextView) findViewById(R.id.tvPermissionMsg);
        // setSpan's end is exclusive, so the characters at indices 11 to 14 of the message are
        // drawn in red.
        ssb.setSpan(new ForegroundColorSpan(0xFFFF0000), 11, 15, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvPermissionMsg.setText(ssb);
    }

    /**
     * @param isForegroundShow 是否前台显示
     */
    @Override
    public void show(boolean isForegroundShow) {
        // Both states are captured before super.show updates them, so the code can compare the
        // previous visit with this one.
        boolean mIsForegroundLast = isCardForeground();
        boolean mIsResumeLast = isCardResume();
        DebugLogUtil.d(TAG, "show mIsResume(last)=" + mIsResumeLast + ", mIsForeground(last)=" + mIsForegroundLast + ", mIsForeground(cur)=" + isForegroundShow + ", mIsPullRefreshing:" + mIsPullRefreshing);

        super.show(isForegroundShow);
        if (mLocationPermGranted){
            // 之前切换到该pager时已经进行了初始操作，再次切换后台，然后再前台，只需要自动播放即可
            if (mIsResumeLast && (mIsPullRefreshing || mInfoStreamPresenter.calculateDataSize() != 0)) {
                if (!mIsForegroundLast && isForegroundShow) {// 如果是从后台切换到前台，则自动播放
                    mInfoStreamPresenter.autoPlayIfNeed();
                }
            } else {
                mInfoStreamPresenter.onReadyToShow(isForegroundShow);
            }

            mIsFirstScrollChanged = false;
        }

        if (isForegroundShow) {
            // Runs on every foreground show, even while location permission is missing.
            LocationManager.getInstance().checkUpdateCity();
        }
    }

    /**
     * 展示数据缺失页面
     *
     * @param isShow
     */
    @Override
    public void showEmptyView(boolean isShow) {
        if (isShow) {
            mErrorPage.showLoadErrorPage(mLoadErrClickListener);
        } else {
            mErrorPage.setGone();
        }
    }

    private OnClickListener mLoadErrClickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            // The error page is hidden first. A refresh then starts with a null tag, which
            // pullFromTop handles as a non-string "top_refresh" that keeps existing data.
            showEmptyView(false);
            // 重新请求数据
            showRefreshView(null);
        }
    };

    /**
     * 下拉刷新
     */
    @Override
    public void showRefreshView(Object tag) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        DebugLogUtil.d(TAG, "下拉刷新开始");
        // Set before the refresh view starts, so a show() during the refresh skips reloading.
        mIsPullRefreshing = true; // 是否正在下拉刷新
        mPullToRefreshRecyclerView.showRefreshView(tag);
    }

    @Override
    @Deprecated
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

            //当前显示的最后一个item的position
            int currentCount = mPullToRefreshRecyclerView.getItemViewCount() + mPullToRefreshRecyclerView.getFirstVisibleItemPosition();
            // 注意是获取适配器的 item 数
            int totalCount = mAdapter.getItemCount();
            // With 30 adapter items and currentCount 28, remained is 2. If the configured
            // threshold is 5, a bottom refresh is requested.
            int remained = totalCount - currentCount;
            int needRefreshCount = getNeedRefreshCount();
            mInfoStreamPresenter.onCardScrollEnd(currentCount);
            DebugLogUtil.d(TAG, "onScrollEnd current Count:" + currentCount + " total Count:" + totalCount + " needRefreshCount:" + needRefreshCount);
            if (remained < needRefreshCount) { // 剩余条目少于临界值时加载更多
                mInfoStreamPresenter.onCardBottomRefresh();
                // When nothing is left below the screen, the bottom refresh is requested a second
                // time in the same scroll end.
                if (remained == 0) {// 已到底部时再触发一次
                    mInfoStreamPresenter.onCardBottomRefresh();
                }
            }
            // 信息流页面滑动上报
            if(!mIsFirstScrollChanged){
                InfoStreamStatisticsPolicy.infosPageScrollStatistics(getContext(), "1.32.3-SNAPSHOT",
                        getPositionId(), getChannel().getId());
                mIsFirstScrollChanged = true;
            }

        }

        @Override
        public void pullFromTop(Object tag) {
            DebugLogUtil.d(TAG, "pullFromTop tag:" + tag);
            // Only String tags are checked by value. An unknown string starts no refresh, while a
            // non-string tag, null included, refreshes as "top_refresh" without clearing.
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
