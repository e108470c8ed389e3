// Stand-in for the maker's ad library (not available here): tells which partner ad SDKs are on the class path.
package com.smart.system.advertisement.manager;

public class AdSdkManager {
    private static final AdSdkManager sInstance = new AdSdkManager();
    private Boolean mKsSdkAvailable;

    public static AdSdkManager getInstance() {
        return sInstance;
    }

    public boolean isKsSdkAvailable() {
        if (mKsSdkAvailable == null) {
            mKsSdkAvailable = classExists("com.kwad.sdk.api.KsAdSDK");
        }
        return mKsSdkAvailable;
    }

    private static boolean classExists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
