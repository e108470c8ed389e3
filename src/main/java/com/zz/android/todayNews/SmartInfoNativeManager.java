/*
 * Loads one batch of news cards for a single placement id and hands it to a NativeListener on the
 * main thread. load() takes the first multi-channel configured for the placement and its child
 * channels. It then tries each child on a worker, fetching from the CPU loader or the HTTP API,
 * until one yields a non-empty list. Each fetch reports its timing and counts to statistics.
 * Results and errors are posted through a main-looper Handler and are dropped once release() has
 * set mReleased; release() also clears queued work and pending posts.
 */
package com.zz.android.todayNews;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zz.android.todayNews.baiducpu.CpuManager;
import com.zz.android.todayNews.baiducpu.CpuNativeCardItem;
import com.zz.android.todayNews.baiducpu.CpuNativeDataLoader;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.network.NetException;
import com.zz.android.todayNews.common.network.utils.NetWorkUtils;
import com.zz.android.todayNews.common.thread.Worker;
import com.zz.android.todayNews.common.thread.WorkerPool;
import com.zz.android.todayNews.common.util.CommonUtils;
import com.zz.android.todayNews.entity.ChannelBean;
import com.zz.android.todayNews.entity.IBaseNews;
import com.zz.android.todayNews.entity.InfoStreamConfigResponse;
import com.zz.android.todayNews.entity.InfoStreamListResponse;
import com.zz.android.todayNews.entity.InfoStreamNewsBean;
import com.zz.android.todayNews.entity.MultiChannel;
import com.zz.android.todayNews.entity.NewsCardItem;
import com.zz.android.todayNews.network.InfoStreamListGetService;
import com.zz.android.todayNews.network.InternetManager;
import com.zz.android.todayNews.newscard.presenter.DataProcessHelper;
import com.zz.android.todayNews.newscard.presenter.InfoStreamResult;
import com.zz.android.todayNews.stats.InfoStreamStatisticsPolicy;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯库单个资讯位置数据管理器
 */
public class SmartInfoNativeManager {
    private Context mCtx;
    private static final String TAG = "SmartInfoNativeManager";
    /**
     * The single code passed to every onError this class raises, whatever the cause.
     */
    private static final int ERROR_CODE = 1;
    @Nullable
    private CpuNativeDataLoader mCpuNativeDataLoader;
    private Handler mHandler;
    private WorkerPool mWorkerPool;
    /**
     * Used only to name each worker task; for example, the first load runs as get_news_1.
     */
    private int mPageIndex = 0;
    /**
     * Volatile because release() writes it on the caller's thread while the posted runnables read
     * it on the main thread.
     */
    private volatile boolean mReleased = false;
    private String mPosId;//当前位置的id

    /**
     * 单个资讯位置数据管理器
     *
     * @param ctx   上下文
     * @param posId 接入方当前用于接入的位置id，请使用申请的位置id
     */
    @Keep
    public SmartInfoNativeManager(Context ctx, String posId) {
        CommonUtils.checkNull(posId, "posId is null");
        this.mPosId = posId;
        this.mCtx = ctx;
        mWorkerPool = new WorkerPool(1);
        // Bound to the main looper, so listener callbacks land on the UI thread whichever thread
        // did the fetching.
        mHandler = new Handler(Looper.getMainLooper());

        // First attempt to create the loader; load() tries again in case the CPU settings were not
        // available yet.
        initCpuNativeDataLoaderIfNeeded();
    }

    /**
     * 从资讯库Api拉取资讯数据
     */
    @Nullable
    private List<IBaseNews> getNewsFromApi(ChannelBean cb) {
        InfoStreamListResponse response = null;
        // Fallback of 10 items, used when the config response or its data is missing.
        int refreshNumber = 10;
        long start = SystemClock.elapsedRealtime();
        try {
            InfoStreamConfigResponse config = InfoStreamManager.getInstance().getConfigResponse();
            if (config != null && config.getData() != null) {
                refreshNumber = config.getData().getRefreshNumber();
            }

            // Sends both the channel's own page and a per-day page looked up by channel id.
            response = InternetManager.getInstance(mCtx).getInfoStreamListData(mPosId, cb.getId(), cb.getAccessCp(),
                    cb.getSdkChannelId(), cb.getPage(), InfoStreamListGetService.getCurrentDayPage(mCtx, cb.getId()),
                    refreshNumber, 0);
        } catch (NetException e) {
            DebugLogUtil.d(TAG, "onError 请求Api信息流内容，返回错误");
            // A status code of 0 is reported as -1, so the statistics record always carries a
            // nonzero error code before the method returns null.
            String errorCode = e.getStatusCode() != 0 ? String.valueOf(e.getStatusCode()) : "-1";
            InfoStreamStatisticsPolicy.smart_info_request(cb, SystemClock.elapsedRealtime() - start, errorCode, 0, 0,
                    0, 0, 0, 0, 0);
            return null;
        }

        if (response != null) {
            // 插入原生广告
            List<IBaseNews> infoStreamList = response.getData();
            DataProcessHelper.addAdCardItems(infoStreamList, cb, null);

            int listSize = CommonUtils.getListSize(response.getData());
            int adCount = 0;
            if (!CommonUtils.isEmpty(response.getData())) {
                for (int i = 0; i < response.getData().size(); i++) {
                    // Every entry is cast to InfoStreamNewsBean, so a list holding any other
                    // IBaseNews type throws ClassCastException here.
                    InfoStreamNewsBean card = (InfoStreamNewsBean) response.getData().get(i);
                    // Tags each card with the placement and channels it came from.
                    card.setPositionId(cb.getPositionId());
                    card.setJjChannelId(cb.getId());
                    card.setCpChannelId(cb.getSdkChannelId());
                    card.setCpKey(cb.getCpKey());

                    if (card.isAd()) {
                        ++adCount;
                    }
                }
            }

            // Success is recorded with code "1" and the count split into news and ads; for
            // example, 12 cards with 2 ads records 10 and 2.
            InfoStreamStatisticsPolicy.smart_info_request(cb, SystemClock.elapsedRealtime() - start, "1",
                    listSize - adCount, adCount, 0, 0, 0, 0, 0);
            List<IBaseNews> old = infoStreamList;
            // Returns a fresh copy, so the returned list is separate from the response object's
            // list.
            infoStreamList = new ArrayList<>(old);
            NewsCardItem.print("SmartInfoNativeManager.getNewsFromApi final ", infoStreamList);
            return infoStreamList;
        } else {
            DebugLogUtil.d(TAG, "onError 请求Api信息流内容，返回错误 response=null");
        }
        // A null response without an exception also gives null, and no statistics record is
        // written.
        return null;
    }

    /**
     * 从cpu拉取资讯数据
     */
    @Nullable
    private List<IBaseNews> getNewsFromCpu(ChannelBean cb) {
        if (mCpuNativeDataLoader == null) {
            return null;
        }

        // A channel whose sdk id is missing or not numeric parses to -1 and is treated as
        // unconfigured.
        int sdkId = CommonUtils.parseInt(cb.getSdkChannelId(), -1);
        if (sdkId == -1) {
            DebugLogUtil.d(TAG, "onError 该位置：" + mPosId + ", 没有配置频道");
            return null;
        }
        long cpuStart = SystemClock.elapsedRealtime();
        // Self-served ads are merged only when both an ad place id and ad position ids are
        // configured on the channel.
        boolean hasAd = !TextUtils.isEmpty(cb.getListADPlaceId()) && !CommonUtils.isEmpty(cb.getListADPositionIds());
        String digest = "";
        InfoStreamResult result = mCpuNativeDataLoader.load(mCtx, cb, cb.getId(), sdkId, cb.getCpKey(), digest,
                3, cb.isOnlyVideo());

        List<IBaseNews> newsList = null;//返回给上层调用者的列表
        List<NewsCardItem> list = result.getNewsList();
        // Only a null list means failure; an empty non-null list counts as success and returns an
        // empty list.
        if (list != null) { // success
            List<IBaseNews> tempList = new ArrayList<>();
            List<NewsCardItem> adTemp = new ArrayList<>();
            int listSize = CommonUtils.getListSize(list);
            int adCount = 0;
            if (!CommonUtils.isEmpty(list)) {
                for (int i = 0; i < list.size(); i++) {
                    // 广告卡片
                    CpuNativeCardItem card = (CpuNativeCardItem) list.get(i);
                    if (card.isAd()) {
                        ++adCount;
                        // With self-served ads on, loader ads are set aside in adTemp and handed
                        // to addAdCardItems; otherwise they stay in place in the list.
                        if (hasAd) {
                            adTemp.add(card);
                        } else {
                            tempList.add(card);
                        }
                    } else {
                        tempList.add(card);
                    }
                }

                if (hasAd) {
                    // 协议层 插入自接广告
                    DataProcessHelper.addAdCardItems(tempList, cb, adTemp);
                }
            }

            // Counts come from the loader's list before any merge; for example, 8 items with 3 ads
            // records 5 news and 3 ads.
            InfoStreamStatisticsPolicy.smart_info_request(cb, SystemClock.elapsedRealtime() - cpuStart,
                    result.getResult().getCode(), listSize - adCount, adCount, 0, 0, 0, 0, 0);
            newsList = tempList;
        } else {
            DebugLogUtil.d(TAG, "getNewsFromCpu onError CPU");
            // A failure still records the loader's own result code, with zero counts.
            InfoStreamStatisticsPolicy.smart_info_request(cb, SystemClock.elapsedRealtime() - cpuStart,
                    result.getResult().getCode(), 0, 0, 0, 0, 0, 0, 0);
        }

        return newsList;
    }

    private void initCpuNativeDataLoaderIfNeeded() {
        if (mCpuNativeDataLoader == null) {
            String bdCpuAppSid = CpuManager.getInstance().getBdCpuAppSid();
            DebugLogUtil.d(TAG, "initCpuNativeDataLoader bdCpuAppSid:" + bdCpuAppSid);
            if (!TextUtils.isEmpty(bdCpuAppSid) && CpuManager.getInstance().isSupportCpuSdk()) {
                mCpuNativeDataLoader = new CpuNativeDataLoader(mCtx, mPosId, bdCpuAppSid, true);
            }
        }
    }

    private void postMessageError(@NonNull final NativeListener l, final int code, final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the runnable runs, because a fetch can finish and post after
                // release().
                if (mReleased) {
                    return;
                }
                l.onError(code, msg);
            }
        });
    }

    /**
     * 必须让NativeListener回调在主线程，并且在主线程更新ui
     */
    private void postMessageLoaded(@NonNull final NativeListener l, @NonNull final List<IBaseNews> list,
                                   @Nullable final String adPlaceId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mReleased) {
                    return;
                }
                l.onLoaded(list, adPlaceId);
            }
        });
    }

    /**
     * 结果监听
     */
    @Keep
    public interface NativeListener {
        /**
         * 请求失败
         *
         * @param code 错误码
         * @param msg  错误码对应的描述
         */
        void onError(int code, String msg);

        /**
         * 请求成功
         *
         * @param newsList  返回的资讯列表
         * @param adPlaceId 列表广告位
         */
        void onLoaded(@NonNull List<IBaseNews> newsList, @Nullable String adPlaceId);
    }

    @Keep
    public void load(@NonNull final NativeListener l) {
        // The listener is checked first, before any configuration lookup.
        CommonUtils.checkNull(l, "NativeListener is null");
        initCpuNativeDataLoaderIfNeeded();

        List<MultiChannel> channels = InfoStreamManager.getInstance().getChannelResponse()
                .getChannelsByPosId(mPosId);
        if (CommonUtils.isEmpty(channels)) {
            // Configuration errors are reported directly on the calling thread, unlike the
            // worker's errors, which are posted to the main thread.
            l.onError(ERROR_CODE, "该位置：" + mPosId + ", 没有配置频道");
            DebugLogUtil.d(TAG, "onError 该位置：" + "+ " + mPosId + ", 没有配置频道");
            return;
        }

        // 只请求多频道的第一个
        final MultiChannel mc = channels.get(0);
        // The returned list is the ordered set of sources tried one after another below.
        final List<ChannelBean> childChannels = mc.getNextDataSourceByWeight();
        if (CommonUtils.isEmpty(childChannels)) {
            l.onError(ERROR_CODE, "该位置：" + mPosId + ", 没有配置频道");
            DebugLogUtil.d(TAG, "onError 该位置：" + "+ " + mPosId + ", 没有配置频道");
            return;
        }

        // Incremented on the calling thread, only to give the task a name.
        mPageIndex++;
        mWorkerPool.execute(new Worker("get_news_" + mPageIndex) {
            @Override
            protected void runTask() {
                List<IBaseNews> newsList = null;
                for (int i = 0; i < childChannels.size(); ++i) {
                    ChannelBean cb = childChannels.get(i);

                    // The network is checked before each channel; losing it aborts the whole load
                    // with one error and a "-2" statistics record for that channel.
                    if (!NetWorkUtils.isNetworkAvailable(mCtx)) {
                        postMessageError(l, ERROR_CODE, "无网络");
                        DebugLogUtil.d(TAG, "onError 无网络");
                        InfoStreamStatisticsPolicy.smart_info_request(cb, 0, "-2", 0, 0, 0, 0, 0, 0, 0);
                        return;
                    }

                    List<IBaseNews> channelNews;
                    if (cb.isBdCpuNativeChannel()) {
                        channelNews = getNewsFromCpu(cb);
                    } else {
                        channelNews = getNewsFromApi(cb);
                    }

                    // 更新位置频道信息
                    mc.recordChildChannelCount(mCtx, cb);
                    // 保留最近一次非空结果，有数据时不再请求后续频道
                    if (channelNews != null) {
                        newsList = channelNews;
                        // For example, if channel A returns an empty list and channel B returns
                        // null, newsList keeps A's empty list and onLoaded receives it; onError
                        // fires only when every channel returns null.
                        if (channelNews.size() > 0) {
                            break;
                        }
                    }
                }

                // 回调切回主线程
                if (newsList != null) {
                    // The ad place id comes from the multi-channel, not from the child channel
                    // that supplied the data.
                    postMessageLoaded(l, newsList, mc.getListADPlaceId());
                } else {
                    postMessageError(l, ERROR_CODE, "List<IBaseNews> is null");
                    DebugLogUtil.d(TAG, "onError List<IBaseNews> is null");
                }
            }
        });
    }

    /**
     * Afterwards, queued tasks and pending posts are discarded, and a fetch still in progress has
     * its callback skipped by the mReleased check.
     */
    public void release() {
        mReleased = true;
        mWorkerPool.removeAll();
        mWorkerPool.interrupt();
        mHandler.removeCallbacksAndMessages(null);
    }
}
