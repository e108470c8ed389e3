/*
 * Tracks how often each channel's image-text and video items are clicked, and turns those counts
 * into a mix ratio for that channel. Every report call bumps two counters: a per-channel,
 * per-alive-day bucket in mMapTotalCount, which is saved to preferences after each click, and a
 * per-channel counter in mMapCurrentCount, which lasts only as long as the process. getWight sums
 * the seven most recent day buckets, blends them with the in-process counts and returns the share
 * for the item type placed first. init loads the stored map once and must run before any report,
 * because each report writes the whole in-memory map over the stored value.
 */
package com.smart.system.infostream.stats;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.smart.system.commonlib.GsonUtils;
import com.smart.system.infostream.InfoStreamPreferences;
import com.smart.system.infostream.SmartInfoStream;
import com.smart.system.infostream.common.debug.DebugLogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 行为分析类  * 图文混排相关的操作
 *
 */
public class BehaviorAnalysisManager {
    static final String TAG = "BehaviorAnalysisManager";
    /**
     * Keyed by channel name; each entry holds per-alive-day buckets that are saved to and read
     * from the "img_v_mixed_click_count" preference as JSON.
     */
    private Map<String, MixedClickEntity> mMapTotalCount = new HashMap<>();     // 总点击（本地缓存）
    /**
     * Keyed by channel name and never saved, so these counts start empty in every new process.
     */
    private Map<String, ClickEntity> mMapCurrentCount = new HashMap<>();        // 当前启动点击
    private boolean mIsInited = false; // 防止多次初始化

    private BehaviorAnalysisManager() {

    }

    /**
     * Holds the singleton; the JVM creates it when getInstance first loads Holder, and class
     * initialization is thread-safe.
     */
    private static class Holder {
        private static BehaviorAnalysisManager instance = new BehaviorAnalysisManager();
    }

    public static BehaviorAnalysisManager getInstance() {
        return Holder.instance;
    }


    /**
     * 获取频道比例
     * @return 0.0f - 1.0f
     */
    public float getWight(String channelName, int baseScale, int align, float coeff) {
        // Both lookups insert an empty entry for an unseen channel, so reading a weight also adds
        // the channel to the maps.
        ClickEntity clickEntity = getClickEntity(mMapCurrentCount, channelName); // 当前
        MixedClickEntity  mixedClickEntity = getMixedClickEntity(mMapTotalCount, channelName);
        // Sums the 7 highest-numbered alive days stored for the channel, i.e. the 7 most recent.
        ClickEntity totalClickEntity = getTotalClickEntity(mixedClickEntity, 7); // 7天的总点击
        int currentAliveDays = SmartInfoStream.getInstance().getAliveDays();
        DebugLogUtil.consoleLog("[混排]七日点击图文[%d]、视频[%d]", totalClickEntity.imgTxt, totalClickEntity.video);
        DebugLogUtil.consoleLog("[混排]本次启动图文[%d]、视频[%d]", clickEntity.imgTxt, clickEntity.video);
        DebugLogUtil.consoleLog("[混排][%s]初始(默认)比例[%d], 活跃天数[%d], 点击次数权重[%.2f]", channelName, baseScale, currentAliveDays, coeff);
        int totalTxtClick = 0;
        int totalImgClick = 0;
        int currentTxtClick = 0;
        int currentImgClick = 0;
        // align picks which type counts as the primary one whose share is returned; only the
        // primary count is scaled by coeff below.
        if (align == 1) { // 图文排在前面
            totalTxtClick = totalClickEntity.imgTxt;
            totalImgClick = totalClickEntity.video;
            currentTxtClick = clickEntity.imgTxt;
            currentImgClick = clickEntity.video;
        } else {        // 视频排在前面
            totalTxtClick = totalClickEntity.video;
            totalImgClick = totalClickEntity.imgTxt;
            currentTxtClick = clickEntity.video;
            currentImgClick = clickEntity.imgTxt;
        }
        // Example with align 1, coeff 1.5, seven-day imgTxt 6 and video 8: ceil(9.0) gives 9,
        // totalClick is 17, so totalTxtPercent is 9/17, about 0.53.
        int totalImgCoeffClick = (int) Math.ceil(totalTxtClick * coeff);    // 7天总点击数 * 权重 乘以一个权重
        int currentImgCoeffClick = (int) Math.ceil(currentTxtClick * coeff); // 当次数 * 权重
        int totalClick = totalImgCoeffClick + totalImgClick;
        int currentClick = currentImgCoeffClick + currentImgClick;
        // 计算百分比
        float totalTxtPercent = 1.0F;
        float currentTxtPercent = 1.0F;
        float wight = 1.0f;     // 点击图文的权重
        // The in-process ratio counts only once the weighted in-process clicks exceed 3; otherwise
        // it gets zero weight and the result equals the seven-day share.
        float currentWight = currentClick > 3 ? 1.0F : 0.0F; // 本次启动的权重
        float totalWight = 1.0F; // 总权重
        DebugLogUtil.d(TAG, "getWight channelName[%s], 活跃日累计点击次数[%d, %d], 本次启动累计点击次数[%d, %d]",
                channelName, totalImgCoeffClick, totalImgClick, currentImgCoeffClick, currentImgClick);
        // With ten or fewer weighted clicks over seven days the caller's baseScale percentage is
        // returned, e.g. 60 gives 0.6.
        if (totalClick <= 10) { // 七天累计点击不超过10次, 按默认比例来
            return baseScale / 100.f;
        }
        if (totalClick > 0) { // 7天总点击图文百分比
            totalTxtPercent = totalImgCoeffClick / (float)totalClick;
        }
        // With no in-process clicks the share stays 1.0, but currentWight is then 0, so it has no
        // effect on the result.
        if (currentClick > 0) {
            currentTxtPercent = currentImgCoeffClick / (float) currentClick;
        }
        float totalCurrentPercent = totalTxtPercent * totalWight + currentTxtPercent * currentWight;
        float weightSum = totalWight + currentWight;
        // Continuing the example, in-process imgTxt 3 and video 1 give ceil(4.5)=5 and
        // currentClick 6, so the share is 5/6 and the result is (0.53 + 0.83) / 2, about 0.68.
        wight = totalCurrentPercent / weightSum;
        DebugLogUtil.d(TAG, "getWight channelName[%s] 7天累计->主[%d] 副[%d], 当次累计->主[%d] 副[%d] wight[%.2f], totalPercent[%.2f], currentPercent[%.2f]",
                channelName, totalImgCoeffClick, totalImgClick, currentImgCoeffClick, currentImgClick, wight, totalTxtPercent, currentTxtPercent);

        return wight;
    }

    public void init () {
        if (mIsInited) {
            return;
        }
        // The flag is set before loading, so a second call returns at once even when the first one
        // loaded no map.
        mIsInited = true;
        String json = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).getStringPreferences("img_v_mixed_click_count", null);
        Map<String, MixedClickEntity> map = GsonUtils.fromJson(json, new TypeToken<Map<String, MixedClickEntity>>() {
        }.getType());

        // When no map comes back, the current contents are kept; otherwise they are replaced,
        // which drops anything reported before init.
        if (map != null) {
            mMapTotalCount.clear();
            mMapTotalCount.putAll(map);
        }
        DebugLogUtil.d(TAG, "init json: %s, map: %s", json, mMapTotalCount);

    }

    // 点击图文
    public void reportImgTxtClick(String channelName) {
        int aliveDays = SmartInfoStream.getInstance().getAliveDays();
        MixedClickEntity clickEntity = getMixedClickEntity(mMapTotalCount, channelName);
        DebugLogUtil.d(TAG, "reportImgTxtClick channelName[%s], aliveDays[%d] %s", channelName, aliveDays, clickEntity);
        // Clicks are bucketed by the current alive-day count, so every click on the same alive day
        // lands in the same entry.
        ClickEntity todayClickEntity = getClickEntity(clickEntity.dayToClickCount, aliveDays);
        todayClickEntity.imgTxt ++;
        // The whole map, for all channels and days, is serialized and written on each click.
        String json = GsonUtils.toJson(mMapTotalCount);
        DebugLogUtil.d(TAG, "reportImgTxtClick json:%s", json);
        InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setStringPreferences("img_v_mixed_click_count", json);
        // This counter lasts only for the process and feeds the currentClick part of getWight.
        ClickEntity currentClickEntity = getClickEntity(mMapCurrentCount, channelName);
        currentClickEntity.imgTxt ++;

        DebugLogUtil.consoleLog("[混排][点击图文内容]七日点击图文[%d]、视频[%d]", todayClickEntity.imgTxt, todayClickEntity.video);
        DebugLogUtil.consoleLog("[混排][点击图文内容]本次启动图文[%d]、视频[%d]", currentClickEntity.imgTxt, currentClickEntity.video);
        DebugLogUtil.consoleLog("[混排][点击图文内容]活跃天数[%d]", aliveDays);
        DebugLogUtil.consoleLog("\n");
    }

    // 点击视频
    public void reportVideoClick(String channelName) {
        int aliveDays = SmartInfoStream.getInstance().getAliveDays();
        MixedClickEntity  clickEntity = getMixedClickEntity(mMapTotalCount, channelName);
        DebugLogUtil.d(TAG, "reportVideoClick channelName[%s], aliveDays[%d] %s", channelName, aliveDays, clickEntity);
        ClickEntity todayClickEntity = getClickEntity(clickEntity.dayToClickCount, aliveDays);
        todayClickEntity.video ++;
        // Follows the same flow as the image-text report, but raises the video count of today's
        // bucket and of the in-process counter.
        String json = GsonUtils.toJson(mMapTotalCount);
        DebugLogUtil.d(TAG, "reportVideoClick json:%s", json);
        InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setStringPreferences("img_v_mixed_click_count", json);
        ClickEntity currentClickEntity = getClickEntity(mMapCurrentCount, channelName);
        currentClickEntity.video ++;
        DebugLogUtil.consoleLog("[混排][点击视频内容]七日点击图文[%d]、视频[%d]", todayClickEntity.imgTxt, todayClickEntity.video);
        DebugLogUtil.consoleLog("[混排][点击视频内容]本次启动图文[%d]、视频[%d]", currentClickEntity.imgTxt, currentClickEntity.video);
        DebugLogUtil.consoleLog("[混排][点击视频内容]活跃天数[%d]", aliveDays);
        DebugLogUtil.consoleLog("\n");
    }

    /**
     * 一个频道从活跃第一天到未来活跃日天的点击情况
     */
    @Keep
    static public class MixedClickEntity {
        @SerializedName("channelName")
        @Expose
        String channelName;
        // 某天点击
        @SerializedName("dayClickEntity")
        @Expose
        Map<Integer, ClickEntity> dayToClickCount = new HashMap<>();

        /**
         * No-arg constructor that Gson uses when it rebuilds entries from the stored JSON.
         */
        public MixedClickEntity() {
        }

        public MixedClickEntity(String channelName) {
            this.channelName = channelName;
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
     * 图文/视频点击情况
     */
    @Keep
    static public class ClickEntity {
        @SerializedName("imgTxt")
        @Expose
        int imgTxt = 0;
        @SerializedName("video")
        @Expose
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
     * Get-or-create: a missing day is inserted as a zero entry and the same object is returned, so
     * raising its counts updates the map in place.
     */
    @NonNull
    static private ClickEntity getClickEntity(@NonNull Map<Integer, ClickEntity> map, int day) {
        ClickEntity clickEntity = map.get(day);
        if (clickEntity == null) {
            clickEntity = new ClickEntity();
            map.put(day, clickEntity);
        }
        return clickEntity;
    }

    @NonNull
    static private ClickEntity getClickEntity(@NonNull Map<String, ClickEntity> map, String channelName) {
        ClickEntity clickEntity = map.get(channelName);
        if (clickEntity == null) {
            clickEntity = new ClickEntity();
            map.put(channelName, clickEntity);
        }
        return clickEntity;
    }

    /**
     * Works like the getClickEntity overloads, but a new channel entry also records the channel
     * name.
     */
    @NonNull
    static private MixedClickEntity getMixedClickEntity(@NonNull Map<String, MixedClickEntity> map, String channelName) {
        MixedClickEntity mixedClickEntity = map.get(channelName);
        if (mixedClickEntity == null) {
            mixedClickEntity = new MixedClickEntity(channelName);
            map.put(channelName, mixedClickEntity);
        }
        return mixedClickEntity;
    }


    /**
     * 按活跃天降序取最近n天的累计点击情况（不足n天则取全部）
     */
    static private ClickEntity getTotalClickEntity(MixedClickEntity mixedClickEntity, int days) {
        Map<Integer, ClickEntity> dayToClickCount = mixedClickEntity.dayToClickCount;
        // 先把键排序
        List<Integer> dayList = new ArrayList<>(dayToClickCount.keySet());
        // Sorts day numbers in descending order, so the first entries are the highest, most recent
        // alive days.
        Collections.sort(dayList, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o2 - o1;
            }
        });
        // Example: with stored days 1, 2, 5, 8, 9, 10, 11, 12 and days 7, this sums days 12 down
        // to 2 and leaves out day 1; with fewer than seven stored days it sums them all.
        int size = Math.min(days, dayList.size());
        ClickEntity clickEntity = new ClickEntity();
        for (int i = 0; i < size; i++) {
            ClickEntity clickDay = dayToClickCount.get(dayList.get(i));
            // A day key that maps to null is skipped rather than dereferenced.
            if (clickDay != null) {
                clickEntity.imgTxt += clickDay.imgTxt;
                clickEntity.video += clickDay.video;
            }
        }
        return clickEntity;
    }

}
