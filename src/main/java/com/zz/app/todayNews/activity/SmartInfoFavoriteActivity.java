/*
 * Shows the user's saved news items in a list, lets them open an item or toggle whether it is
 * saved, and keeps rows in step with changes made on the detail page. onCreate builds a fixed
 * local channel, then the RecyclerView and its adapter, then starts the database query whose
 * callback fills the adapter. initMultiChannel must run before initRecyclerView because the
 * adapter is constructed with mMultiChannel. Item taps go through startDetailActivity with request
 * code 1, and onActivityResult uses findFavBeanByCustomId to locate the returned item in mFavList
 * and rebind only that row. onDestroy releases the page's ad view cache and the favorite-list ad
 * slot.
 */
package com.zz.app.todayNews.activity;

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
import com.zz.app.todayNews.newscard.view.RecyclerViewDecoration;
import com.zz.app.todayNews.stats.InfoStreamStatisticsPolicy;
import com.zz.app.todayNews.ui.favorite.FavUtils;
import com.zz.app.todayNews.ui.favorite.RvFavoritesAdapter;
import com.zz.app.todayNews.widget.NewsCardPagerErrorView;
import com.zz.app.todayNews.widget.SwipeBackLayout;
import com.zz.app.todayNews.widget.ViewUtils;

import java.util.List;

/**
 * Registered both as the back button's click listener and as the adapter's item event listener, so
 * every row callback below arrives here.
 */
public class SmartInfoFavoriteActivity extends BaseActivity
    implements View.OnClickListener, BaseMultiItemAdapter.OnRvItemEventListener {

  static final String TAG = "ActivitySmartInfoFavorite";

  /**
   * Holds the list as shown, after FavUtils.insertFavDateItem and ad placement, and stays null
   * until the query returns a non-empty result. Indexes found in it are passed straight to the
   * adapter as positions.
   */
  private List<InfoStreamNewsBean> mFavList;
  private MultiChannel mMultiChannel;
  private RecyclerView mRecyclerView;
  private BaseMultiItemAdapter mMultiItemAdapter;
  private NewsCardPagerErrorView mErrorView;
  /**
   * Kept so onDestroy can reach the ad view cache of the page built in initRecyclerView, so
   * onDestroy relies on initRecyclerView having run.
   */
  private SmartInfoPage mSmartInfoPage;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ViewUtils.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
    setContentView(R.layout.smart_info_activity_favorite);

    final SwipeBackLayout swipeBackLayout = findViewById(R.id.swipeBackLayout);
    // Swipe-to-go-back is turned off only on API 26 exactly; every other version keeps it enabled.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
      swipeBackLayout.setSwipeEnable(false);
    }

    // Must come before initRecyclerView, which passes mMultiChannel into the adapter; calling it
    // later would hand the adapter null.
    initMultiChannel();
    mErrorView = findViewById(R.id.errorPage);
    findViewById(R.id.btnBack).setOnClickListener(this);

    initRecyclerView();
    queryBaseNews();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Ad views held by this page's cache are released before the ad manager is told that the
    // favorite-list ad id is no longer in use.
    mSmartInfoPage.getAdSdkViewCache().destroy();

    JJAdManager.getInstance()
        .onDestroy(CommonUtils.asListExcludeNull(new String[]{InfoStreamManager.getInstance().getConfig()
            .getFavoriteListAd().getAdId()}));
  }

  /**
   * Builds a one-channel MultiChannel with a fixed id and position id, so clicks, exposures and
   * detail launches from this page are tagged with a favorites channel. Direct play is set to 0
   * here and is also turned off on the page in initRecyclerView.
   */
  private void initMultiChannel() {
    final ChannelBean channelBean = new ChannelBean();
    channelBean.setId("ch_fav");
    channelBean.setPositionId("pos_fav");
    channelBean.setName("收藏");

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
    // Image corners are fixed at radius 4. Label and title text sizes follow the global widget
    // params when those are configured; otherwise the values from obtain() are kept.
    final SmartInfoWidgetParams widgetParams = SmartInfoWidgetParams.obtain().setImageCornerRadius(4);
    final SmartInfoWidgetParams globalInfoWidgetParams = smartInfoConfig.getGlobalInfoWidgetParams();
    if (globalInfoWidgetParams != null) {
      widgetParams.setTextSizeLabel(globalInfoWidgetParams.getTextSizeLabel());
      widgetParams.setTextSizeTitle(globalInfoWidgetParams.getTextSizeTitle());
    }

    final SmartInfoPage smartInfoPage = mSmartInfoPage = new SmartInfoPage();
    // Marks the page as the favorites page, a flag the history screen does not set.
    smartInfoPage.setFavoritePage(true);
    smartInfoPage.setSupportComBoxAvatar(true);
    smartInfoPage.setSupportDirectPlay(false);
    smartInfoPage.setSmartInfoWidgetParams(widgetParams);

    final BaseMultiItemAdapter multiItemAdapter = mMultiItemAdapter = new RvFavoritesAdapter(this, mRecyclerView, smartInfoPage, mMultiChannel);
    multiItemAdapter.setOnRvItemEventListener(this);
    recyclerView.setAdapter(multiItemAdapter);
  }

  private void queryBaseNews() {
    // The loading view stays up until the callback below either hides it or replaces it with the
    // empty-state page.
    mErrorView.showLoadingPage();
    DbUtils.queryFavorites(new FnRunnable<List<InfoStreamNewsBean>>() {
      @Override
      protected void call(@NonNull List<InfoStreamNewsBean> bean) {
        DebugLogUtil.d(TAG, "queryBaseNews " + CommonUtils.getListSize(bean));
        if (!CommonUtils.isEmpty(bean)) {
          mErrorView.setGone();
          // The list returned by the date-item insertion becomes both mFavList and what the
          // adapter shows, so positions in mFavList line up with adapter positions.
          final List<InfoStreamNewsBean> favList = mFavList = FavUtils.insertFavDateItem(bean);

          // 设置广告
          final List<Integer> adInsertRule = InfoStreamManager.getInstance().getConfig().getFavoriteListAd()
              .getAdInsertRule();
          // Ad placement runs on that same list instance before addData, so whatever it changes in
          // the list is done before the adapter sees it. The rule and the ad id come from the
          // favorite-list ad config.
          NewsPlaceUtils.addAdPlaceItemsPaging(favList, adInsertRule,
              InfoStreamManager.getInstance().getConfig().getFavoriteListAd().getAdId());

          mMultiItemAdapter.addData(favList);
        } else {
          // An empty or missing result shows the no-favorites message and leaves mFavList unset.
          mErrorView.showLoadErrorPage("暂无收藏内容", R.drawable.smart_info_ic_nofile, null);
        }
      }
    });
  }

  @Override
  public void onClick(View v) {
    final int id = v.getId();
    if (id == R.id.btnBack) {
      finish();
    }
  }

  @Override
  public void onClickFavorite(View v, NewsCardItem newsCardItem, boolean isFavorite, final Runnable listener) {
    InfoStreamNewsBean bean = (InfoStreamNewsBean) newsCardItem;

    DebugLogUtil.d(TAG, "onClickFavorite " + bean.getTitle() + ", favStatus:" + isFavorite);
    bean.setFavStatus(isFavorite);
    DbUtils.updateFavorite(bean, isFavorite, listener);

    InfoStreamStatisticsPolicy.favorite(bean, "favList", isFavorite);

    if (!isFavorite) {
      Toast.makeText(getApplicationContext(), "已取消收藏", Toast.LENGTH_SHORT).show();
    }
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
   * Tries CustomDetailActivity first. Only when its start returns false does this build an
   * implicit intent for the detail scheme, limited to this app's package and sent with request
   * code 1, the code that onActivityResult checks.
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
    intent.putExtra("start_scene", 2);// 这用特殊的 2，指从收藏进入的详情页面
    DebugLogUtil.d(TAG, "startDetailActivity " + bean.getTitle() + ", isFavStatus:" + bean.isFavStatus());
    startActivityForResult(intent, 1);
  }

  /**
   * Scans mFavList linearly for the first item whose custom id equals customId and returns its
   * index together with the item. It returns null when the list is null, empty or has no match.
   * customId must be non-null, which the isEmpty check in onActivityResult ensures. Example: with
   * A, B, C and B matching, it returns (1, B).
   */
  @Nullable
  private Pair<Integer, InfoStreamNewsBean> findFavBeanByCustomId(String customId) {
    if (!CommonUtils.isEmpty(mFavList)) {
      for (int i = 0; i < mFavList.size(); i++) {
        InfoStreamNewsBean favBean = mFavList.get(i);
        if (customId.equals(favBean.getCustomId())) {
          return new Pair<>(i, favBean);
        }
      }
    }
    return null;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    DebugLogUtil.d(TAG, "onActivityResult requestCode:" + requestCode + ", resultCode:" + resultCode);
    // Only results for request code 1 with result code 1001 are handled; all other combinations
    // are ignored.
    if (1 == requestCode && 1001 == resultCode) {
      if (data != null) {
        String customId = data.getStringExtra("customId");
        DebugLogUtil.d(TAG, "onActivityResult " + data + ", customId:" + customId);
        if (!TextUtils.isEmpty(customId)) {
          Pair<Integer, InfoStreamNewsBean> pair = findFavBeanByCustomId(customId);
          if (pair != null) {
            final boolean oldFavStatus = pair.second.isFavStatus();
            // A missing favStatus extra defaults to the current value, so it changes nothing.
            // Example: the item at index 3 is saved (true) and the detail page returns false; the
            // bean is set to false and only row 3 is rebound.
            final boolean newFavStatus = data.getBooleanExtra("favStatus", oldFavStatus);
            DebugLogUtil.d(TAG, "onActivityResult " + "oldFavStatus:" + oldFavStatus + ", newFavStatus:" + newFavStatus);
            if (newFavStatus != oldFavStatus) {
              pair.second.setFavStatus(newFavStatus);
              mMultiItemAdapter.notifyItemChanged(pair.first);
            }
          }
        }
      }
    }
  }

}
