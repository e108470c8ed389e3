/*
 * Integer id constants for video card entry content, kept in one interface.
 */
package com.zz.android.todayNews.tt;

public interface TTEntryContentId {

    int VIDEO_SINGLE_CARD_4_NEWS = -1;

    int VIDEO_CARD_14 = -14;

    int VIDEO_CARD_24 = -24;

    int CUSTOM_VIDEO_CARD = 180;
}
