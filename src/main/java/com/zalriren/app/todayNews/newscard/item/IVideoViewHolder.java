/*
 * Declares the calls a video feed needs from a row holder: its position, playback control and
 * checks, removing the bottom ad, focus state, and showing or hiding the clickable tips.
 */
package com.zalriren.app.todayNews.newscard.item;

/**
 * 视频信息流 实现的接口
 */

public interface IVideoViewHolder {

    int getPosition();

    void playIfNeed();

    boolean canPlayDirectly();

    boolean isVideoPlaying();

    void releaseVideoIfPlaying();

    void removeBottomAd(boolean bottomBanner, boolean notifyChanged);

    boolean hasSmartVideoViewFocus();

    boolean isClickableTipsShowing();

    void showClickableTips();

    void hideClickableTips();
}
