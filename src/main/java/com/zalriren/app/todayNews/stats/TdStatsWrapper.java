/*
 * Forwards events to TalkingData's TCAgent. Each overload first calls support(), which on its
 * first call looks the class up by name through CommonUtils.findClass and caches the answer.
 */
package com.zalriren.app.todayNews.stats;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;
import com.zalriren.app.todayNews.common.util.CommonUtils;

import java.util.Map;

/**
 * TalkingData 统计
 */

public class TdStatsWrapper {

    /**
     * null means the lookup has not run yet; after the first support() call it holds the result
     * for the rest of the process.
     */
    private static Boolean sSupport;


    public static void onEvent(Context context, String eventId) {
        if (!support()) return;
        TCAgent.onEvent(context, eventId);
    }

    public static boolean support() {
        if (sSupport == null) {
            sSupport = CommonUtils.findClass("com.tendcloud.tenddata.TCAgent");
        }
        return sSupport;
    }

    public static void onEvent(Context context, String eventId, String label) {
        if (!support()) return;
        TCAgent.onEvent(context, eventId, label);
    }

    /**
     * @param eventId 统计事件 id
     * @param map     统计事件内容
     */
    public static void onEvent(Context context, String eventId, Map map) {
        if (!support()) return;
        // The map goes through TCAgent's overload that takes a label before the map.
        TCAgent.onEvent(context, eventId, "", map);
    }

}
