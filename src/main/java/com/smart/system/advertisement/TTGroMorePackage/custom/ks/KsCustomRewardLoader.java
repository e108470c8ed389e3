/*
 * Adapts the Ks SDK's reward video ad to the mediation base class. load checks the SDK, then on
 * the UI thread parses the slot ID and requests a reward video. The first ad returned is stored in
 * mKsRewardVideoAd and success is reported, with a clamped eCPM when client bidding is on. The
 * stored ad's listener turns playback, click, skip, close and reward events into base class
 * callbacks. isReadyCondition and showAd both read that field, so they depend on a load having
 * stored an ad first, while the lifecycle overrides only log.
 */
package com.smart.system.advertisement.TTGroMorePackage.custom.ks;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.smart.system.advertisement.TTGroMorePackage.custom.gdt.ThreadUtils;
import com.smart.system.advertisement.manager.AdSdkManager;
import com.smart.system.advertisement.log.AdLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class KsCustomRewardLoader extends MediationCustomRewardVideoLoader {

    private static final String TAG = KsCustomRewardLoader.class.getSimpleName();

    /**
     * Written only in onRewardVideoAdLoad; read by isReadyCondition and showAd.
     */
    private KsRewardVideoAd mKsRewardVideoAd;

    /**
     * Bidding type 1 makes onRewardVideoAdLoad pass the ad's eCPM to callLoadSuccess; other values
     * report success without a price.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        Future<MediationConstant.AdIsReadyStatus> submit = ThreadUtils.runOnThreadPool(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                return getRewardReadyStatus();
            }

            public MediationConstant.AdIsReadyStatus getRewardReadyStatus() {
                // Ready needs both a stored ad and isAdEnable returning true, so a loaded ad that
                // the SDK no longer enables is reported not ready.
                if (null != mKsRewardVideoAd && mKsRewardVideoAd.isAdEnable()) {
                    return MediationConstant.AdIsReadyStatus.AD_IS_READY;
                } else {
                    return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
                }
            }

        });
        try {
            // For example, if the pool task finishes in 20 ms its status is returned; if it is
            // still running after 500 ms, get throws TimeoutException, which is caught and
            // printed.
            MediationConstant.AdIsReadyStatus status = submit.get(500, TimeUnit.MILLISECONDS);
            if (status != null) {
                return status;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void load(final Context context, AdSlot adSlot, final MediationCustomServiceConfig serviceConfig) {
        AdLog.debug(TAG, "csjm ks adSlot = " + adSlot);
        AdLog.debug(TAG, "csjm ks serviceConfig = " + serviceConfig);
        // Without the SDK the load is reported as failed with code -1.
        if (!AdSdkManager.getInstance().isKsSdkAvailable()) {
            AdLog.warn(TAG, "未集成KsAdSdk");
            KsCustomRewardLoader.this.callLoadFail(-1, "未集成KsAdSdk");
            return;
        }
        // Unlike the interstitial and splash loaders, this request is started through
        // ThreadUtils.runOnUIThread.
        ThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (KsAdSDK.getLoadManager() != null) {
                    long posId;
                    // A slot ID that Long.parseLong rejects, such as "abc" or null, fails the load
                    // with code -1 before any request is made.
                    try {
                        String adNetworkSlotId = serviceConfig.getADNNetworkSlotId();
                        posId = Long.parseLong(adNetworkSlotId);
                    } catch (Exception e) {
                        KsCustomRewardLoader.this.callLoadFail(-1, "msg");
                        return;
                    }
                    KsScene scene = new KsScene.Builder(posId)
                            .build();
                    KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                        @Override
                        public void onError(int errCode, String errMsg) {
                            KsCustomRewardLoader.this.callLoadFail(errCode, errMsg);
                        }

                        @Override
                        public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> adList) {

                        }

                        @Override
                        public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {
                            // A null or empty list fails the load with code -2.
                            if (adList == null || adList.size() <= 0) {
                                KsCustomRewardLoader.this.callLoadFail(-2, "no data");
                                return;
                            }
                            // Only the first ad in the list is kept.
                            mKsRewardVideoAd = adList.get(0);
                            if (isClientBidding()) {//client bid
                                double cpmPrice = mKsRewardVideoAd.getECPM();
                                // A negative eCPM is raised to 0, so -3.0 is reported as 0.0,
                                // while 8.0 passes through unchanged.
                                if (cpmPrice < 0) {
                                    cpmPrice = 0;
                                }
                                Log.e(TAG, "ecpm:" + cpmPrice);
                                KsCustomRewardLoader.this.callLoadSuccess(cpmPrice);
                            } else {
                                KsCustomRewardLoader.this.callLoadSuccess();
                            }
                            // Events map as follows: click to click, page dismiss to closed, play
                            // end to complete, play error to error, play start to show,
                            // skip-to-end to skipped, and reward verify to reward verify. Step and
                            // extra reward events are not forwarded.
                            mKsRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    KsCustomRewardLoader.this.callRewardVideoAdClick();
                                }

                                @Override
                                public void onPageDismiss() {
                                    KsCustomRewardLoader.this.callRewardVideoAdClosed();

                                }

                                @Override
                                public void onVideoPlayEnd() {
                                    KsCustomRewardLoader.this.callRewardVideoComplete();
                                }

                                @Override
                                public void onVideoPlayError(int i, int i1) {
                                    KsCustomRewardLoader.this.callRewardVideoError();
                                }

                                @Override
                                public void onVideoPlayStart() {
                                    KsCustomRewardLoader.this.callRewardVideoAdShow();
                                }

                                @Override
                                public void onVideoSkipToEnd(long playDuration) {
                                    KsCustomRewardLoader.this.callRewardVideoSkippedVideo();
                                }

                                @Override
                                public void onRewardStepVerify(int taskType, int currentTaskStatus) {

                                }

                                @Override
                                public void onExtraRewardVerify(int extraRewardType) {

                                }

                                @Override
                                public void onRewardVerify() {
                                    // The reward item passed on always reports the reward as
                                    // verified, with amount 0.0 and null custom data.
                                    KsCustomRewardLoader.this.callRewardVideoRewardVerify(new MediationRewardItem() {
                                        @Override
                                        public boolean rewardVerify() {
                                            return true;
                                        }

                                        @Override
                                        public float getAmount() {
                                            return 0.0f;
                                        }

                                        @Override
                                        public String getRewardName() {
                                            return "";
                                        }

                                        @Override
                                        public Map<String, Object> getCustomData() {
                                            return null;
                                        }
                                    });
                                }
                            });
                        }

                    });
                } else {
                    KsCustomRewardLoader.this.callLoadFail(-1, "load manager is null");
                }
            }
        });
    }

    @Override
    public void showAd(Activity context) {
        AdLog.debug(TAG, "csjm ks show");
        // Precondition: a load must already have stored mKsRewardVideoAd; the ad is shown with a
        // null play config.
        mKsRewardVideoAd.showRewardVideoAd(context, null);

    }

    @Override
    public void onDestroy() {
        AdLog.warn("TMe custom", "onDestroy");
    }

    @Override
    public void onResume() {
        AdLog.warn("TMe custom", "onResume");
    }

    @Override
    public void onPause() {
        AdLog.warn("TMe custom", "onPause");
    }

    @Override
    public void receiveBidResult(boolean win, double winPrice, int loseReason, Map<String, Object> adm) {
        // The bid result is passed to the base class first and then logged; no ad state changes
        // here.
        super.receiveBidResult(win, winPrice, loseReason, adm);
        AdLog.debug(TAG, "receiveBidResult");
    }
}
