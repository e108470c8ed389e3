// Stand-in for the GroMore mediation SDK (not served here): base of a custom splash adapter; results are only logged, no mediation runs.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

public abstract class MediationCustomSplashLoader {
    private static final String TAG = "MediationCustomSplash";
    /** Set by the mediation; 0 (no bidding) when none is running. */
    private int mBiddingType;

    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig);

    public abstract void showAd(ViewGroup container);

    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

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
