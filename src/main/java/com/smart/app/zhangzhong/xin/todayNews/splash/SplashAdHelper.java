package com.smart.app.zhangzhong.xin.todayNews.splash;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smart.app.zhangzhong.xin.todayNews.DebugLogUtil;
import com.smart.system.advertisement.JJAdManager;

/**
 * Shows one splash ad from the ad library in a full-size layer over the given root and reports
 * its end once, whatever the outcome (no fill, error, timeout, skip or close).
 */
public class SplashAdHelper {
    private static final String TAG = "SplashAdHelper";

    public interface SplashAdListener {
        /**
         * The splash is over (or never showed) for the given scene.
         */
        void onSplashAdDismiss(String scene);
    }

    private FrameLayout splashContainer;
    private ViewGroup rootView;
    private SplashAdListener listener;
    private String scene;

    public void showSplashAd(Activity activity, ViewGroup root, String scene, String posId, SplashAdListener listener) {
        // A splash still on screen is ended first, so only one layer exists at a time.
        removeContainer();
        this.rootView = root;
        this.scene = scene;
        this.listener = listener;
        splashContainer = new FrameLayout(activity);
        root.addView(splashContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final FrameLayout container = splashContainer;
        DebugLogUtil.debug(TAG, "showSplashAd scene:" + scene + ", posId:" + posId);
        JJAdManager.getInstance().showSplashAd(activity, posId, container, new JJAdManager.LoadSplashListener() {
            @Override
            public void onError(String code, String message) {
                DebugLogUtil.debug(TAG, "onError " + code + ", " + message);
                dismiss(container);
            }

            @Override
            public void onTimeout() {
                dismiss(container);
            }

            @Override
            public void onAdSkip() {
                dismiss(container);
            }

            @Override
            public void onADDismissed() {
                dismiss(container);
            }
        });
    }

    /**
     * Only the layer still current reports, and only once; destroy drops the layer, so nothing
     * is reported after it.
     */
    private void dismiss(FrameLayout container) {
        if (container != splashContainer) {
            return;
        }
        removeContainer();
        SplashAdListener l = listener;
        listener = null;
        if (l != null) {
            l.onSplashAdDismiss(scene);
        }
    }

    private void removeContainer() {
        if (splashContainer != null && rootView != null) {
            rootView.removeView(splashContainer);
        }
        splashContainer = null;
    }

    public void destroy() {
        removeContainer();
        listener = null;
    }
}
