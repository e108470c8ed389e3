package com.zalriren.app.todayNews.common.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A shared background pool and the main-thread handler.
 */
public class ThreadUtils {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private static final ExecutorService sThreadPool = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger mIndex = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "smart-info-pool-" + mIndex.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void runOnThreadPool(Runnable runnable) {
        sThreadPool.execute(runnable);
    }

    /**
     * Always posted, also when called on the main thread, so the caller's code runs first.
     */
    public static void runOnUIThread(Runnable runnable) {
        if (runnable != null) {
            sMainHandler.post(runnable);
        }
    }
}
