// Stand-in for the maker's ad library (not available here): lifecycle and timeout base of the splash adapters.
package com.smart.system.advertisement;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

public abstract class AdLifecycleBase {
    /** Message posted by startTimeoutCheck; adapters remove it once the ad is shown. */
    protected static final int MSG_LOAD_TIMEOUT = 100000001;
    private static final long LOAD_TIMEOUT_MS = 5000;

    protected JJAdManager.LoadSplashListener listener;
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_LOAD_TIMEOUT) {
                operateTimeOutJump();
            }
        }
    };

    /**
     * Calls operateTimeOutJump unless MSG_LOAD_TIMEOUT is removed before the timeout.
     */
    protected void startTimeoutCheck() {
        handler.removeMessages(MSG_LOAD_TIMEOUT);
        handler.sendEmptyMessageDelayed(MSG_LOAD_TIMEOUT, LOAD_TIMEOUT_MS);
    }

    protected Map<String, String> getReportExtra() {
        return new HashMap<>();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void operateTimeOutJump() {
    }
}
