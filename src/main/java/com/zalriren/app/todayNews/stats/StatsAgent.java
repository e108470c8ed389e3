/*
 * Gives callers one entry point for analytics. Each of the three onEvent overloads calls
 * UmStatsWrapper and then TdStatsWrapper with the same arguments.
 */
package com.zalriren.app.todayNews.stats;

import android.content.Context;

import com.zalriren.app.todayNews.stats.umeng.UmStatsWrapper;

import java.util.Map;

/**
 * Desc: 统计埋点代理类
 * 同时分发到各统计平台的 Wrapper 类(友盟统计, TalkingData 统计),
 * 每个 Wrapper 类先判断所需的统计库是否存在, 再上报事件
 */
public class StatsAgent {

    public static void onEvent(Context context, String eventId) {
        UmStatsWrapper.onEvent(context, eventId);
        TdStatsWrapper.onEvent(context, eventId);
    }

    /**
     * The || short-circuits, so TdStatsWrapper's class lookup runs only when the Umeng library is
     * absent.
     */
    public static boolean support() {
        return UmStatsWrapper.support() || TdStatsWrapper.support();
    }

    public static void onEvent(Context context, String eventId, String label) {
        UmStatsWrapper.onEvent(context, eventId, label);
        TdStatsWrapper.onEvent(context, eventId, label);
    }

    /**
     * @param eventId 统计事件 id
     * @param map     统计事件内容
     */
    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        UmStatsWrapper.onEvent(context, eventId, map);
        TdStatsWrapper.onEvent(context, eventId, map);
    }

}
