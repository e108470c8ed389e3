/*
 * Constants for log uploading: how often to upload, the maximum number of records per upload, and
 * the two key names used to store the device id and the time of the last upload.
 */
package com.zz.app.todayNews.stats.server.data;

public class AppConstants {
    /**
     * 2 × 60 × 60 × 1000 = 7,200,000 ms, which is two hours; the L suffix makes the product a
     * long.
     */
    public final static long DEFAULT_UPLOAD_LOG_INTERVAL = 2 * (60 * 60 * 1000L); // 单位：毫秒
    /**
     * The upper bound on records sent in a single upload; a larger backlog needs more than one
     * round.
     */
    public static final int MAX_COUNT_FOR_ONETIME = 2000; //一次最多上传多少条

    public final static String USER_KEY_IMEI_FROM_HELPER = "user_key_imei_from_helper"; //记录imei
    /**
     * The stored value is the time of the last upload, which is meant to be compared against
     * DEFAULT_UPLOAD_LOG_INTERVAL.
     */
    public final static String USER_KEY_LAST_UPLOAD_LOG_TIME = "user_key_last_upload_log"; //记录上传日志的时间戳

}
