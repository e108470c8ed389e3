package com.zz.android.todayNews.newscard.item;

/**
 * 视频新闻ViewHolder接口
 */
public interface IVideoViewHolder {
	/**
	 * 检查视频是否可以直接开始播放
	 */
    boolean canPlayDirectly();

	/**
	 * 是否在播放中
	 */
    boolean isVideoPlaying();

	/**
	 * 如果符合播放要求，则开始播放视频
	 */
    void playIfNeed();

	/**
	 * 如果在播放中，则释放视频
	 */
    void releaseVideoIfPlaying();

	/**
	 * 获取当前子项的位置（adapter内部）
	 */
    int getPosition();
	/**
	 * 是否显示提示信息，提示点击视频按钮
	 */
    boolean isClickableTipsShowing();
	  /**
     * 展示视频上的点击的提示信息
     */
    void showClickableTips();

    /**
     * 隐藏视频上的点击的提示信息
     */
    void hideClickableTips();
    
    /**
     * 是否有SmartVideoView获取焦点
     */
    boolean hasSmartVideoViewFocus();
    
    /**
     * 移除底部广告
     */
    void removeBottomAd(boolean useAnim, boolean fromUser);

}
