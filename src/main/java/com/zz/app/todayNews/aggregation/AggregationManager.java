/*
 * Hands out one hot-content aggregation per request, taking it from an in-memory cache or, when no
 * unexposed entry is left, loading more through the SDK's CPUAggregationManager. An
 * AggregationRecord saved in preferences keeps the request page index, which resets when the date
 * changes. It also keeps up to 100 exposed content ids, so items already shown are skipped across
 * restarts. Requests made before the SDK finishes initializing are queued and served in
 * onInitComplete after one load. getAggregation runs init lazily before reading the record, and
 * handleExpAggregation, called once an item is shown, moves it from the cache to the exposed list
 * and saves the record.
 */
package com.zz.app.todayNews.aggregation;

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
import com.zz.app.todayNews.ISmartInfoAggregation;
import com.zz.app.todayNews.InfoStreamManager;
import com.zz.app.todayNews.InfoStreamPreferences;
import com.zz.app.todayNews.SmartInfoStream;
import com.zz.app.todayNews.baiducpu.CpuManager;
import com.zz.app.todayNews.baiducpu.CpuNativeDataLoader;
import com.zz.app.todayNews.baiducpu.CpuUtils;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.util.DateUtils;
import com.zz.app.todayNews.newscard.FnRunnable;

import java.util.ArrayList;
import java.util.List;

public class AggregationManager implements CpuManager.CpuListener {
    private static final String TAG = "AggregationManager";

    /**
     * Set on the first init so the record is read from preferences only once per process.
     */
    private boolean mInit = false;
    /**
     * Entries stay here until handleExpAggregation removes them; ones handed out but not yet shown
     * are only flagged as used.
     */
    private ArrayList<BdAggregation> mBdAggregations = new ArrayList<>();
    /**
     * Starts as an empty record so lookups before init see no exposed ids; init replaces it with
     * the stored one.
     */
    private AggregationRecord mAggregationRecord= new AggregationRecord();
    /**
     * Callbacks waiting for the SDK to finish initializing, served and cleared in onInitComplete.
     */
    private ArrayList<WaitFnRunnable> mWaitFnRunnableList = new ArrayList<>();

    private void addHasExpContentId(String contentId) {
        if (mAggregationRecord == null) {
            return;
        }
        List<String> hasExpContentIds = mAggregationRecord.hasExpContentIds;
        // Caps the list at 100 by dropping the oldest id first: with 100 stored, adding one
        // removes index 0 and the total stays 100.
        if (hasExpContentIds.size() >= 100) {
            hasExpContentIds.remove(0);
        }
        hasExpContentIds.add(contentId);
    }

    @Nullable
    private static BdAggregation findUnExpAggregation(List<BdAggregation> infos, @NonNull List<String> hasExpContentIds) {
        if (CommonUtils.isEmpty(infos)) {
            return null;
        }

        // Returns the first entry in list order that is neither flagged used nor among the exposed
        // ids; for [A used, B exposed, C] it returns C, and an empty or null list gives null.
        for (int i = 0; i < infos.size(); i++) {
            BdAggregation itemEntity = infos.get(i);
            if (itemEntity.isUsed() || hasExpContentIds.contains(itemEntity.getContentId())) {
                DebugLogUtil.d(TAG, "findUnExpAggregation " + " hasExp: " + itemEntity.getContentId());
                continue;
            }
            return itemEntity;
        }

        return null;
    }

    public static AggregationManager getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        private static AggregationManager instance = new AggregationManager();
    }

    private AggregationManager() {
    }

    private void init() {
        if (mInit) {
            return;
        }
        mInit = true;

        String aggregationRecordJson = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx())
                .getStringPreferences("aggregation_record", null);
        AggregationRecord record = GsonUtils.fromJsonSafe(aggregationRecordJson, AggregationRecord.class);
        String currentDate = DateUtils.currentDate();
        // When no record comes back from the stored JSON, a fresh one dated today is used.
        if (record == null) {
            record = new AggregationRecord(currentDate);
        }
        mAggregationRecord = record;


        // On a new day only the page index restarts at 0; exposed content ids carry over.
        if (!currentDate.equals(mAggregationRecord.curDate)) {
            mAggregationRecord.curDate = currentDate;
            mAggregationRecord.pageIndex = 0;
        }

        DebugLogUtil.d(TAG, "init " + mAggregationRecord);
    }

    /**
     * Requires API 23 (M) or newer.
     */
    private boolean isSupportDevice() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Adds retries to the single-request load. Exposed items are stripped from each result, and if
     * nothing remains and retries are left it requests again, each try advancing the page index.
     * With retryCount 1 at most two requests are made before cb gets the possibly empty or null
     * list.
     */
    private void load(final Context context, final int retryCount, @NonNull final FnRunnable<List<BdAggregation>> cb) {
        DebugLogUtil.d(TAG, "load retryCount:" + retryCount);
        load(context,  new FnRunnable<List<BdAggregation>>() {
            @Override
            protected void call(@Nullable List<BdAggregation> results) {
                // The list is edited in place and a null or empty list is returned untouched, so
                // the return value need not be used.
                removeHasExpAggregation(results, mAggregationRecord.hasExpContentIds);
                if (CommonUtils.isEmpty(results) && retryCount > 0) {
                    load(context, retryCount - 1, cb);
                } else {
                    cb.setArg(results).run();
                }
            }
        });
    }

    private static List<BdAggregation> removeHasExpAggregation(List<BdAggregation> infos, @NonNull List<String> hasExpContentIds) {
        if (CommonUtils.isEmpty(infos)) {
            return infos;
        }

        // Walks backwards so removing an element does not shift the indices still to be visited.
        for (int i = infos.size() - 1; i >= 0; i--) {
            BdAggregation itemEntity = infos.get(i);
            if (hasExpContentIds.contains(itemEntity.getContentId())) {
                DebugLogUtil.d(TAG, "removeHasExpAggregation: " + itemEntity.getContentId());
                infos.remove(i);
            }
        }

        return infos;
    }

    /**
     * Answers through cb with null when the device or SDK is not supported, with a cached entry
     * right away, or with a loaded entry from the load callback; while the SDK is still
     * initializing the request is queued instead.
     */
    public void getAggregation(final Context context, @NonNull final String scene, @NonNull final FnRunnable<ISmartInfoAggregation> cb) {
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

        // Must run before mAggregationRecord is read below, since the stored record is loaded
        // lazily.
        init();

        BdAggregation ret = findUnExpAggregation(mBdAggregations, mAggregationRecord.hasExpContentIds);
        if (ret != null) {
            // Marking the entry used keeps a later call from handing out the same item before it
            // is shown and recorded as exposed.
            ret.setUsed(true);
            DebugLogUtil.d(TAG, "getAggregation 从缓存里获取 ret:" + ret);
            cb.setArg(new SmartInfoAggregationImpl(context, ret, scene)).run();
            return;
        }

        boolean bbCpuInit = CpuManager.getInstance().isBbCpuInit();
        DebugLogUtil.d(TAG, "getAggregation isBbCpuInit:" + bbCpuInit);
        if (bbCpuInit) {
            // One retry, so at most two page requests before answering with null.
            load(context, 1, new FnRunnable<List<BdAggregation>>() {
                @Override
                protected void call(@NonNull List<BdAggregation> ret) {
                    CommonUtils.addAll(mBdAggregations, ret);
                    BdAggregation ret1 = findUnExpAggregation(mBdAggregations, mAggregationRecord.hasExpContentIds);
                    if (ret1 != null) {
                        ret1.setUsed(true);
                        DebugLogUtil.d(TAG, "getAggregation 现加载 ret:" + ret);
                        SmartInfoAggregationImpl listener = new SmartInfoAggregationImpl(context, ret1, scene);
                        cb.setArg(listener).run();
                    } else {
                        DebugLogUtil.d(TAG, "getAggregation 现加载 ret:" + null);
                        cb.setArg(null).run();
                    }
                }
            });
        } else {
            DebugLogUtil.d(TAG, "getAggregation 等待百度sdk初始化");
            CpuManager.getInstance().addCpuListener(this);
            // The scene is kept with the callback so the eventual aggregation is built for the
            // right scene.
            mWaitFnRunnableList.add(new WaitFnRunnable(cb, scene));
        }
    }

    public void getAggregationView(Context context, @NonNull String scene, @NonNull final FnRunnable<ISmartInfoAggregation> runnable) {
        if (!isSupportDevice()) {
            DebugLogUtil.d(TAG, "getAggregationView 5.1及以下版本不支持百度专题热榜");
            runnable.setArg(null).run();
            return;
        }

        // Checks the remote configuration switch before delegating; getAggregation repeats the
        // device check and adds the SDK checks.
        if (!InfoStreamManager.getInstance().getConfigResponse().getData().isAggregationEnable()) {
            DebugLogUtil.d(TAG, "getAggregation 配置开关->no");
            runnable.setArg(null).run();
            return;
        }
        getAggregation(context, scene, runnable);
    }

    /**
     * Called when an item is shown: drops it from the cache, records its content id as exposed and
     * saves the record so it stays skipped after a restart.
     */
    public void handleExpAggregation(@NonNull BdAggregation ret) {
        DebugLogUtil.d(TAG, "handleExpAggregation " + ret);
        mBdAggregations.remove(ret);
        ret.setUsed(true);
        addHasExpContentId(ret.getContentId());
        InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx())
                .setStringPreferences("aggregation_record", GsonUtils.toJson(mAggregationRecord));

    }

    @Override
    public void onInitComplete() {
        DebugLogUtil.d(TAG, "onInitComplete 百度sdk初始化完成 mWaitFnRunnableList:" + mWaitFnRunnableList);
        if (!mWaitFnRunnableList.isEmpty()) {
            // Waiters are copied and the list cleared before loading, so requests queued while the
            // load runs stay for a later round rather than joining this batch.
            final ArrayList<WaitFnRunnable> temp = new ArrayList<>(mWaitFnRunnableList);
            mWaitFnRunnableList.clear();
            load(SmartInfoStream.getAppCtx(), 1, new FnRunnable<List<BdAggregation>>() {
                @Override
                protected void call(@Nullable List<BdAggregation> results) {
                    CommonUtils.addAll(mBdAggregations, results);
                    // Waiters are served in queue order, each taking the next unused entry; once
                    // entries run out the rest get null, so three waiters and two fresh items give
                    // two aggregations and one null.
                    for (WaitFnRunnable waitFnRunnable : temp) {
                        BdAggregation ret = findUnExpAggregation(mBdAggregations, mAggregationRecord.hasExpContentIds);
                        if (ret != null) {
                            ret.setUsed(true);
                            DebugLogUtil.d(TAG, "onInitComplete ret:" + results);
                            ISmartInfoAggregation listener = new SmartInfoAggregationImpl(SmartInfoStream.getAppCtx(), ret, waitFnRunnable.scene);
                            waitFnRunnable.runnable.setArg(listener).run();
                        } else {
                            DebugLogUtil.d(TAG, "onInitComplete ret:" + null);
                            waitFnRunnable.runnable.setArg(null).run();
                        }
                    }
                    temp.clear();
                }
            });
        }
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
     * Makes one page request: cb gets null when there is no app sid or the SDK reports an error,
     * otherwise a list, possibly empty, wrapping each returned item.
     */
    private void load(Context context, final FnRunnable<List<BdAggregation>> cb) {
        String appid = CpuManager.getInstance().getBdCpuAppSid();
        DebugLogUtil.d(TAG, "load " + mAggregationRecord + ", appSid:" + appid);
        if (appid == null) {
            cb.setArg(null).run();
            return;
        }


        CPUAggregationManager mAggrManager = new CPUAggregationManager(context, appid, new CPUAggregationManager.CPUAggregationListener() {
            @Override
            public void onExitLp() {
                DebugLogUtil.d(TAG, "onExitLp");
            }

            @Override
            public void onHotContentError(String s, int i) {
                DebugLogUtil.d(TAG, "onHotContentError " + s + ", errorCode:" + i);
                cb.setArg(null).run();
            }

            @Override
            public void onHotContentLoaded(List<IBasicCPUAggregation> list) {
                List<BdAggregation> ret = new ArrayList<>();
                if (!CommonUtils.isEmpty(list)) {
                    for (int i = 0; i < list.size(); i++) {
                        ret.add(new BdAggregation(list.get(i)));
                    }

                }

                DebugLogUtil.d(TAG, "onHotContentLoaded: " + ret);

                cb.setArg(ret).run();
            }
        });


        CPUAggregationRequest.Builder builder = new CPUAggregationRequest.Builder();
        builder.setCustomUserId(CpuNativeDataLoader.getUserId(context));
        String subid = CpuManager.getInstance().getBdSubChannelId();
        if (!TextUtils.isEmpty(subid)) {
            builder.setSubChannelId(subid);
        }
        builder.setLpFontSize(CpuUtils.toCpuLpFontSize(SmartInfoStream.getInstance().getSmartInfoConfig().getFontSize()));
        mAggrManager.setRequestParameter(builder.build());

        mAggrManager.setRequestTimeoutMillis(10000);
        // The index is advanced before the request, so the first request of a day asks for page 1.
        // It is saved right away, so the next launch continues from the following page even if
        // this request fails.
        mAggregationRecord.pageIndex++;
        mAggrManager.loadAd(mAggregationRecord.pageIndex);
        InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx())
                .setStringPreferences("aggregation_record", GsonUtils.toJson(mAggregationRecord));
    }


    /**
     * Gson-serialized state stored under the aggregation_record preference; the no-argument
     * constructor lets deserialization create it.
     */
    private static class AggregationRecord {
        @Expose
        @SerializedName("pageIndex")
        int pageIndex = 0;

        @Expose
        @SerializedName("hasExpContentIds")
        List<String> hasExpContentIds = new ArrayList<>();

        @Expose
        @SerializedName("curDate")
        String curDate;

        public AggregationRecord(String curDate) {
            this.curDate = curDate;
        }

        @Override
        public String toString() {
            return "AggregationRecord{" +
                    "curDate='" + curDate + '\'' +
                    ", pageIndex=" + pageIndex +
                    ", hasExpContentIds=" + hasExpContentIds +
                    '}';
        }

        public AggregationRecord() {
        }
    }
}
