// Stand-in for the maker's ad library (not available here): a shared thread pool and main-thread posting for the adapters.
package com.smart.system.advertisement.TTGroMorePackage.custom.gdt;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadUtils {
    private static final ExecutorService sThreadPool = Executors.newCachedThreadPool();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void runOnThreadPool(Runnable runnable) {
        sThreadPool.execute(runnable);
    }

    public static <T> Future<T> runOnThreadPool(Callable<T> callable) {
        return sThreadPool.submit(callable);
    }

    /**
     * Runs at once when already on the main thread, otherwise posts to it.
     */
    public static void runOnUIThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }

    /**
     * Hops through the thread pool, then posts to the main thread, so it never runs inline.
     */
    public static void runOnUIThreadByThreadPool(Runnable runnable) {
        runOnThreadPool(() -> sMainHandler.post(runnable));
    }
}
