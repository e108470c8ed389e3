// Stand-in for the Pangle content SDK (not served here): start reports the service unavailable; widgets hold empty fragments.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class DPSdk {
    private static final String TAG = "DPSdk";
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static final IDPWidgetFactory sFactory = new IDPWidgetFactory();

    public static void init(Context context, String settingJson, DPSdkConfig config) {
        Log.d(TAG, "init settings:" + settingJson);
    }

    /**
     * The content service is not available, so start always fails (reported on the main thread).
     */
    public static void start(StartListener listener) {
        if (listener == null) {
            return;
        }
        sMainHandler.post(() -> listener.onStartComplete(false, "content service not available"));
    }

    public static boolean isStartSuccess() {
        return false;
    }

    public static IDPWidgetFactory factory() {
        return sFactory;
    }

    public interface StartListener {
        void onStartComplete(boolean success, String message);
    }
}
