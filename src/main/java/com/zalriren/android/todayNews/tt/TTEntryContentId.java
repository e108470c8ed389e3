/*
 * Integer ids for content entry cards, three negative and one positive, shared as interface
 * constants.
 */
package com.zalriren.android.todayNews.tt;

public interface TTEntryContentId {
    /**
     * 头条小视频.
     */
    int VIDEO_SINGLE_CARD_4_NEWS = -1;
    /**
     * 搞笑小视频.
     */
    int VIDEO_CARD_14 = -14;
    /**
     * 热播美女.
     */
    int VIDEO_CARD_24 = -24;
    /**
     * 视频换脸.
     */
    int CUSTOM_VIDEO_CARD = 180;
}
