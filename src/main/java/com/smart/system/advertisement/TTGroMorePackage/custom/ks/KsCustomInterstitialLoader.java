/*
 * Adapts the Ks SDK's interstitial ad to the mediation base class. load first checks that the SDK
 * is present, then on a worker thread parses the slot ID and requests an interstitial. It reports
 * failure or success, with a clamped eCPM price when client bidding is on. The first ad returned
 * is stored in mKsInterstitialAd, and its interaction listener forwards clicks, shows and closes
 * to the base class callbacks. showAd reads that same field, so it has an effect only after a load
 * has stored an ad.
 */
package com.smart.system.advertisement.TTGroMorePackage.custom.ks;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.smart.system.advertisement.TTGroMorePackage.custom.gdt.ThreadUtils;
import com.smart.system.advertisement.manager.AdSdkManager;
import com.smart.system.advertisement.log.AdLog;

import java.util.List;

public class KsCustomInterstitialLoader extends MediationCustomInterstitialLoader {

    private static final String TAG = "TTMediationSDK";
    /**
     * Set only in onInterstitialAdLoad and read by showAd; it stays null until a load returns at
     * least one ad.
     */
    private KsInterstitialAd mKsInterstitialAd;

    /**
     * Bidding type 1 from the base class selects the priced branch in onInterstitialAdLoad, where
     * the ad's eCPM goes to callLoadSuccess; any other value reports success without a price.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public void load(final Context context, AdSlot adSlot, final MediationCustomServiceConfig serviceConfig) {
        // Without the SDK the load is reported as failed and no request is sent.
        if (!AdSdkManager.getInstance().isKsSdkAvailable()) {
            AdLog.warn(TAG, "未集成KsAdSdk");
            callLoadFail(-1, "未集成KsAdSdk");
            return;
        }
        // The SDK request is made off the caller's thread through ThreadUtils.runOnThreadPool, so
        // load returns at once and every result arrives later through callLoadFail or
        // callLoadSuccess.
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // A null load manager also ends the load, reported as a failure.
                if (KsAdSDK.getLoadManager() != null) {
                    long posId;
                    // The slot ID must parse as a decimal long: "10001" becomes 10001L, while
                    // "abc" or null make Long.parseLong throw, which ends the load with code -1
                    // before any request is sent.
                    try {
                        String adNetworkSlotId = serviceConfig.getADNNetworkSlotId();
                        posId = Long.parseLong(adNetworkSlotId);
                    } catch (Exception e) {
                        callLoadFail(-1, "代码位ID不合法");
                        return;
                    }
                    KsScene scene = new KsScene.Builder(posId)
                            .build();
                    AdLog.info(TAG, "KsCustomInterstitialLoader loadInterstitialAd");
                    KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
                        @Override
                        public void onError(int errCode, String errMsg) {
                            AdLog.info(TAG, "KsCustomInterstitialLoader onError   errCode:" + errCode + "  errMsg:" + errMsg);
                            KsCustomInterstitialLoader.this.callLoadFail(errCode, errMsg);
                        }

                        @Override
                        public void onRequestResult(int adNumber) {
                        }

                        @Override
                        public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> adList) {
                            // A null or empty list fails with code -2, which keeps it apart from
                            // the -1 setup failures.
                            if (adList == null || adList.size() <= 0) {
                                AdLog.info(TAG, "KsCustomInterstitialLoader onError   errCode:-2  errMsg:no data");
                                KsCustomInterstitialLoader.this.callLoadFail(-2, "no data");
                                return;
                            }
                            // Only the first ad is kept; any further ads in the list are not used.
                            mKsInterstitialAd = adList.get(0);
                            if (isClientBidding()) {//client bid
                                double cpmPrice = mKsInterstitialAd.getECPM();
                                // A negative eCPM is clamped so the reported price is never below
                                // zero: -5.0 is sent as 0.0, while 12.5 is sent unchanged.
                                if (cpmPrice < 0) {
                                    cpmPrice = 0;
                                }
                                AdLog.info(TAG, "ecpm:" + cpmPrice);
                                AdLog.info(TAG, "KsCustomInterstitialLoader onInterstitialAdLoad  ecpm:" + cpmPrice);
                                KsCustomInterstitialLoader.this.callLoadSuccess(cpmPrice);
                            } else {
                                AdLog.info(TAG, "KsCustomInterstitialLoader onInterstitialAdLoad ");
                                KsCustomInterstitialLoader.this.callLoadSuccess();
                            }
                            // The listener is attached after success has been reported. It
                            // forwards a click as a click and a show as a show, while dismiss,
                            // skip and close each report a closed event; the video callbacks are
                            // left empty.
                            mKsInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    AdLog.info(TAG, "KsCustomInterstitialLoader  onAdClicked");
                                    KsCustomInterstitialLoader.this.callInterstitialAdClick();
                                }

                                @Override
                                public void onPageDismiss() {
                                    AdLog.info(TAG, "KsCustomInterstitialLoader onPageDismiss");
                                    KsCustomInterstitialLoader.this.callInterstitialClosed();
                                }

                                @Override
                                public void onSkippedAd() {
                                    AdLog.info(TAG, "KsCustomInterstitialLoader onSkippedAd");
                                    KsCustomInterstitialLoader.this.callInterstitialClosed();
                                }

                                @Override
                                public void onAdShow() {
                                    AdLog.info(TAG, "KsCustomInterstitialLoader onAdShow");
                                    KsCustomInterstitialLoader.this.callInterstitialShow();
                                }

                                @Override
                                public void onVideoPlayStart() {

                                }

                                @Override
                                public void onVideoPlayEnd() {

                                }

                                @Override
                                public void onVideoPlayError(int i, int i1) {

                                }

                                @Override
                                public void onAdClosed() {
                                    AdLog.info(TAG, "KsCustomInterstitialLoader onAdClosed");
                                    KsCustomInterstitialLoader.this.callInterstitialClosed();
                                }
                            });

                        }

                    });
                } else {
                    callLoadFail(-1, "KsLoadManager is null");
                }
            }
        });
    }

    @Override
    public void showAd(final Activity context) {
        AdLog.debug(TAG, "KsCustomInterstitialLoader 自定义的showAd");
        // Showing is handed to ThreadUtils.runOnUIThreadByThreadPool, and the null check inside
        // makes a show before any successful load do nothing.
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (mKsInterstitialAd != null) {
                    // Each show builds a new play config with sound enabled.
                    KsVideoPlayConfig build = new KsVideoPlayConfig.Builder().videoSoundEnable(true).build();
                    mKsInterstitialAd.showInterstitialAd(context, build);
                }
            }
        });
    }
}
