/*
 * Loads one page of info-stream news for a position ID on a background worker and delivers it to a
 * NativeListener on the main thread. load() takes the first channel group configured for the
 * position, asks it for a list of child channels and tries them in order. Each channel is fetched
 * either through the CPU native loader or through the HTTP API. The CPU loader is created lazily,
 * both in the constructor and again on each load, and only when an app SID is set and the CPU SDK
 * is supported. Every fetch reports request statistics, and release() clears pending work and
 * silences queued callbacks.
 */
package com.zalriren.app.todayNews;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zalriren.app.todayNews.baiducpu.CpuManager;
import com.zalriren.app.todayNews.baiducpu.CpuNativeCardItem;
import com.zalriren.app.todayNews.baiducpu.CpuNativeDataLoader;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.network.NetException;
import com.zalriren.app.todayNews.common.network.utils.NetWorkUtils;
import com.zalriren.app.todayNews.common.thread.Worker;
import com.zalriren.app.todayNews.common.thread.WorkerPool;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.ChannelBean;
import com.zalriren.app.todayNews.entity.IBaseNews;
import com.zalriren.app.todayNews.entity.InfoStreamConfigResponse;
import com.zalriren.app.todayNews.entity.InfoStreamListResponse;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.entity.NewsCardItem;
import com.zalriren.app.todayNews.network.InfoStreamListGetService;
import com.zalriren.app.todayNews.network.InternetManager;
import com.zalriren.app.todayNews.newscard.presenter.DataProcessHelper;
import com.zalriren.app.todayNews.newscard.presenter.InfoStreamResult;
import com.zalriren.app.todayNews.stats.InfoStreamStatisticsPolicy;

import java.util.ArrayList;
import java.util.List;

public class SmartInfoNativeManager {
    private static final String TAG = "SmartInfoNativeManager";
    /**
     * The only error code passed to onError, used alike for missing channels, no network and null
     * results.
     */
    private static final int ERROR_CODE = 1;

    private Context mCtx;
    private String mPosId;
    private WorkerPool mWorkerPool;
    private Handler mHandler;
    @Nullable
    private CpuNativeDataLoader mCpuNativeDataLoader;
    /**
     * Incremented only to name the worker task; for example, the third load() that passes both
     * channel checks runs as get_news_3.
     */
    private int mPageIndex = 0;
    /**
     * Volatile because release() sets it on the caller's thread while posted runnables read it on
     * the main thread; it is never reset, so a released instance stops delivering posted results
     * for good.
     */
    private volatile boolean mReleased = false;

    /**
     * Callbacks arrive on the main looper, except the two early onError calls in load(), which
     * fire synchronously on the caller's thread.
     */
    @Keep
    public interface NativeListener {
        void onLoaded(@NonNull List<IBaseNews> items, @Nullable String adId);

        void onError(int errorCode, String msg);
    }

    @Keep
    public SmartInfoNativeManager(Context ctx, @NonNull String posId) {
        CommonUtils.checkNull(posId, "posId is null");

        mPosId = posId;
        mCtx = ctx;
        mWorkerPool = new WorkerPool(1);
        // Bound to the main looper, so posted listener callbacks run on the UI thread whichever
        // thread called load().
        mHandler = new Handler(Looper.getMainLooper());
        initCpuNativeDataLoaderIfNeeded();
    }

    /**
     * 同步调用，子线程执行
     */
    @Nullable
    private List<IBaseNews> getNewsFromApi(ChannelBean channelBean) {
        List<IBaseNews> list = null;
        long reqStartTime = SystemClock.elapsedRealtime();
        int contentSize = 0;
        int absCount = 0;
        try {
            InfoStreamConfigResponse configResponse = InfoStreamManager.getInstance().getConfigResponse();
            // Falls back to 10 items when there is no config response or no config data; otherwise
            // the refresh number from the config is used as it is.
            int pageSize = 10;
            if (configResponse != null && configResponse.getData() != null) {
                pageSize = configResponse.getData().getRefreshNumber();
            }

            // Blocking network call on the worker thread; a NetException jumps to the catch and
            // leaves list null, so load() moves on to the next child channel.
            InfoStreamListResponse response = InternetManager.getInstance(mCtx).
                    getInfoStreamListData(mPosId, channelBean.getId(),
                            channelBean.getAccessCp(), channelBean.getSdkChannelId(),
                            channelBean.getPage(), InfoStreamListGetService.getCurrentDayPage(mCtx, channelBean.getId()),
                            pageSize, 0);

            if (response != null) {

                // 广告条目直接插入到返回的数据列表中
                List rawBeans = response.getData();
                // Runs before the copy below, so whatever it adds to rawBeans is carried into
                // list.
                DataProcessHelper.addAdCardItems(rawBeans, channelBean, null);

                list = new ArrayList<>(rawBeans);
                contentSize = CommonUtils.getListSize(response.getData());
                // Copies the channel's position, channel IDs and CP key onto each bean and counts
                // the ads; for example, 12 items with 2 ads are reported below as 10 content and 2
                // ads.
                if (!CommonUtils.isEmpty(response.getData())) {
                    for (int i = 0; i < response.getData().size(); i++) {
                        InfoStreamNewsBean bean = response.getData().get(i);
                        bean.setPositionId(channelBean.getPositionId());
                        bean.setJjChannelId(channelBean.getId());
                        bean.setCpChannelId(channelBean.getSdkChannelId());
                        bean.setCpKey(channelBean.getCpKey());
                        if (bean.isAd()) {
                            absCount ++;
                        }
                    }
                }
                long reqCost = SystemClock.elapsedRealtime() - reqStartTime;
                // A non-null response is always reported with the code "1".
                String errCode = "1";
                // 信息流数据请求统计
                InfoStreamStatisticsPolicy.smart_info_request(channelBean,
                        reqCost, errCode,
                        contentSize - absCount,
                        absCount,
                        0, 0, 0, 0, 0);
            } else {
                DebugLogUtil.d(TAG, "onError 请求Api信息流内容，返回错误 response=null");
            }
        } catch (NetException e) {
            int errorCode = e.getStatusCode();
            DebugLogUtil.d(TAG, "onError 请求Api信息流内容，返回错误");
            long reqCost = SystemClock.elapsedRealtime() - reqStartTime;
            // A status code of 0 is reported as "-1", so the stats never show "0"; a 404 is
            // reported as "404".
            String errCode = errorCode != 0 ? String.valueOf(errorCode) : "-1";
            InfoStreamStatisticsPolicy.smart_info_request(channelBean, reqCost, errCode, 0, 0, 0, 0, 0, 0, 0);
        }
        if (list != null) {
            NewsCardItem.print("SmartInfoNativeManager.getNewsFromApi final ", list);
        }
        // Null after a null response or a NetException; otherwise a list that may be empty, which
        // load() keeps as a result while trying the next channel.
        return list;
    }

    @Nullable
    private List<IBaseNews> getNewsFromCpu(ChannelBean channelBean) {
        // Null when no CPU loader could be built, which lets load() fall through to the next child
        // channel.
        if (mCpuNativeDataLoader == null) {
            return null;
        }
        int cpCategoryId = CommonUtils.parseInt(channelBean.getSdkChannelId(), -1);
        // A value of -1 returns null before any request is made or any stats are sent.
        if (cpCategoryId == -1) {
            DebugLogUtil.d(TAG, "onError " + "该位置：" + mPosId + ", 没有配置频道");
            return null;
        }
        long requestStartTime = SystemClock.elapsedRealtime();
        List<IBaseNews> list = null;
        int contentSize = 0;
        int absCount = 0;

        // Ads are separated out only when the channel has both a list ad place ID and ad position
        // IDs; otherwise CPU ads stay in the order the loader returned them.
        boolean isenable_ad = !TextUtils.isEmpty(channelBean.getListADPlaceId()) &&
                !CommonUtils.isEmpty(channelBean.getListADPositionIds());
        InfoStreamResult infoStreamResult = mCpuNativeDataLoader.load(mCtx, channelBean,
                channelBean.getId(), cpCategoryId,
                channelBean.getCpKey(), "",
                3, channelBean.isOnlyVideo());
        List<NewsCardItem> rawBeans = infoStreamResult.getNewsList();
        if (rawBeans != null) {
            List<NewsCardItem> adList = new ArrayList<>();
            list = new ArrayList<>();
            contentSize = CommonUtils.getListSize(rawBeans);
            if (!CommonUtils.isEmpty(rawBeans)) {
                for (int i = 0; i < rawBeans.size(); i++) {
                    // Every item is cast to CpuNativeCardItem, so the loader must return only that
                    // type or this throws ClassCastException.
                    CpuNativeCardItem bean = (CpuNativeCardItem) rawBeans.get(i);
                    if (bean.isAd()) {
                        absCount ++;
                        // With ads enabled, ad items leave the content list and go to
                        // addAdCardItems with it; for example, 8 items with 2 ads leave 6 in list
                        // and are reported as 6 content and 2 ads.
                        if (isenable_ad) {
                            adList.add(bean);
                        } else {
                            list.add(bean);
                        }
                    } else {
                        list.add(bean);
                    }
                }

                if (isenable_ad) {
                    DataProcessHelper.addAdCardItems(list, channelBean, adList);
                }
            }
            // 信息流数据请求统计
            InfoStreamStatisticsPolicy.smart_info_request(channelBean,
                    SystemClock.elapsedRealtime() - requestStartTime,
                    infoStreamResult.getResult().getCode(),
                    contentSize - absCount,
                    absCount,
                    0, 0, 0, 0, 0);
        } else {
            DebugLogUtil.d(TAG, "getNewsFromCpu onError CPU");
            // A null news list still reports the loader's result code, with zero counts, and the
            // method returns null.
            InfoStreamStatisticsPolicy.smart_info_request(channelBean,
                    SystemClock.elapsedRealtime() - requestStartTime,
                    infoStreamResult.getResult().getCode(),
                    0,
                    0,
                    0, 0, 0, 0, 0);
        }
        return list;
    }

    /**
     * Does nothing once a loader exists; because load() calls it again, a CPU SID or SDK support
     * that only becomes available after construction still takes effect.
     */
    private void initCpuNativeDataLoaderIfNeeded() {
        if (mCpuNativeDataLoader == null) {
            String bdCpuAppSid = CpuManager.getInstance().getBdCpuAppSid();
            DebugLogUtil.d(TAG, "initCpuNativeDataLoader bdCpuAppSid:" + bdCpuAppSid);
            if (!TextUtils.isEmpty(bdCpuAppSid) && CpuManager.getInstance().isSupportCpuSdk()) {
                mCpuNativeDataLoader = new CpuNativeDataLoader(mCtx, mPosId, bdCpuAppSid, true);
            }
        }
    }

    /**
     * Both post helpers read mReleased when the runnable runs, not when it is posted, so a result
     * the worker finishes just before release() is dropped.
     */
    private void postMessageLoaded(@NonNull final  NativeListener l, @NonNull final List<IBaseNews> list, @Nullable final String mListAdId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mReleased) {
                    return;
                }
                l.onLoaded(list, mListAdId);
            }
        });
    }

    private void postMessageError(@NonNull NativeListener l, final int errorCode, final String errorMsg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mReleased) {
                    return;
                }
                l.onError(errorCode, errorMsg);
            }
        });
    }

    @Keep
    public void load(@NonNull final NativeListener l) {
        CommonUtils.checkNull(l, "NativeListener is null");

        initCpuNativeDataLoaderIfNeeded();

        List<MultiChannel> multiChannels = InfoStreamManager.getInstance().getChannelResponse()
                .getChannelsByPosId(mPosId);
        if (CommonUtils.isEmpty(multiChannels)) {
            // Both empty-channel checks call onError directly on the caller's thread, bypassing
            // the handler and the mReleased check.
            l.onError(ERROR_CODE, "该位置：" + mPosId + ", 没有配置频道");
            DebugLogUtil.d(TAG, "onError " + "该位置：+ " + mPosId + ", 没有配置频道");
            return;
        }
        // Only the first channel group for the position is used; getNextDataSourceByWeight
        // supplies the child channels, which are then tried in list order.
        final MultiChannel multiChannel = multiChannels.get(0);
        final List<ChannelBean> childChannels = multiChannel.getNextDataSourceByWeight();
        if (CommonUtils.isEmpty(childChannels)) {
            l.onError(ERROR_CODE, "该位置：" + mPosId + ", 没有配置频道");
            DebugLogUtil.d(TAG, "onError " + "该位置：+ " + mPosId + ", 没有配置频道");
            return;
        }
        // Counted only after both checks pass, so calls that fail early do not advance the task
        // name.
        mPageIndex++;

        mWorkerPool.execute(new Worker("get_news_" + mPageIndex) {
            @Override
            protected void runTask() {
                List<IBaseNews> list = null;
                // The network is checked again before each channel; if it is gone, one error is
                // posted and the task ends, even when an earlier channel already returned an empty
                // list.
                for (int i = 0; i < childChannels.size(); i++) {
                    ChannelBean channelBean = childChannels.get(i);
                    if (!NetWorkUtils.isNetworkAvailable(mCtx)) {
                        // 没有网络,放弃加载
                        String errorMsg = "无网络";
                        postMessageError(l, ERROR_CODE, errorMsg);
                        DebugLogUtil.d(TAG, "onError 无网络");
                        InfoStreamStatisticsPolicy.smart_info_request(channelBean, 0, "-2", 0, 0,
                                0, 0, 0, 0, 0);
                        return;
                    }

                    List<IBaseNews> newsList;
                    // Each child channel chooses its own source, either the CPU SDK loader or the
                    // HTTP API.
                    if (channelBean.isBdCpuNativeChannel()) {
                        newsList = getNewsFromCpu(channelBean);
                    } else {
                        newsList = getNewsFromApi(channelBean);
                    }

                    // 记录该子频道的请求次数
                    multiChannel.recordChildChannelCount(mCtx, channelBean);

                    // 保留最后一次非空结果，有数据时停止
                    if (newsList != null) {
                        // For example, channels returning an empty list, then null, then 5 items
                        // end with the 5-item list; an empty list followed by null ends with the
                        // empty list.
                        list = newsList;
                        if (newsList.size() > 0) {
                            break;
                        }
                    }
                }
                // 回调到主线程
                if (list != null) {
                    // An empty list is delivered through onLoaded, not onError, so onError here
                    // means every child channel returned null.
                    postMessageLoaded(l, list, multiChannel.getListADPlaceId());
                } else {
                    String errorMsg = "List<IBaseNews> is null";
                    postMessageError(l, ERROR_CODE, errorMsg);
                    DebugLogUtil.d(TAG, "onError " + errorMsg);
                }

            }
        });
    }

    /**
     * Sets the flag before clearing the queues, so any runnable that still runs sees it and skips
     * the listener.
     */
    public void release() {
        mReleased = true;
        mWorkerPool.removeAll();
        mWorkerPool.interrupt();
        // Passing null removes every pending runnable and message on this handler.
        mHandler.removeCallbacksAndMessages(null);
    }
}
