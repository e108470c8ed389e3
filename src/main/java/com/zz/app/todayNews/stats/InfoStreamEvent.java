/*
 * Integer identifiers for info-stream statistics events: refresh, exposure, item click, vertical
 * scroll, request, switch, ad exposure and click, app download, list video playback and config
 * request.
 */
package com.zz.app.todayNews.stats;

/**
 * Holds constants only. The eleven ids are distinct and run consecutively, and each comment names
 * the event in the app's language.
 */
public class InfoStreamEvent {
    /**
     * 快讯刷新事件
     */
    public static final int EVENT_INFO_STREAM_REFRESH = 8010001;
    /**
     * 快讯初始曝光
     */
    public static final int EVENT_INFO_STREAM_EXPOSURE = 8010002;
    /**
     * 快讯条目点击
     */
    public static final int EVENT_INFO_STREAM_CLICK = 8010003;
    /**
     * 快讯垂直滚动
     */
    public static final int EVENT_INFO_STREAM_SCROLL_VER = 8010004;
    /**
     * 快讯请求发起
     */
    public static final int EVENT_INFO_STREAM_REQUEST = 8010005;
    /**
     * 快讯切换事件
     */
    public static final int EVENT_INFO_STREAM_SWITCH = 8010006;
    /**
     * 广告曝光事件
     */
    public static final int EVENT_AD_EXPOSURE = 8010007;
    /**
     * 广告点击事件
     */
    public static final int EVENT_AD_CLICK = 8010008;
    /**
     * 应用下载事件
     */
    public static final int EVENT_APP_DOWNLOAD = 8010009;
    /**
     * 视频播放列表播放事件
     */
    public static final int EVENT_LIST_VIDEO_PLAYING = 8010010;

    /**
     * 快讯配置请求发起
     */
    public static final int EVENT_INFO_STREAM_CONFIG_REQUEST = 8010011;
}
