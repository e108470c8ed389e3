/*
 * Shows the saved favorites list. onCreate builds a fixed favorites channel and page settings,
 * attaches an RvFavoritesAdapter to the RecyclerView, and then queries favorites from the
 * database. The callback passes the rows through FavUtils.insertFavDateItem and
 * NewsPlaceUtils.addAdPlaceItemsPaging before handing them to the adapter. A tapped row opens a
 * detail screen. CustomDetailActivity is tried first, with an intent sent for request code 1 as
 * the fallback, and onActivityResult then finds the returned customId in mFavList to refresh that
 * row's favorite flag. onDestroy releases the page's ad view cache and the favorite-list ad id.
 */
package com.zalriren.app.todayNews.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import com.smart.system.advertisement.JJAdManager;
import com.zalriren.app.todayNews.InfoStreamManager;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoConfig;
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.SmartInfoWidgetParams;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.db.DbUtils;
import com.zalriren.app.todayNews.entity.ChannelBean;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.entity.NewsCardItem;
import com.zalriren.app.todayNews.newscard.FnRunnable;
import com.zalriren.app.todayNews.newscard.NewsPlaceUtils;
import com.zalriren.app.todayNews.newscard.view.BaseMultiItemAdapter;
import com.zalriren.app.todayNews.newscard.view.RecyclerViewDecoration;
import com.zalriren.app.todayNews.stats.InfoStreamStatisticsPolicy;
import com.zalriren.app.todayNews.ui.favorite.FavUtils;
import com.zalriren.app.todayNews.ui.favorite.RvFavoritesAdapter;
import com.zalriren.app.todayNews.widget.NewsCardPagerErrorView;
import com.zalriren.app.todayNews.widget.SwipeBackLayout;
import com.zalriren.app.todayNews.widget.ViewUtils;

import java.util.List;

/**
 * 收藏夹界面
 */
public class SmartInfoFavoriteActivity extends BaseActivity implements View.OnClickListener, BaseMultiItemAdapter.OnRvItemEventListener {

    /**
     * Log tag for every DebugLogUtil call in this class.
     */
    static final String TAG = "ActivitySmartInfoFavorite";
    private RecyclerView mRecyclerView;
    private BaseMultiItemAdapter mMultiItemAdapter;
    /**
     * Stays null until the query returns a non-empty result, and then holds exactly the list given
     * to the adapter, including inserted date and ad items. onActivityResult uses an index into
     * this list as the adapter position, so the two must stay in the same order.
     */
    private List<InfoStreamNewsBean> mFavList;
    private NewsCardPagerErrorView mErrorView;
    private MultiChannel mMultiChannel;
    /**
     * Kept so that onDestroy can destroy this page's ad view cache.
     */
    private SmartInfoPage mSmartInfoPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
        setContentView(R.layout.smart_info_activity_favorite);
        SwipeBackLayout swipeBackLayout = findViewById(R.id.swipeBackLayout);
        // Swipe-back is turned off only when SDK_INT equals O (API 26), not on later releases.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            swipeBackLayout.setSwipeEnable(false);
        }
        // This must run before initRecyclerView because the adapter is built with mMultiChannel.
        // mErrorView must also be found before queryBaseNews, which calls showLoadingPage on it.
        initMultiChannel();
        mErrorView = findViewById(R.id.errorPage);
        findViewById(R.id.btnBack).setOnClickListener(this);
        initRecyclerView();
        queryBaseNews();
    }

    /**
     * Builds a MultiChannel around one ChannelBean with fixed id "ch_fav" and position "pos_fav".
     * The adapter, the statistics calls and the detail launch all use this same object.
     */
    private void initMultiChannel() {
        ChannelBean channelBean = new ChannelBean();
        channelBean.setId("ch_fav");
        channelBean.setPositionId("pos_fav");
        channelBean.setName("收藏");

        MultiChannel multiChannel = new MultiChannel();
        multiChannel.setId(channelBean.getId());
        multiChannel.addChannel(channelBean);
        multiChannel.setPositionId(channelBean.getPositionId());
        multiChannel.setName(channelBean.getName());
        multiChannel.setDirectPlay(0);
        mMultiChannel = multiChannel;
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerViewDecoration decoration = new RecyclerViewDecoration(this);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The widget params start from obtain() with corner radius 4. Only the label and title
        // text sizes are copied from the global config, and only when it has params; otherwise the
        // obtain() values stay.
        final SmartInfoConfig smartInfoConfig = SmartInfoStream.getInstance().getSmartInfoConfig();
        SmartInfoWidgetParams smartInfoWidgetParams = SmartInfoWidgetParams.obtain()
                .setImageCornerRadius(4);
        SmartInfoWidgetParams globalWidgetParams = smartInfoConfig.getGlobalInfoWidgetParams();
        if (globalWidgetParams != null) {
            smartInfoWidgetParams.setTextSizeLabel(globalWidgetParams.getTextSizeLabel());
            smartInfoWidgetParams.setTextSizeTitle(globalWidgetParams.getTextSizeTitle());
        }

        SmartInfoPage smartInfoPage = new SmartInfoPage();
        mSmartInfoPage = smartInfoPage;
        // Marks the page as a favorites page; the history screen leaves this unset.
        smartInfoPage.setFavoritePage(true);
        smartInfoPage.setSupportComBoxAvatar(true);
        smartInfoPage.setSupportDirectPlay(false);
        smartInfoPage.setSmartInfoWidgetParams(smartInfoWidgetParams);
        mMultiItemAdapter = new RvFavoritesAdapter(this, mRecyclerView
                , smartInfoPage, mMultiChannel);
        mMultiItemAdapter.setOnRvItemEventListener(this);
        mRecyclerView.setAdapter(mMultiItemAdapter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup runs after super.onDestroy. It destroys the ad view cache and passes the
        // favorite-list ad id, wrapped in a list, to JJAdManager.
        mSmartInfoPage.getAdSdkViewCache().destroy();
        JJAdManager.getInstance().onDestroy(CommonUtils.asListExcludeNull(new String[]{
                InfoStreamManager.getInstance().getConfig().getFavoriteListAd().getAdId()}));
    }

    private void queryBaseNews() {
        // The loading page stays up until the callback either hides it or replaces it with the
        // empty-state page.
        mErrorView.showLoadingPage();
        DbUtils.queryFavorites(new FnRunnable<List<InfoStreamNewsBean>>() {
            @Override
            protected void call(@NonNull List<InfoStreamNewsBean> response) {
                DebugLogUtil.d(TAG, "queryBaseNews " + CommonUtils.getListSize(response));
                if (!CommonUtils.isEmpty(response)) {
                    mErrorView.setGone();
                    // The returned list replaces mFavList, and ad placeholders are then added to
                    // that same list in place before it reaches the adapter.
                    mFavList = FavUtils.insertFavDateItem(response);
                    List<Integer> adInsertRule = InfoStreamManager.getInstance().getConfig().getFavoriteListAd().getAdInsertRule();
                    NewsPlaceUtils.addAdPlaceItemsPaging(mFavList, adInsertRule,
                            InfoStreamManager.getInstance().getConfig().getFavoriteListAd().getAdId());
                    mMultiItemAdapter.addData(mFavList);
                    return;
                }
                // On an empty result the empty-state page is shown, mFavList stays null and
                // nothing is added to the adapter.
                mErrorView.showLoadErrorPage("暂无收藏内容", R.drawable.smart_info_ic_nofile, null);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLogUtil.d(TAG, "onActivityResult requestCode:" + requestCode + ", resultCode:" + resultCode);
        // Only request code 1, the one startDetailActivity uses, together with result code 1001 is
        // handled. Any other result, or a null intent, is ignored.
        if (1 == requestCode && 1001 == resultCode) {
            if (data != null) {
                String customId = data.getStringExtra("customId");
                DebugLogUtil.d(TAG, "onActivityResult " + data + ", customId:" + customId);
                if (TextUtils.isEmpty(customId)) {
                    return;
                }
                Pair<Integer, InfoStreamNewsBean> pair = findFavBeanByCustomId(customId);
                if (pair == null) {
                    return;
                }
                boolean oldFavStatus = pair.second.isFavStatus();
                // If the detail screen sent no "favStatus" extra, the old value is used as the
                // default, so nothing changes.
                boolean favStatus = data.getBooleanExtra("favStatus", oldFavStatus);
                DebugLogUtil.d(TAG, "onActivityResult oldFavStatus:" + oldFavStatus + ", newFavStatus:" + favStatus);
                // Example: the row at index 5 is favorited (true) and the detail returns false.
                // The flag is set to false and only notifyItemChanged(5) runs. If both values
                // match, the row is not redrawn.
                if (favStatus != oldFavStatus) {
                    pair.second.setFavStatus(favStatus);
                    mMultiItemAdapter.notifyItemChanged(pair.first);
                }
            }
        }
    }

    @Nullable
    private Pair<Integer, InfoStreamNewsBean> findFavBeanByCustomId(String customId) {
        // A linear scan where the first matching customId wins. It returns null when mFavList is
        // null, empty or has no match. The caller has already rejected an empty customId, so
        // equals is never called on null.
        if (!CommonUtils.isEmpty(mFavList)) {
            for (int i = 0; i < mFavList.size(); i++) {
                InfoStreamNewsBean infoStreamNewsBean = mFavList.get(i);
                if (customId.equals(infoStreamNewsBean.getCustomId())) {
                    return new Pair<>(i, infoStreamNewsBean);
                }
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            finish();
        }
    }

    @Override
    public void onItemExposure(View targetView, NewsCardItem itemData, int position, int subPosition) {
        // The cast assumes the adapter reports only InfoStreamNewsBean items here. A row that
        // scrolls into view records an exposure against the fixed favorites channel.
        InfoStreamNewsBean item = (InfoStreamNewsBean) itemData;
        InfoStreamStatisticsPolicy.info_exp(mMultiChannel, item
                , 2, true);
    }

    @Override
    public void onItemClick(boolean onlyClickImageOrTitle, View targetView, NewsCardItem itemData, int position, int subPosition) {
        InfoStreamNewsBean item = (InfoStreamNewsBean) itemData;
        // The detail screen is launched before the click statistic is recorded.
        startDetailActivity(item);
        InfoStreamStatisticsPolicy.info_click(mMultiChannel, item, 2);
    }

    @Override
    public void onClickFavorite(View view, NewsCardItem itemData, boolean isFav, Runnable runAfterAnimation) {
        final InfoStreamNewsBean item = (InfoStreamNewsBean) itemData;
        DebugLogUtil.d(TAG, "onClickFavorite " + item.getTitle() + ", favStatus:" + isFav);
        // The in-memory flag is set before the database update, which receives runAfterAnimation.
        // The row is not removed from the list here; only unfavoriting shows a toast.
        item.setFavStatus(isFav);
        DbUtils.updateFavorite(item, isFav, runAfterAnimation);
        InfoStreamStatisticsPolicy.favorite(item, "favList", isFav);
        if (!isFav) {
            Toast.makeText(getApplicationContext(), "已取消收藏", Toast.LENGTH_SHORT).show();
        }
    }

    private void startDetailActivity(InfoStreamNewsBean item) {
        // 应用内实现新闻详情页
        boolean handle = CustomDetailActivity.start(this, mMultiChannel.getPositionId()
                , mMultiChannel.getId(), item, false, false, null);
        if (handle) {
            return;
        }
        // SDK内实现详情页
        Intent newsDetailIntent = new Intent();
        newsDetailIntent.setData(Uri.parse("smartapp://smartinfo/detail"));
        newsDetailIntent.setPackage(getPackageName());
        newsDetailIntent.putExtra("intent_pos_id", mMultiChannel.getPositionId());
        newsDetailIntent.putExtra("intent_adwebview_url", item.getClickUrl());
        newsDetailIntent.putExtra("intent_channel_id", item.getJjChannelId());
        newsDetailIntent.putExtra("intent_access_cp", item.getAccessCp());
        newsDetailIntent.putExtra("relation", false);
        // Scene 2 identifies the favorites list; the history screen sends 3.
        newsDetailIntent.putExtra("start_scene", 2);
        DebugLogUtil.d(TAG, "startDetailActivity " + item.getTitle() + ", isFavStatus:" + item.isFavStatus());
        startActivityForResult(newsDetailIntent, 1);
    }

    /**
     * "Not interested" events are ignored on this screen.
     */
    @Override
    public void onItemMisLike(View view, NewsCardItem itemData, int position, int subPosition) {

    }
}
