// Stand-in for the maker's ad library (not available here): loads no ad and answers every request with "nothing loaded".
package com.smart.system.advertisement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.smart.system.advertisement.TTADPackage.TTAdManagerHolder;
import com.smart.system.advertisement.log.AdLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Entry point of the ad library. Settings are ignored and no ad ever fills: feed requests end with
 * empty lists, preloads with false and splash requests with onError, always posted to the main
 * thread.
 */
public class JJAdManager {
    private static final String TAG = "JJAdManager";
    /** Error code of a request that got no ad. */
    private static final String ERROR_NO_AD = "-1";

    private static volatile JJAdManager sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static JJAdManager getInstance() {
        if (sInstance == null) {
            synchronized (JJAdManager.class) {
                if (sInstance == null) {
                    sInstance = new JJAdManager();
                }
            }
        }
        return sInstance;
    }

    /** No ad library runs, so no event is ever counted. */
    public static void setAppStatAgent(AppStatAgent appStatAgent) {
    }

    public void init(Context context, AdSdkConfig config) {
        AdLog.d(TAG, "init (no ad SDK)");
    }

    /**
     * The ad spot config is only logged: there is no ad SDK to hand it to.
     */
    public void initConfigData(Context context, String configJson) {
        AdLog.d(TAG, "initConfigData length:" + (configJson != null ? configJson.length() : 0));
    }

    /**
     * The TT ad SDK stand-in inits at once (it just never fills); the listener, if any, hears true.
     */
    public void initTTAdSdk(Context context, String appId, String appName,
                            TTAdManagerHolder.TTInitSDkListener listener) {
        AdLog.d(TAG, "initTTAdSdk appId:" + appId + ", appName:" + appName);
        TTAdManagerHolder.getInstance().init(context, appId, appName, listener);
    }

    public void initBMobIfNeed(Context context, String appSid, Object unused) {
        AdLog.d(TAG, "initBMobIfNeed appSid:" + appSid + " (no ad SDK)");
    }

    /**
     * Nothing is loaded: both success callbacks get empty lists.
     */
    public void getFeedAdView(Context context, String appId, String posId, int count, boolean showByHost,
                              ADNativeUnifiedListener listener, AdPosition position) {
        AdLog.d(TAG, "getFeedAdView posId:" + posId + ", count:" + count + " -> no ad");
        if (listener == null) {
            return;
        }
        mMainHandler.post(() -> {
            listener.loadAdSuccess(new ArrayList<AdBaseView>());
            listener.loadAdSuccess(new ArrayList<AdBaseData>(), new ArrayList<AdBaseView>());
        });
    }

    /**
     * Nothing is shown: the listener gets onError and the container stays empty.
     */
    public void showSplashAd(Activity activity, String posId, ViewGroup container,
                             LoadSplashListener listener) {
        AdLog.d(TAG, "showSplashAd posId:" + posId + " -> no ad");
        if (listener == null) {
            return;
        }
        mMainHandler.post(() -> listener.onError(ERROR_NO_AD, "no ad: ad SDK not available"));
    }

    public void preLoadFeedAd(Context context, String appId, String posId, int count,
                              PreLoadAdEventListener listener, AdPosition position) {
        AdLog.d(TAG, "preLoadFeedAd posId:" + posId + " -> no ad");
        if (listener == null) {
            return;
        }
        mMainHandler.post(() -> listener.preLoadedAd(false));
    }

    public void onResume(List<String> adPosIds) {
    }

    public void onPause(List<String> adPosIds) {
    }

    public void onDestroy(List<String> adPosIds) {
    }

    public void setOaid(String oaid) {
    }

    public void setCustomSdkController(CustomSdkController controller) {
    }

    public void setBaiduSdkPermController(BaiduSdkPermissionController controller) {
    }

    /**
     * Lets the host count the library's events.
     */
    public interface AppStatAgent {
        void onEvent(Context context, String eventId);

        void onEvent(Context context, String eventId, String label);

        void onEvent(Context context, String eventId, Map<String, String> map);
    }

    public interface ADNativeUnifiedListener {
        default void loadAdSuccess(List<AdBaseView> adViews) {
        }

        default void loadAdSuccess(List<AdBaseData> adData, List<AdBaseView> adViews) {
        }

        default void removeView(AdBaseView adView) {
        }
    }

    public interface PreLoadAdEventListener {
        void preLoadedAd(boolean success);
    }

    public interface LoadSplashListener {
        default void onAdLoaded() {
        }

        default void onError(String code, String message) {
        }

        default void onTimeout() {
        }

        default void onTTAdClick() {
        }

        default void onADExposure() {
        }

        default void onAdSkip() {
        }

        default void onADDismissed() {
        }

        default Intent getSplashCloseIntent() {
            return null;
        }
    }
}
