package com.zalriren.app.todayNews.common.thread;

import com.zalriren.app.todayNews.common.debug.DebugLogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A fixed number of threads running Workers in the order they were executed. A worker counts as
 * held by the pool from execute until it has finished or was removed.
 */
public class WorkerPool {
    private static final String TAG = "WorkerPool";
    private static final AtomicInteger sPoolIndex = new AtomicInteger();

    private final ThreadPoolExecutor mExecutor;
    private final List<Worker> mWorkers = new ArrayList<>();
    private final List<Worker> mRunning = new ArrayList<>();

    public WorkerPool(int threadCount) {
        final int poolIndex = sPoolIndex.incrementAndGet();
        final int count = Math.max(1, threadCount);
        mExecutor = new ThreadPoolExecutor(count, count, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            private final AtomicInteger mThreadIndex = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "worker-pool-" + poolIndex + "-" + mThreadIndex.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
        mExecutor.allowCoreThreadTimeOut(true);
    }

    public void execute(Worker worker) {
        if (worker == null) {
            return;
        }
        synchronized (mWorkers) {
            mWorkers.add(worker);
        }
        worker.attach(this);
        try {
            mExecutor.execute(worker);
        } catch (Exception e) {
            DebugLogUtil.e(TAG, "execute " + worker, e);
            synchronized (mWorkers) {
                mWorkers.remove(worker);
            }
        }
    }

    /**
     * The first pending or running worker with this name, or null.
     */
    public Worker getWorker(String name) {
        synchronized (mWorkers) {
            for (Worker worker : mWorkers) {
                if (worker.getName() == null ? name == null : worker.getName().equals(name)) {
                    return worker;
                }
            }
        }
        return null;
    }

    /**
     * Forgets the worker and drops it from the queue if it has not started yet. A running worker
     * finishes its task.
     */
    public void remove(Worker worker) {
        synchronized (mWorkers) {
            mWorkers.remove(worker);
        }
        mExecutor.remove(worker);
    }

    /**
     * Drops every worker that has not started yet and forgets all workers.
     */
    public void removeAll() {
        synchronized (mWorkers) {
            for (Worker worker : mWorkers) {
                mExecutor.remove(worker);
            }
            mWorkers.clear();
        }
        mExecutor.getQueue().clear();
    }

    /**
     * Interrupts the workers that are running now, also ones already removed from the pool.
     */
    public void interrupt() {
        List<Worker> running;
        synchronized (mWorkers) {
            running = new ArrayList<>(mRunning);
        }
        for (Worker worker : running) {
            worker.interrupt();
        }
    }

    void onWorkerStarted(Worker worker) {
        synchronized (mWorkers) {
            mRunning.add(worker);
        }
    }

    void onWorkerFinished(Worker worker) {
        synchronized (mWorkers) {
            mRunning.remove(worker);
            mWorkers.remove(worker);
        }
    }
}
