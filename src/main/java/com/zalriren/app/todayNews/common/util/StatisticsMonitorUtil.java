package com.zalriren.app.todayNews.common.util;

import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;

/**
 * Exposure records of ads. Nothing in the library records an exposure here, so no item has one.
 */
public class StatisticsMonitorUtil {

    public static boolean hasExposureInfoBean(InfoStreamNewsBean bean) {
        return false;
    }

    public static void removeExposureInfoBean(InfoStreamNewsBean bean) {
    }
}
