/*
 * Hands out one hot-list aggregation at a time from Baidu's CPU aggregation SDK. It keeps an
 * in-memory cache of fetched entries and a persisted record of the day's page index and recently
 * exposed content ids. A request first passes device, config and SDK checks. It is then served
 * from the cache, fetched now with one retry, or queued until the SDK reports initialisation
 * through onInitComplete. Entries are marked used when handed out and leave the cache once
 * exposure is reported through handleExpAggregation. The record is written to preferences after
 * every page request and every exposure.
 */
package com.zalriren.app.todayNews.aggregation;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.CPUAggregationManager;
import com.baidu.mobads.sdk.api.CPUAggregationRequest;
import com.baidu.mobads.sdk.api.IBasicCPUAggregation;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.GsonUtils;
import com.zalriren.app.todayNews.ISmartInfoAggregation;
import com.zalriren.app.todayNews.InfoStreamManager;
import com.zalriren.app.todayNews.InfoStreamPreferences;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.baiducpu.CpuManager;
import com.zalriren.app.todayNews.baiducpu.CpuNativeDataLoader;
import com.zalriren.app.todayNews.baiducpu.CpuUtils;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.DateUtils;
import com.zalriren.app.todayNews.newscard.FnRunnable;

import java.util.ArrayList;
import java.util.List;

public class AggregationManager implements CpuManager.CpuListener {
    private static final String TAG = "AggregationManager";

    /**
     * Guards init, so the stored record is read from preferences only once per process.
     */
    private boolean mInit = false;
    /**
     * Replaced in init by the restored record or a record dated today; until then it is an empty
     * record.
     */
    private AggregationRecord mAggregationRecord = new AggregationRecord();
    //存储的可用的热榜
    private ArrayList<BdAggregation> mBdAggregations = new ArrayList<>();
    //等待加载中的task
    private ArrayList<WaitFnRunnable> mWaitFnRunnableList = new ArrayList<>();

    /**
     * Keeps the exposed-id list as a sliding window of at most 100 ids. With 100 stored, adding
     * one more drops index 0 first, so the size stays 100 and the oldest id can be served again.
     */
    private void addHasExpContentId(String contentId) {
        if (mAggregationRecord == null) {
            return;
        }

        List<String> hasExpContentIds = mAggregationRecord.hasExpContentIds;
        if (hasExpContentIds.size() >= 100) {
            hasExpContentIds.remove(0);
        }

        hasExpContentIds.add(contentId);
    }

    /**
     * Returns the first entry, in list order, that is neither marked used nor among the exposed
     * ids. Returns null when the list is empty or every entry is skipped; each skipped entry is
     * logged.
     */
    @Nullable
    private static BdAggregation findUnExpAggregation(List<BdAggregation> dataList, @NonNull List<String> hasExpContentIds) {
        if (CommonUtils.isEmpty(dataList)) {
            return null;
        }

        for (int i = 0; i < dataList.size(); i++) {
            BdAggregation bdAggregation = dataList.get(i);
            if (!bdAggregation.isUsed() && !hasExpContentIds.contains(bdAggregation.getContentId())) {
                return bdAggregation;
            }
            DebugLogUtil.d(TAG, "findUnExpAggregation  hasExp: " + bdAggregation.getContentId());
        }

        return null;
    }

    /**
     * Drops entries whose content id was already exposed. It walks backwards so a removal does not
     * shift the indices still to visit, and it mutates and returns the same list instance.
     */
    private static List<BdAggregation> removeHasExpAggregation(List<BdAggregation> dataList, @NonNull List<String> hasExpContentIds) {
        if (!CommonUtils.isEmpty(dataList)) {
            for (int i = dataList.size() - 1; i >= 0; i--) {
                BdAggregation bdAggregation = dataList.get(i);
                if (hasExpContentIds.contains(bdAggregation.getContentId())) {
                    DebugLogUtil.d(TAG, "removeHasExpAggregation: " + bdAggregation.getContentId());
                    dataList.remove(i);
                }
            }
        }
        return dataList;
    }

    /**
     * Class-holder idiom: the instance is created when getInstance first touches Holder, and JVM
     * class initialisation makes that happen once.
     */
    private static class Holder {
        private static AggregationManager instance = new AggregationManager();
    }

    public static AggregationManager getInstance() {
        return Holder.instance;
    }

    private AggregationManager() {
    }

    private void init() {
        if (mInit) {
            return;
        }
        mInit = true;

        // When no usable record comes back from preferences, a fresh record dated today is used
        // instead.
        AggregationRecord aggregationRecord = GsonUtils.fromJsonSafe(InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx())
                .getStringPreferences("aggregation_record", null), AggregationRecord.class);

        String currentDate = DateUtils.currentDate();
        mAggregationRecord = aggregationRecord != null ? aggregationRecord : new AggregationRecord(currentDate);

        // On a new day only the page index restarts from 0. The exposed ids are kept, so content
        // shown on earlier days is still filtered.
        if (!currentDate.equals(mAggregationRecord.curDate)) {
            mAggregationRecord.curDate = currentDate;
            mAggregationRecord.pageIndex = 0;
        }

        DebugLogUtil.d(TAG, "init " + mAggregationRecord);
    }

    private static class WaitFnRunnable {
        final FnRunnable<ISmartInfoAggregation> runnable;
        final String scene;

        public WaitFnRunnable(FnRunnable<ISmartInfoAggregation> runnable, String scene) {
            this.runnable = runnable;
            this.scene = scene;
        }
    }

    /**
     * cb receives null when the device or SDK is unsupported. Otherwise init runs and an unused
     * cached entry is preferred over a network load. If the SDK is not initialised yet, the
     * request waits in mWaitFnRunnableList.
     */
    public void getAggregation(Context activity, @NonNull String scene, @NonNull FnRunnable<ISmartInfoAggregation> cb) {
        if (!isSupportDevice()) {
            DebugLogUtil.d(TAG, "getAggregation 5.1及以下版本不支持百度专题热榜");
            cb.setArg(null).run();
            return;
        }

        if (!CpuManager.getInstance().isSupportCpuSdk()) {
            DebugLogUtil.d(TAG, "getAggregation 未集成百度sdk");
            cb.setArg(null).run();
            return;
        }

        init();

        BdAggregation findUnExpAggregation = findUnExpAggregation(mBdAggregations, mAggregationRecord.hasExpContentIds);
        if (findUnExpAggregation != null) {
            // Marking the entry used stops a second caller from getting it before its exposure is
            // reported and it leaves the cache.
            findUnExpAggregation.setUsed(true);
            DebugLogUtil.d(TAG, "getAggregation 从缓存里获取 ret:" + findUnExpAggregation);
            cb.setArg(new SmartInfoAggregationImpl(activity, findUnExpAggregation, scene)).run();
            return;
        }

        boolean cpuInit = CpuManager.getInstance().isBbCpuInit();
        DebugLogUtil.d(TAG, "getAggregation isBbCpuInit:" + cpuInit);
        if (cpuInit) {
            // A retryCount of 1 allows one extra page request when the first page yields nothing
            // new.
            load(activity, 1, new FnRunnable<List<BdAggregation>>() {
                @Override
                protected void call(@NonNull List<BdAggregation> dataList) {
                    // New entries are appended to the cache; any not picked now stay there for
                    // later calls.
                    CommonUtils.addAll(mBdAggregations, dataList);
                    BdAggregation findUnExpAggregation = findUnExpAggregation(mBdAggregations, mAggregationRecord.hasExpContentIds);
                    if (findUnExpAggregation != null) {
                        findUnExpAggregation.setUsed(true);
                        DebugLogUtil.d(TAG, "getAggregation 现加载 ret:" + dataList);
                        SmartInfoAggregationImpl fnAggregation = new SmartInfoAggregationImpl(activity, findUnExpAggregation, scene);
                        cb.setArg(fnAggregation).run();
                    } else {
                        DebugLogUtil.d(TAG, "getAggregation 现加载 ret:null");
                        cb.setArg(null).run();
                    }
                }
            });
        } else {
            DebugLogUtil.d(TAG, "getAggregation 等待百度sdk初始化");
            // Each waiting call registers this manager as a listener and queues its callback
            // together with its scene; onInitComplete serves the queue.
            CpuManager.getInstance().addCpuListener(this);
            WaitFnRunnable waitFnRunnable = new WaitFnRunnable(cb, scene);
            mWaitFnRunnableList.add(waitFnRunnable);
        }
    }

    /**
     * 获取百度专题热榜的接口
     */
    public void getAggregationView(Context context, @NonNull String scene, @NonNull FnRunnable<ISmartInfoAggregation> runnable) {
        if (!isSupportDevice()) {
            DebugLogUtil.d(TAG, "getAggregationView 5.1及以下版本不支持百度专题热榜");
            runnable.setArg(null).run();
            return;
        }

        // Unlike getAggregation, this entry point also checks the remote config switch before
        // delegating.
        if (!InfoStreamManager.getInstance().getConfigResponse().getData().isAggregationEnable()) {
            DebugLogUtil.d(TAG, "getAggregation 配置开关->no");
            runnable.setArg(null).run();
            return;
        }

        getAggregation(context, scene, runnable);
    }

    private boolean isSupportDevice() {
        // Below API 23 (Android 6.0) aggregations are never offered.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }

        return true;
    }

    /**
     * Wraps the single-request load: exposed entries are filtered out, and if nothing remains
     * while retries are left, the next page is requested. Example: with retryCount 1, a first page
     * made only of exposed ids triggers a second request with retryCount 0. That second filtered
     * result goes to cb even when it is empty.
     */
    private void load(Context context, int retryCount, @NonNull FnRunnable<List<BdAggregation>> cb) {
        DebugLogUtil.d(TAG, "load retryCount:" + retryCount);
        load(context, new FnRunnable<List<BdAggregation>>() {
            @Override
            protected void call(@Nullable List<BdAggregation> dataList) {
                removeHasExpAggregation(dataList, mAggregationRecord.hasExpContentIds);
                //没有可用的热榜时重试
                if (CommonUtils.isEmpty(dataList) && retryCount > 0) {
                    AggregationManager.this.load(context, retryCount - 1, cb);
                    return;
                }
                cb.setArg(dataList).run();
            }
        });
    }

    /**
     * Issues one page request to the SDK. It reports null for a missing app sid or an SDK error;
     * otherwise it reports the page's items, each wrapped in a BdAggregation, or an empty list
     * when the SDK returns none.
     */
    private void load(Context context, FnRunnable<List<BdAggregation>> cb) {
        String bdCpuAppSid = CpuManager.getInstance().getBdCpuAppSid();
        DebugLogUtil.d(TAG, "load " + mAggregationRecord + ", appSid:" + bdCpuAppSid);
        if (bdCpuAppSid == null) {
            cb.setArg(null).run();
            return;
        }

        CPUAggregationManager cpuAggregationManager = new CPUAggregationManager(context, bdCpuAppSid, new CPUAggregationManager.CPUAggregationListener() {

            @Override
            public void onExitLp() {
                DebugLogUtil.d(TAG, "onExitLp");
            }

            @Override
            public void onHotContentError(String message, int errorCode) {
                DebugLogUtil.d(TAG, "onHotContentError " + message + ", errorCode:" + errorCode);
                cb.setArg(null).run();
            }

            @Override
            public void onHotContentLoaded(List<IBasicCPUAggregation> list) {
                List<BdAggregation> ret = new ArrayList<>();

                if (!CommonUtils.isEmpty(list)) {
                    for (int i = 0; i < list.size(); i++) {
                        BdAggregation bdAggregation = new BdAggregation(list.get(i));
                        ret.add(bdAggregation);
                    }
                }

                DebugLogUtil.d(TAG, "onHotContentLoaded: " + ret);
                cb.setArg(ret).run();
            }
        });
        CPUAggregationRequest.Builder requestParameter = new CPUAggregationRequest.Builder();
        //设置自定义用户id
        requestParameter.setCustomUserId(CpuNativeDataLoader.getUserId(context));
        String subChannelId = CpuManager.getInstance().getBdSubChannelId();
        if (!TextUtils.isEmpty(subChannelId)) {
            requestParameter.setSubChannelId(subChannelId);
        }
        // The landing-page font size follows the stream's configured font size, converted by
        // CpuUtils.
        requestParameter.setLpFontSize(CpuUtils.toCpuLpFontSize(SmartInfoStream.getInstance().getSmartInfoConfig().getFontSize()));
        cpuAggregationManager.setRequestParameter(requestParameter.build());
        // 10 * 1000 ms, i.e. a 10-second limit per request.
        cpuAggregationManager.setRequestTimeoutMillis(10 * 1000);
        // Because of the pre-increment, the first request of a day asks for page 1 and the next
        // for page 2, so each retry fetches a fresh page.
        cpuAggregationManager.loadAd(++mAggregationRecord.pageIndex);
        // The advanced page index is saved at once, so a restart on the same day continues from
        // the next page instead of repeating one.
        InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setStringPreferences("aggregation_record", GsonUtils.toJson(mAggregationRecord));
    }

    /**
     * Serves every callback queued while the SDK was initialising, using one shared load.
     */
    @Override
    public void onInitComplete() {
        //百度sdk初始化完成，触发之前的调用缓存
        DebugLogUtil.d(TAG, "onInitComplete 百度sdk初始化完成 mWaitFnRunnableList:" + mWaitFnRunnableList);
        if (!mWaitFnRunnableList.isEmpty()) {
            // The queue is copied and then cleared, so the queued callbacks are handed to this
            // load only once and the live list is free for new waiters.
            final ArrayList<WaitFnRunnable> temp = new ArrayList<>(mWaitFnRunnableList);
            mWaitFnRunnableList.clear();

            load(SmartInfoStream.getAppCtx(), 1, new FnRunnable<List<BdAggregation>>() {
                @Override
                protected void call(@Nullable List<BdAggregation> dataList) {
                    CommonUtils.addAll(mBdAggregations, dataList);

                    // Waiters are served in queue order, and each takes a distinct unused entry.
                    // Example: three waiters and two fresh entries give entries to the first two
                    // and null to the third.
                    for (WaitFnRunnable waitFnRunnable : temp) {
                        BdAggregation aggregation = findUnExpAggregation(mBdAggregations, mAggregationRecord.hasExpContentIds);
                        if (aggregation != null) {
                            aggregation.setUsed(true);
                            DebugLogUtil.d(TAG, "onInitComplete ret:" + dataList);
                            // The queue does not keep the caller's context, so the application
                            // context is used here.
                            SmartInfoAggregationImpl fnAggregation = new SmartInfoAggregationImpl(SmartInfoStream.getAppCtx(), aggregation, waitFnRunnable.scene);
                            waitFnRunnable.runnable.setArg(fnAggregation).run();
                        } else {
                            DebugLogUtil.d(TAG, "onInitComplete ret:null");
                            waitFnRunnable.runnable.setArg(null).run();
                        }
                    }

                    temp.clear();
                }
            });
        }
    }

    /**
     * Called once an entry has been shown: it leaves the cache, its content id joins the exposed
     * window, and the record is saved so the id stays filtered after a restart.
     */
    public void handleExpAggregation(@NonNull BdAggregation bdAggregation) {
        DebugLogUtil.d(TAG, "handleExpAggregation " + bdAggregation);
        mBdAggregations.remove(bdAggregation);
        bdAggregation.setUsed(true);
        addHasExpContentId(bdAggregation.getContentId());
        InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setStringPreferences("aggregation_record", GsonUtils.toJson(mAggregationRecord));
    }

    /**
     * Stored as JSON under the preference key "aggregation_record", written by load and by
     * handleExpAggregation.
     */
    private static class AggregationRecord {
        //当前日期
        @SerializedName("curDate")
        @Expose
        String curDate;

        //当前请求的页码
        @SerializedName("pageIndex")
        @Expose
        int pageIndex = 0;

        //记录已经曝光过的id，避免重复
        @SerializedName("hasExpContentIds")
        @Expose
        List<String> hasExpContentIds = new ArrayList<>();

        public AggregationRecord(String currentDate) {
            curDate = currentDate;
        }

        @Override
        public String toString() {
            return "AggregationRecord{" +
                    "curDate='" + curDate + '\'' +
                    ", pageIndex=" + pageIndex +
                    ", hasExpContentIds=" + hasExpContentIds +
                    '}';
        }

        /**
         * No-arg constructor, used for the initial in-memory record before init runs; it also lets
         * Gson build instances with the field defaults.
         */
        public AggregationRecord() {
        }
    }
}
