// Stand-in for the Baidu content SDK (not served here): every load ends in onAdError, posted to the main thread.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

/**
 * Unlike the Baidu SDK, loadAd never fetches content: it posts onAdError with code -1 on the main
 * thread, and the setters ignore their values.
 */
public class NativeCPUManager {
    private final CPUAdListener mListener;

    public NativeCPUManager(Context context, String appSid, CPUAdListener listener) {
        mListener = listener;
    }

    public void setRequestParameter(CPUAdRequest request) {
    }

    public void setRequestTimeoutMillis(int timeoutMillis) {
    }

    public void setPageSize(int pageSize) {
    }

    public void loadAd(int pageIndex, int channelId, boolean includeAd) {
        if (mListener == null) {
            return;
        }
        BaiduServiceUnavailable.post(() -> mListener.onAdError(BaiduServiceUnavailable.ERROR_MESSAGE,
                BaiduServiceUnavailable.ERROR_CODE));
    }

    public interface CPUAdListener {
        default void onAdLoaded(List<IBasicCPUData> list) {
        }

        default void onAdError(String message, int errorCode) {
        }

        default void onDisLikeAdClick(int type, String reason) {
        }

        default void onExitLp() {
        }

        default void onLpCustomEventCallBack(HashMap<String, Object> data, DataPostBackListener listener) {
        }

        default void onVideoDownloadSuccess() {
        }

        default void onVideoDownloadFailed() {
        }
    }

    public interface DataPostBackListener {
    }
}
