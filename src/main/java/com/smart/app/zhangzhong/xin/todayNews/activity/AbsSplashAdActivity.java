/*
 * Base for activities that show a splash ad, either in a separate SplashAdActivity or drawn into a
 * container the subclass supplies, and that pass pause, resume and destroy on to the ad manager.
 * showSplashAd always shows an ad for the "onCreate" scene. For "onNewIntent" it shows one only
 * after more than 30 seconds in the background. When the MobAdManager class is present it starts
 * SplashAdActivity for a result, and the dismissal comes back through onActivityResult. Otherwise
 * SplashAdHelper draws into the container with this activity as listener. Skipped cases call
 * onSplashAdDismiss at once, so subclasses resume the same way whether or not an ad ran.
 */
package com.smart.app.zhangzhong.xin.todayNews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.smart.app.zhangzhong.xin.todayNews.DebugLogUtil;
import com.smart.app.zhangzhong.xin.todayNews.splash.BackgroundTimeChecker;
import com.smart.app.zhangzhong.xin.todayNews.splash.SplashAdHelper;
import com.smart.app.zhangzhong.xin.todayNews.util.CommonUtils2;
import com.smart.system.advertisement.JJAdManager;

import java.util.Arrays;
import java.util.List;

public abstract class AbsSplashAdActivity extends BaseActivity implements SplashAdHelper.SplashAdListener {
    private static String adPosId = "";
    public static int splashRequestCode = 1001;
    public static int splashResultCode = 1001;
    private SplashAdHelper splashAdLoader = new SplashAdHelper();
    /**
     * Built once per instance from adPosId and handed to every JJAdManager lifecycle call below.
     */
    private List<String> adPositionIds = Arrays.asList(adPosId);
    /**
     * Shared by all instances; null means the class lookup has not been done yet, so it runs at
     * most once per process.
     */
    private static Boolean mobAdAvailable;

    protected boolean isMobAdAvailable() {
        if (mobAdAvailable == null) {
            mobAdAvailable = CommonUtils2.classExists("com.heytap.msp.mobad.api.MobAdManager");
        }

        return mobAdAvailable;
    }

    protected boolean showSplashAd(String scene, ViewGroup splashAdRootView) {
        if (splashAdRootView != null) {
            // 30 * 1000 = 30000 ms, that is 30 seconds.
            boolean isBackgroundTimeOut = BackgroundTimeChecker.isBackgroundTimeOut(30 * 1000);
            DebugLogUtil.debug("SplashAd", getPageName() + ".showSplashAd isBackgroundTimeOut:" + isBackgroundTimeOut);
            // Example: scene "onNewIntent" after 10 s in the background is not timed out, so
            // control falls through to onSplashAdDismiss and false is returned.
            if ("onCreate".equals(scene) || (isBackgroundTimeOut && "onNewIntent".equals(scene))) {
                if (isMobAdAvailable()) {
                    Intent intent = new Intent(this, SplashAdActivity.class);
                    intent.putExtra("scene", scene);
                    startActivityForResult(intent, splashRequestCode);
                    // Zero enter and exit animations, so the ad activity replaces this one without
                    // a visible transition.
                    overridePendingTransition(0, 0);
                } else {
                    splashAdLoader.showSplashAd(this, splashAdRootView, scene, adPosId, this);
                }
                return true;
            }
        } else {
            DebugLogUtil.debug("SplashAd", getPageName() + ".showSplashAd splashAdRootView is null");
        }

        // Reached when the root view is null or the scene does not qualify; the dismiss callback
        // runs synchronously, before the false return.
        onSplashAdDismiss(scene);
        return false;
    }

    @Override
    public void onSplashAdDismiss(String scene) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scene is read back from the "scene" extra of the result; a result with other codes
        // or with no data gives no dismiss callback.
        if (requestCode == splashRequestCode && resultCode == splashResultCode && data != null) {
            onSplashAdDismiss(data.getStringExtra("scene"));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JJAdManager.getInstance().onDestroy(adPositionIds);
        splashAdLoader.destroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JJAdManager.getInstance().onPause(adPositionIds);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JJAdManager.getInstance().onResume(adPositionIds);
    }
}
