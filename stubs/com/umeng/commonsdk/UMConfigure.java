// Stand-in for the Umeng common SDK (served, but init reaches its servers): logs the settings, starts nothing.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    private static final String TAG = "UMConfigure";
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
        Log.d(TAG, "preInit channel:" + channel);
    }

    /**
     * No analytics or push service is started, so nothing is ever sent.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.d(TAG, "init channel:" + channel + ", deviceType:" + deviceType + " (nothing is sent)");
    }
}
