/*
 * Loads a GroMore splash ad through the bytedance SDK and places its view in the host container.
 * It reports request, load result, exposure, click and close events, and forwards them to the load
 * listener. The ad is sized from the given position or, failing that, the screen. When the SDK
 * times out, or the ad is skipped or its countdown ends, goToMain starts the listener's close
 * intent and, if finishAfterJump, finishes the activity. onPause and onResume gate that jump:
 * while paused, goToMain does nothing, and the next resume performs it. The callbacks read the
 * activity, config and container that loadSplashAd stores, and onDestroy clears the listener and
 * the container.
 */
package com.smart.system.advertisement.TTGroMorePackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.MainThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.smart.system.advertisement.AdLifecycleBase;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.log.AdLog;
import com.smart.system.advertisement.report.AdStatsReporter;
import com.smart.system.advertisement.util.display.DimensionUtils;
import com.smart.system.advertisement.util.screen.ScreenUtils;
import com.smart.system.advertisement.util.store.AdCountStore;

public class TTGroSplashAd  extends AdLifecycleBase{
    private Activity activity;
    boolean adClicked = false;
    String fromId;
    AdConfigData adConfig;
    ViewGroup splashContainer;
    /**
     * Set by onPause and read by onResume, which then calls goToMain; nothing in this class sets
     * it back to false.
     */
    private boolean forceGoMain = false;/* if force go main */
    /**
     * True between onPause and the next onResume or onDestroy; while it is true, goToMain returns
     * before starting or finishing anything.
     */
    private boolean unresponsive = false;/* if state is unresponsive */
    /**
     * Stays true until loadSplashAd overwrites it; when false, the splash activity stays open
     * after the close intent is started.
     */
    private boolean finishAfterJump = true;
    private TTAdNative adNative;

    public TTGroSplashAd(Context context) {
        // Created once per instance and used by loadSplashAd; onDestroy sets it to null.
        adNative = TTAdSdkHolder.get().createAdNative(context);
    }

    /**
     * jump to the main activity and finish the splash activity if needed
     */
    final void goToMain() {
        if(unresponsive) {
            //out of life control, ignore
            AdLog.d("TTGroSplashAd","shouldJump Unresponsive state");
            return;
        }
        // startMainActivity does nothing when the listener field or the activity is null, for
        // example after onDestroy, but the finish below still runs in that case.
        startMainActivity(activity,listener);
        if(activity !=null && finishAfterJump) {
            activity.finish();
        }
    }

    public void loadSplashAd(final Activity activity, String fromId, final AdConfigData adConfig, ViewGroup splashContainer,
                             final JJAdManager.LoadSplashListener listener,boolean finishAfterJump,AdPosition position) {
        // A position width of 320 dp becomes 320 dp converted to device pixels, while a width of 0
        // or less falls back to the full screen width; height is handled the same way.
        int w = position.getWidth() > 0 ?  DimensionUtils.dp2px(activity ,position.getWidth()) : ScreenUtils.getScreenWidth(activity);
        int h = position.getHeight() > 0 ? DimensionUtils.dp2px(activity ,position.getHeight()) : ScreenUtils.getScreenHeight(activity);
        // These fields are stored before the request because the SDK callbacks and the lifecycle
        // methods read them; adClicked is reset for the new ad.
        this.finishAfterJump = finishAfterJump;
        adClicked = false;
        this.activity = activity;
        this.splashContainer = splashContainer;
        this.listener = listener;
        this.fromId = fromId;
        this.adConfig = adConfig;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adConfig.partnerPosId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(w,h)
                .build();
        AdLog.d("TTGroSplashAd", "loadSplashAd -> w="+w +"h="+h);
        // The timeout check and the request report are issued before the SDK call, so they cover
        // the whole load.
        startTimeoutCheck();
        AdStatsReporter.reportRequest(activity, this.adConfig, this.fromId, 3);
        this.listener = listener;
        // The callbacks below use the listener parameter captured here, not the field, so clearing
        // the field in onDestroy does not reach them.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int i, String s) {
                AdLog.d("TTGroSplashAd", String.format("onError -> code= %d, msg= %s", i, s));
                AdStatsReporter.reportLoadResult(activity, TTGroSplashAd.this.adConfig, TTGroSplashAd.this.fromId,
                        false,
                        i,
                        s,
                        getReportExtra());
                // A load error is reported and forwarded without any jump to main, so the listener
                // decides what follows a failure.
                listener.onError(i+"",s);
                if (AdLog.isDebug()) {
                    Toast.makeText(activity, "请求gromore开屏失败", Toast.LENGTH_LONG).show();
                }
            }

            @MainThread
            @Override
            public void onTimeout() {
                AdLog.d("TTGroSplashAd", "onTimeout");
                // On SDK timeout the jump happens first; the failure is then reported with code 0
                // before the listener is told.
                goToMain();
                AdStatsReporter.reportLoadResult(activity, TTGroSplashAd.this.adConfig, TTGroSplashAd.this.fromId,
                        false,
                        0,
                        "timeout",
                        getReportExtra());
                listener.onTimeout();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd screnSplashAd) {
                AdLog.d("TTGroSplashAd", "onSplashAdLoad ->");
                // A null ad counts as no fill: it is reported as a code 0 failure and passed to
                // onError without a jump.
                if(screnSplashAd == null){
                    AdStatsReporter.reportLoadResult(activity, TTGroSplashAd.this.adConfig, TTGroSplashAd.this.fromId,
                            false,
                            0,
                            "no data",
                            getReportExtra());
                    listener.onError("无广告","wuguanggao");
                    return;
                }
                if (AdLog.isDebug()) {
                    Toast.makeText(activity, "请求gromore开屏成功", Toast.LENGTH_LONG).show();
                }
                final View view = screnSplashAd.getSplashView();
                // The view is attached only if the SDK returned one, the container still exists
                // (onDestroy sets it to null) and the activity is not finishing; otherwise the
                // else branch reports code -101.
                if (view != null && TTGroSplashAd.this.splashContainer != null && !activity.isFinishing()) {

                    AdStatsReporter.reportLoadResult(activity, TTGroSplashAd.this.adConfig, TTGroSplashAd.this.fromId,
                            true,
                            0,
                            "success",
                            getReportExtra());
                    // Clearing the container first means a repeated load leaves only one splash
                    // view in it.
                    TTGroSplashAd.this.splashContainer.removeAllViews();
                    TTGroSplashAd.this.splashContainer.addView(view);
                    //设置开屏广告交互监听
                    listener.onAdLoaded();
                    screnSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            AdLog.d("TTGroSplashAd", "onAdClicked");
                            AdStatsReporter.reportClick(activity, TTGroSplashAd.this.adConfig, TTGroSplashAd.this.fromId);
                            listener.onTTAdClick();
                            adClicked = true;
                        }
                        @Override
                        public void onAdShow(View view, int type) {
                            AdLog.d("TTGroSplashAd", "onAdShow");
                            handler.removeMessages(100000001);
                            AdStatsReporter.recordShow();
                            AdStatsReporter.reportExposure(activity, TTGroSplashAd.this.adConfig, TTGroSplashAd.this.fromId);
                            listener.onADExposure();
                            // Stores the show time and bumps the counter kept for this adId: a
                            // stored count of 2 becomes 3.
                            AdCountStore.getInstance(activity.getApplicationContext()).setLastShowTime(System.currentTimeMillis());
                            AdCountStore.getInstance(activity.getApplicationContext())
                                    .setShowCount(AdCountStore.getInstance(activity.getApplicationContext()).getShowCount(TTGroSplashAd.this.adConfig.adId)+1,TTGroSplashAd.this.adConfig.adId);
                        }
                        @Override
                        public void onAdSkip() {
                            AdLog.d("TTGroSplashAd", "onAdSkip");
                            // Skip and countdown end both go to main first; reportClose gets 2 for
                            // a skip and 1 for a countdown end.
                            goToMain();
                            AdStatsReporter.reportClose(activity, TTGroSplashAd.this.adConfig, TTGroSplashAd.this.fromId, 2);
                            listener.onAdSkip();
                        }
                        @Override
                        public void onAdTimeOver() {
                            AdLog.d("TTGroSplashAd", "onAdTimeOver");
                            goToMain();
                            AdStatsReporter.reportClose(activity, TTGroSplashAd.this.adConfig, TTGroSplashAd.this.fromId, 1);
                            listener.onADDismissed();
                        }
                    });
                }else {
                    AdLog.d("TTGroSplashAd", String.format("onError -view = null && splashContainer = null && activity.isFinishing()"));
                    AdStatsReporter.reportLoadResult(activity, TTGroSplashAd.this.adConfig, TTGroSplashAd.this.fromId,
                            false,
                            -101,
                            "other",
                            getReportExtra());
                    listener.onError("-101", "onError -view = null && splashContainer = null && activity.isFinishing()");
                }
            }
        });
    }

    @Override
    public void operateTimeOutJump() {
        AdLog.d("TTGroSplashAd", String.format("operateTimeOutJump --> mForceGoMain= %b, mUnresponsive= %b",forceGoMain,unresponsive));
        AdStatsReporter.reportLoadResult(activity, adConfig,fromId,
                false,
                -101,
                "timeout_exception",
                getReportExtra());
    }

    private void startMainActivity(Activity activity,JJAdManager.LoadSplashListener listener) {
        AdLog.d("TTGroSplashAd", "startMainActivity");
        if(listener == null){
            return;
        }
        if(activity==null){
            return;
        }
        // The destination comes from the listener, and a null intent starts nothing, though
        // goToMain may still finish the activity.
        Intent splashOverIntent = listener.getSplashCloseIntent();
        if(splashOverIntent != null){
            activity.startActivity(splashOverIntent);
        }
    }

    @Override
    public void onResume() {
        AdLog.d("TTGroSplashAd", String.format("onResume --> mForceGoMain= %b, mUnresponsive= %b",forceGoMain,unresponsive));
        // unresponsive is cleared before the check so that goToMain can proceed, and a jump
        // skipped while paused is carried out here.
        unresponsive = false;
        if(forceGoMain){
            goToMain();
        }
        AdLog.d("TTGroSplashAd", String.format("onPause --> mForceGoMain= %b, mUnresponsive= %b",forceGoMain,unresponsive));
    }

    @Override
    public void onPause() {
        AdLog.d("TTGroSplashAd", String.format("onPause --> mForceGoMain= %b, mUnresponsive= %b",forceGoMain,unresponsive));
        // With both flags set, a skip or countdown end that arrives in the background cannot
        // navigate, and the next onResume does it instead.
        forceGoMain = true;
        unresponsive = true;
        AdLog.d("TTGroSplashAd", String.format("onPause --> mForceGoMain= %b, mUnresponsive= %b",true,unresponsive));
    }

    @Override
    public void onDestroy() {
        AdLog.d("TTGroSplashAd","onDestroy -->");
        // Clearing the listener field makes later goToMain calls start nothing, and clearing
        // splashContainer sends a late onSplashAdLoad into the -101 branch.
        unresponsive = false;
        if(listener != null){
            listener = null;
        }
        adNative = null;
        if(splashContainer != null){
            splashContainer.removeAllViews();
            splashContainer = null;
        }
    }
}
