package com.zalriren.app.todayNews.common.util;

import android.text.TextUtils;

import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;

import java.util.HashSet;
import java.util.Set;

/**
 * Exposure records of ads, kept per item id for the process.
 */
public class StatisticsMonitorUtil {

    private static final Set<String> sExposureIds = new HashSet<>();

    private static String keyOf(InfoStreamNewsBean bean) {
        return bean == null ? null : bean.getId();
    }

    public static synchronized boolean hasExposureInfoBean(InfoStreamNewsBean bean) {
        String key = keyOf(bean);
        return !TextUtils.isEmpty(key) && sExposureIds.contains(key);
    }

    public static synchronized void removeExposureInfoBean(InfoStreamNewsBean bean) {
        String key = keyOf(bean);
        if (key != null) {
            sExposureIds.remove(key);
        }
    }
}
