/*
 * Loads one list of news items for a fixed position id on a background worker and hands the
 * outcome to a NativeListener on the main thread. load takes the first multi-channel configured
 * for the position and gets its child channels by weight. It then tries those child channels in
 * order: channels flagged for the CPU SDK go through CpuNativeDataLoader, and all others go
 * through the network API. A non-empty list ends the search, and each attempt reports a request
 * statistic with timing and item counts. release sets a shared volatile flag, clears queued work
 * and drops pending main-thread posts; the posted callbacks check that flag, so nothing reaches
 * the listener after release until load is called again.
 */
package com.zalriren.android.todayNews;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zalriren.android.todayNews.baiducpu.CpuManager;
import com.zalriren.android.todayNews.baiducpu.CpuNativeCardItem;
import com.zalriren.android.todayNews.baiducpu.CpuNativeDataLoader;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.common.network.NetException;
import com.zalriren.android.todayNews.common.network.utils.NetWorkUtils;
import com.zalriren.android.todayNews.common.thread.Worker;
import com.zalriren.android.todayNews.common.thread.WorkerPool;
import com.zalriren.android.todayNews.common.util.CommonUtils;
import com.zalriren.android.todayNews.entity.ChannelBean;
import com.zalriren.android.todayNews.entity.IBaseNews;
import com.zalriren.android.todayNews.entity.InfoStreamConfigResponse;
import com.zalriren.android.todayNews.entity.InfoStreamListResponse;
import com.zalriren.android.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.android.todayNews.entity.MultiChannel;
import com.zalriren.android.todayNews.entity.NewsCardItem;
import com.zalriren.android.todayNews.network.InfoStreamListGetService;
import com.zalriren.android.todayNews.network.InternetManager;
import com.zalriren.android.todayNews.newscard.presenter.DataProcessHelper;
import com.zalriren.android.todayNews.newscard.presenter.InfoStreamResult;
import com.zalriren.android.todayNews.stats.InfoStreamStatisticsPolicy;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流
 */
public class SmartInfoNativeManager {
    private static final String TAG = "SmartInfoNativeManager";
    /**
     * Every error passed to the listener uses this one code; the message tells the cases apart.
     */
    private static final int ERROR_CODE = 1;
    private WorkerPool mWorkerPool;
    /**
     * Bound to the main looper, so onLoaded and onError posted through it run on the main thread.
     */
    private Handler mHandler;

    private Context mCtx;
    private String mPosId;
    /**
     * Used only to name each load's worker, and incremented once per load that gets as far as
     * scheduling.
     */
    private int mPageIndex = 0;

    /**
     * Stays null when there is no app sid or the SDK is unsupported; CPU channels then yield null
     * and load moves on to the next child channel.
     */
    @Nullable private CpuNativeDataLoader mCpuNativeDataLoader;
    /**
     * Written by load and release and read inside Runnables posted to the main thread.
     */
    private volatile boolean mReleased = false;

    @Keep
    public SmartInfoNativeManager(Context context, final String posId) {
        // posId is checked before any field is set.
        CommonUtils.checkNull(posId, "posId is null");

        mPosId = posId;
        mCtx = context;

        mWorkerPool = new WorkerPool(1);
        mHandler = new Handler(Looper.getMainLooper());

        // Creation may fail here, for example with an empty app sid; load calls this again, so the
        // loader can still appear later.
        initCpuNativeDataLoaderIfNeeded();
    }

    public void release() {
        mReleased = true;
        // Queued workers are dropped first, and then the running one is interrupted.
        mWorkerPool.removeAll();
        mWorkerPool.interrupt();
        // Removes results that are already posted; a worker that finishes afterward can still
        // post, which is why each Runnable rechecks mReleased.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns null when there is no loader or no usable SDK channel id, or when the loader's list
     * is null; otherwise it returns news with ads either kept in place or set aside for
     * reinsertion.
     */
    @Nullable
    private List<IBaseNews> getNewsFromCpu(ChannelBean cpuChildChannel) {
        if (mCpuNativeDataLoader == null) {
            return null;
        }

        // A missing or non-numeric id falls back to -1; for example "abc" gives -1 and returns
        // null.
        int sdkChannelId = CommonUtils.parseInt(cpuChildChannel.getSdkChannelId(), -1);

        if (sdkChannelId == -1){
            DebugLogUtil.d(TAG, "onError 该位置：" + mPosId + ", 没有配置频道");
            return null;
        }

        List<IBaseNews> resultList = null;
        List<NewsCardItem> newsCardItemList = null;
        long startTime = SystemClock.elapsedRealtime();
        //是否配置了列表广告位
        boolean hasAd = !TextUtils.isEmpty(cpuChildChannel.getListADPlaceId()) && !CommonUtils.isEmpty(cpuChildChannel.getListADPositionIds());
        InfoStreamResult infoStreamResult = mCpuNativeDataLoader.load(mCtx, cpuChildChannel, cpuChildChannel.getId(), sdkChannelId, cpuChildChannel.getCpKey(),
            "", 3, cpuChildChannel.isOnlyVideo());
        newsCardItemList = infoStreamResult.getNewsList();

        // An empty list still produces an empty resultList (not null), so load keeps it and tries
        // the next channel.
        if (newsCardItemList != null){
            ArrayList<NewsCardItem> newsCardItemAdList = new ArrayList<>();
            resultList = new ArrayList<>();
            int totalNews = CommonUtils.getListSize(newsCardItemList);
            int totalAds = 0;
            if (!CommonUtils.isEmpty(newsCardItemList)){
                for (int i = 0 ; i < newsCardItemList.size() ; i++){
                    // Every item from the loader is cast to CpuNativeCardItem.
                    CpuNativeCardItem cpuNativeCardItem = (CpuNativeCardItem)newsCardItemList.get(i);
                    // With hasAd set, ads are moved out to be reinserted by DataProcessHelper;
                    // otherwise they keep their place. For example, [news, ad, news] becomes
                    // [news, news] plus an ad list of [ad].
                    if (cpuNativeCardItem.isAd()){
                        totalAds++;
                        if (hasAd){
                            newsCardItemAdList.add(cpuNativeCardItem);
                        }else{
                            resultList.add(cpuNativeCardItem);
                        }
                    }else{
                        resultList.add(cpuNativeCardItem);
                    }
                }
                if (hasAd){
                    //在resultList中插入广告newsCardItemAdList
                    DataProcessHelper.addAdCardItems(resultList, cpuChildChannel, newsCardItemAdList);
                }
            }
            // Ads are counted whether or not they were set aside; 10 items with 2 ads report 8
            // news and 2 ads.
            InfoStreamStatisticsPolicy.smart_info_request(cpuChildChannel, SystemClock.elapsedRealtime() - startTime, infoStreamResult.getResult().getCode(), totalNews - totalAds, totalAds, 0, 0, 0, 0, 0);
        }else{
            DebugLogUtil.d(TAG, "getNewsFromCpu onError CPU");
            InfoStreamStatisticsPolicy.smart_info_request(cpuChildChannel, SystemClock.elapsedRealtime() - startTime, infoStreamResult.getResult().getCode(), 0, 0, 0, 0, 0, 0, 0);
        }
        return resultList;
    }

    /**
     * Requests a page from the server. A NetException becomes a statistic and a null return, so
     * load can try the next child channel.
     */
    @Nullable
    private List<IBaseNews> getNewsFromApi(ChannelBean apiChildChannel) {
        List<IBaseNews> IBaseNewsList = null;
        List<IBaseNews> resultList = null;
        long startTime = SystemClock.elapsedRealtime();
        InfoStreamListResponse response = null;
        try {
            // The default of 10 is replaced by the configured refresh number whenever config data
            // is present.
            int itemCount = 10;
            InfoStreamConfigResponse infoStreamConfigResponse = InfoStreamManager.getInstance().getConfigResponse();
            if (infoStreamConfigResponse != null && infoStreamConfigResponse.getData() != null) {
                itemCount = infoStreamConfigResponse.getData().getRefreshNumber();
            }
            int totalPages = InfoStreamListGetService.getCurrentDayPage(mCtx, apiChildChannel.getId());

            response = InternetManager.getInstance(mCtx).getInfoStreamListData(mPosId, apiChildChannel.getId(), apiChildChannel.getAccessCp(),
                apiChildChannel.getSdkChannelId(), apiChildChannel.getPage(), totalPages, itemCount, 0);

        } catch (NetException ne) {
            DebugLogUtil.d(TAG, "onError 请求Api信息流内容，返回错误");

            String statusCode;
            // A status code of 0 is reported as "-1".
            if (ne.getStatusCode() != 0){
                statusCode = String.valueOf(ne.getStatusCode());
            }else{
                statusCode = "-1";
            }
            InfoStreamStatisticsPolicy.smart_info_request(apiChildChannel, SystemClock.elapsedRealtime() - startTime, statusCode, 0, 0, 0, 0, 0, 0, 0);
            return null;
        }

        if(response != null){
            IBaseNewsList = response.getData();
            // Called with a null ad list, before the items are tagged and counted.
            DataProcessHelper.addAdCardItems(IBaseNewsList, apiChildChannel, null);

            int totalNews = CommonUtils.getListSize(response.getData());
            int totalAds = 0;
            if (!CommonUtils.isEmpty(response.getData())){
                for (int i = 0 ; i < response.getData().size() ; i++){
                    InfoStreamNewsBean news = (InfoStreamNewsBean)response.getData().get(i);
                    // Stamps each item with the child channel's position, channel, CP channel id
                    // and CP key.
                    news.setPositionId(apiChildChannel.getPositionId());
                    news.setJjChannelId(apiChildChannel.getId());
                    news.setCpChannelId(apiChildChannel.getSdkChannelId());
                    news.setCpKey(apiChildChannel.getCpKey());
                    if (news.isAd()){
                        totalAds++;
                    }
                }
            }
            // A successful response is always reported with code "1", whatever the item counts.
            InfoStreamStatisticsPolicy.smart_info_request(apiChildChannel, SystemClock.elapsedRealtime() - startTime, "1", totalNews - totalAds, totalAds, 0, 0, 0, 0, 0);

        }else{
            DebugLogUtil.d(TAG, "onError 请求Api信息流内容，返回错误 response=null");
            return null;
        }
        // Returns a new list holding the response items.
        resultList = new ArrayList<>(IBaseNewsList);
        NewsCardItem.print("SmartInfoNativeManager.getNewsFromApi final ", resultList);
        return resultList;
    }

    private void initCpuNativeDataLoaderIfNeeded() {
        // Makes repeated calls from the constructor and from load harmless once a loader exists.
        if (mCpuNativeDataLoader != null)
            return;

        String appSid = CpuManager.getInstance().getBdCpuAppSid();
        DebugLogUtil.d(TAG, "initCpuNativeDataLoader bdCpuAppSid:" + appSid);

        // Both a non-empty app sid and SDK support are required.
        if (!TextUtils.isEmpty(appSid) && CpuManager.getInstance().isSupportCpuSdk()) {
            mCpuNativeDataLoader = new CpuNativeDataLoader(mCtx, mPosId, appSid, true);
        }
    }

    private void postMessageError(@NonNull final NativeListener listener, final int errorCode, final String errorMessage) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The flag is read when the Runnable runs, not when it is posted, so a release in
                // between suppresses the callback.
                if (mReleased) {
                    return;
                }
                listener.onError(errorCode, errorMessage);
            }
        });
    }

    private void postMessageLoaded(@NonNull final NativeListener listener, @NonNull final List<IBaseNews> newsList, @Nullable final String listAdPositionId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mReleased) {
                    return;
                }
                listener.onLoaded(newsList, listAdPositionId);
            }
        });
    }

    /**
     * 加载信息流数据，依次尝试各子频道，直到取得非空列表
     */
    @Keep
    public void load(@NonNull final NativeListener listener) {
        CommonUtils.checkNull(listener, "NativeListener is null");
        // Clears a previous release, so the same manager can load again.
        mReleased = false;
        initCpuNativeDataLoaderIfNeeded();

        // Only the first multi-channel for the position is used.
        List<MultiChannel> multiChannelList = InfoStreamManager.getInstance().getChannelResponse().getChannelsByPosId(mPosId);

        if (CommonUtils.isEmpty(multiChannelList)) {
            // The early errors here call the listener directly on the caller's thread; the
            // worker's errors are posted to the main thread.
            listener.onError(ERROR_CODE, "该位置：" + mPosId + ", 没有配置频道");
            DebugLogUtil.d(TAG, "onError 该位置：+ " + mPosId + ", 没有配置频道");
            return;
        }

        final MultiChannel multiChannel = multiChannelList.get(0);
        final List<ChannelBean> childChannelList = multiChannel.getNextDataSourceByWeight();

        if (CommonUtils.isEmpty(childChannelList)) {
            listener.onError(ERROR_CODE, "该位置：" + mPosId + ", 没有配置频道");
            DebugLogUtil.d(TAG, "onError 该位置：+ " + mPosId + ", 没有配置频道");
            return;
        }

        // For example, the first scheduled load runs as "get_news_1".
        final String threadName = "get_news_" + (++mPageIndex);
        mWorkerPool.execute(new Worker(threadName) {
            @Override
            protected void runTask() {
                List<IBaseNews> newsList = null;
                for(int i=0; i < childChannelList.size(); i++){
                    ChannelBean channelBean = childChannelList.get(i);

                    // Checked before each child channel. Losing the network aborts the whole load,
                    // posts an error and logs a "-2" statistic with zero elapsed time.
                    if (!NetWorkUtils.isNetworkAvailable(mCtx)) {
                        postMessageError(listener, ERROR_CODE, "无网络");
                        DebugLogUtil.d(TAG, "onError 无网络");
                        InfoStreamStatisticsPolicy.smart_info_request(channelBean, 0, "-2", 0, 0, 0, 0, 0, 0, 0);
                        return;
                    }

                    List<IBaseNews> channelNewsList;
                    if (channelBean.isBdCpuNativeChannel()) {
                        channelNewsList = getNewsFromCpu(channelBean);
                    } else {
                        channelNewsList = getNewsFromApi(channelBean);
                    }

                    // Recorded for every attempted child channel, whether or not it returned
                    // items.
                    multiChannel.recordChildChannelCount(mCtx, channelBean);
                    // A null result moves on. An empty list is kept but the loop continues, so if
                    // A gives [] and B gives null, [] is delivered via onLoaded.
                    if (channelNewsList != null) {
                        newsList = channelNewsList;
                        if(newsList.size() > 0){
                            break;
                        }
                    }
                }

                if (newsList != null) {
                    // The ad place id comes from the multi-channel, not from the child channel
                    // that supplied the items.
                    postMessageLoaded(listener, newsList, multiChannel.getListADPlaceId());
                } else {
                    postMessageError(listener, ERROR_CODE, "List<IBaseNews> is null");
                    DebugLogUtil.d(TAG, "onError List<IBaseNews> is null");
                }
            }
        });
    }

    @Keep
    public interface NativeListener {
        void onLoaded(@NonNull final List<IBaseNews> newsList, @Nullable final String listAdPositionId);

        void onError(int errorCode, String errorMsg);
    }
}
