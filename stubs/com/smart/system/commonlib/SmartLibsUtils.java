// Stand-in for the maker's common library (not served here): holds the app id and channel the maker's libraries report under.
package com.smart.system.commonlib;

public class SmartLibsUtils {
    private static String sSmartLibsChannel;
    private static String sSmartLibsAppId;

    public static void setSmartLibsChannel(String channel) {
        sSmartLibsChannel = channel;
    }

    public static void setSmartLibsAppId(String appId) {
        sSmartLibsAppId = appId;
    }
}
