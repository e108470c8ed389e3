// Stand-in for the GroMore mediation SDK (not served here): what the custom adapter bases share; results are only logged, no mediation runs.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

public abstract class MediationCustomBaseLoader {
    protected static final String TAG = "MediationCustom";

    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig);

    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    /** Set by the mediation; 0 (no bidding), as none runs here. */
    public int getBiddingType() {
        return 0;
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
}
