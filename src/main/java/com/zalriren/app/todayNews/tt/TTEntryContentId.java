/*
 * Integer ids for entry content types: the three built-in video card styles are negative, and the
 * custom video card is 180.
 */
package com.zalriren.app.todayNews.tt;

public interface TTEntryContentId {

    /**
     * 视频和咨询混排
     */
    int VIDEO_SINGLE_CARD_4_NEWS = -1;

    /**
     * 看视频赚钱(简介样式)
     */
    int VIDEO_CARD_14 = -14;

    /**
     * 看视频赚钱(DouYin样式)
     */
    int VIDEO_CARD_24 = -24;

    /**
     * 自定义视频Id
     */
    int CUSTOM_VIDEO_CARD = 180;
}
