// Stand-in for the Huawei analytics SDK (not served here): switches on logging of the accepted events.
package com.huawei.hms.analytics;

public class HiAnalyticsTools {
    static volatile boolean sLogEnabled;

    public static void enableLog() {
        sLogEnabled = true;
    }
}
