/*
 * Stores info-stream state in one preference file, smart_info_preferences, through a single shared
 * instance built on BasePreferences. Other classes use the public key constants to read and write
 * their own entries with the inherited getters and setters, as LocationManager does for its
 * ip-to-region cache. The private keys are reached only through the typed methods here:
 * per-refresh-type channel timestamps, the last log upload time, and cached channel, activity-ad
 * and config responses kept as JSON text.
 */
package com.zz.android.todayNews;

import android.content.Context;

import com.zz.android.todayNews.common.preference.BasePreferences;

public class InfoStreamPreferences extends BasePreferences {

    private static final String PREFERENCE_NAME = "smart_info_preferences";
    public final static String PREF_KEY_AGGREGATION_RECORD = "aggregation_record";
    public final static String PREF_KEY_HOT_WORDS_CACHE = "hot_words_cache";
    public final static String PREF_KEY_HOT_WORDS_RECORD = "hot_words_record";
    public final static String PREF_KEY_CURRENT_DAY_PAGE = "current_day_page";
    private static final String PREF_KEY_LAST_UPLOAD_LOG_TIME = "last_upload_log_time";
    private static final String PREF_KEY_CHANNEL_REFRESH_TIME_PREFIX = "pref_key_channel_refresh_time_";
    public final static String PREF_KEY_HOST_VERSION_REQ_CHANNEL = "host_version_req_channel";
    private static final String PREF_KEY_CHANNEL_RESPONSE = "pref_key_channel_response";
    private static final String PREF_KEY_ACTIVITY_AD_RESPONSE = "pref_key_activity_ad_response";
    private static final String PREF_KEY_CONFIG_RESPONSE = "pref_key_config_response";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile InfoStreamPreferences sInfoPreferences;
    public final static String PREF_KEY_HOST_VERSION_REQ_CFG = "host_version_req_cfg";
    public final static String PREF_KEY_FULLSCREEN_TIPS = "fullscreen_tips";
    public final static String PREF_KEY_CLICKABLE_TIPS_LAST_ALIVE_DAYS = "clickable_tips_last_alive_days";
    /**
     * 多频道视频tab是否强制展开
     */
    public final static String PREF_KEY_SMALL_VIDEO_CRYSTAL_BALL_EXPAND = "small_video_crystal_ball_expand";
    public final static String PREF_KEY_IMG_V_MIXED_CLICK_COUNT = "img_v_mixed_click_count";
    /**
     * 多频道分栏权重
     */
    public final static String PREF_KEY_MULTI_CHANNEL_WEIGHT_RECORD = "multi_channel_weight_record";

    public static final String PREF_KEY_BAIDU_CPU_USER_ID = "baidu_cpu_user_id";

    public final static String PREF_KEY_IP_2_REGION = "ip_2_region";

    /**
     * cpu流量是否第一次加载
     */
    public final static String PREF_KEY_CPU_FIRST_LOAD = "cpu_first_load";

    protected InfoStreamPreferences(Context context) {
        super(context, PREFERENCE_NAME, 0);
    }

    /**
     * The context from the first call builds the instance; contexts passed in later calls are
     * ignored.
     */
    public static InfoStreamPreferences getInstance(Context pContext) {
        if (sInfoPreferences == null) {
            synchronized (InfoStreamPreferences.class) {
                if (sInfoPreferences == null) {
                    sInfoPreferences = new InfoStreamPreferences(pContext);
                }
            }
        }
        return sInfoPreferences;
    }

    /**
     * The key is the prefix plus the type, so "top_refresh" reads
     * "pref_key_channel_refresh_time_top_refresh"; returns 0 when nothing was stored.
     */
    public long getChannelRefreshTime(String pRefreshType) {
        return getLongPreferences(PREF_KEY_CHANNEL_REFRESH_TIME_PREFIX + pRefreshType, 0L);
    }

    public long getLastUploadLogTime() {
        return getLongPreferences(PREF_KEY_LAST_UPLOAD_LOG_TIME, 0L);
    }

    /**
     * Defaults to "{}", so a caller that parses the text as JSON gets an empty object instead of
     * null when nothing was stored.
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

    /**
     * Uses the same prefix-plus-type key as getChannelRefreshTime, so each refresh type keeps its
     * own timestamp.
     */
    public void setChannelRefreshTime(String pRefreshType, long pTime) {
        setLongPreferences(PREF_KEY_CHANNEL_REFRESH_TIME_PREFIX + pRefreshType, pTime);
    }

    public void setLastUploadLogTime(long pMillisSecond) {
        setLongPreferences(PREF_KEY_LAST_UPLOAD_LOG_TIME, pMillisSecond);
    }

    public void writeActivityAdResponse(String string) {
        setStringPreferences(PREF_KEY_ACTIVITY_AD_RESPONSE, string);
    }

    public void writeChannelResponse(String pJSON) {
        setStringPreferences(PREF_KEY_CHANNEL_RESPONSE, pJSON);
    }

    public void writeConfigResponse(String string) {
        setStringPreferences(PREF_KEY_CONFIG_RESPONSE, string);
    }
}
