// Stand-in for the GroMore mediation SDK (not served here): base of a custom reward video adapter; results are only logged, no mediation runs.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;

import java.util.Map;

public abstract class MediationCustomRewardVideoLoader extends MediationCustomBaseLoader {
    public abstract void showAd(Activity activity);

    public void onDestroy() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        Log.d(TAG, "receiveBidResult win:" + win + ", price:" + winnerPrice + ", loseReason:" + loseReason);
    }

    /**
     * Each call method here only logs; in the GroMore SDK these pass the event to the mediation,
     * which tells the app's listener.
     */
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
