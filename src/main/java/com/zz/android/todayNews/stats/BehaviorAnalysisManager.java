/*
 * Counts clicks on image-text and video items per channel and turns them into a mixing weight for
 * a channel's feed. Each report adds one click to two places: the channel's bucket for the current
 * alive-day count in mMapTotalCount, which is then saved whole to preferences as JSON, and the
 * channel's counter for this launch in mMapCurrentCount, which is never saved. init restores the
 * saved map once. It should run before the first report, since every report overwrites the stored
 * JSON with the in-memory map. getWight blends the ratio over the seven latest recorded days with
 * this launch's ratio.
 */
package com.zz.android.todayNews.stats;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.smart.system.commonlib.GsonUtils;
import com.zz.android.todayNews.InfoStreamPreferences;
import com.zz.android.todayNews.SmartInfoStream;
import com.zz.android.todayNews.common.debug.DebugLogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资讯模块混排数据上报
 */
public class BehaviorAnalysisManager {
    static final String TAG = "BehaviorAnalysisManager";

    public static BehaviorAnalysisManager getInstance() {
        // The instance is created when Holder is first loaded, which happens on the first call
        // here.
        return Holder.instance;
    }

    private static class Holder {
        private static BehaviorAnalysisManager instance = new BehaviorAnalysisManager();
    }

    private BehaviorAnalysisManager() {

    }

    /**
     * Key is the channel name. The entries are restored by init and written back on every report.
     */
    private Map<String, MixedClickEntity> mMapTotalCount = new HashMap<>();// 按活跃天数的点击次数统计
    /**
     * Starts empty on each launch, so these counts cover only the current process.
     */
    private Map<String, ClickEntity> mMapCurrentCount = new HashMap<>();// 本次启动点击次数统计
    /**
     * Makes init run its load only once, so later calls cannot replace counts gathered since.
     */
    private boolean mIsInited = false;


    @NonNull
    private static ClickEntity getClickEntity(@NonNull Map<String, ClickEntity> map, String channelName) {
        // A missing entry is created and stored, so the caller's increments land in the map. Reads
        // in getWight also add empty entries this way.
        ClickEntity value = map.get(channelName);
        if (value == null) {
            value = new ClickEntity();
            map.put(channelName, value);
        }
        return value;
    }

    @NonNull
    private static MixedClickEntity getMixedClickEntity(@NonNull Map<String, MixedClickEntity> map, String channelName) {
        MixedClickEntity value = map.get(channelName);
        if (value == null) {
            value = new MixedClickEntity(channelName);
            map.put(channelName, value);
        }
        return value;
    }

    @NonNull
    private static ClickEntity getClickEntity(@NonNull Map<Integer, ClickEntity> map, int aliveDays) {
        ClickEntity value = map.get(aliveDays);
        if (value == null) {
            value = new ClickEntity();
            map.put(aliveDays, value);
        }
        return value;
    }


    /**
     * Sums the clicks of the first statsDays alive-day keys in descending order, which are the
     * latest recorded days. Days without clicks have no key. For example, with keys {1, 3, 5, 9}
     * and statsDays 7, all four days are summed.
     */
    private static ClickEntity getTotalClickEntity(MixedClickEntity mixedClickEntity, int statsDays) {
        final Map<Integer, ClickEntity> dayToClickCount = mixedClickEntity.dayToClickCount;

        List<Integer> keyList = new ArrayList<>(dayToClickCount.keySet());
        // 活跃天数降序
        Collections.sort(keyList, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                // Sorts in descending order, so index 0 is the highest alive-day number, which is
                // the most recent recorded day.
                return o2 - o1;
            }
        });

        // 统计指定天数点击数
        final int count = Math.min(statsDays, keyList.size());

        ClickEntity result = new ClickEntity();
        for (int i = 0; i < count; i++) {
            final Integer aliveDays = keyList.get(i);
            final ClickEntity clickEntity = dayToClickCount.get(aliveDays);
            // Skips a key whose value is null, for example a null read from the stored JSON.
            if (clickEntity != null) {
                result.imgTxt += clickEntity.imgTxt;
                result.video += clickEntity.video;
            }
        }

        return result;

    }

    /**
     * @param channelName 频道名
     * @param configWight 初始(默认)比例
     * @param mode        1：图文为主，否则视频为主
     * @param clickWeight 频道点击权重
     */
    public float getWight(String channelName, int configWight, int mode, float clickWeight) {
        // Both lookups create empty entries for an unseen channel, which then count as zero
        // clicks.
        final ClickEntity currentEntity = getClickEntity(mMapCurrentCount, channelName);
        final MixedClickEntity mixedClickEntity = getMixedClickEntity(mMapTotalCount, channelName);

        // [混排]七日点击记录
        final ClickEntity totalEntity = getTotalClickEntity(mixedClickEntity, 7);

        // 获取活跃天数
        final int aliveDays = SmartInfoStream.getInstance().getAliveDays();

        DebugLogUtil.consoleLog("[混排]七日点击图文[%d]、视频[%d]", totalEntity.imgTxt, totalEntity.video);
        DebugLogUtil.consoleLog("[混排]本次启动图文[%d]、视频[%d]", currentEntity.imgTxt, currentEntity.video);
        DebugLogUtil.consoleLog("[混排][%s]初始(默认)比例[%d], 活跃天数[%d], 点击次数权重[%.2f]", channelName, configWight, aliveDays, clickWeight);


        int total_prime_click, total_secondary_click, current_prime_click, current_secondary_click;
        // "Prime" is the content type the mode favours and "secondary" is the other one, so the
        // weight returned is always the share of the prime type.
        if (mode == 1) {
            total_prime_click = totalEntity.imgTxt;
            total_secondary_click = totalEntity.video;
            current_prime_click = currentEntity.imgTxt;
            current_secondary_click = currentEntity.video;
        } else {
            total_prime_click = totalEntity.video;
            total_secondary_click = totalEntity.imgTxt;
            current_prime_click = currentEntity.video;
            current_secondary_click = currentEntity.imgTxt;
        }

        // Only prime clicks are scaled, and the result is rounded up; for example, 5 clicks with
        // weight 1.5 give 7.5, which becomes 8.
        int total_prime_weigth = (int) Math.ceil(total_prime_click * clickWeight);
        int current_prime_weight = (int) Math.ceil(current_prime_click * clickWeight);
        int activeDayClickCount = total_prime_weigth + total_secondary_click;
        final int currentClickCount = current_prime_weight + current_secondary_click;
        // A 0/1 switch: this launch's ratio joins the average only when its weighted clicks exceed
        // 3.
        final float current_ratio = currentClickCount > 3 ? 1 : 0;


        DebugLogUtil.d(TAG, "getWight channelName[%s], 活跃日累计点击次数[%d, %d], 本次启动累计点击次数[%d, %d]", channelName,
                total_prime_weigth, total_secondary_click, current_prime_weight, current_secondary_click);

        // With 10 or fewer weighted clicks over the seven days, the configured percentage is used
        // instead, for example 60 becomes 0.6.
        if (activeDayClickCount <= 10) {// 总点击次数<=10，使用初始比例
            return (float) configWight / 100;
        }


        float totalRatio = 1F;
        // Always true here, because the return above has handled counts of 10 and below.
        if (activeDayClickCount > 0) {
            totalRatio = (float) total_prime_weigth / (float) activeDayClickCount;
        }


        float currentRatio = 1F;
        // With no clicks this launch the ratio stays 1, but current_ratio is then 0, so it has no
        // effect.
        if (currentClickCount > 0) {
            currentRatio = (float) current_prime_weight / (float) currentClickCount;
        }


        // Example: seven-day prime 8 and secondary 4 give 12, so totalRatio is 0.667. This launch,
        // prime 3 and secondary 2 give 5, which is above 3, so currentRatio is 0.6. The weight is
        // (0.667 + 0.6) / 2 = 0.633. If this launch had 3 clicks or fewer, the weight would be
        // totalRatio alone.
        final float wight = (totalRatio * 1F + currentRatio * current_ratio) / (1F + current_ratio);
        DebugLogUtil.d(TAG, "getWight channelName[%s] 7天累计->主[%d] 副[%d], 当次累计->主[%d] 副[%d] wight[%.2f], totalPercent[%.2f], currentPercent[%.2f]",
                channelName, total_prime_weigth, total_secondary_click, current_prime_weight, current_secondary_click, wight, totalRatio, currentRatio);

        return wight;
    }

    public void init() {
        if (mIsInited) {
            return;
        }
        mIsInited = true;
        // Null is the default when nothing has been saved yet.
        String str = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).getStringPreferences(KEY_MIXED_CLICK_COUNT, null);
        Type type = new TypeToken<Map<String, MixedClickEntity>>() {
        }.getType();

        // The TypeToken keeps the generic type, so the nested day maps are parsed back with
        // Integer keys and ClickEntity values. If no map results, the current contents are kept.
        Map<String, MixedClickEntity> map = (Map<String, MixedClickEntity>) GsonUtils.fromJson(str, type);
        if (map != null) {
            // Replaces rather than merges, so any entries already created in memory are dropped.
            mMapTotalCount.clear();
            mMapTotalCount.putAll(map);
        }

        DebugLogUtil.d(TAG, "init json: %s, map: %s", str, mMapTotalCount);
    }


    /**
     * 上报点击图文
     */
    public void reportImgTxtClick(String channelName) {
        // The day bucket is chosen by the current alive-day count, so all clicks on the same alive
        // day add to one entry.
        final int aliveDays = SmartInfoStream.getInstance().getAliveDays();
        MixedClickEntity mixedClickEntity = getMixedClickEntity(mMapTotalCount, channelName);

        DebugLogUtil.d(TAG, "reportImgTxtClick channelName[%s], aliveDays[%d] %s", channelName, aliveDays, mixedClickEntity);
        ClickEntity totalEntity = getClickEntity(mixedClickEntity.dayToClickCount, aliveDays);
        totalEntity.imgTxt++;
        // The whole map for every channel is serialized and saved on each click, so the saved
        // counts stay in step with memory.
        String json = GsonUtils.toJson(mMapTotalCount);
        DebugLogUtil.d(TAG, "reportImgTxtClick json:%s", json);
        InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setStringPreferences(KEY_MIXED_CLICK_COUNT, json);


        // The launch counter is kept apart from the day buckets and is read by getWight for the
        // current-launch ratio.
        ClickEntity currentEntity = getClickEntity(mMapCurrentCount, channelName);
        currentEntity.imgTxt++;
        DebugLogUtil.consoleLog("[混排][点击图文内容]七日点击图文[%d]、视频[%d]", totalEntity.imgTxt, totalEntity.video);
        DebugLogUtil.consoleLog("[混排][点击图文内容]本次启动图文[%d]、视频[%d]", currentEntity.imgTxt, currentEntity.video);
        DebugLogUtil.consoleLog("[混排][点击图文内容]活跃天数[%d]", aliveDays);
        DebugLogUtil.consoleLog("\n");
    }

    /**
     * Preference key shared by init, which reads it, and both report methods, which write it.
     */
    static final String KEY_MIXED_CLICK_COUNT = "img_v_mixed_click_count";

    /**
     * 上报点击视频
     */
    public void reportVideoClick(String channelName) {
        // Same steps as reportImgTxtClick, but the video counters are incremented.
        final int aliveDays = SmartInfoStream.getInstance().getAliveDays();
        MixedClickEntity mixedClickEntity = getMixedClickEntity(mMapTotalCount, channelName);

        DebugLogUtil.d(TAG, "reportVideoClick channelName[%s], aliveDays[%d] %s", channelName, aliveDays, mixedClickEntity);
        ClickEntity totalEntity = getClickEntity(mixedClickEntity.dayToClickCount, aliveDays);
        totalEntity.video++;
        String json = GsonUtils.toJson(mMapTotalCount);
        DebugLogUtil.d(TAG, "reportVideoClick json:%s", json);
        InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setStringPreferences(KEY_MIXED_CLICK_COUNT, json);

        ClickEntity currentEntity = getClickEntity(mMapCurrentCount, channelName);
        currentEntity.video++;

        DebugLogUtil.consoleLog("[混排][点击视频内容]七日点击图文[%d]、视频[%d]", totalEntity.imgTxt, totalEntity.video);
        DebugLogUtil.consoleLog("[混排][点击视频内容]本次启动图文[%d]、视频[%d]", currentEntity.imgTxt, currentEntity.video);
        DebugLogUtil.consoleLog("[混排][点击视频内容]活跃天数[%d]", aliveDays);
        DebugLogUtil.consoleLog("\n");
    }

    @Keep
    public static class MixedClickEntity {

        @Expose(serialize = true, deserialize = true)
        @SerializedName("channelName")
        String channelName;

        @Expose(serialize = true, deserialize = true)
        @SerializedName("dayClickEntity")
        Map<Integer, ClickEntity> dayToClickCount = new HashMap<>();// k为活跃天数，点击数

        public MixedClickEntity(String channelName) {
            this.channelName = channelName;
        }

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
     * A pair of counters that serves both as a day bucket and as a per-launch tally.
     * getTotalClickEntity also uses it for its sums.
     */
    @Keep
    public static class ClickEntity {
        @Expose(serialize = true, deserialize = true)
        @SerializedName("imgTxt")
        int imgTxt = 0;

        @Expose(serialize = true, deserialize = true)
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
}
