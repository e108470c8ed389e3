/*
 * Holds int constants for card ids: one positive custom video card id and three negative ids for
 * single and styled video cards.
 */
package com.zz.app.todayNews.tt;

public interface TTEntryContentId {
    /**
     * 自定义视频卡片
     */
    int CUSTOM_VIDEO_CARD = 180;

    /**
     * 单视频卡片
     */
    int VIDEO_SINGLE_CARD_4_NEWS = -1;


    /**
     * 视频卡片的样式
     */
    int VIDEO_CARD_14 = -14;
    /**
     * 视频卡片的样式
     */
    int VIDEO_CARD_24 = -24;

}
