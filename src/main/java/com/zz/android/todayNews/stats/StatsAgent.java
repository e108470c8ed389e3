/*
 * Fans each analytics event out to both SDK wrappers with the same arguments, UmStatsWrapper first
 * and TdStatsWrapper second. Each wrapper checks for its own SDK, so a missing SDK drops only that
 * copy of the event.
 */
package com.zz.android.todayNews.stats;

import android.content.Context;

import com.zz.android.todayNews.stats.umeng.UmStatsWrapper;

import java.util.Map;

/**
 * 统一封装多个统计SDK，每个事件同时上报到各个SDK
 */
public class StatsAgent {

    /**
     * True when at least one of the two SDK classes is found.
     */
    public static boolean support(){
        return  UmStatsWrapper.support() || TdStatsWrapper.support();
    }

    public static void onEvent(Context context, String eventId) {
        UmStatsWrapper.onEvent(context,eventId);
        TdStatsWrapper.onEvent(context,eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        UmStatsWrapper.onEvent(context,eventId, label);
        TdStatsWrapper.onEvent(context,eventId, label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        UmStatsWrapper.onEvent(context,eventId, map);
        TdStatsWrapper.onEvent(context,eventId, map);
    }
}
