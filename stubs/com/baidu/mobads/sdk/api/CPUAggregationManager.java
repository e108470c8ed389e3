// Stand-in for the Baidu content SDK (not served here): every hot content load ends in onHotContentError, posted.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.List;

/**
 * Unlike the Baidu SDK, loadAd never fetches content: it posts onHotContentError to the main
 * thread, and the setters ignore their values.
 */
public class CPUAggregationManager {
    private final CPUAggregationListener mListener;

    public CPUAggregationManager(Context context, String appSid, CPUAggregationListener listener) {
        mListener = listener;
    }

    public void setRequestParameter(CPUAggregationRequest request) {
    }

    public void setRequestTimeoutMillis(int timeoutMillis) {
    }

    public void loadAd(int pageIndex) {
        if (mListener == null) {
            return;
        }
        BaiduServiceUnavailable.post(() -> mListener.onHotContentError(BaiduServiceUnavailable.ERROR_MESSAGE,
                BaiduServiceUnavailable.ERROR_CODE));
    }

    public interface CPUAggregationListener {
        default void onHotContentLoaded(List<IBasicCPUAggregation> list) {
        }

        default void onHotContentError(String message, int errorCode) {
        }

        default void onExitLp() {
        }
    }
}
