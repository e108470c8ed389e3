/*
 * Wraps one loaded Ks draw ad as an express draw ad for the mediation base class. The constructor
 * maps the SDK's interaction type, records the size and the optional bid price, and forwards the
 * ad's show, click and video events to base class callbacks. render must run before getExpressView
 * returns a view, because mView is set only there; onDestroy drops the ad reference.
 */
package com.smart.system.advertisement.TTGroMorePackage.custom.ks;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.draw.MediationCustomDrawAd;
import com.kwad.sdk.api.KsDrawAd;
import com.smart.system.advertisement.log.AdLog;

public class KsDrawExpressAd extends MediationCustomDrawAd {

    private static final String TAG = KsDrawExpressAd.class.getSimpleName();
    private KsDrawAd mKsDrawAd;
    private View mView;
    private Context mContext;
    private int mWidth;
    private int mHeight;

    public KsDrawExpressAd(Context context, final KsDrawAd ksDrawAd, int drawWidth, int drawHeight) {
        mKsDrawAd = ksDrawAd;
        mWidth = drawWidth;
        mHeight = drawHeight;
        // Interaction type 1 maps to 4, 2 maps to 3, and any other value maps to -1.
        if (ksDrawAd.getInteractionType() == 1) {
            setInteractionType(4);
        } else if (ksDrawAd.getInteractionType() == 2) {
            setInteractionType(3);
        } else {
            setInteractionType(-1);
        }
        setExpressAd(true);
        // Only the application context is kept; a null context leaves mContext null.
        if (context != null) {
            mContext = context.getApplicationContext();
        }
        // With client bidding, the ad's eCPM is set as the bid price unchanged.
        if (isClientBidding()) {
            setBiddingPrice(ksDrawAd.getECPM());
        }

        mKsDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {

            @Override
            public void onAdClicked() {
                KsDrawExpressAd.this.callAdClick();

            }

            @Override
            public void onAdShow() {
                KsDrawExpressAd.this.callAdShow();
            }

            @Override
            public void onVideoPlayError() {
                // Play errors are reported with the fixed code 9999 and the message "error", since
                // this SDK callback carries no details.
                KsDrawExpressAd.this.callVideoError(9999, "error");
                AdLog.warn(TAG, "draw Ks --- onVideoPlayError。。。。");
            }

            @Override
            public void onVideoPlayStart() {
                KsDrawExpressAd.this.callVideoStart();
            }

            @Override
            public void onVideoPlayPause() {
                KsDrawExpressAd.this.callVideoPause();
            }

            @Override
            public void onVideoPlayResume() {
                KsDrawExpressAd.this.callVideoResume();
            }

            @Override
            public void onVideoPlayEnd() {
                KsDrawExpressAd.this.callVideoCompleted();
                AdLog.warn(TAG, "draw Ks --- onVideoPlayEnd。。。。");
            }


        });
    }

    @Override
    public View getExpressView() {
        return mView;
    }

    @Override
    public void onDestroy() {
        mKsDrawAd = null;
    }

    @Override
    public void render() {
        // A new view is fetched on each render, and the width and height given to the constructor
        // are reported as the rendered size.
        mView = mKsDrawAd.getDrawView(mContext);
        KsDrawExpressAd.this.callRenderSuccess(mWidth, mHeight);
    }
}
