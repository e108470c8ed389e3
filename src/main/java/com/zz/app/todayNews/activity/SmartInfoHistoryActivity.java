/*
 * Shows the user's browsing history as a list, with the same channel setup, ad placement and
 * detail launching as the favorites screen, plus a delete button that clears the whole history.
 * onCreate wires the back and delete buttons and builds a fixed local channel before the
 * RecyclerView, so the adapter receives it, then starts the database query. The query callback
 * fills the adapter and reveals the delete button only when there is history. Confirming the
 * delete dialog empties the adapter and hides the button before DbUtils is asked to clear the
 * stored history. onDestroy releases the page's ad view cache and the history-list ad slot.
 */
package com.zz.app.todayNews.activity;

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
import com.zz.app.todayNews.InfoStreamManager;
import com.zz.app.todayNews.R;
import com.zz.app.todayNews.SmartInfoConfig;
import com.zz.app.todayNews.SmartInfoPage;
import com.zz.app.todayNews.SmartInfoStream;
import com.zz.app.todayNews.SmartInfoWidgetParams;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.db.DbUtils;
import com.zz.app.todayNews.entity.ChannelBean;
import com.zz.app.todayNews.entity.InfoStreamNewsBean;
import com.zz.app.todayNews.entity.MultiChannel;
import com.zz.app.todayNews.entity.NewsCardItem;
import com.zz.app.todayNews.newscard.FnRunnable;
import com.zz.app.todayNews.newscard.NewsPlaceUtils;
import com.zz.app.todayNews.newscard.view.BaseMultiItemAdapter;
import com.zz.app.todayNews.newscard.view.MultiItemAdapter;
import com.zz.app.todayNews.newscard.view.RecyclerViewDecoration;
import com.zz.app.todayNews.stats.InfoStreamStatisticsPolicy;
import com.zz.app.todayNews.ui.favorite.FavUtils;
import com.zz.app.todayNews.widget.CustomDialog;
import com.zz.app.todayNews.widget.NewsCardPagerErrorView;
import com.zz.app.todayNews.widget.SwipeBackLayout;
import com.zz.app.todayNews.widget.ViewUtils;

import java.util.Collections;
import java.util.List;

public class SmartInfoHistoryActivity extends BaseActivity
    implements View.OnClickListener, BaseMultiItemAdapter.OnRvItemEventListener {

  static final String TAG = "ActivitySmartInfoHistory";

  private List<InfoStreamNewsBean> mHisList;
  private MultiChannel mMultiChannel;
  private RecyclerView mRecyclerView;
  private BaseMultiItemAdapter mMultiItemAdapter;
  private NewsCardPagerErrorView mErrorView;
  /**
   * Kept as fields so onClick can tell the two buttons apart by identity, and so the query
   * callback and the dialog can show or hide the delete button.
   */
  private View mBtnBack, mBtnDelete;
  private SmartInfoPage mSmartInfoPage;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ViewUtils.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
    setContentView(R.layout.smart_info_activity_history);

    final SwipeBackLayout swipeBackLayout = findViewById(R.id.swipeBackLayout);
    // Swipe back is disabled only on API 26 exactly.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
      swipeBackLayout.setSwipeEnable(false);
    }

    // Runs before initRecyclerView because the adapter is constructed with mMultiChannel.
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
    // The ad view cache is destroyed first, then the history-list ad id is released with the ad
    // manager.
    mSmartInfoPage.getAdSdkViewCache().destroy();

    JJAdManager.getInstance()
        .onDestroy(CommonUtils.asListExcludeNull(new String[]{InfoStreamManager.getInstance().getConfig()
            .getHistoryListAd().getAdId()}));
  }

  /**
   * Fixed history channel used to tag clicks, exposures and detail launches from this screen.
   * Direct play is off both here and on the page.
   */
  private void initMultiChannel() {
    final ChannelBean channelBean = new ChannelBean();
    channelBean.setId("ch_history");
    channelBean.setPositionId("pos_history");
    channelBean.setName("浏览历史");

    final MultiChannel multiChannel = new MultiChannel();
    multiChannel.setId(channelBean.getId());
    multiChannel.addChannel(channelBean);
    multiChannel.setPositionId(channelBean.getPositionId());
    multiChannel.setName(channelBean.getName());
    multiChannel.setDirectPlay(0);
    this.mMultiChannel = multiChannel;
  }

  private void initRecyclerView() {
    final RecyclerView recyclerView = mRecyclerView = findViewById(R.id.recyclerView);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
    RecyclerView.ItemDecoration decoration = new RecyclerViewDecoration(this);
    recyclerView.addItemDecoration(decoration);
    recyclerView.setItemAnimator(new DefaultItemAnimator());

    final SmartInfoConfig smartInfoConfig = SmartInfoStream.getInstance().getSmartInfoConfig();
    final SmartInfoWidgetParams widgetParams = SmartInfoWidgetParams.obtain().setImageCornerRadius(4);
    final SmartInfoWidgetParams globalInfoWidgetParams = smartInfoConfig.getGlobalInfoWidgetParams();
    if (globalInfoWidgetParams != null) {
      widgetParams.setTextSizeLabel(globalInfoWidgetParams.getTextSizeLabel());
      widgetParams.setTextSizeTitle(globalInfoWidgetParams.getTextSizeTitle());
    }

    // Unlike the favorites screen, the page is not flagged as a favorites page, and a plain
    // MultiItemAdapter is used.
    final SmartInfoPage smartInfoPage = mSmartInfoPage = new SmartInfoPage();
    smartInfoPage.setSupportComBoxAvatar(true);
    smartInfoPage.setSupportDirectPlay(false);
    smartInfoPage.setSmartInfoWidgetParams(widgetParams);

    final BaseMultiItemAdapter multiItemAdapter = mMultiItemAdapter = new MultiItemAdapter(this, mRecyclerView, smartInfoPage, mMultiChannel);
    multiItemAdapter.setOnRvItemEventListener(this);
    recyclerView.setAdapter(multiItemAdapter);
  }

  private void queryBaseNews() {
    // The loading view stays until the callback hides it or shows the empty state.
    mErrorView.showLoadingPage();
    DbUtils.queryHistory(new FnRunnable<List<InfoStreamNewsBean>>() {
      @Override
      protected void call(@NonNull List<InfoStreamNewsBean> bean) {
        DebugLogUtil.d(TAG, "queryBaseNews " + CommonUtils.getListSize(bean));
        if (!CommonUtils.isEmpty(bean)) {
          mErrorView.setGone();
          // Date items are inserted first. Ad placement then runs on the returned list before it
          // reaches the adapter, using the history-list ad rule and id.
          final List<InfoStreamNewsBean> hisList = mHisList = FavUtils.insertFavDateItem(bean);

          // 设置广告
          final List<Integer> adInsertRule = InfoStreamManager.getInstance().getConfig().getHistoryListAd()
              .getAdInsertRule();
          NewsPlaceUtils.addAdPlaceItemsPaging(hisList, adInsertRule,
              InfoStreamManager.getInstance().getConfig().getHistoryListAd().getAdId());

          mMultiItemAdapter.addData(hisList);

          // The delete button is made visible only when there is history to clear; the empty
          // branch leaves it as the layout set it.
          mBtnDelete.setVisibility(View.VISIBLE);
        } else {
          mErrorView.showLoadErrorPage("暂无浏览历史", R.drawable.smart_info_ic_nofile, null);
        }
      }
    });
  }

  @Override
  public void onClick(View v) {
    // Buttons are matched by view identity rather than by id, so mBtnBack and mBtnDelete must be
    // set in onCreate before any click.
    if (v == mBtnBack) {
      finish();
    } else if (v == mBtnDelete) {
      showDeleteDialog();
    }
  }

  private void showDeleteDialog() {
    // The clearing action sits in the negative-button slot under the confirm label, so tapping it
    // clears the history. Cancelling the dialog leaves history untouched.
    new CustomDialog.Builder(this)
        .setMessage("确定要清除全部浏览历史吗")
        .setCancelable(true)
        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // The screen switches to the empty state and the delete button is hidden before
            // DbUtils.clearAllHistory is called.
            dialog.dismiss();
            mErrorView.showLoadErrorPage("暂无浏览历史", R.drawable.smart_info_ic_nofile, null);
            mMultiItemAdapter.setData(Collections.EMPTY_LIST);
            mBtnDelete.setVisibility(View.GONE);
            DbUtils.clearAllHistory();
          }
        })
        .create()
        .show();
  }

  @Override
  public void onClickFavorite(View v, NewsCardItem newsCardItem, boolean isFavorite, Runnable listener) {

  }

  @Override
  public void onItemMisLike(View view, NewsCardItem item, int position, int viewType) {

  }

  @Override
  public void onItemClick(boolean isAdContent, View view, NewsCardItem newsCardItem, int position, int viewType) {
    final InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) newsCardItem;
    startDetailActivity(infoStreamNewsBean);
    InfoStreamStatisticsPolicy.info_click(mMultiChannel, infoStreamNewsBean, 2);
  }

  @Override
  public void onItemExposure(View view, NewsCardItem newsCardItem, int position, int viewType) {
    final InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) newsCardItem;
    InfoStreamStatisticsPolicy.info_exp(mMultiChannel, infoStreamNewsBean, 2, true);
  }

  /**
   * Falls back to the implicit detail intent only when CustomDetailActivity.start returns false.
   * Request code 1 is used, but this class does not override onActivityResult, so changes made on
   * the detail page are not applied back to rows here.
   */
  private void startDetailActivity(InfoStreamNewsBean bean) {
    boolean startStatus = CustomDetailActivity.start(this, mMultiChannel.getPositionId(), mMultiChannel.getId(), bean, false, false, null);
    if (startStatus) {
      return;
    }
    Intent intent = new Intent();
    intent.setData(Uri.parse("smartapp://smartinfo/detail"));
    intent.setPackage(getPackageName());
    intent.putExtra("intent_pos_id", mMultiChannel.getPositionId());
    intent.putExtra("intent_adwebview_url", bean.getClickUrl());
    intent.putExtra("intent_channel_id", bean.getJjChannelId());
    intent.putExtra("intent_access_cp", bean.getAccessCp());
    intent.putExtra("relation", false);
    intent.putExtra("start_scene", 3);// 这用特殊的 3，指从浏览历史进入的详情页面
    DebugLogUtil.d(TAG, "startDetailActivity " + bean.getTitle());
    startActivityForResult(intent, 1);
  }
}
