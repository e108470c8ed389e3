/*
 * Forwards events to MobclickAgent only when that class is found at runtime, in the same way as
 * TdStatsWrapper, so every call does nothing when the library is missing.
 */
package com.zalriren.android.todayNews.stats.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.zalriren.android.todayNews.common.util.CommonUtils;

import java.util.Map;

public class UmStatsWrapper {

    /**
     * Stays null until the first support() call; the lookup result is then stored and reused, and
     * it is unboxed on return.
     */
    private static Boolean sSupport;

    public static void onEvent(Context context, String eventId) {
        if (support()) {
            MobclickAgent.onEvent(context, eventId);
        }
    }

    public static boolean support() {
        if (sSupport == null) {
            sSupport = CommonUtils.findClass("com.umeng.analytics.MobclickAgent");
        }

        return sSupport;
    }

    public static void onEvent(Context context, String eventId, String label) {
        if (support()) {
            MobclickAgent.onEvent(context, eventId, label);
        }
    }


    /**
     * Unlike the TCAgent wrapper, this passes the map straight to MobclickAgent with no label
     * argument.
     */
    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        if (support()) {
            MobclickAgent.onEvent(context, eventId, map);
        }
    }
}
