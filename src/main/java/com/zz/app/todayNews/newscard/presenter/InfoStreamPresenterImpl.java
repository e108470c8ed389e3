/*
 * Drives one channel's news feed list. It builds a RecyclerView adapter over a shared item list,
 * then loads data on tagged background workers when the channel is entered, on top and bottom
 * refresh, and when trimming after a scroll ends. Every result is posted to a main-thread handler
 * that replaces the list contents, appends a footer item on success and notifies the adapter. A
 * static dispatcher routes item clicks to detail pages, ad handling, app downloads or a toast, and
 * touch coordinates are kept for click-monitor macros. onCardCreate or onCardResume must run
 * first, because the update paths use the adapter they create.
 */
package com.zz.app.todayNews.newscard.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.JJAdManager;
import com.zz.app.todayNews.AdSdKWrapper;
import com.zz.app.todayNews.InfoStreamManager;
import com.zz.app.todayNews.R;
import com.zz.app.todayNews.SmartInfoPage;
import com.zz.app.todayNews.SmartInfoStream;
import com.zz.app.todayNews.SmartInfoWidgetParams;
import com.zz.app.todayNews.activity.CustomDetailActivity;
import com.zz.app.todayNews.activity.SmartInfoCpuRecChannelActivity;
import com.zz.app.todayNews.appdownload.AppDownloadControlManager;
import com.zz.app.todayNews.appdownload.AppDownloadController;
import com.zz.app.todayNews.baiducpu.CpuNativeCardItem;
import com.zz.app.todayNews.baiducpu.CpuNativeDataLoader;
import com.zz.app.todayNews.common.data.DataCache;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.network.utils.NetWorkUtils;
import com.zz.app.todayNews.common.thread.Worker;
import com.zz.app.todayNews.common.thread.WorkerPool;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.common.util.DeviceUtils;
import com.zz.app.todayNews.db.DbUtils;
import com.zz.app.todayNews.download.DownloadLayout;
import com.zz.app.todayNews.entity.AppDownStatus;
import com.zz.app.todayNews.entity.ChannelBean;
import com.zz.app.todayNews.entity.FullscreenVideo;
import com.zz.app.todayNews.entity.IBaseNews;
import com.zz.app.todayNews.entity.InfoStreamNewsBean;
import com.zz.app.todayNews.entity.MultiChannel;
import com.zz.app.todayNews.entity.NewsCardItem;
import com.zz.app.todayNews.entity.NewsCardItemAd;
import com.zz.app.todayNews.entity.NewsEntry;
import com.zz.app.todayNews.macroreplace.MacroReplaceBean;
import com.zz.app.todayNews.newscard.InfoStreamDataRefresh;
import com.zz.app.todayNews.newscard.bean.BottomBean;
import com.zz.app.todayNews.newscard.cache.AdViewCache;
import com.zz.app.todayNews.newscard.item.CardsItemBaseViewHolder;
import com.zz.app.todayNews.newscard.model.Result;
import com.zz.app.todayNews.newscard.view.RecyclerViewAdapter;
import com.zz.app.todayNews.newscard.view.RecyclerViewBaseAdapter;
import com.zz.app.todayNews.stats.BehaviorAnalysisManager;
import com.zz.app.todayNews.stats.InfoStreamStatisticsPolicy;
import com.zz.app.todayNews.widget.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoStreamPresenterImpl implements InfoStreamPresenter {

    /**
     * Built from the channel name, so log lines from presenters of different channels can be told
     * apart.
     */
    private final String TAG;

    private Context mContext;
    private final SmartInfoPage mSmartInfoPage;
    private final MultiChannel mChannel;//频道
    /**
     * The same list object is handed to the adapter in initAdapter, so every update clears and
     * refills it in place rather than assigning a new list. Updates are posted through
     * mMainHandler to run on the main thread. When a footer BottomBean is present it is the last
     * element, and getDataCount and getLastEntry rely on that.
     */
    private List<NewsCardItem> mData = new ArrayList<>();

    private final NewsCardViewCallback mCallback;

    /**
     * Stays null until initAdapter runs; the update and autoplay paths call it without a null
     * check, except updateUIFromResume.
     */
    private RecyclerViewAdapter mAdapter;
    /**
     * Workers are looked up by the tag strings below, which lets the refresh methods refuse a
     * second request while a worker with the same tag is still held by the pool.
     */
    private WorkerPool mWorkerPool;
    /**
     * Bound to the main looper; worker results reach the list and the adapter only through posts
     * to this handler.
     */
    private Handler mMainHandler;

    @Deprecated
    private boolean mIsEnterRefreshed = false;
    /**
     * Passed unchanged to the data helper's top and bottom network refreshes; a change applies
     * from the next refresh.
     */
    private int mContainerType = 1;//容器类型
    /**
     * Forwarded to every cache read and network refresh of the data helper.
     */
    private boolean mSupportCache = true;//是否支持使用缓存

    private boolean mDarkMode;//是否是暗模式

    /**
     * Worker tag for top refresh and for loading on channel entry, so getDataForTopRefresh also
     * turns away while an entry load is still held under this tag.
     */
    private static final String TOP_REFRESH = "top_refresh";
    private static final String BOTTOM_REFRESH = "bottom_refresh";
    private static final String CLEAR_CACHE = "clear_cache";

    /**
     * Static and keyed by channel id, so it is shared by all presenters. Top refresh and resume
     * store null for the channel instead of removing the key.
     */
    public static final HashMap<String, Integer> LAST_BOTTOM_AD_POSITION = new HashMap<String, Integer>();

    /**
     * Obtained through getInstance with the channel's position id and the channel, and used for
     * all cache reads, network fetches and cache clearing.
     */
    private DataProcessHelper mDataProcessHelper;
    /**
     * Static, so one value is shared by every presenter: the position saved by the last
     * onCardExit. Cache reads on entry ask for this many items plus 20; an exit at position 15
     * makes the next entry read 35 items.
     */
    private static int sFirstPosition = 0;
    /**
     * True until getDataForEnterCard first triggers an automatic refresh. After that, the
     * time-based refresh check applies only while the list holds no news.
     */
    private boolean mCheckAutoRefresh = true;//是否需要检查自动刷新
    /**
     * Read once from the channel. Hot-word channels skip cache reads on bottom refresh, get footer
     * status -1, and always get a full adapter refresh instead of range notifications.
     */
    final boolean mIsHotWordChannel;

    /**
     * Stores references and creates the helper, the pool and the handler; no adapter exists until
     * onCardCreate or onCardResume.
     */
    public InfoStreamPresenterImpl(Context context, @NonNull MultiChannel channel,
                                   @NonNull SmartInfoPage smartInfoPage,
                                   @NonNull NewsCardViewCallback cardViewCallback) {
        TAG = "NewsCardViewPresenter-" + channel.getName();
        mSmartInfoPage = smartInfoPage;
        mCallback = cardViewCallback;
        mContext = context;

        mDataProcessHelper = DataProcessHelper.getInstance(context, channel.getPositionId(), channel);
        mWorkerPool = new WorkerPool(1);
        mMainHandler = new Handler(Looper.getMainLooper());
        mChannel = channel;
        mIsHotWordChannel = channel.isHotWordChannel();
    }

    /**
     * Appends the footer, so it must be called after the list has been refilled. No_net gives
     * status 1, Exception gives 2, and any other result gives -1 for a hot-word channel and 0
     * otherwise; updateLastItem later uses the same 0, 1 and 2 codes for the footer view.
     */
    private void addBottomItem(InfoStreamResult infoStreamResult) {
        if (Result.No_net == infoStreamResult.getResult()) {
            mData.add(new BottomBean(1));
        } else if (Result.Exception == infoStreamResult.getResult()) {
            mData.add(new BottomBean(2));
        } else {
            mData.add(new BottomBean(mIsHotWordChannel ? -1 : 0));
        }
    }

    /**
     * Static click router, tried in order: display 1004 opens the recommended-channel activity;
     * ads with display 1001 to 1003 are handled by the item itself; otherwise CustomDetailActivity
     * gets the first chance, then the click URL, then the app download, and last a toast. Non-ad
     * items with display 1001 to 1003 fall through to the generic path.
     */
    private static void chooseUseSmartInfoDetailPage(@NonNull Context context, @NonNull View v,
                                                     @NonNull InfoStreamNewsBean newsBean,
                                                     @Nullable MultiChannel channel,
                                                     @Nullable SmartInfoWidgetParams widgetParams,
                                                     boolean showRelationNews,
                                                     @Nullable Map<String, Object> clickParam) {

        String posId = newsBean.getPositionId();
        DebugLogUtil.d("NewsCardViewPresenter", "chooseUseSmartInfoDetailPage " + newsBean);
        // This branch and the next cast the bean to CpuNativeCardItem, so beans with these display
        // values must be of that class or the cast throws; both callers catch and log the
        // exception.
        if (1004 == newsBean.getDisplay()) {//百度热词内容
            String hotWord = ((CpuNativeCardItem) newsBean).getHotWord();
            Intent intent = new Intent(context, SmartInfoCpuRecChannelActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, for example the application context.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("posId", posId);
            intent.putExtra("channelCp", newsBean.getAccessCp());
            // Both the id and the name get a "_recommend" suffix; the name falls back to "热榜" when
            // no channel is given, which is the case for the static handleNewsClick.
            intent.putExtra("channelId", newsBean.getJjChannelId() + "_recommend");
            intent.putExtra("channelName", (null != channel ? channel.getName() : "热榜") + "_recommend");
            intent.putExtra("hotWord", hotWord);
            intent.putExtra("isDark", false);
            if (null != widgetParams) {
                intent.putExtra("supportAdPadding", widgetParams.supportAdPadding());
                intent.putExtra("imageCornerRadius", widgetParams.getImageCornerRadius());
            }
            // List-ad extras are added only when the first channel has a non-null list of ad
            // positions. The list is copied because putIntegerArrayListExtra takes an ArrayList.
            if (channel != null) {
                ChannelBean chennelBean = channel.getFirstChannel();
                if (chennelBean != null) {
                    String adPlaceId = chennelBean.getListADPlaceId();
                    List<Integer> posIds = chennelBean.getListADPositionIds();
                    DebugLogUtil.d("NewsCardViewPresenter", "chooseUseSmartInfoDetailPage adId:" + adPlaceId + ", listAdPos:" + posIds);
                    if (posIds != null) {
                        intent.putExtra("listAdId", adPlaceId);
                        intent.putIntegerArrayListExtra("listAdPos", new ArrayList<Integer>(posIds));
                    }
                }
            }
            context.startActivity(intent);
            // onReadyToShow reads this flag. While it is set, the next show of the channel skips
            // reloading and only resumes autoplay, then clears the flag.
            InfoStreamManager.getInstance().setIsJumpOtherPage(posId, true);
            return;

        } else if ((1003 == newsBean.getDisplay())
                || (1001 == newsBean.getDisplay())
                || (1002 == newsBean.getDisplay())) {//百度内容
            DebugLogUtil.d("NewsCardViewPresenter", "chooseUseSmartInfoDetailPage 点击百度内容" + newsBean);
            CpuNativeCardItem cpuNativeCardItem = (CpuNativeCardItem) newsBean;
            boolean isAd = cpuNativeCardItem.isAd();
            // Download ads follow their state: Running pauses the download; paused, downloaded,
            // installed and failed states go to handleCreativeView; any other state, such as not
            // yet started, uses the config's confirm policy to choose handleCanClickView (with
            // confirmation) or handleCreativeView.
            if (isAd) {
                boolean isAppDownload = cpuNativeCardItem.isAppDownload();
                if (isAppDownload) {
                    int downProgress = cpuNativeCardItem.getAppDownProgress();
                    AppDownStatus downStatus = cpuNativeCardItem.getAppDownStatus();
                    DebugLogUtil.d("NewsCardViewPresenter", "chooseUseSmartInfoDetailPage downStatus:" + downStatus + ", downProgress:" + downProgress);
                    if (AppDownStatus.Running == downStatus) {
                        cpuNativeCardItem.pauseAppDownload();
                    } else if (AppDownStatus.DownPaused == downStatus) {
                        cpuNativeCardItem.handleCreativeView(v);
                    } else if (AppDownStatus.DownSuccessful == downStatus) {
                        cpuNativeCardItem.handleCreativeView(v);
                    } else if (AppDownStatus.InstallSuccessful == downStatus) {
                        cpuNativeCardItem.handleCreativeView(v);
                    } else if (AppDownStatus.DownFailed == downStatus) {
                        cpuNativeCardItem.handleCreativeView(v);
                    } else {
                        boolean isDownloadConfirm = InfoStreamManager.getInstance().getConfigResponse().getData().isDownAPPConfirmPolicy();
                        if (isDownloadConfirm) {
                            cpuNativeCardItem.handleCanClickView(v);
                        } else {
                            cpuNativeCardItem.handleCreativeView(v);
                        }
                    }

                } else {
                    cpuNativeCardItem.handleCanClickView(v);
                }
                // Set for every ad click in this branch, including a click that only pauses a
                // download.
                InfoStreamManager.getInstance().setIsJumpOtherPage(posId, true);
                return;
            }
        }

        // Taken from the widget's event callback when there is one; it goes both to
        // CustomDetailActivity.start and, further down, into the built-in detail intent.
        Bundle extra = null;
        if (widgetParams != null && widgetParams.getSmartInfoEventCallback() != null) {
            extra = widgetParams.getSmartInfoEventCallback().getExtra();
        }
        // A true return means the custom detail activity took the click, so no other route is
        // tried.
        if (CustomDetailActivity.start(context, posId, newsBean.getJjChannelId(), newsBean, showRelationNews,true, extra)) {
            InfoStreamManager.getInstance().setIsJumpOtherPage(posId, true);
            return;
        }

        Uri uri = Uri.parse(newsBean.getClickUrl());
        // The URL route is chosen only for a non-null, non-empty URI; otherwise the app-download
        // branch and then the toast are tried.
        if (null != uri && !uri.toString().equals("")) {

            // Either the built-in detail page is opened through an intent carrying the news bean,
            // or the click is handed to a registered listener or to an implicit VIEW action.
            if (InfoStreamManager.getInstance().isUseSmartInfoDetailPage()) {

                Intent intent = new Intent();
                intent.putExtra("intent_pos_id", posId);
                intent.putExtra("intent_adwebview_url", newsBean.getClickUrl());
                intent.putExtra("intent_channel_id", newsBean.getJjChannelId());
                intent.putExtra("intent_access_cp", newsBean.getAccessCp());
                intent.putExtra("relation", showRelationNews);
                intent.putExtra("supportFavBtn", true);
                intent.putExtra("baseNews", newsBean);
                intent.putExtra("start_scene", 1);
                String channelName = channel != null ? channel.getName() : "";
                // Slow playback is requested only when the channel name equals "一起学"; a missing
                // channel gives an empty name and so false.
                intent.putExtra("slow_play", "一起学".equals(channelName));
                if (clickParam != null) {
                    // Missing or wrongly typed values fall back to defaults: "DetailFullscreen" to
                    // false and "ItemClickArea" to "Others". The fullscreen video extra is added
                    // only when the first is true.
                    Object obj1 = clickParam.get("DetailFullscreen"), obj2 = clickParam.get("ItemClickArea");
                    boolean isDetailFullscreen = obj1 instanceof Boolean ? (boolean) obj1 : false;
                    String itemClickArea = obj2 instanceof String ? (String) obj2 : "Others";
                    if (isDetailFullscreen) {
                        intent.putExtra("fullscreen_video", new FullscreenVideo().setPosId(posId)
                                .setChannelId(newsBean.getJjChannelId()).setItemClickArea(itemClickArea)
                                .setvTitle(newsBean.getTitle()).setvDuration(newsBean.getVideoDuration())
                                .setvPlayUrl(newsBean.getVideoUrl()).setvThumbUrl(newsBean.getVideoThumbUrl()));
                    }
                }
                if (extra != null) {
                    intent.putExtras(extra);
                }
                // The fixed data URI together with setPackage makes the intent resolve only inside
                // this app.
                intent.setData(Uri.parse("smartapp://smartinfo/detail"));
                intent.setPackage(context.getPackageName());
                // Without an Activity the page is started in a new task and no result can come
                // back; from an Activity it is started for result with request code 1.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    ((Activity) context).startActivityForResult(intent, 1);
                }
                InfoStreamManager.getInstance().setIsJumpOtherPage(posId, true);


            } else {

                // A registered detail-page listener takes priority. Otherwise an implicit action
                // built from the package name is sent with the position id as category and the
                // click URI as data.
                if (InfoStreamManager.getInstance().getClickDetailPageListener() != null) {

                    InfoStreamManager.getInstance().getClickDetailPageListener().onDetailPageClick(newsBean);

                } else {

                    Intent intent = new Intent(context.getPackageName() + ".smart.system.info.action.VIEW");
                    intent.setPackage(context.getPackageName());
                    intent.addCategory(posId);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.setData(uri);
                    context.startActivity(intent);
                }
            }
        } else if (null != newsBean.getAppDownloadUrl() && newsBean.isAppDownload()) {//下载
            // The clicked view should contain the big-image download layout. The controller is
            // built from it and, when one is returned, performs the click.
            DownloadLayout downloadLayout = (DownloadLayout) v.findViewById(R.id.cards_bigImage_download_layout);
            AppDownloadController appDownloadController = AppDownloadControlManager.getInstance(context).buildController(newsBean, posId, downloadLayout);
            if (null != appDownloadController) {
                appDownloadController.performClick();
            }

        } else {
            Toast.makeText(context, context.getResources().getString(R.string.smart_info_no_uri), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Read from the global config response on each call; getDataWhenScrollEnd adds it to the
     * scroll position to decide how many items to keep.
     */
    private int getCacheNumber() {
        return InfoStreamManager.getInstance().getConfigResponse().getData().getCacheNumber();
    }

    /**
     * At most one bottom refresh is held at a time. The worker uses cached data first when the
     * helper has any, and reaches the network only when the cache gives Exception.
     */
    private void getDataForBottomRefresh(final String type) {
        Worker worker = mWorkerPool.getWorker(BOTTOM_REFRESH);
        if (null != worker) {
            DebugLogUtil.d(TAG, "getDataForBottomRefresh worker != null");
            return;
        }

        // Computed on the calling thread before the worker starts, because it reads mData, which
        // the main thread rewrites; the entry carries how many plain news items follow it.
        final NewsEntry lastNewsEntry = getLastEntry();
        DebugLogUtil.d(TAG, "getDataForBottomRefresh lastNewsEntry:" + lastNewsEntry);
        worker = new Worker(BOTTOM_REFRESH) {
            @Override
            protected void runTask() {

                DebugLogUtil.d(TAG, "getDataForBottomRefresh begin");

                InfoStreamResult infoStreamResult = new InfoStreamResult(Result.Exception, null);
                InfoStreamResult cacheData = null;

                mAdapter.getItemCount();
                // Hot-word channels never read this cache: a made-up Exception result sends them
                // straight to the network check.
                if (mIsHotWordChannel) {
                    cacheData = new InfoStreamResult(Result.Exception, null);
                } else {
                    cacheData = mDataProcessHelper.getDataFromCacheBottom(mSupportCache);
                }
                DebugLogUtil.d(TAG, "getDataForBottomRefresh InfoStreamResult:" + cacheData);
                if (Result.Exception == cacheData.getResult()) {

                    boolean isNetworkAvailable = NetWorkUtils.isNetworkAvailable(mContext);
                    if (!isNetworkAvailable) {
                        infoStreamResult.setResult(Result.No_net);
                        // The no-network result is shown after a 500 ms delay; cached and network
                        // results are shown at once.
                        updateUIWhenBottomRefresh(infoStreamResult, 500);
                        return;
                    }

                    cacheData = mDataProcessHelper.getAllDataForRefreshBottom(mContainerType, type, mSupportCache, lastNewsEntry);
                    // The refresh time is stored only after a network fetch; InfoStreamDataRefresh
                    // reads it later to decide whether entering the channel needs an automatic
                    // refresh.
                    InfoStreamDataRefresh.setInfoCardRefreshTime(mContext, mChannel.getId());
                    updateUIWhenBottomRefresh(cacheData, 0);
                } else {
                    updateUIWhenBottomRefresh(cacheData, 0);
                }
            }
        };

        mWorkerPool.execute(worker);
    }

    /**
     * 当用户进入频道时候判断顶部是否需要刷新的回调
     */
    private void getDataForEnterCard() {
        // Taken on the calling thread, so the worker decides from the list size at the moment of
        // the call, not counting the footer.
        final int curDataSize = calculateDataSize();
        DebugLogUtil.d(TAG, "getDataForEnterCard <start> curDataSize:" + curDataSize);
        Worker worker = new Worker(TOP_REFRESH) {

            @Override
            protected void runTask() {

                // Example: with sFirstPosition 15, up to 35 items are read back from cache when
                // the list is empty.
                int needCount = sFirstPosition + 20;
                DebugLogUtil.d(TAG, "getDataForEnterCard-needCount:" + needCount + ", curDataSize:" + curDataSize + ", foreground:" + mCallback.isForeground());

                // Hot-word channels skip cache and auto-refresh checks; they only ask for the
                // refresh view when the list is empty and return otherwise.
                if (mChannel.isHotWordChannel()) {
                    if (curDataSize < 1) {
                        showRefreshView("enter_refresh");
                    }
                    return;
                }

                boolean isNetworkAvailable = NetWorkUtils.isNetworkAvailable(mContext);
                boolean isInfoDataNeedAutoRefresh = InfoStreamDataRefresh.isInfoDataNeedAutoRefresh(mContext, mChannel.getId());
                DebugLogUtil.d(TAG, "getDataForEnterCard 是否要刷新:" + isInfoDataNeedAutoRefresh + ", isNetworkAvailable:" + isNetworkAvailable + ", mCheckAutoRefresh:" + mCheckAutoRefresh);

                // Auto refresh needs the time-based check, a network connection, and either the
                // first check of this presenter or an empty list. Example: after the first entry
                // clears mCheckAutoRefresh, a list holding 20 items is never auto-refreshed, while
                // an empty one still can be.
                if (((mCheckAutoRefresh || curDataSize <= 0) ? isInfoDataNeedAutoRefresh : false) && isNetworkAvailable) {
                    mDataProcessHelper.resetCount();
                    // This worker carries the TOP_REFRESH tag that getDataForTopRefresh checks, so
                    // it removes itself before asking for the refresh view; a top refresh that
                    // follows is then not turned away.
                    mWorkerPool.remove(this);
                    showRefreshView("enter_refresh");
                    mCheckAutoRefresh = false;
                    return;
                }

                // With an empty list the items come from cache, with topics only when the channel
                // allows them; an Exception result means nothing is cached, so the refresh view is
                // requested instead.
                if (curDataSize < 1) {//当前没有数据，从缓存读取
                    InfoStreamResult cacheData = mDataProcessHelper.
                            getDataFromCache(0, needCount, mSupportCache, mChannel.isTopicEnable());
                    if (Result.Exception == cacheData.getResult()) {
                        DebugLogUtil.d(TAG, "getDataForEnterCard 缓存无数据");
                        showRefreshView("enter_refresh");
                    } else {
                        DebugLogUtil.d(TAG, "getDataForEnterCard 缓存有数据");
                        updateUI(cacheData);
                    }
                } else {//已有数据
                    // When data is already present, nothing is reloaded; only autoplay runs,
                    // posted to the main thread because it reads the RecyclerView.
                    mMainHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            autoPlayIfNeed(mAdapter.getRecyclerView(), mAdapter, mData);
                        }
                    });
                }
            }
        };
        mWorkerPool.execute(worker);
    }

    @Deprecated
    private void getDataForSwitchChannelCard() {
        Worker worker = new Worker(TOP_REFRESH) {

            @Override
            protected void runTask() {
                int needCount = sFirstPosition + 20;
                DebugLogUtil.d(TAG, "getDataForSwitchChannelCard-needCount:" + needCount);
                InfoStreamResult cacheData = mDataProcessHelper.
                        getDataFromCache(0, needCount, mSupportCache, false);
                if (Result.Exception == cacheData.getResult()) {
                    showRefreshView("enter_refresh");
                } else {
                    updateUI(cacheData);
                    boolean isNetworkAvailable = NetWorkUtils.isNetworkAvailable(mContext);
                    if (!isNetworkAvailable) {
                        return;
                    }
                    boolean needRefresh = InfoStreamDataRefresh.isInfoDataNeedSwitchChannelRefresh(mContext, mChannel.getId());
                    DebugLogUtil.d(TAG, "getDataForChangeChannel needRefresh:" + needRefresh);
                    if (needRefresh) {
                        mDataProcessHelper.resetCount();
                        showRefreshView("enter_refresh");
                    }
                }
            }
        };
        mWorkerPool.execute(worker);
    }

    /**
     * At most one worker with the TOP_REFRESH tag is held at a time. The network is checked first;
     * then the helper fetches new data, with isClear and type passed through, and the refresh time
     * is stored.
     */
    private void getDataForTopRefresh(final boolean isClear, final String type) {

        Worker worker = mWorkerPool.getWorker(TOP_REFRESH);
        if (null != worker) {
            DebugLogUtil.d(TAG, "getDataForTopRefresh,worker != null");
            return;
        }

        // Read on the calling thread for the same reason as in getDataForBottomRefresh.
        final NewsEntry lastNewsEntry = getLastEntry();
        DebugLogUtil.d(TAG, "getDataForTopRefresh lastNewsEntry:" + lastNewsEntry + ", isForeground:" + mCallback.isForeground() + ", clearCache:" + isClear + ", type:" + type);

        worker = new Worker(TOP_REFRESH) {
            @Override
            protected void runTask() {

                InfoStreamResult cacheData = new InfoStreamResult(Result.Exception, null);

                boolean isNetworkAvailable = NetWorkUtils.isNetworkAvailable(mContext);
                // The no-network result still passes isClear on, so a clearing refresh without
                // network leaves an empty list and shows the empty view along with the no-network
                // hint.
                if (!isNetworkAvailable) {
                    cacheData.setResult(Result.No_net);
                    updateUIWhenTopRefresh(cacheData, isClear);
                    return;
                }

                cacheData = mDataProcessHelper.getAllDataForRefreshTop(isClear,
                        type, mContainerType, mSupportCache, lastNewsEntry);
                InfoStreamDataRefresh.setInfoCardRefreshTime(mContext, mChannel.getId());

                updateUIWhenTopRefresh(cacheData, isClear);
            }
        };

        mWorkerPool.execute(worker);
    }

    /***
     * 消耗多少条数据后开始清除缓存
     */
    private void getDataWhenScrollEnd(final int count) {
        DebugLogUtil.d(TAG, "getDataWhenScrollEnd <start> count:" + count);
        final List<NewsCardItem> snapshot = new ArrayList<>(mData);
        Worker worker = new Worker(CLEAR_CACHE) {

            @Override
            protected void runTask() {

                int pos = count + getCacheNumber();
                int size = snapshot.size();
                DebugLogUtil.d(TAG, "getDataWhenScrollEnd pos:" + pos + ", data.size:" + size);
                if (size < pos) {
                    return;
                }

                try {
                    // The snapshot of mData is taken on the main thread, which replaces mData, so
                    // later changes to mData cannot touch it. Any exception here is only logged.
                    List<NewsCardItem> subList = snapshot.subList(0, pos);
                    List<NewsCardItem> tempList = new ArrayList<>(subList);
                    // Only the kept items are passed to the helper, which clears memory for the
                    // rest; the same number of items is then read back from cache, and the result
                    // replaces the list on the main thread.
                    mDataProcessHelper.clearInvalidMemory(tempList);
                    InfoStreamResult cacheData = mDataProcessHelper.
                            getDataFromCache(0, tempList.size(), mSupportCache, false);
                    DebugLogUtil.d(TAG, "onCardScrollEnd cacheData:"
                            + (cacheData.getNewsList() == null ? "null" : cacheData.getNewsList().size() + ""));
                    updateUIWhenScrollEnd(cacheData);
                } catch (Exception e) {
                    DebugLogUtil.d(TAG, e.getMessage());
                }
            }
        };
        mWorkerPool.execute(worker);
    }

    /**
     * No_net and Exception get their fixed messages; a success with a count above zero gets the
     * count hint, and a count of zero gets the no-data message.
     */
    private String getHintText(InfoStreamResult result, int recommondCount) {
        DebugLogUtil.d(TAG, "getHintText-->recommondCount " + recommondCount);

        String hint = null;

        final Result type = result.getResult();
        if (Result.No_net == type) {
            hint = mContext.getString(R.string.smart_info_no_net);
        } else if (Result.Exception == type) {
            hint = mContext.getString(R.string.smart_info_data_load_fail);
        } else {
            if (recommondCount > 0) {
                hint = mContext.getString(R.string.smart_info_refresh_count_hint, recommondCount);
            } else {
                hint = mContext.getString(R.string.smart_info_no_data);
            }
        }
        return hint;
    }

    @Nullable
    private NewsEntry getLastEntry() {
        NewsCardItem item = null;
        NewsEntry lastEntry = null;

        int counts = 0;
        int size = mData.size();
        for (int i = size - 1; i >= 0; i--) {
            item = mData.get(i);
            if (item instanceof BottomBean) {
            } else {
                if (item instanceof NewsEntry) {
                    lastEntry = (NewsEntry) item;
                    break;
                } else if (item instanceof IBaseNews) {
                    IBaseNews entry = (IBaseNews) item;
                    boolean isAdNews = entry.isAd() || entry.isAdPlace();
                    if (!isAdNews) {
                        counts++;
                    }
                }
            }
        }

        if (null != lastEntry) {
            lastEntry.setNumberBehind(counts);
        }
        return lastEntry;
    }

    /**
     * Fills click-monitor macros from the screen width, a height derived from it by a fixed factor
     * and truncated to int, and the last down and up coordinates recorded by the item touch
     * listener, both within the view and on screen. The list position is stored as a string.
     */
    private MacroReplaceBean getMacroReplaceBean(int position) {
        MacroReplaceBean groupBean = new MacroReplaceBean();
        int screenWidth = DeviceUtils.getScreenWidth(mContext);
        String rqWidthStr = String.valueOf(screenWidth);
        String rqHeightStr = String.valueOf((int) (screenWidth * 0.557047F));
        groupBean.setRqWidth(rqWidthStr);
        groupBean.setRqHeight(rqHeightStr);
        groupBean.setWidth(rqWidthStr);
        groupBean.setHeight(rqHeightStr);
        groupBean.setDnX("" + mDownX);
        groupBean.setDnY("" + mDownY);
        groupBean.setUpX("" + mUpX);
        groupBean.setUpY("" + mUpY);
        groupBean.setDnAX("" + mDownAX);
        groupBean.setDnAY("" + mDownAY);
        groupBean.setUpAX("" + mUpAX);
        groupBean.setUpAY("" + mUpAY);
        groupBean.setReferPage("list");
        groupBean.setPosition(position + "");
        return groupBean;
    }

    /**
     * Static entry for clicks from outside the feed list: it records statistics, then routes with
     * no channel, no widget parameters, no related news and no click parameters. Integer.valueOf
     * throws on a non-numeric access value, and that exception, like any from routing, is only
     * logged.
     */
    public static void handleNewsClick(@NonNull Context context, @NonNull View view, @NonNull InfoStreamNewsBean newsBean) {
        try {
            boolean isAd = newsBean.isAd();
            int adType = isAd ? 1 : 2;
            InfoStreamStatisticsPolicy.infosCardItemClickStatistics(context, null, "1.32.3-SNAPSHOT",
                    newsBean.getPositionId(), newsBean.getJjChannelId(), Integer.valueOf(newsBean.getAccessCp()), newsBean.getCpKey(), newsBean.getCpSrc(), adType, String.valueOf(newsBean.getDisplay()), newsBean.getUseScene());
            InfoStreamPresenterImpl.chooseUseSmartInfoDetailPage(context, view, newsBean, null, null, false, null);
        } catch (Exception e) {
            DebugLogUtil.d("NewsCardViewPresenter", "onItemClick:" + e.getMessage());
        }
    }

    /**
     * adPlace takes precedence: an ad place counts as type 3 even if also marked as ad, an ad as
     * 1, and anything else as 2.
     */
    public static void handleNewsImpression(@NonNull Context context, @NonNull View view, @NonNull InfoStreamNewsBean newsBean) {
        int adType = 2;
        if (newsBean.isAdPlace()) {//信息流广告位
            adType = 3;
        } else if (newsBean.isAd()) {//信息流广告
            adType = 1;
        }
        InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(context, null, "1.32.3-SNAPSHOT",
                newsBean.getPositionId(), newsBean.getJjChannelId(), newsBean.getAccessCp(),
                newsBean.getCpKey(), newsBean.getCpSrc(), adType, "", String.valueOf(newsBean.getDisplay()), true, newsBean.getUseScene());
    }

    /**
     * Creates a new adapter over the same mData on each call (from onCardCreate and onCardResume),
     * so the listeners below are attached again to each new adapter.
     */
    private void initAdapter() {
        mAdapter = new RecyclerViewAdapter(mContext, mData, mChannel, mDarkMode, mSmartInfoPage, mCallback);

        //条目被移除时清除对应的缓存
        mAdapter.setOnViewAdapterCallback(new RecyclerViewBaseAdapter.OnViewAdapterCallback() {

            @Override
            public void onRemoved(NewsCardItem item, int position) {
                // Keeps the helper's cache in step with the list, so a removed item does not come
                // back from cache on a later read.
                mDataProcessHelper.removeCache(item);
            }
        });

        mAdapter.setOnItemTouchListener(new RecyclerViewBaseAdapter.OnItemTouchListener() {
            @Override
            public boolean onItemTouch(View view, MotionEvent event, NewsCardItem item, int pos) {
                mViewWidth = view.getWidth();
                mViewHeight = view.getHeight();
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        mDownX = event.getX();
                        mDownY = event.getY();
                        mDownAX = event.getRawX();
                        mDownAY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        mUpX = event.getX();
                        mUpY = event.getY();
                        mUpAX = event.getRawX();
                        mUpAY = event.getRawY();
                        break;
                }
                return false;
            }
        });

        mAdapter.setOnItemClickListener(new RecyclerViewBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos, NewsCardItem item, boolean showRelationNews, @Nullable Map<String, Object> clickParam) {
                DebugLogUtil.d(TAG, "onItemClick position:" + pos);

                // Items of this class are ignored here; only data type 13 is handled, and it is
                // cast to InfoStreamNewsBean, so any exception in the handling is only logged.
                if (item instanceof NewsCardItemAd) {
                    return;
                }
                if (item.getDataType() == 13) {
                    try {
                        InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) item;
                        boolean isAd = infoStreamNewsBean.isAd();
                        int adType = isAd ? 1 : 2;
                        InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext, mChannel, "1.32.3-SNAPSHOT",
                                mChannel.getPositionId(), mChannel.getId(), Integer.valueOf(infoStreamNewsBean.getAccessCp()), infoStreamNewsBean.getCpKey(), infoStreamNewsBean.getCpSrc(), adType, String.valueOf(infoStreamNewsBean.getDisplay()), infoStreamNewsBean.getUseScene());
                        // The click monitor is reported only when the bean has not yet reported a
                        // click and has monitor URLs; the macros use the touch recorded just
                        // before the click.
                        if (!infoStreamNewsBean.hasReportClick() && !CommonUtils.isEmpty(infoStreamNewsBean.getClickMonitorList())) {
                            MacroReplaceBean bean = getMacroReplaceBean(pos);
                            MonitorReportManager.getInstance().reportClick(infoStreamNewsBean, bean);
                        }
                        InfoStreamPresenterImpl.chooseUseSmartInfoDetailPage(mContext, v, infoStreamNewsBean, mChannel, mSmartInfoPage.getSmartInfoWidgetParams(), showRelationNews, clickParam);

                        // History is written only when the config supports a history list, and
                        // never for ads.
                        if (!SmartInfoStream.getInstance().getSmartInfoConfig().isSupportHistoryList()) {

                        } else {
                            if (!isAd) {
                                DbUtils.insertOrUpdateHistory(infoStreamNewsBean);
                            }
                        }
                        // 百度信息流埋点
                        if (mChannel.isBaiduMixed() && !isAd) {
                            // Item view type 9 is reported as a video click and every other type
                            // as an image-and-text click.
                            if (infoStreamNewsBean.getItemViewType() == 9) {
                                BehaviorAnalysisManager.getInstance().reportVideoClick(mChannel.getName());
                            } else {
                                BehaviorAnalysisManager.getInstance().reportImgTxtClick(mChannel.getName());
                            }
                        }
                    } catch (Exception e) {
                        DebugLogUtil.d(TAG, "onItemClick:" + e.getMessage());
                    }
                }
            }
        });

        // Hands the newly built adapter to the view callback.
        if (null != mCallback) {
            mCallback.setAdapter(mAdapter);
        }
    }

    /**提前预加载信息流广告 */
    boolean preLoadFeedAdDone = false;
    /**
     * Runs at most once per presenter. The flag is set even when the SDK may not load ads, so
     * there is no retry. The ad width is the screen width minus the start and end padding,
     * converted to dp; height 0 is passed.
     */
    private void preLoadFeedAd(Context context) {
        if(preLoadFeedAdDone) {
            return;
        }
        if (SmartInfoStream.canLoadAdFromSDK()) {
            int adWidth = DataCache.getScreenWidth(context)
                    - 2 * context.getResources().getDimensionPixelSize(R.dimen.smart_info_card_item_paddingStartOrEnd);
            adWidth = DeviceUtils.px2dp(context, adWidth);
            JJAdManager.getInstance().preLoadFeedAd(mContext.getApplicationContext(),
                    mChannel.getPositionId(), mChannel.getListADPlaceId(), 1, null,
                    new AdPosition.Builder().setWidth(adWidth).setHeight(0).build());
        }
        preLoadFeedAdDone = true;
    }

    /**
     * Posted to the main thread because workers call it; with no callback the request is only
     * logged.
     */
    private void showRefreshView(final Object arg) {
        mMainHandler.post(new Runnable() {

            @Override
            public void run() {
                if (null != mCallback) {
                    mCallback.showRefreshView(arg);
                } else {
                    DebugLogUtil.d(TAG, "showRefreshView,null == mCallback");
                }
            }
        });
    }

    /**
     * On success the list is refilled and the range from the old size minus one is reported as
     * inserted. Example: 20 news plus footer (21) growing to 30 news plus footer (31) notifies 10
     * items at index 20. Exception and No_net only change the footer status; any other result
     * changes nothing.
     */
    private void updataUIFromBottom(InfoStreamResult cacheData) {
        DebugLogUtil.d(TAG, "updataUIFromBottom result:" + cacheData);

        if (Result.Success == cacheData.getResult()) {
            int oldSize = mData.size();
            mData.clear();
            mData.addAll(cacheData.getNewsList());
            addBottomItem(cacheData);
            int newSize = mData.size();
            if (newSize > oldSize && !mIsHotWordChannel) {//尾部刷新插入数据
                mAdapter.notifyItemRangeInserted(oldSize - 1, newSize - oldSize);
            } else {//没有新的数据，需要刷新尾部的View
                mAdapter.notifyDataSetChanged();
            }
        } else if (Result.Exception == cacheData.getResult()) {
            updateLastItem(2);
        } else if (Result.No_net == cacheData.getResult()) {
            updateLastItem(1);
        }
    }

    /**
     * Posted because the adapter's footer view may only be touched on the main thread. The status
     * codes match the footer statuses used in addBottomItem.
     */
    private void updateLastItem(final int status) {
        mMainHandler.post(new Runnable() {

            @Override
            public void run() {
                mAdapter.updateFootView(status);
            }
        });
    }

    private void updateUI(final InfoStreamResult result) {
        mMainHandler.post(new Runnable() {

            @Override
            public void run() {
                updateUIFromResume(result);
            }
        });
    }

    /**
     * Only a Success result changes anything; otherwise the current list stays. The list always
     * scrolls back to position 0, not to sFirstPosition, and autoplay is then attempted.
     */
    private void updateUIFromResume(InfoStreamResult result) {
        DebugLogUtil.d(TAG, "updateUIFromResume: foreground:" + mCallback.isForeground()
                + ", " + mChannel + " " + result.getResult());
        if (Result.Success == result.getResult()) {
            (mData).clear();
            (mData).addAll(result.getNewsList());

            DebugLogUtil.d(TAG, "updateUIFromResume mData:" + mData.size());

            addBottomItem(result);

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();

                // 主页刷新了，要清除上次底部推荐广告位置的记录
                LAST_BOTTOM_AD_POSITION.put(mChannel.getId(), null);

                if (null != mCallback) {
                    mCallback.showEmptyView(false);
                    DebugLogUtil.d(TAG, "uodateUIFromResume sFirstPosition:" + sFirstPosition);
                    mCallback.scrollToPosition(0);
                }
                autoPlayIfNeed(mAdapter.getRecyclerView(), mAdapter, mData);
            }
        }
    }

    private void updateUIFromScrollEnd(InfoStreamResult result) {
        DebugLogUtil.d(TAG, "updateUIFromScrollEnd:" + result.getResult());
        if (Result.Success == result.getResult()) {
            int oldSize = mData.size();
            mData.clear();
            mData.addAll(result.getNewsList());
            DebugLogUtil.d(TAG, "updateUIFromScrollEnd mData:" + mData.size());
            addBottomItem(result);
            // newSize is taken after the footer is appended, as oldSize includes the old footer.
            // Example: 50 news plus footer (51) cut to 30 news plus footer (31) reports a removal
            // of 20 items from index 30.
            int newSize = mData.size();
            // A hot-word channel, or a list that did not shrink, gets a full refresh instead of a
            // removal range.
            if (newSize < oldSize && !mIsHotWordChannel) {//清理缓存后移除多余的数据
                mAdapter.notifyItemRangeRemoved(newSize - 1, oldSize - newSize);
            } else {
                mAdapter.notifyDataSetChanged();
            }
            if (null != mCallback) {
                mCallback.showEmptyView(false);
            }
        }
    }

    /**
     * A clearing refresh empties the list first, so a failed result then leaves it empty and shows
     * the empty view. Success requires a non-empty news list, and it releases cached ad views of
     * the result's channel. The hint is always set, with its count taken from the list after the
     * update.
     */
    private void updateUIFromTop(InfoStreamResult result, boolean isClear) {
        DebugLogUtil.d(TAG, "updateUIFromTop result:" + result);
        if (isClear) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }
        if (Result.Success == result.getResult() && !CommonUtils.isEmpty(result.getNewsList())) {
            mData.clear();
            mData.addAll(result.getNewsList());
            addBottomItem(result);
            mAdapter.notifyDataSetChanged();

            if (null != mCallback) {
                mCallback.showEmptyView(false);
                mCallback.scrollToPosition(0);
            }
            if (result.getChannel() != null) {
                AdViewCache.getInstance().releaseAllAdView(result.getChannel().getId(),
                        result.getChannel().getListADPlaceId());
            }

            // 主页刷新了，要清除上次底部推荐广告位置的记录
            LAST_BOTTOM_AD_POSITION.put(mChannel.getId(), null);

            autoPlayIfNeed(mAdapter.getRecyclerView(), mAdapter, mData);
        } else {
            if (mData.isEmpty()) {
                if (null != mCallback) {
                    mCallback.showEmptyView(true);
                }
            }
        }

        int recommondCount = calculateDataSize();
        String hint = getHintText(result, recommondCount);

        if (null != mCallback) {
            mCallback.setRefreshComplete(hint);
        }
    }

    /**
     * The delay lets the no-network case be shown after a short pause; the empty view is hidden
     * before the list is updated.
     */
    private void updateUIWhenBottomRefresh(final InfoStreamResult result, final int delayTime) {
        mMainHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (null != mCallback) {
                    mCallback.showEmptyView(false);
                }
                updataUIFromBottom(result);
            }
        }, delayTime);
    }

    private void updateUIWhenScrollEnd(final InfoStreamResult cacheData) {
        mMainHandler.post(new Runnable() {

            @Override
            public void run() {
                updateUIFromScrollEnd(cacheData);
            }
        });
    }

    private void updateUIWhenTopRefresh(final InfoStreamResult result, final boolean isClear) {
        mMainHandler.post(new Runnable() {

            @Override
            public void run() {
                updateUIFromTop(result, isClear);
            }
        });
    }

    /**
     * Public entry that runs autoplay only once an adapter with an attached RecyclerView exists.
     */
    public void autoPlayIfNeed() {
        if (mAdapter != null && mAdapter.getRecyclerView() != null) {
            autoPlayIfNeed(mAdapter.getRecyclerView(), mAdapter, mData);
        }
    }

    public int calculateDataSize() {
        int count = getDataCount();
        return count;
    }

    @Override
    public int getDataCount() {
        int count = CommonUtils.getListSize(mData);
        if (count > 0) {
            NewsCardItem item = (NewsCardItem) CommonUtils.getListIndex(mData, count - 1);
            boolean isBottomBean = item instanceof BottomBean;
            if (isBottomBean) {
                count = count - 1;
            }
        }
        return count;
    }

    /**
     * Written by the adapter's touch listener and read when a click monitor is reported, so each
     * value holds the latest down or up event.
     */
    private float mDownX;
    private float mDownY;
    private float mUpX;
    private float mUpY;
    private float mDownAX;//相对屏幕坐标,x值
    private float mDownAY;//相对屏幕坐标,y值
    private float mUpAX;//相对屏幕坐标,x值
    private float mUpAY;//相对屏幕坐标,y值
    private int mViewWidth;
    private int mViewHeight;

    /**底部刷新 */
    @Override
    public void onCardBottomRefresh() {
        DebugLogUtil.d(TAG, "onCardBottomRefresh");
        updateLastItem(0);
        getDataForBottomRefresh("bottom_pull");
    }

    /**频道页创建时调用，初始adapter和数据处理类 */
    @Override
    public void onCardCreate() {
        mDataProcessHelper.resetCount();
        initAdapter();
    }

    /**频道页退出时调用 */
    @Override
    public void onCardExit(int firstPosition) {
        sFirstPosition = firstPosition;
        DebugLogUtil.d(TAG, "onCardExit-sFirstPosition:" + sFirstPosition);
        mDataProcessHelper.clearMemoryCache();

        if (mChannel != null) {
            AdSdKWrapper.getInstance().destroy(mChannel.getListADPlaceId());
        }
    }

    /**频道页隐藏时调用 */
    @Override
    public void onCardHide() {
        mIsEnterRefreshed = false;
    }

    /**频道页重新回到前台时调用 */
    @Override
    @Deprecated
    public void onCardResume() {
        mDataProcessHelper.resetCount();
        initAdapter();

        //传入频道页是否在前台
        onReadyToShow(mCallback.isForeground());
    }

    /**频道页滚动结束的回调 */
    @Override
    public void onCardScrollEnd(int pos) {
        getDataWhenScrollEnd(pos);
    }

    /**频道页停止运行时调用 */
    @Override
    @Deprecated
    public void onCardStop() {
        mIsEnterRefreshed = false;
    }

    /**顶部刷新 */
    @Override
    public void onCardTopRefresh(boolean isClear, String type) {
        getDataForTopRefresh(isClear, type);
    }

    /**频道页准备显示时调用 */
    @Override
    public void onReadyToShow(boolean foreground) {
        String posId = mChannel.getPositionId();
        boolean isJumpOtherPage = InfoStreamManager.getInstance().isJumpOtherPage(posId);
        DebugLogUtil.d(TAG, "onReadyToShow " + " foreground:" + mCallback.isForeground() + ", isJumpOtherPage:" + isJumpOtherPage);

        preLoadFeedAd(mContext);

        if (isJumpOtherPage && !mIgnoreJumpOtherPage) {
            InfoStreamManager.getInstance().setIsJumpOtherPage(posId, false);
            DebugLogUtil.d(TAG, "onReadyToShow->getDataSwitchChannelCard->return");
            if (foreground) {
                autoPlayIfNeed();
            }
        } else {
            getDataForEnterCard();
            if (mChannel != null) {
                AdSdKWrapper.getInstance().resume(mChannel.getListADPlaceId());
            }
        }
    }

    @Override
    public void releaseCardImage() {
        if (mAdapter != null) {
            mAdapter.releaseCardItemImage();
        }
    }

    /**
     * When set, onReadyToShow ignores the jump flag and always reloads on show.
     */
    boolean mIgnoreJumpOtherPage = false;

    public void setContainerType(int type) {
        mContainerType = type;
    }

    /**
     * Skipped when the helper is null; the loader goes to the helper, not to this presenter.
     */
    public void setCpuNativeDataLoader(CpuNativeDataLoader cpuNativeDataLoader) {
        if (null != mDataProcessHelper) {
            mDataProcessHelper.setCpuNativeDataLoader(cpuNativeDataLoader);
        }

    }

    /**
     * Read only when the adapter is built, so it takes effect when set before onCardCreate or
     * onCardResume.
     */
    public void setDarkMode(boolean isDarkMode) {
        mDarkMode = isDarkMode;
    }

    public void setIgnoreJumpOtherPage(boolean ignoreJumpOtherPage) {
        mIgnoreJumpOtherPage = ignoreJumpOtherPage;
    }

    /**
     * Read on each load, so it applies from the next refresh or cache read.
     */
    public void setSupportCache(boolean supportCache) {
        mSupportCache = supportCache;
    }

    /**
     * Autoplay needs global autoplay, the config flag, a direct-play channel with video autoplay,
     * and a callback that is resumed and in the foreground, plus non-empty data. Layout counts as
     * settled only when the first visible holder shows the very item at that index in data and the
     * item counts match; otherwise the check repeats every 1000 ms, stopping once a condition
     * above fails.
     */
    private void autoPlayIfNeed(final RecyclerView recyclerView, final RecyclerViewAdapter adapter, final List<NewsCardItem> data) {
        if (!SmartInfoStream.isGlobalAutoPlay()) {
            DebugLogUtil.d(TAG, "autoPlayIfNeed if (!SmartInfoStream.isGlobalAutoPlay()) return");
            return;
        }
        boolean isAutoPlayEnable = InfoStreamManager.getInstance().getConfigResponse().getData().isAutoPlayEnable();
        if (!isAutoPlayEnable) {
            DebugLogUtil.d(TAG, "autoPlayIfNeed if (!isAutoPlayEnable) return");
            return;
        }
        if (!mChannel.isDirPlayChannel() || !mChannel.isAutoPlayVideo()) {
            DebugLogUtil.d(TAG, "autoPlayIfNeed if (!this.mChannel.isDirPlayChannel()) return");
            return;
        }
        if (!this.mCallback.isResume()) {
            DebugLogUtil.d(TAG, "autoPlayIfNeed if (!this.mCallback.isResume()) return");
            return;
        }
        if (!this.mCallback.isForeground()) {
            DebugLogUtil.d(TAG, "autoPlayIfNeed if (!this.mCallback.isForeground()) return");
            return;
        }
        if (CommonUtils.isEmpty(data)) {
            DebugLogUtil.d(TAG, "autoPlayIfNeed if (CommonUtils.isEmpty(data)) return");
            return;
        }

        // The RecyclerView is expected to use a LinearLayoutManager; without a layout manager
        // nothing happens and no retry is posted.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager != null) {
            int visibleItemCount = linearLayoutManager.getChildCount();
            int totalItemCount = linearLayoutManager.getItemCount();
            int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            boolean relayoutCompletely = false;
            RecyclerView.ViewHolder firstVisibleViewHolder = recyclerView.findViewHolderForAdapterPosition(firstVisibleItem);
            if (firstVisibleViewHolder instanceof CardsItemBaseViewHolder) {
                CardsItemBaseViewHolder baseViewHolder = (CardsItemBaseViewHolder) firstVisibleViewHolder;
                if (baseViewHolder.getNewsBean() != null
                        && baseViewHolder.getNewsBean() == CommonUtils.getListIndex(data, firstVisibleItem)
                        && totalItemCount == data.size()) {
                    relayoutCompletely = true;
                }
            }
            boolean isComputingLayout = recyclerView.isComputingLayout();
            boolean isInLayout = recyclerView.isInLayout();
            DebugLogUtil.d(TAG, "autoPlayIfNeed visibleItemCount:" + visibleItemCount
                    + ", totalItemCount:" + totalItemCount + ", relayoutCompletely:" + relayoutCompletely);
            if (relayoutCompletely && !isComputingLayout && !isInLayout) {
                // The visible range from ViewUtils is passed as four values to the adapter, which
                // decides what to play.
                int position[] = ViewUtils.getRvVisiblePosition(recyclerView, null);
                DebugLogUtil.d(TAG, "updateUIFromResume rvVisiblePosition:" + position);
                adapter.notifyVisibleItemPositionChanged(recyclerView, position[0], position[1], position[2], position[3]);
            } else {
                mMainHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        autoPlayIfNeed(recyclerView, adapter, data);
                    }
                }, 1000);
            }
        }
    }
}
