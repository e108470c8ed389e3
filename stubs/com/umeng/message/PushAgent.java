// Stand-in for the Umeng push SDK (served, but it needs native code and its servers): keeps the handlers, registration fails, no message ever arrives.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class PushAgent {
    private static final String TAG = "PushAgent";
    private static volatile PushAgent sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private UmengMessageHandler mMessageHandler;
    private UmengNotificationClickHandler mNotificationClickHandler;

    private PushAgent() {
    }

    public static PushAgent getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PushAgent.class) {
                if (sInstance == null) {
                    sInstance = new PushAgent();
                }
            }
        }
        return sInstance;
    }

    public void setResourcePackageName(String packageName) {
    }

    public void setDisplayNotificationNumber(int number) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mNotificationClickHandler = handler;
    }

    /**
     * Counts an app start for push statistics; nothing is sent here.
     */
    public void onAppStart() {
        Log.d(TAG, "onAppStart");
    }

    /**
     * There is no push service, so registration fails; the failure is posted to the main thread.
     */
    public void register(IUmengRegisterCallback callback) {
        Log.d(TAG, "register: push service not available");
        if (callback == null) {
            return;
        }
        mMainHandler.post(() -> callback.onFailure("-1", "push service not available"));
    }
}
