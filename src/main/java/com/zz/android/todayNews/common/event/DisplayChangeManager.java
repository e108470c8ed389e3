/*
 * Keeps the default display's on/off state and tells registered listeners when it switches between
 * on and off. init() reads the current state and registers this object with the system
 * DisplayManager, which then calls onDisplayChanged. That method records a timestamp and queues
 * the listener callbacks on a WorkerPool built with size 1, so the DisplayManager callback itself
 * does no listener work. deInit() clears the listeners, unregisters from DisplayManager and stops
 * the pool.
 */
package com.zz.android.todayNews.common.event;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.thread.Worker;
import com.zz.android.todayNews.common.thread.WorkerPool;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 屏幕开关监听
 */
public class DisplayChangeManager implements DisplayManager.DisplayListener {
  // 接口
  public static interface DisplayChangeListener {
    // 参数从 Display.java 里面拿
    public void onDisplayStateChange(int state);
  }

  private static final String TAG = "DisplayChangeManager";

  private static final String TASK_DISPLAY_OFF = "display_off";
  private static final String TASK_DISPLAY_ON = "display_on";

  /**
   * volatile is what makes the double-checked locking in getInstance work: another thread cannot
   * see a reference to a half-built instance.
   */
  private static volatile DisplayChangeManager sInstance = null;

  /**
   * Only the context from the first getInstance call is stored; it is used for every
   * DisplayManager lookup.
   */
  private Context mContext;
  private Set<DisplayChangeListener> mListeners = new CopyOnWriteArraySet<DisplayChangeListener>();
  // 是否已经注册，防止重复注册
  private boolean mIsRegistered = false;
  // 回调在单线程池中执行
  private WorkerPool mChangeTaskPool = new WorkerPool(1);
  /**
   * Timestamps from System.currentTimeMillis(); each stays 0 until its transition has happened
   * once.
   */
  private long mScreenOffTime = 0;
  private long mScreenOnTime = 0;
  /**
   * Last state seen; it stays 0 until init() reads the real state. onDisplayChanged compares
   * against it so repeated reports of the same state do not notify listeners again.
   */
  private int mScreenState;

  /**
   * The first check skips the lock once the instance exists; the second check inside the lock
   * stops two racing callers from building two instances. Contexts passed on later calls are
   * ignored.
   */
  public static DisplayChangeManager getInstance(Context context) {
    if (null == sInstance) {
      synchronized (DisplayChangeManager.class) {
        if (null == sInstance) {
          sInstance = new DisplayChangeManager(context);
        }
      }
    }
    return sInstance;
  }

  private DisplayChangeManager(Context context) {
    mContext = context;
  }

  /**
   * Falls back to Display.STATE_UNKNOWN when the service or the default display is unavailable.
   * onDisplayChanged then takes its default branch and leaves the stored state unchanged.
   */
  private int getRealScreenState() {
    DisplayManager manager = (DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE);
    if (manager == null) {
      return Display.STATE_UNKNOWN;
    }
    Display display = manager.getDisplay(Display.DEFAULT_DISPLAY);
    if (display == null) {
      return Display.STATE_UNKNOWN;
    }
    return display.getState();
  }

  /**
   * The listener set is read when the task runs, not when it is queued. A listener removed before
   * the task runs is skipped. Each callback has its own try/catch, so one throwing listener does
   * not stop the rest.
   */
  private void onScreenOff() {
    mChangeTaskPool.execute(new Worker(TASK_DISPLAY_OFF) {

      @Override
      protected void runTask() {
        Set<DisplayChangeListener> tempListeners = new HashSet<DisplayChangeListener>();
        tempListeners.addAll(mListeners);
        for (DisplayChangeListener listener : tempListeners) {
          if (null == listener) {
            DebugLogUtil.e(TAG, "one of mListeners is null.");
            continue;
          }
          try {
            listener.onDisplayStateChange(Display.STATE_OFF);
            DebugLogUtil.d(TAG, "listener : " + listener.toString());
          } catch (Exception e) {
            DebugLogUtil.w(TAG, e);
          }
        }
      }
    });
  }

  private void onScreenOn() {
    mChangeTaskPool.execute(new Worker(TASK_DISPLAY_ON) {

      @Override
      protected void runTask() {
        Set<DisplayChangeListener> tempListeners = new HashSet<DisplayChangeListener>();
        tempListeners.addAll(mListeners);
        for (DisplayChangeListener listener : tempListeners) {
          if (null == listener) {
            DebugLogUtil.e(TAG, "one of mListeners is null.");
            continue;
          }
          try {
            listener.onDisplayStateChange(Display.STATE_ON);
            DebugLogUtil.d(TAG, "listener : " + listener.toString());
          } catch (Exception e) {
            DebugLogUtil.w(TAG, e);
          }
        }
      }
    });
  }

  /**
   * Null entries are skipped, and the set ignores a listener that is already present.
   */
  public void addListener(DisplayChangeListener ... listeners) {
    for (DisplayChangeListener listener : listeners) {
      if (listener != null) {
        mListeners.add(listener);
      }
    }
  }

  /**
   * Listeners are cleared first, so any dispatch task still in the pool finds an empty set if it
   * runs. After unregistering, mIsRegistered is reset, so init() would register again.
   */
  public void deInit() {
    mListeners.clear();
    if (mIsRegistered) {
      DebugLogUtil.d(TAG, "unregisterNetworkReceiver-----> unregisterReceiver");
      DisplayManager mgr = (DisplayManager)mContext.getSystemService(Context.DISPLAY_SERVICE);
      if(mgr != null) {
        mgr.unregisterDisplayListener(this);
      }
      mIsRegistered = false;
    }
    try {
      DebugLogUtil.d(TAG, "unregisterNetworkReceiver-----> stop mNetworkChangeTaskPool");
      mChangeTaskPool.removeAll();
      mChangeTaskPool.interrupt();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public long getScreenOffTime() {
    return mScreenOffTime;
  }

  public long getScreenOnTime() {
    return mScreenOnTime;
  }

  public int getScreenState() {
    return mScreenState;
  }

  /**
   * 注册显示监听，已注册时直接返回，只注册一次
   */
  public void init() {
    if (mIsRegistered) {
      return;
    }

    DisplayManager mgr = (DisplayManager)mContext.getSystemService(Context.DISPLAY_SERVICE);
    if (mgr == null) {
      return;
    }
    Display display = mgr.getDisplay(Display.DEFAULT_DISPLAY);
    if (display == null) {
      return;
    }
    // The real state is read before registering, so the first change callback compares against the
    // actual screen state and not 0.
    mScreenState = getRealScreenState();
    // A null Handler means the callbacks arrive on the Looper of the thread that calls init().
    mgr.registerDisplayListener(this, null);
    mIsRegistered = true;
  }

  @Override
  public void onDisplayAdded(int displayId) {
  }

  @Override
  public void onDisplayChanged(int displayId) {
    // Only the built-in display counts; changes on secondary displays are ignored.
    if (displayId != Display.DEFAULT_DISPLAY) {
      return;
    }
    int state = getRealScreenState();
    DebugLogUtil.d(TAG, "screen state changed " + state);
    // Example: screen goes on→off, then mScreenState becomes OFF, the off time is stamped and an
    // OFF dispatch is queued. States such as DOZE only log. So on→DOZE→on leaves mScreenState at
    // ON and sends no second ON.
    switch (state) {
      case Display.STATE_ON:
        if (mScreenState != Display.STATE_ON) {
          mScreenState = Display.STATE_ON;
          mScreenOnTime = System.currentTimeMillis();
          onScreenOn();
        }
        break;
      case Display.STATE_OFF:
        if (mScreenState != Display.STATE_OFF) {
          mScreenState = Display.STATE_OFF;
          mScreenOffTime = System.currentTimeMillis();
          onScreenOff();
        }
        break;
      default:
        DebugLogUtil.d(TAG, "display state changed state = " + state);
        break;
    }
  }

  @Override
  public void onDisplayRemoved(int displayId) {
  }

  public void removeListener(DisplayChangeListener listener) {
    if (listener != null) {
      mListeners.remove(listener);
    }
  }
}
