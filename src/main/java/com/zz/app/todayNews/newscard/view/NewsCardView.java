/*
 * Shows one news channel as a card that holds a pull-to-refresh list, a return-to-top button and
 * an error/loading page. The constructor creates an InfoStreamPresenterImpl with this view as its
 * callback. Scroll, refresh and lifecycle events go to the presenter, which drives the view back
 * through setAdapter, showRefreshView, setRefreshComplete and showEmptyView. mIsPullRefreshing is
 * set when a refresh view is shown and cleared when the refresh completes, and show() reads it to
 * decide whether to load again. Layout inflation must come before setupView, because setupView
 * finds the child views by id.
 */
package com.zz.app.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.zz.app.todayNews.InfoStreamManager;
import com.zz.app.todayNews.R$color;
import com.zz.app.todayNews.R$id;
import com.zz.app.todayNews.R$layout;
import com.zz.app.todayNews.SmartInfoPage;
import com.zz.app.todayNews.baiducpu.CpuNativeDataLoader;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.common.util.DeviceUtils;
import com.zz.app.todayNews.entity.MultiChannel;
import com.zz.app.todayNews.newscard.presenter.InfoStreamPresenterImpl;
import com.zz.app.todayNews.newscard.presenter.NewsCardViewCallback;
import com.zz.app.todayNews.stats.InfoStreamStatisticsPolicy;
import com.zz.app.todayNews.widget.NewsCardPagerErrorView;

/**
 * 某个频道的卡片
 */

public class NewsCardView extends AbsNewsCardView implements NewsCardViewCallback {

    /**
     * The constructor appends the channel name, so each card logs under its own tag.
     */
    private String TAG = "NewsCardView";

    private ReturnTopView mReturnTopView;
    volatile PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private RecyclerViewBaseAdapter mAdapter;
    /**
     * Set to true after the first scroll-end statistics call, so that event is sent at most once
     * between two calls to show().
     */
    private boolean mIsFirstScrollChanged = false;//这个卡片第一次滑动统计所需，每次展示为false

    @Nullable
    private InfoStreamPresenterImpl mInfoStreamPresenter;

    private NewsCardPagerErrorView mErrorView;

    private boolean darkMode;

    /**
     * Field initializers run before the constructor body, so this is still false when the
     * constructor calls setupView. The corner clipping is therefore applied through
     * setHotWordCardView.
     */
    private boolean mIsHotWordCardView = false;

    /**
     * Only the "enter_refresh" tag in pullFromTop passes this flag to the presenter. Every other
     * refresh tag passes false.
     */
    private boolean mAllowClearDataWhenRefresh = true;

    public NewsCardView(Context context, @NonNull MultiChannel channel, @NonNull SmartInfoPage page, int pageInTab) {
        super(context, channel, page);
        TAG = TAG+"-"+channel.getName();
        setBackgroundResource(R$color.smart_info_card_background_color);
        // The layout is inflated into this view before setupView looks up its children. Subclasses
        // can swap the layout by overriding getLayoutResId.
        RelativeLayout.inflate(context, getLayoutResId(), this);
        mInfoStreamPresenter = new InfoStreamPresenterImpl(getContext(), channel, page, this);
        setupView();
    }

    protected int getLayoutResId() {
        return R$layout.smart_info_news_card_view_layout_merge;
    }

    protected void setupView() {
        mReturnTopView = (ReturnTopView) findViewById(R$id.card_return_top_view);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R$id.pull_refresh_recycler_view);
        // Divider style 1 uses a 5dp gap, converted to pixels for this device. Any other style
        // uses the decoration's default.
        if (mSmartInfoPage.getSmartInfoWidgetParams().getDividerStyle()==1) {
            mPullToRefreshRecyclerView.addItemDecoration(new RecyclerViewDecoration(getContext(),DeviceUtils.dp2px(getContext(),5)));
        }else{
            mPullToRefreshRecyclerView.addItemDecoration(new RecyclerViewDecoration(getContext()));
        }
        mPullToRefreshRecyclerView.setRecyclerViewListener(new RecyclerViewListenerImpl());
        // Hot word channels cannot be pulled to refresh. They also skip the refresh on the
        // return-top click and on back.
        mPullToRefreshRecyclerView.setPullToRefreshEnable(!getMultiChannel().isHotWordChannel());
        mErrorView = (NewsCardPagerErrorView) findViewById(R$id.errorView);


        mReturnTopView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Normal channels scroll to the top and start a refresh tagged
                // "click_btn_refresh", which pullFromTop routes to a refresh that keeps the data.
                // Hot word channels only jump to position 0.
                if(!getMultiChannel().isHotWordChannel()){
                    mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("click_btn_refresh");
                }else{
                    mPullToRefreshRecyclerView.scrollToPosition(0);
                }
                mReturnTopView.disappearAnima();
            }
        });

        if(mIsHotWordCardView){
            CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView,30);
        }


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

            // Visible item views plus the first visible position gives the index just past the
            // last visible item. Example: first visible 10 with 5 views gives 15. With 20 items, 5
            // remain; a configured threshold of 6 starts a bottom load because 5 < 6.
            int currentCount = mPullToRefreshRecyclerView.getItemViewCount() + mPullToRefreshRecyclerView.getFirstVisibleItemPosition();
            int itemCount = mAdapter.getItemCount();
            int remainingCount = itemCount - currentCount;
            int needRefreshCount = getNeedRefreshCount();
            if (mInfoStreamPresenter != null) {
                // The presenter hears about the reached position on every scroll end, whether or
                // not a bottom load follows.
                mInfoStreamPresenter.onCardScrollEnd(currentCount);
                DebugLogUtil.d(TAG, "onScrollEnd current Count:"+currentCount+" total Count:"+itemCount+" needRefreshCount:"+needRefreshCount);
                if (remainingCount < needRefreshCount) {
                    mInfoStreamPresenter.onCardBottomRefresh();
                }
            }

            if (!mIsFirstScrollChanged) {
                //给新闻卡片频道传滑动事件，进行滑动统计
                InfoStreamStatisticsPolicy.infosPageScrollStatistics(getContext(), "1.32.3-SNAPSHOT",
                        getPositionId(), getChannel().getId());
                mIsFirstScrollChanged = true;
            }
        }

        /**
         * Strings other than the four known tags start no refresh. A tag that is not a String,
         * null included, is treated as a user pull and sent as "top_refresh".
         */
        @Override
        public void pullFromTop(Object tag) {
            DebugLogUtil.d(TAG, "pullFromTop tag:"+tag);
            if (mInfoStreamPresenter != null) {
                if (tag instanceof String) {
                    if (tag.equals("enter_refresh")) {
                        mInfoStreamPresenter.onCardTopRefresh(mAllowClearDataWhenRefresh, (String) tag);
                    } else if (tag.equals("click_refresh") ||
                            tag.equals("click_btn_refresh") ||
                            tag.equals("back_refresh")) {
                        mInfoStreamPresenter.onCardTopRefresh(false, (String) tag);
                    }
                } else {
                    //滑动到顶端，并且在下拉刷新的情况下
                    mInfoStreamPresenter.onCardTopRefresh(false, "top_refresh");
                }
            }
        }
    }

    @Override
    public void setAdapter(RecyclerViewBaseAdapter adapter) {
        // The adapter is stored even when the list is missing, so the scroll handler can still
        // count items.
        mAdapter = adapter;
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        mPullToRefreshRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setRefreshComplete(String hintText) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        DebugLogUtil.d(TAG, "下拉刷新结束");
        // Clears the flag that showRefreshView set, so show() may reload once the card is empty
        // again.
        mIsPullRefreshing = false;
        mPullToRefreshRecyclerView.setHintText(hintText);
        mPullToRefreshRecyclerView.setRefreshComplete();
    }

    @Override
    public void showEmptyView(boolean show) {
        DebugLogUtil.d(TAG, "showEmptyView show[%s]", show);
        // The error page gets the retry listener below.
        if (show) {
            mErrorView.showLoadErrorPage(mOnErrorClickListener);
        } else {
            mErrorView.setGone();
        }
    }

    private OnClickListener mOnErrorClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            DebugLogUtil.d(TAG, "点击重试");
            mErrorView.setGone();
            // A retry starts a refresh with a null tag. With no data this also shows the loading
            // page.
            showRefreshView(null);
        }
    };

    @Override
    public void onCardCreateNoLoad() {
        DebugLogUtil.d(TAG, "onCardCreateNoLoad channel=" + getMultiChannel());
        if (mInfoStreamPresenter != null) {
            // Tells the presenter the card exists without asking it to load.
            mInfoStreamPresenter.onCardCreate();
        }
    }

    @Override
    @Deprecated
    public void create() {
        DebugLogUtil.d(TAG, "create channel=" + getMultiChannel());
        if (mInfoStreamPresenter != null) {
            // Despite the name, this forwards a resume to the presenter.
            mInfoStreamPresenter.onCardResume();
        }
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
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.onCardStop();
        }
    }

    @Override
    public void destroy() {
        DebugLogUtil.d(TAG, "destroy");
        // The position falls back to 0 when the list is missing. The presenter gets it in
        // onCardExit before the card's images are released.
        int firstVisiblePosition = 0;
        if (mPullToRefreshRecyclerView != null) {
            firstVisiblePosition = mPullToRefreshRecyclerView.getFirstVisibleItemPosition();
        }
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.onCardExit(firstVisiblePosition);
            mInfoStreamPresenter.releaseCardImage();
        }
    }

    @Override
    public void releaseCard() {
        DebugLogUtil.d(TAG,"releaseCard source");
        if (mReturnTopView != null) {
            mReturnTopView.release();
            // With the button cleared, showReturnTopIfNeed returns early.
            mReturnTopView = null;
        }
    }

    public void setSideMargin(int margin) {

    }

    @Override
    public void show(boolean foreground) {
        // The previous foreground and resume state are read before super.show runs.
        boolean isForeground = isCardForeground();
        boolean isResume = isCardResume();
        DebugLogUtil.d(TAG, "show mIsResume(last)=" + isResume + ", mIsForeground(last)=" + isForeground +
                ", mIsForeground(cur)=" + foreground + ", mIsPullRefreshing:"+mIsPullRefreshing);
        super.show(foreground);
        // Loads through onReadyToShow if the card was not resumed before, or if it holds no data
        // and no refresh is running. Otherwise, a move from background to foreground only asks the
        // presenter to autoplay.
        if (!isResume || (!mIsPullRefreshing && mInfoStreamPresenter.calculateDataSize() == 0)) {
            // create, resume的时候加载数据
            mInfoStreamPresenter.onReadyToShow(foreground);
        }else if(!isForeground && foreground){
            mInfoStreamPresenter.autoPlayIfNeed();
        }
        mIsFirstScrollChanged = false;
    }

    @Override
    public void showRefreshView(Object tag) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        int dataCount = mInfoStreamPresenter.getDataCount();
        DebugLogUtil.d(TAG, "showRefreshView tag:%s, dataCount[%d]", tag, dataCount);
        // 没有数据时显示加载页
        if (dataCount == 0) {
            mErrorView.showLoadingPage();
        }
        mIsPullRefreshing = true;
        mPullToRefreshRecyclerView.showRefreshView(tag);
    }

    @Override
    public void scrollToTopAndShowRefreshView(Object tag) {
        mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView(tag);
        mReturnTopView.disappearAnima();
    }

    @Override
    public void scrollToPosition(int position) {
        if (mPullToRefreshRecyclerView == null) {
            return;
        }
        mPullToRefreshRecyclerView.scrollToPosition(position);
        // The return-top check waits 50 ms so the first visible position reflects the new scroll.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                showReturnTopIfNeed();
            }
        },50);
    }

    public MultiChannel getChannel() {
        return getMultiChannel();
    }

    public void setCpuNativeDataLoader(CpuNativeDataLoader loader) {
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.setCpuNativeDataLoader(loader);
        }
    }

    /** 设置为夜间模式  */
    @Override
    public void setDarkMode(boolean  darkMode) {
        this.darkMode = darkMode;
        // The mode is stored here, applied to the list, then passed on to the presenter.
        mPullToRefreshRecyclerView.setDarkMode(darkMode);
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.setDarkMode(darkMode);
        }
    }

    public void setAllowClearDataWhenRefresh(boolean allowClearDataWhenRefresh) {
        mAllowClearDataWhenRefresh = allowClearDataWhenRefresh;
    }

    private int getNeedRefreshCount() {
        // The threshold for the remaining-items check in onScrollEnd comes from the shared config
        // response.
        return InfoStreamManager.getInstance().getConfigResponse().getData().getRemainNumberLoad();
    }

    /**
     * True from showRefreshView until setRefreshComplete.
     */
    private boolean mIsPullRefreshing = false;

    @Override
    public boolean isResume() {
        return isCardResume();
    }

    @Override
    public boolean isForeground() {
        return isCardForeground();
    }

    public void setIgnoreJumpOtherPage(boolean ignoreJumpOtherPage) {
        mInfoStreamPresenter.setIgnoreJumpOtherPage(ignoreJumpOtherPage);
    }

    public void setContainerType(int containerType) {
        // The instanceof check also rules out null.
        if (mInfoStreamPresenter instanceof InfoStreamPresenterImpl) {
            mInfoStreamPresenter.setContainerType(containerType);
        }
    }

    public void setSupportCache(boolean isSupportCache) {
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.setSupportCache(isSupportCache);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugLogUtil.d(TAG,"onDetachedFromWindow");
    }

    public void setHotWordCardView(boolean hotWordCardView) {
        this.mIsHotWordCardView = hotWordCardView;
        // setupView has already run by now, so the clipping is applied here directly.
        if(mIsHotWordCardView){
            CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView,30);
        }
    }


    @Override
    public boolean onBackPressed(boolean realExit) {
        DebugLogUtil.d(TAG,"onBackPressed realExit："+realExit);
        // A back press that is not a real exit returns a normal channel to the top and refreshes
        // it with "back_refresh". Returning false never consumes the event.
        if(!realExit && !getMultiChannel().isHotWordChannel()){
            mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("back_refresh");
        }
        return false;
    }

    private void showReturnTopIfNeed() {
        if (mPullToRefreshRecyclerView == null || mReturnTopView == null) {
            return;
        }
        DebugLogUtil.d(TAG, "showReturnTopIfNeed:"+mPullToRefreshRecyclerView.getFirstVisibleItemPosition());
        // The button appears as soon as the first item has scrolled out of view, and animates away
        // at the top.
        if (mPullToRefreshRecyclerView.getFirstVisibleItemPosition() > 0) {
            mReturnTopView.setVisibility(View.VISIBLE);
            mReturnTopView.appearAnima();
        } else {
            mReturnTopView.disappearAnima();
        }
    }

    public void setNoTitle(boolean isNoTitle) {

    }
}
