// Stand-in for the maker's web view library (not served here): nothing to set up; no ads are loaded into pages.
package com.smart.system.webview;

import android.content.Context;

public class AdWebViewSdk {
    public static void init(Context context, WebPlusConfig config) {
    }

    public static void setCanLoadAdFromSDK(boolean canLoad) {
    }
}
