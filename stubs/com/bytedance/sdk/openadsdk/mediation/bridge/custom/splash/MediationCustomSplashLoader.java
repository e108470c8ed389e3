// Stand-in for the GroMore mediation SDK (not served here): base of a custom splash adapter; results are only logged, no mediation runs.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash;

import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;

public abstract class MediationCustomSplashLoader extends MediationCustomBaseLoader {
    public abstract void showAd(ViewGroup container);

    public void callSplashAdClicked() {
        Log.d(TAG, "callSplashAdClicked");
    }

    public void callSplashAdShow() {
        Log.d(TAG, "callSplashAdShow");
    }

    public void callSplashAdSkip() {
        Log.d(TAG, "callSplashAdSkip");
    }

    public void callSplashAdDismiss() {
        Log.d(TAG, "callSplashAdDismiss");
    }
}
