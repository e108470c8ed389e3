package com.zalriren.app.todayNews.common.thread;

/**
 * Shared single-thread pool for background work that may wait behind other tasks (icon
 * downloads and the like).
 */
public class NotImmediateWorkerPool extends WorkerPool {

    private static volatile NotImmediateWorkerPool sInstance;

    private NotImmediateWorkerPool() {
        super(1);
    }

    public static NotImmediateWorkerPool getInstance() {
        if (sInstance == null) {
            synchronized (NotImmediateWorkerPool.class) {
                if (sInstance == null) {
                    sInstance = new NotImmediateWorkerPool();
                }
            }
        }
        return sInstance;
    }
}
