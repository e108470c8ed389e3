/*
 * Card that lists hot words in a paged RecyclerView that loads more as it scrolls. When the card
 * is shown lazily with no words, a first load runs through BdHotWordManager. That load either
 * fills the adapter or shows an error page whose click retries. Scrolling near the end triggers
 * handleLoadMore, which appends the next page. mHotWords holds every word loaded so far and is
 * converted to CpuNativeCardItem rows each time the adapter is refreshed. Clicking a row opens a
 * recommendation activity for that word and records click statistics, and exposures are recorded
 * when rows are reported as exposed.
 */
package com.zz.app.todayNews.newscard.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.zz.app.todayNews.R;
import com.zz.app.todayNews.SmartInfoPage;
import com.zz.app.todayNews.SmartInfoWidgetParams;
import com.zz.app.todayNews.activity.SmartInfoCpuRecChannelActivity;
import com.zz.app.todayNews.baiducpu.BdHotWord;
import com.zz.app.todayNews.baiducpu.BdHotWordManager;
import com.zz.app.todayNews.baiducpu.CpuNativeCardItem;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.InfoStreamNewsBean;
import com.zz.app.todayNews.entity.MultiChannel;
import com.zz.app.todayNews.entity.NewsCardItem;
import com.zz.app.todayNews.newscard.FnRunnable;
import com.zz.app.todayNews.stats.InfoStreamStatisticsPolicy;
import com.zz.app.todayNews.widget.NewsCardPagerErrorView;

import java.util.ArrayList;
import java.util.List;

public class HotWordsCardView extends AbsNewsCardView implements BaseMultiItemAdapter.OnRvItemEventListener, View.OnClickListener {

    static final String TAG = "HotWordsCardView";

    private SmartInfoRecyclerView mRecyclerView;
    private NewsCardPagerErrorView mErrorView;

    /**
     * All words loaded so far, in load order. Only a successful first load clears it, and whether
     * it is empty decides if show starts a load.
     */
    private List<BdHotWord> mHotWords = new ArrayList<>();
    private MultiItemAdapter mMultiItemAdapter;

    public HotWordsCardView(Context context, @NonNull MultiChannel multiChannel, @NonNull SmartInfoPage page) {
        super(context, multiChannel, page);

        setBackgroundColor(Color.WHITE);

        inflate(context, R.layout.smart_info_card_hot_words, this);
        mErrorView = (NewsCardPagerErrorView) findViewById(R.id.errorPage);
        mRecyclerView = (SmartInfoRecyclerView) findViewById(R.id.recyclerView);

        CommonUtils.setClipViewCornerRadius(mErrorView, 30);
        CommonUtils.setClipViewCornerRadius(mRecyclerView, 30);

        initRecyclerView(context);
    }

    private void initRecyclerView(Context context) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new RecyclerViewDecoration(context));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The anonymous subclass turns the listener's end-of-list signal into a page request.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mRecyclerView, null) {
            @Override
            protected void onLoadMore() {
                DebugLogUtil.d(TAG, "onLoadMore");
                handleLoadMore();
            }
        });

        // A separate page object gives the adapter its own widget params with an image corner
        // radius of 4, rather than using the card's mSmartInfoPage.
        SmartInfoPage smartInfoPage = new SmartInfoPage();
        SmartInfoWidgetParams widgetParams = SmartInfoWidgetParams.obtain()
                .setImageCornerRadius(4);
        smartInfoPage.setSmartInfoWidgetParams(widgetParams);
        mMultiItemAdapter = new MultiItemAdapter(context, mRecyclerView, smartInfoPage, null);
        // Enabled because handleLoadMore drives the adapter's footer handler.
        mMultiItemAdapter.setSupportLoadMore(true);
        mMultiItemAdapter.setOnRvItemEventListener(this);
        mRecyclerView.setAdapter(mMultiItemAdapter);
    }

    /**
     * Requests 10 more words and puts the footer into its loading state until the callback
     * arrives.
     */
    private void handleLoadMore() {
        mMultiItemAdapter.getFooterUIHandler().loadingMoreStart();
        BdHotWordManager.getInstance().lodeMore(10, new FnRunnable<List<BdHotWord>>() {
            @Override
            protected void call(@NonNull List<BdHotWord> result) {
                // An empty page leaves the adapter data unchanged. New words join mHotWords.
                if(!com.smart.system.commonlib.CommonUtils.isEmpty(result)) {
                    mHotWords.addAll(result);
                    mMultiItemAdapter.setData(toCpuNativeCardItem(mHotWords));
                }
                // The footer leaves the loading state whether or not the page had any words.
                mMultiItemAdapter.getFooterUIHandler().loadingMoreEnd("加载完成");
            }
        });
    }

    /**
     * First or retried load that shows the loading page, then either the error page or the list.
     * Unlike handleLoadMore, it replaces mHotWords, so a retry never duplicates words.
     */
    private void loadMoreFirst() {
        mErrorView.showLoadingPage();
        BdHotWordManager.getInstance().lodeMore(10, new FnRunnable<List<BdHotWord>>() {
            @Override
            protected void call(@NonNull List<BdHotWord> list) {
                if(com.smart.system.commonlib.CommonUtils.isEmpty(list)) {
                    // Passing this as the click listener sends error-page taps to onClick, which
                    // calls this method again.
                    mErrorView.showLoadErrorPage(HotWordsCardView.this);
                }else{
                    mErrorView.setGone();
                    mHotWords.clear();
                    mHotWords.addAll(list);
                    mMultiItemAdapter.setData(toCpuNativeCardItem(list));
                }
            }
        });
    }

    /**
     * Opens the recommendation activity for one word. The channel id and name get a _recommend
     * suffix, so channel 7 named News becomes 7_recommend and News_recommend.
     */
    private void startHotWordRecommendActivity(Context context, String hotWord) {
        DebugLogUtil.d(TAG, "startHotWordRecommendActivity " + hotWord);
        List<Integer> listADPosId = mMultiChannel.getListADPositionIds();
        SmartInfoWidgetParams widgetParams = mSmartInfoPage.getSmartInfoWidgetParams();
        Intent intent = new Intent(context, SmartInfoCpuRecChannelActivity.class)
            .putExtra("posId", mMultiChannel.getPositionId())
            .putExtra("channelId", mMultiChannel.getId()+"_recommend")
            .putExtra("channelName", mMultiChannel.getName()+"_recommend")
            .putExtra("hotWord", hotWord)
            .putExtra("supportAdPadding", widgetParams.supportAdPadding())
            .putExtra("imageCornerRadius", widgetParams.getImageCornerRadius());
        // List ad extras are added only when the channel has ad positions. The positions are
        // copied into an ArrayList because putIntegerArrayListExtra takes one.
        if(listADPosId != null) {
            intent.putIntegerArrayListExtra("listAdPos", new ArrayList<>(listADPosId))
                    .putExtra("listAdId", mMultiChannel.getListADPlaceId());
        }
        context.startActivity(intent);
    }

    /**
     * Changes each word's card item in place, setting display 1004 and view type 10, which is the
     * type onItemClick checks before opening a word. The whole list is rebuilt on every refresh.
     */
    private List<CpuNativeCardItem> toCpuNativeCardItem(List<BdHotWord> list) {
        List<CpuNativeCardItem> infos = new ArrayList<>();
        for(int i=0; i<list.size(); i++) {
            BdHotWord hotWord = list.get(i);
            CpuNativeCardItem cardItem = hotWord.getData();
            cardItem.setDisplay(1004);
            cardItem.setItemViewType(10);
            infos.add(cardItem);
        }
        return infos;
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void show(boolean lazy) {
        super.show(lazy);
        // Only a lazy show with no words yet starts loading, so returning to a filled card keeps
        // its list.
        if(lazy) {
            if(com.smart.system.commonlib.CommonUtils.isEmpty(mHotWords)) {
                loadMoreFirst();
            }
        }

    }

    @Override
    public void onClick(View v) {
        if(v == mErrorView) {
            loadMoreFirst();
        }
    }

    @Override
    public void onClickFavorite(View view, NewsCardItem newsCardItem, boolean isFavorite, Runnable onReverse) {

    }

    @Override
    public void onItemMisLike(View view, NewsCardItem item, int itemPosition, int itemViewType) {

    }

    @Override
    public void onItemClick(boolean isLongClick, View view, NewsCardItem item, int position, int itemViewType) {
        // Only hot-word rows open the activity; other view types are ignored.
        if(itemViewType == 10 && item instanceof CpuNativeCardItem) {
            CpuNativeCardItem cardItem = (CpuNativeCardItem) item;
            startHotWordRecommendActivity(getContext(), cardItem.getHotWord());
            InfoStreamStatisticsPolicy.infosCardItemClickStatistics(getContext(), mMultiChannel, "1.32.3-SNAPSHOT",
                    mMultiChannel.getPositionId(), mMultiChannel.getId(), null,
                    "baidu-yuansheng", "baidu-yuansheng",
                    2, String.valueOf(cardItem.getDisplay()), cardItem.getUseScene());
        }
    }

    @Override
    public void onItemExposure(View view, NewsCardItem item, int position, int itemViewType) {
        // The cast has no check, so items reported here must be InfoStreamNewsBean instances.
        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) item;
        InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(getContext(), mMultiChannel, "1.32.3-SNAPSHOT",
                mMultiChannel.getPositionId(), mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng",
                2, "", String.valueOf(newsBean.getDisplay()), true, newsBean.getUseScene());
    }

}
