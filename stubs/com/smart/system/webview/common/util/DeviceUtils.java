// Stand-in for the maker's web view library (not served here): dp/px conversion.
package com.smart.system.webview.common.util;

import android.content.Context;

public class DeviceUtils {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
