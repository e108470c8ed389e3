/*
 * Decides whether a channel's news data should be reloaded. It compares the current time with that
 * channel's last refresh timestamp from `InfoStreamPreferences` against intervals from the server
 * config. `setInfoCardRefreshTime` records the timestamp, so callers must call it after a refresh
 * for later checks to measure from that point.
 */
package com.zz.app.todayNews.newscard;

import android.content.Context;

import com.zz.app.todayNews.InfoStreamManager;
import com.zz.app.todayNews.InfoStreamPreferences;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.util.DateUtils;

import java.util.Locale;

/**
 * 类的描述: 对数据刷新策略进行统一归纳控制
 */
public class InfoStreamDataRefresh {
    private static final String TAG = "InfoStreamDataAutoRefresh";



    /**获取自动刷新间隔时间*/
    private static long getAutoRefreshIntervalTime(Context context){
        // `context` is unused. The value is compared directly with `System.currentTimeMillis`
        // differences, so it is treated as milliseconds.
        return InfoStreamManager.getInstance().getConfigResponse().getData().getRefreshInterval();
    }

    /**历史上次刷新的时间*/
    private static long getInfoCardLastRefreshTime(Context context, String channelId){
        return InfoStreamPreferences.getInstance(context).getChannelRefreshTime(channelId);
    }

    /**获取切换频道间隔时间*/
    private static long getSwitchChannelIntervalTime(Context context){
        return InfoStreamManager.getInstance().getConfigResponse().getData().getRefreshIntervalChange();
    }

    /**
     * 是否需要自动刷新Info
     *
     * @param context
     * @return true: 需要进行刷新 false:不需要刷新
     */
    public static boolean isInfoDataNeedAutoRefresh(Context context, String channelId) {
        long currentTime  = System.currentTimeMillis();//当前时间
        long lastRefreshTime = getInfoCardLastRefreshTime(context, channelId);//上次刷新时间
        long intervalTime = currentTime - lastRefreshTime;//刷新时间间隔
        long switchEnterIntervalTime= getAutoRefreshIntervalTime(context);//预期刷新时间间隔

        DebugLogUtil.d(TAG, String.format(Locale.getDefault(),"isInfoDataNeedAutoRefresh lastRefreshTime: currentTime: %d, lastRefreshTime: %d, intervalTime: %d, switchEnterIntervalTime: %d",
                currentTime , lastRefreshTime, intervalTime, switchEnterIntervalTime));
        // A refresh is due when the interval has passed or the calendar day changed. With a
        // 30-minute interval, a refresh at 23:50 and a check at 00:05 gives 15 minutes, which
        // fails the first test, but the day check returns true. A last time later than now gives a
        // negative interval and falls to the day check.
        if(intervalTime >= switchEnterIntervalTime){
            return true;
        } else {//对比跨天
            if(DateUtils.getDays(currentTime) != DateUtils.getDays(lastRefreshTime)){
                return true;
            }
        }

        return false;
    }

    /**
     * 是否需要切换频道需要切换数据刷新
     *
     * @param context
     * @return true: 需要进行刷新 false:不需要刷新
     */
    public static boolean isInfoDataNeedSwitchChannelRefresh(Context context,  String channelId) {
        long currentTime  = System.currentTimeMillis();//当前时间
        long lastRefreshTime = getInfoCardLastRefreshTime(context, channelId);//上次刷新时间
        // Uses the absolute difference, so a last time later than now still counts by its
        // distance. There is no day-change rule here, unlike `isInfoDataNeedAutoRefresh`.
        long intervalTime = Math.abs(currentTime - lastRefreshTime);//刷新时间间隔
        long switchChannelIntervalTime= getSwitchChannelIntervalTime(context);//预期刷新时间间隔

        DebugLogUtil.d(TAG, String.format(Locale.getDefault(),"isInfoDataNeedSwitchChannelRefresh lastRefreshTime: currentTime: %d, lastRefreshTime: %d, intervalTime: %d, switchChannelIntervalTime: %d",
                currentTime , lastRefreshTime, intervalTime, switchChannelIntervalTime));

        if(intervalTime >= switchChannelIntervalTime){
            return true;
        }

        return false;
    }

    public static void setInfoCardRefreshTime(Context context, String channelId) {
        long currentTime  = System.currentTimeMillis();//当前时间
        // Both checks above read this stored value per channel id.
        InfoStreamPreferences.getInstance(context).setChannelRefreshTime(channelId, currentTime);
    }

}
