/*
 * Decides for each channel whether its news should reload. It compares the current time with the
 * channel's last refresh time stored in InfoStreamPreferences, against intervals taken from the
 * config response. setInfoCardRefreshTime stores the current time, so it belongs after a refresh,
 * and later checks then measure from it. All times come from System.currentTimeMillis, so the
 * config intervals are compared as milliseconds.
 */
package com.zalriren.app.todayNews.newscard;

import android.content.Context;

import com.zalriren.app.todayNews.InfoStreamManager;
import com.zalriren.app.todayNews.InfoStreamPreferences;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.DateUtils;

import java.util.Locale;

/**
 * 信息流自动刷新数据
 */

public class InfoStreamDataRefresh {

    private static final String TAG = "InfoStreamDataAutoRefresh";

    private static long getAutoRefreshIntervalTime(Context context) {
        // Fetched from the config response on every check rather than cached in this class.
        return InfoStreamManager.getInstance().getConfigResponse().getData().getRefreshInterval();
    }

    private static long getInfoCardLastRefreshTime(Context context, String channelId) {
        return InfoStreamPreferences.getInstance(context).getChannelRefreshTime(channelId);
    }

    private static long getSwitchChannelIntervalTime(Context context) {
        return InfoStreamManager.getInstance().getConfigResponse().getData().getRefreshIntervalChange();
    }

    public static boolean isInfoDataNeedAutoRefresh(Context context, String channelId) {
        long currentTime = System.currentTimeMillis();
        long lastRefreshTime = getInfoCardLastRefreshTime(context, channelId);

        //刷新间隔
        long intervalTime = currentTime - lastRefreshTime;
        
        //最大刷新间隔后更新
        long switchEnterIntervalTime = getAutoRefreshIntervalTime(context);

        DebugLogUtil.d(TAG, String.format(Locale.getDefault(), "isInfoDataNeedAutoRefresh lastRefreshTime: currentTime: %d, lastRefreshTime: %d, intervalTime: %d, switchEnterIntervalTime: %d", currentTime, lastRefreshTime, intervalTime, switchEnterIntervalTime));
        
        // Refreshes when the interval has passed or when DateUtils.getDays gives different values
        // for the two times. For example, with a 60-minute interval, a refresh 10 minutes ago that
        // getDays puts on the previous day still triggers. Because intervalTime is not made
        // absolute here, a stored time later than now can only trigger through the day check.
        if (intervalTime >= switchEnterIntervalTime || DateUtils.getDays(currentTime) != DateUtils.getDays(lastRefreshTime)) {
            return true;
        }

        return false;
    }
    
    public static boolean isInfoDataNeedSwitchChannelRefresh(Context context, String channelId) {
        long currentTime = System.currentTimeMillis();
        long lastRefreshTime = getInfoCardLastRefreshTime(context, channelId);
        
        //刷新间隔
        long intervalTime = Math.abs(currentTime - lastRefreshTime);
        
        //最大刷新间隔后更新
        long switchChannelIntervalTime = getSwitchChannelIntervalTime(context);
        
        DebugLogUtil.d(TAG, String.format(Locale.getDefault(), "isInfoDataNeedSwitchChannelRefresh lastRefreshTime: currentTime: %d, lastRefreshTime: %d, intervalTime: %d, switchChannelIntervalTime: %d", currentTime, lastRefreshTime, intervalTime, switchChannelIntervalTime));

        return intervalTime >= switchChannelIntervalTime;
    }
    
    public static void setInfoCardRefreshTime(Context context, String channelId) {
        long currentTime = System.currentTimeMillis();
        InfoStreamPreferences.getInstance(context).setChannelRefreshTime(channelId, currentTime);
    }
}
