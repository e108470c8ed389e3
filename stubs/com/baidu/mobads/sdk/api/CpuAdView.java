// Stand-in for the Baidu content SDK (not served here): an empty content view whose requestData ends in loadDataError, posted.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import java.util.Map;

public class CpuAdView extends RelativeLayout {
    private final CpuAdViewInternalStatusListener mListener;

    public CpuAdView(Context context, String appSid, int channelId, CPUWebAdRequestParam param,
                     CpuAdViewInternalStatusListener listener) {
        super(context);
        mListener = listener;
    }

    public void requestData() {
        if (mListener == null) {
            return;
        }
        BaiduServiceUnavailable.post(() -> mListener.loadDataError(BaiduServiceUnavailable.ERROR_MESSAGE));
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        removeAllViews();
    }

    /**
     * Nothing is open inside the view, so back is never consumed.
     */
    public boolean onKeyBackDown(int keyCode, KeyEvent event) {
        return false;
    }

    public interface CpuAdViewInternalStatusListener {
        default void loadDataError(String message) {
        }

        default void onAdClick() {
        }

        default void onAdImpression(String impressionAdNums) {
        }

        default void onContentClick() {
        }

        default void onContentImpression(String impressionContentNums) {
        }

        default void onExitLp() {
        }

        default void onLpContentStatus(Map<String, Object> data) {
        }
    }
}
