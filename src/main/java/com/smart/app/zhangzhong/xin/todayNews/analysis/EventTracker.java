/*
 * Sends every analytics event to two SDKs, Umeng's MobclickAgent first and then TalkingData's
 * TCAgent. Matching overloads cover no payload, a single string and a string map.
 */
package com.smart.app.zhangzhong.xin.todayNews.analysis;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class EventTracker {

    public static void onEvent(Context context, String eventId) {
        UmengEvents.onEvent(context, eventId);
        TCAgentEvents.onEvent(context, eventId);
    }

    /**
     * The extra string is passed unchanged as the third argument of both SDK calls.
     */
    public static void onEvent(Context context, String eventId, String s) {
        UmengEvents.onEvent(context, eventId, s);
        TCAgentEvents.onEvent(context, eventId, s);
    }

    /**
     * The same map goes to both SDKs; the TalkingData call gets an empty label ahead of the map.
     */
    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        UmengEvents.onEvent(context, eventId, map);
        TCAgentEvents.onEvent(context, eventId, map);
    }

    private static class UmengEvents {
        public static void onEvent(Context context, String eventId) {
            MobclickAgent.onEvent(context, eventId);
        }

        public static void onEvent(Context context, String eventId, String s) {
            MobclickAgent.onEvent(context, eventId, s);
        }

        public static void onEvent(Context context, String eventId, Map<String, String> map) {
            MobclickAgent.onEvent(context, eventId, map);
        }
    }

    /**
     * The raw Map parameter accepts the typed map that the outer class passes.
     */
    private static class TCAgentEvents {
        public static void onEvent(Context context, String eventId) {
            TCAgent.onEvent(context, eventId);
        }

        public static void onEvent(Context context, String eventId, String s) {
            TCAgent.onEvent(context, eventId, s);
        }

        public static void onEvent(Context context, String eventId, Map map) {
            TCAgent.onEvent(context, eventId, "", map);
        }
    }

}
