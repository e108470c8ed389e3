package com.zalriren.app.todayNews.ui.bus;

import android.os.Handler;
import android.os.Looper;

import com.zalriren.app.todayNews.common.debug.DebugLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide event bus. Events are delivered on the main thread: directly when sent from it,
 * otherwise posted to it. Listeners are held until removed.
 */
public class Bus {
    private static final String TAG = "Bus";
    private static final Bus INSTANCE = new Bus();

    private final List<IBusListener> mListeners = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private Bus() {
    }

    public static Bus getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(IBusListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void removeListener(IBusListener listener) {
        mListeners.remove(listener);
    }

    public void sendEvent(final BusEvent event) {
        DebugLogUtil.d(TAG, "sendEvent " + event);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(event);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(event);
                }
            });
        }
    }

    private void dispatch(BusEvent event) {
        // A copy, so listeners may add or remove themselves while the event is delivered.
        List<IBusListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(mListeners);
        }
        for (IBusListener listener : listeners) {
            listener.onBusEvent(event);
        }
    }
}
