/*
 * Shows the user's saved news items in a vertical list that is loaded asynchronously from the
 * local database. onCreate builds a fixed one-channel MultiChannel first, because the adapter and
 * every statistics call take it, then sets up the list and starts the query. The query result is
 * passed through FavUtils.insertFavDateItem and NewsPlaceUtils.addAdPlaceItemsPaging before it
 * reaches the adapter. Tapping a row opens a detail screen; if that screen returns a changed
 * favStatus for a customId, the matching cached bean is updated and its row redrawn. Unfavoriting
 * from a row writes to the database at once, and onDestroy releases cached ad views and the
 * favorite-list ad slot.
 */
package com.zalriren.android.todayNews.activity;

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
import com.zalriren.android.todayNews.InfoStreamManager;
import com.zalriren.android.todayNews.R;
import com.zalriren.android.todayNews.SmartInfoConfig;
import com.zalriren.android.todayNews.SmartInfoPage;
import com.zalriren.android.todayNews.SmartInfoStream;
import com.zalriren.android.todayNews.SmartInfoWidgetParams;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.common.util.CommonUtils;
import com.zalriren.android.todayNews.db.DbUtils;
import com.zalriren.android.todayNews.entity.ChannelBean;
import com.zalriren.android.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.android.todayNews.entity.MultiChannel;
import com.zalriren.android.todayNews.entity.NewsCardItem;
import com.zalriren.android.todayNews.newscard.FnRunnable;
import com.zalriren.android.todayNews.newscard.NewsPlaceUtils;
import com.zalriren.android.todayNews.newscard.view.BaseMultiItemAdapter;
import com.zalriren.android.todayNews.newscard.view.RecyclerViewDecoration;
import com.zalriren.android.todayNews.stats.InfoStreamStatisticsPolicy;
import com.zalriren.android.todayNews.ui.favorite.FavUtils;
import com.zalriren.android.todayNews.ui.favorite.RvFavoritesAdapter;
import com.zalriren.android.todayNews.widget.NewsCardPagerErrorView;
import com.zalriren.android.todayNews.widget.SwipeBackLayout;
import com.zalriren.android.todayNews.widget.ViewUtils;

import java.util.List;

/**
 * 我的收藏
 */
public class SmartInfoFavoriteActivity extends BaseActivity implements View.OnClickListener, BaseMultiItemAdapter.OnRvItemEventListener {
    static final String TAG = "ActivitySmartInfoFavorite";

    private RecyclerView mRecyclerView;
    private BaseMultiItemAdapter mMultiItemAdapter;
    private SmartInfoPage mSmartInfoPage;
    private NewsCardPagerErrorView mErrorView;
    private MultiChannel mMultiChannel;
    /**
     * Stays null until the query returns a non-empty list; it is the same list given to the
     * adapter, so an index found here is used as an adapter position.
     */
    private List<InfoStreamNewsBean> mFavList;

    /**
     * Linear scan that returns the index and bean of the first item whose customId equals the
     * argument, or null when the list is null, empty or has no match. The caller must pass a
     * non-null id; items with a null customId never match.
     */
    @Nullable
    private Pair<Integer/*index*/, InfoStreamNewsBean/*item*/> findFavBeanByCustomId(String customId) {
        if (!CommonUtils.isEmpty(mFavList)) {
            for (int i = 0; i < mFavList.size(); i++) {
                InfoStreamNewsBean newsBean = mFavList.get(i);
                if (customId.equals(newsBean.getCustomId())) {
                    return new Pair<>(i, newsBean);
                }
            }
        }
        return null;
    }

    /**
     * Builds a one-channel MultiChannel with fixed ids. It must run before initRecyclerView, which
     * hands mMultiChannel to the adapter, and before any click, since startDetailActivity reads
     * its ids.
     */
    private void initMultiChannel() {
        ChannelBean bean = new ChannelBean();
        bean.setId("ch_fav");
        bean.setPositionId("pos_fav");
        bean.setName("收藏");
        
        MultiChannel multiChannel = new MultiChannel();
        multiChannel.setId(bean.getId());
        multiChannel.addChannel(bean);
        multiChannel.setPositionId(bean.getPositionId());
        multiChannel.setName(bean.getName());
        multiChannel.setDirectPlay(0);//不需要直接播放
        mMultiChannel = multiChannel;
    }
    
    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerViewDecoration itemDecoration = new RecyclerViewDecoration(this);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Item style always has corner radius 4; label and title text sizes are copied from the
        // global params only when those params exist, otherwise obtain()'s values stay.
        SmartInfoConfig config = SmartInfoStream.getInstance().getSmartInfoConfig();
        SmartInfoWidgetParams infoWidgetParams = SmartInfoWidgetParams.obtain().setImageCornerRadius(4);
        SmartInfoWidgetParams globalInfoWidgetParams = config.getGlobalInfoWidgetParams();
        if (globalInfoWidgetParams != null) {
            infoWidgetParams.setTextSizeLabel(globalInfoWidgetParams.getTextSizeLabel());
            infoWidgetParams.setTextSizeTitle(globalInfoWidgetParams.getTextSizeTitle());
        }
        mSmartInfoPage = new SmartInfoPage();
        // Marks the page as the favorites page and turns direct play off, matching the channel's
        // setDirectPlay(0).
        mSmartInfoPage.setFavoritePage(true);
        mSmartInfoPage.setSupportComBoxAvatar(true);
        mSmartInfoPage.setSupportDirectPlay(false);
        mSmartInfoPage.setSmartInfoWidgetParams(infoWidgetParams);
        // This activity registers as the item listener, so clicks, exposures and favorite toggles
        // come back to the methods below.
        mMultiItemAdapter = new RvFavoritesAdapter(this, mRecyclerView, mSmartInfoPage, mMultiChannel);
        mMultiItemAdapter.setOnRvItemEventListener(this);
        mRecyclerView.setAdapter(mMultiItemAdapter);
    }

    private void queryBaseNews() {
        // The loading page stays up until the database callback either hides it or replaces it
        // with the empty message.
        mErrorView.showLoadingPage();
        DbUtils.queryFavorites(new FnRunnable<List<InfoStreamNewsBean>>() {
            @Override
            protected void call(@NonNull List<InfoStreamNewsBean> newsList) {
                DebugLogUtil.d(TAG, "queryBaseNews " + CommonUtils.getListSize(newsList));
                // On a null or empty result the "no favorites" page is shown and mFavList stays
                // null, so a later onActivityResult finds no match and changes nothing.
                if (!CommonUtils.isEmpty(newsList)) {
                    mErrorView.setGone();
                    mFavList = FavUtils.insertFavDateItem(newsList);
                    List<Integer> adInsertRule = InfoStreamManager.getInstance().getConfig().getFavoriteListAd().getAdInsertRule();
                    // Runs on mFavList before the list is handed to the adapter, using the ad
                    // insert rule and ad id from the favorite-list ad config.
                    NewsPlaceUtils.addAdPlaceItemsPaging(mFavList, adInsertRule, InfoStreamManager.getInstance().getConfig().getFavoriteListAd().getAdId());
                    mMultiItemAdapter.addData(mFavList);
                } else {
                    mErrorView.showLoadErrorPage("暂无收藏内容", R.drawable.smart_info_ic_nofile, null);
                }
            }
        });
    }

    /**
     * CustomDetailActivity.start is tried first; when it returns true nothing else happens here.
     * Otherwise an implicit intent limited to this app's package is started with request code 1,
     * the code onActivityResult checks for. The position id sent is "pos_fav", while the channel
     * extra is the bean's own JJ channel id, not "ch_fav".
     */
    private void startDetailActivity(InfoStreamNewsBean newsBean) {
        final int start_type_activity = 2;
        final String channelId = mMultiChannel.getId();
        final String positionId = mMultiChannel.getPositionId();
        if (CustomDetailActivity.start(this, positionId, channelId, newsBean, false, false, null)) {
            return;
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse("smartapp://smartinfo/detail"));
        intent.setPackage(getPackageName());
        intent.putExtra("intent_pos_id", positionId);
        intent.putExtra("intent_adwebview_url", newsBean.getClickUrl());
        intent.putExtra("intent_channel_id", newsBean.getJjChannelId());
        intent.putExtra("intent_access_cp", newsBean.getAccessCp());
        intent.putExtra("relation", false);
        // The history page sends 3 for the same extra.
        intent.putExtra("start_scene", start_type_activity);
        DebugLogUtil.d(TAG, "startDetailActivity " + newsBean.getTitle() + ", isFavStatus:" + newsBean.isFavStatus());
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLogUtil.d(TAG, "onActivityResult requestCode:" + requestCode + ", resultCode:" + resultCode);
        // Acts only when request code is 1, result code is 1001 and data is present; any other
        // result is ignored.
        if (1 == requestCode && 1001 == resultCode && data != null) {
            final String customId = data.getStringExtra("customId");
            DebugLogUtil.d(TAG, "onActivityResult " + data + ", customId:" + customId);
            if (!TextUtils.isEmpty(customId)) {
                Pair<Integer, InfoStreamNewsBean> favCachePair = findFavBeanByCustomId(customId);
                if (favCachePair != null) {
                    boolean oldFavStatus = favCachePair.second.isFavStatus();
                    // Defaulting to the old status means a result without a favStatus extra counts
                    // as no change.
                    boolean newFavStatus = data.getBooleanExtra("favStatus", oldFavStatus);
                    DebugLogUtil.d(TAG, "onActivityResult oldFavStatus:" + oldFavStatus + ", newFavStatus:" + newFavStatus);
                    // The row is redrawn only on a real change; the mFavList index is used as the
                    // adapter position, which relies on the adapter rows keeping mFavList's order.
                    if (newFavStatus != oldFavStatus) {
                        favCachePair.second.setFavStatus(newFavStatus);
                        mMultiItemAdapter.notifyItemChanged(favCachePair.first);
                    }
                }
            }
        }
    }

    // ==================================View.OnClickListener==================================
    @Override
    public void onClick(View v) {
        // btnBack is the only view this listener is attached to.
        if (v.getId() == R.id.btnBack) {
            finish();
        }
    }

    //--------------------------------onCreate--------------------------------------------------
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
        setContentView(R.layout.smart_info_activity_favorite);
        SwipeBackLayout swipeBackLayout = findViewById(R.id.swipeBackLayout);
        // Swipe-back is disabled only when SDK_INT equals Android 8.0 (API 26) exactly, not on
        // later releases.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            swipeBackLayout.setSwipeEnable(false);
        }

        // Order matters: the channel must exist before initRecyclerView, and mErrorView must be
        // found before queryBaseNews calls showLoadingPage on it.
        initMultiChannel();
        mErrorView = findViewById(R.id.errorPage);
        findViewById(R.id.btnBack).setOnClickListener(this);
        initRecyclerView();
        queryBaseNews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases ad views cached by the page, then asks JJAdManager to destroy the favorite-list
        // ad id; asListExcludeNull drops the id if it is null.
        mSmartInfoPage.getAdSdkViewCache().destroy();
        JJAdManager.getInstance().onDestroy(CommonUtils.asListExcludeNull(new String[]{InfoStreamManager.getInstance().getConfig().getFavoriteListAd().getAdId()}));
    }

    // =========================BaseMultiItemAdapter.OnRvItemEventListener===============================
    @Override
    public void onItemClick(boolean isListJumpOnePage, final View view, NewsCardItem newsCardItem, int position, int subPos) {
        // Assumes every clicked item is an InfoStreamNewsBean; any other NewsCardItem type throws
        // ClassCastException here.
        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) newsCardItem;
        startDetailActivity(newsBean);
        InfoStreamStatisticsPolicy.info_click(mMultiChannel, newsBean, 2);
    }

    @Override
    public void onItemExposure(View view, NewsCardItem newsCardItem, int position, int subPos) {
        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) newsCardItem;
        InfoStreamStatisticsPolicy.info_exp(mMultiChannel, newsBean, 2, true);
    }

    @Override
    public void onClickFavorite(View view, NewsCardItem newsCardItem, boolean isFav, Runnable postDelayRunnable) {
        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) newsCardItem;
        DebugLogUtil.d(TAG, "onClickFavorite " + newsBean.getTitle() + ", favStatus:" + isFav);
        // The bean's status is set before the database write so the row and the cache agree; the
        // item stays in the list either way, and only unfavoriting shows a toast.
        newsBean.setFavStatus(isFav);
        DbUtils.updateFavorite(newsBean, isFav, postDelayRunnable);
        InfoStreamStatisticsPolicy.favorite(newsBean, "favList", isFav);
        if (!isFav) {
            Toast.makeText(getApplicationContext(), "已取消收藏", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemMisLike(View view, NewsCardItem newsCardItem, int position, int subPos) {

    }
}
