/*
 * Sends each analytics event to UmStatsWrapper first and then to TdStatsWrapper. Each wrapper
 * checks on its own whether its library is present, so callers need no check of their own.
 */
package com.zalriren.android.todayNews.stats;

import android.content.Context;

import com.zalriren.android.todayNews.stats.umeng.UmStatsWrapper;

import java.util.Map;

public class StatsAgent {
    public static void onEvent(Context context, String eventId) {
        UmStatsWrapper.onEvent(context, eventId);
        TdStatsWrapper.onEvent(context, eventId);
    }

    /**
     * True when at least one backend library is found; the branch gives the same result as
     * returning the OR directly.
     */
    public static boolean support() {
        if (UmStatsWrapper.support() || TdStatsWrapper.support()) {
            return true;
        } else {
            return false;
        }
    }

    public static void onEvent(Context context, String eventId, String label) {
        UmStatsWrapper.onEvent(context, eventId, label);
        TdStatsWrapper.onEvent(context, eventId, label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        UmStatsWrapper.onEvent(context, eventId, map);
        TdStatsWrapper.onEvent(context, eventId, map);
    }
}
