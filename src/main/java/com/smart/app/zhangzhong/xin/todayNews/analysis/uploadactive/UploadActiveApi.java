package com.smart.app.zhangzhong.xin.todayNews.analysis.uploadactive;

import android.support.annotation.IntRange;

import com.smart.app.zhangzhong.xin.todayNews.analysis.UniqueId;

/**
 * 通用的留存上报
 */
public interface UploadActiveApi {
    /**
     * 上报新增或留存
     */
    UploadResult uploadRetention(@IntRange(from = 1, to = 7) int day, UniqueId uniqueId);

    /**
     * 上报活跃
     */
    UploadResult uploadActive(UniqueId uniqueId);

    /**
     * 上报启动
     */
    UploadResult uploadLaunch(UniqueId uniqueId);

    /**
     * 是否支持某个版本号
     */
    boolean isVersionSupported(long versionCode);
}
