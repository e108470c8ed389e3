/*
 * Base class for optional event hooks: every method has an empty default body, so subclasses
 * override only the events they need.
 */
package com.zz.app.todayNews;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.Map;

/**
 * SmartInfo相关事件回调
 */
public abstract class SmartInfoEventCallback {
    //视频播放完成事件回调
    public void onVideoPlayComplete(String extraData, long position, long playDuration){}
    //点击设置菜单
   public void onClickSetting(){}
    //内容状态事件回调
    public void onLpContentStatus(Map<String, Object> mapInfo){}

    /**
     * 返回内容一些扩展信息
     */
    @Nullable
    public Bundle getExtra() {
        return null;
    }

}
