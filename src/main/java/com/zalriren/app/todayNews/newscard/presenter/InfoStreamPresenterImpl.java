/*
 * Drives the card list of one news-feed channel. It loads items on a worker pool, either from the
 * local cache or from the network, then posts the results to the main thread. There the results
 * replace the list shared with the RecyclerView adapter. Entry load, top refresh, bottom load-more
 * and post-scroll trimming each run as a worker with a string key, and a top or bottom request is
 * dropped while a worker with its key is still registered. Each successful load rebuilds the list
 * with a trailing footer item, notifies the adapter, updates the callback's empty view and hint,
 * and retries video autoplay until the layout settles. Item clicks record touch points and
 * statistics, then route to a detail page, an ad action, an app download or a URL view, and set a
 * per-position flag that makes the next onReadyToShow skip reloading. onCardCreate must run before
 * any load, because the workers and the UI updates use the adapter it builds.
 */
package com.zalriren.app.todayNews.newscard.presenter;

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
import com.zalriren.app.todayNews.AdSdKWrapper;
import com.zalriren.app.todayNews.InfoStreamManager;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.SmartInfoWidgetParams;
import com.zalriren.app.todayNews.activity.CustomDetailActivity;
import com.zalriren.app.todayNews.activity.SmartInfoCpuRecChannelActivity;
import com.zalriren.app.todayNews.appdownload.AppDownloadControlManager;
import com.zalriren.app.todayNews.appdownload.AppDownloadController;
import com.zalriren.app.todayNews.baiducpu.CpuNativeCardItem;
import com.zalriren.app.todayNews.baiducpu.CpuNativeDataLoader;
import com.zalriren.app.todayNews.common.data.DataCache;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.network.utils.NetWorkUtils;
import com.zalriren.app.todayNews.common.thread.Worker;
import com.zalriren.app.todayNews.common.thread.WorkerPool;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.common.util.DeviceUtils;
import com.zalriren.app.todayNews.db.DbUtils;
import com.zalriren.app.todayNews.download.DownloadLayout;
import com.zalriren.app.todayNews.entity.AppDownStatus;
import com.zalriren.app.todayNews.entity.ChannelBean;
import com.zalriren.app.todayNews.entity.FullscreenVideo;
import com.zalriren.app.todayNews.entity.IBaseNews;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.entity.NewsCardItem;
import com.zalriren.app.todayNews.entity.NewsCardItemAd;
import com.zalriren.app.todayNews.entity.NewsEntry;
import com.zalriren.app.todayNews.macroreplace.MacroReplaceBean;
import com.zalriren.app.todayNews.newscard.InfoStreamDataRefresh;
import com.zalriren.app.todayNews.newscard.bean.BottomBean;
import com.zalriren.app.todayNews.newscard.cache.AdViewCache;
import com.zalriren.app.todayNews.newscard.item.CardsItemBaseViewHolder;
import com.zalriren.app.todayNews.newscard.model.Result;
import com.zalriren.app.todayNews.newscard.view.RecyclerViewAdapter;
import com.zalriren.app.todayNews.newscard.view.RecyclerViewBaseAdapter;
import com.zalriren.app.todayNews.stats.BehaviorAnalysisManager;
import com.zalriren.app.todayNews.stats.InfoStreamStatisticsPolicy;
import com.zalriren.app.todayNews.widget.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 信息流卡片逻辑
 */
public class InfoStreamPresenterImpl implements InfoStreamPresenter {

    /**
     * Worker key shared by the entry load, the switch-channel load and the top refresh.
     * getDataForTopRefresh looks it up in the pool, so a top refresh is ignored while any of these
     * workers is still registered.
     */
    private static final String TOP_REFRESH = "top_refresh";
    /**
     * Worker key for load-more. getDataForBottomRefresh returns early while a worker with this key
     * is in the pool, so repeated bottom pulls do not stack up.
     */
    private static final String BOTTOM_REFRESH = "bottom_refresh";
    /**
     * Worker key for the trim-and-reload job started when scrolling stops. It is never checked for
     * duplicates, so each scroll end queues a new job.
     */
    private static final String CLEAR_CACHE = "clear_cache";
    /**
     * Built from the channel name, so the logs of several channel presenters can be told apart.
     */
    private final String TAG;
    /**
     * Built by initAdapter over mData itself. Several methods use it without a null check, so it
     * must exist before any load finishes.
     */
    private RecyclerViewAdapter mAdapter;
    /**
     * The same list object that the adapter displays. It is cleared and refilled in place, never
     * reassigned, and each change is followed by an adapter notify call on the main thread. When
     * it is non-empty, its last element is normally a BottomBean footer.
     */
    private List<NewsCardItem> mData = new ArrayList<>();
    private DataProcessHelper mDataProcessHelper;//数据助手类
    /**
     * Bound to the main looper. Workers post every list change and callback call through it,
     * because the list and the adapter must only be touched on the UI thread.
     */
    private Handler mMainHandler;//主线程的handler
    private WorkerPool mWorkerPool;//任务执行管理类
    /**
     * Only reset to false by onCardHide and onCardStop. No shown code reads it.
     */
    @Deprecated
    private boolean mIsEnterRefreshed = false;
    private final NewsCardViewCallback mCallback;//卡片回调
    /**
     * 点击非视频区域焦点位置
     */
    private float mDownX;
    /**
     * The four relative and four raw coordinates are overwritten by each DOWN or UP touch on any
     * item. getMacroReplaceBean sends the latest values with click reports, and all eight read 0.0
     * before the first touch.
     */
    private float mDownY;
    private float mUpX;
    private float mUpY;
    private float mDownAX;
    private float mDownAY;
    private float mUpAX;
    private float mUpAY;
    /**
     * 是否需要暗黑主题显示
     */
    private boolean mDarkMode;
    /**
     * 对应卡片id和默认0 搜索页1
     */
    private int mContainerType = 1;
    /**
     * 是否支持缓存存储和读取
     */
    private boolean mSupportCache = true;
    /**
     * 第一个展示位置
     */
    private static int sFirstPosition = 0;

    /**
     * Static map keyed by channel id and shared by every presenter. The shown code only ever puts
     * null for its own channel, after a full list replacement, which keeps the key but clears its
     * value.
     */
    public static final HashMap<String, Integer> LAST_BOTTOM_AD_POSITION = new HashMap<>();
    /**
     * Fixed at construction. Its position id, id and ad place id select the cache, the refresh
     * timestamps, the jump flag and the ad slot used throughout.
     */
    private final MultiChannel mChannel;
    private Context mContext;
    private final SmartInfoPage mSmartInfoPage;

    /**
     * True until the first entry load that decides to auto refresh with a network. After that,
     * auto refresh on entry is only considered when the list is empty.
     */
    private boolean mCheckAutoRefresh = true;
    /**
     * Copied once from the channel. Hot-word channels skip the bottom cache, never use
     * range-insert or range-remove notifies, and get footer code -1.
     */
    final boolean mIsHotWordChannel;
    private int mViewWidth; // ViewGroup的总宽度
    private int mViewHeight;

    /**
     * mDataProcessHelper comes from DataProcessHelper.getInstance keyed by the channel's position
     * id. The worker pool and the main handler are created here, but the adapter is not; that
     * happens in onCardCreate or onCardResume.
     */
    public InfoStreamPresenterImpl(Context context, @NonNull MultiChannel channel, @NonNull SmartInfoPage page, @NonNull NewsCardViewCallback callback) {
        TAG = "NewsCardViewPresenter-" + channel.getName();
        this.mSmartInfoPage = page;
        this.mCallback = callback;
        this.mContext = context;
        mDataProcessHelper = DataProcessHelper.getInstance(context, channel.getPositionId(), channel);
        mWorkerPool = new WorkerPool(1);
        mMainHandler = new Handler(Looper.getMainLooper());
        mChannel = channel;
        mIsHotWordChannel = channel.isHotWordChannel();
    }

    /**
     * Appends the footer item that ends every rebuilt list. Its code comes from the result: 1 for
     * no network and 2 for an exception, the same codes updateLastItem uses. Any other result
     * gives -1 on hot-word channels and 0 elsewhere.
     */
    private void addBottomItem(InfoStreamResult result) {
        if (Result.No_net == result.getResult()) {
            mData.add(new BottomBean(1));
        } else if (Result.Exception == result.getResult()) {
            mData.add(new BottomBean(2));
        } else {
            mData.add(new BottomBean(mIsHotWordChannel ? -1 : 0));
        }
    }

    /**
     * Click router. Display 1004 opens the recommendation channel screen. For display 1001 to
     * 1003, ad items run their download or click action and return, while non-ads go on to the
     * general path. In the general path, CustomDetailActivity gets the first chance, then the
     * click URL, then an app download, and finally a toast. Successful routes to other pages set
     * the jump flag for the position id.
     */
    private static void chooseUseSmartInfoDetailPage(final Context context, View view, final InfoStreamNewsBean newsBean,
                                                     @Nullable final MultiChannel channel, @Nullable SmartInfoWidgetParams params, final boolean isRelate,
                                                     @Nullable Map<String, Object> itemClickExtras) {
        final String posId = newsBean.getPositionId();
        DebugLogUtil.d("NewsCardViewPresenter", "chooseUseSmartInfoDetailPage " + newsBean);
        // This branch and the 1001 to 1003 branch cast to CpuNativeCardItem, so callers must pass
        // that subtype for these display codes.
        if (newsBean.getDisplay() == 1004) {
            String hotWord = ((CpuNativeCardItem) newsBean).getHotWord();
            Intent intent = new Intent(context, SmartInfoCpuRecChannelActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, such as the application context.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("posId", posId);
            intent.putExtra("channelCp", newsBean.getAccessCp());
            // Both the channel id and the channel name get a "_recommend" suffix. With no channel,
            // for example from handleNewsClick, the name falls back to "热榜".
            intent.putExtra("channelId", newsBean.getJjChannelId() + "_recommend");
            String channelName = channel != null ? channel.getName() : "热榜";
            intent.putExtra("channelName", channelName + "_recommend");
            intent.putExtra("hotWord", hotWord);
            intent.putExtra("isDark", false);
            if (params != null) {
                intent.putExtra("supportAdPadding", params.supportAdPadding());
                intent.putExtra("imageCornerRadius", params.getImageCornerRadius());
            }
            if (channel != null) {
                ChannelBean channelBean = channel.getFirstChannel();
                if (channelBean != null) {
                    String adId = channelBean.getListADPlaceId();
                    List<Integer> listADPositionIds = channelBean.getListADPositionIds();
                    DebugLogUtil.d("NewsCardViewPresenter", "chooseUseSmartInfoDetailPage adId:" + adId + ", listAdPos:" + listADPositionIds);
                    // The list ad extras are only added when the first sub-channel has a position
                    // list. A null ad place id is still passed along with that list.
                    if (listADPositionIds != null) {
                        intent.putExtra("listAdId", adId);
                        intent.putIntegerArrayListExtra("listAdPos", new ArrayList<>(listADPositionIds));
                    }
                }
            }
            context.startActivity(intent);
            // onReadyToShow reads this flag for the same position id: when it is set, the flag is
            // cleared and no reload is done on return.
            InfoStreamManager.getInstance().setIsJumpOtherPage(posId, true);
        } else if (newsBean.getDisplay() == 1003
                || newsBean.getDisplay() == 1001
                || newsBean.getDisplay() == 1002) {
            DebugLogUtil.d("NewsCardViewPresenter", "chooseUseSmartInfoDetailPage 点击百度内容" + newsBean);
            CpuNativeCardItem cpuNativeCardItem = (CpuNativeCardItem) newsBean;
            // Only ad items are handled and returned from here. Non-ad items of these display
            // codes fall through to the general detail routing below.
            if (cpuNativeCardItem.isAd()) {
                if (cpuNativeCardItem.isAppDownload()) {
                    int downProgress = cpuNativeCardItem.getAppDownProgress();
                    AppDownStatus downStatus = cpuNativeCardItem.getAppDownStatus();
                    DebugLogUtil.d("NewsCardViewPresenter", "chooseUseSmartInfoDetailPage downStatus:" + downStatus + ", downProgress:" + downProgress);
                    // Each download state maps to one action on a click. A running download is
                    // paused. Paused, downloaded, installed and failed states all go through
                    // handleCreativeView, which the inline comments tie to resume, install, open
                    // and retry.
                    if (AppDownStatus.Running == downStatus) {
                        //正在下载，点击暂停下载
                        cpuNativeCardItem.pauseAppDownload();
                    } else if (AppDownStatus.DownPaused == downStatus) {
                        //暂停下载，点击继续下载
                        cpuNativeCardItem.handleCreativeView(view);
                    } else if (AppDownStatus.DownSuccessful == downStatus) {
                        //下载成功，点击安装
                        cpuNativeCardItem.handleCreativeView(view);
                    } else if (AppDownStatus.InstallSuccessful == downStatus) {
                        //安装成功，点击打开
                        cpuNativeCardItem.handleCreativeView(view);
                    } else if (AppDownStatus.DownFailed == downStatus) {
                        //下载失败，点击重新下载
                        cpuNativeCardItem.handleCreativeView(view);
                    } else {
                        // Any other state, including not yet started, depends on the server
                        // config. If the confirm policy is on, handleCanClickView is used;
                        // otherwise handleCreativeView starts the download directly. This needs a
                        // loaded config response with data, or it throws.
                        boolean downAPPConfirmPolicy = InfoStreamManager.getInstance().getConfigResponse().getData().isDownAPPConfirmPolicy();
                        if (downAPPConfirmPolicy) {
                            //未下载，点击开始下载
                            cpuNativeCardItem.handleCanClickView(view);
                        } else {
                            //原生程序下载
                            cpuNativeCardItem.handleCreativeView(view);
                        }
                    }
                } else {
                    // Ads that are not app downloads use the same can-click handler as the
                    // confirm-policy path.
                    cpuNativeCardItem.handleCanClickView(view);
                }
                InfoStreamManager.getInstance().setIsJumpOtherPage(posId, true);
                return;
            }
        }
        // Extras come from the host's event callback and are only available when widget params are
        // passed. They are forwarded both to CustomDetailActivity and to the built-in detail
        // intent.
        Bundle bundle = null;
        if (params != null && params.getSmartInfoEventCallback() != null) {
            bundle = params.getSmartInfoEventCallback().getExtra();
        }

        // A true return means CustomDetailActivity took over the item. The flag is then set, and
        // none of the URL, download or toast paths run.
        if (CustomDetailActivity.start(context, posId, newsBean.getJjChannelId(), newsBean, isRelate, true, bundle)) {
            InfoStreamManager.getInstance().setIsJumpOtherPage(posId, true);
            return;
        }

        Uri url = Uri.parse(newsBean.getClickUrl());
        // A URL that parses to an empty string is treated like a missing one, so items without a
        // click URL go to the download or toast branches.
        if (url != null && !url.toString().equals("")) {
            if (InfoStreamManager.getInstance().isUseSmartInfoDetailPage()) {
                // The built-in detail page is reached by a data URI plus this app's package, so
                // the intent resolves only to components inside the host app.
                Intent intent = new Intent();
                intent.putExtra("intent_pos_id", posId);
                intent.putExtra("intent_adwebview_url", newsBean.getClickUrl());
                intent.putExtra("intent_channel_id", newsBean.getJjChannelId());
                intent.putExtra("intent_access_cp", newsBean.getAccessCp());
                intent.putExtra("relation", isRelate);
                intent.putExtra("supportFavBtn", true);
                intent.putExtra("baseNews", newsBean);
                intent.putExtra("start_scene", 1);
                String name = channel != null ? channel.getName() : "";
                // The slow_play flag is true only for the channel named "一起学". Without a channel
                // the name is empty, so the flag is false.
                intent.putExtra("slow_play", "一起学".equals(name));
                if (itemClickExtras != null) {
                    Object isDetail = itemClickExtras.get("DetailFullscreen");
                    Object obj = itemClickExtras.get("ItemClickArea");
                    // A DetailFullscreen extra counts only when it is a Boolean true. An
                    // ItemClickArea that is not a String becomes "Others". For example, a map with
                    // {DetailFullscreen: "yes"} adds no fullscreen_video extra.
                    boolean detailFullscreen = isDetail instanceof Boolean && (Boolean) isDetail;
                    String areaValue = obj instanceof String ? (String) obj : "Others";
                    //视频横屏显示参数
                    if (detailFullscreen) {
                        intent.putExtra("fullscreen_video",
                                new FullscreenVideo()
                                        .setPosId(posId)
                                        .setChannelId(newsBean.getJjChannelId())
                                        .setItemClickArea(areaValue)
                                        .setvTitle(newsBean.getTitle())
                                        .setvDuration(newsBean.getVideoDuration())
                                        .setvPlayUrl(newsBean.getVideoUrl())
                                        .setvThumbUrl(newsBean.getVideoThumbUrl()));
                    }
                }
                // The host bundle is merged last, so any of its keys with the same name overwrite
                // the values set above.
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                intent.setData(Uri.parse("smartapp://smartinfo/detail"));
                intent.setPackage(context.getPackageName());
                // From an Activity, the page starts for a result with request code 1. Otherwise it
                // starts as a new task and no result comes back.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    ((Activity) context).startActivityForResult(intent, 1);
                }
                InfoStreamManager.getInstance().setIsJumpOtherPage(posId, true);
            } else {
                // When the built-in page is off, a registered listener from InfoStreamManager
                // handles the click. Otherwise an implicit action named after the package is sent,
                // using the position id as a category and the click URL as data.
                if (InfoStreamManager.getInstance().getClickDetailPageListener() != null) {
                    InfoStreamManager.getInstance().getClickDetailPageListener().onDetailPageClick(newsBean);
                } else {
                    Intent intent = new Intent(context.getPackageName() + ".smart.system.info.action.VIEW");
                    intent.setPackage(context.getPackageName());
                    intent.addCategory(posId);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.setData(url);
                    context.startActivity(intent);
                }
            }
        } else if (newsBean.getAppDownloadUrl() != null && newsBean.isAppDownload()) {
            DownloadLayout downloadLayout = (DownloadLayout) view.findViewById(R.id.cards_bigImage_download_layout);
            AppDownloadController controller = AppDownloadControlManager.getInstance(context).buildController(newsBean, posId, downloadLayout);
            if (controller != null) {
                controller.performClick();
            }
        } else {
            // Last fallback when the item has neither a click URL nor an app download: it shows a
            // short toast.
            Toast.makeText(context, context.getResources().getString(R.string.smart_info_no_uri), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The extra item count kept past the first visible position when the list is trimmed. It is
     * read from the loaded config response on every call.
     */
    private int getCacheNumber() {
        return InfoStreamManager.getInstance().getConfigResponse().getData().getCacheNumber();
    }

    /**
     * Load-more. It captures the last entry on the calling thread, then on a worker tries the
     * bottom cache and falls back to the network. The result is posted to the main thread by
     * updateUIWhenBottomRefresh.
     */
    private void getDataForBottomRefresh(final String refreshType) {
        Worker worker = mWorkerPool.getWorker(BOTTOM_REFRESH);
        if (worker != null) {
            DebugLogUtil.d(TAG, "getDataForBottomRefresh worker != null");
            return;
        }
        // Read before the worker runs, because mData can change on the main thread afterwards. The
        // entry and its news-behind count mark where the next page should start.
        final NewsEntry lastNewsEntry = getLastEntry();
        DebugLogUtil.d(TAG, "getDataForBottomRefresh lastNewsEntry:" + lastNewsEntry);
        worker = new Worker(BOTTOM_REFRESH) {
            @Override
            protected void runTask() {
                DebugLogUtil.d(TAG, "getDataForBottomRefresh begin");
                InfoStreamResult infoStreamResult = new InfoStreamResult(Result.Exception, null);
                int position = mAdapter.getItemCount();
                InfoStreamResult cacheResult;
                // Hot-word channels never read the bottom cache. They use an Exception result so
                // that the network path below is always taken.
                if (mIsHotWordChannel) {
                    cacheResult = new InfoStreamResult(Result.Exception, null);
                } else {
                    cacheResult = mDataProcessHelper.getDataFromCacheBottom(mSupportCache);
                }
                DebugLogUtil.d(TAG, "getDataForBottomRefresh InfoStreamResult:" + cacheResult);
                if (Result.Exception == cacheResult.getResult()) {
                    // Only an empty cache leads to the network. Without a network, the no-net
                    // footer is shown after a 500 ms delay instead of at once.
                    if (!NetWorkUtils.isNetworkAvailable(mContext)) {
                        infoStreamResult.setResult(Result.No_net);
                        updateUIWhenBottomRefresh(infoStreamResult, 500);
                    } else {
                        infoStreamResult = mDataProcessHelper.getAllDataForRefreshBottom(mContainerType, refreshType, mSupportCache, lastNewsEntry);
                        // The refresh time is stored whatever the network result, and
                        // isInfoDataNeedAutoRefresh later reads it to decide whether entering the
                        // channel should refresh.
                        InfoStreamDataRefresh.setInfoCardRefreshTime(mContext, mChannel.getId());
                        updateUIWhenBottomRefresh(infoStreamResult, 0);
                    }
                } else {
                    updateUIWhenBottomRefresh(cacheResult, 0);
                }
            }
        };
        mWorkerPool.execute(worker);
    }

    /**
     * Entry load. It decides whether entering the channel triggers a refresh view, a fill from the
     * cache, or only an autoplay retry. The current size is read on the calling thread and
     * excludes the footer.
     */
    private void getDataForEnterCard() {
        final int curDataSize = calculateDataSize();
        DebugLogUtil.d(TAG, "getDataForEnterCard <start> curDataSize:" + curDataSize);
        Worker worker = new Worker(TOP_REFRESH) {
            @Override
            protected void runTask() {
                // Reads enough cached items to reach past where the user last stopped. For
                // example, sFirstPosition 15 gives needCount 35, which is enough to show position
                // 15 and a screen after it.
                int needCount = sFirstPosition + 20;
                DebugLogUtil.d(TAG, "getDataForEnterCard-needCount:" + needCount + ", curDataSize:" + curDataSize + ", foreground:" + mCallback.isForeground());
                // Hot-word channels have no cache path. They only ask for the refresh view when
                // the list is empty, and never auto refresh otherwise.
                if (mChannel.isHotWordChannel()) {
                    if (curDataSize < 1) {
                        showRefreshView("enter_refresh");
                    }
                    return;
                }
                boolean isNetworkAvailable = NetWorkUtils.isNetworkAvailable(mContext);
                boolean needRefresh = InfoStreamDataRefresh.isInfoDataNeedAutoRefresh(mContext, mChannel.getId());
                DebugLogUtil.d(TAG, "getDataForEnterCard 是否要刷新:" + needRefresh + ", isNetworkAvailable:" + isNetworkAvailable + ", mCheckAutoRefresh:" + mCheckAutoRefresh);
                // The stale-data check only applies on the first entry or when the list is empty.
                // In every other case the condition is false, whatever needRefresh says.
                if ((mCheckAutoRefresh || curDataSize <= 0) ? needRefresh : false) {
                    if (isNetworkAvailable) {
                        mDataProcessHelper.resetCount();
                        // Drops this worker's TOP_REFRESH entry from the pool before the refresh
                        // view is shown, so that a getDataForTopRefresh call made now is not
                        // turned away as a duplicate.
                        mWorkerPool.remove(this);
                        showRefreshView("enter_refresh");
                        // Marks the first auto refresh as done. Without a network, this branch is
                        // skipped, the flag stays true, and the cache path below runs instead.
                        mCheckAutoRefresh = false;
                        return;
                    }
                }
                // An empty list is filled from the cache, and a refresh is shown only when the
                // cache is empty too. A non-empty list is kept as it is, and only autoplay is
                // retried.
                if (curDataSize < 1) {
                    //重新打开信息流，如果没有数据，尝试从缓存获取数据，若仍无数据则刷新
                    InfoStreamResult cacheData = mDataProcessHelper.getDataFromCache(0, needCount, mSupportCache, mChannel.isTopicEnable());
                    if (Result.Exception == cacheData.getResult()) {
                        DebugLogUtil.d(TAG, "getDataForEnterCard 缓存无数据");
                        showRefreshView("enter_refresh");
                    } else {
                        DebugLogUtil.d(TAG, "getDataForEnterCard 缓存有数据");
                        updateUI(cacheData);
                    }
                } else {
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

    /**
     * Cache-first variant. It shows cached items, then asks for a refresh view when the network is
     * up and the switch-channel staleness check says so. It shares the TOP_REFRESH key with the
     * other top loads.
     */
    @Deprecated
    private void getDataForSwitchChannelCard() {
        Worker worker = new Worker(TOP_REFRESH) {
            @Override
            protected void runTask() {
                int needCount = sFirstPosition + 20;
                DebugLogUtil.d(TAG, "getDataForSwitchChannelCard-needCount:" + needCount);
                // The topic flag is always false here, while the entry load passes the channel's
                // isTopicEnable.
                InfoStreamResult cacheData = mDataProcessHelper.getDataFromCache(0, needCount, mSupportCache, false);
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
     * Pull-to-refresh. isClear empties the visible list before the new items arrive, and
     * refreshType is passed through to the data helper. A request made while any TOP_REFRESH
     * worker is registered is ignored.
     */
    private void getDataForTopRefresh(final boolean isClear, final String refreshType) {
        Worker worker = mWorkerPool.getWorker(TOP_REFRESH);
        if (worker != null) {
            DebugLogUtil.d(TAG, "getDataForTopRefresh,worker != null");
            return;
        }
        final NewsEntry lastNewsEntry = getLastEntry();
        DebugLogUtil.d(TAG, "getDataForTopRefresh lastNewsEntry:" + lastNewsEntry + ", isForeground:" + mCallback.isForeground() + ", clearCache:" + isClear + ", type:" + refreshType);
        worker = new Worker(TOP_REFRESH) {
            @Override
            protected void runTask() {
                InfoStreamResult infoStreamResult = new InfoStreamResult(Result.Exception, null);
                // Without a network, no request is made, but the no-net result still goes through
                // updateUIWhenTopRefresh, so the callback gets a hint and the refresh completes.
                if (!NetWorkUtils.isNetworkAvailable(mContext)) {
                    //如果连网络都没有则直接显示无网
                    infoStreamResult.setResult(Result.No_net);
                    updateUIWhenTopRefresh(infoStreamResult, isClear);
                } else {
                    //下拉数据
                    infoStreamResult = mDataProcessHelper.getAllDataForRefreshTop(isClear, refreshType, mContainerType, mSupportCache, lastNewsEntry);
                    // The refresh time is stored even when the fetched result is a failure, just
                    // as on the bottom path.
                    InfoStreamDataRefresh.setInfoCardRefreshTime(mContext, mChannel.getId());
                    updateUIWhenTopRefresh(infoStreamResult, isClear);
                }
            }
        };
        mWorkerPool.execute(worker);
    }

    /**
     * 滑动停止后，清理内存中多余的数据，并从缓存重新加载列表
     *
     * @param count 列表界面第一个位置
     */
    private void getDataWhenScrollEnd(final int count) {
        // The snapshot is copied on the calling thread, so the worker reads a fixed list while
        // mData may be replaced on the main thread.
        DebugLogUtil.d(TAG, "getDataWhenScrollEnd <start> count:" + count);
        final List<NewsCardItem> snapshot = new ArrayList<>(mData);
        Worker worker = new Worker(CLEAR_CACHE) {
            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            protected void runTask() {
                // Keeps the items up to a fixed count past the first visible position. For
                // example, count 10 with cacheNumber 20 gives 30. A 25-item snapshot then returns
                // with no change, and a 60-item snapshot is cut to its first 30.
                int pageCount = count + getCacheNumber();
                int dataSize = snapshot.size();
                DebugLogUtil.d(TAG, "getDataWhenScrollEnd pos:" + pageCount + ", data.size:" + dataSize);
                if (dataSize < pageCount) {
                    return;
                }
                try {
                    // 这里取好后sublist 会和list里面共引用，之后如果对data有删除就会抛出异常java.util.ConcurrentModificationException
                    List<NewsCardItem> cacheData = snapshot.subList(0, pageCount);
                    // clearInvalidMemory gets the kept items, and the reload asks the cache for
                    // exactly that many, so the list shrinks back to them plus a new footer.
                    List finalCacheData = new ArrayList<>(cacheData);
                    //清除内容和图片
                    mDataProcessHelper.clearInvalidMemory(finalCacheData);
                    // The reload comes from the cache, not from the snapshot itself. This leaves
                    // the helper to decide which items and images come back after
                    // clearInvalidMemory.
                    InfoStreamResult infoStreamResult = mDataProcessHelper.getDataFromCache(0, finalCacheData.size(), mSupportCache, false);
                    DebugLogUtil.d(TAG, "onCardScrollEnd cacheData:" + (infoStreamResult.getNewsList() == null ? "null" : infoStreamResult.getNewsList().size()));
                    updateUIWhenScrollEnd(infoStreamResult);
                } catch (Exception e) {
                    DebugLogUtil.d(TAG, e.getMessage());
                }
            }
        };
        mWorkerPool.execute(worker);
    }

    /**
     * 针对下拉之后的不同情形，显示不同hint
     *
     * @param result         刷新结果
     * @param recommondCount 当前数据条数
     * @return 提示文字
     */
    private String getHintText(InfoStreamResult result, int recommondCount) {
        // Network and load errors come first. A success then shows the total count of displayed
        // items, not only the new ones, and falls back to the no-data text at zero.
        DebugLogUtil.d(TAG, "getHintText-->recommondCount " + recommondCount);
        String hint;
        Result type = result.getResult();
        if (Result.No_net == type) {
            hint = mContext.getString(R.string.smart_info_no_net);
        } else if (Result.Exception == type) {
            hint = mContext.getString(R.string.smart_info_data_load_fail);
        } else if (recommondCount > 0) {
            hint = mContext.getString(R.string.smart_info_refresh_count_hint, recommondCount);
        } else {
            hint = mContext.getString(R.string.smart_info_no_data);
        }
        return hint;
    }

    /**
     * 刷新时需要最后一条时间戳，
     * 分两种情况，如果最后的数据是新闻，则直接取新闻，如果最后的数据是广告，则用广告前第一条新闻,如果都没有，就不传
     */
    @Nullable
    private NewsEntry getLastEntry() {
        // Walks from the end, skipping the footer, and stops at the first NewsEntry. It counts the
        // non-ad, non-ad-place items passed on the way. For [entryA, news1, ad, news2, footer], it
        // returns entryA with numberBehind 2.
        NewsEntry lastNewsEntry = null;
        int newsCountBehind = 0;//从后往前的新闻数目，不含广告
        NewsCardItem item;
        for (int i = mData.size() - 1; i >= 0; i--) {
            item = mData.get(i);
            if (item instanceof BottomBean) {
                continue;
            }
            if (item instanceof NewsEntry) {
                lastNewsEntry = (NewsEntry) item;
                break;
            }
            if (item instanceof IBaseNews) {
                IBaseNews base = (IBaseNews) item;
                if (!base.isAd() && !base.isAdPlace()) {
                    newsCountBehind++;
                }
            }
        }
        // The count is written into the entry object itself, so it changes the item held in mData.
        // It is only set when an entry was found.
        if (lastNewsEntry != null) {
            lastNewsEntry.setNumberBehind(newsCountBehind);
        }
        return lastNewsEntry;
    }

    /**
     * Fills the click-report macros with the ad size and the latest touch points. Both the request
     * size and the actual size use the screen width and the fixed aspect ratio.
     */
    private MacroReplaceBean getMacroReplaceBean(int position) {
        MacroReplaceBean macroReplaceBean = new MacroReplaceBean();
        int width = DeviceUtils.getScreenWidth(mContext);
        //广告宽高比 0.557047
        String finalWidth = String.valueOf(width);
        // Truncates rather than rounds. For example, a width of 1080 gives 1080 × 0.557047 =
        // 601.6, so the height is 601.
        String finalHeigth = String.valueOf((int) ((float) width * 0.557047f));
        macroReplaceBean.setRqWidth(finalWidth);
        macroReplaceBean.setRqHeight(finalHeigth);
        macroReplaceBean.setWidth(finalWidth);
        macroReplaceBean.setHeight(finalHeigth);
        macroReplaceBean.setDnX(String.valueOf(mDownX));
        macroReplaceBean.setDnY(String.valueOf(mDownY));
        macroReplaceBean.setUpX(String.valueOf(mUpX));
        macroReplaceBean.setUpY(String.valueOf(mUpY));
        macroReplaceBean.setDnAX(String.valueOf(mDownAX));
        macroReplaceBean.setDnAY(String.valueOf(mDownAY));
        macroReplaceBean.setUpAX(String.valueOf(mUpAX));
        macroReplaceBean.setUpAY(String.valueOf(mUpAY));
        macroReplaceBean.setReferPage("list");
        macroReplaceBean.setPosition(String.valueOf(position));
        return macroReplaceBean;
    }

    /**
     * Static entry point for clicks from outside the adapter. It passes no channel, widget params
     * or click extras, so the hot-word screen gets the default name and no ad extras, and no host
     * bundle is forwarded.
     */
    public static void handleNewsClick(Context context, View view, InfoStreamNewsBean newsBean) {
        //点击新闻详情跳转位置
        try {
            // Ad type 1 for ads and 2 for everything else. Unlike impressions, ad places are not
            // given a separate type here.
            int adType = newsBean.isAd() ? 1 : 2;
            InfoStreamStatisticsPolicy.infosCardItemClickStatistics(
                    context,
                    null, //channel
                    "1.32.3-SNAPSHOT",
                    newsBean.getPositionId(),//分类id
                    newsBean.getJjChannelId(),//频道id
                    Integer.valueOf(newsBean.getAccessCp()),//接入方 0 私有,1 一点，🈶️其他
                    newsBean.getCpKey(),//渠道号
                    newsBean.getCpSrc(),//渠道供应商id
                    adType,//广告新闻类型
                    String.valueOf(newsBean.getDisplay()),
                    newsBean.getUseScene());//附加
            // Integer.valueOf above throws on a non-numeric access CP string. The exception is
            // caught below, so routing is skipped and only a log line remains.
            chooseUseSmartInfoDetailPage(context, view, newsBean, null, null, false, null);
        } catch (Exception e) {
            DebugLogUtil.d("NewsCardViewPresenter", "onItemClick:" + e.getMessage());
        }
    }

    /**
     * Reports one exposure with no channel object. Ad places are checked before ads, giving 3,
     * then 1 for ads and 2 for other items. There is no try/catch, so exceptions from the
     * statistics call reach the caller.
     */
    public static void handleNewsImpression(Context context, View view, InfoStreamNewsBean newsBean) {
        int adType = newsBean.isAdPlace() ? 3 : (newsBean.isAd() ? 1 : 2);
        InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(
                context,
                null, //channel
                "1.32.3-SNAPSHOT",
                newsBean.getPositionId(),//分类id
                newsBean.getJjChannelId(),//频道id
                newsBean.getAccessCp(),//cp  接入方 0 私有,1 一点，🈶️其他
                newsBean.getCpKey(),//渠道号
                newsBean.getCpSrc(),//渠道供应商id
                adType,//广告新闻类型
                "",
                String.valueOf(newsBean.getDisplay()),//display
                true,//0-系统切换到别的channel, moudle下的页面 1-系统三个tab切回,或者二级页面销毁（也有一级到二级切换不销毁的）
                newsBean.getUseScene());//附加
    }

    private void initAdapter() {
        // The adapter gets mData by reference and reads mDarkMode once, so calling setDarkMode
        // later only affects adapters built after that.
        mAdapter = new RecyclerViewAdapter(mContext, mData, mChannel, mDarkMode, mSmartInfoPage, mCallback);

        mAdapter.setOnViewAdapterCallback(new RecyclerViewBaseAdapter.OnViewAdapterCallback() {
            @Override
            public void onRemoved(NewsCardItem cardItem, int position) {
                // Removing an item from the list also drops it from the cache, so a later reload
                // from the cache does not bring it back.
                mDataProcessHelper.removeCache(cardItem);
            }
        });

        mAdapter.setOnItemTouchListener(new RecyclerViewBaseAdapter.OnItemTouchListener() {
            @Override
            public boolean onItemTouch(View v, MotionEvent event, NewsCardItem item, int position) {
                // The view size is refreshed on every touch event, before the action is checked.
                mViewWidth = v.getWidth();  //重获view宽度
                mViewHeight = v.getHeight();//重获view高度
                int action = event.getAction();
                // Only DOWN and UP are recorded, and the listener returns false for every action.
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
                    default:
                        break;
                }
                return false;
            }
        });

        mAdapter.setOnItemClickListener(new RecyclerViewBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, NewsCardItem cardItem, boolean isRelate, @Nullable Map<String, Object> params) {
                DebugLogUtil.d(TAG, "onItemClick position:" + position);
                // Ad insertion slots are skipped, so they produce no statistics, monitor report or
                // navigation.
                if (cardItem instanceof NewsCardItemAd) {
                    // 广告插入位
                    return;
                }
                // Only items of data type 13 are handled, and they are cast to InfoStreamNewsBean.
                // Items of any other type get no click handling in this listener.
                if (cardItem.getDataType() == 13) {
                    try {
                        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) cardItem;
                        boolean isAd = newsBean.isAd();
                        int adType = isAd ? 1 : 2;
                        // Unlike the static handleNewsClick, this reports the presenter's channel
                        // position id and channel id rather than the item's own.
                        InfoStreamStatisticsPolicy.infosCardItemClickStatistics(
                                mContext,
                                mChannel, //channel
                                "1.32.3-SNAPSHOT",
                                mChannel.getPositionId(),//分类id
                                mChannel.getId(),//频道id
                                Integer.valueOf(newsBean.getAccessCp()),//接入方 0 私有,1 一点，🈶️其他
                                newsBean.getCpKey(),//渠道号
                                newsBean.getCpSrc(),//渠道供应商id
                                adType,//广告新闻类型
                                String.valueOf(newsBean.getDisplay()),//display
                                newsBean.getUseScene());//附加
                        // Third-party click monitors are called at most once per item, and only
                        // when the item has not reported a click yet and has monitor URLs. The
                        // macro bean carries the adapter position.
                        if (!newsBean.hasReportClick() && !CommonUtils.isEmpty(newsBean.getClickMonitorList())) {
                            MonitorReportManager.getInstance().reportClick(newsBean, getMacroReplaceBean(position));
                        }
                        // Routing runs after the statistics and monitor reports, so those are sent
                        // even when navigation fails later.
                        chooseUseSmartInfoDetailPage(mContext, view, newsBean, mChannel, mSmartInfoPage.getSmartInfoWidgetParams(), isRelate, params);
                        // History only records non-ad items, and only when the stream config
                        // supports a history list.
                        if (SmartInfoStream.getInstance().getSmartInfoConfig().isSupportHistoryList()) {
                            if (!isAd) {
                                DbUtils.insertOrUpdateHistory(newsBean);
                            }
                        }
                        // Ads are excluded. In mixed channels, item view type 9 is reported as a
                        // video click and every other type as an image-text click.
                        if (mChannel.isBaiduMixed() && !isAd) {
                            if (newsBean.getItemViewType() == 9) {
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
        // Hands the new adapter to the view side. The callback field is never null, so this always
        // runs.
        if (mCallback != null) {
            mCallback.setAdapter(mAdapter);
        }
    }

    /**
     * Set after the first call whether or not the SDK could load, so the preload is tried at most
     * once per presenter.
     */
    boolean preLoadFeedAdDone = false;

    private void preLoadFeedAd(Context context) {
        if (!preLoadFeedAdDone) {
            if (SmartInfoStream.canLoadAdFromSDK()) {
                int width = DataCache.getScreenWidth(context);
                int paddingHorizontal = context.getResources().getDimensionPixelSize(R.dimen.smart_info_card_item_paddingStartOrEnd);
                // Subtracts the item padding on both sides, then converts to dp. For example, a
                // 1080 px screen with 36 px padding gives 1008 px before px2dp.
                width = width - paddingHorizontal * 2;
                width = DeviceUtils.px2dp(context, width);
                // Preloads one feed ad for this channel's position and ad place, using the
                // application context so that the SDK does not keep the activity.
                JJAdManager.getInstance().preLoadFeedAd(mContext.getApplicationContext(),
                        mChannel.getPositionId(),
                        mChannel.getListADPlaceId(),
                        1,
                        null,
                        new AdPosition.Builder()
                                .setWidth(width)
                                .setHeight(0)
                                .build());
            }
            preLoadFeedAdDone = true;
        }
    }

    /**
     * Workers call this from background threads, so the callback call is posted to the main
     * handler.
     */
    private void showRefreshView(final Object mode) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.showRefreshView(mode);
                } else {
                    DebugLogUtil.d(TAG, "showRefreshView,null == mCallback");
                }
            }
        });
    }

    /**
     * 底部刷新之后更新界面
     */
    private void updataUIFromBottom(InfoStreamResult result) {
        // Runs on the main thread. On success the whole list is replaced with the helper's full
        // result, which includes the old items, followed by a new footer. Failures only change the
        // footer code.
        DebugLogUtil.d(TAG, "updataUIFromBottom result:" + result);
        if (Result.Success == result.getResult()) {
            int sizeBefore = mData.size();
            mData.clear();
            mData.addAll(result.getNewsList());
            addBottomItem(result);
            int sizeAfter = mData.size();
            // When the list grows, the range notify begins at the old footer index. For example,
            // 21 items (20 news plus footer) growing to 31 gives start 20 and count 10. Hot-word
            // channels and lists that do not grow get a full refresh.
            if ((sizeAfter > sizeBefore) && !mIsHotWordChannel) {
                mAdapter.notifyItemRangeInserted(sizeBefore - 1, sizeAfter - sizeBefore);//刷新底部和插入item
            } else {
                mAdapter.notifyDataSetChanged();
            }
        } else if (Result.Exception == result.getResult()) {
            // Exception and no-net results keep the current items and only switch the footer to
            // code 2 or 1.
            updateLastItem(2);
        } else if (Result.No_net == result.getResult()) {
            updateLastItem(1);
        }
    }

    /**
     * 更新最后的界面
     *
     * @param bottomType 底部状态
     */
    private void updateLastItem(final int bottomType) {
        // Posted even when the caller is already on the main thread, so the footer change runs
        // after any UI work that was posted earlier.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.updateFootView(bottomType);
            }
        });

    }

    /**
     * Posts the cache result to the main thread. updateUIFromResume does nothing unless the result
     * is a success.
     */
    private void updateUI(final InfoStreamResult infoStreamResult) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                updateUIFromResume(infoStreamResult);
            }
        });
    }

    /**
     * 列表展现界面
     * 用缓存数据刷新列表
     *
     * @param infoStreamResult 展示数据
     */
    private void updateUIFromResume(InfoStreamResult infoStreamResult) {
        // Success replaces the list and footer, notifies everything, hides the empty view, scrolls
        // to the top and retries autoplay. Any other result leaves the list and the views
        // unchanged.
        DebugLogUtil.d(TAG, "updateUIFromResume: foreground:" + mCallback.isForeground() + ", " + mChannel + " " + infoStreamResult.getResult());
        if (Result.Success == infoStreamResult.getResult()) {
            mData.clear();
            mData.addAll(infoStreamResult.getNewsList());
            DebugLogUtil.d(TAG, "updateUIFromResume mData:" + mData.size());

            addBottomItem(infoStreamResult);
            // If no adapter has been built yet, the data is still stored, but there is no notify,
            // scroll or autoplay.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
                // Clears this channel's value in the shared map after a full replacement, as
                // updateUIFromTop also does.
                LAST_BOTTOM_AD_POSITION.put(mChannel.getId(), null);
                if (mCallback != null) {
                    mCallback.showEmptyView(false);
                    DebugLogUtil.d(TAG, "uodateUIFromResume sFirstPosition:" + sFirstPosition);
                    mCallback.scrollToPosition(0);
                }
                autoPlayIfNeed(mAdapter.getRecyclerView(), mAdapter, mData);
            }
        }
    }

    /**
     * Runs on the main thread after a trim. A list that shrank gets a range-remove notify, and any
     * other change gets a full refresh.
     */
    private void updateUIFromScrollEnd(InfoStreamResult infoStreamResult) {
        DebugLogUtil.d(TAG, "updateUIFromScrollEnd:" + infoStreamResult.getResult());
        if (Result.Success == infoStreamResult.getResult()) {
            int sizeBefore = mData.size();
            mData.clear();
            mData.addAll(infoStreamResult.getNewsList());
            DebugLogUtil.d(TAG, "updateUIFromScrollEnd mData:" + mData.size());
            addBottomItem(infoStreamResult);
            int sizeAfter = mData.size();
            if (sizeAfter < sizeBefore && !mIsHotWordChannel) {
                // sizeAfter is read after the footer is added back, so it counts the footer too.
                // With 51 items before and 30 news after, this notifies 20 items removed starting
                // at index 30.
                mAdapter.notifyItemRangeRemoved(sizeAfter - 1, sizeBefore - sizeAfter);
            } else {
                // Covers lists that did not shrink and every hot-word channel, where range
                // notifies are never used.
                mAdapter.notifyDataSetChanged();
            }

            //列表界面无数据时状态显示
            if (mCallback != null) {
                mCallback.showEmptyView(false);
            }
        }
    }

    /**
     * 两种状态，刷新之后，或者刚进入界面
     */
    private void updateUIFromTop(InfoStreamResult infoStreamResult, boolean isClear) {
        // Used for pull-to-refresh results. With isClear the list is emptied and redrawn first, so
        // a failed clearing refresh ends on the empty view.
        DebugLogUtil.d(TAG, "updateUIFromTop result:" + infoStreamResult);
        if (isClear) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }
        // A success with no items is handled like a failure: the current list is kept, and the
        // empty view is shown only when the list has nothing in it.
        if (Result.Success == infoStreamResult.getResult() && !CommonUtils.isEmpty(infoStreamResult.getNewsList())) {
            mData.clear();
            mData.addAll(infoStreamResult.getNewsList());
            addBottomItem(infoStreamResult);
            //刷新数据和广告数据
            mAdapter.notifyDataSetChanged();
            if (mCallback != null) {
                mCallback.showEmptyView(false);
                mCallback.scrollToPosition(0);
            }
            if (infoStreamResult.getChannel() != null) {
                // Cached ad views for the result's channel and ad place are released after the new
                // list is drawn. This only happens when the result carries a channel.
                AdViewCache.getInstance().releaseAllAdView(infoStreamResult.getChannel().getId(), infoStreamResult.getChannel().getListADPlaceId());
            }
            LAST_BOTTOM_AD_POSITION.put(mChannel.getId(), null);
            autoPlayIfNeed(mAdapter.getRecyclerView(), mAdapter, mData);
        } else {
            if (mData.isEmpty()) {
                if (mCallback != null) {
                    mCallback.showEmptyView(true);
                }
            }
        }
        // The hint is computed for every result and uses the displayed count without the footer.
        // For example, 20 news plus a footer gives the count hint with 20.
        String hintText = getHintText(infoStreamResult, calculateDataSize());
        if (mCallback != null) {
            mCallback.setRefreshComplete(hintText);
        }
    }

    /**
     * 底部刷新，有延迟刷新
     */
    private void updateUIWhenBottomRefresh(final InfoStreamResult result, int delay) {
        // The delay is 500 ms for the no-network path and 0 otherwise. The empty view is hidden
        // before the bottom update even when the update fails.
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.showEmptyView(false);
                }
                updataUIFromBottom(result);
            }
        }, delay);

    }

    private void updateUIWhenScrollEnd(final InfoStreamResult cacheData) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                updateUIFromScrollEnd(cacheData);
            }
        });

    }

    private void updateUIWhenTopRefresh(final InfoStreamResult infoStreamResult, final boolean isClear) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                updateUIFromTop(infoStreamResult, isClear);
            }
        });
    }

    /**
     * Public retry for autoplay. It does nothing until an adapter exists and that adapter has a
     * RecyclerView.
     */
    public void autoPlayIfNeed() {
        if (mAdapter != null && mAdapter.getRecyclerView() != null) {
            autoPlayIfNeed(mAdapter.getRecyclerView(), mAdapter, mData);
        }
    }

    public int calculateDataSize() {
        return getDataCount();
    }

    @Override
    public int getDataCount() {
        // Counts the items without a trailing footer. For example, 21 items ending in a BottomBean
        // give 20, and an empty or null list gives 0.
        int realDataSize = CommonUtils.getListSize(mData);
        if (realDataSize > 0) {
            NewsCardItem cardItem = CommonUtils.getListIndex(mData, (realDataSize - 1));
            if (cardItem instanceof BottomBean) {
                realDataSize--;
            }
        }
        return realDataSize;
    }

    @Override
    public void onCardBottomRefresh() {
        DebugLogUtil.d(TAG, "onCardBottomRefresh");
        // Sets the footer to code 0 before the load starts, and the load result replaces it later.
        updateLastItem(0);
        getDataForBottomRefresh("bottom_pull");
    }

    @Override
    public void onCardCreate() {
        // Counters are reset and the adapter built before any load can run, because the workers
        // and UI updates read mAdapter.
        mDataProcessHelper.resetCount();
        initAdapter();
    }

    /**
     * 清除内存缓存
     */
    @Override
    public void onCardExit(int firstPosition) {
        // Stored in a static field shared by every presenter. The next entry or switch load of any
        // channel reads sFirstPosition + 20 items from the cache.
        sFirstPosition = firstPosition;
        DebugLogUtil.d(TAG, "onCardExit-sFirstPosition:" + sFirstPosition);
        mDataProcessHelper.clearMemoryCache();
        if (mChannel != null) {
            // Destroys the ad SDK state for this channel's ad place, and onReadyToShow resumes it
            // on the next normal entry.
            AdSdKWrapper.getInstance().destroy(mChannel.getListADPlaceId());
        }
    }

    @Override
    public void onCardHide() {
        mIsEnterRefreshed = false;
    }

    /**
     * Rebuilds the adapter and runs the show logic with the callback's current foreground state.
     */
    @Deprecated
    @Override
    public void onCardResume() {
        mDataProcessHelper.resetCount();
        initAdapter();
        onReadyToShow(mCallback.isForeground());
    }

    @Override
    public void onCardScrollEnd(int firstCompletelyVisibleItemPosition) {
        // The position is the first completely visible item and serves as the base for the trim
        // size in getDataWhenScrollEnd.
        getDataWhenScrollEnd(firstCompletelyVisibleItemPosition);
    }

    @Deprecated
    @Override
    public void onCardStop() {
        mIsEnterRefreshed = false;
    }

    @Override
    public void onCardTopRefresh(final boolean isClear, final String refreshType) {
        getDataForTopRefresh(isClear, refreshType);
    }

    /**
     * When true, onReadyToShow always reloads, even after a jump to another page set the flag.
     */
    boolean mIgnoreJumpOtherPage = false;

    @Override
    public void onReadyToShow(boolean foreground) {
        // The jump flag is stored per position id, so channels sharing a position id share it.
        String posId = mChannel.getPositionId();
        boolean isJumpOtherPage = InfoStreamManager.getInstance().isJumpOtherPage(posId);
        DebugLogUtil.d(TAG, "onReadyToShow "
                + " foreground:" + mCallback.isForeground()
                + ", isJumpOtherPage:" + isJumpOtherPage
        );

        // Called on every show, but the preload only runs once because of preLoadFeedAdDone.
        preLoadFeedAd(mContext);
        // Returning from a page this channel opened clears the flag and keeps the list as it is,
        // retrying autoplay only in the foreground. Any other show runs the entry load and resumes
        // the channel's ad place.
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
     * Passed to the data helper on each top and bottom network refresh. The field defaults to 1.
     */
    public void setContainerType(int type) {
        this.mContainerType = type;
    }

    /**
     * Forwarded to the data helper when it exists, and ignored otherwise.
     */
    public void setCpuNativeDataLoader(CpuNativeDataLoader cpuNativeDataLoader) {
        if (mDataProcessHelper != null) {
            mDataProcessHelper.setCpuNativeDataLoader(cpuNativeDataLoader);
        }
    }

    public void setDarkMode(boolean darkMode) {
        this.mDarkMode = darkMode;
    }

    public void setIgnoreJumpOtherPage(boolean ignoreJumpOtherPage) {
        this.mIgnoreJumpOtherPage = ignoreJumpOtherPage;
    }

    /**
     * Read by each later load, so changing it affects both cache reads and the cache flag sent
     * with network refreshes.
     */
    public void setSupportCache(boolean supportCache) {
        this.mSupportCache = supportCache;
    }

    /**
     * Guards run in order: global autoplay, the server config, channel direct-play and autoplay,
     * resumed, foreground and non-empty data. Any failing guard ends the attempt without a retry.
     */
    private void autoPlayIfNeed(RecyclerView recyclerView, RecyclerViewAdapter adapter, List<NewsCardItem> data) {
        if (!SmartInfoStream.isGlobalAutoPlay()) {
            DebugLogUtil.d(TAG, "autoPlayIfNeed if (!SmartInfoStream.isGlobalAutoPlay()) return");
            return;
        }

        boolean isAutoPlayEnable = InfoStreamManager.getInstance().getConfigResponse().getData().isAutoPlayEnable();
        if (!isAutoPlayEnable) {
            DebugLogUtil.d(TAG, "autoPlayIfNeed if (!isAutoPlayEnable) return");
            return;
        }

        if (!this.mChannel.isDirPlayChannel() || !this.mChannel.isAutoPlayVideo()) {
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

        // The layout counts as settled when the holder at the first visible position is bound to
        // the same object as data at that index and the adapter count matches the data size. For
        // example, a holder still bound to an old item means no match.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(firstVisibleItem);
            boolean relayoutCompletely = false;
            if (viewHolder instanceof CardsItemBaseViewHolder) {
                CardsItemBaseViewHolder holder = (CardsItemBaseViewHolder) viewHolder;
                if (holder.getNewsBean() != null) {
                    Object bean = CommonUtils.getListIndex(data, firstVisibleItem);
                    if (holder.getNewsBean() == bean && totalItemCount == data.size()) {
                        relayoutCompletely = true;
                    }
                }
            }
            boolean computingLayout = recyclerView.isComputingLayout();
            boolean inLayout = recyclerView.isInLayout();
            DebugLogUtil.d(TAG, "autoPlayIfNeed visibleItemCount:" + visibleItemCount
                    + ", totalItemCount:" + totalItemCount
                    + ", relayoutCompletely:" + relayoutCompletely
            );
            // While the layout is not settled, or a layout pass is running, the same call is
            // retried after one second. Retries stop once it settles or a guard fails, for example
            // when the page goes to the background.
            if (!relayoutCompletely || computingLayout || inLayout) {
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        autoPlayIfNeed(recyclerView, adapter, data);
                    }
                }, 1000L);
            } else {
                int[] visibleItemPosition = ViewUtils.getRvVisiblePosition(recyclerView, null);
                DebugLogUtil.d(TAG, "updateUIFromResume rvVisiblePosition:" + visibleItemPosition);
                // The four values from getRvVisiblePosition are passed to the adapter in order,
                // which lets it start playback for the visible items.
                adapter.notifyVisibleItemPositionChanged(recyclerView, visibleItemPosition[0], visibleItemPosition[1], visibleItemPosition[2], visibleItemPosition[3]);
            }
        }
    }
}
