/*
 * Decides whether the fullscreen hint may show in the video player or in the detail page, and
 * records clicks on the hint's fullscreen and close buttons. The single instance loads a
 * FullscreenTipsRecord from the "fullscreen_tips" preference JSON when the class initializes.
 * Queries read that record in memory, and the setClickDate methods change it and write the whole
 * record back as JSON. Dates are DateUtils.currentDate strings, and a null date means the button
 * was never clicked.
 */
package com.zalriren.app.todayNews.newscard;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smart.system.commonlib.GsonUtils;
import com.zalriren.app.todayNews.InfoStreamPreferences;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.DateUtils;

/**
 * 信息流放大提示管理类
 */
@Keep
public class FullscreenTipsUtils {
    static final String TAG = "FullscreenTipsUtils";
    /**
     * Created eagerly when the class loads, so init and its preference read through
     * SmartInfoStream.getAppCtx() run on first use of the class.
     */
    private static FullscreenTipsUtils INSTANCE = new FullscreenTipsUtils();

    /**
     * Not persisted itself: init derives it from the saved dates, and after that the code only
     * ever sets it to true, which stops the player hint for good.
     */
    private boolean mIsEndInVideoPlayer;
    private FullscreenTipsRecord mRecords;

    private FullscreenTipsUtils() {
        init();

    }

    public static FullscreenTipsUtils getInstance() {
        return INSTANCE;
    }

    private void init() {
        String json = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).getStringPreferences("fullscreen_tips", null);
        FullscreenTipsRecord records = GsonUtils.fromJsonSafe(json, FullscreenTipsRecord.class);
        // A null result from fromJsonSafe falls back to a fresh record with all dates null and the
        // count at 0, so mRecords is never null after init.
        records = records != null ? records : new FullscreenTipsRecord();
        mRecords = records;

        // 播放器内和详情页的大图按钮都点击过为 播放器内结束
        mIsEndInVideoPlayer = mRecords.vpFullBtnClickDate != null && (mRecords.detailVpFullBtnClickDate != null || mRecords.detailOthersFullBtnClickDate != null);
        DebugLogUtil.d(TAG, "init json:" + json + ", mIsEndInVideoPlayer:" + mIsEndInVideoPlayer);
    }

    /**
     * 判断一下是否可以在详情页显示
     *
     * @param itemClickArea 点击项
     */
    public boolean allowShowInDetailPage(String itemClickArea) {
        DebugLogUtil.d(TAG, "allowShowInDetailPage itemClickArea:" + itemClickArea + ", mRecords:" + mRecords);

        // Entry from video playback: the hint is allowed until the detail fullscreen click count
        // reaches 3. For example, a count of 2 gives true and 3 gives false. Close clicks have no
        // effect on this path.
        if ("FullscreenBtn".equals(itemClickArea)) { // 视频播放进入 详情页可显示
            final int maxCount = 3;
            return mRecords.detailVpFullBtnClickCount < maxCount;
        } else { // 其他界面进入 详情大图按钮或关闭按钮从来没点击过
            // Any other entry: one recorded click on either the fullscreen or the close button
            // blocks the hint permanently, because those dates are set only once.
            return ! (mRecords.detailOthersFullBtnClickDate != null || mRecords.detailOthersCloseBtnClickDate != null);
        }
    }

    public boolean allowShowInVideoPlayer() {
        if (mIsEndInVideoPlayer) {
            return false;
        }

        final String curDate = DateUtils.currentDate();

        DebugLogUtil.d(TAG, "allowShowInDetailPage mRecords:" + mRecords + ", curDate:" + curDate);

        // 放大按钮或关闭按钮今天都没点击过可显示放大提示
        return !curDate.equals(mRecords.vpFullBtnClickDate) && !curDate.equals(mRecords.vpCloseBtnClickDate);
    }

    /**
     * 设置点击标志
     *
     * @param itemClickArea 点击项
     * @param hasClickFullscreenBtn    是否点击了大图
     * @param hasClickCloseBtn         是否点击了关闭
     */
    @Keep
    public void setClickDateInDetailPage(String itemClickArea, boolean hasClickFullscreenBtn, boolean hasClickCloseBtn) {
        boolean hasChanged = false;

        if ("FullscreenBtn".equals(itemClickArea)) {
            // The cap of 3 matches maxCount in allowShowInDetailPage, so counting stops once the
            // hint can no longer show; the date is overwritten on each counted click.
            if (hasClickFullscreenBtn && mRecords.detailVpFullBtnClickCount < 3) {
                String curDate = DateUtils.currentDate();
                mRecords.detailVpFullBtnClickDate = curDate;
                mRecords.detailVpFullBtnClickCount ++;
                // A player fullscreen click already on record plus this detail click completes the
                // same condition that init computes.
                if (mRecords.vpFullBtnClickDate != null) mIsEndInVideoPlayer = true;
                hasChanged = true;
            }
            // Only the date of the first close click is kept.
            if (hasClickCloseBtn && mRecords.detailVpCloseBtnClickDate == null) {
                String curDate = DateUtils.currentDate();
                mRecords.detailVpCloseBtnClickDate = curDate;
                hasChanged = true;
            }
        } else {
            if (hasClickFullscreenBtn && mRecords.detailOthersFullBtnClickDate == null) {
                String curDate = DateUtils.currentDate();
                mRecords.detailOthersFullBtnClickDate = curDate;

                if (mRecords.vpFullBtnClickDate != null) {
                    mIsEndInVideoPlayer = true;
                }

                hasChanged = true;
            }
            if (hasClickCloseBtn && mRecords.detailOthersCloseBtnClickDate == null) {
                String curDate = DateUtils.currentDate();
                mRecords.detailOthersCloseBtnClickDate = curDate;
                hasChanged = true;
            }
        }

        DebugLogUtil.d(TAG, "setClickDateInDetailPage itemClickArea:" + itemClickArea + ", fullBtnClick:" + hasClickFullscreenBtn + ", closeBtnClick:" + hasClickCloseBtn
                + ", changed:" + hasChanged + ", mIsEndInVideoPlayer:" + mIsEndInVideoPlayer);

        // 缓存到本地
        if (hasChanged) {
            String json = GsonUtils.toJson(mRecords);
            InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setStringPreferences("fullscreen_tips", json);
        }
    }

    public void setClickDateInVideoPlayer(boolean hasClickFullscreenBtn, boolean hasClickCloseBtn) {
        // Once the player hint has ended, player clicks are neither recorded nor persisted.
        if (mIsEndInVideoPlayer) {
            return;
        }

        String curDate = DateUtils.currentDate();
        if (hasClickFullscreenBtn) {
            // Overwritten with today's date on each click; this is what makes
            // allowShowInVideoPlayer return false until the date changes.
            mRecords.vpFullBtnClickDate = curDate;

            if (mRecords.detailVpFullBtnClickDate != null || mRecords.detailOthersFullBtnClickDate != null) {
                mIsEndInVideoPlayer = true;
            }
        }

        if (hasClickCloseBtn) {
            mRecords.vpCloseBtnClickDate = curDate;
        }

        // Persisted on every call that passes the end check, even when both flags are false.
        String json = GsonUtils.toJson(mRecords);
        InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setStringPreferences("fullscreen_tips", json);
    }

    @Keep
    private static class FullscreenTipsRecord {
        @Expose
        @SerializedName("vp_full_btn")
        String vpFullBtnClickDate; // 视频播放 全屏按钮点击日期
        @Expose
        @SerializedName("vp_close_btn")
        String vpCloseBtnClickDate; // 视频播放 关闭按钮点击日期
        @Expose
        @SerializedName("detail_vp_full_btn_click_count")
        int detailVpFullBtnClickCount = 0; // 视频播放进入详情页 大图提示次数
        @Expose
        @SerializedName("detail_vp_full_btn")
        String detailVpFullBtnClickDate; // 视频播放进入详情页 大图按钮点击日期
        @Expose
        @SerializedName("detail_vp_close_btn")
        String detailVpCloseBtnClickDate;
        @Expose
        @SerializedName("detail_others_full_btn")
        String detailOthersFullBtnClickDate; // 其他界面进入详情页 大图按钮点击日期
        @Expose
        @SerializedName("detail_others_close_btn")
        String detailOthersCloseBtnClickDate;

        @Override
        public String toString() {
            return "FullscreenTipsRecord{" +
                    "vpFullBtnClickDate='" + vpFullBtnClickDate + '\'' +
                    ", vpCloseBtnClickDate='" + vpCloseBtnClickDate + '\'' +
                    ", detailVpFullBtnClickCount=" + detailVpFullBtnClickCount +
                    ", detailVpFullBtnClickDate='" + detailVpFullBtnClickDate + '\'' +
                    ", detailVpCloseBtnClickDate='" + detailVpCloseBtnClickDate + '\'' +
                    ", detailOthersFullBtnClickDate='" + detailOthersFullBtnClickDate + '\'' +
                    ", detailOthersCloseBtnClickDate='" + detailOthersCloseBtnClickDate + '\'' +
                    '}';
        }
    }
}
