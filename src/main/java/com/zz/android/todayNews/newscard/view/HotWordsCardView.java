/*
 * Shows hot search words from BdHotWordManager in a vertical list with a load-more footer. The
 * first show(true) with no words held loads a batch behind a loading page; an empty result shows
 * an error page, and tapping it retries. Scrolling near the end appends further batches to
 * mHotWords and hands the whole list to the adapter again. Each word becomes a CpuNativeCardItem
 * tagged with type 10. Tapping one opens a recommendation activity for that word and records a
 * click, and each exposed row records an exposure.
 */
package com.zz.android.todayNews.newscard.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.zz.android.todayNews.R$id;
import com.zz.android.todayNews.R$layout;
import com.zz.android.todayNews.SmartInfoPage;
import com.zz.android.todayNews.SmartInfoWidgetParams;
import com.zz.android.todayNews.activity.SmartInfoCpuRecChannelActivity;
import com.zz.android.todayNews.baiducpu.BdHotWord;
import com.zz.android.todayNews.baiducpu.BdHotWordManager;
import com.zz.android.todayNews.baiducpu.CpuNativeCardItem;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.util.CommonUtils;
import com.zz.android.todayNews.entity.InfoStreamNewsBean;
import com.zz.android.todayNews.entity.MultiChannel;
import com.zz.android.todayNews.entity.NewsCardItem;
import com.zz.android.todayNews.newscard.FnRunnable;
import com.zz.android.todayNews.stats.InfoStreamStatisticsPolicy;
import com.zz.android.todayNews.widget.NewsCardPagerErrorView;

import java.util.ArrayList;
import java.util.List;

public class HotWordsCardView extends AbsNewsCardView implements BaseMultiItemAdapter.OnRvItemEventListener, View.OnClickListener {
    static final String TAG = "HotWordsCardView";
    private SmartInfoRecyclerView mRecyclerView;
    private MultiItemAdapter mMultiItemAdapter;
    private NewsCardPagerErrorView mErrorView;
    /**
     * The first load fills this list, and show() uses its emptiness to decide whether to
     * load. Load-more batches are appended to it.
     */
    private List<BdHotWord> mHotWords = new ArrayList<>();

    public HotWordsCardView(Context context, @NonNull MultiChannel multiChannel, @NonNull SmartInfoPage smartInfoPage) {
        super(context, multiChannel, smartInfoPage);
        setBackgroundColor(Color.WHITE);
        RelativeLayout.inflate(context, R$layout.smart_info_card_hot_words, this);
        mErrorView = findViewById(R$id.errorPage);
        mRecyclerView = findViewById(R$id.recyclerView);
        CommonUtils.setClipViewCornerRadius(mErrorView,30);
        CommonUtils.setClipViewCornerRadius(mRecyclerView,30);
        initRecyclerView(context);
    }

    /**
     * Starts the footer spinner and requests 10 more words. A non-empty batch is appended and the
     * adapter data is rebuilt from the full list. The footer ends with "加载完成" whether or not
     * anything arrived.
     */
    private void handleLoadMore(){
        mMultiItemAdapter.getFooterUIHandler().loadingMoreStart();
        BdHotWordManager.getInstance().lodeMore(10, new FnRunnable<List<BdHotWord>>() {
            @Override
            protected void call(@NonNull List<BdHotWord> hotWords) {
                if (!com.smart.system.commonlib.CommonUtils.isEmpty(hotWords)) {
                    mHotWords.addAll(hotWords);
                    // The whole accumulated list is converted here, so the adapter is given every
                    // word, not just the new batch.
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
        // The null delegate means only the adapter notifications and this load-more hook react to
        // scrolling.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mRecyclerView, null) {
            @Override
            protected void onLoadMore() {
                DebugLogUtil.d(TAG, "onLoadMore");
                HotWordsCardView.this.handleLoadMore();
            }
        });

        // A separate page object used only by this adapter, carrying an image corner radius of 4;
        // mSmartInfoPage is left untouched.
        SmartInfoPage smartInfoPage = new SmartInfoPage();
        smartInfoPage.setSmartInfoWidgetParams(SmartInfoWidgetParams.obtain().setImageCornerRadius(4));

        mMultiItemAdapter = new MultiItemAdapter(context, mRecyclerView, smartInfoPage,null);
        // Enables the footer whose state handleLoadMore drives through getFooterUIHandler.
        mMultiItemAdapter.setSupportLoadMore(true);
        mMultiItemAdapter.setOnRvItemEventListener(this);
        mRecyclerView.setAdapter(mMultiItemAdapter);
    }

    /**
     * Loads the first 10 words behind the loading page. An empty result shows the error page with
     * this view as its click listener, so onClick can retry. A non-empty one hides the page and
     * replaces both mHotWords and the adapter data.
     */
    private void loadMoreFirst() {
        mErrorView.showLoadingPage();
        BdHotWordManager.getInstance().lodeMore(10, new FnRunnable<List<BdHotWord>>() {
            @Override
            protected void call(@NonNull List<BdHotWord> hotWords) {
                if (com.smart.system.commonlib.CommonUtils.isEmpty(hotWords)) {
                    mErrorView.showLoadErrorPage(HotWordsCardView.this);
                } else {
                    mErrorView.setGone();
                    mHotWords.clear();
                    // Clearing before adding means a retry replaces the list instead of
                    // duplicating it.
                    mHotWords.addAll(hotWords);
                    mMultiItemAdapter.setData(toCpuNativeCardItem(hotWords));
                }
            }
        });
    }


    private void startHotWordRecommendActivity(Context context,String hotWord){
        DebugLogUtil.d(TAG,"startHotWordRecommendActivity "+hotWord);
        List<Integer> listADPositionIds = mMultiChannel.getListADPositionIds();
        SmartInfoWidgetParams smartInfoWidgetParams = mSmartInfoPage.getSmartInfoWidgetParams();
        // The extras carry the channel's position id, its id and name with "_recommend" appended,
        // the tapped word, and the ad padding and corner radius from this card's page parameters.
        Intent intent = new Intent(context, SmartInfoCpuRecChannelActivity.class)
                .putExtra("posId", mMultiChannel.getPositionId())
                .putExtra("channelId", mMultiChannel.getId() + "_recommend")
                .putExtra("channelName", mMultiChannel.getName() + "_recommend")
                .putExtra("hotWord",hotWord)
                .putExtra("supportAdPadding",smartInfoWidgetParams.supportAdPadding())
                .putExtra("imageCornerRadius",smartInfoWidgetParams.getImageCornerRadius());
        // Ad extras are added only when the channel has list ad positions. They are copied into an
        // ArrayList because putIntegerArrayListExtra takes that type.
        if (listADPositionIds != null) {
            intent.putIntegerArrayListExtra("listAdPos", new ArrayList<>(listADPositionIds))
                    .putExtra("listAdId", mMultiChannel.getListADPlaceId());
        }
        context.startActivity(intent);
    }

    /**
     * Each item comes from getData() on the hot word and is modified in place: display is set to
     * 1004 and view type to 10, the type that onItemClick checks.
     */
    private List<CpuNativeCardItem> toCpuNativeCardItem(List<BdHotWord> hotWords){
        List<CpuNativeCardItem> cardItems = new ArrayList<>();
        for(int i=0;i<hotWords.size();i++){
            CpuNativeCardItem cardItem = hotWords.get(i).getData();
            cardItem.setDisplay(1004);
            cardItem.setItemViewType(10);
            cardItems.add(cardItem);
        }
        return cardItems;
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void onClick(View v) {
        // Only the error page is wired to this listener, through showLoadErrorPage, so a tap there
        // retries the first load.
        if (v == mErrorView) {
            loadMoreFirst();
        }
    }

    @Override
    public void onItemClick(boolean canScrolling, View view, NewsCardItem item, int position, int type) {
        // Only hot-word rows, given type 10 in toCpuNativeCardItem, open the recommendation screen
        // and are counted as clicks.
        if(type == 10 && item instanceof CpuNativeCardItem){
            CpuNativeCardItem cardItem = (CpuNativeCardItem)item;
            startHotWordRecommendActivity(getContext(),cardItem.getHotWord());
            InfoStreamStatisticsPolicy.infosCardItemClickStatistics(getContext(), mMultiChannel, "1.32.3-SNAPSHOT",
                    mMultiChannel.getPositionId(), mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng",
                    2,String.valueOf(cardItem.getDisplay()),cardItem.getUseScene());
        }
    }

    @Override
    public void onClickFavorite(View view, NewsCardItem newsCardItem, boolean star, Runnable revert) {

    }

    @Override
    public void onItemMisLike(View view, NewsCardItem item, int position, int type) {

    }

    @Override
    public void onItemExposure(View view, NewsCardItem item, int position, int type) {
        // The item is cast to InfoStreamNewsBean to read its display and use-scene values for the
        // exposure record.
        InfoStreamNewsBean streamNewsBean = (InfoStreamNewsBean)item;
        InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(getContext(), mMultiChannel, "1.32.3-SNAPSHOT"
                , mMultiChannel.getPositionId(), mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng", 2,
                "", String.valueOf(streamNewsBean.getDisplay()), true,streamNewsBean.getUseScene());
    }

    @Override
    public void show(boolean filterAni) {
        super.show(filterAni);
        // The first load starts only when filterAni is true and no words are held yet; later shows
        // keep the current list.
        if (filterAni) {
            if (com.smart.system.commonlib.CommonUtils.isEmpty(mHotWords)) {
                loadMoreFirst();
            }
        }
    }
}
