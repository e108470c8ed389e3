/*
 * Holds preference keys and limits for stats log uploads: a key for the last upload time, a key
 * for a stored IMEI, the upload interval and a per-batch count cap.
 */
package com.zalriren.android.todayNews.stats.server.data;

/**
 *         应用自定义常量类
 */

public class AppConstants {

    /**
     * SharePerference Key。应用上一次发送Log时间
     */
    public static final String USER_KEY_LAST_UPLOAD_LOG_TIME = "user_key_last_upload_log";

    /**
     * SharePerference Key。IMEI
     */
    public static final String USER_KEY_IMEI_FROM_HELPER = "user_key_imei_from_helper";

    /**
     * 统计上传的时间间隔为7200000
     */
    public static final long DEFAULT_UPLOAD_LOG_INTERVAL = 7200000;

    public static final int MAX_COUNT_FOR_ONETIME = 2000;

}
