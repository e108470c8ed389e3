/*
 * Event-id strings for the Umeng reports, grouped by page and ad type. Reports are keyed by the
 * exact string, so a changed value starts a new series. Several of these values, such as the
 * switch, refresh, slow-button, video and third-party ad ids, also appear as literals inside
 * SmartInfoStatsUtils, so changing a constant here does not change what those methods send.
 */
package com.zz.app.todayNews.stats.umeng;

/**
 * 友盟事件id常量类
 */
public class UmEventId {

    /**
     * The double underscore is part of the id, as in the next two constants.
     */
    public static final String EVENT_AD_CLICK = "smart_info__ad_click"; //广告点击
    public static final String EVENT_AD_EXPOSURE = "smart_info__ad_exposure"; //广告曝光
    public static final String EVENT_APP_DOWNLOAD = "smart_info__app_download"; //广告app下载
    public static final String EVENT_LOAD_AD = "info_load_ad"; //信息流广告拉取到，且注册到adtrack成功

    /*推荐页*/
    public static final String EVENT_FEED_AD = "info_feed_ad"; //feed广告曝光
    public static final String EVENT_REWARD_AD = "info_reward_ad"; //激励式广告曝光
    public static final String EVENT_INTERSTITIAL_AD = "info_interstitial_ad"; //插屏广告曝光
    public static final String EVENT_VIDEO_INTERSTITIAL_AD_IMPRESSION = "info_video_interstitial_ad_exp";/*video插屏*/;
    public static final String EVENT_BANNER_AD = "info_banner_ad"; //横幅广告曝光
    public static final String EVENT_FULL2_AD_EXP = "info_full2_ad_exp"; //二级页插屏广告曝光
    public static final String EVENT_FULL2_LAND_CLICK = "info_full2_land_click"; //二级页插屏跳转落地页

    /*来自百青藤sdk的事件*/
    public static final String EVENT_INFO_STREAM_EXPOSURE = "smart_info_exposure"; //信息流的广告相关曝光
    public static final String EVENT_INFO_STREAM_CLICK = "smart_info_click"; //信息流的广告相关点击
    /**
     * Same value as the literal used by SmartInfoStatsUtils.smart_info_switch.
     */
    public static final String EVENT_INFO_STREAM_SWITCH = "smart_info_switch"; //信息流的频道相关切换
    /**
     * Same value as the literal used by SmartInfoStatsUtils.smart_info_refresh.
     */
    public static final String EVENT_INFO_STREAM_REFRESH = "smart_info_refresh"; //信息流的页面刷新
    /**
     * SmartInfoStatsUtils.smart_info_request_1 sends "smart_info_request_1", which is a different
     * id from this one.
     */
    public static final String EVENT_INFO_STREAM_REQUEST = "smart_info_request"; //信息流请求
    public static final String EVENT_INFO_STREAM_SCROLL_VER = "smart_info_scroll_ver"; //信息流翻页

    public static final String EVENT_INFO_STREAM_CONFIG_REQUEST = "smart_info_config_request"; //第一次信息流页面配置请求
    /**
     * Same value as the literal in SmartInfoStatsUtils.start_news_activity.
     */
    public static final String EVENT_START_INFO_ACTIVITY = "smart_info_start_activity"; //信息流页面启动

    /*cpu视频广告*/
    public static final String EVENT_CPU_VIDEO_AD_CLICK = "smart_info_cpu_video_ad_click"; //cpu视频广告点击
    public static final String EVENT_CPU_VIDEO_AD_IMPRESSION = "smart_info_cpu_video_ad_impression"; //cpu视频广告曝光
    public static final String EVENT_CPU_VIDEO_CONTENT_CLICK = "smart_info_cpu_video_content_click"; //cpu视频内容页点击
    public static final String EVENT_CPU_VIDEO_CONTENT_IMPRESSION = "smart_info_cpu_video_content_impression"; //cpu视频内容页曝光

    /*二级页*/
    public static final String EVENT_AGG_EXP = "info_agg_exp"; //聚合内容曝光
    public static final String EVENT_AGG_CLICK = "info_agg_click"; //聚合内容点击
    public static final String EVENT_AGG_CLOSE = "info_agg_close"; //聚合内容关闭

    public static final String EVENT_DETAIL_FULLBTN_EXP = "info_detail_fullbtn_exp"; //二级页底部广告曝光
    public static final String EVENT_DETAIL_FULLBTN_CLICK = "info_detail_fullbtn_click"; //二级页底部广告点击

    /*新的事件统计*/
    public static final String EVENT_EXC_CPU_DATA_LOADER = "smart_info_exc_cpudataloader"; //数据加载异常回调

    /*新的信息流详情页点击事件和曝光事件*/
    public static final String EVENT_CUSTOM_DETAIL_ITEM_EXPOSURE = "info_custom_detail_item_exp";
    public static final String EVENT_CUSTOM_DETAIL_ITEM_CLICK = "info_custom_detail_item_click";
    public static final String EVENT_CUSTOM_DETAIL_V_MIDDLE_AD_EXPOSURE = "info_custom_detail_v_middle_ad_exp";
    public static final String EVENT_CUSTOM_DETAIL_V_BOTTOM_AD_EXPOSURE = "info_custom_detail_v_bottom_ad_exp";
    public static final String EVENT_CUSTOM_DETAIL_V_PLAY_START = "info_custom_detail_v_play_start";
    public static final String EVENT_CUSTOM_DETAIL_FLOAT_AD_EXPOSURE = "info_custom_detail_float_ad_exp";

    // 二级页全屏按钮
    public static final String EVENT_SLOW_BTN_CLICK = "info_slowbtn_click";
    /**
     * EVENT_SLOW_BTN_CLICK above holds the id that SmartInfoStatsUtils.slow_btn_click sends.
     */
    public static final String EVENT_LIST_FULL_BTN_EXP = "info_list_fullbtn_exp";
    public static final String EVENT_LIST_FULL_BTN_CLICK = "info_list_fullbtn_click";
    /**
     * This constant and the next two match the literals in the paused, complete and playing
     * methods of SmartInfoStatsUtils.
     */
    public static final String EVENT_LIST_VIDEO_PAUSED = "smart_info_video_paused";
    public static final String EVENT_LIST_VIDEO_COMPLETE = "smart_info_video_complete";
    public static final String EVENT_LIST_VIDEO_PLAYING = "smart_info_video_playing";

    public static final String EVENT_VIDEO_CRYSTAL_BALL_IMPRESSION = "smart_info_video_crystal_ball_impression";
    public static final String EVENT_VIDEO_CRYSTAL_BALL_CLICK = "smart_info_video_crystal_ball_click";
    /**
     * This constant and the next match the literals in smart_info_video_direct_play and
     * smart_info_video_bottom_ad_impression.
     */
    public static final String EVENT_VIDEO_DIRECT_PLAY = "smart_info_video_direct_play";
    public static final String EVENT_VIDEO_BOTTOM_AD_IMPRESSION = "smart_info_video_bottom_ad_impression";

    //信息流第三方广告
    public static final String EVENT_TT_NEWS_REQ = "smart_info_tt_news_req"; // 请求第三方sdk
    public static final String EVENT_TT_NEWS_ITEM_CLICK = "smart_info_tt_news_item_click"; //第三方广告列表项点击
    public static final String EVENT_TT_ENTRY_REQ = "smart_info_tt_entry_req"; // 第三方二级页入口请求
    public static final String EVENT_TT_ENTRY_SHOW = "smart_info_tt_entry_show"; // 第三方二级页入口曝光
    public static final String EVENT_TT_ENTRY_CLICK = "smart_info_tt_entry_click"; // 第三方二级页入口点击
    /**
     * This constant and the next three match the show, click, play and video-play helpers in
     * SmartInfoStatsUtils.
     */
    public static final String EVENT_TT_NEWS_AD_SHOW = "smart_info_tt_news_ad_show"; // 第三方广点通信息流广告曝光
    public static final String EVENT_TT_NEWS_AD_CLICK = "smart_info_tt_news_ad_click"; // 第三方广点通信息流广告点击
    public static final String EVENT_TT_NEWS_AD_PLAY = "smart_info_tt_news_ad_play"; // 第三方广点通信息流广告播放
    public static final String EVENT_TT_NEWS_VIDEO_PLAY = "smart_info_tt_news_video_play"; // 第三方广点通信息流广告视频播放


}
