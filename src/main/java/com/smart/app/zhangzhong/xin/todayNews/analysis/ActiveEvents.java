/*
 * Builds analytics events for custom-active milestones, minors-mode actions, search entry and
 * active-upload results, each by filling a DataMap of string values and handing it with an event
 * id to EventTracker.onEvent. No method keeps state. Every value arrives from the caller except
 * the alive-day count, which reportMinorsModeDialog reads itself. Null string arguments are not
 * dropped: DataMap stores them as the text "null".
 */
package com.smart.app.zhangzhong.xin.todayNews.analysis;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;

import com.smart.app.zhangzhong.xin.todayNews.MyApplication;
import com.smart.app.zhangzhong.xin.todayNews.analysis.uploadactive.UploadResult;
import com.smart.app.zhangzhong.xin.todayNews.util.AliveDaysUtils;

public class ActiveEvents {

    /**
     * 满足自定义活跃条件打点
     */
    public static void reportActiveCondition(int detailCount, int detailTime) {
        MyApplication app = MyApplication.getInstance();
        DataMap map = DataMap.create();
        map.putInt("detailCount", detailCount);
        map.putInt("detailTime", detailTime);
        map.putString("appChannel", MyApplication.getSmartLibsChannel());
        EventTracker.onEvent(app, "meet_custom_active_cond", map);
    }

    /**
     * 青少年模式按钮点击上报事件
     */
    public static void reportMinorsModeBtnClick(String btnName) {
        MyApplication app = MyApplication.getInstance();
        DataMap map = DataMap.create();
        map.putString("btnClick", btnName);
        EventTracker.onEvent(app, "minors_mode_btn_click", map);
    }

    /**
     * 青少年弹框事件上报
     */
    public static void reportMinorsModeDialog(String scene, @Nullable Integer clickBtn) {
        int aliveDays = AliveDaysUtils.getAliveDays();
        // The null check only copies scene, so a null scene still ends up in the map as the text
        // "null".
        String reportScene = null;
        if (scene != null) {
            reportScene = scene;
        }
        String reportBtnClick = null;
        if (clickBtn != null) {
            // Button codes map as 1 to "to_set", 2 to "I_got" and 3 to "not_prompt". Any other
            // code, or a null clickBtn, leaves the value null, which DataMap records as "null".
            if (clickBtn == 2) {
                reportBtnClick = "I_got";
            } else if (clickBtn == 1) {
                reportBtnClick = "to_set";
            } else if (clickBtn == 3) {
                reportBtnClick = "not_prompt";
            }
        }
        String reportAliveDays;
        // Values above 30 share one bucket: 31 and 200 both report "30+", while 30 reports "30".
        if (aliveDays > 30) {
            reportAliveDays = "30+";
        } else {
            reportAliveDays = String.valueOf(aliveDays);
        }
        MyApplication app = MyApplication.getInstance();
        DataMap map = DataMap.create();
        map.putString("scene", reportScene);
        map.putString("btnClick", reportBtnClick);
        map.putString("aliveDays", reportAliveDays);
        EventTracker.onEvent(app, "minors_mode_dialog", map);
    }

    /**
     * 青少年模式开关事件上报
     */
    public static void reportMinorsModeToggle(String action) {
        MyApplication app = MyApplication.getInstance();
        DataMap map = DataMap.create();
        map.putString("action", action);
        EventTracker.onEvent(app, "minors_mode_toggle", map);
    }

    /**
     * Unlike most reporters here, the search events use the caller's Context instead of the
     * application instance; a null action is sent as "null".
     */
    public static void reportSearchBoxClick(Context activity, @Nullable String action) {
        String reportAction = null;
        if (action != null) {
            reportAction = action;
        }
        DataMap map = DataMap.create();
        map.putString("action", reportAction);
        EventTracker.onEvent(activity, "search_box_click", map);
    }

    public static void reportSearchEnter(Context activity, String scene) {
        String reportScene = null;
        if (scene != null) {
            reportScene = scene;
        }
        DataMap map = DataMap.create();
        map.putString("scene", reportScene);
        EventTracker.onEvent(activity, "search_enter", map);
    }

    /**
     * The diffDay key is added only when diffDay is non-null, so events without it carry five keys
     * instead of six.
     */
    public static void reportUploadBreakReason(String eventType, String breakReason, @Nullable Integer diffDay) {
        DataMap map = DataMap.create();
        map.putString("brand", Build.BRAND);
        map.putString("manufacturer", Build.MANUFACTURER);
        map.putString("appChannel", MyApplication.getSmartLibsChannel());
        map.putString("breakReason", breakReason);
        map.putString("eventType", eventType);
        if (diffDay != null) {
            map.putString("diffDay", String.valueOf(diffDay));
        }
        EventTracker.onEvent(MyApplication.getInstance(), "upload_active_break_reason", map);
    }

    /**
     * 上报活跃上传结果
     */
    public static void reportActiveUpload(String eventId, UploadResult result, String reqDate) {
        // The event id comes from the caller, so one payload shape serves several upload events.
        // result must be non-null because its fields are read directly.
        MyApplication app = MyApplication.getInstance();

        DataMap map = DataMap.create();
        map.putString("brand", Build.BRAND);
        map.putString("manufacturer", Build.MANUFACTURER);
        map.putString("appChannel", MyApplication.getSmartLibsChannel());
        map.putBoolean("success", result.success);
        map.putInt("retCode", result.retCode);
        map.putInt("errorCode", result.errorCode);
        map.putString("reqDate", reqDate);

        EventTracker.onEvent(app, eventId, map);
    }

    /**
     * 上报自定义活跃次日上传结果
     */
    public static void reportNextDayUpload(String diffDay, UploadResult result, String reqDate) {
        // Same payload as reportActiveUpload plus diffDay, which arrives already as a string,
        // under a fixed event id.
        MyApplication app = MyApplication.getInstance();

        DataMap map = DataMap.create();
        map.putString("brand", Build.BRAND);
        map.putString("manufacturer", Build.MANUFACTURER);
        map.putString("appChannel", MyApplication.getSmartLibsChannel());
        map.putBoolean("success", result.success);
        map.putInt("retCode", result.retCode);
        map.putInt("errorCode", result.errorCode);
        map.putString("reqDate", reqDate);
        map.putString("diffDay", diffDay);

        EventTracker.onEvent(app, "upload_custom_active_next_day", map);
    }

}
