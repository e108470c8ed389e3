/*
 * Sends events to Umeng's MobclickAgent. Each overload first calls support(), which on its first
 * call looks the class up by name through CommonUtils.findClass and caches the answer, so later
 * calls skip the lookup.
 */
package com.zalriren.app.todayNews.stats.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.zalriren.app.todayNews.common.util.CommonUtils;

import java.util.Map;

/**
 * 友盟统计
 */

public class UmStatsWrapper {

    /**
     * null means not looked up yet; once set, it stays fixed for the process.
     */
    private static Boolean sSupport;

    public static void onEvent(Context context, String eventId) {
        if (!support()) return;
        MobclickAgent.onEvent(context, eventId);
    }

    public static boolean support() {
        if (sSupport == null) {
            sSupport = CommonUtils.findClass("com.umeng.analytics.MobclickAgent");
        }
        return sSupport;
    }

    public static void onEvent(Context context, String eventId, String label) {
        if (!support()) return;
        MobclickAgent.onEvent(context, eventId, label);
    }

    /**
     * @param eventId 统计事件 id
     * @param map     统计事件内容
     */
    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        if (!support()) return;
        // Unlike TdStatsWrapper's raw Map overload, this one takes Map<String, String>, which
        // StatsAgent passes through unchanged.
        MobclickAgent.onEvent(context, eventId, map);
    }

}
