/*
 * Shows a bytedance draw feed ad inside a view. renderAdView inflates an item layout into this
 * view and moves the ad's own view into the layout's container. onDestroy destroys the ad, removes
 * the children and detaches this view. The application constructor delegates down the constructor
 * chain with no attributes, then stores the config and source id.
 */
package com.smart.system.advertisement.TTGroMorePackage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.R;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.log.AdLog;

public class TTGroExpressFeedAdView extends AdBaseView<TTDrawFeedAd> {
    private Context mContext;
    private TTDrawFeedAd mDrawAd;
    private ViewGroup mExpressContainer;
    private boolean mAutoPlay = true;
    boolean mRendered = false;
    boolean mReleased = false;
    boolean mDestroyed = false;

    public TTGroExpressFeedAdView(Context context, AdConfigData adConfigData, String fromId) {
        this(context, null);
        // These fields are set after the chained constructors return, so the super constructor
        // cannot see their values.
        mContext = context;
        mAdConfigData = adConfigData;
        mFromId = fromId;
    }

    public TTGroExpressFeedAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TTGroExpressFeedAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TTGroExpressFeedAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public TTGroExpressFeedAdView renderAdView(TTDrawFeedAd drawAd) {
        mRendered = false;
        setPartnerAd(drawAd);
        mDrawAd = drawAd;
        AdLog.d("TTGroExpressFeedAdView", "renderAdView --> adType=");
        // attachToRoot is true, so the layout becomes a child of this view and the returned view
        // is this view itself; the container is looked up inside it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.listitem_ad_draw_express, this, true);
        mExpressContainer = view.findViewById(R.id.iv_listitem_express);
        View adView = drawAd.getAdView();
        if (adView!=null){
            // A view can have only one parent, so the ad view is detached first; addView would
            // throw if it were still attached elsewhere, for example from an earlier render.
            removeFromParent(adView);
            FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
            mExpressContainer.removeAllViews();
            mExpressContainer.addView(adView,layoutParams);
        }
        return this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onDestroy() {
        AdLog.d("TTGroExpressFeedAdView", "onDestroy");
        mDestroyed = true;
        if (mDrawAd != null) {
            // The ad is destroyed and the field cleared, so a second onDestroy skips this step.
            mDrawAd.destroy();
            mDrawAd = null;
        }
        setOnClickListener(null);
        removeAllViews();
        // Last, this view removes itself from its parent when that parent is a ViewGroup.
        if(getParent() instanceof ViewGroup ){
            ((ViewGroup)getParent()).removeView(this);
        }
    }

    public static void removeFromParent(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }
}
