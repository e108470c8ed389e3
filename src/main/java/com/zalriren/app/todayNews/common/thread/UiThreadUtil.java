/*
 * Keeps one Handler on the main looper in a lazily created singleton. It runs a Runnable on the
 * main thread: synchronously when the caller is already there, otherwise by posting it.
 */
package com.zalriren.app.todayNews.common.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs code on the main thread: at once when already there, otherwise posted to it.
 */
public class UiThreadUtil {

    private static volatile UiThreadUtil sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private UiThreadUtil() {
    }

    public static UiThreadUtil getInstance() {
        if (sInstance == null) {
            synchronized (UiThreadUtil.class) {
                if (sInstance == null) {
                    sInstance = new UiThreadUtil();
                }
            }
        }
        return sInstance;
    }

    public void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // On the main thread the runnable finishes before this returns; from other threads the
        // call returns at once and the runnable runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }
}
