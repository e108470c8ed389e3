/*
 * Counts clicks on image-text and video items per channel and turns them into the share one type
 * should get in a mixed feed. Two maps hold the counts. One is a per-channel history, bucketed by
 * the alive-day number from SmartInfoStream and stored as JSON in a preference; the other holds
 * per-channel counts kept only in memory for the running process. init loads the stored history
 * once, and each report call bumps both the day bucket and the in-memory count, then rewrites the
 * whole JSON. getWight combines the newest seven day buckets with the in-memory counts to produce
 * a ratio.
 */
package com.zalriren.app.todayNews.stats;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.smart.system.commonlib.GsonUtils;
import com.zalriren.app.todayNews.InfoStreamPreferences;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图文视频混合排序 点击行为分析
 */
public class BehaviorAnalysisManager {
    static final String TAG = "BehaviorAnalysisManager";

    /**
     * The instance is created when Holder is first loaded, which the JVM does once, so every
     * caller shares the same maps.
     */
    public static BehaviorAnalysisManager getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        private static BehaviorAnalysisManager instance = new BehaviorAnalysisManager();
    }

    private BehaviorAnalysisManager() {
    }


    /**
     * Get-or-create: a missing channel gets a fresh empty entity put into the given map, so
     * callers can mutate the returned object and the change stays visible through the map.
     */
    @NonNull
    private static MixedClickEntity getMixedClickEntity(@NonNull Map<String, MixedClickEntity> hashMap, String channelName) {
        MixedClickEntity mixedClickEntity = hashMap.get(channelName);
        if (mixedClickEntity == null) {
            mixedClickEntity = new MixedClickEntity(channelName);
            hashMap.put(channelName, mixedClickEntity);
        }
        return mixedClickEntity;
    }

    /**
     * Same get-or-create for a day bucket keyed by alive-day number; a new bucket starts with both
     * counters at zero.
     */
    @NonNull
    private static ClickEntity getClickEntity(@NonNull Map<Integer, ClickEntity> map, int dayValue) {
        ClickEntity clickEntity = map.get(dayValue);
        if (clickEntity == null) {
            clickEntity = new ClickEntity();
            map.put(dayValue, clickEntity);
        }
        return clickEntity;
    }

    /**
     * Get-or-create for the in-memory per-channel counts, keyed by channel name.
     */
    @NonNull
    private static ClickEntity getClickEntity(@NonNull Map<String, ClickEntity> map, String channelName) {
        ClickEntity clickEntity = map.get(channelName);
        if (clickEntity == null) {
            clickEntity = new ClickEntity();
            map.put(channelName, clickEntity);
        }
        return clickEntity;
    }

    /**
     * Restored by init and saved in full after every report; day buckets are never removed, so old
     * days stay in storage and are only ignored by getTotalClickEntity.
     */
    private Map<String, MixedClickEntity> mMapTotalCount = new HashMap<>();//总的点击
    /**
     * Never persisted, so it starts empty in each new instance and reflects only clicks since the
     * process started.
     */
    private Map<String, ClickEntity> mMapCurrentCount = new HashMap<>();//本次启动以来的点击次数统计

    /**
     * Gson reads and writes this through the annotated names. The map is stored under the JSON key
     * dayClickEntity, and its Integer keys appear as strings in JSON; the TypeToken in init turns
     * them back into Integer.
     */
    @Keep
    public static class MixedClickEntity {
        @Expose
        @SerializedName("channelName")
        String channelName;
        @Expose
        @SerializedName("dayClickEntity")
        Map<Integer, ClickEntity> dayToClickCount = new HashMap<Integer, ClickEntity>();

        public MixedClickEntity(String channelName) {
            this.channelName = channelName;
        }

        /**
         * No-arg constructor, usable by Gson when it builds entities from the saved JSON.
         */
        public MixedClickEntity() {
        }

        @Override
        public String toString() {
            return "MixedClickEntity{" +
                    "channelName='" + channelName + '\'' +
                    ", dayToClickCount=" + dayToClickCount +
                    '}';
        }
    }

    /**
     * Per-bucket counters, one for image-text clicks and one for video clicks, both starting at 0.
     */
    @Keep
    public static class ClickEntity {
        @Expose
        @SerializedName("imgTxt")
        int imgTxt = 0;
        @Expose
        @SerializedName("video")
        int video = 0;

        @Override
        public String toString() {
            return "ClickEntity{" +
                    "imgTxt=" + imgTxt +
                    ", video=" + video +
                    '}';
        }
    }

    /**
     * Sums at most dayCount buckets, taking the largest day keys after a descending sort. For
     * example, keys {3,5,9} with dayCount 2 sum days 9 and 5. Days with no clicks have no key, so
     * they are skipped rather than counted as zero.
     */
    private static ClickEntity getTotalClickEntity(MixedClickEntity mixedClickEntity, int dayCount) {
        Map<Integer, ClickEntity> dayToClickCount = mixedClickEntity.dayToClickCount;
        final List<Integer> arrayList = new ArrayList<>(dayToClickCount.keySet());
        Collections.sort(arrayList, new Comparator<Integer>() {
            @Override
            public int compare(Integer lhs, Integer rhs) {
                return rhs - lhs;
            }
        });
        int size = arrayList.size();
        int count = Math.min(dayCount, size);
        ClickEntity result = new ClickEntity();
        for (int i = 0; i < count; i++) {
            ClickEntity tempClickEntity = dayToClickCount.get(arrayList.get(i));
            if (tempClickEntity != null) {
                result.imgTxt += tempClickEntity.imgTxt;
                result.video += tempClickEntity.video;
            }
        }
        return result;
    }

    /**
     * Returns the share, 0 to 1, that the primary type should get. Calling it for an unseen
     * channel inserts empty entries into both maps; the history entry reaches storage only with
     * the next report. aliveDays is only logged here.
     */
    public float getWight(String channelName, int initPercent, int swapThrr, float historyWight) {
        final ClickEntity currentEntity = getClickEntity(mMapCurrentCount, channelName);
        final MixedClickEntity totalClickEntity = getMixedClickEntity(mMapTotalCount, channelName);
        // Uses the seven highest day keys that have entries, which can span more than seven alive
        // days when some days had no clicks.
        int N_DAY_COUNT = 7;
        final ClickEntity nSumEntity = getTotalClickEntity(totalClickEntity, N_DAY_COUNT);
        int aliveDays = SmartInfoStream.getInstance().getAliveDays();
        DebugLogUtil.consoleLog("[混排]七日点击图文[%d]、视频[%d]", nSumEntity.imgTxt, nSumEntity.video);
        DebugLogUtil.consoleLog("[混排]本次启动图文[%d]、视频[%d]", currentEntity.imgTxt, currentEntity.video);
        DebugLogUtil.consoleLog("[混排][%s]初始(默认)比例[%d], 活跃天数[%d], 点击次数权重[%.2f]", channelName, initPercent, aliveDays, historyWight);
        int nImgTxt, nVideo;
        int currentImgTxt, currentVideo;
        // A swapThrr of 1 keeps image-text as the primary type; any other value swaps both pairs,
        // so the result becomes the video share.
        if (swapThrr == 1) {
            nImgTxt = nSumEntity.imgTxt;
            nVideo = nSumEntity.video;
            currentImgTxt = currentEntity.imgTxt;
            currentVideo = currentEntity.video;
        } else {
            nImgTxt = nSumEntity.video;
            nVideo = nSumEntity.imgTxt;
            currentImgTxt = currentEntity.video;
            currentVideo = currentEntity.imgTxt;
        }
        //主类型点击次数按点击次数权重加权
        nImgTxt = (int) Math.ceil(nImgTxt * historyWight);
        // Math.ceil rounds up, so a nonzero count with a positive weight stays at least 1, e.g. 1
        // * 0.2 gives 1 and 2 * 1.5 gives 3.
        currentImgTxt = (int) Math.ceil(currentImgTxt * historyWight);
        int nSum = nImgTxt + nVideo;
        int currentSum = currentImgTxt + currentVideo;
        float currentWightPercent = 0;
        // The current-launch ratio only counts after more than three weighted clicks; otherwise
        // its weight stays 0 and the result is the history share alone.
        if (currentSum > 3) {
            currentWightPercent = 1;
        }
        DebugLogUtil.d(TAG, "getWight channelName[%s], 活跃日累计点击次数[%d, %d], 本次启动累计点击次数[%d, %d]"
                , channelName, nImgTxt, nVideo, currentImgTxt, currentVideo);

        // With ten or fewer weighted clicks across the seven buckets, the default ratio is used,
        // e.g. an initPercent of 60 returns 0.6.
        if (nSum <= 10) {
            return initPercent / 100f;
        }

        final float totalPercent;
        if (nSum > 0) {
            totalPercent = (float) nImgTxt / nSum;
        } else {
            totalPercent = 1;
        }

        final float currentPercent;
        // A launch with no clicks yet gives 1, but that value only matters when
        // currentWightPercent is 1, which needs more than three clicks.
        if (currentSum > 0) {
            currentPercent = (float) currentImgTxt / (float) currentSum;
        } else {
            currentPercent = 1;
        }

        // Either the plain history share or the mean of both shares. Example: history image-text 6
        // and video 8 with weight 1.5 gives 9 of 17, about 0.53; current 2 and 3 gives 3 of 6,
        // which is 0.5; the result is about 0.51.
        float wight = (totalPercent * 1f + currentPercent * currentWightPercent) / (currentWightPercent + 1);
        DebugLogUtil.d(TAG, "getWight channelName[%s] 7天累计->主[%d] 副[%d], 当次累计->主[%d] 副[%d] wight[%.2f], totalPercent[%.2f], currentPercent[%.2f]",
                channelName, nImgTxt, nVideo, currentImgTxt, currentVideo, wight, totalPercent, currentPercent);

        return wight;
    }

    public void init() {
        // Makes repeated calls no-ops, so the history is read from storage at most once per
        // instance.
        if (mIsInited) {
            return;
        }
        mIsInited = true;
        String json = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).getStringPreferences(
                "img_v_mixed_click_count", null);
        Map<String, MixedClickEntity> map = GsonUtils.fromJson(json, new TypeToken<Map<String, MixedClickEntity>>() {
        }.getType());
        // When no map is produced, the in-memory history is left unchanged.
        if (map != null) {
            // Clearing first makes the stored history replace, not merge with, entries created
            // earlier in this process.
            mMapTotalCount.clear();
            mMapTotalCount.putAll(map);
        }
        DebugLogUtil.d(TAG, "init json: %s, map: %s", json, mMapTotalCount);
    }

    private boolean mIsInited = false;

    /**
     * Records one image-text click. It bumps the bucket for the current alive day in the channel's
     * history and saves the whole history as JSON, then bumps the channel's count for this launch.
     */
    public void reportImgTxtClick(String channelName) {
        int activeDay = SmartInfoStream.getInstance().getAliveDays();
        MixedClickEntity mixedClickEntity = getMixedClickEntity(mMapTotalCount, channelName);
        DebugLogUtil.d(TAG, "reportImgTxtClick channelName[%s], aliveDays[%d] %s", channelName, activeDay, mixedClickEntity);
        ClickEntity dayClickEntity = getClickEntity(mixedClickEntity.dayToClickCount, activeDay);
        dayClickEntity.imgTxt += 1;
        // The entire map is serialized on every click, so the cost grows with the number of
        // channels and day buckets kept.
        String json = GsonUtils.toJson(mMapTotalCount);
        DebugLogUtil.d(TAG, "reportImgTxtClick json:%s", json);
        InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setStringPreferences(
                "img_v_mixed_click_count", json);

        ClickEntity mCurrentEntity = getClickEntity(mMapCurrentCount, channelName);
        mCurrentEntity.imgTxt += 1;
        DebugLogUtil.consoleLog("[混排][点击图文内容]七日点击图文[%d]、视频[%d]",dayClickEntity.imgTxt, dayClickEntity.video);
        DebugLogUtil.consoleLog("[混排][点击图文内容]本次启动图文[%d]、视频[%d]", mCurrentEntity.imgTxt, mCurrentEntity.video);
        DebugLogUtil.consoleLog("[混排][点击图文内容]活跃天数[%d]", activeDay);
        DebugLogUtil.consoleLog("\n");
    }

    /**
     * Mirrors reportImgTxtClick, but increments the video counters in both the day bucket and the
     * launch count.
     */
    public void reportVideoClick(String channelName) {
        int activeDay = SmartInfoStream.getInstance().getAliveDays();
        MixedClickEntity mixedClickEntity = getMixedClickEntity(mMapTotalCount, channelName);
        DebugLogUtil.d(TAG, "reportVideoClick channelName[%s], aliveDays[%d] %s", channelName, activeDay, mixedClickEntity);
        ClickEntity dayClickEntity = getClickEntity(mixedClickEntity.dayToClickCount, activeDay);
        dayClickEntity.video += 1;
        String json = GsonUtils.toJson(mMapTotalCount);
        DebugLogUtil.d(TAG, "reportVideoClick json:%s", json);
        InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setStringPreferences(
                "img_v_mixed_click_count", json);

        ClickEntity mCurrentEntity = getClickEntity(mMapCurrentCount, channelName);
        mCurrentEntity.video += 1;
        DebugLogUtil.consoleLog("[混排][点击视频内容]七日点击图文[%d]、视频[%d]",dayClickEntity.imgTxt, dayClickEntity.video);
        DebugLogUtil.consoleLog("[混排][点击视频内容]本次启动图文[%d]、视频[%d]", mCurrentEntity.imgTxt, mCurrentEntity.video);
        DebugLogUtil.consoleLog("[混排][点击视频内容]活跃天数[%d]", activeDay);
        DebugLogUtil.consoleLog("\n");
    }


}
