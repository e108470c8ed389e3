// Stand-in for the maker's ad library (not available here): permission switches for the Baidu ad SDK.
package com.smart.system.advertisement;

public class BaiduSdkPermissionController {
    private boolean mPermStorage = true;
    private boolean mPermDeviceInfo = true;
    private boolean mPermReadDeviceID = true;
    private boolean mPermAppList = true;
    private boolean mPermLocation = true;

    public BaiduSdkPermissionController setPermStorage(boolean allow) {
        mPermStorage = allow;
        return this;
    }

    public BaiduSdkPermissionController setPermDeviceInfo(boolean allow) {
        mPermDeviceInfo = allow;
        return this;
    }

    public BaiduSdkPermissionController setPermReadDeviceID(boolean allow) {
        mPermReadDeviceID = allow;
        return this;
    }

    public BaiduSdkPermissionController setPermAppList(boolean allow) {
        mPermAppList = allow;
        return this;
    }

    public BaiduSdkPermissionController setPermLocation(boolean allow) {
        mPermLocation = allow;
        return this;
    }
}
