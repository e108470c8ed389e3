package com.zalriren.app.todayNews.stats.server.data;

/**
 * 保存SP表 key或者一些客户端统计的服务器参数
 *
 */

public class AppConstants {

    // save imei get from helper
    public static final String USER_KEY_IMEI_FROM_HELPER = "user_key_imei_from_helper";
    // last upload log time
    public static final String USER_KEY_LAST_UPLOAD_LOG_TIME = "user_key_last_upload_log";
    // default upload interval value
    public static final long DEFAULT_UPLOAD_LOG_INTERVAL = 2 * 60 * 60 * 1000L;// 默认2小时上传
    // max logs for one time
    public static final int MAX_COUNT_FOR_ONETIME = 2000;

}
