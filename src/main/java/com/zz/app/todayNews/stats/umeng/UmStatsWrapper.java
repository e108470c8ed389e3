/*
 * Sends events to the Umeng MobclickAgent only when that class exists at runtime. Each onEvent
 * overload goes through support(), which looks up the class once, caches the result in sSupport
 * and then reuses it, so a build without the SDK skips the calls quietly.
 */
package com.zz.app.todayNews.stats.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.zz.app.todayNews.common.util.CommonUtils;

import java.util.Map;

public class UmStatsWrapper {

    /**
     * A Boolean rather than a boolean, so that null can mean "not checked yet".
     */
    private static Boolean sSupport;

    public static void onEvent(Context context, String eventId) {
        if (support()) {
            MobclickAgent.onEvent(context, eventId);
        }
    }

    /**
     * The first call pays for the class lookup; later calls only read the cached flag.
     */
    public static boolean support() {
        if (sSupport == null) {
            sSupport = CommonUtils.findClass("com.umeng.analytics.MobclickAgent");
        }
        return sSupport;
    }

    public static void onEvent(Context context, String eventId, String value) {
        if (support()) {
            MobclickAgent.onEvent(context, eventId, value);
        }
    }

    public static void onEvent(Context context, String eventId, Map<String, String> value) {
        if (support()) {
            // The map is passed on unchanged as the event's attributes.
            MobclickAgent.onEvent(context, eventId, value);
        }
    }
}
