package com.smart.app.zhangzhong.xin.todayNews.splash;

import android.os.SystemClock;

/**
 * Tracks how long the app has been in the background, so a return after a long absence can show
 * the splash ad again.
 */
public class BackgroundTimeChecker {
    /**
     * elapsedRealtime when the app went to the background; -1 while it is not known to be there.
     */
    private static long sBackgroundSince = -1;

    /**
     * Called at each activity stop. The first stop that leaves no activity resumed starts the
     * count; later stops in the background keep that start.
     */
    public static void updateBackgroundState(boolean isBackground) {
        if (isBackground) {
            if (sBackgroundSince < 0) {
                sBackgroundSince = SystemClock.elapsedRealtime();
            }
        } else {
            sBackgroundSince = -1;
        }
    }

    /**
     * True when the last stay in the background lasted longer than timeoutMs. The stay is judged
     * once: the count is reset here, so a later call without a new background period says false.
     */
    public static boolean isBackgroundTimeOut(int timeoutMs) {
        boolean timeOut = sBackgroundSince >= 0 && SystemClock.elapsedRealtime() - sBackgroundSince > timeoutMs;
        sBackgroundSince = -1;
        return timeOut;
    }
}
