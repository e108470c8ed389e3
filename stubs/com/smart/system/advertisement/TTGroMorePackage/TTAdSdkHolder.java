// Stand-in for the maker's ad library (not available here): gives a GroMore ad loader that answers every request with no fill.
package com.smart.system.advertisement.TTGroMorePackage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;

public class TTAdSdkHolder {
    /** Error code reported for a request that got no ad. */
    private static final int ERROR_NO_AD = 20001;
    private static final TTAdSdkHolder sInstance = new TTAdSdkHolder();

    public static TTAdSdkHolder get() {
        return sInstance;
    }

    public TTAdNative createAdNative(Context context) {
        return new NoFillAdNative();
    }

    private static class NoFillAdNative implements TTAdNative {
        private final Handler mMainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(ERROR_NO_AD, "no ad: ad SDK not available");
                }
            });
        }
    }
}
