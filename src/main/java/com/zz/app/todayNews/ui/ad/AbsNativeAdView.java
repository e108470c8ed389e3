/*
 * Base FrameLayout for native ad views, holding one AdViewEventListener that subclasses can notify
 * about ad clicks and user removal. The four constructors only pass through to FrameLayout. The
 * listener stays null until setAdViewEventListener is called, and that setter is final, so
 * subclasses cannot change how it is stored.
 */
package com.zz.app.todayNews.ui.ad;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class AbsNativeAdView extends FrameLayout {

    protected AdViewEventListener mAdViewEventListener;

    public final void setAdViewEventListener(AdViewEventListener listener) {
        this.mAdViewEventListener = listener;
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

    public interface AdViewEventListener {
        void onAdClick();
        void onClickRemoved();
    }
}
