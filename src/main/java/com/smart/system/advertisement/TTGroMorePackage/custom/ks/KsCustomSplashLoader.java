/*
 * Adapts the Ks SDK's splash ad to the mediation base class in two steps. load checks the SDK,
 * then on a worker thread it stores the context, parses the slot ID and requests a splash ad. It
 * saves the ad in mSplashAd and reports success, with a clamped eCPM when client bidding is on.
 * showAd later builds the ad's view from the stored context's application context, wires its
 * interaction callbacks and places the view in the given container. isReadyCondition also reads
 * mSplashAd, so both it and showAd depend on a load having stored an ad.
 */
package com.smart.system.advertisement.TTGroMorePackage.custom.ks;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.smart.system.advertisement.TTGroMorePackage.custom.gdt.ThreadUtils;
import com.smart.system.advertisement.manager.AdSdkManager;
import com.smart.system.advertisement.log.AdLog;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class KsCustomSplashLoader extends MediationCustomSplashLoader {

    private static final String TAG = "TTMediationSDK";
    /**
     * Set in onSplashScreenAdLoad when the SDK returns a non-null ad; read by isReadyCondition and
     * showAd.
     */
    private KsSplashScreenAd mSplashAd;
    /**
     * Written at the start of each load run, even if that load later fails; showAd uses it to get
     * the context for the ad view.
     */
    private Context mContext;

    /**
     * Bidding type 1 makes onSplashScreenAdLoad report the ad's eCPM with success.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    /**
     * Returns true for bidding type 2; the load path itself tests only the client case.
     */
    public boolean isServerBidding() {
        return getBiddingType() == 2;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        Future<MediationConstant.AdIsReadyStatus> submit = ThreadUtils.runOnThreadPool(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                return getSplashReadyStatus();
            }

            public MediationConstant.AdIsReadyStatus getSplashReadyStatus() {
                // Ready requires a stored ad that the SDK still reports as enabled through
                // isAdEnable.
                if (null != mSplashAd && mSplashAd.isAdEnable()) {
                    return MediationConstant.AdIsReadyStatus.AD_IS_READY;
                } else {
                    return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
                }
            }
        });
        try {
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
        // Without the SDK the load is reported as failed with code -1.
        if (!AdSdkManager.getInstance().isKsSdkAvailable()) {
            AdLog.warn(TAG, "未集成KsAdSdk");
            KsCustomSplashLoader.this.callLoadFail(-1, "未集成KsAdSdk");
            return;
        }
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                mContext = context;
                if (KsAdSDK.getLoadManager() != null) {
                    long posId;
                    // A slot ID that Long.parseLong rejects, for example "abc" or null, fails the
                    // load with code -1 before any request.
                    try {
                        String adNetworkSlotId = serviceConfig.getADNNetworkSlotId();
                        posId = Long.parseLong(adNetworkSlotId);
                    } catch (Exception e) {
                        KsCustomSplashLoader.this.callLoadFail(-1, "代码位ID不合法");
                        return;
                    }
                    KsScene scene = new KsScene.Builder(posId)
                            .build();
                    AdLog.info(TAG, "KsCustomSplashLoader loadSplashScreenAd id:" + posId);
                    KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                        @Override
                        public void onError(int errCode, String errMsg) {
                            AdLog.info(TAG, "KsCustomSplashLoader onError:" + errCode + "  s:" + errMsg);
                            KsCustomSplashLoader.this.callLoadFail(errCode, errMsg);
                        }

                        @Override
                        public void onRequestResult(int adNumber) {
                        }

                        @Override
                        public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                            AdLog.info(TAG, "KsCustomSplashLoader onSplashScreenAdLoad:" + ksSplashScreenAd);
                            if (ksSplashScreenAd != null) {
                                mSplashAd = ksSplashScreenAd;
                                if (isClientBidding()) {//client bid
                                    double cpmPrice = ksSplashScreenAd.getECPM();
                                    // A negative price is clamped to zero: -2.0 becomes 0.0, while
                                    // 6.5 is reported as is.
                                    if (cpmPrice < 0) {
                                        cpmPrice = 0;
                                    }
                                    AdLog.info(TAG, "ecpm:" + cpmPrice);
                                    KsCustomSplashLoader.this.callLoadSuccess(cpmPrice);
                                } else {
                                    KsCustomSplashLoader.this.callLoadSuccess();
                                }
                            } else {
                                KsCustomSplashLoader.this.callLoadFail(-1, "广告为空");
                            }
                        }
                    });
                } else {
                    KsCustomSplashLoader.this.callLoadFail(-1, "KsLoadManager为空");
                }
            }
        });

    }

    @Override
    public void showAd(final ViewGroup container) {
        AdLog.info(TAG, "KsCustomSplashLoader showAd");
        // View creation and container changes go through ThreadUtils.runOnUIThreadByThreadPool;
        // nothing happens unless both a stored ad and a container are present.
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (mSplashAd != null&&container != null) {
                    Context context;
                    if (mContext == null) {
                        context = mContext;
                    } else {
                        // When a context was stored, its application context, not the context
                        // passed to load, is given to getView.
                        Context applicationContext = mContext.getApplicationContext();
                        context = applicationContext;
                    }
                    // Callbacks are attached when the view is made. Click, show start, show end as
                    // dismiss, and skip are forwarded to the base class; show errors are only
                    // logged, and the download tip dialog events are left empty.
                    View view = mSplashAd.getView(context, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            AdLog.info(TAG, "KsCustomSplashLoader ks_自定义adaper_onAdClicked");
                            KsCustomSplashLoader.this.callSplashAdClicked();
                        }

                        @Override
                        public void onAdShowError(int i, String s) {
                            AdLog.info(TAG, "KsCustomSplashLoader ks_自定义adaper-onAdShowError");
                        }

                        @Override
                        public void onAdShowStart() {
                            AdLog.info(TAG, "KsCustomSplashLoader ks_自定义adaper-onAdShowStart");
                            KsCustomSplashLoader.this.callSplashAdShow();
                        }

                        @Override
                        public void onAdShowEnd() {
                            AdLog.info(TAG, "KsCustomSplashLoader ks_自定义adaper-onAdShowEnd");
                            KsCustomSplashLoader.this.callSplashAdDismiss();
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {

                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {

                        }

                        @Override
                        public void onDownloadTipsDialogCancel() {

                        }

                        @Override
                        public void onSkippedAd() {
                            AdLog.info(TAG, "KsCustomSplashLoader ks_自定义adaper-onSkippedAd");
                            KsCustomSplashLoader.this.callSplashAdSkip();
                        }
                    });
                    if (view != null) {
                        // A View can have only one parent and addView throws if it already has
                        // one, so a view handed back still attached elsewhere is detached first.
                        ViewParent parent = view.getParent();
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(view);
                        }
                        // The view is sized to fill the container, and any earlier content of the
                        // container is removed before the view is added.
                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        view.setLayoutParams(lp);
                        container.removeAllViews();
                        container.addView(view);
                    }
                }
            }
        });

    }
}
