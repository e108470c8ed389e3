/*
 * Watches connectivity broadcasts and tells registered listeners whether the network is available.
 * registerNetworkReceiver hooks networkChangeReceiver to CONNECTIVITY_ACTION. Each broadcast
 * recomputes availability with NetWorkUtils and caches it in mIsNetworkAvailable. If any listener
 * is present, it then queues a task on mNetworkChangeTaskPool that calls each listener. Adding and
 * removing listeners also go through that pool as tasks, so they take effect when their task runs,
 * not when the call returns. unregisterNetworkReceiver clears the listeners and unregisters the
 * receiver.
 */
package com.zalriren.app.todayNews.common.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.network.utils.NetWorkUtils;
import com.zalriren.app.todayNews.common.thread.Worker;
import com.zalriren.app.todayNews.common.thread.WorkerPool;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class NetworkChangeManager {
    private static final String TAG = "NetworkChangeManager";
    /**
     * These keys name the Worker for each kind of queued job.
     */
    private final String TASK_KEY = "network_change";
    private final String TASK_ADD = "network_add_listener";
    private final String TASK_REMOVE = "network_remove_listener";
    //单例模式
    private static class SingletonHolder {
        /**
         * The JVM initializes the holder once, on the first getInstance call, so concurrent first
         * calls share one instance without locking.
         */
        private static final NetworkChangeManager sInstance = new NetworkChangeManager();
    }
    //获取NetworkChangeManager实例
    public static NetworkChangeManager getInstance() {
        return SingletonHolder.sInstance;
    }
    //保存监听器
    private Set<NetworkChangeListener> mListeners = new CopyOnWriteArraySet<>();
    //保存任务的线程池
    private WorkerPool mNetworkChangeTaskPool;
    //是否注册网络接收器
    private boolean mIsRegistered = false;
    //网络的状态
    private Boolean mIsNetworkAvailable = null;
    //构造器
    public NetworkChangeManager() {
        // Created with 1. Listener adds, removals and notifications are all submitted to this same
        // pool.
        mNetworkChangeTaskPool = new WorkerPool(1);
    }
    //网络状态改变时做的事，封装成任务
    private void onNetworkChange(final Context context, final boolean networkState) {
        mNetworkChangeTaskPool.execute(new Worker(TASK_KEY) {
            @Override
            protected void runTask() {
                // Iterates a snapshot, so listener changes during dispatch do not affect this
                // round.
                Set<NetworkChangeListener> tempListener = new HashSet<>();
                tempListener.addAll(mListeners);
                //遍历监听器
                for (NetworkChangeListener listener : tempListener) {
                    if (listener == null) {
                        DebugLogUtil.e(TAG, "one of mListeners is null.");
                        continue;
                    }
                    // Catching per listener keeps one failing listener from stopping the others.
                    try {
                        //实现具体监听器中逻辑
                        listener.onNetworkStateChange(context, networkState);
                        DebugLogUtil.d(TAG, "listener : " + listener.toString());
                    } catch (Exception e) {
                        DebugLogUtil.w(TAG, e);
                    }
                }

            }
        });

    }
    //添加监听器
    public void addNetworkChangeListener(final NetworkChangeListener... listeners) {
        // A listener passed here is not in mListeners until this task runs. A broadcast handled
        // before then sees the older set and may skip dispatch if that set is empty.
        mNetworkChangeTaskPool.execute(new Worker(TASK_ADD) {
            @Override
            protected void runTask() {
                for (NetworkChangeListener listener : listeners) {
                    if (listener != null) {
                        mListeners.add(listener);
                    }
                }
            }
        });
    }
    //获取网络状态
    public boolean isNetworkAvailable(Context context) {
        // The first call queries NetWorkUtils and caches the result. Later calls return the cache,
        // which only networkChangeReceiver refreshes, so without a registered receiver the value
        // never changes.
        if (mIsNetworkAvailable == null) {
            mIsNetworkAvailable = NetWorkUtils.isNetworkAvailable(context);
        }

        return mIsNetworkAvailable;
    }
    //注册网络状态接收器
    public void registerNetworkReceiver(Context context) {
        // Exceptions from registerReceiver are swallowed. mIsRegistered then stays false, so a
        // later call tries again.
        try {
            if (mIsRegistered) {
                return;
            }

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(networkChangeReceiver, intentFilter);
            mIsRegistered = true;
        } catch (Exception e) {

        }
    }
    //移除监听器
    public void removeNetworkChangeListener(final NetworkChangeListener listener) {
        mNetworkChangeTaskPool.execute(new Worker(TASK_REMOVE) {
            @Override
            protected void runTask() {
                // A null listener is ignored inside the task.
                if (listener != null) {
                    mListeners.remove(listener);
                }

            }
        });
    }
    //注销网络状态接收器
    public void unregisterNetworkReceiver(Context context) {
        // Cleared at once rather than through the pool, unlike removeNetworkChangeListener.
        mListeners.clear();
        try {
            if (mIsRegistered) {
                DebugLogUtil.d(TAG, "unregisterNetworkReceiver-----> unregisterReceiver");
                context.unregisterReceiver(networkChangeReceiver);
                mIsRegistered = false;
            }
            DebugLogUtil.d(TAG, "unregisterNetworkReceiver-----> stop mNetworkChangeTaskPool");
            // removeAll is called on the pool whether or not a receiver was registered.
            this.mNetworkChangeTaskPool.removeAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //网络状态接收器
    BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Null intents and any action other than CONNECTIVITY_ACTION are logged and ignored.
            if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                DebugLogUtil.e(TAG, "onReceive, intent is null : " + (intent == null));
                return;
            }

            boolean netWorkState = NetWorkUtils.isNetworkAvailable(context);
            // The cache is updated before the listener check, so isNetworkAvailable stays current
            // even when no one is listening.
            mIsNetworkAvailable = netWorkState;
            DebugLogUtil.d(TAG, "test onReceive networkState:" + netWorkState);
            //没有监听器时不分发
            if (null == mListeners || mListeners.size() == 0) {
                DebugLogUtil.e(TAG, "onReceive, mListeners is null : " + (mListeners == null));
                return;
            }
            DebugLogUtil.d(TAG, "test onReceive");

            // Listeners receive the receiver's context, not the one given to
            // registerNetworkReceiver.
            onNetworkChange(context, netWorkState);

            DebugLogUtil.d(TAG, "network change receiver is finish.");
        }
    };

    /**
     * Empty; unregisterNetworkReceiver is what releases the receiver and listeners.
     */
    public void destroy() {
    }
}
