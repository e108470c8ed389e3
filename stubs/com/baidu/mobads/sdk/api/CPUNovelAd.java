// Stand-in for the Baidu novel SDK (not served here): has no novel view to give.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

public class CPUNovelAd {
    public CPUNovelAd(Context context, String appSid, CPUWebAdRequestParam param, CpuNovelListener listener) {
    }

    /**
     * The novel service is not available, so there is no view.
     */
    public View getNovelView() {
        return null;
    }

    public interface CpuNovelListener {
        default void onAdImpression() {
        }

        default void onAdClick() {
        }

        default void onReadTime(long time) {
        }
    }
}
