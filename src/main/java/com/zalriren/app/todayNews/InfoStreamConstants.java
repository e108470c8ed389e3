/*
 * Collects shared constants for the info-stream code: log and statistics tags, config paths,
 * action suffixes, APK download values, timing and count limits, network conditions, news item
 * flags, container types, refresh-type labels and manifest meta-data keys. All of them are
 * compile-time constants except the orange color, which Color.parseColor computes when the class
 * loads.
 */
package com.zalriren.app.todayNews;

import android.graphics.Color;

public class InfoStreamConstants {

    public static final String PATH_SEPARATOR = "/";

    public static final String INFO_STREAM_STATISTICS_TAG = "Smart_InfoStream_Sdk_1032003";//统计埋点的 id
    public static final String INFO_STREAM_TAG_NAME = "Smart_InfoStream_Sdk";
    public static final String INFO_STREAM_LIBRARY_NAME = "SmartInfo";
    public static final String INFO_STREAM_ENVIRONMENT_CONFIG = "Smart_System_Environment_Config";
    /**
     * Joins the directory and file name with the separator, giving
     * "Smart_System_Environment_Config/Smart_InfoStream_SDK_test".
     */
    public static final String TESTING_ENVIRONMENT_FILE_NAME = INFO_STREAM_ENVIRONMENT_CONFIG + PATH_SEPARATOR + "Smart_InfoStream_SDK_test";
    public static final String ACTION_VIEW_SUFFIX = ".smart.system.info.action.VIEW";
    public static final String ACTION_ALARM_REQUEST_CONFIG_SUFFIX = ".smart.system.info.action.ALARM_REQUEST_CONFIG";
    public static final String DOWNLOAD_APP_SUFFIX = ".apk";
    public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * Computed as 5 × 60 × 1000 = 300000 milliseconds.
     */
    public static final long DEFAULT_RETRY_CYCLE_WHILE_FAILED = 5 * 60 * 1000;//重试周期 5 分钟。
    /**
     * 21 × 1000 = 21000 milliseconds.
     */
    public static final int WAIT_TIME = 21 * 1000;
    public static final int COUNT = 20;
    public static final int ENABLE = 1;//enable
    public static final int DISABLE = 0;//disable
    /**
     * The three values below are mutually exclusive modes; each inline note gives that mode's
     * meaning.
     */
    public static final int NET_CONDITION_WIFI_ONLY = 0;//wifi only
    public static final int NET_CONDITION_AVAILABLE = 1;//wifi+g
    public static final int NET_CONDITION_IGNORE = 2;//no-matter
    /**
     * Height divided by width, so a holder 1080 pixels wide is about 601.6 pixels high.
     */
    public static final float HOLDER_HEIGHT_WIDTH_PERCENT = 0.557047f;//Holder 高宽比.
    public static final int COLORE_ORANGE = Color.parseColor("#EE9647");
    /**
     * Separates ordinary content items (0) from ad items (1).
     */
    public static final int NEWS_BEAN_FLAG_CONTENT = 0;
    public static final int NEWS_BEAN_FLAG_AD = 1;

    /**
     * Download-style codes for ad items; the first two differ only in whether a download hint is
     * shown.
     */
    public static final int NEWS_BEAN_FLAG_AD_APP_DOWNLOAD__NOT_HINT = 0;//可下载
    public static final int NEWS_BEAN_FLAG_AD_APP_DOWNLOAD_HINT = 1;//可下载并提示下载
    public static final int NEWS_BEAN_FLAG_AD_APP_DOWNLOAD = 2;//普通下载
    public static final int NEWS_BEAN_FLAG_AD_APP_DOWNLOAD_GDT = 3;//广点通下载

    // 分栏容器类型
    public static final int CARD_CONTAINER_TYPE_CARDCONTAINER = 1;// cardContainer
    public static final int CARD_CONTAINER_TYPE_MULTICHANNEL = 2;// multi channel

    /**
     * Text labels naming what triggered a refresh.
     */
    public static final String REFRESH_TYPE_TOP_PULL = "top_refresh";
    public static final String REFRESH_TYPE_BOTTOM_PULL = "bottom_pull";
    public static final String REFRESH_TYPE_CLICK = "click_refresh";
    public static final String REFRESH_TYPE_CHANNEL = "channel_refresh";
    public static final String REFRESH_TYPE_ENTER = "enter_refresh";
    public static final String REFRESH_TYPE_CLICK_BTN = "click_btn_refresh";
    public static final String REFRESH_TYPE_NETWORK = "network_refresh";
    public static final String REFRESH_TYPE_BACK = "back_refresh";
    public static final String REFRESH_TYPE_BOTTOM_COUNT = "count_refresh";

    @Deprecated
    public static final String MANIFEST_APP_ID_KEY = "APP_ID_FOR_SMART_LIBS";//Manifest application 节点下 meta 信息的 key ，该方案已弃用
    @Deprecated
    public static final String MANIFEST_CHANNEL_KEY = "CHANNEL_FOR_SMART_LIBS";//Manifest application 节点下 meta 信息的 key ，该方案已弃用
    public static final String MANIFEST_DOMAIN_KEY = "DOMAIN_FOR_SMART_LIBS";//Manifest application 节点下 meta 信息中 domain 配置的 key

}
