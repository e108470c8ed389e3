/*
 * Watches connectivity broadcasts and passes the resulting availability flag to subscribed
 * listeners. Listener add, listener remove and dispatch all run as tasks on a WorkerPool built
 * with size 1, so broadcast handling returns quickly. The shared HashSet of listeners is only
 * touched while holding its own lock. registerNetworkReceiver must be called before any broadcast
 * arrives. The last known availability is cached for isNetworkAvailable.
 */
package com.zz.android.todayNews.common.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.network.utils.NetWorkUtils;
import com.zz.android.todayNews.common.thread.Worker;
import com.zz.android.todayNews.common.thread.WorkerPool;

import java.util.HashSet;
import java.util.Set;

/**
 * 网络状态变化订阅者
 * 监听的增删和回调通过单线程池执行
 */
public class NetworkChangeManager {
  
  private static final String TAG = "NetworkChangeManager";
  
  /**
   * Holder idiom: the instance is created the first time getInstance runs, and JVM class
   * initialisation makes that creation happen only once.
   */
  private static class SingletonHolder {
    private static final NetworkChangeManager sInstance = new NetworkChangeManager();
  }
  
  public static NetworkChangeManager getInstance() {
    return SingletonHolder.sInstance;
  }
  
  private final String TASK_KEY = "network_change";
  private final String TASK_ADD = "network_add_listener";
  private final String TASK_REMOVE = "network_remove_listener";
  
  /**
   * A plain HashSet is not thread-safe; every read or write below runs inside synchronized
   * (mListeners).
   */
  private Set<NetworkChangeListener> mListeners = new HashSet<NetworkChangeListener>();
  private boolean mIsRegistered = false;
  /**
   * null means no value is known yet. It is filled either by the first isNetworkAvailable call or
   * by a broadcast.
   */
  private Boolean mIsNetworkAvailable = null;
  // 每次onreceiver里面都有很多动作，不能阻塞广播
  private WorkerPool mNetworkChangeTaskPool = new WorkerPool(1);

  BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
    
    @Override
    public void onReceive(Context context, final Intent intent) {
      if (null == intent 
          || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
        DebugLogUtil.e(TAG, "onReceive, intent is null : " + (intent == null));
        return;
      }
      final boolean networkState = NetWorkUtils.isNetworkAvailable(context);
      // The cache is updated before the listener check, so it tracks the latest broadcast even
      // while nobody is subscribed.
      mIsNetworkAvailable = networkState;
      DebugLogUtil.d(TAG, "test onReceive networkState" + ":" + networkState);
      // The size is read without the lock. A listener whose add task is still queued is not
      // counted yet, so a broadcast in that window is not dispatched.
      if (mListeners == null || mListeners.size() == 0) {
        DebugLogUtil.e(TAG, "onReceive, mListeners is null : " + (mListeners == null));
        return;
      }

      DebugLogUtil.d(TAG, "test onReceive");
      onNetworkChange(context, networkState);
      DebugLogUtil.d(TAG, "network change receiver is finish.");
    }

  };
  
  public NetworkChangeManager() {
    
  }
  
  /**
   * Takes a copy of the listeners under the lock and calls them outside it, so a slow or throwing
   * listener never holds the lock. Failures are logged per listener.
   */
  private void onNetworkChange(final Context context, final boolean networkState) {
    mNetworkChangeTaskPool.execute(new Worker(TASK_KEY) {

      @Override
      protected void runTask() {
        Set<NetworkChangeListener> tempListeners = new HashSet<NetworkChangeListener>();
        synchronized (mListeners) {
          tempListeners.addAll(mListeners);
        }
        for (NetworkChangeListener listener : tempListeners) {
          if (null == listener) {
            DebugLogUtil.e(TAG, "one of mListeners is null.");
            continue;
          }
          try {
            listener.onNetworkStateChange(context, networkState);
            DebugLogUtil.d(TAG, "listener : " + listener.toString());
          } catch (Exception e) {
            DebugLogUtil.w(TAG, e);
          }
        }
      }
    });
  }
  
  /**
   * Asynchronous: the listeners are added only when the pool runs this task, not when the method
   * returns. Null entries are skipped.
   */
  public void addNetworkChangeListener(final NetworkChangeListener ... listeners) {
    mNetworkChangeTaskPool.execute(new Worker(TASK_ADD) {

      @Override
      protected void runTask() {
        for (NetworkChangeListener listener : listeners) {
          if (null != listener) {
            synchronized (mListeners) {
              mListeners.add(listener);
            }
          }
        }
      }
    });
  }
  
  public void destroy() {
  }
  
  /**
   * Only the first call queries NetWorkUtils; after that the value changes only when a broadcast
   * arrives.
   */
  public boolean isNetworkAvailable(Context context) {
    if (mIsNetworkAvailable == null) {
      mIsNetworkAvailable = NetWorkUtils.isNetworkAvailable(context);
    }
    
    return mIsNetworkAvailable;
  }
  
  public void registerNetworkReceiver(Context context) {
    try {
      // If registerReceiver throws, the exception is swallowed and mIsRegistered stays false, so a
      // later call tries again.
      if (mIsRegistered) {
        return;
      }
      IntentFilter filter = new IntentFilter();
      filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
      context.registerReceiver(networkChangeReceiver, filter);
      mIsRegistered = true;
    } catch (Exception e) {
      
    }
  }
  
  public void removeNetworkChangeListener(final NetworkChangeListener listener) {
    mNetworkChangeTaskPool.execute(new Worker(TASK_REMOVE) {

      @Override
      protected void runTask() {
        if (listener != null) {
          synchronized (mListeners) {
            mListeners.remove(listener);
          }
        }
      }
    });
  }
  
  /**
   * Listeners are cleared at once, independent of the pool. Android requires the same context that
   * registered the receiver; otherwise the exception is printed and mIsRegistered stays true.
   */
  public void unregisterNetworkReceiver(Context context) {
    synchronized (mListeners) {
      mListeners.clear();
    }
    try {
      if (mIsRegistered) {
        DebugLogUtil.d(TAG, "unregisterNetworkReceiver-----> unregisterReceiver");
        context.unregisterReceiver(networkChangeReceiver);
        mIsRegistered = false;
      }
      DebugLogUtil.d(TAG, "unregisterNetworkReceiver-----> stop mNetworkChangeTaskPool");
      mNetworkChangeTaskPool.removeAll();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

}
