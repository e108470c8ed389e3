// Stand-in for the maker's ad library (not available here): gives a GroMore ad loader that answers every request with no fill.
package com.smart.system.advertisement.TTGroMorePackage;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;

public class TTAdSdkHolder {
    private static final TTAdSdkHolder sInstance = new TTAdSdkHolder();

    public static TTAdSdkHolder get() {
        return sInstance;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
