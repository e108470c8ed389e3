// Stand-in for the maker's ad library (not available here): permission switches for the Baidu ad SDK, which is not here to read them.
package com.smart.system.advertisement;

public class BaiduSdkPermissionController {
    public BaiduSdkPermissionController setPermStorage(boolean allow) {
        return this;
    }

    public BaiduSdkPermissionController setPermDeviceInfo(boolean allow) {
        return this;
    }

    public BaiduSdkPermissionController setPermReadDeviceID(boolean allow) {
        return this;
    }

    public BaiduSdkPermissionController setPermAppList(boolean allow) {
        return this;
    }

    public BaiduSdkPermissionController setPermLocation(boolean allow) {
        return this;
    }
}
