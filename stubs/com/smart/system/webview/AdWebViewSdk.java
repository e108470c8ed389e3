// Stand-in for the maker's web view library (not served here): keeps its settings; no ads are loaded into pages.
package com.smart.system.webview;

import android.content.Context;

public class AdWebViewSdk {
    private static WebPlusConfig sConfig;
    private static boolean sCanLoadAdFromSDK = true;

    public static void init(Context context, WebPlusConfig config) {
        sConfig = config;
    }

    public static void setCanLoadAdFromSDK(boolean canLoad) {
        sCanLoadAdFromSDK = canLoad;
    }
}
