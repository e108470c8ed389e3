package com.zalriren.app.todayNews;

import android.content.Context;
import android.text.TextUtils;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.JJAdManager;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.CommonUtils;

import java.util.Collections;
import java.util.List;

/**
 * The feed's access to the ad library (JJAdManager): list ads for the ad places of a channel and
 * the life cycle of an ad place id.
 */
public class AdSdKWrapper {
    private static final String TAG = "AdSdKWrapper";
    private static final AdSdKWrapper INSTANCE = new AdSdKWrapper();

    private Boolean mSdkEnable;

    private AdSdKWrapper() {
    }

    public static AdSdKWrapper getInstance() {
        return INSTANCE;
    }

    /**
     * True when the ad library is in the host app. Checked once per process.
     */
    public boolean ADSDKEnable() {
        if (mSdkEnable == null) {
            mSdkEnable = CommonUtils.findClass("com.smart.system.advertisement.JJAdManager");
        }
        return mSdkEnable;
    }

    /**
     * Requests count list ads for adId. The results, possibly empty, come back through callback in
     * whatever thread the ad library uses.
     *
     * @param posId        信息流位置ID
     * @param isShowByHost 广告是否由宿主渲染
     */
    public void loadListAd(Context context, String posId, String adId, int count, boolean isShowByHost,
                           final ListAdCallback callback, AdPosition adPosition) {
        DebugLogUtil.d(TAG, "loadListAd posId:" + posId + ", adId:" + adId + ", count:" + count);
        JJAdManager.getInstance().getFeedAdView(context, posId, adId, count, isShowByHost, new JJAdManager.ADNativeUnifiedListener() {
            @Override
            public void loadAdSuccess(List<AdBaseView> adBaseViews) {
                callback.loadAdSuccess(adBaseViews);
            }

            @Override
            public void removeView(AdBaseView adBaseView) {
                callback.removeView(adBaseView);
            }

            @Override
            public void loadAdSuccess(List<AdBaseData> adBaseDatas, List<AdBaseView> adBaseViews) {
                callback.loadAdSuccess(adBaseDatas, adBaseViews);
            }
        }, adPosition);
    }

    /**
     * Releases the ads of an ad place id. A null or empty id is ignored.
     */
    public void destroy(String adId) {
        if (!TextUtils.isEmpty(adId)) {
            JJAdManager.getInstance().onDestroy(Collections.singletonList(adId));
        }
    }

    /**
     * Resumes the ads of an ad place id. A null or empty id is ignored.
     */
    public void resume(String adId) {
        if (!TextUtils.isEmpty(adId)) {
            JJAdManager.getInstance().onResume(Collections.singletonList(adId));
        }
    }

    /**
     * 列表广告加载回调
     */
    public interface ListAdCallback {
        void loadAdSuccess(List<AdBaseView> adBaseViews);

        void removeView(AdBaseView adBaseView);

        void loadAdSuccess(List<AdBaseData> adBaseDatas, List<AdBaseView> adBaseViews);
    }
}
