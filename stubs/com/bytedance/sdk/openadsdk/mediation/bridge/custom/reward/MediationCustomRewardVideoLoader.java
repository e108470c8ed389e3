// Stand-in for the GroMore mediation SDK (not served here): base of a custom reward video adapter; results are only logged, no mediation runs.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;

import java.util.Map;

public abstract class MediationCustomRewardVideoLoader {
    private static final String TAG = "MediationCustomReward";
    /** Set by the mediation; 0 (no bidding) when none is running. */
    private int mBiddingType;

    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig);

    public abstract void showAd(Activity activity);

    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    public void onDestroy() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        Log.d(TAG, "receiveBidResult win:" + win + ", price:" + winnerPrice + ", loseReason:" + loseReason);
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

    public void callRewardVideoAdShow() {
        Log.d(TAG, "callRewardVideoAdShow");
    }

    public void callRewardVideoAdClick() {
        Log.d(TAG, "callRewardVideoAdClick");
    }

    public void callRewardVideoAdClosed() {
        Log.d(TAG, "callRewardVideoAdClosed");
    }

    public void callRewardVideoComplete() {
        Log.d(TAG, "callRewardVideoComplete");
    }

    public void callRewardVideoError() {
        Log.d(TAG, "callRewardVideoError");
    }

    public void callRewardVideoSkippedVideo() {
        Log.d(TAG, "callRewardVideoSkippedVideo");
    }

    public void callRewardVideoRewardVerify(MediationRewardItem item) {
        Log.d(TAG, "callRewardVideoRewardVerify verified:" + (item != null && item.rewardVerify()));
    }
}
