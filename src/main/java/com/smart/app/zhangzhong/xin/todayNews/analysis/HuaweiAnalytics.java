/*
 * Sends events to HMS HiAnalytics only when the app channel matches one value and the SDK class is
 * present at runtime; otherwise every HiAnalytics call is skipped. Both checks are computed once
 * and cached in static fields, and the instance is created lazily under the class lock.
 */
package com.smart.app.zhangzhong.xin.todayNews.analysis;

import android.os.Bundle;

import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.huawei.hms.analytics.HiAnalyticsTools;
import com.smart.app.zhangzhong.xin.todayNews.MyApplication;
import com.smart.app.zhangzhong.xin.todayNews.util.CommonUtils2;

import java.util.Map;

public class HuaweiAnalytics {

    private static Boolean isHuaweiCache;
    private static Boolean hasAnalyticsSdkCache;

    private static HiAnalyticsInstance instance;

    private synchronized static HiAnalyticsInstance getAnalytics() {
        if (instance == null) {
            instance = HiAnalytics.getInstance(MyApplication.getInstance());
        }
        return instance;
    }

    public static void init() {
        if (!isHuaweiChannel() || !hasAnalyticsSdk()) {
            return;
        }

        HiAnalyticsTools.enableLog();
        HiAnalyticsInstance analytics = getAnalytics();
        analytics.setUserProfile("userKey", "value");
    }

    private static boolean isHuaweiChannel() {
        if (isHuaweiCache == null) {
            isHuaweiCache = "huawei".equals(MyApplication.getSmartLibsChannel());
        }
        return isHuaweiCache;
    }

    /**
     * Checking the class by name first means HiAnalytics code is reached only when that class can
     * be found.
     */
    private static boolean hasAnalyticsSdk() {
        if (hasAnalyticsSdkCache == null) {
            // 检查华为分析SDK是否存在
            hasAnalyticsSdkCache = CommonUtils2.classExists("com.huawei.hms.analytics.HiAnalytics");
        }
        return hasAnalyticsSdkCache;
    }

    public static void onEvent(String id, DataMap map) {
        if (!isHuaweiChannel() || !hasAnalyticsSdk()) {
            return;
        }

        Bundle bundle = new Bundle();
        // Each DataMap value is already a string, so entries copy straight into the Bundle; a
        // "null" value stays as that text.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }

        HiAnalyticsInstance analytics = getAnalytics();
        analytics.onEvent(id, bundle);
    }

}
