/*
 * Decides whether the fullscreen-play tips may show in the video player and on the detail page,
 * from click dates stored as JSON under the preference key `fullscreen_tips`. The single instance
 * loads the record once. The `allowShow` methods read it, and the `setClickDate` methods update it
 * and write the whole record back. `mIsEndInVideoPlayer` caches one derived condition: a
 * full-button click recorded in the video player plus a full-button click recorded on the detail
 * page. Once that holds, the video player tips stop for good.
 */
package com.zz.app.todayNews.newscard;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smart.system.commonlib.GsonUtils;
import com.zz.app.todayNews.InfoStreamPreferences;
import com.zz.app.todayNews.SmartInfoStream;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.util.DateUtils;

/**
 * 类的描述: 全屏播放tips控制工具
 * 记录视频播放器和详情页中"全屏播放"与"关闭"按钮的点击日期, 据此决定是否还显示tips.
 */
@Keep
public class FullscreenTipsUtils {
    static final String TAG = "FullscreenTipsUtils";
    /**
     * Built when the class is first loaded, so the preference read in `init` happens at that
     * moment through `SmartInfoStream.getAppCtx()`.
     */
    private static FullscreenTipsUtils INSTANCE = new FullscreenTipsUtils();

    public static FullscreenTipsUtils getInstance() {
        return INSTANCE;
    }

    private FullscreenTipsRecord mRecords;
    /**
     * Becomes true once `vpFullBtnClickDate` and either detail full-button date are set. It is
     * recomputed in `init`, so it survives restarts. Both `allowShowInVideoPlayer` and
     * `setClickDateInVideoPlayer` return early on it.
     */
    private boolean mIsEndInVideoPlayer;

    private FullscreenTipsUtils() {
        init();
    }

    private void init() {
        String pref = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).getStringPreferences("fullscreen_tips", null);
        mRecords = GsonUtils.fromJsonSafe(pref, FullscreenTipsRecord.class);

        // A null result (no stored string, or one that did not parse into a record) becomes an
        // empty record, so later code reads `mRecords` without null checks.
        if (mRecords == null) {
            mRecords = new FullscreenTipsRecord();
        }

        mIsEndInVideoPlayer = mRecords.vpFullBtnClickDate != null && (mRecords.detailVpFullBtnClickDate != null || mRecords.detailOthersFullBtnClickDate != null);
        DebugLogUtil.d(TAG, "init json:" + pref + ", mIsEndInVideoPlayer:" + mIsEndInVideoPlayer);
    }

    /**
     * 根据FullscreenTipsRecord中的点击记录判断详情页是否还允许显示tips
     *
     * @param itemClickArea 点击区域, "FullscreenBtn"对应视频全屏按钮, 其它值对应其它区域
     * @return true: 允许显示
     */
    public boolean allowShowInDetailPage(String itemClickArea) {
        DebugLogUtil.d(TAG, "allowShowInDetailPage itemClickArea:" + itemClickArea + ", mRecords:" + mRecords);
        // In the fullscreen-button area, tips are allowed until three counted clicks: a count of 2
        // gives true and 3 gives false. In any other area, one stored full or close click date
        // hides the tips permanently, whatever the day.
        if ("FullscreenBtn".equals(itemClickArea)) {
            return mRecords.detailVpFullBtnClickCount >= 3 ? false : true;
        } else {
            return mRecords.detailOthersFullBtnClickDate != null || mRecords.detailOthersCloseBtnClickDate != null ? false : true;
        }
    }

    /**
     * 根据FullscreenTipsRecord中的点击记录判断视频播放器中是否还允许显示tips, 当天点击过则不再显示
     *
     * @return true: 允许显示
     */
    public boolean allowShowInVideoPlayer() {
        if (mIsEndInVideoPlayer) {
            return false;
        }

        // Dates are compared as strings from `DateUtils.currentDate`. A full or close click stored
        // today hides the tips for the rest of the day, and the next day's string differs, so they
        // show again.
        String curDate = DateUtils.currentDate();
        DebugLogUtil.d(TAG, "allowShowInDetailPage mRecords:" + mRecords + ", curDate:" + curDate);
        return curDate.equals(mRecords.vpFullBtnClickDate) || curDate.equals(mRecords.vpCloseBtnClickDate) ? false : true;
    }

    @Keep
    public void setClickDateInDetailPage(String itemClickArea, boolean fullBtnClick, boolean closeBtnClick) {
        String curDate;
        boolean changed = false;
        if ("FullscreenBtn".equals(itemClickArea)) {
            // The `< 3` guard matches the limit in `allowShowInDetailPage`, so the count stops at
            // 3. The date is overwritten on each counted click.
            if (fullBtnClick && mRecords.detailVpFullBtnClickCount < 3) {
                curDate = DateUtils.currentDate();
                mRecords.detailVpFullBtnClickDate = curDate;
                mRecords.detailVpFullBtnClickCount++;
                changed = true;

                if (mRecords.vpFullBtnClickDate != null) {
                    mIsEndInVideoPlayer = true;
                }
            }

            // Close dates are recorded only once; later clicks keep the first date.
            if (closeBtnClick && mRecords.detailVpCloseBtnClickDate == null) {
                curDate = DateUtils.currentDate();
                mRecords.detailVpCloseBtnClickDate = curDate;
                changed = true;
            }
        } else {
            if (fullBtnClick && mRecords.detailOthersFullBtnClickDate == null) {
                curDate = DateUtils.currentDate();
                mRecords.detailOthersFullBtnClickDate = curDate;
                changed = true;

                if (mRecords.vpFullBtnClickDate != null) {
                    mIsEndInVideoPlayer = true;
                }
            }

            if (closeBtnClick && mRecords.detailOthersCloseBtnClickDate == null) {
                curDate = DateUtils.currentDate();
                mRecords.detailOthersCloseBtnClickDate = curDate;
                changed = true;
            }
        }

        DebugLogUtil.d(TAG, "setClickDateInDetailPage itemClickArea:" + itemClickArea + ", fullBtnClick:" + fullBtnClick + ", closeBtnClick:" + closeBtnClick + ", changed:" + changed + ", mIsEndInVideoPlayer:" + mIsEndInVideoPlayer);
        // Writes only when a field changed, so clicks past the limits do not rewrite preferences.
        if (changed) {
            curDate = GsonUtils.toJson(mRecords);
            InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setStringPreferences("fullscreen_tips", curDate);
        }
    }

    public void setClickDateInVideoPlayer(boolean fullBtnClick, boolean closeBtnClick) {
        if (mIsEndInVideoPlayer) {
            return;
        }

        String curDate = DateUtils.currentDate();
        // Unlike the detail page, the dates here are overwritten on every click, so they always
        // hold the latest click day. The record is then written back even when both flags are
        // false.
        if (fullBtnClick) {
            mRecords.vpFullBtnClickDate = curDate;

            if (mRecords.detailVpFullBtnClickDate != null || mRecords.detailOthersFullBtnClickDate != null) {
                mIsEndInVideoPlayer = true;
            }
        }

        if (closeBtnClick) {
            mRecords.vpCloseBtnClickDate = curDate;
        }

        curDate = GsonUtils.toJson(mRecords);
        InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setStringPreferences("fullscreen_tips", curDate);
    }


    @Keep
    private static class FullscreenTipsRecord {
        @Expose
        @SerializedName("vp_full_btn")
        String vpFullBtnClickDate;
        @Expose
        @SerializedName("vp_close_btn")
        String vpCloseBtnClickDate;
        /**
         * Counts the counted full-button clicks in the fullscreen-button area of the detail page.
         * `setClickDateInDetailPage` caps it at 3.
         */
        @Expose
        @SerializedName("detail_vp_full_btn_click_count")
        int detailVpFullBtnClickCount = 0;
        @Expose
        @SerializedName("detail_vp_full_btn")
        String detailVpFullBtnClickDate;
        @Expose
        @SerializedName("detail_vp_close_btn")
        String detailVpCloseBtnClickDate;
        @Expose
        @SerializedName("detail_others_full_btn")
        String detailOthersFullBtnClickDate;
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
