/*
 * Lists the exact event id strings sent to the analytics backends. Changing a value changes the id
 * that is reported, while renaming a constant does not. Ids use either the smart_info_ or the
 * info_ prefix. SmartInfoStatsUtils reads the request_1, slow button, list video, tt news, direct
 * play and start activity ids from here, while its drama tab event uses a literal id not listed in
 * this class.
 */
package com.zalriren.android.todayNews.stats.umeng;

/**
 * 友盟统计事件id
 */

public class UmEventId {
    // info stream 聚合列表曝光
    public static final String EVENT_INFO_STREAM_EXPOSURE = "smart_info_exposure";
    // info stream 聚合列表点击
    public static final String EVENT_INFO_STREAM_CLICK = "smart_info_click";
    // info stream 聚合列表刷新
    public static final String EVENT_INFO_STREAM_REFRESH = "smart_info_refresh";
    // info stream 聚合列表切换
    public static final String EVENT_INFO_STREAM_SWITCH = "smart_info_switch";
    // info stream 聚合列表请求结果
    public static final String EVENT_INFO_STREAM_REQUEST = "smart_info_request";
    // info stream 聚合列表配置请求
    public static final String EVENT_INFO_STREAM_CONFIG_REQUEST = "smart_info_config_request";
    public static final String EVENT_INFO_STREAM_SCROLL_VER = "smart_info_scroll_ver";
    // info stream 聚合列表请求
    public static final String EVENT_SMART_INFO_REQUEST_1 = "smart_info_request_1";

    // 原生广告曝光
    public static final String EVENT_AD_EXPOSURE = "smart_info__ad_exposure";
    // 广告点击
    public static final String EVENT_AD_CLICK = "smart_info__ad_click";
    // app 下载
    public static final String EVENT_APP_DOWNLOAD = "smart_info__app_download";

    //    文章详情页内广告
    public static final String EVENT_FEED_AD = "info_feed_ad";
    //info_load_ad 启动页广告
    public static final String EVENT_LOAD_AD = "info_load_ad";
    //info_banner_ad 列表Banner广告
    public static final String EVENT_BANNER_AD = "info_banner_ad";
    //  敏感词行为统计
    public static final String EVENT_SENSITIVE_WORDS = "info_sensitive_words";
    //info_interstitial_ad 插屏广告
    public static final String EVENT_INTERSTITIAL_AD = "info_interstitial_ad";
    //info_reward_ad 激励视频
    public static final String EVENT_REWARD_AD = "info_reward_ad";
    //info_start_history 进入历史记录
    public static final String EVENT_START_HISTORY = "info_start_history";
    //info_favorite 收藏按钮
    public static final String EVENT_FAVORITE = "info_favorite";
    //info_start_favorite 进入我的收藏
    public static final String EVENT_START_FAVORITE = "info_start_favorite";
    //info_start_hot_list 进入热榜
    public static final String EVENT_START_HOT_LIST = "info_start_hot_list";

    //info_agg_close 聚合广告关闭
    public static final String EVENT_AGG_CLOSE = "info_agg_close";
    //info_agg_exp 聚合广告曝光
    public static final String EVENT_AGG_EXP = "info_agg_exp";
    //info_agg_click 聚合广告点击
    public static final String EVENT_AGG_CLICK = "info_agg_click";


    /**
     * 全屏落地页点击事件
     */
    public static final String EVENT_FULL2_LAND_CLICK = "info_full2_land_click";
    /**
     * 全屏广告曝光事件
     */
    public static final String EVENT_FULL2_AD_EXP = "info_full2_ad_exp";

    //    v插屏广告曝光
    public static final String EVENT_VIDEO_INTERSTITIAL_AD_IMPRESSION = "info_video_interstitial_ad_exp";

    /**
     * The ids from here to the float ad id share the info_custom_detail_ prefix, and those named
     * EXPOSURE end in _exp in their values.
     */
    public static final String EVENT_CUSTOM_DETAIL_ITEM_CLICK = "info_custom_detail_item_click";

    public static final String EVENT_CUSTOM_DETAIL_ITEM_EXPOSURE = "info_custom_detail_item_exp";
    public static final String EVENT_CUSTOM_DETAIL_V_BTN = "info_custom_detail_v_btn";
    public static final String EVENT_CUSTOM_DETAIL_V_PLAY_START = "info_custom_detail_v_play_start";

    public static final String EVENT_CUSTOM_DETAIL_V_MIDDLE_AD_EXPOSURE = "info_custom_detail_v_middle_ad_exp";

    public static final String EVENT_CUSTOM_DETAIL_V_BOTTOM_AD_EXPOSURE = "info_custom_detail_v_bottom_ad_exp";
    /**
     * The list and detail full-button ids come in click/exp pairs, and their values spell the
     * button as fullbtn.
     */
    public static final String EVENT_LIST_FULL_BTN_CLICK = "info_list_fullbtn_click";
    public static final String EVENT_LIST_FULL_BTN_EXP = "info_list_fullbtn_exp";
    public static final String EVENT_CUSTOM_DETAIL_FLOAT_AD_EXPOSURE = "info_custom_detail_float_ad_exp";
    public static final String EVENT_DETAIL_FULLBTN_CLICK = "info_detail_fullbtn_click";
    public static final String EVENT_DETAIL_FULLBTN_EXP = "info_detail_fullbtn_exp";


    /**
     * The crystal ball pair spells out impression in its values, unlike the _exp ids above.
     */
    public static final String EVENT_VIDEO_CRYSTAL_BALL_CLICK = "smart_info_video_crystal_ball_click";
    public static final String EVENT_VIDEO_CRYSTAL_BALL_IMPRESSION = "smart_info_video_crystal_ball_impression";
    /**
     * Sent by both slow_btn_click overloads with scene, status and cid.
     */
    public static final String EVENT_SLOW_BTN_CLICK = "info_slowbtn_click";

    //聚合列表播放相关
    public static final String EVENT_LIST_VIDEO_PAUSED = "smart_info_video_paused";
    /**
     * The paused, complete and playing ids are sent by the matching smart_info_video_* helpers
     * with the channel fields, the size code as cpKey, and contentType. Playing also adds cp, full
     * and playDur.
     */
    public static final String EVENT_LIST_VIDEO_COMPLETE = "smart_info_video_complete";
    public static final String EVENT_LIST_VIDEO_PLAYING = "smart_info_video_playing";
    /**
     * Sent by smart_info_video_bottom_ad_impression with adId and repeatCount.
     */
    public static final String EVENT_VIDEO_BOTTOM_AD_IMPRESSION = "smart_info_video_bottom_ad_impression";
    public static final String EVENT_TT_ENTRY_SHOW = "smart_info_tt_entry_show";
    public static final String EVENT_TT_ENTRY_REQ = "smart_info_tt_entry_req";
    public static final String EVENT_TT_NEWS_ITEM_CLICK = "smart_info_tt_news_item_click";
    public static final String EVENT_TT_ENTRY_CLICK = "smart_info_tt_entry_click";
    /**
     * Sent by info_tt_news_req, the only tt news event that adds ret and reqNum.
     */
    public static final String EVENT_TT_NEWS_REQ = "smart_info_tt_news_req";
    /**
     * The ad show, ad play, ad click and video play ids are each sent by the info_tt_news_* helper
     * of the same name with the same four channel fields.
     */
    public static final String EVENT_TT_NEWS_AD_SHOW = "smart_info_tt_news_ad_show";
    public static final String EVENT_TT_NEWS_AD_PLAY = "smart_info_tt_news_ad_play";
    public static final String EVENT_TT_NEWS_AD_CLICK = "smart_info_tt_news_ad_click";
    public static final String EVENT_TT_NEWS_VIDEO_PLAY = "smart_info_tt_news_video_play";
    /**
     * Sent by smart_info_video_direct_play.
     */
    public static final String EVENT_VIDEO_DIRECT_PLAY = "smart_info_video_direct_play";
    /**
     * Sent by start_news_activity with scene and pid.
     */
    public static final String EVENT_START_INFO_ACTIVITY = "smart_info_start_activity";

    /**
     * The cpu video ids pair content and ad events, each with an impression and a click id.
     */
    public static final String EVENT_CPU_VIDEO_CONTENT_IMPRESSION = "smart_info_cpu_video_content_impression";
    public static final String EVENT_CPU_VIDEO_CONTENT_CLICK = "smart_info_cpu_video_content_click";
    public static final String EVENT_CPU_VIDEO_AD_IMPRESSION = "smart_info_cpu_video_ad_impression";
    public static final String EVENT_CPU_VIDEO_AD_CLICK = "smart_info_cpu_video_ad_click";
    public static final String EVENT_EXC_CPU_DATA_LOADER = "smart_info_exc_cpudataloader";
}
