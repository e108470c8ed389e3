/*
 * Sends launch, active and retention reports through ActiveUploadCall, each tagged with its own
 * newstype code, and wraps the outcome in an UploadResult. All three public report methods funnel
 * into requestUpload, which builds the call, posts it and catches NetException. A report counts as
 * successful only when the server's return code is 0. Retention days 1 to 7 are turned into
 * newstype codes by toRetentionCode.
 */
package com.smart.app.zhangzhong.xin.todayNews.analysis.uploadactive;

import android.support.annotation.IntRange;

import com.smart.app.zhangzhong.xin.todayNews.DebugLogUtil;
import com.smart.app.zhangzhong.xin.todayNews.analysis.UniqueId;
import com.smart.app.zhangzhong.xin.todayNews.network.BaseRequest;
import com.smart.app.zhangzhong.xin.todayNews.network.NetException;
import com.smart.app.zhangzhong.xin.todayNews.network.api.ActiveUploadCall;

/**
 * 上报接口的实现类
 */
public class UploadActiveApiImpl implements UploadActiveApi {
    private UploadResult requestUpload(UniqueId uniqueId, int newstype) {
        BaseRequest<Integer> reqUploadActiveApi = new ActiveUploadCall(newstype, uniqueId);
        // errorCode stays 0 unless NetException is thrown, and retCode stays -1 in that case, so a
        // network failure yields success false, retCode -1 and the exception's error code.
        int errorCode = 0;
        int retCode = -1;
        try {
            retCode = reqUploadActiveApi.post();
        } catch (NetException e) {
            errorCode = e.getErrorCode();
            DebugLogUtil.debug("UploadActiveUtils", "reqUploadActiveApi NetException:" + e.toString());
        }
        boolean success = (retCode == 0);
        return new UploadResult(success, retCode, errorCode);
    }

    @Override
    public UploadResult uploadLaunch(UniqueId uniqueId) {
        return requestUpload(uniqueId, 101);
    }

    @Override
    public UploadResult uploadRetention(@IntRange(from = 1, to = 7) int day, UniqueId uniqueId) {
        return requestUpload(uniqueId, toRetentionCode(day));
    }

    /**
     * 上报活跃
     */
    @Override
    public UploadResult uploadActive(UniqueId uniqueId) {
        return requestUpload(uniqueId, 1);
    }

    /**
     * 将index日格式化为newstype格式
     */
    private int toRetentionCode(@IntRange(from = 1, to = 7) int day) {
        // Maps day to day + 1, for example day 3 gives 4 and day 7 gives 8; any day outside 1..7
        // gives 0, which is still posted.
        switch (day) {
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
            default:
                return 0;
        }
    }

    /**
     * 是否支持某个版本号
     */
    @Override
    public boolean isVersionSupported(long versionCode) {
        // Accepts every version code at or above the fixed threshold and rejects anything lower.
        return versionCode >= 10_302_004;
    }
}
