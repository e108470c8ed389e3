// Stand-in for the GroMore mediation SDK (not served here): base of a custom interstitial adapter; results are only logged, no mediation runs.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

public abstract class MediationCustomInterstitialLoader {
    private static final String TAG = "MediationCustomInter";
    /** Set by the mediation; 0 (no bidding) when none is running. */
    private int mBiddingType;

    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig);

    public abstract void showAd(Activity activity);

    public int getBiddingType() {
        return mBiddingType;
    }

    public void callLoadSuccess() {
        Log.d(TAG, "callLoadSuccess");
    }

    public void callLoadSuccess(double price) {
        Log.d(TAG, "callLoadSuccess price:" + price);
    }

    public void callLoadFail(int code, String message) {
        Log.d(TAG, "callLoadFail code:" + code + ", message:" + message);
    }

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
