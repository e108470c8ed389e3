package com.zz.android.todayNews;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.Map;

/**
 * 消息回调
 */
public abstract class SmartInfoEventCallback {
    /**
     * 设置页点击
     */
    public void onClickSetting() {
    }

    /**
     * 视频播放完成回调
     *
     * @param newsId   当前视频Id
     * @param position 视频当前播放位置
     * @param duration 视频总时长
     */
    public void onVideoPlayComplete(String newsId, long position, long duration) {
    }

    /**
     * 落地页内容状态回调
     */
    public void onLpContentStatus(Map<String, Object> lpContentInfo) {
    }

    /**
     * Every hook here has an empty default, so subclasses override only what they need. Unless
     * overridden, this returns null and callers must allow for it.
     */
    @Nullable
    public Bundle getExtra() {
        return null;
    }
}
