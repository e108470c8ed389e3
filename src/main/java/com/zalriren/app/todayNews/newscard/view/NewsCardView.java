/*
 * Shows one news channel as a pull-to-refresh list, with an error/loading page and a return-to-top
 * button, and hands data work to an InfoStreamPresenterImpl. The constructor inflates the layout,
 * creates the presenter with this view as its NewsCardViewCallback, then runs setupView to find
 * the child views. The presenter drives the view back through setAdapter, showRefreshView,
 * setRefreshComplete and showEmptyView. show decides between asking the presenter to load and only
 * autoplaying. mIsPullRefreshing is set in showRefreshView, cleared in setRefreshComplete and read
 * by show. Scroll ends can trigger a bottom load once few unseen items remain.
 */
package com.zalriren.app.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalriren.app.todayNews.InfoStreamManager;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.baiducpu.CpuNativeDataLoader;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.common.util.DeviceUtils;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.newscard.presenter.InfoStreamPresenterImpl;
import com.zalriren.app.todayNews.newscard.presenter.NewsCardViewCallback;
import com.zalriren.app.todayNews.stats.InfoStreamStatisticsPolicy;
import com.zalriren.app.todayNews.widget.NewsCardPagerErrorView;

public class NewsCardView extends AbsNewsCardView implements NewsCardViewCallback {
    /**
     * Assigned in setupView; several methods return early while it is null.
     */
    volatile PullToRefreshRecyclerView mPullToRefreshRecyclerView;

    private ReturnTopView mReturnTopView;
    /**
     * The constructor appends the channel name, so each card's log lines can be told apart.
     */
    private String TAG = "NewsCardView";
    private RecyclerViewBaseAdapter mAdapter;
    /**
     * Created once in the constructor; most callers still check it for null before use.
     */
    @Nullable
    private InfoStreamPresenterImpl mInfoStreamPresenter;
    /**
     * Cleared on each show and set after the first scroll-end statistic, so that statistic is sent
     * at most once per show.
     */
    private boolean mIsFirstScrollChanged = false;
    /**
     * When true, the list is clipped with a corner radius of 30.
     */
    private boolean mIsHotWordCardView = false;

    private NewsCardPagerErrorView mErrorView;
    /**
     * Used as the clear-data flag only for "enter_refresh" pulls; every other pull passes false.
     */
    private boolean mAllowClearDataWhenRefresh = true;

    /**
     * 标志是否正在作下拉刷新
     */
    private boolean mIsPullRefreshing = false;

    /**
     * Kept here and also forwarded to the list and the presenter in setDarkMode.
     */
    private boolean darkMode;
    //实现点击重试
    private View.OnClickListener mOnErrorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DebugLogUtil.d(TAG, "点击重试");
            // Hides the error page first; showRefreshView then shows the loading page again if the
            // presenter still holds no data.
            mErrorView.setGone();
            showRefreshView(null);
        }
    };

    public NewsCardView(Context context, @NonNull MultiChannel multiChannel, @NonNull SmartInfoPage smartInfoPage, int containerType) {
        super(context, multiChannel, smartInfoPage);
        TAG = (TAG + "-" + multiChannel.getName());

        setBackgroundResource(R.color.smart_info_card_background_color);
        // With this view as the root, the children of the merge layout are attached directly to
        // this RelativeLayout.
        RelativeLayout.inflate(context, getLayoutResId(), this);
        // The presenter must exist before setupView, and setupView must run after inflation,
        // because it looks up child views by id.
        this.mInfoStreamPresenter = new InfoStreamPresenterImpl(getContext(), multiChannel, smartInfoPage, this);
        setupView();
    }


    /**
     * Reads the threshold from the InfoStreamManager config; onScrollEnd compares the number of
     * unseen items against it.
     */
    private int getNeedRefreshCount() {
        return InfoStreamManager.getInstance().getConfigResponse().getData().getRemainNumberLoad();
    }


    /**
     * 根据下拉刷新recyclerView的第一个可见item的position来显示returnTopView
     * 只有时第一项可见真实数据，应该显示回到顶部按钮
     */
    private void showReturnTopIfNeed() {
        // The view is null after releaseCard, so in that case nothing is animated.
        if (mPullToRefreshRecyclerView == null || mReturnTopView == null)
            return;
        DebugLogUtil.d(TAG, "showReturnTopIfNeed:" + mPullToRefreshRecyclerView.getFirstVisibleItemPosition());
        // Example: a first visible position of 3 shows the button, while position 0 plays the
        // disappear animation.
        if (mPullToRefreshRecyclerView.getFirstVisibleItemPosition() > 0) {
            mReturnTopView.setVisibility(VISIBLE);
            mReturnTopView.appearAnima();
        } else {
            mReturnTopView.disappearAnima();
        }
    }


    @Override
    @Deprecated
    public void create() {
        DebugLogUtil.d(TAG, "create channel=" + getMultiChannel());

        // Forwards to the presenter's onCardResume, not onCardCreate.
        if (mInfoStreamPresenter != null)
            mInfoStreamPresenter.onCardResume();
    }

    @Override
    public void destroy() {
        DebugLogUtil.d(TAG, "destroy");
        // Defaults to 0 when the list is missing, so the presenter always receives a position.
        int pos = 0;
        if (mPullToRefreshRecyclerView != null) {
            pos = mPullToRefreshRecyclerView.getFirstVisibleItemPosition();
        }
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.onCardExit(pos);
            mInfoStreamPresenter.releaseCardImage();
        }
    }

    public MultiChannel getChannel() {
        return getMultiChannel();
    }

    protected int getLayoutResId() {
        return R.layout.smart_info_news_card_view_layout_merge;
    }

    @Override
    public void hide() {
        DebugLogUtil.d(TAG, "hide");
        // The base class state is updated before the presenter hears of the hide.
        super.hide();
        if (mInfoStreamPresenter != null) {
            this.mInfoStreamPresenter.onCardHide();
        }
    }

    @Override
    public boolean isForeground() {
        return super.isCardForeground();
    }

    @Override
    public boolean isResume() {
        return super.isCardResume();
    }

    @Override
    public boolean onBackPressed(boolean realExit) {
        DebugLogUtil.d(TAG, "onBackPressed realExit：" + realExit);
        //  如果点击back按钮，就自动下拉刷新新闻流
        if (!realExit && !getMultiChannel().isHotWordChannel()) {
            mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("back_refresh");
        }
        // Returns false in every case.
        return false;
    }

    @Override
    public void onCardCreateNoLoad() {
        DebugLogUtil.d(TAG, "onCardCreateNoLoad channel=" + getMultiChannel());

        if (mInfoStreamPresenter != null)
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
    public void releaseCard() {
        DebugLogUtil.d(TAG, "releaseCard source");
        if (mReturnTopView != null) {
            // Only the return-top view is released here; it is set to null so that later calls to
            // showReturnTopIfNeed return early.
            mReturnTopView.release();
            mReturnTopView = null;
        }
    }

    @Override
    @Deprecated
    public void resume() {
        DebugLogUtil.d(TAG, "resume");
    }


    @Override
    public void scrollToPosition(int position) {
        if (mPullToRefreshRecyclerView == null)
            return;
        mPullToRefreshRecyclerView.scrollToPosition(position);
        // The button check runs after the 50 ms delay, so it reads the first visible position
        // after the jump has been applied.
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
        // The list is heading to the top, so the button is hidden.
        mReturnTopView.disappearAnima();
    }

    @Override
    public void setAdapter(RecyclerViewBaseAdapter adapter) {
        // The adapter is stored even when the list is missing, because onScrollEnd reads the total
        // item count from mAdapter.
        this.mAdapter = adapter;
        if (mPullToRefreshRecyclerView == null)
            return;
        mPullToRefreshRecyclerView.setAdapter(adapter);

    }

    public void setAllowClearDataWhenRefresh(boolean enable) {
        mAllowClearDataWhenRefresh = enable;
    }

    public void setContainerType(int containerType) {
        // The instanceof test is false for null, so it also acts as a null check.
        if (mInfoStreamPresenter instanceof InfoStreamPresenterImpl) {
            mInfoStreamPresenter.setContainerType(containerType);
        }
    }

    public void setCpuNativeDataLoader(CpuNativeDataLoader cpuNativeDataLoader) {
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.setCpuNativeDataLoader(cpuNativeDataLoader);
        }
    }

    @Override
    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
        mPullToRefreshRecyclerView.setDarkMode(darkMode);
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.setDarkMode(darkMode);
        }
    }

    public void setHotWordCardView(boolean isHotWordCardView) {
        mIsHotWordCardView = isHotWordCardView;
        if (mIsHotWordCardView) {
            CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView, 30);
        }
    }

    public void setIgnoreJumpOtherPage(boolean isIgnore) {
        mInfoStreamPresenter.setIgnoreJumpOtherPage(isIgnore);
    }

    public void setNoTitle(boolean hide) {
    }

    @Override
    public void setRefreshComplete(String hintText) {
        if (mPullToRefreshRecyclerView == null)
            return;
        DebugLogUtil.d(TAG, "下拉刷新结束");
        // Clearing the flag lets a later show reload if the presenter still has no data.
        mIsPullRefreshing = false;
        mPullToRefreshRecyclerView.setHintText(hintText);
        mPullToRefreshRecyclerView.setRefreshComplete();
    }

    public void setSideMargin(int margin) {
    }

    public void setSupportCache(boolean result) {
        if (mInfoStreamPresenter != null) {
            mInfoStreamPresenter.setSupportCache(result);
        }
    }

    protected void setupView() {
        mReturnTopView = (ReturnTopView) findViewById(R.id.card_return_top_view);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.pull_refresh_recycler_view);
        // Divider style 1 spaces items with a 5 dp decoration; any other style uses the default
        // decoration.
        if (mSmartInfoPage.getSmartInfoWidgetParams().getDividerStyle() == 1) {
            mPullToRefreshRecyclerView.addItemDecoration(new RecyclerViewDecoration(getContext(), DeviceUtils.dp2px(getContext(), 5)));
        } else {
            mPullToRefreshRecyclerView.addItemDecoration(new RecyclerViewDecoration(getContext()));
        }

        mPullToRefreshRecyclerView.setRecyclerViewListener(new RecyclerViewListenerImpl());
        // Hot-word channels cannot be pulled to refresh.
        mPullToRefreshRecyclerView.setPullToRefreshEnable(!getMultiChannel().isHotWordChannel());
        mErrorView = (NewsCardPagerErrorView) this.findViewById(R.id.errorView);

        mReturnTopView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ordinary channels scroll up and refresh with "click_btn_refresh"; hot-word
                // channels only jump to position 0, with no refresh.
                if (!getMultiChannel().isHotWordChannel()) {
                    mPullToRefreshRecyclerView.scrollToTopAndShowRefreshView("click_btn_refresh");
                } else {
                    mPullToRefreshRecyclerView.scrollToPosition(0);
                }
                mReturnTopView.disappearAnima();
            }
        });

        if (mIsHotWordCardView) {
            CommonUtils.setClipViewCornerRadius(mPullToRefreshRecyclerView, 30);
        }
    }

    @Override
    public void show(boolean isForeground) {
        // The previous state is captured before super.show overwrites it.
        boolean lastIsForeground = isCardForeground();
        boolean lastIsResume = isCardResume();
        DebugLogUtil.d(TAG, "show mIsResume(last)=" + lastIsResume
                + ", mIsForeground(last)=" + lastIsForeground
                + ", mIsForeground(cur)=" + isForeground
                + ", mIsPullRefreshing:" + mIsPullRefreshing
        );

        super.show(isForeground);
        // Loads through onReadyToShow when the card was not resumed before, or when no refresh is
        // running and the presenter holds no data. Otherwise it only autoplays, and only on a
        // background-to-foreground change. Example: a resumed card with 20 items, moving from
        // background to foreground, calls autoPlayIfNeed only.
        if (!lastIsResume || (!mIsPullRefreshing && mInfoStreamPresenter.calculateDataSize() == 0)) {
            mInfoStreamPresenter.onReadyToShow(isForeground);
        } else {
            if (!lastIsForeground && isForeground) {
                mInfoStreamPresenter.autoPlayIfNeed();
            }
        }

        // Re-arms the one-time scroll statistic for this show.
        mIsFirstScrollChanged = false;
    }

    @Override
    @Deprecated
    public void stop() {
        DebugLogUtil.d(TAG, "stop");
        if (mInfoStreamPresenter != null)
            mInfoStreamPresenter.onCardStop();
    }

    @Override
    public void showEmptyView(boolean isEmpty) {
        DebugLogUtil.d(TAG, "showEmptyView show[%s]", isEmpty);
        if (isEmpty) {
            // Clicking the error page retries through mOnErrorClickListener.
            mErrorView.showLoadErrorPage(mOnErrorClickListener);
        } else {
            mErrorView.setGone();
        }
    }

    @Override
    public void showRefreshView(Object tag) {
        if (mPullToRefreshRecyclerView == null)
            return;
        int size = mInfoStreamPresenter.getDataCount();
        DebugLogUtil.d(TAG, "showRefreshView tag:%s, dataCount[%d]", tag, size);
        // The full loading page appears only when the list is empty; otherwise only the pull
        // header shows.
        if (size == 0) {
            mErrorView.showLoadingPage();
        }
        // Cleared again in setRefreshComplete.
        mIsPullRefreshing = true;
        mPullToRefreshRecyclerView.showRefreshView(tag);
    }

    /**
     * Receives scroll and pull events from the list and turns them into presenter calls.
     */
    class RecyclerViewListenerImpl implements PullToRefreshRecyclerView.RecyclerViewListener {

        @Override
        public void onScrollBegin() {
        }

        @Override
        public void onScrollEnd() {
            if (mPullToRefreshRecyclerView == null)
                return;
            showReturnTopIfNeed();
            // Visible item count plus first visible index, which is roughly the count up to the
            // last item on screen. Example: first visible 10 and 6 visible gives 16; with 30
            // total, restCount is 14, and a threshold of 15 starts a bottom refresh.
            int currentCount = mPullToRefreshRecyclerView.getItemViewCount() + mPullToRefreshRecyclerView.getFirstVisibleItemPosition();
            int totalCount = mAdapter.getItemCount();
            int restCount = totalCount - currentCount;
            int needRefreshCount = getNeedRefreshCount();
            if (mInfoStreamPresenter != null) {
                mInfoStreamPresenter.onCardScrollEnd(currentCount);
                DebugLogUtil.d(TAG, "onScrollEnd current Count:" + currentCount + " total Count:" + totalCount + " needRefreshCount:" + needRefreshCount);
                // Runs on every scroll end that leaves fewer unseen items than the threshold, so
                // repeat calls can reach the presenter.
                if (restCount < needRefreshCount) {
                    mInfoStreamPresenter.onCardBottomRefresh();
                }
            }
            if (!mIsFirstScrollChanged) {
                // Sends the version text as a fixed literal, together with the position id and the
                // channel id.
                InfoStreamStatisticsPolicy.infosPageScrollStatistics(getContext(), "1.32.3-SNAPSHOT", getPositionId(), getChannel().getId());
                mIsFirstScrollChanged = true;
            }
        }

        @Override
        public void pullFromTop(Object tag) {
            DebugLogUtil.d(TAG, "pullFromTop tag:" + tag);
            if (mInfoStreamPresenter == null) {
                return;
            }
            // Maps tags to refresh calls. Only "enter_refresh" may clear data; the three
            // click/back tags never do. Any other String is ignored, and non-String tags, null
            // included, become a "top_refresh" that keeps the data.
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
