// Stand-in for the Huawei analytics SDK (not served here): accepts events and profiles and sends nothing.
package com.huawei.hms.analytics;

import android.os.Bundle;
import android.util.Log;

public class HiAnalyticsInstance {
    private static final String TAG = "HiAnalytics";

    HiAnalyticsInstance() {
    }

    public void setUserProfile(String name, String value) {
        if (HiAnalyticsTools.sLogEnabled) {
            Log.d(TAG, "setUserProfile " + name + "=" + value);
        }
    }

    public void onEvent(String eventId, Bundle params) {
        if (HiAnalyticsTools.sLogEnabled) {
            Log.d(TAG, "onEvent " + eventId + " " + params);
        }
    }
}
