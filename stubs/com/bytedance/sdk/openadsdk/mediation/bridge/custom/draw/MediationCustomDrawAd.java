// Stand-in for the GroMore mediation SDK (not served here): base of a custom draw ad; events are only logged, no mediation runs.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.draw;

import android.util.Log;
import android.view.View;

public abstract class MediationCustomDrawAd {
    private static final String TAG = "MediationCustomDraw";

    public abstract View getExpressView();

    public abstract void render();

    public abstract void onDestroy();

    /** Client bidding is bidding type 1; no mediation runs here, so there is no bidding. */
    public boolean isClientBidding() {
        return false;
    }

    public void setInteractionType(int interactionType) {
    }

    public void setExpressAd(boolean expressAd) {
    }

    public void setBiddingPrice(double price) {
    }

    public void callAdClick() {
        Log.d(TAG, "callAdClick");
    }

    public void callAdShow() {
        Log.d(TAG, "callAdShow");
    }

    public void callVideoStart() {
        Log.d(TAG, "callVideoStart");
    }

    public void callVideoPause() {
        Log.d(TAG, "callVideoPause");
    }

    public void callVideoResume() {
        Log.d(TAG, "callVideoResume");
    }

    public void callVideoCompleted() {
        Log.d(TAG, "callVideoCompleted");
    }

    public void callVideoError(int code, String message) {
        Log.d(TAG, "callVideoError code:" + code + ", message:" + message);
    }

    public void callRenderSuccess(float width, float height) {
        Log.d(TAG, "callRenderSuccess " + width + "x" + height);
    }
}
