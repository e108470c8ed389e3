/*
 * Holds a shared count limit, two key strings and an upload interval.
 */
package com.zz.android.todayNews.stats.server.data;

public class AppConstants {
    public static final int MAX_COUNT_FOR_ONETIME = 2000;

    public static final String USER_KEY_IMEI_FROM_HELPER = "user_key_imei_from_helper";
    public static final String USER_KEY_LAST_UPLOAD_LOG_TIME = "user_key_last_upload_log";
    /**
     * The product is computed in int and comes to 7,200,000, well inside the int range, before it
     * is widened to long.
     */
    public static final long DEFAULT_UPLOAD_LOG_INTERVAL = 1000 * 60 * 60 * 2;
}
