// Stand-in for the GroMore/Pangle ad SDK (not served here): a loaded draw feed ad.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTDrawFeedAd {
    View getAdView();

    void destroy();
}
