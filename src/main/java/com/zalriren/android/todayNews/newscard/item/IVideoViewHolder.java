/*
 * Video card holder operations for checking playback and focus, starting or releasing playback,
 * removing the bottom ad and toggling clickable tips.
 */
package com.zalriren.android.todayNews.newscard.item;

/**
 * 视频卡片viewholder接口
 */
public interface IVideoViewHolder {
	/**
	 * 是否可以直接播放
	 */
	boolean canPlayDirectly();

	int getPosition();

	boolean isVideoPlaying();

	void removeBottomAd(boolean onlyIfLessBottom, boolean needAnim);

	boolean hasSmartVideoViewFocus();

	void releaseVideoIfPlaying();

	void playIfNeed();

	boolean isClickableTipsShowing();

	void hideClickableTips();

	void showClickableTips();
}
