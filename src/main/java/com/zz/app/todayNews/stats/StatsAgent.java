/*
 * Fans each analytics call out to both wrappers, UmStatsWrapper first and then TdStatsWrapper.
 * Each wrapper checks on its own whether its SDK is present, so an app bundling only one SDK still
 * reports through that one without failing.
 */
package com.zz.app.todayNews.stats;

import android.content.Context;

import com.zz.app.todayNews.stats.umeng.UmStatsWrapper;

import java.util.Map;

/**
 * 统计代理类
 */
public class StatsAgent {

    public static void onEvent(Context context, String eventId) {
        UmStatsWrapper.onEvent(context, eventId);
        TdStatsWrapper.onEvent(context, eventId);
    }

    /**
     * The || short-circuits, so when the Umeng SDK is found, TdStatsWrapper.support() is not
     * called and its cached flag stays unset.
     */
    public static boolean support() {
        return UmStatsWrapper.support() || TdStatsWrapper.support();
    }

    public static void onEvent(Context context, String eventId, String value) {
        UmStatsWrapper.onEvent(context, eventId, value);
        TdStatsWrapper.onEvent(context, eventId, value);
    }

    /**
     * The same map instance goes to both wrappers, so neither wrapper may change it without
     * affecting the other.
     */
    public static void onEvent(Context appCtx, String eventId, Map<String, String> map) {
        UmStatsWrapper.onEvent(appCtx, eventId, map);
        TdStatsWrapper.onEvent(appCtx, eventId, map);
    }
}
