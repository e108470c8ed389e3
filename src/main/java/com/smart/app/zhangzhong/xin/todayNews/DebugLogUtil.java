package com.smart.app.zhangzhong.xin.todayNews;

import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * App log helper. log/error always write; debug/debugFormat write only in a debuggable build.
 */
public class DebugLogUtil {
    /**
     * Resolved once from the application's debuggable flag; false until the application exists.
     */
    private static Boolean sDebug;

    public static boolean isDebug() {
        if (sDebug == null) {
            MyApplication app = MyApplication.getInstance();
            if (app == null) {
                return false;
            }
            sDebug = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        return sDebug;
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logFormat(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        if (isDebug()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    /**
     * The arguments are formatted only when the message is written.
     */
    public static void debugFormat(String tag, String format, Object... args) {
        if (isDebug()) {
            Log.d(tag, String.format(format, args));
        }
    }
}
