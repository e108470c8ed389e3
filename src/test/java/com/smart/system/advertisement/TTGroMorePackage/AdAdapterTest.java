/*
 * Drives the splash, interstitial and reward adapters, and the draw express ad wrapper, the way
 * the mediation host calls them, under Robolectric. The splash tests load into a real Activity and
 * FrameLayout, then run the main looper so the no-fill answer reaches the listener. After that
 * they check what the adapter did to the activity: views added, activities started, finishing. The
 * loader tests subclass each loader and override callLoadFail to record the code it reports. The
 * last test fakes the SDK draw ad to capture the listener the wrapper registers, then fires that
 * listener's video error by hand.
 */
package com.smart.system.advertisement.TTGroMorePackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.kwad.sdk.api.KsDrawAd;
import com.smart.app.zhangzhong.xin.todayNews.TestUtil;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.TTGroMorePackage.custom.ks.KsCustomInterstitialLoader;
import com.smart.system.advertisement.TTGroMorePackage.custom.ks.KsCustomRewardLoader;
import com.smart.system.advertisement.TTGroMorePackage.custom.ks.KsCustomSplashLoader;
import com.smart.system.advertisement.TTGroMorePackage.custom.ks.KsDrawExpressAd;
import com.smart.system.advertisement.config.AdConfigData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The ad adapters driven as the mediation host drives them: the host and the ad SDKs are stand-ins that fill no
 * request, so every load ends in the adapter's failure callback.
 */
@RunWith(RobolectricTestRunner.class)
public class AdAdapterTest {

    /** Records what the splash adapter tells its listener. */
    private static class SplashListener implements JJAdManager.LoadSplashListener {
        /**
         * A thread-safe list, because callbacks may arrive on a different thread from the one that
         * asserts.
         */
        final List<String> events = new CopyOnWriteArrayList<>();

        @Override
        public void onError(String code, String message) {
            events.add("error:" + code);
        }

        @Override
        public void onAdLoaded() {
            events.add("loaded");
        }

        @Override
        public Intent getSplashCloseIntent() {
            // The intent the adapter starts when it leaves the splash; the resume test looks for
            // its action "close".
            return new Intent("close");
        }
    }

    /**
     * Only adId and the partner slot id are set; every other field keeps its default.
     */
    private static AdConfigData adConfig() {
        AdConfigData config = new AdConfigData();
        config.adId = "splash";
        config.partnerPosId = "887000001";
        return config;
    }

    @Test
    public void groMoreSplashNoFillReachesListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        SplashListener listener = new SplashListener();

        TTGroSplashAd ad = new TTGroSplashAd(activity);
        ad.loadSplashAd(activity, "start", adConfig(), container, listener, true, new AdPosition.Builder().build());
        // The result comes through posted messages, so the main looper must run before the
        // listener has anything.
        ShadowLooper.idleMainLooper();

        // Exactly one event, the error with code 20001; no loaded event precedes it.
        assertEquals("[error:20001]", listener.events.toString());
        // An error only reports: no view, no jump; leaving the page is up to the listener.
        assertEquals(0, container.getChildCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void groMoreSplashJumpHeldWhilePausedRunsOnResume() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TTGroSplashAd ad = new TTGroSplashAd(activity);
        // Same no-fill load as above, this time with a 360 by 640 position.
        ad.loadSplashAd(activity, "start", adConfig(), new FrameLayout(activity), new SplashListener(), true,
                new AdPosition.Builder().setWidth(360).setHeight(640).build());
        ShadowLooper.idleMainLooper();

        // While paused, the adapter holds back the jump to the close intent.
        ad.onPause();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Resume releases the held jump: the close intent starts and the activity finishes.
        ad.onResume();
        assertEquals("close", shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void kuaishouLoadersReportNoFill() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> fails = new CopyOnWriteArrayList<>();
        // Each loader gets its own numeric slot id and a null second argument. Overriding
        // callLoadFail records the failure here instead of passing it on.
        new KsCustomSplashLoader() {
            @Override
            public void callLoadFail(int code, String message) {
                fails.add("splash:" + code);
            }
        }.load(context, null, new MediationCustomServiceConfig("5000001"));
        new KsCustomInterstitialLoader() {
            @Override
            public void callLoadFail(int code, String message) {
                fails.add("interstitial:" + code);
            }
        }.load(context, null, new MediationCustomServiceConfig("5000002"));
        new KsCustomRewardLoader() {
            @Override
            public void callLoadFail(int code, String message) {
                fails.add("reward:" + code);
            }
        }.load(context, null, new MediationCustomServiceConfig("5000003"));

        // Waits for one failure per loader; containsAll below ignores the order in which they
        // arrive.
        TestUtil.waitFor(() -> fails.size() == 3, 5000);
        // On a mismatch, the failure message lists what was actually recorded.
        assertTrue(fails.toString(), fails.containsAll(List.of("splash:40003", "interstitial:40003", "reward:40003")));
    }

    @Test
    public void kuaishouLoaderRefusesBadSlotId() {
        List<String> fails = new CopyOnWriteArrayList<>();
        // The slot id contains a letter and is refused with code -1 and the adapter's own message.
        new KsCustomInterstitialLoader() {
            @Override
            public void callLoadFail(int code, String message) {
                fails.add(code + ":" + message);
            }
        }.load(RuntimeEnvironment.getApplication(), null, new MediationCustomServiceConfig("12a"));

        TestUtil.waitFor(() -> !fails.isEmpty(), 5000);
        assertEquals("[-1:代码位ID不合法]", fails.toString());
    }

    @Test
    public void kuaishouDrawAdMapsTypeRendersAndReportsVideoError() {
        Context context = RuntimeEnvironment.getApplication();
        View drawView = new View(context);
        KsDrawAd.AdInteractionListener[] sdkListener = new KsDrawAd.AdInteractionListener[1];
        // Reports interaction type 1, eCPM 0 and a fixed view. setAdInteractionListener keeps the
        // wrapper's listener in the one-slot array so the test can call it later.
        KsDrawAd ksDrawAd = new KsDrawAd() {
            @Override
            public int getInteractionType() {
                return 1;
            }

            @Override
            public int getECPM() {
                return 0;
            }

            @Override
            public View getDrawView(Context c) {
                return drawView;
            }

            @Override
            public void setAdInteractionListener(AdInteractionListener listener) {
                sdkListener[0] = listener;
            }
        };
        List<String> calls = new CopyOnWriteArrayList<>();
        // The wrapper gets a 320 by 480 size, which it reports back on render success.
        KsDrawExpressAd ad = new KsDrawExpressAd(context, ksDrawAd, 320, 480) {
            @Override
            public void setInteractionType(int type) {
                calls.add("type:" + type);
            }

            @Override
            public void callRenderSuccess(float width, float height) {
                calls.add("render:" + (int) width + "x" + (int) height);
            }

            @Override
            public void callVideoError(int code, String message) {
                calls.add("videoError:" + code);
            }
        };
        ad.render();
        // Calls the listener the wrapper registered, as the SDK would on a playback error.
        sdkListener[0].onVideoPlayError();

        // render passes the SDK's type 1 on as 4 before reporting success at the given size. The
        // playback error then arrives as code 9999.
        assertEquals("[type:4, render:320x480, videoError:9999]", calls.toString());
        // The express view is the SDK's own draw view, not a wrapper around it.
        assertEquals(drawView, ad.getExpressView());
    }
}
