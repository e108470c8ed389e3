/*
 * Wraps one named preference store, smart_info_preferences, as a lazily created process-wide
 * singleton built on BasePreferences. Typed helpers cache raw server responses as strings: the
 * channel list, the global config and the activity ad. Others keep per-channel refresh times and
 * the last log-upload time as longs. Public key constants let other classes read and write further
 * entries through the inherited getters and setters, as LocationManager does for the IP region.
 */
package com.zalriren.app.todayNews;

import android.content.Context;

import com.zalriren.app.todayNews.common.preference.BasePreferences;

public class InfoStreamPreferences extends BasePreferences {
    private static final String PREFERENCE_NAME = "smart_info_preferences";

    private static final String PREF_KEY_CHANNEL_RESPONSE = "pref_key_channel_response";
    /**
     * Joined with the channel number so each channel gets its own key. For example, channel "12"
     * maps to pref_key_channel_refresh_time_12.
     */
    private static final String PREF_KEY_CHANNEL_REFRESH_TIME_PREFIX = "pref_key_channel_refresh_time_";
    private static final String PREF_KEY_ACTIVITY_AD_RESPONSE = "pref_key_activity_ad_response";
    private static final String PREF_KEY_LAST_UPLOAD_LOG_TIME = "last_upload_log_time";

    /**
     * 全局配置
     */
    private static final String PREF_KEY_CONFIG_RESPONSE = "pref_key_config_response";


    /**
     * 上次退出信息流关闭提示存活时间
     */
    public static final String PREF_KEY_CLICKABLE_TIPS_LAST_ALIVE_DAYS = "clickable_tips_last_alive_days";

    /**
     * 全屏
     */
    public static final String PREF_KEY_FULLSCREEN_TIPS = "fullscreen_tips";


    /**
     * hot words
     */
    public static final String PREF_KEY_HOT_WORDS_RECORD = "hot_words_record";

    public static final String PREF_KEY_HOT_WORDS_CACHE = "hot_words_cache";

    /**
     * 聚合推送记录
     */
    public static final String PREF_KEY_AGGREGATION_RECORD = "aggregation_record";

    /**
     * 上报配置 - 上一次请求完成的时间
     */
    public static final String PREF_KEY_HOST_VERSION_REQ_CFG = "host_version_req_cfg";

    /**
     * 上报频道 - 上一次请求完成的时间
     */
    public static final String PREF_KEY_HOST_VERSION_REQ_CHANNEL = "host_version_req_channel";


    /**
     * 多频道权重计算记录
     */
    public static final String PREF_KEY_MULTI_CHANNEL_WEIGHT_RECORD = "multi_channel_weight_record";



    /**
     * 聚合模式下的当前页面值
     */
    public static final String PREF_KEY_CURRENT_DAY_PAGE = "current_day_page";



    /**
     * 图文视频混合图文的点击次数
     */
    public static final String PREF_KEY_IMG_V_MIXED_CLICK_COUNT = "img_v_mixed_click_count";



    /**
     * 百度CPU联盟用户ID
     */
    public static final String PREF_KEY_BAIDU_CPU_USER_ID = "baidu_cpu_user_id";



    /**
     * 第一次打开检测Cpu频道是否存在
     */
    public static final String PREF_KEY_CPU_FIRST_LOAD = "cpu_first_load";

    /**
     * IP 转地址
     */
    public static final String PREF_KEY_IP_2_REGION = "ip_2_region";


    /**
     * 小视频水晶球展开
     */

    public static final String PREF_KEY_SMALL_VIDEO_CRYSTAL_BALL_EXPAND = "small_video_crystal_ball_expand";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile InfoStreamPreferences sInfoPreferences;

    protected InfoStreamPreferences(Context context) {
        super(context, PREFERENCE_NAME, 0);
    }

    /**
     * Only the first caller's context reaches the constructor, and contexts passed on later calls
     * are ignored. Once the instance exists, callers skip the synchronized block entirely.
     */
    public static InfoStreamPreferences getInstance(Context context) {
        if (null == sInfoPreferences) {
            synchronized (InfoStreamPreferences.class) {
                if (null == sInfoPreferences) {
                    sInfoPreferences = new InfoStreamPreferences(context);
                }
            }
        }
        return sInfoPreferences;
    }

    /**
     * Returns 0 for a channel with no stored time.
     */
    public long getChannelRefreshTime(String channelNo) {
        return getLongPreferences(PREF_KEY_CHANNEL_REFRESH_TIME_PREFIX + channelNo, 0L);
    }

    public long getLastUploadLogTime() {
        return getLongPreferences(PREF_KEY_LAST_UPLOAD_LOG_TIME, 0L);
    }

    /**
     * Each read method falls back to "{}", so before anything is written a caller gets an empty
     * JSON object rather than null.
     */
    public String readActivityAdResponse() {
        return getStringPreferences(PREF_KEY_ACTIVITY_AD_RESPONSE, "{}");
    }

    public String readChannelResponse() {
        return getStringPreferences(PREF_KEY_CHANNEL_RESPONSE, "{}");
    }

    public String readConfigResponse() {
        return getStringPreferences(PREF_KEY_CONFIG_RESPONSE, "{}");
    }

    public void setChannelRefreshTime(String channelNo, long time) {
        setLongPreferences(PREF_KEY_CHANNEL_REFRESH_TIME_PREFIX + channelNo, time);
    }

    public void setLastUploadLogTime(long time) {
        setLongPreferences(PREF_KEY_LAST_UPLOAD_LOG_TIME, time);
    }

    public void writeActivityAdResponse(String response) {
        setStringPreferences(PREF_KEY_ACTIVITY_AD_RESPONSE, response);
    }

    /**
     * Stores the string as given and replaces any earlier response; nothing is parsed or checked
     * here.
     */
    public void writeChannelResponse(String response) {
        setStringPreferences(PREF_KEY_CHANNEL_RESPONSE, response);
    }

    public void writeConfigResponse(String response) {
        setStringPreferences(PREF_KEY_CONFIG_RESPONSE, response);
    }
}
