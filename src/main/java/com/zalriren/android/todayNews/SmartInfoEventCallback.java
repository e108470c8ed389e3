/*
 * Base callback for the host app. Every hook has an empty default body and getExtra returns null,
 * so a subclass overrides only the events it needs.
 */
package com.zalriren.android.todayNews;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.Map;

public abstract class SmartInfoEventCallback {


    /**
     * 视频播放完成回调
     */
    public void onVideoPlayComplete(String url, long videoDuration, long videoDurationWatched) {

    }

    @Nullable
    public Bundle getExtra() {
        return null;
    }


    public void onClickSetting() {

    }

    public void onLpContentStatus(Map<String, Object> map) {

    }
}
