/*
 * Abstract FrameLayout base for native ad views that stores one AdViewEventListener for subclasses
 * to notify of clicks and click-removal; the four constructors only forward to FrameLayout.
 */
package com.zalriren.android.todayNews.ui.ad;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class AbsNativeAdView extends FrameLayout {

    public interface AdViewEventListener {

        /**
         * 广告被点击移除事件回调
         */
        void onClickRemoved();

        /**
         * 广告被点击事件回调
         */
        void onAdClick();

    }

    /**
     * Null until setAdViewEventListener is called, so subclasses must check it before notifying;
     * the final setter replaces any earlier listener.
     */
    protected AdViewEventListener mAdViewEventListener;

    public final void setAdViewEventListener(AdViewEventListener adViewEventListener) {
        mAdViewEventListener = adViewEventListener;
    }

    public AbsNativeAdView(@NonNull Context context) {
        super(context);
    }

    public AbsNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AbsNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
