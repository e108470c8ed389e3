// Stand-in for the Kuaishou ad SDK (not served here): ad loader that answers every request with no fill (onError, posted to the main thread).
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class KsLoadManager {
    /** Error code reported for a request that got no ad. */
    private static final int ERROR_NO_AD = 40003;
    private static final String MSG_NO_AD = "no ad: ad SDK not available";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        mMainHandler.post(() -> listener.onError(ERROR_NO_AD, MSG_NO_AD));
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        mMainHandler.post(() -> listener.onError(ERROR_NO_AD, MSG_NO_AD));
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        mMainHandler.post(() -> listener.onError(ERROR_NO_AD, MSG_NO_AD));
    }

    public interface InterstitialAdListener {
        void onError(int code, String message);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> adList);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoResult(List<KsRewardVideoAd> adList);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String message);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }
}
