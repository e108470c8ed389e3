package com.zalriren.android.todayNews.stats;

/**
 * 信息流事件ID。
 */
public class InfoStreamEvent {

    /**
     * 刷新
     */
    public static final int EVENT_INFO_STREAM_REFRESH = 8010001;

    /**
     * 信息流内容曝光
     */
    public static final int EVENT_INFO_STREAM_EXPOSURE = 8010002;

    /**
     * 信息流内容点击
     */
    public static final int EVENT_INFO_STREAM_CLICK = 8010003;

    /**
     * 上下滑动行为
     */
    public static final int EVENT_INFO_STREAM_SCROLL_VER = 8010004;

    /**
     * 信息流请求
     */
    public static final int EVENT_INFO_STREAM_REQUEST = 8010005;

    /**
     * 频道切换
     */
    public static final int EVENT_INFO_STREAM_SWITCH = 8010006;

    /**
     * 信息流广告曝光
     */
    public static final int EVENT_AD_EXPOSURE = 8010007;

    /**
     * 信息流广告点击
     */
    public static final int EVENT_AD_CLICK = 8010008;

    /**
     * app 下载
     */
    public static final int EVENT_APP_DOWNLOAD = 8010009;

    /**
     * 列表视频自动播放
     */
    public static final int EVENT_LIST_VIDEO_PLAYING = 8010010;

    /**
     * 信息流配置请求
     */
    public static final int EVENT_INFO_STREAM_CONFIG_REQUEST = 8010011;

}
