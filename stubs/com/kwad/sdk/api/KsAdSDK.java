// Stand-in for the Kuaishou ad SDK (not served here): its load manager answers every request with no fill.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

public class KsAdSDK {
    /** Error code reported for a request that got no ad. */
    private static final int ERROR_NO_AD = 40003;
    private static final String MSG_NO_AD = "no ad: ad SDK not available";
    private static final KsLoadManager sLoadManager = new NoFillLoadManager();

    public static KsLoadManager getLoadManager() {
        return sLoadManager;
    }

    /**
     * Posts onError to the main thread for every request.
     */
    private static class NoFillLoadManager implements KsLoadManager {
        private final Handler mMainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void loadInterstitialAd(KsScene scene, final InterstitialAdListener listener) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(ERROR_NO_AD, MSG_NO_AD);
                }
            });
        }

        @Override
        public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(ERROR_NO_AD, MSG_NO_AD);
                }
            });
        }

        @Override
        public void loadSplashScreenAd(KsScene scene, final SplashScreenAdListener listener) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(ERROR_NO_AD, MSG_NO_AD);
                }
            });
        }
    }
}
