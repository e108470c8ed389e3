package com.zalriren.app.todayNews.common.thread;

/**
 * A named task for a WorkerPool. The name lets the pool find a pending or running task again
 * (WorkerPool.getWorker), so callers can drop a request while one of the same kind is queued.
 */
public abstract class Worker implements Runnable {
    private final String mName;
    private volatile WorkerPool mPool;
    private volatile Thread mThread;

    public Worker(String name) {
        mName = name;
    }

    String getName() {
        return mName;
    }

    /**
     * Runs on one of the pool's threads.
     */
    protected abstract void runTask();

    void attach(WorkerPool pool) {
        mPool = pool;
    }

    void interrupt() {
        Thread thread = mThread;
        if (thread != null) {
            thread.interrupt();
        }
    }

    @Override
    public final void run() {
        mThread = Thread.currentThread();
        WorkerPool startPool = mPool;
        if (startPool != null) {
            startPool.onWorkerStarted(this);
        }
        try {
            runTask();
        } finally {
            mThread = null;
            // Clears the interrupt flag so the pool thread can take the next task.
            Thread.interrupted();
            WorkerPool pool = mPool;
            if (pool != null) {
                pool.onWorkerFinished(this);
            }
        }
    }

    @Override
    public String toString() {
        return "Worker{" + mName + "}";
    }
}
