/*
 * Card that lists recommended hot words in a RecyclerView and opens a recommendation screen for a
 * tapped word. The first full show fetches 10 words through BdHotWordManager and shows a loading
 * page, then either an error page that retries on tap or the list. Scrolling near the end fetches
 * 10 more and appends them. mHotWords holds every word loaded so far, each load rebuilds the
 * adapter data through toCpuNativeCardItem, and item clicks and exposures are reported to
 * InfoStreamStatisticsPolicy.
 */
package com.zalriren.android.todayNews.newscard.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.zalriren.android.todayNews.R;
import com.zalriren.android.todayNews.SmartInfoPage;
import com.zalriren.android.todayNews.SmartInfoWidgetParams;
import com.zalriren.android.todayNews.activity.SmartInfoCpuRecChannelActivity;
import com.zalriren.android.todayNews.baiducpu.BdHotWord;
import com.zalriren.android.todayNews.baiducpu.BdHotWordManager;
import com.zalriren.android.todayNews.baiducpu.CpuNativeCardItem;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.common.util.CommonUtils;
import com.zalriren.android.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.android.todayNews.entity.MultiChannel;
import com.zalriren.android.todayNews.entity.NewsCardItem;
import com.zalriren.android.todayNews.newscard.FnRunnable;
import com.zalriren.android.todayNews.stats.InfoStreamStatisticsPolicy;
import com.zalriren.android.todayNews.widget.NewsCardPagerErrorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐热词组件
 */
public class HotWordsCardView extends AbsNewsCardView implements BaseMultiItemAdapter.OnRvItemEventListener, View.OnClickListener {
    static final String TAG = "HotWordsCardView";
    private SmartInfoRecyclerView mRecyclerView;
    /**
     * Adapter built with its own SmartInfoPage and with load-more enabled; its footer shows the
     * loading state during handleLoadMore.
     */
    private MultiItemAdapter mMultiItemAdapter;
    /**
     * Holds the first successful load and the load-more pages. show() checks whether it is empty to
     * decide whether to fetch.
     */
    private List<BdHotWord> mHotWords = new ArrayList<>();

    /**
     * Covers the list with loading and error states during the first fetch, and is hidden once
     * words arrive.
     */
    private NewsCardPagerErrorView mErrorView;

    public HotWordsCardView(Context context, @NonNull MultiChannel multiChannel, @NonNull SmartInfoPage smartInfoPage) {
        super(context, multiChannel, smartInfoPage);

        setBackgroundColor(Color.WHITE);
        inflate(context, R.layout.smart_info_card_hot_words, this);

        mErrorView = (NewsCardPagerErrorView) findViewById(R.id.errorPage);
        mRecyclerView = (SmartInfoRecyclerView) findViewById(R.id.recyclerView);

        CommonUtils.setClipViewCornerRadius(mErrorView, 30);
        CommonUtils.setClipViewCornerRadius(mRecyclerView, 30);
        initRecyclerView(context);
    }

    /**
     * 加载更多热词
     */
    private void handleLoadMore() {
        // The footer switches to loading before the request; the callback always ends it with a
        // done message, even when the page came back empty.
        mMultiItemAdapter.getFooterUIHandler().loadingMoreStart();
        // Each request asks for 10 words. The newly returned page is appended to mHotWords.
        BdHotWordManager.getInstance().lodeMore(10, new FnRunnable<List<BdHotWord>>() {
            @Override
            protected void call(@NonNull List<BdHotWord> data) {
                if (!com.smart.system.commonlib.CommonUtils.isEmpty(data)) {
                    mHotWords.addAll(data);
                    // The whole list, old and new words together, is converted and handed to the
                    // adapter, not just the new page.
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
        // Routes the listener's near-end trigger into handleLoadMore; no wrapped listener is
        // passed.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mRecyclerView, null) {
            @Override
            protected void onLoadMore() {
                DebugLogUtil.d(TAG, "onLoadMore");
                handleLoadMore();
            }
        });

        // A fresh SmartInfoPage with image corner radius 4 is given to the adapter, so item
        // styling does not come from the card's mSmartInfoPage, which is used only when launching
        // the recommendation screen.
        SmartInfoPage sip = new SmartInfoPage();
        SmartInfoWidgetParams smartInfoWidgetParams  = SmartInfoWidgetParams.obtain().setImageCornerRadius(4);
        sip.setSmartInfoWidgetParams(smartInfoWidgetParams);
        mMultiItemAdapter = new MultiItemAdapter(context, mRecyclerView, sip, null);
        mMultiItemAdapter.setSupportLoadMore(true);
        mMultiItemAdapter.setOnRvItemEventListener(this);
        mRecyclerView.setAdapter(mMultiItemAdapter);
    }

    /**
     * First fetch: on an empty result it shows the error page with this card as its click
     * listener, so a tap re-enters here through onClick; otherwise it hides the error view and
     * replaces mHotWords with the result.
     */
    private void loadMoreFirst() {
        mErrorView.showLoadingPage();
        BdHotWordManager.getInstance().lodeMore(10, new FnRunnable<List<BdHotWord>>() {
            @Override
            protected void call(@NonNull List<BdHotWord> data) {
                if (com.smart.system.commonlib.CommonUtils.isEmpty(data)) {
                    mErrorView.showLoadErrorPage(HotWordsCardView.this);
                } else {
                    mErrorView.setGone();

                    mHotWords.clear();
                    mHotWords.addAll(data);
                    mMultiItemAdapter.setData(toCpuNativeCardItem(data));
                }
            }
        });
    }

    @Override
    public void onClickFavorite(View view, NewsCardItem newsCardItem, boolean b, Runnable runnable) {

    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void onItemClick(boolean b, View view, NewsCardItem newsCardItem, int i, int i1) {
        // Acts only when the last argument is 10, the value toCpuNativeCardItem assigns with
        // setItemViewType, and the item is a CpuNativeCardItem; it opens the recommendation screen
        // for that item's hot word, then records the click.
        if (i1 == 10 && (newsCardItem instanceof CpuNativeCardItem)) {
            CpuNativeCardItem cpuNativeCardItem = (CpuNativeCardItem) newsCardItem;
            startHotWordRecommendActivity(getContext(), cpuNativeCardItem.getHotWord());
            InfoStreamStatisticsPolicy.infosCardItemClickStatistics(getContext(), mMultiChannel, "1.32.3-SNAPSHOT",
                    mMultiChannel.getPositionId(), mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng", 2, String.valueOf(cpuNativeCardItem.getDisplay()), cpuNativeCardItem.getUseScene());
        }
    }

    @Override
    public void onItemMisLike(View view, NewsCardItem newsCardItem, int i, int i1) {

    }

    @Override
    public void onItemExposure(View view, NewsCardItem newsCardItem, int i, int i1) {
        // The cast requires every item reported here to be an InfoStreamNewsBean.
        InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) newsCardItem;
        InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(getContext(), mMultiChannel, "1.32.3-SNAPSHOT",
                mMultiChannel.getPositionId(), mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng", 2, "", String.valueOf(infoStreamNewsBean.getDisplay()), true, infoStreamNewsBean.getUseScene());
    }

    @Override
    public void onClick(View v) {
        if (v == mErrorView) {
            loadMoreFirst();
        }
    }

    /**
     * Builds an explicit intent in which the channel id and name get a _recommend suffix, and
     * display settings come from the card's own SmartInfoWidgetParams.
     */
    private void startHotWordRecommendActivity(Context context, String hotWord) {
        DebugLogUtil.d(TAG, "startHotWordRecommendActivity " + hotWord);
        List<Integer> listAdPos = mMultiChannel.getListADPositionIds();
        SmartInfoWidgetParams smartInfoWidgetParams = mSmartInfoPage.getSmartInfoWidgetParams();
        Intent intent = new Intent(context, SmartInfoCpuRecChannelActivity.class)
                .putExtra("posId", mMultiChannel.getPositionId())
                .putExtra("channelId", mMultiChannel.getId() + "_recommend")
                .putExtra("channelName", mMultiChannel.getName() + "_recommend")
                .putExtra("hotWord", hotWord)
                .putExtra("supportAdPadding", smartInfoWidgetParams.supportAdPadding())
                .putExtra("imageCornerRadius", smartInfoWidgetParams.getImageCornerRadius());
        // Ad extras are added only when the channel has list ad positions; the list is copied into
        // an ArrayList because putIntegerArrayListExtra takes that type.
        if(listAdPos != null) {
            intent.putIntegerArrayListExtra("listAdPos", new ArrayList<>(listAdPos))
                    .putExtra("listAdId", mMultiChannel.getListADPlaceId());
        }
        context.startActivity(intent);
    }

    @Override
    public void show(boolean isFullShow) {
        super.show(isFullShow);
        // Fetches only on a full show and only while no words are loaded, so a failed first fetch
        // is retried on the next full show while a successful one is not repeated.
        if(isFullShow) {
            if(com.smart.system.commonlib.CommonUtils.isEmpty(mHotWords)) {
                loadMoreFirst();
            }
        }
    }

    /**
     * Sets display 1004 and item view type 10 on the object each BdHotWord returns from getData(),
     * then collects those objects in order; an empty input yields an empty result.
     */
    private List<CpuNativeCardItem> toCpuNativeCardItem(List<BdHotWord> data) {
        List<CpuNativeCardItem> listItems = new ArrayList<>();
        CpuNativeCardItem cpuNativeCardItem = null;
        for (int i = 0; i < data.size(); i++) {
            cpuNativeCardItem = data.get(i).getData();
            cpuNativeCardItem.setDisplay(1004);
            cpuNativeCardItem.setItemViewType(10);
            listItems.add(cpuNativeCardItem);
        }
        return listItems;
    }
}
