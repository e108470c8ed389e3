/*
 * Shows the user's browsing history as a vertical list loaded asynchronously from the local
 * database, with the result passed through FavUtils.insertFavDateItem and
 * NewsPlaceUtils.addAdPlaceItemsPaging before it reaches the adapter. onCreate builds a fixed
 * one-channel MultiChannel, wires the back and delete buttons, sets up the list and starts the
 * query. The delete button becomes visible only after a non-empty load; confirming its dialog
 * empties the list on screen and then clears history in the database. Tapping a row opens a detail
 * screen and records a click statistic, and onDestroy releases cached ad views and the
 * history-list ad slot.
 */
package com.zalriren.android.todayNews.activity;

import android.content.DialogInterface;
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
import android.view.View;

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
import com.zalriren.android.todayNews.newscard.view.MultiItemAdapter;
import com.zalriren.android.todayNews.newscard.view.RecyclerViewDecoration;
import com.zalriren.android.todayNews.stats.InfoStreamStatisticsPolicy;
import com.zalriren.android.todayNews.ui.favorite.FavUtils;
import com.zalriren.android.todayNews.widget.CustomDialog;
import com.zalriren.android.todayNews.widget.NewsCardPagerErrorView;
import com.zalriren.android.todayNews.widget.SwipeBackLayout;
import com.zalriren.android.todayNews.widget.ViewUtils;

import java.util.Collections;
import java.util.List;

/**
 * 浏览历史
 */
public class SmartInfoHistoryActivity extends BaseActivity implements View.OnClickListener, BaseMultiItemAdapter.OnRvItemEventListener {
    static final String TAG = "ActivitySmartInfoHistory";

    private RecyclerView mRecyclerView;
    private BaseMultiItemAdapter mMultiItemAdapter;
    private SmartInfoPage mSmartInfoPage;
    /**
     * Stays null until the query returns a non-empty list; it is the list handed to the adapter
     * after the extra items are added.
     */
    private List<InfoStreamNewsBean> mHisList;
    private NewsCardPagerErrorView mErrorView;
    private MultiChannel mMultiChannel;
    private View mBtnBack;
    /**
     * Kept as a field so onClick can compare view references and the query callback and delete
     * dialog can change its visibility.
     */
    private View mBtnDelete;

    /**
     * Builds a one-channel MultiChannel with fixed ids; it must run before initRecyclerView, which
     * passes mMultiChannel to the adapter, and before any click reads its ids.
     */
    private void initMultiChannel() {
        ChannelBean bean = new ChannelBean();
        bean.setId("ch_history");
        bean.setPositionId("pos_history");
        bean.setName("浏览历史");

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

        SmartInfoConfig config = SmartInfoStream.getInstance().getSmartInfoConfig();
        // Corner radius is always 4; label and title sizes come from the global params only when
        // those exist.
        SmartInfoWidgetParams infoWidgetParams = SmartInfoWidgetParams.obtain().setImageCornerRadius(4);
        SmartInfoWidgetParams globalInfoWidgetParams = config.getGlobalInfoWidgetParams();
        if (globalInfoWidgetParams != null) {
            infoWidgetParams.setTextSizeLabel(globalInfoWidgetParams.getTextSizeLabel());
            infoWidgetParams.setTextSizeTitle(globalInfoWidgetParams.getTextSizeTitle());
        }
        // Unlike the favorites page, setFavoritePage is not called and the plain MultiItemAdapter
        // is used.
        mSmartInfoPage = new SmartInfoPage();
        mSmartInfoPage.setSupportComBoxAvatar(true);
        mSmartInfoPage.setSupportDirectPlay(false);
        mSmartInfoPage.setSmartInfoWidgetParams(infoWidgetParams);
        mMultiItemAdapter = new MultiItemAdapter(this, mRecyclerView, mSmartInfoPage, mMultiChannel);
        mMultiItemAdapter.setOnRvItemEventListener(this);
        mRecyclerView.setAdapter(mMultiItemAdapter);
    }

    private void queryBaseNews() {
        mErrorView.showLoadingPage();
        DbUtils.queryHistory(new FnRunnable<List<InfoStreamNewsBean>>() {
            @Override
            protected void call(@NonNull List<InfoStreamNewsBean> newsList) {
                DebugLogUtil.d(TAG, "queryBaseNews " +CommonUtils.getListSize(newsList) );
                // On a null or empty result the "no history" page is shown and the delete button
                // keeps the visibility it has in the layout.
                if (!CommonUtils.isEmpty(newsList)) {
                    mErrorView.setGone();
                    mHisList = FavUtils.insertFavDateItem(newsList);
                    List<Integer> adInsertRule = InfoStreamManager.getInstance().getConfig().getHistoryListAd().getAdInsertRule();
                    NewsPlaceUtils.addAdPlaceItemsPaging(mHisList, adInsertRule, InfoStreamManager.getInstance().getConfig().getHistoryListAd().getAdId());
                    mMultiItemAdapter.addData(mHisList);
                    // The delete button is shown only here, so it appears only when there is
                    // history to clear.
                    mBtnDelete.setVisibility(View.VISIBLE);
                } else {
                    mErrorView.showLoadErrorPage("暂无浏览历史", R.drawable.smart_info_ic_nofile, null);
                }
            }
        });
    }

    /**
     * The confirming action is wired to the negative button slot, labelled "确定". The screen is
     * switched to the empty page and the adapter emptied before DbUtils.clearAllHistory is called.
     */
    private void showDeleteDialog() {
        new CustomDialog.Builder(this).setMessage("确定要清除全部浏览历史吗").setCancelable(true)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mErrorView.showLoadErrorPage("暂无浏览历史", R.drawable.smart_info_ic_nofile, null);
                        mMultiItemAdapter.setData(Collections.emptyList());
                        mBtnDelete.setVisibility(View.GONE);
                        DbUtils.clearAllHistory();
                    }
                }).create().show();
    }

    /**
     * CustomDetailActivity.start is tried first; when it returns false an implicit intent limited
     * to this app's package is started with request code 1. This class does not override
     * onActivityResult, so the returned result is not read here.
     */
    private void startDetailActivity(InfoStreamNewsBean newsBean) {
        final int start_type_widget = 3;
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
        // The favorites page sends 2 for this extra.
        intent.putExtra("start_scene", start_type_widget);
        DebugLogUtil.d(TAG, "startDetailActivity " + newsBean.getTitle());
        startActivityForResult(intent, 1);
    }

    // ==================================View.OnClickListener==================================
    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so they are told apart by reference.
        if (v == mBtnBack) {
            finish();
        } else if (v == mBtnDelete) {
            showDeleteDialog();
        }
    }

    //--------------------------------onCreate--------------------------------------------------
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
        setContentView(R.layout.smart_info_activity_history);
        SwipeBackLayout swipeBackLayout = findViewById(R.id.swipeBackLayout);
        // Swipe-back is disabled only when SDK_INT equals Android 8.0 (API 26) exactly.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            swipeBackLayout.setSwipeEnable(false);
        }

        // The channel, error view and both buttons must be set before queryBaseNews, whose
        // callback uses mErrorView and mBtnDelete.
        initMultiChannel();
        mErrorView = findViewById(R.id.errorPage);
        mBtnBack = findViewById(R.id.btnBack);
        mBtnBack.setOnClickListener(this);
        mBtnDelete = findViewById(R.id.btnDelete);
        mBtnDelete.setOnClickListener(this);
        initRecyclerView();
        queryBaseNews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases ad views cached by the page, then destroys the history-list ad id through
        // JJAdManager; a null id is dropped by asListExcludeNull.
        mSmartInfoPage.getAdSdkViewCache().destroy();
        JJAdManager.getInstance().onDestroy(CommonUtils.asListExcludeNull(new String[]{InfoStreamManager.getInstance().getConfig().getHistoryListAd().getAdId()}));
    }

    @Override
    public void onItemClick(boolean isListJumpOnePage, View view, NewsCardItem newsCardItem, int position, int subPos) {
        // Assumes every clicked item is an InfoStreamNewsBean; any other NewsCardItem type throws
        // ClassCastException.
        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) newsCardItem;
        startDetailActivity(newsBean);
        InfoStreamStatisticsPolicy.info_click(mMultiChannel, newsBean, 2);
    }

    @Override
    public void onItemExposure(View view, NewsCardItem newsCardItem, int position, int subPos) {
        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) newsCardItem;
        InfoStreamStatisticsPolicy.info_exp(mMultiChannel, newsBean, 2, true);
    }

    /**
     * Favorite toggles from history rows are ignored: neither the bean nor the database is updated
     * here.
     */
    @Override
    public void onClickFavorite(View view, NewsCardItem newsCardItem, boolean isFav, Runnable postDelayRunnable) {

    }

    @Override
    public void onItemMisLike(View view, NewsCardItem newsCardItem, int position, int subPos) {

    }
}
