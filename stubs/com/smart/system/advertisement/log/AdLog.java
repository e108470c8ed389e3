// Stand-in for the maker's ad library (not available here): logcat logging of the ad adapters.
package com.smart.system.advertisement.log;

import android.util.Log;

public class AdLog {
    private static final String PREFIX = "AdSdk-";

    /** The stand-in has no debug mode. */
    public static boolean isDebug() {
        return false;
    }

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }
}
