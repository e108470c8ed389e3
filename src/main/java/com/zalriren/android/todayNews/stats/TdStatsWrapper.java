/*
 * Forwards events to TCAgent only when that class is found at runtime, so every call does nothing
 * when the library is not bundled.
 */
package com.zalriren.android.todayNews.stats;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;
import com.zalriren.android.todayNews.common.util.CommonUtils;

import java.util.Map;

public class TdStatsWrapper {

    /**
     * Cached result of the class lookup. null means support() has not run yet; after the first
     * call the stored result is reused.
     */
    private static Boolean sSupport;

    public static void onEvent(Context context, String eventId) {
        if (support()) {
            TCAgent.onEvent(context, eventId);
        }
    }

    public static boolean support() {
        if (sSupport == null) {
            sSupport = CommonUtils.findClass("com.tendcloud.tenddata.TCAgent");
        }

        return sSupport;
    }

    public static void onEvent(Context context, String eventId, String label) {
        if (support()) {
            TCAgent.onEvent(context, eventId, label);
        }
    }

    /**
     * TCAgent takes a label before the map, so an empty string is sent as the label.
     */
    public static void onEvent(Context context, String eventId, Map map) {
        if (support()) {
            TCAgent.onEvent(context, eventId, "", map);
        }
    }
}
