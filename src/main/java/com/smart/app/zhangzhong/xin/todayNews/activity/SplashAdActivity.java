/*
 * Hosts a splash ad in a bare FrameLayout. SplashAdHelper shows the ad for the scene named in the
 * launch intent, and when it reports dismissal the activity returns that scene to its caller with
 * AbsSplashAdActivity.splashResultCode and finishes. Resume, pause and destroy are forwarded to
 * JJAdManager with the same key list.
 */
package com.smart.app.zhangzhong.xin.todayNews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import com.smart.app.zhangzhong.xin.todayNews.DebugLogUtil;
import com.smart.app.zhangzhong.xin.todayNews.splash.SplashAdHelper;
import com.smart.system.advertisement.JJAdManager;

import java.util.Arrays;
import java.util.List;

public class SplashAdActivity extends BaseActivity implements SplashAdHelper.SplashAdListener {
    private static String defaultScene = "";
    private SplashAdHelper adHelper;
    /**
     * A one-element list holding defaultScene, built once per instance and passed to every
     * JJAdManager lifecycle call.
     */
    private List<String> adKeys = Arrays.asList(defaultScene);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFrame = new FrameLayout(this);
        setContentView(contentFrame);
        Intent intent = getIntent();
        String scene = intent.getStringExtra("scene");
        adHelper = new SplashAdHelper();
        adHelper.showSplashAd(this, contentFrame, scene, "", this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JJAdManager.getInstance().onResume(adKeys);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JJAdManager.getInstance().onPause(adKeys);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ad manager is told first, then the helper releases its own resources.
        JJAdManager.getInstance().onDestroy(adKeys);
        adHelper.destroy();
    }

    @Override
    public void onSplashAdDismiss(String scene) {
        DebugLogUtil.log("SplashAdActivity", "onSplashAdDismiss scene:" + scene);
        Intent data = new Intent();
        data.putExtra("scene", scene);
        setResult(AbsSplashAdActivity.splashResultCode, data);
        finish();
    }

}
