/*
 * Counts the distinct calendar days on which updateAliveDays has run. It keeps the count and the
 * last counted day in memory, and also as a small JSON string in preferences under "alive_days".
 * updateAliveDays loads that state on its first call in a process, records the install-time
 * version code on the very first run, and raises the count once for each new day. getAliveDays
 * only reads the in-memory value.
 */
package com.smart.app.zhangzhong.xin.todayNews.util;

import com.smart.app.zhangzhong.xin.todayNews.DebugLogUtil;
import com.smart.app.zhangzhong.xin.todayNews.MyApplication;
import com.smart.app.zhangzhong.xin.todayNews.PreferenceUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 存活时间工具类
 */
public class AliveDaysUtils {

    /**
     * Null until updateAliveDays first runs in this process, which is why getAliveDays reports 0
     * before then.
     */
    private static AliveDay sAliveDay = null;

    public static int getAliveDays() {
        return sAliveDay != null ? sAliveDay.aliveDays : 0;
    }

    public static void updateAliveDays() {
        // The date is "yyyy-MM-dd" text in the device's default time zone, so a day change is
        // found by comparing strings.
        String curDate = DateUtils2.DATE_FORMAT.get().format(new Date());
        DebugLogUtil.debug("AliveDaysUtils", "start curDate:" + curDate);
        if (sAliveDay == null) {
            sAliveDay = new AliveDay();
            String json = PreferenceUtil.getString("alive_days", null);
            DebugLogUtil.debug("AliveDaysUtils", "start json:" + json);
            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    sAliveDay.aliveDays = jsonObject.optInt("aliveDays", 0);
                    sAliveDay.lastDate = jsonObject.optString("lastDate");
                } catch (JSONException ignored) {
                    DebugLogUtil.debug("AliveDaysUtils", "JSONObject err:" + json);
                }
            } else {
                //首次启动
                sAliveDay.aliveDays = 1;
                sAliveDay.lastDate = curDate;
                // Stores 1 with today's date, so the check below finds the same date and does not
                // count the first day twice.
                PreferenceUtil.putString("alive_days", "{ \"aliveDays\":" + sAliveDay.aliveDays + ", \"lastDate\": \"" + sAliveDay.lastDate + "\"}");
                // The version this user first installed; the activation uploads are for new users of a version that supports them.
                PreferenceUtil.putLong("new_user_version_code", CommonUtils2.getPackageInfo(MyApplication.getInstance(), MyApplication.getInstance().getPackageName()).versionCode);
            }
        }
        DebugLogUtil.debug("AliveDaysUtils", "start 原 sAliveDay:" + sAliveDay);
        // Example: with stored {aliveDays 3, lastDate yesterday}, the first call today makes it 4
        // with today's date, and later calls on the same day change nothing.
        if (!curDate.equals(sAliveDay.lastDate)) {
            sAliveDay.aliveDays++;
            sAliveDay.lastDate = curDate;
            PreferenceUtil.putString("alive_days", "{ \"aliveDays\":" + sAliveDay.aliveDays + ", \"lastDate\": \"" + sAliveDay.lastDate + "\"}");
        }
        DebugLogUtil.debug("AliveDaysUtils", "start 新 sAliveDay:" + sAliveDay);
    }

    private static class AliveDay {
        int aliveDays = 0; //历史天数
        String lastDate; //最后登记日期

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            sb.append("AliveDay{");
            sb.append("aliveDays=").append(aliveDays);
            sb.append(", lastDate=").append(lastDate);
            sb.append('}');
            return sb.toString();
        }
    }
}
