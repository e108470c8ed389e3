/*
 * Counts clicks on image/text items and on video items for each channel and turns them into a
 * weight for the channel's main content type. Clicks go into two tables. One is keyed by channel
 * and then by alive-day number, stored as JSON in preferences and reloaded by init. The other
 * holds only the clicks since the process started. Each report call increments both tables and
 * rewrites the whole stored JSON. getWight blends the share from the latest seven day buckets with
 * the share from the current session. init should run before any report, because it replaces the
 * total table with the stored copy whenever one can be read.
 */
package com.zz.app.todayNews.stats;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.smart.system.commonlib.GsonUtils;
import com.zz.app.todayNews.InfoStreamPreferences;
import com.zz.app.todayNews.SmartInfoStream;
import com.zz.app.todayNews.common.debug.DebugLogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class BehaviorAnalysisManager {

    static final String TAG = "BehaviorAnalysisManager";

    /**
     * Lazy holder: the singleton is built the first time getInstance touches Holder, and the JVM's
     * class initialization makes that creation happen once.
     */
    private static class Holder{

    private static BehaviorAnalysisManager instance = new BehaviorAnalysisManager();

    }

    /**
     * Makes init load from preferences only once per process, so later calls cannot overwrite
     * counts added in memory.
     */
    private boolean mIsInited = false;

    private BehaviorAnalysisManager(){

    }

    public static BehaviorAnalysisManager getInstance() {
        return Holder.instance;
    }

    /**
     * Channel name to per-day click buckets. This is the table that is serialized to preferences,
     * and nothing in this class ever removes a channel or a day from it.
     */
    private Map<String, MixedClickEntity> mMapTotalCount = new HashMap<>();
    /**
     * Channel name to clicks since this process started. It is never persisted, so it starts empty
     * on every launch.
     */
    private Map<String, ClickEntity> mMapCurrentCount = new HashMap<>();

    /**
     * Get-or-create: an empty entity is put into the map, so callers can increment the returned
     * object and the change lands in the table. A plain read therefore also adds an empty channel
     * entry.
     */
    @NonNull
    private static MixedClickEntity getMixedClickEntity(@NonNull Map<String, MixedClickEntity> tables, String channelName) {
        MixedClickEntity clickCount = tables.get(channelName);
        if (clickCount == null) {
            clickCount = new MixedClickEntity(channelName);
            tables.put(channelName, clickCount);
        }
        return clickCount;
    }

    /**
     * Same get-or-create pattern, keyed by alive-day number, used on a channel's day buckets.
     */
    @NonNull
    private static ClickEntity getClickEntity(@NonNull Map<Integer, ClickEntity> tables, int aliveDays) {
        ClickEntity clickCount = tables.get(aliveDays);
        if (clickCount == null) {
            clickCount = new ClickEntity();
            tables.put(aliveDays, clickCount);
        }
        return clickCount;
    }

    /**
     * Overload for the session table keyed by channel name; an unseen channel gets a zeroed entry
     * that stays in the map.
     */
    @NonNull
    private static ClickEntity getClickEntity(@NonNull Map<String, ClickEntity> tables, String channelName) {
        ClickEntity clickCount = tables.get(channelName);
        if (clickCount == null) {
            clickCount = new ClickEntity();
            tables.put(channelName, clickCount);
        }
        return clickCount;
    }

    // Sums the clicks of the most recent limitCount days, in descending day order
    private static ClickEntity getTotalClickEntity(MixedClickEntity entity, int limitCount) {
        Map<Integer, ClickEntity> clickTables = entity.dayToClickCount;
        ArrayList<Integer> keyList = new ArrayList<>(clickTables.keySet());
        // Descending sort puts the highest alive-day numbers, the most recent days, first, so the
        // loop below takes the latest days.
        Collections.sort(keyList, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o2 - o1;
            }
        });
        // If fewer than limitCount days exist, all of them are summed; no days gives zeros. With
        // days 1 to 10 stored and a limit of 7, days 4 to 10 are summed.
        int count = Math.min(limitCount, keyList.size());
        ClickEntity result = new ClickEntity();
        for (int i = 0; i < count; i++) {
            int aliveDays = keyList.get(i);
            ClickEntity clickEntity = clickTables.get(aliveDays);
            // Skips a day key whose bucket is null, for example a null value read back from stored
            // JSON.
            if (null != clickEntity) {
                result.imgTxt += clickEntity.imgTxt;
                result.video += clickEntity.video;
            }
        }

        return result;
    }

    /**
     * Computes the share of the main content type for a channel.
     * @param channelName channel name
     * @param initRatio default ratio in percent, used when there are too few clicks
     * @param type 1 = image/text is the main type, otherwise video
     * @param clickWeight multiplier applied to clicks on the main type
     * @return weight of the main content type
     */
    public float getWight(String channelName, int initRatio, int type, float clickWeight) {
        // Session counts for the channel; a channel with no clicks yet gets zeros here.
        ClickEntity clickEntity =
                BehaviorAnalysisManager.getClickEntity(mMapCurrentCount, channelName);
        // Seven-day totals come from the seven highest alive-day buckets, not from calendar dates.
        ClickEntity entity =
                BehaviorAnalysisManager.getTotalClickEntity(BehaviorAnalysisManager.getMixedClickEntity(mMapTotalCount, channelName), 7);

        int aliveDays = SmartInfoStream.getInstance().getAliveDays();
        DebugLogUtil.consoleLog("[混排]七日点击图文[%d]、视频[%d]", entity.imgTxt, entity.video);
        DebugLogUtil.consoleLog("[混排]本次启动图文[%d]、视频[%d]", clickEntity.imgTxt, clickEntity.video);
        DebugLogUtil.consoleLog("[混排][%s]初始(默认)比例[%d], 活跃天数[%d], 点击次数权重[%.2f]", channelName, initRatio, aliveDays, clickWeight);

        int main1, auxiliary;// 主，副
        int startMain1, startAuxiliary; // 本次启动 主， 副
        // Only 1 selects image/text as the main type; any other value treats video as main.
        if(type == 1) { // 图文为主
            main1 = entity.imgTxt;
            auxiliary = entity.video;
            startMain1 = clickEntity.imgTxt;
            startAuxiliary = clickEntity.video;
        }else {
            main1 = entity.video;
            auxiliary = entity.imgTxt;
            startMain1 = clickEntity.video;
            startAuxiliary = clickEntity.imgTxt;
        }

        //活跃天获取的点击日志计算权重放大
        main1 = (int)Math.ceil(main1*clickWeight);
        // Only the main-type counts are scaled, rounded up: 3 clicks × 1.5 = 4.5 becomes 5. This
        // tilts the share toward the main type.
        startMain1 = (int)Math.ceil(startMain1*clickWeight);

        int totalInteractTimes = main1 + auxiliary;
        int startInteractTimes = startMain1 + startAuxiliary;

        // The session share takes part only when the scaled session total is above 3. Otherwise w
        // is 0 and the result is the seven-day share alone.
        float w = startInteractTimes > 3 ? 1f : 0;
        DebugLogUtil.d(TAG, "getWight channelName[%s]," +
                        " 活跃日累计点击次数[%d, %d]," +
                        " 本次启动累计点击次数[%d, %d]"
                , channelName, main1, auxiliary, startMain1, startAuxiliary);

        if(totalInteractTimes <= 10) { //活跃天累积交互次数过少用默认比例
            // With 10 or fewer scaled seven-day interactions the caller's percentage is returned
            // as a fraction, for example initRatio 60 gives 0.6.
            return (float)initRatio/100;
        }

        float totalPercent;
        float currentPercent;
        if(totalInteractTimes > 0) {
            totalPercent = (float)main1 / totalInteractTimes;
        }else {
            totalPercent = 1;
        }
        // With no session clicks the share is set to 1, but w is then 0, so it does not affect the
        // result.
        if(startInteractTimes > 0) {
            currentPercent = (float)startMain1 / startInteractTimes;
        }else {
            currentPercent = 1;
        }
        float wight;
        // Average of the two shares, with the session share counted only when w is 1. Example:
        // seven-day counts of 8 image/text and 4 video with weight 1.5 give main 12 of 16, so
        // 0.75. Session counts of 2 and 2 give main 3 of 5, so 0.6, with w = 1. The result is
        // (0.75 + 0.6) / 2 = 0.675.
        wight = (totalPercent * 1 + currentPercent * w) / (1+w);

        DebugLogUtil.d(TAG, "getWight channelName[%s] 7天累计->主[%d] 副[%d], 当次累计->主[%d] 副[%d] wight[%.2f], totalPercent[%.2f], currentPercent[%.2f]"
                , channelName, main1, auxiliary, startMain1, startAuxiliary, wight, totalPercent, currentPercent);
        return wight;
    }

    public void init() {
        if(mIsInited) {
            return;
        }
        mIsInited = true;

        // A null default means no stored table yet. The key is the same one the report methods
        // write.
        String json = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).getStringPreferences("img_v_mixed_click_count", null);
        Map<String, MixedClickEntity> map = GsonUtils.fromJson(json, new TypeToken<Map<String, MixedClickEntity>>(){}.getType());
        // The in-memory table is replaced only when parsing yields a map; otherwise it is kept as
        // it is.
        if (map != null) {
            mMapTotalCount.clear();
            mMapTotalCount.putAll(map);
        }

        DebugLogUtil.d(TAG, "init json: %s, map: %s", json, mMapTotalCount);
    }

    public void reportImgTxtClick(String channelName) {
        // The current alive-day number is the bucket key, so every click on the same alive day
        // adds to one bucket.
        int aliveDays = SmartInfoStream.getInstance().getAliveDays();

        MixedClickEntity mixedClickEntity = getMixedClickEntity(mMapTotalCount, channelName);
        DebugLogUtil.d(TAG, "reportImgTxtClick channelName[%s], aliveDays[%d] %s", channelName, aliveDays, mixedClickEntity);
        ClickEntity clickCount = getClickEntity(mixedClickEntity.dayToClickCount, aliveDays);
        clickCount.imgTxt++;
        // The whole table is serialized and written on every click. It grows by one bucket for
        // each new alive day in each channel.
        String mapJson = GsonUtils.toJson(mMapTotalCount);
        DebugLogUtil.d(TAG, "reportImgTxtClick json:%s", mapJson);
        InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setStringPreferences("img_v_mixed_click_count", mapJson);

        // Session counting happens after the write and is never saved.
        ClickEntity currentClickCount = getClickEntity(mMapCurrentCount, channelName);
        currentClickCount.imgTxt++;

        // clickCount here is only the current day's bucket, not the seven-day sum.
        DebugLogUtil.consoleLog("[混排][点击图文内容]七日点击图文[%d]、视频[%d]", clickCount.imgTxt, clickCount.video);
        DebugLogUtil.consoleLog("[混排][点击图文内容]本次启动图文[%d]、视频[%d]", currentClickCount.imgTxt, currentClickCount.video);
        DebugLogUtil.consoleLog("[混排][点击图文内容]活跃天数[%d]", aliveDays);
        DebugLogUtil.consoleLog("\n");
    }

    /**
     * Mirrors reportImgTxtClick, but increments the video counters in both tables.
     */
    public void reportVideoClick(String channelName) {
        int aliveDays = SmartInfoStream.getInstance().getAliveDays();

        MixedClickEntity mixedClickEntity = getMixedClickEntity(mMapTotalCount, channelName);
        DebugLogUtil.d(TAG, "reportVideoClick channelName[%s], aliveDays[%d] %s", channelName, aliveDays, mixedClickEntity);
        ClickEntity clickCount = getClickEntity(mixedClickEntity.dayToClickCount, aliveDays);
        clickCount.video++;
        String mapJson = GsonUtils.toJson(mMapTotalCount);
        DebugLogUtil.d(TAG, "reportVideoClick json:%s", mapJson);
        InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setStringPreferences("img_v_mixed_click_count", mapJson);

        ClickEntity currentClickCount = getClickEntity(mMapCurrentCount, channelName);
        currentClickCount.video++;

        DebugLogUtil.consoleLog("[混排][点击视频内容]七日点击图文[%d]、视频[%d]", clickCount.imgTxt, clickCount.video);
        DebugLogUtil.consoleLog("[混排][点击视频内容]本次启动图文[%d]、视频[%d]", currentClickCount.imgTxt, currentClickCount.video);
        DebugLogUtil.consoleLog("[混排][点击视频内容]活跃天数[%d]", aliveDays);
        DebugLogUtil.consoleLog("\n");
    }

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

    @Keep
    public static class MixedClickEntity {
        @Expose
        @SerializedName("channelName")
        String channelName;
        @Expose
        @SerializedName("dayClickEntity")
        Map<Integer, ClickEntity> dayToClickCount = new HashMap<>();
        public MixedClickEntity(String channelName) {
            this.channelName = channelName;
        }

        /**
         * No-arg constructor for deserialization; the field initializer leaves an empty day map
         * when the JSON has none.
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
}
