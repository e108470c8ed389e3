/*
 * Abstract FrameLayout base for native ad views. It passes each standard constructor through to
 * FrameLayout and holds one listener that subclasses call when the ad is clicked or removed by the
 * user.
 */
package com.zalriren.app.todayNews.ui.ad;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class AbsNativeAdView extends FrameLayout
{
    public AbsNativeAdView(@NonNull Context context)
    {
        super(context);
    }

    public AbsNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AbsNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument FrameLayout constructor exists only from API level 21.
     */
    public AbsNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Callbacks a subclass fires: onAdClick when the ad is clicked, and onClickRemoved when the
     * user removes it.
     */
    public interface AdViewEventListener{
        void onAdClick();
        void onClickRemoved();
    }
    protected AdViewEventListener mAdViewEventListener;
    /**
     * Final so subclasses cannot change how the listener is stored; passing null clears it, so
     * subclasses must null-check mAdViewEventListener before calling it.
     */
    public final void setAdViewEventListener(AdViewEventListener adViewEventListener){
        mAdViewEventListener = adViewEventListener;
    }
}
