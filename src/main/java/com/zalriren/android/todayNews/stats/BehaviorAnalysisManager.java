/*
 * Keeps per-channel counts of image-text and video clicks at two scopes and turns them into a
 * weight for the primary content type. Each click report adds to a per-day bucket in a history
 * map, writes the whole history as JSON to the preferences key, and then adds to a session map
 * that is never persisted; getWight reads both maps. init loads the stored history once and must
 * run before the first report, because each report overwrites the stored JSON with the in-memory
 * map. Lookups create empty entries on a miss, so getWight also adds entries, which the next
 * report persists.
 */
package com.zalriren.android.todayNews.stats;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.smart.system.commonlib.GsonUtils;
import com.zalriren.android.todayNews.InfoStreamPreferences;
import com.zalriren.android.todayNews.SmartInfoStream;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class BehaviorAnalysisManager {

    static final String TAG = "BehaviorAnalysisManager";

    /**
     * Channel name to per-day history; filled by init and written back in full after every click
     * report.
     */
    private Map<String, MixedClickEntity> mMapTotalCount;   // 所有点击总数

    /**
     * Counts since this instance was created; never stored, so it starts empty in each process.
     */
    private Map<String, ClickEntity> mMapCurrentCount;  // 本次启动内容频道点击总数

    /**
     * Set before loading, so later init calls return at once even when the load yields nothing.
     */
    private boolean mIsInited;

    private BehaviorAnalysisManager() {
        mMapTotalCount = new HashMap<>();
        mMapCurrentCount = new HashMap<>();
        mIsInited = false;
    }

    /**
     * Holder idiom: the instance is created when getInstance first loads this class.
     */
    private static class Holder {
        private static BehaviorAnalysisManager instance = new BehaviorAnalysisManager();
    }

    public static BehaviorAnalysisManager getInstance() {
        return Holder.instance;
    }


    public void init() {
        if (mIsInited) {
            return;
        }
        mIsInited = true;
        String string = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).getStringPreferences("img_v_mixed_click_count", null);
        Type type = new TypeToken<Map<String, MixedClickEntity>>(){}.getType();
        // A null result leaves the current map unchanged; otherwise the loaded map replaces its
        // contents.
        Map<String, MixedClickEntity> tempMap = (Map<String, MixedClickEntity>) GsonUtils.fromJson(string, type);
        if (tempMap != null) {
            mMapTotalCount.clear();
            mMapTotalCount.putAll(tempMap);
        }
        DebugLogUtil.d(TAG, "init json: %s, map: %s", string, mMapTotalCount);
    }

    /**
     * 按最近 7 个活跃日的累计点击和本次启动的点击计算主类型所占比例
     * @param types 频道名
     * @param ratio 初始(默认)比例，百分数
     * @return 比例数值
     */
    public float getWight(String types, int ratio, int primaryType, float multipleWeight) {

        ClickEntity clickEntityCurrent = getClickEntity(mMapCurrentCount, types);
        int imgTxtCurrent = clickEntityCurrent.imgTxt;
        int videoCurrent = clickEntityCurrent.video;
        MixedClickEntity totalClickEntity = getMixedClickEntity(mMapTotalCount, types);
        ClickEntity clickEntityTotal = getTotalClickEntity(totalClickEntity, 7);  // 7天内

        int imgTxtTotal = clickEntityTotal.imgTxt;
        int videoTotal = clickEntityTotal.video;
        int aliveDays = SmartInfoStream.getInstance().getAliveDays();

        DebugLogUtil.consoleLog("[混排]七日点击图文[%d]、视频[%d]", imgTxtTotal, videoTotal);
        DebugLogUtil.consoleLog("[混排]本次启动图文[%d]、视频[%d]", imgTxtCurrent, videoCurrent);
        DebugLogUtil.consoleLog("[混排][%s]初始(默认)比例[%d], 活跃天数[%d], 点击次数权重[%.2f]", types, ratio, aliveDays, multipleWeight);

        int imgTxtNumerator;
        int imgTxtDenominator;
        int videoNumerator;
        int videoDenominator;
        // In both branches the Numerator variables take the primary type's count and the
        // Denominator ones take the other type's count; the imgTxt pair holds the 7-day counts and
        // the video pair holds this session's counts.
        if (primaryType == 1) {
            imgTxtNumerator = imgTxtTotal;
            imgTxtDenominator = videoTotal;

            videoNumerator = imgTxtCurrent;
            videoDenominator = videoCurrent;
        } else {
            imgTxtNumerator = videoTotal;
            imgTxtDenominator = imgTxtTotal;

            videoNumerator = videoCurrent;
            videoDenominator = imgTxtCurrent;
        }

        // Only the primary count is scaled, rounding up: 3 clicks at weight 1.5 gives ceil(4.5) =
        // 5.
        int imgTxtTotalDynamic = (int) Math.ceil(imgTxtNumerator * multipleWeight);
        int videoCurrentDynamic = (int) Math.ceil(videoNumerator * multipleWeight);
        int totalDynamic = imgTxtTotalDynamic + imgTxtDenominator;
        int currentDynamic = videoCurrentDynamic + videoDenominator;
        // The session share joins the average only once the weighted session total is more than 3.
        float currentMultiple = (currentDynamic > 3) ? 1 : 0;   // 当前启动是否参与计算
        DebugLogUtil.d(TAG, "getWight channelName[%s], "
                        + "活跃日累计点击次数[%d, %d], "
                        + "本次启动累计点击次数[%d, %d]",
                types,
                imgTxtTotalDynamic,
                imgTxtDenominator,
                videoCurrentDynamic,
                videoDenominator);
        // Ten or fewer weighted clicks over the recent days fall back to the default percentage,
        // so ratio 40 returns 0.4; past this point totalDynamic is positive and the fallback of 1
        // on the next line is never used.
        if (totalDynamic <= 10) {
            return ratio / 100f;
        }

        float totalPercent = (totalDynamic > 0) ? (imgTxtTotalDynamic / (float)(totalDynamic)) : 1;
        // With no session clicks this share is 1, but currentMultiple is then 0, so the value does
        // not change the result.
        float videoCurrentPercent = (currentDynamic > 0) ? (videoCurrentDynamic / (float)(currentDynamic)) : 1;
        // Example with primaryType 1 and weight 1.5: 7-day imgTxt 6 and video 6 give ceil(9) = 9
        // of 15, which is 0.6; session imgTxt 2 and video 1 give 3 of 4, which is 0.75; since 4 >
        // 3, the result is (0.6 + 0.75) / 2 = 0.675. Without the session share the result is
        // totalPercent alone.
        float wight = (totalPercent * 1 + videoCurrentPercent * currentMultiple) / (1 + currentMultiple);
        DebugLogUtil.d(TAG, "getWight channelName[%s] 7天累计->主[%d] 副[%d], 当次累计->主[%d] 副[%d] wight[%.2f], totalPercent[%.2f], currentPercent[%.2f]", types,
                imgTxtTotalDynamic,
                imgTxtDenominator,
                videoCurrentDynamic,
                videoDenominator,
                wight,
                totalPercent,
                videoCurrentPercent);
        return wight;
    }

    /**
     * Sums the first daySize day keys in descending order, which are the latest recorded days.
     * An empty map yields zero counts, and null values are skipped.
     */
    private static ClickEntity getTotalClickEntity(MixedClickEntity totalClickEntity, int daySize) {

        Map<Integer, ClickEntity> dayMapTotal = totalClickEntity.dayToClickCount;
        ArrayList<Integer> dayToClickList = new ArrayList<Integer>(dayMapTotal.keySet());

        Collections.sort(dayToClickList, new Comparator<Integer>() {
            @Override
            public int compare(Integer lhs, Integer rhs) {
                return rhs.compareTo(lhs);
            }
        });  // 降序

        ClickEntity clickEntityTotal = new ClickEntity();  // 限制天数内点击的累计
        int size = Math.min(daySize, dayToClickList.size());
        for (int i = 0; i < size; i++) {
            // Day keys are the getAliveDays values seen at report time, and the seven largest are
            // summed whatever their spacing, so keys 20, 12 and 3 all count.
            int day = dayToClickList.get(i);
            ClickEntity clickEntity = dayMapTotal.get(day);
            if (clickEntity != null) {
                clickEntityTotal.imgTxt += clickEntity.imgTxt;
                clickEntityTotal.video += clickEntity.video;
            }
        }
        return clickEntityTotal;
    }

    public void reportImgTxtClick(String channelName) {
        // Adds one image-text click to this channel's bucket for the current getAliveDays value,
        // stores the whole history, then counts the click for this session.
        int aliveDays = SmartInfoStream.getInstance().getAliveDays();
        MixedClickEntity totalClickEntity = getMixedClickEntity(mMapTotalCount, channelName);
        DebugLogUtil.d(TAG, "reportImgTxtClick channelName[%s], aliveDays[%d] %s", channelName, aliveDays, totalClickEntity);
        // The bucket is a live entry inside mMapTotalCount, so the increment below is part of the
        // JSON written next.
        ClickEntity totalClickEntity2 = getClickEntity(totalClickEntity.dayToClickCount, aliveDays);
        totalClickEntity2.imgTxt++;

        String json = GsonUtils.toJson(mMapTotalCount);
        DebugLogUtil.d(TAG, "reportImgTxtClick json:%s", json);
        InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setStringPreferences("img_v_mixed_click_count", json);

        ClickEntity currentClickEntity = getClickEntity(mMapCurrentCount, channelName);
        currentClickEntity.imgTxt++;
        DebugLogUtil.consoleLog("[混排][点击图文内容]七日点击图文[%d]、视频[%d]", totalClickEntity2.imgTxt, totalClickEntity2.video);
        DebugLogUtil.consoleLog("[混排][点击图文内容]本次启动图文[%d]、视频[%d]", currentClickEntity.imgTxt, currentClickEntity.video);
        DebugLogUtil.consoleLog("[混排][点击图文内容]活跃天数[%d]", aliveDays);
        DebugLogUtil.consoleLog("\n");
    }

    /**
     * 统计视频点击
     */
    public void reportVideoClick(String channelName) {
        // Same steps as reportImgTxtClick, applied to the video count.
        int aliveDays = SmartInfoStream.getInstance().getAliveDays();
        MixedClickEntity totalClickEntity = getMixedClickEntity(mMapTotalCount, channelName);
        DebugLogUtil.d(TAG, "reportVideoClick channelName[%s], aliveDays[%d] %s", channelName, aliveDays, totalClickEntity);
        ClickEntity totalClickEntity2 = getClickEntity(totalClickEntity.dayToClickCount, aliveDays);
        totalClickEntity2.video++;

        String json = GsonUtils.toJson(mMapTotalCount);
        DebugLogUtil.d(TAG, "reportVideoClick json:%s", json);
        InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setStringPreferences("img_v_mixed_click_count", json);

        ClickEntity currentClickEntity = getClickEntity(mMapCurrentCount, channelName);
        currentClickEntity.video++;
        DebugLogUtil.consoleLog("[混排][点击视频内容]七日点击图文[%d]、视频[%d]", totalClickEntity2.imgTxt, totalClickEntity2.video);
        DebugLogUtil.consoleLog("[混排][点击视频内容]本次启动图文[%d]、视频[%d]", currentClickEntity.imgTxt, currentClickEntity.video);
        DebugLogUtil.consoleLog("[混排][点击视频内容]活跃天数[%d]", aliveDays);
        DebugLogUtil.consoleLog("\n");
    }

    /**
     * 点击情况
     */
    @Keep
    public static class ClickEntity {
        @Expose
        @SerializedName("imgTxt")
        int imgTxt;

        @Expose
        @SerializedName("video")
        int video;

        public ClickEntity() {
            imgTxt = 0;
            video = 0;
        }

        @Override
        public String toString() {
            return "ClickEntity{" +
                    "imgTxt=" + imgTxt +
                    ", video=" + video +
                    '}';
        }
    }


    /**
     * 所有点击情况
     */
    @Keep
    public static class MixedClickEntity {
        /**
         * Keyed by the getAliveDays value at report time and stored in JSON under dayClickEntity.
         */
        @Expose
        @SerializedName("dayClickEntity")
        Map<Integer, ClickEntity> dayToClickCount;
        @Expose
        @SerializedName("channelName")
        String channelName;

        public MixedClickEntity(String channelName) {
            this.dayToClickCount = new HashMap<>();
            this.channelName = channelName;
        }

        /**
         * The no-argument form gives the day map an empty start; Gson uses this constructor when
         * it builds objects from the stored JSON.
         */
        public MixedClickEntity() {
            this.dayToClickCount = new HashMap<>();
        }

        @Override
        public String toString() {
            return "MixedClickEntity{" +
                    "channelName='" + channelName + '\'' +
                    ", dayToClickCount=" + dayToClickCount +
                    '}';
        }
    }

    @NonNull
    private static MixedClickEntity getMixedClickEntity(@NonNull Map<String, MixedClickEntity> mapTotalCount, String channelName) {
        // A missing channel gets an empty history, which is inserted and returned, so callers
        // never see null and the map grows on reads as well as writes.
        MixedClickEntity totalClickEntity = mapTotalCount.get(channelName);
        if (totalClickEntity == null) {
            totalClickEntity = new MixedClickEntity(channelName);
            mapTotalCount.put(channelName, totalClickEntity);
        }
        return totalClickEntity;
    }

    @NonNull
    private static ClickEntity getClickEntity(@NonNull Map<String, ClickEntity> mMapCurrentCount, String channelName) {
        // Same create-on-miss rule, applied to the session map.
        ClickEntity imgVClickEntity = mMapCurrentCount.get(channelName);
        if (imgVClickEntity == null) {
            imgVClickEntity = new ClickEntity();
            mMapCurrentCount.put(channelName, imgVClickEntity);
        }
        return imgVClickEntity;
    }

    @NonNull
    private static ClickEntity getClickEntity(@NonNull Map<Integer, ClickEntity> dayToClickCount, int aliveDays) {
        // A day not yet seen gets a zeroed bucket that is stored before it is returned.
        ClickEntity totalClickEntity2 = dayToClickCount.get(aliveDays);
        if (totalClickEntity2 == null) {
            totalClickEntity2 = new ClickEntity();
            dayToClickCount.put(aliveDays, totalClickEntity2);
        }
        return totalClickEntity2;
    }
}
