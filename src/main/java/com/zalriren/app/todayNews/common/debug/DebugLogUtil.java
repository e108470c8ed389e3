package com.zalriren.app.todayNews.common.debug;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.zalriren.app.todayNews.SmartInfoStream;

import java.util.Locale;

/**
 * Library logging. Messages go to logcat only while logging is enabled: for a debuggable host
 * app, or when the test-environment file is present (see EnvironmentConfig).
 */
public class DebugLogUtil {

    private static String sLogTag = "Smart_InfoStream_Sdk";
    private static Boolean sLogcatEnable;

    public static void setLogTag(String tag) {
        if (tag != null && tag.length() > 0) {
            sLogTag = tag;
        }
    }

    public static boolean isLogcatEnable() {
        if (sLogcatEnable == null) {
            Context context = SmartInfoStream.getAppCtx();
            if (context == null) {
                // Not decided before the library knows its context.
                return EnvironmentConfig.testEnvironmentFileOnSDisExist();
            }
            boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            sLogcatEnable = debuggable || EnvironmentConfig.testEnvironmentFileOnSDisExist();
        }
        return sLogcatEnable;
    }

    /**
     * msg is a String.format pattern when args are given; a single Throwable argument is logged
     * with its stack trace instead.
     */
    public static void d(String tag, String msg, Object... args) {
        if (isLogcatEnable()) {
            Throwable tr = throwableOf(args);
            if (tr != null) {
                Log.d(sLogTag, format(tag, msg), tr);
            } else {
                Log.d(sLogTag, format(tag, formatArgs(msg, args)));
            }
        }
    }

    /**
     * Same argument rules as d.
     */
    public static void e(String tag, String msg, Object... args) {
        if (isLogcatEnable()) {
            Throwable tr = throwableOf(args);
            if (tr != null) {
                Log.e(sLogTag, format(tag, msg), tr);
            } else {
                Log.e(sLogTag, format(tag, formatArgs(msg, args)));
            }
        }
    }

    public static void w(String tag, Throwable tr) {
        if (isLogcatEnable()) {
            Log.w(sLogTag, format(tag, null), tr);
        }
    }

    /**
     * String.format style trace of the mixing logic.
     */
    public static void consoleLog(String format, Object... args) {
        if (isLogcatEnable()) {
            Log.i(sLogTag, format("console", formatArgs(format, args)));
        }
    }

    private static Throwable throwableOf(Object[] args) {
        return args != null && args.length == 1 && args[0] instanceof Throwable ? (Throwable) args[0] : null;
    }

    /**
     * The formatted text; the bare pattern when there are no args or they do not fit it.
     */
    private static String formatArgs(String pattern, Object[] args) {
        if (pattern == null || args == null || args.length == 0) {
            return pattern;
        }
        try {
            return String.format(Locale.getDefault(), pattern, args);
        } catch (Exception e) {
            return pattern;
        }
    }

    private static String format(String tag, String msg) {
        return "[" + tag + "] " + (msg == null ? "" : msg);
    }
}
