package com.zalriren.app.todayNews;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.Map;

/**
 * <P>新闻事件回调。
 * <p>此回调类是用来封装信息流回调事件的，包括：
 * <p>onClickSetting - 设置点击事件;
 * <p>onVideoPlayComplete - 视频播放完毕;
 * <p>onLpContentStatus - 内容状态;
 *
 * @see #onClickSetting()
 * @see #onVideoPlayComplete(String, long, long)
 * @see #onLpContentStatus(Map)
 */
public abstract class SmartInfoEventCallback {
    /**
     * 自定义的设置按钮，点击回调
     */
    public void onClickSetting() {

    }

    /**
     * 视频播放完毕回调
     *
     * @param videoId            视频的id
     */
    public void onVideoPlayComplete(String videoId, long playDuration, long totalPlayDuration) {

    }

    /**
     * 内容状态回调
     *
     * @param contentClickSession 状态数据
     */
    public void onLpContentStatus(Map<String, Object> contentClickSession) {

    }

    /**
     * 额外信息
     */
    @Nullable
    public Bundle getExtra() {
        // The default is null, so callers must treat extras as absent unless a subclass overrides
        // this.
        return null;
    }

}
