// Stand-in for the maker's common library (not served here): takes the app id and channel the maker's libraries report under; nothing here reports.
package com.smart.system.commonlib;

public class SmartLibsUtils {
    public static void setSmartLibsChannel(String channel) {
    }

    public static void setSmartLibsAppId(String appId) {
    }
}
