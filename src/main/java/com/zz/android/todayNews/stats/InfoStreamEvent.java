/*
 * Holds the int codes used to label info-stream and ad statistics events, numbered in sequence
 * from 8010001 to 8010011. The comment on each constant names the user action it marks, so a new
 * event needs its own unused code.
 */
package com.zz.android.todayNews.stats;

public class InfoStreamEvent {
    public static final int EVENT_INFO_STREAM_REFRESH = 8010001; // 刷新
    public static final int EVENT_INFO_STREAM_EXPOSURE = 8010002; // 曝光
    public static final int EVENT_INFO_STREAM_CLICK = 8010003; // 点击
    public static final int EVENT_INFO_STREAM_SCROLL_VER = 8010004; // 上下滑动
    public static final int EVENT_INFO_STREAM_REQUEST = 8010005; // 请求
    public static final int EVENT_INFO_STREAM_SWITCH = 8010006; // 频道切换
    public static final int EVENT_AD_EXPOSURE = 8010007; // 广告曝光
    public static final int EVENT_AD_CLICK = 8010008; // 广告点击
    public static final int EVENT_APP_DOWNLOAD = 8010009; // 应用下载
    public static final int EVENT_LIST_VIDEO_PLAYING = 8010010; // 列表页视频播放
    public static final int EVENT_INFO_STREAM_CONFIG_REQUEST = 8010011; // 配置请求
}
