/*
 * Loads one page of news for a position id off the main thread and hands the result to a listener
 * on the main thread. load() takes the first channel configured for the position and asks it for
 * an ordered list of child data sources. A worker task then tries each source in turn, through the
 * CPU data loader or the HTTP list API, stopping at the first non-empty list. Every attempt logs a
 * statistics event with elapsed time, status and article/ad counts. Results are posted through a
 * main-looper Handler; release() sets a volatile flag that each posted runnable checks before
 * calling the listener.
 */
package com.zz.app.todayNews;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zz.app.todayNews.baiducpu.CpuManager;
import com.zz.app.todayNews.baiducpu.CpuNativeCardItem;
import com.zz.app.todayNews.baiducpu.CpuNativeDataLoader;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.network.NetException;
import com.zz.app.todayNews.common.network.utils.NetWorkUtils;
import com.zz.app.todayNews.common.thread.Worker;
import com.zz.app.todayNews.common.thread.WorkerPool;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.ChannelBean;
import com.zz.app.todayNews.entity.IBaseNews;
import com.zz.app.todayNews.entity.InfoStreamConfigResponse;
import com.zz.app.todayNews.entity.InfoStreamListResponse;
import com.zz.app.todayNews.entity.InfoStreamNewsBean;
import com.zz.app.todayNews.entity.MultiChannel;
import com.zz.app.todayNews.entity.NewsCardItem;
import com.zz.app.todayNews.network.InfoStreamListGetService;
import com.zz.app.todayNews.network.InternetManager;
import com.zz.app.todayNews.newscard.presenter.DataProcessHelper;
import com.zz.app.todayNews.newscard.presenter.InfoStreamResult;
import com.zz.app.todayNews.stats.InfoStreamStatisticsPolicy;

import java.util.ArrayList;
import java.util.List;

public class SmartInfoNativeManager {
    private static final String TAG = "SmartInfoNativeManager";
    /**
     * The same code is passed to onError for every failure, so callers can tell failures apart
     * only by the message.
     */
    private static final int ERROR_CODE = 1;
    /**
     * Stays null when the app sid is empty or the CPU SDK is unsupported; getNewsFromCpu then
     * returns null, so CPU sources are skipped in favour of the next one.
     */
    private @Nullable CpuNativeDataLoader mCpuNativeDataLoader;
    private Context mCtx;
    private  String mPosId;
    private WorkerPool mWorkerPool;
    private Handler mHandler;

    /**
     * Incremented by each load() call; it is used only to name that call's worker task.
     */
    private int mPageIndex = 0;
    /**
     * Volatile because release() may write it on one thread while the posted runnables read it on
     * the main thread.
     */
    private volatile boolean mReleased = false;

    @Keep
    public SmartInfoNativeManager(Context context, String posId) {
        CommonUtils.checkNull(posId, "posId is null");
        mPosId = posId;
        mCtx = context;
        mWorkerPool = new WorkerPool(1);
        // Bound to the main looper, so posted listener callbacks run on the UI thread whichever
        // thread the worker uses.
        mHandler = new Handler(Looper.getMainLooper());
        // load() calls this again, so a loader can still be created if the sid or SDK support is
        // only in place after construction.
        initCpuNativeDataLoaderIfNeeded();
    }

    @Keep
    public void load(@NonNull final NativeListener nativeListener) {
        CommonUtils.checkNull(nativeListener, "NativeListener is null");

        initCpuNativeDataLoaderIfNeeded();

        // Only the first channel configured for the position is used; any others in the list are
        // ignored.
        List<MultiChannel>  multiChannels = InfoStreamManager.getInstance().getChannelResponse().getChannelsByPosId(mPosId);
        if (CommonUtils.isEmpty(multiChannels)) {
            // These configuration errors reach the listener synchronously on the caller's thread,
            // unlike worker errors, which are posted to the main thread.
            nativeListener.onError(ERROR_CODE, "该位置：" + mPosId + ", 没有配置频道");
            DebugLogUtil.d(TAG, "onError " + "该位置：+ " + mPosId + ", 没有配置频道");
            return;
        }
        final MultiChannel channel = multiChannels.get(0);
        // Holds the fallback order: the worker tries these child sources one by one.
        final List<ChannelBean> list = channel.getNextDataSourceByWeight();
        if (CommonUtils.isEmpty(list)) {
            nativeListener.onError(ERROR_CODE, "该位置：" + mPosId + ", 没有配置频道");
            DebugLogUtil.d(TAG, "onError " + "该位置：+ " + mPosId + ", 没有配置频道");
            return;
        }

        mPageIndex = mPageIndex + 1;
        mWorkerPool.execute(new Worker("get_news_" + mPageIndex) {

            @Override
            protected void runTask() {
                List<IBaseNews> infoList = null;

                for (int index = 0; index < list.size(); index++) {
                    ChannelBean single = list.get(index);

                    // Connectivity is checked before each source, and going offline ends the whole
                    // load with one error and a "-2" statistics status instead of trying the
                    // remaining sources.
                    if (!NetWorkUtils.isNetworkAvailable(mCtx)) {
                        //没有网络
                        postMessageError(nativeListener, ERROR_CODE, "无网络");
                        DebugLogUtil.d(TAG, "onError " + "无网络");

                        //网络数据统计 无网络
                        InfoStreamStatisticsPolicy.smart_info_request(single, 0, "-2", 0, 0, 0, 0, 0, 0, 0);

                        return;
                    }

                    List<IBaseNews> channelList;
                    if (single.isBdCpuNativeChannel()) {
                        channelList = getNewsFromCpu(single);
                    } else {
                        channelList = getNewsFromApi(single);
                    }

                    // Recorded for every source that was tried, whether it returned data, an empty
                    // list or null.
                    channel.recordChildChannelCount(mCtx, single);

                    // Null means the source failed, so the loop moves on; an empty list is kept
                    // but the loop still goes on. E.g. A returns empty and B returns null:
                    // infoList stays A's empty list and onLoaded gets an empty list. If every
                    // source returns null, onError is posted instead.
                    if (channelList != null) {
                        infoList = channelList;
                        if (channelList.size() > 0) {
                            //当子频道成功返回数据时，就中断循环
                            break;
                        }
                    }
                }

                if (infoList != null) {
                    // The ad place id comes from the parent channel, not from the child source
                    // that supplied the data.
                    postMessageLoaded(nativeListener, infoList, channel.getListADPlaceId());

                } else  {
                    postMessageError(nativeListener, ERROR_CODE, "List<IBaseNews> is null");
                    DebugLogUtil.d(TAG, "onError " + "List<IBaseNews> is null");
                }
            }
        });
    }

    private void initCpuNativeDataLoaderIfNeeded() {
        if (mCpuNativeDataLoader == null) {
            String bdCpuAppSid = CpuManager.getInstance().getBdCpuAppSid();
            DebugLogUtil.d(TAG, "initCpuNativeDataLoader bdCpuAppSid:" + bdCpuAppSid);
            // Both conditions must hold; otherwise the field stays null and the check runs again
            // on the next call.
            if (!TextUtils.isEmpty(bdCpuAppSid) && CpuManager.getInstance().isSupportCpuSdk()) {
                mCpuNativeDataLoader = new CpuNativeDataLoader(mCtx, mPosId, bdCpuAppSid, true);
            }
        }
    }

    @Nullable
    private List<IBaseNews> getNewsFromApi(ChannelBean channelBean) {
        List<IBaseNews> infoList = null;
        final long time = SystemClock.elapsedRealtime();
        InfoStreamListResponse response;
        try {
            int currentDayPage = InfoStreamListGetService.getCurrentDayPage(mCtx, channelBean.getId());
            // Ten items are requested unless the config response carries data, in which case its
            // refresh number is used instead.
            int requestCount = 10;
            InfoStreamConfigResponse configResponse = InfoStreamManager.getInstance()
                    .getConfigResponse();
            if (configResponse != null && configResponse.getData() != null) {
                requestCount = configResponse.getData().getRefreshNumber();
            }
            response = InternetManager.getInstance(mCtx)
                    .getInfoStreamListData(mPosId, channelBean.getId(),
                            channelBean.getAccessCp(), channelBean.getSdkChannelId(),
                            channelBean.getPage(), currentDayPage, requestCount, 0);

        } catch (NetException ex) {
            DebugLogUtil.d(TAG, "onError " + "请求Api信息流内容，返回错误");

            //网络数据统计
            String errorStatus = "-1";
            // A status code of 0 is logged as "-1"; any other code is logged as its decimal
            // string.
            if (ex.getStatusCode() != 0) {
                errorStatus = String.valueOf(ex.getStatusCode());
            }
            InfoStreamStatisticsPolicy.smart_info_request(channelBean,
                    SystemClock.elapsedRealtime() - time, errorStatus, 0, 0, 0, 0, 0, 0, 0);

            // Returning null tells load() this source failed, so it tries the next one.
            return null;
        }

        if (response != null) {
            List<IBaseNews> realNewsList = response.getData();

            List<NewsCardItem> adNewsList = null;
            //插入广告数据
            DataProcessHelper.addAdCardItems(realNewsList, channelBean, adNewsList);

            //总数据量
            int totalCount = CommonUtils.getListSize(response.getData());
            //广告数量
            int adCount = 0;
            int len = 0;

            if (!CommonUtils.isEmpty(response.getData())) {
                len = response.getData().size();
                for (int index = 0; index < len; index++) {
                    // Each item is cast to InfoStreamNewsBean and tagged with the position id,
                    // channel ids and cp key.
                    InfoStreamNewsBean item = (InfoStreamNewsBean) response.getData().get(index);
                    //建立关系
                    item.setPositionId(channelBean.getPositionId());
                    item.setJjChannelId(channelBean.getId());
                    item.setCpChannelId(channelBean.getSdkChannelId());
                    item.setCpKey(channelBean.getCpKey());

                    if (item.isAd()) {
                        adCount = adCount + 1;
                    }
                }
            }

            //网络数据统计 非广告数量, 广告数量
            InfoStreamStatisticsPolicy.smart_info_request(channelBean, SystemClock.elapsedRealtime() - time, "1", totalCount - adCount, adCount, 0, 0, 0, 0, 0);

            // Copies the items into a new list rather than handing out the response's own list.
            infoList = new ArrayList<>(realNewsList);

            NewsCardItem.print("SmartInfoNativeManager.getNewsFromApi final ", infoList);
        } else {
            // A null response returns null without a statistics event, unlike the exception path.
            DebugLogUtil.d(TAG, "onError " + "请求Api信息流内容，返回错误 response=null");
        }
        return infoList;
    }

    @Nullable
    private List<IBaseNews> getNewsFromCpu(ChannelBean channelBean) {
        List<IBaseNews> infoList = null;
        List<NewsCardItem> adNewsList = null;

        if (mCpuNativeDataLoader == null) {
            return null;
        }

        final int sdkChannelId = CommonUtils.parseInt(channelBean.getSdkChannelId(), -1);
        // -1 means the sdk channel id was missing or did not parse as an int, so this source is
        // treated as failed.
        if (sdkChannelId == -1) {
            DebugLogUtil.d(TAG, "onError " + "该位置：" + mPosId + ", 没有配置频道");

            return null;
        }

        final long time = SystemClock.elapsedRealtime();
        //是否配置了列表广告位
        boolean supportGD = false;
        // List ads are inserted separately only when both a place id and at least one ad position
        // id are configured.
        if (!TextUtils.isEmpty(channelBean.getListADPlaceId()) && !CommonUtils.isEmpty(channelBean.getListADPositionIds())) {
            supportGD = true;
        }

        InfoStreamResult dataLoader = mCpuNativeDataLoader.load(mCtx, channelBean, channelBean.getId(), sdkChannelId, channelBean.getCpKey(), "", 3, channelBean.isOnlyVideo());
        List<NewsCardItem> newsList = dataLoader.getNewsList();
        if (newsList != null) {
            adNewsList = new ArrayList<>();
            infoList = new ArrayList<>();
            int totalCount = CommonUtils.getListSize(newsList);
            int adCount = 0;

            // With supportGD, ads are pulled out and re-inserted by DataProcessHelper; without it,
            // they stay inline. E.g. [n1, ad1, n2] gives infoList [n1, n2] plus adNewsList [ad1],
            // or [n1, ad1, n2] unchanged.
            if (!CommonUtils.isEmpty(newsList)) {
                for (int index = 0; index < newsList.size(); index++) {
                    CpuNativeCardItem item = (CpuNativeCardItem) newsList.get(index);
                    if (item.isAd()) {
                        adCount = adCount + 1;

                        if (supportGD) {
                            adNewsList.add(item);
                        } else {
                            infoList.add(item);
                        }

                    } else {
                        infoList.add(item);
                    }
                }

                if (supportGD) {
                    //插入列表广告
                    DataProcessHelper.addAdCardItems(infoList, channelBean, adNewsList);
                }
            }

            //网络数据统计 非广告数量，广告数量
            InfoStreamStatisticsPolicy.smart_info_request(channelBean, SystemClock.elapsedRealtime() - time, dataLoader.getResult().getCode(), totalCount - adCount, adCount, 0, 0, 0, 0, 0);

        } else {
            // A null news list makes this method return null, so load() falls through to the next
            // source.
            DebugLogUtil.d(TAG, "getNewsFromCpu onError " + "CPU");

            //网络数据统计 0
            InfoStreamStatisticsPolicy.smart_info_request(channelBean, SystemClock.elapsedRealtime() - time, dataLoader.getResult().getCode(), 0, 0, 0, 0, 0, 0, 0);

        }

        return infoList;
    }

    @Keep
    public interface NativeListener {
        void onLoaded(@NonNull List<IBaseNews> newsList, @Nullable String listADPlaceId);
        void onError(int errCode, String msg);
    }

    public void release() {
        // The flag is set first, so any runnable that runs after this returns without calling the
        // listener; queued tasks, the running worker and pending main-thread posts are then
        // cleared.
        mReleased = true;
        mWorkerPool.removeAll();
        mWorkerPool.interrupt();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Posts the error to the main thread and drops it if release() has been called by the time it
     * runs.
     */
    private void postMessageError(@NonNull final NativeListener nativeListener, final int code, final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mReleased) {
                    return;
                }
                nativeListener.onError(code, msg);
            }
        });
    }

    /**
     * Same as postMessageError, but delivers the loaded list together with the channel's ad place
     * id.
     */
    private void postMessageLoaded(@NonNull final NativeListener nativeListener, @NonNull final List<IBaseNews> infoList, @Nullable final String adPlaceId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mReleased) {
                    return;
                }
                nativeListener.onLoaded(infoList, adPlaceId);
            }
        });
    }
}
