/*
 * Shows the browsing-history list with the same flow as the favorites screen: a fixed channel,
 * page settings, a MultiItemAdapter and a database query. The history ad config supplies the ad
 * insert rule and ad id. The delete button is shown only after a non-empty load. Confirming the
 * dialog empties the list on screen, hides the button and clears the history in the database. Item
 * clicks open a detail screen with request code 1 and record statistics. Favorite toggles and "not
 * interested" events do nothing here.
 */
package com.zalriren.app.todayNews.activity;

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
import com.zalriren.app.todayNews.newscard.view.MultiItemAdapter;
import com.zalriren.app.todayNews.newscard.view.RecyclerViewDecoration;
import com.zalriren.app.todayNews.stats.InfoStreamStatisticsPolicy;
import com.zalriren.app.todayNews.ui.favorite.FavUtils;
import com.zalriren.app.todayNews.widget.CustomDialog;
import com.zalriren.app.todayNews.widget.NewsCardPagerErrorView;
import com.zalriren.app.todayNews.widget.SwipeBackLayout;
import com.zalriren.app.todayNews.widget.ViewUtils;

import java.util.Collections;
import java.util.List;

/**
 * 浏览历史界面
 */
public class SmartInfoHistoryActivity extends BaseActivity implements View.OnClickListener, BaseMultiItemAdapter.OnRvItemEventListener {

    static final String TAG = "ActivitySmartInfoHistory";
    private RecyclerView mRecyclerView;
    private BaseMultiItemAdapter mMultiItemAdapter;
    /**
     * Stays null until the query returns a non-empty result, and then holds the list given to the
     * adapter, including inserted date and ad items.
     */
    private List<InfoStreamNewsBean> mHisList;
    private NewsCardPagerErrorView mErrorView;
    private MultiChannel mMultiChannel;
    private SmartInfoPage mSmartInfoPage;
    /**
     * Both buttons are kept as fields so onClick can tell them apart by reference.
     */
    private View mBtnBack;
    private View mBtnDelete;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
        setContentView(R.layout.smart_info_activity_history);
        SwipeBackLayout swipeBackLayout = findViewById(R.id.swipeBackLayout);
        // Swipe-back is disabled only when SDK_INT equals O exactly.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            swipeBackLayout.setSwipeEnable(false);
        }
        // This must run before initRecyclerView, which passes mMultiChannel to the adapter.
        initMultiChannel();
        mErrorView = findViewById(R.id.errorPage);
        mBtnBack = findViewById(R.id.btnBack);
        mBtnBack.setOnClickListener(this);
        mBtnDelete = findViewById(R.id.btnDelete);
        mBtnDelete.setOnClickListener(this);
        initRecyclerView();
        queryBaseNews();
    }

    /**
     * A single-channel MultiChannel with fixed id "ch_history", shared by the adapter, statistics
     * and detail launch.
     */
    private void initMultiChannel() {
        ChannelBean channelBean = new ChannelBean();
        channelBean.setId("ch_history");
        channelBean.setPositionId("pos_history");
        channelBean.setName("浏览历史");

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

        final SmartInfoConfig smartInfoConfig = SmartInfoStream.getInstance().getSmartInfoConfig();
        SmartInfoWidgetParams smartInfoWidgetParams = SmartInfoWidgetParams.obtain()
                .setImageCornerRadius(4);
        SmartInfoWidgetParams globalWidgetParams = smartInfoConfig.getGlobalInfoWidgetParams();
        if (globalWidgetParams != null) {
            smartInfoWidgetParams.setTextSizeLabel(globalWidgetParams.getTextSizeLabel());
            smartInfoWidgetParams.setTextSizeTitle(globalWidgetParams.getTextSizeTitle());
        }

        // Unlike the favorites screen, setFavoritePage is not called, and a plain MultiItemAdapter
        // is used.
        SmartInfoPage smartInfoPage = new SmartInfoPage();
        mSmartInfoPage = smartInfoPage;
        smartInfoPage.setSupportComBoxAvatar(true);
        smartInfoPage.setSupportDirectPlay(false);
        smartInfoPage.setSmartInfoWidgetParams(smartInfoWidgetParams);
        mMultiItemAdapter = new MultiItemAdapter(this, mRecyclerView
                , smartInfoPage, mMultiChannel);
        mMultiItemAdapter.setOnRvItemEventListener(this);
        mRecyclerView.setAdapter(mMultiItemAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad view cache, then tells JJAdManager to destroy the history-list ad id.
        mSmartInfoPage.getAdSdkViewCache().destroy();
        JJAdManager.getInstance().onDestroy(CommonUtils.asListExcludeNull(new String[]{
                InfoStreamManager.getInstance().getConfig().getHistoryListAd().getAdId()}));
    }

    private void queryBaseNews() {
        // The loading page stays up until the callback hides it or shows the empty-state page.
        mErrorView.showLoadingPage();
        DbUtils.queryHistory(new FnRunnable<List<InfoStreamNewsBean>>() {
            @Override
            protected void call(@NonNull List<InfoStreamNewsBean> response) {
                DebugLogUtil.d(TAG, "queryBaseNews " + CommonUtils.getListSize(response));
                if (!CommonUtils.isEmpty(response)) {
                    mErrorView.setGone();
                    mHisList = FavUtils.insertFavDateItem(response);
                    List<Integer> adInsertRule = InfoStreamManager.getInstance().getConfig().getHistoryListAd().getAdInsertRule();
                    // The ad placeholders are inserted into mHisList itself, using the history
                    // ad's insert rule and ad id.
                    NewsPlaceUtils.addAdPlaceItemsPaging(mHisList, adInsertRule,
                            InfoStreamManager.getInstance().getConfig().getHistoryListAd().getAdId());
                    mMultiItemAdapter.addData(mHisList);
                    // The delete button becomes visible only on this path, so there is something
                    // to delete.
                    mBtnDelete.setVisibility(View.VISIBLE);
                    return;
                }
                // On an empty result the empty-state page is shown and the delete button is left
                // as it is.
                mErrorView.showLoadErrorPage("暂无浏览历史", R.drawable.smart_info_ic_nofile, null);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Compared by reference with the stored views rather than by view id.
        if (v == mBtnBack) {
            finish();
        } else if (v == mBtnDelete) {
            showDeleteDialog();
        }
    }

    /**
     * The dialog has one button, labelled 确定, attached as the negative button, and it is
     * cancelable, so dismissing it any other way keeps the history.
     */
    private void showDeleteDialog() {
        CustomDialog dialog = new CustomDialog.Builder(this)
                .setMessage("确定要清除全部浏览历史吗")
                .setCancelable(true)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The screen switches to the empty state and the adapter is emptied before
                        // DbUtils.clearAllHistory runs. mHisList is not reset.
                        mErrorView.showLoadErrorPage("暂无浏览历史", R.drawable.smart_info_ic_nofile, null);
                        mMultiItemAdapter.setData(Collections.EMPTY_LIST);
                        mBtnDelete.setVisibility(View.GONE);
                        DbUtils.clearAllHistory();
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    public void onItemExposure(View targetView, NewsCardItem itemData, int position, int subPosition) {
        InfoStreamNewsBean item = (InfoStreamNewsBean) itemData;
        InfoStreamStatisticsPolicy.info_exp(mMultiChannel, item
                , 2, true);
    }

    @Override
    public void onItemClick(boolean onlyClickImageOrTitle, View targetView, NewsCardItem itemData, int position, int subPosition) {
        InfoStreamNewsBean item = (InfoStreamNewsBean) itemData;
        startDetailActivity(item);
        InfoStreamStatisticsPolicy.info_click(mMultiChannel, item, 2);
    }

    /**
     * Favorite toggles are ignored on the history screen.
     */
    @Override
    public void onClickFavorite(View view, NewsCardItem itemData, boolean isFav, Runnable runAfterAnimation) {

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
        // Scene 3 identifies the history list; favorites send 2.
        newsDetailIntent.putExtra("start_scene", 3);
        DebugLogUtil.d(TAG, "startDetailActivity " + item.getTitle());
        // Request code 1 matches the favorites screen, but this class has no onActivityResult
        // handling of its own.
        startActivityForResult(newsDetailIntent, 1);
    }

    /**
     * "Not interested" events are ignored on this screen.
     */
    @Override
    public void onItemMisLike(View view, NewsCardItem itemData, int position, int subPosition) {

    }
}
