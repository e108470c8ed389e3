// Stand-in for the maker's ad library (not available here): ad statistics are only logged, nothing is sent.
package com.smart.system.advertisement.report;

import android.app.Activity;

import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.log.AdLog;

import java.util.Map;

public class AdStatsReporter {
    private static final String TAG = "AdStatsReporter";

    public static void reportRequest(Activity activity, AdConfigData config, String fromId, int adType) {
        AdLog.d(TAG, "request " + config + ", fromId:" + fromId + ", adType:" + adType);
    }

    public static void reportLoadResult(Activity activity, AdConfigData config, String fromId, boolean success,
                                        int code, String msg, Map<String, String> extra) {
        AdLog.d(TAG, "loadResult " + config + ", success:" + success + ", code:" + code + ", msg:" + msg);
    }

    public static void reportClick(Activity activity, AdConfigData config, String fromId) {
        AdLog.d(TAG, "click " + config);
    }

    public static void reportExposure(Activity activity, AdConfigData config, String fromId) {
        AdLog.d(TAG, "exposure " + config);
    }

    public static void reportClose(Activity activity, AdConfigData config, String fromId, int reason) {
        AdLog.d(TAG, "close " + config + ", reason:" + reason);
    }

    public static void recordShow() {
        AdLog.d(TAG, "recordShow");
    }
}
