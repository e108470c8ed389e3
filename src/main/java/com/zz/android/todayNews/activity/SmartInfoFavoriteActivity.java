/*
 * Shows the stored favorite news items as a card list with date items and ad placeholders mixed
 * in, and keeps each row's favorite state in step with the database and with the detail screen.
 * onCreate builds a fixed single-channel MultiChannel, then a SmartInfoPage and an
 * RvFavoritesAdapter that use it, then asks DbUtils for the favorites and fills the adapter from
 * the callback. The filled list is kept in mFavList, so a result from the detail screen can be
 * matched by customId to the same row and that row redrawn. Clicks and exposures are reported
 * against the favorites channel with scene value 2.
 */
package com.zz.android.todayNews.activity;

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
import com.zz.android.todayNews.newscard.view.RecyclerViewDecoration;
import com.zz.android.todayNews.stats.InfoStreamStatisticsPolicy;
import com.zz.android.todayNews.ui.favorite.FavUtils;
import com.zz.android.todayNews.ui.favorite.RvFavoritesAdapter;
import com.zz.android.todayNews.widget.NewsCardPagerErrorView;
import com.zz.android.todayNews.widget.SwipeBackLayout;
import com.zz.android.todayNews.widget.ViewUtils;

import java.util.List;

/**
 * 收藏列表
 */
public class SmartInfoFavoriteActivity extends BaseActivity implements View.OnClickListener, BaseMultiItemAdapter.OnRvItemEventListener {
    /**
     * Log tag for DebugLogUtil output.
     */
    static final String TAG = "ActivitySmartInfoFavorite";

    private NewsCardPagerErrorView mErrorView;
    private RecyclerView mRecyclerView;
    private BaseMultiItemAdapter mMultiItemAdapter;
    private MultiChannel mMultiChannel;
    private SmartInfoPage mSmartInfoPage;
    /**
     * The same list object handed to the adapter, holding news, inserted date items and ad
     * placeholders. It stays null when the query returns nothing, so lookups by customId then find
     * nothing.
     */
    private List<InfoStreamNewsBean> mFavList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
        setContentView(R.layout.smart_info_activity_favorite);
        SwipeBackLayout swipeBackLayout = (SwipeBackLayout) findViewById(R.id.swipeBackLayout);
        // Swipe-back is turned off only on API level 26 exactly; every other level keeps the
        // layout's default.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            swipeBackLayout.setSwipeEnable(false);
        }
        // Must run before initRecyclerView, because the adapter is constructed with mMultiChannel.
        initMultiChannel();
        mErrorView = (NewsCardPagerErrorView) findViewById(R.id.errorPage);
        findViewById(R.id.btnBack).setOnClickListener(this);
        initRecyclerView();
        // Needs mErrorView and the adapter to be set already, since the callback writes to both.
        queryBaseNews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mSmartInfoPage is created in initRecyclerView, so this relies on onCreate having reached
        // that step.
        mSmartInfoPage.getAdSdkViewCache().destroy();
        // Only the favorite-list ad id is released, the same id that queryBaseNews uses when
        // placing ads.
        List<String> adIds = CommonUtils.asListExcludeNull(new String[]{InfoStreamManager.getInstance().getConfig().getFavoriteListAd().getAdId()});
        JJAdManager.getInstance().onDestroy(adIds);
    }

    /**
     * Builds a local channel wrapping one synthetic ChannelBean. Its id and position id are what
     * the stats calls and the detail screen receive for every row on this page. Direct play is 0,
     * matching setSupportDirectPlay(false) on the page.
     */
    private void initMultiChannel() {
        ChannelBean baseChannel = new ChannelBean();
        baseChannel.setId("ch_fav");
        baseChannel.setPositionId("pos_fav");
        baseChannel.setName("收藏");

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
        // Card images always get a fixed corner radius of 4; only the text sizes come from the
        // global config.
        widgetParams.setImageCornerRadius(4);
        SmartInfoWidgetParams infoWidgetParams = smartInfoConfig.getGlobalInfoWidgetParams();
        // When no global widget params are configured, the obtained defaults keep their own label
        // and title sizes.
        if (infoWidgetParams != null) {
            widgetParams.setTextSizeLabel(infoWidgetParams.getTextSizeLabel());
            widgetParams.setTextSizeTitle(infoWidgetParams.getTextSizeTitle());
        }
        mSmartInfoPage = new SmartInfoPage();
        // Marks the page as the favorites list; the history screen leaves this unset.
        mSmartInfoPage.setFavoritePage(true);
        mSmartInfoPage.setSupportComBoxAvatar(true);
        mSmartInfoPage.setSupportDirectPlay(false);
        mSmartInfoPage.setSmartInfoWidgetParams(widgetParams);

        mMultiItemAdapter = new RvFavoritesAdapter(this, mRecyclerView, mSmartInfoPage, mMultiChannel);
        mMultiItemAdapter.setOnRvItemEventListener(this);
        mRecyclerView.setAdapter(mMultiItemAdapter);

    }

    private void queryBaseNews() {
        mErrorView.showLoadingPage();
        // The loading page stays up until this callback runs.
        DbUtils.queryFavorites(new FnRunnable<List<InfoStreamNewsBean>>() {
            @Override
            protected void call(@NonNull List<InfoStreamNewsBean> baseNewsBeans) {
                DebugLogUtil.d(TAG, "queryBaseNews " + CommonUtils.getListSize(baseNewsBeans));
                if (CommonUtils.isEmpty(baseNewsBeans)) {
                    // An empty or null result shows the empty-state page and leaves mFavList and
                    // the adapter untouched.
                    mErrorView.showLoadErrorPage("暂无收藏内容", R.drawable.smart_info_ic_nofile, null);
                } else {
                    mErrorView.setGone();

                    // Date items are inserted first, so the ad rule below counts positions in a
                    // list that already holds them.
                    mFavList = FavUtils.insertFavDateItem(baseNewsBeans);

                    // 广告
                    List<Integer> adInsertRule = InfoStreamManager.getInstance().getConfig().getFavoriteListAd().getAdInsertRule();
                    // Ad placeholders are added into mFavList in place, following the configured
                    // insert rule and ad id.
                    NewsPlaceUtils.addAdPlaceItemsPaging(mFavList, adInsertRule, InfoStreamManager.getInstance().getConfig().getFavoriteListAd().getAdId());

                    // The adapter receives mFavList itself, so indexes in mFavList are later used
                    // as adapter positions.
                    mMultiItemAdapter.addData(mFavList);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            finish();
        }
    }

    @Override
    public void onItemClick(boolean isAdapterItem, View v, NewsCardItem item, int position, int type) {
        // Each item sent here is treated as an InfoStreamNewsBean; the cast fails for any other
        // NewsCardItem type.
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
        InfoStreamNewsBean baseNewsBean = (InfoStreamNewsBean) item;
        DebugLogUtil.d(TAG, "onClickFavorite " + baseNewsBean.getTitle() + ", favStatus:" + favStatus);
        // The in-memory bean is updated before the database write, so the row shows the new state
        // at once. finishedCallback is passed on to DbUtils, and the row stays in the list when it
        // is unfavorited.
        baseNewsBean.setFavStatus(favStatus);
        DbUtils.updateFavorite(baseNewsBean, favStatus, finishedCallback);
        InfoStreamStatisticsPolicy.favorite(baseNewsBean, "favList", favStatus);
        if (favStatus == false) {
            Toast.makeText(getApplicationContext(), "已取消收藏", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemMisLike(View v, NewsCardItem item, int misLikePosition, int type) {

    }

    private void startDetailActivity(InfoStreamNewsBean baseNewsBean) {
        View clickView = null;
        // A true return from CustomDetailActivity.start means it handled the launch, and the
        // generic intent below is skipped.
        if (CustomDetailActivity.start(this, mMultiChannel.getPositionId(), mMultiChannel.getId(), baseNewsBean, false, false, clickView)) {
            return;
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse("smartapp://smartinfo/detail"));
        // Restricting the package keeps the detail URI resolved inside this app only.
        intent.setPackage(getPackageName());
        intent.putExtra("intent_pos_id", mMultiChannel.getPositionId());
        intent.putExtra("intent_adwebview_url", baseNewsBean.getClickUrl());
        intent.putExtra("intent_channel_id", baseNewsBean.getJjChannelId());
        intent.putExtra("intent_access_cp", baseNewsBean.getAccessCp());
        intent.putExtra("relation", false);
        // Scene 2 marks launches from favorites; the history screen uses 3.
        intent.putExtra("start_scene", 2);
        DebugLogUtil.d(TAG, "startDetailActivity " + baseNewsBean.getTitle() + ", isFavStatus:" + baseNewsBean.isFavStatus());
        // onActivityResult checks for this request code 1.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLogUtil.d(TAG, "onActivityResult requestCode:" + requestCode + ", resultCode:" + resultCode);
        // Acts only on request 1 with result code 1001 and a non-null intent that carries a
        // non-empty customId.
        if (requestCode == 1 && resultCode == 1001 && data != null) {
            String customId = data.getStringExtra("customId");
            DebugLogUtil.d(TAG, "onActivityResult " + data + ", customId:" + customId);
            if (!TextUtils.isEmpty(customId)) {
                Pair<Integer, InfoStreamNewsBean> findPair = findFavBeanByCustomId(customId);
                if (findPair != null) {
                    boolean oldFavStatus = findPair.second.isFavStatus();
                    // A missing favStatus extra defaults to the current value, so nothing changes.
                    // Example: the row at index 5 is favorited and the detail screen returns
                    // favStatus false. The bean is set to false, and only adapter position 5 is
                    // redrawn.
                    boolean newFavStatus = data.getBooleanExtra("favStatus", oldFavStatus);
                    DebugLogUtil.d(TAG, "onActivityResult oldFavStatus:" + oldFavStatus + ", newFavStatus:" + newFavStatus);
                    if (newFavStatus != oldFavStatus) {
                        findPair.second.setFavStatus(newFavStatus);
                        mMultiItemAdapter.notifyItemChanged(findPair.first);
                    }
                }
            }
        }
    }

    @Nullable
    private Pair<Integer, InfoStreamNewsBean> findFavBeanByCustomId(String customId) {
        // A linear scan returns the first entry whose customId equals the given one, as an index
        // and bean pair. It returns null when mFavList is null or empty or nothing matches.
        // customId must be non-null, since equals is called on it.
        Pair<Integer, InfoStreamNewsBean> pair = null;
        if (!CommonUtils.isEmpty(mFavList)) {
            for (int i = 0; i < mFavList.size(); i++) {
                InfoStreamNewsBean baseNewsBean = mFavList.get(i);
                if (customId.equals(baseNewsBean.getCustomId())) {
                    pair = new Pair<>(i, baseNewsBean);
                    break;
                }
            }
        }
        return pair;
    }

}
