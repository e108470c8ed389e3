// Stand-in for the maker's ad library (not available here): the host's answers about what ad SDKs may use.
package com.smart.system.advertisement;

public abstract class CustomSdkController {
    public abstract boolean isCanUsePhoneState();

    public abstract boolean isCanUseWriteExternal();

    public abstract boolean isCanUsePermissionRecordAudio();

    public abstract boolean isCanUseWifiState();

    public abstract boolean isCanUseLocation();

    public abstract boolean isCanUseAndroidId();

    public abstract boolean alist();

    public abstract String getDevImei();

    public abstract String getDevOaid();

    public abstract String getAndroidId();
}
