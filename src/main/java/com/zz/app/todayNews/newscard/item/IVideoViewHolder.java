/*
 * Declares what a list holder exposes for video autoplay: its position, play checks, play and
 * release, clickable tips and bottom-ad removal.
 */
package com.zz.app.todayNews.newscard.item;

/**
 * 视频自动播放接口方法
 */
public interface IVideoViewHolder {

    int getPosition();

    boolean canPlayDirectly();

    boolean hasSmartVideoViewFocus();

    void playIfNeed();

    void releaseVideoIfPlaying();

    boolean isVideoPlaying();

    boolean isClickableTipsShowing();

    void showClickableTips();

    void hideClickableTips();

    void removeBottomAd(boolean playing, boolean autoPlay);

}
