// Stand-in for the GroMore/Pangle ad SDK (not served here): ad loader that answers every request with no fill (onError, posted to the main thread).
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public class TTAdNative {
    /** Error code reported for a request that got no ad. */
    private static final int ERROR_NO_AD = 20001;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener) {
        mMainHandler.post(() -> listener.onError(ERROR_NO_AD, "no ad: ad SDK not available"));
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
