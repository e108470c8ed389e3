// Stand-in for the Baidu novel SDK (not served here): attach is accepted but the novel service never initialises.
package com.baidu.mobads.sdk.api;

import android.app.Application;
import android.util.Log;

public class NovelSDKConfig {
    private static final String TAG = "NovelSDKConfig";

    public static void attachBaseContext(Application application, String appSid, String appName) {
        Log.d(TAG, "attachBaseContext appSid:" + appSid + ": " + BaiduServiceUnavailable.ERROR_MESSAGE);
    }

    public static boolean isInitNovelSDK() {
        return false;
    }
}
