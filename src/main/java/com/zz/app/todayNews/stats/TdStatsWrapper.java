/*
 * Sends events to the TCAgent SDK only when that class can be found at runtime. Every onEvent
 * overload first calls support(), which checks for the class once and caches the answer, so an app
 * built without the SDK simply drops these calls.
 */
package com.zz.app.todayNews.stats;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;
import com.zz.app.todayNews.common.util.CommonUtils;

import java.util.Map;

public class TdStatsWrapper {

    /**
     * Null means the class has not been checked yet; once set, the value is reused for the rest of
     * the process.
     */
    private static Boolean sSupport;

    public static void onEvent(Context context, String eventId) {
        if (support()) {
            TCAgent.onEvent(context, eventId);
        }
    }

    public static boolean support() {
        if (sSupport == null) {
            // Looks the class up by its fully qualified name, so the check stays correct as long
            // as this string matches the imported TCAgent.
            sSupport = CommonUtils.findClass("com.tendcloud.tenddata.TCAgent");
        }
        return sSupport;
    }

    public static void onEvent(Context appCtx, String eventId, String event) {
        if (support()) {
            TCAgent.onEvent(appCtx, eventId, event);
        }
    }

    public static void onEvent(Context appCtx, String eventId, Map map) {
        if (support()) {
            // An empty string fills the label argument so that the map overload of TCAgent.onEvent
            // is chosen.
            TCAgent.onEvent(appCtx, eventId, "", map);
        }
    }
}
