// Stand-in for the TalkingData analytics SDK (not served here): accepts events and pages and sends nothing.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TCAgent {
    private static final String TAG = "TCAgent";
    public static boolean LOG_ON = false;

    /**
     * Only logs the channel while LOG_ON is set; unlike the TalkingData SDK, this stub starts
     * nothing, and no event or page is ever sent.
     */
    public static void init(Context context, String appId, String channel) {
        log("init channel:" + channel);
    }

    public static void setReportUncaughtExceptions(boolean report) {
    }

    public static void onEvent(Context context, String eventId) {
        log("onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        log("onEvent " + eventId + " label:" + label);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, Object> map) {
        log("onEvent " + eventId + " label:" + label + " " + map);
    }

    public static void onPageStart(Context context, String pageName) {
        log("onPageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        log("onPageEnd " + pageName);
    }

    private static void log(String msg) {
        if (LOG_ON) {
            Log.d(TAG, msg);
        }
    }
}
