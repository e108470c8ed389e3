/*
 * Tracks whether the default display is on or off and passes each on/off transition to registered
 * listeners. init reads the current state and registers the singleton with the system
 * DisplayManager. Each onDisplayChanged callback re-reads the real state. Only a change between
 * STATE_OFF and STATE_ON updates mScreenState and its timestamp and queues a notification task on
 * mChangeTaskPool. Listeners live in a copy-on-write set, so they can be added or removed while a
 * task iterates. deInit clears the listeners, unregisters, and calls removeAll and interrupt on
 * the pool.
 */
package com.zalriren.app.todayNews.common.event;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.thread.Worker;
import com.zalriren.app.todayNews.common.thread.WorkerPool;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 屏幕状态监听器
 * 在application中初始化：DisplayChangeManager.getInstance(Mycontext).init();
 */

public class DisplayChangeManager implements DisplayManager.DisplayListener {
    private static final String TAG = "DisplayChangeManager";
    private static final String TASK_DISPLAY_ON = "display_on";
    private static final String TASK_DISPLAY_OFF = "display_off";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile DisplayChangeManager sInstance;

    /**
     * The copy-on-write set lets addListener and removeListener run while a notification task
     * iterates. It also drops duplicates, so a listener added twice is notified once.
     */
    private Set<DisplayChangeListener> mListeners = new CopyOnWriteArraySet<>();
    /**
     * Every on and off notification is submitted here as a Worker; deInit calls removeAll and
     * interrupt on it.
     */
    private WorkerPool mChangeTaskPool = new WorkerPool(1);
    //屏幕状态
    private int mScreenState;
    //是否注册
    private boolean mIsRegistered = false;
    //屏幕关闭时间
    private long mScreenOffTime = 0L;
    //屏幕开启时间
    private long mScreenOnTime = 0L;

    /**
     * Only the context from the first getInstance call is stored, and it is used for every
     * DisplayManager lookup; later arguments are ignored.
     */
    private Context mContext;

    //静态工厂方法
    public static DisplayChangeManager getInstance(Context context) {
        // The unlocked check skips locking once the instance exists. The second check inside the
        // lock stops two racing threads from each creating one.
        if (sInstance == null) {
            synchronized (DisplayChangeManager.class) {
                if (sInstance == null) {
                    sInstance = new DisplayChangeManager(context);
                }
            }
        }
        return sInstance;
    }
    //构造器
    private DisplayChangeManager(Context context) {
        this.mContext = context;
    }
    //获取真实屏幕状态
    private int getRealScreenState() {
        // Returns Display.STATE_UNKNOWN when the service or the default display is unavailable,
        // and onDisplayChanged treats that like any other state that is neither on nor off.
        DisplayManager dm = (DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE);
        if (dm == null) {
            return Display.STATE_UNKNOWN;
        }
        Display display = dm.getDisplay(Display.DEFAULT_DISPLAY);
        if (display == null) {
            return Display.STATE_UNKNOWN;
        }
        return display.getState();
    }
    //屏幕关闭
    private void onScreenOff() {
        mChangeTaskPool.execute(new Worker(TASK_DISPLAY_OFF) {
            @Override
            protected void runTask() {
                // Iterates a snapshot, so listeners added or removed while this task runs do not
                // change the current round.
                Set<DisplayChangeListener> listeners = new HashSet<>();
                listeners.addAll(mListeners);

                for (DisplayChangeListener listener : listeners) {
                    if (listener == null) {
                        DebugLogUtil.e(TAG, "one of mListeners is null.");
                        continue;
                    }

                    // Catching per listener means one throwing listener does not stop the rest
                    // from being notified.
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
    //屏幕打开
    private void onScreenOn() {
        // Mirrors onScreenOff but reports Display.STATE_ON.
        mChangeTaskPool.execute(new Worker(TASK_DISPLAY_ON) {
            @Override
            protected void runTask() {
                Set<DisplayChangeListener> listeners = new HashSet<>();
                listeners.addAll(mListeners);

                for (DisplayChangeListener listener : listeners) {
                    if (listener == null) {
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
    //添加监听者（可添加多个监听者）
    public void addListener(DisplayChangeListener... listeners) {
        // Null arguments are skipped, and a call with no arguments adds nothing.
        for (DisplayChangeListener dcl : listeners) {
            if (dcl != null) {
                this.mListeners.add(dcl);
            }
        }
    }
    //屏幕解注册
    public void deInit() {
        // Listeners are cleared even when init never registered.
        this.mListeners.clear();

        // The flag stops a second deInit from unregistering twice, and resetting it lets a later
        // init register again.
        if (mIsRegistered) {
            DebugLogUtil.d(TAG, "unregisterNetworkReceiver-----> unregisterReceiver");
            DisplayManager dm = (DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE);
            if (dm != null) {
                dm.unregisterDisplayListener(this);
            }
            mIsRegistered = false;
        }
        try {
            // Exceptions from removeAll or interrupt are caught, so they do not propagate out of
            // deInit.
            DebugLogUtil.d(TAG, "unregisterNetworkReceiver-----> stop mNetworkChangeTaskPool");
            this.mChangeTaskPool.removeAll();
            this.mChangeTaskPool.interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //获取屏幕关闭时间
    public long getScreenOffTime() {
        // Zero until the first on-to-off transition is seen; otherwise a System.currentTimeMillis
        // value.
        return mScreenOffTime;
    }
    //获取屏幕开启时间
    public long getScreenOnTime() {
        return mScreenOnTime;
    }
    //获取屏幕状态
    public int getScreenState() {
        // After init this holds whatever Display.getState returned, but onDisplayChanged only ever
        // writes STATE_OFF or STATE_ON.
        return mScreenState;
    }
    //初始化并注册显示监听
    public void init() {
        // Once registered, repeat calls do nothing. The early returns for a missing service or
        // display leave mIsRegistered false, so a later init can retry.
        if (mIsRegistered) {
            return;
        }

        DisplayManager dm = (DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE);
        if (dm == null) {
            return;
        }

        Display display = dm.getDisplay(Display.DEFAULT_DISPLAY);
        if (display == null) {
            return;
        }
        // Seeding mScreenState before registering means a first callback that reports the current
        // state is not taken as a transition.
        mScreenState = getRealScreenState();
        // With a null handler, the system delivers callbacks on the calling thread's Looper.
        dm.registerDisplayListener(this, null);
        mIsRegistered = true;
    }
    //监听显示状态的改变
    @Override
    public void onDisplayChanged(int displayId) {
        // Callbacks for displays other than the default one are ignored.
        if (Display.DEFAULT_DISPLAY != displayId) {
            return;
        }

        int state = getRealScreenState();
        DebugLogUtil.d(TAG, "screen state changed " + state);
        // Example: ON, then DOZE, then ON. DOZE falls to default and leaves mScreenState at ON.
        // The second ON then fails the inequality check, so no listener is told; only real OFF/ON
        // flips notify.
        switch (state) {
            case Display.STATE_OFF:
                // The inequality check drops repeated callbacks for the same state, giving one
                // timestamp and one notification per transition.
                if (mScreenState != Display.STATE_OFF) {
                    this.mScreenState = Display.STATE_OFF;
                    mScreenOffTime = System.currentTimeMillis();
                    onScreenOff();
                }
                break;
            case Display.STATE_ON:
                if (mScreenState != Display.STATE_ON) {
                    this.mScreenState = Display.STATE_ON;
                    mScreenOnTime = System.currentTimeMillis();
                    onScreenOn();
                }
                break;
            default:
                DebugLogUtil.d(TAG, "display state changed state = " + state);
                break;
        }
    }
    //不监听显示器的添加
    @Override
    public void onDisplayAdded(int displayId) {
        // 不关注
    }
    //不监听显示器的移除
    @Override
    public void onDisplayRemoved(int displayId) {
        // 不关注
    }
    //显示状态改变接口
    public interface DisplayChangeListener {
        /**
         * screenState is Display.STATE_OFF or Display.STATE_ON, and the call comes from a task
         * queued on mChangeTaskPool.
         */
        void onDisplayStateChange(int screenState);
    }
    //移除监听者
    public void removeListener(DisplayChangeListener listener) {
        // Removing null or a listener that is not present does nothing.
        if (listener != null) {
            this.mListeners.remove(listener);
        }
    }
}
