// Stand-in for the GroMore mediation SDK (not served here): base of a custom interstitial adapter; results are only logged, no mediation runs.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;

public abstract class MediationCustomInterstitialLoader extends MediationCustomBaseLoader {
    public abstract void showAd(Activity activity);

    public void callInterstitialAdClick() {
        Log.d(TAG, "callInterstitialAdClick");
    }

    public void callInterstitialShow() {
        Log.d(TAG, "callInterstitialShow");
    }

    public void callInterstitialClosed() {
        Log.d(TAG, "callInterstitialClosed");
    }
}
