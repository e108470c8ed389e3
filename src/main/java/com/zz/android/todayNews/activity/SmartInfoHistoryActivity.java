/*
 * Shows the stored browsing history as a card list with date items and ad placeholders mixed in,
 * and lets the user clear all of it after a confirmation dialog. onCreate builds a fixed
 * single-channel MultiChannel, then a SmartInfoPage and a MultiItemAdapter that use it, then asks
 * DbUtils for the history and fills the adapter from the callback. The delete button becomes
 * visible only after a non-empty load and is hidden again when the history is cleared. A click
 * opens the detail screen with scene value 3, and clicks and exposures are reported against the
 * history channel.
 */
package com.zz.android.todayNews.activity;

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
import com.zz.android.todayNews.InfoStreamManager;
import com.zz.android.todayNews.R;
import com.zz.android.todayNews.SmartInfoConfig;
import com.zz.android.todayNews.SmartInfoPage;
import com.zz.android.todayNews.SmartInfoStream;
import com.zz.android.todayNews.SmartInfoWidgetParams;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.util.CommonUtils;
import com.zz.android.todayNews.db.DbUtils;
import com.zz.android.todayNews.entity.ChannelBean;
import com.zz.android.todayNews.entity.InfoStreamNewsBean;
import com.zz.android.todayNews.entity.MultiChannel;
import com.zz.android.todayNews.entity.NewsCardItem;
import com.zz.android.todayNews.newscard.FnRunnable;
import com.zz.android.todayNews.newscard.NewsPlaceUtils;
import com.zz.android.todayNews.newscard.view.BaseMultiItemAdapter;
import com.zz.android.todayNews.newscard.view.MultiItemAdapter;
import com.zz.android.todayNews.newscard.view.RecyclerViewDecoration;
import com.zz.android.todayNews.stats.InfoStreamStatisticsPolicy;
import com.zz.android.todayNews.ui.favorite.FavUtils;
import com.zz.android.todayNews.widget.CustomDialog;
import com.zz.android.todayNews.widget.NewsCardPagerErrorView;
import com.zz.android.todayNews.widget.SwipeBackLayout;
import com.zz.android.todayNews.widget.ViewUtils;

import java.util.Collections;
import java.util.List;

public class SmartInfoHistoryActivity extends BaseActivity implements View.OnClickListener, BaseMultiItemAdapter.OnRvItemEventListener {
    static final String TAG = "ActivitySmartInfoHistory";

    private NewsCardPagerErrorView mErrorView;
    private RecyclerView mRecyclerView;
    private BaseMultiItemAdapter mMultiItemAdapter;
    private MultiChannel mMultiChannel;
    private SmartInfoPage mSmartInfoPage;
    /**
     * Holds news, inserted date items and ad placeholders, and is the list handed to the adapter.
     * It stays null if the query returns nothing.
     */
    private List<InfoStreamNewsBean> mHisList;
    private View mBtnBack;
    /**
     * onClick compares buttons by reference, so both button fields must be set before any click
     * arrives.
     */
    private View mBtnDelete;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
        setContentView(R.layout.smart_info_activity_history);
        SwipeBackLayout swipeBackLayout = (SwipeBackLayout) findViewById(R.id.swipeBackLayout);
        // Swipe-back is turned off only on API level 26 exactly.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            swipeBackLayout.setSwipeEnable(false);
        }
        // Must run before initRecyclerView, because the adapter is constructed with mMultiChannel.
        initMultiChannel();
        mErrorView = (NewsCardPagerErrorView) findViewById(R.id.errorPage);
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
        // Relies on mSmartInfoPage from initRecyclerView. Only the history-list ad id is released,
        // matching the id used for ad placement.
        mSmartInfoPage.getAdSdkViewCache().destroy();
        List<String> adIds = CommonUtils.asListExcludeNull(new String[]{InfoStreamManager.getInstance().getConfig().getHistoryListAd().getAdId()});
        JJAdManager.getInstance().onDestroy(adIds);
    }

    /**
     * Builds a local channel wrapping one synthetic ChannelBean. Its id and position id are passed
     * to the stats calls and to the detail screen for every row.
     */
    private void initMultiChannel() {
        ChannelBean baseChannel = new ChannelBean();
        baseChannel.setId("ch_history");
        baseChannel.setPositionId("pos_history");
        baseChannel.setName("浏览历史");

        MultiChannel multiChannel = new MultiChannel();
        multiChannel.setId(baseChannel.getId());
        multiChannel.addChannel(baseChannel);
        multiChannel.setPositionId(baseChannel.getPositionId());
        multiChannel.setName(baseChannel.getName());
        multiChannel.setDirectPlay(0);

        mMultiChannel = multiChannel;
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerViewDecoration itemDecoration = new RecyclerViewDecoration(this);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        SmartInfoConfig smartInfoConfig = SmartInfoStream.getInstance().getSmartInfoConfig();
        SmartInfoWidgetParams widgetParams = SmartInfoWidgetParams.obtain();
        widgetParams.setImageCornerRadius(4);
        SmartInfoWidgetParams infoWidgetParams = smartInfoConfig.getGlobalInfoWidgetParams();
        // Without global widget params, the obtained defaults keep their own text sizes; the
        // corner radius of 4 is always applied.
        if (infoWidgetParams != null) {
            widgetParams.setTextSizeLabel(infoWidgetParams.getTextSizeLabel());
            widgetParams.setTextSizeTitle(infoWidgetParams.getTextSizeTitle());
        }
        // Unlike the favorites screen, this page is not marked as a favorite page.
        mSmartInfoPage = new SmartInfoPage();
        mSmartInfoPage.setSupportComBoxAvatar(true);
        mSmartInfoPage.setSupportDirectPlay(false);
        mSmartInfoPage.setSmartInfoWidgetParams(widgetParams);

        mMultiItemAdapter = new MultiItemAdapter(this, mRecyclerView, mSmartInfoPage, mMultiChannel);
        mMultiItemAdapter.setOnRvItemEventListener(this);
        mRecyclerView.setAdapter(mMultiItemAdapter);

    }

    private void queryBaseNews() {
        mErrorView.showLoadingPage();
        DbUtils.queryHistory(new FnRunnable<List<InfoStreamNewsBean>>() {
            @Override
            protected void call(@NonNull List<InfoStreamNewsBean> baseNewsBeans) {
                DebugLogUtil.d(TAG, "queryBaseNews " + CommonUtils.getListSize(baseNewsBeans));
                // An empty or null result shows the empty-state page, and the delete button is not
                // made visible.
                if (CommonUtils.isEmpty(baseNewsBeans)) {
                    mErrorView.showLoadErrorPage("暂无浏览历史", R.drawable.smart_info_ic_nofile, null);
                } else {
                    mErrorView.setGone();

                    // Date items go in before ad placeholders, so the ad insert rule counts
                    // positions in a list that already holds them.
                    mHisList = FavUtils.insertFavDateItem(baseNewsBeans);

                    // 广告
                    List<Integer> adInsertRule = InfoStreamManager.getInstance().getConfig().getHistoryListAd().getAdInsertRule();
                    NewsPlaceUtils.addAdPlaceItemsPaging(mHisList, adInsertRule, InfoStreamManager.getInstance().getConfig().getHistoryListAd().getAdId());


                    mMultiItemAdapter.addData(mHisList);

                    // Clearing is offered only once there is something to clear.
                    mBtnDelete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        } else if (v == mBtnDelete) {
            showDeleteDialog();
        }
    }

    @Override
    public void onItemClick(boolean isAdapterItem, View v, NewsCardItem item, int position, int type) {
        // Each item sent here is treated as an InfoStreamNewsBean; the cast fails for other item
        // types.
        InfoStreamNewsBean baseNewsBean = (InfoStreamNewsBean) item;
        startDetailActivity(baseNewsBean);
        InfoStreamStatisticsPolicy.info_click(mMultiChannel, baseNewsBean, 2);
    }

    @Override
    public void onItemExposure(View v, NewsCardItem item, int position, int type) {
        InfoStreamNewsBean baseNewsBean = (InfoStreamNewsBean) item;
        InfoStreamStatisticsPolicy.info_exp(mMultiChannel, baseNewsBean, 2, true);
    }

    @Override
    public void onClickFavorite(View v, NewsCardItem item, boolean favStatus, Runnable finishedCallback) {

    }

    @Override
    public void onItemMisLike(View v, NewsCardItem item, int misLikePosition, int type) {

    }

    private void startDetailActivity(InfoStreamNewsBean baseNewsBean) {
        View clickView = null;
        // A true return means CustomDetailActivity handled the launch, and the generic intent is
        // skipped.
        if (CustomDetailActivity.start(this, mMultiChannel.getPositionId(), mMultiChannel.getId(), baseNewsBean, false, false, clickView)) {
            return;
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse("smartapp://smartinfo/detail"));
        // Restricting the package keeps the detail URI resolved inside this app.
        intent.setPackage(getPackageName());
        intent.putExtra("intent_pos_id", mMultiChannel.getPositionId());
        intent.putExtra("intent_adwebview_url", baseNewsBean.getClickUrl());
        intent.putExtra("intent_channel_id", baseNewsBean.getJjChannelId());
        intent.putExtra("intent_access_cp", baseNewsBean.getAccessCp());
        intent.putExtra("relation", false);
        // Scene 3 marks launches from history; the favorites screen uses 2.
        intent.putExtra("start_scene", 3);
        DebugLogUtil.d(TAG, "startDetailActivity " + baseNewsBean.getTitle());
        startActivityForResult(intent, 1);
    }

    private void showDeleteDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("确定要清除全部浏览历史吗").setCancelable(true).
                setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The screen switches to the empty state and the adapter is emptied before
                        // the database is cleared, so the list disappears without waiting on
                        // DbUtils.
                        mErrorView.showLoadErrorPage("暂无浏览历史", R.drawable.smart_info_ic_nofile, null);
                        // Replaces the adapter's data with the shared immutable empty list.
                        mMultiItemAdapter.setData(Collections.EMPTY_LIST);
                        mBtnDelete.setVisibility(View.GONE);

                        // Deletes the stored history records after the UI has already been reset.
                        DbUtils.clearAllHistory();
                    }
                });
        builder.create().show();
    }

}
