/*
 * A card that lists hot words fetched in pages of ten from BdHotWordManager, turned into
 * CpuNativeCardItem rows in a load-more RecyclerView. A refreshing show with no words runs the
 * first load, which shows a loading page and then either the list or a tappable error page.
 * Tapping the error page retries. Scrolling near the bottom appends more words through
 * EndlessRecyclerOnScrollListener. Tapping a word opens a recommendation activity for it, and taps
 * and exposures are reported to InfoStreamStatisticsPolicy.
 */
package com.zalriren.app.todayNews.newscard.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.SmartInfoWidgetParams;
import com.zalriren.app.todayNews.activity.SmartInfoCpuRecChannelActivity;
import com.zalriren.app.todayNews.baiducpu.BdHotWord;
import com.zalriren.app.todayNews.baiducpu.BdHotWordManager;
import com.zalriren.app.todayNews.baiducpu.CpuNativeCardItem;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.entity.NewsCardItem;
import com.zalriren.app.todayNews.newscard.FnRunnable;
import com.zalriren.app.todayNews.stats.InfoStreamStatisticsPolicy;
import com.zalriren.app.todayNews.widget.NewsCardPagerErrorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 热词卡片
 */
public class HotWordsCardView extends AbsNewsCardView implements BaseMultiItemAdapter.OnRvItemEventListener, View.OnClickListener {
    static final String TAG = "HotWordsCardView";
    private SmartInfoRecyclerView mRecyclerView;
    private MultiItemAdapter mMultiItemAdapter;
    private NewsCardPagerErrorView mErrorView;
    /**
     * Every word fetched so far. The first successful load clears it, load-more appends to it, and
     * the adapter data is always rebuilt from it.
     */
    private List<BdHotWord> mHotWords = new ArrayList<>();

    public HotWordsCardView(Context context, @NonNull MultiChannel multiChannel, @NonNull SmartInfoPage smartInfoPage) {
        super(context, multiChannel, smartInfoPage);
        setBackgroundColor(Color.WHITE);
        RelativeLayout.inflate(context, R.layout.smart_info_card_hot_words, this);
        mErrorView = findViewById(R.id.errorPage);
        mRecyclerView = findViewById(R.id.recyclerView);
        CommonUtils.setClipViewCornerRadius(mErrorView, 30);
        CommonUtils.setClipViewCornerRadius(mRecyclerView, 30);
        initRecyclerView(context);
    }

    /**
     * The footer ends with the same message whether or not the fetch returned words. An empty
     * result leaves the adapter data untouched. New words are appended to mHotWords.
     */
    private void handleLoadMore() {
        mMultiItemAdapter.getFooterUIHandler().loadingMoreStart();
        // Asks for 10 more words. The callback receives a non-null list, which may be empty.
        BdHotWordManager.getInstance().lodeMore(10, new FnRunnable<List<BdHotWord>>() {
            @Override
            protected void call(@NonNull List<BdHotWord> list) {
                if (!com.smart.system.commonlib.CommonUtils.isEmpty(list)) {
                    mHotWords.addAll(list);
                    // The whole adapter list is rebuilt from the combined words, not just the new
                    // ones.
                    mMultiItemAdapter.setData(toCpuNativeCardItem(mHotWords));
                }
                mMultiItemAdapter.getFooterUIHandler().loadingMoreEnd("加载完成");
            }
        });
    }

    private void initRecyclerView(Context context) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new RecyclerViewDecoration(context));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // No wrapped listener is passed. The anonymous subclass turns the near-end idle event into
        // handleLoadMore.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mRecyclerView, null) {

            @Override
            protected void onLoadMore() {
                DebugLogUtil.d(TAG, "onLoadMore");
                handleLoadMore();
            }
        });
        // A separate page object with image corner radius 4 used only by this adapter.
        // startHotWordRecommendActivity reads mSmartInfoPage instead.
        SmartInfoPage smartInfoPage = new SmartInfoPage();
        smartInfoPage.setSmartInfoWidgetParams(SmartInfoWidgetParams.obtain()
                .setImageCornerRadius(4));
        mMultiItemAdapter = new MultiItemAdapter(context, mRecyclerView, smartInfoPage, null);
        mMultiItemAdapter.setSupportLoadMore(true);
        mMultiItemAdapter.setOnRvItemEventListener(this);
        mRecyclerView.setAdapter(mMultiItemAdapter);
    }

    /**
     * First load and retry path. An empty result shows the error page with this view as its click
     * listener, so a tap comes back through onClick and runs this again.
     */
    private void loadMoreFirst() {
        mErrorView.showLoadingPage();
        BdHotWordManager.getInstance().lodeMore(10, new FnRunnable<List<BdHotWord>>() {
            @Override
            protected void call(@NonNull List<BdHotWord> list) {
                if (com.smart.system.commonlib.CommonUtils.isEmpty(list)) {
                    mErrorView.showLoadErrorPage(HotWordsCardView.this);
                } else {
                    mErrorView.setGone();
                    mHotWords.clear();
                    mHotWords.addAll(list);
                    // list holds the same words as mHotWords after the clear and addAll.
                    mMultiItemAdapter.setData(toCpuNativeCardItem(list));
                }
            }
        });

    }

    @Override
    public void hide() {
        super.hide();

    }

    @Override
    public void onClick(View view) {
        if (view == mErrorView) {
            loadMoreFirst();
        }
    }

    @Override
    public void onClickFavorite(View view, NewsCardItem newsInfoItem, boolean isLike, Runnable onSuccess) {
    }

    @Override
    public void onItemClick(boolean isPageBottomMore, View view, NewsCardItem newsInfoItem, int position, int viewType) {
        // Only rows built by toCpuNativeCardItem, which sets view type 10, open the activity and
        // are counted as clicks.
        if (viewType == 10 && newsInfoItem instanceof CpuNativeCardItem) {
            CpuNativeCardItem item = (CpuNativeCardItem) newsInfoItem;
            startHotWordRecommendActivity(getContext(), item.getHotWord());

            //cpu +热点 点击
            InfoStreamStatisticsPolicy.infosCardItemClickStatistics(getContext(),
                    mMultiChannel, "1.32.3-SNAPSHOT",
                    mMultiChannel.getPositionId(), mMultiChannel.getId(), null,
                    "baidu-yuansheng", "baidu-yuansheng",
                    2, String.valueOf(item.getDisplay()), item.getUseScene());
        }
    }

    @Override
    public void onItemExposure(View view, NewsCardItem newsInfoItem, int position, int viewType) {
        // Requires every exposed item to be an InfoStreamNewsBean, or the cast throws.
        InfoStreamNewsBean bean = (InfoStreamNewsBean) newsInfoItem;
        //cpu +热点 曝光
        InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(getContext(),
                mMultiChannel, "1.32.3-SNAPSHOT",
                mMultiChannel.getPositionId(), mMultiChannel.getId(), null,
                "baidu-yuansheng", "baidu-yuansheng",
                2, "", String.valueOf(bean.getDisplay()), true, bean.getUseScene());
    }

    @Override
    public void onItemMisLike(View view, NewsCardItem newsInfoItem, int position, int viewType) {

    }

    @Override
    public void show(boolean isRefresh) {
        super.show(isRefresh);
        if (isRefresh) {
            // A refresh fetches only when no words are held, so words already loaded stay across
            // later shows.
            if (com.smart.system.commonlib.CommonUtils.isEmpty(mHotWords)) {
                loadMoreFirst();
            }
        }
    }

    private void startHotWordRecommendActivity(Context context, String hotword) {
        DebugLogUtil.d(TAG, "startHotWordRecommendActivity " + hotword);
        List<Integer> listADPositionIds = mMultiChannel.getListADPositionIds();
        SmartInfoWidgetParams smartInfoWidgetParams = mSmartInfoPage.getSmartInfoWidgetParams();
        // The channel id and name get a "_recommend" suffix, and the corner radius and ad padding
        // come from this card's page parameters.
        Intent intent = new Intent(context, SmartInfoCpuRecChannelActivity.class)
                .putExtra("posId", mMultiChannel.getPositionId())
                .putExtra("channelId", mMultiChannel.getId() + "_recommend")
                .putExtra("channelName", mMultiChannel.getName() + "_recommend")
                .putExtra("hotWord", hotword)
                .putExtra("supportAdPadding", smartInfoWidgetParams.supportAdPadding())
                .putExtra("imageCornerRadius", smartInfoWidgetParams.getImageCornerRadius());
        // Ad position and place extras are added only when the channel has list ad positions.
        if (listADPositionIds != null) {
            intent.putIntegerArrayListExtra("listAdPos", new ArrayList<>(listADPositionIds))
                    .putExtra("listAdId", mMultiChannel.getListADPlaceId());
        }
        context.startActivity(intent);
    }

    /**
     * Sets display 1004 and view type 10 on each word's data object itself before collecting it.
     * Order is kept, and an empty input gives an empty list.
     */
    private List<CpuNativeCardItem> toCpuNativeCardItem(List<BdHotWord> hotWords) {
        List<CpuNativeCardItem> cardItems = new ArrayList<>();
        for (int i = 0; i < hotWords.size(); i++) {
            BdHotWord bdHotWord = hotWords.get(i);
            CpuNativeCardItem data = bdHotWord.getData();
            data.setDisplay(1004);
            data.setItemViewType(10);
            cardItems.add(data);
        }
        return cardItems;
    }

}
