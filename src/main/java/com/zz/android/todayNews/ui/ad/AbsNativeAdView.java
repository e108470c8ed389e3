/*
 * Abstract FrameLayout base for native feed ad layouts, whose inner structure differs per ad
 * vendor. It only holds an AdViewEventListener that subclasses use to report ad clicks and removal
 * by the user. The constructors just forward to FrameLayout's.
 */
package com.zz.android.todayNews.ui.ad;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 原生信息流广告布局基类;
 * 不同厂商返回的原生信息流视图的实现方式不一样，导致不能统一子类的实现方式
 */
public abstract class AbsNativeAdView extends FrameLayout {

    /**
     * Null until setAdViewEventListener is called, so subclasses need a null check before
     * reporting events.
     */
    protected AdViewEventListener mAdViewEventListener;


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

    /**
     * 设置广告view的事件监听器；
     * @param adViewEvents 广告事件监听器
     */
    public final void setAdViewEventListener(AdViewEventListener adViewEvents){
        // Final so subclasses cannot replace this logic; a later call replaces the previous
        // listener.
        mAdViewEventListener = adViewEvents;
    }


    public interface AdViewEventListener{
        /**
         * 当广告被点击时回调
         */
        void onAdClick();

        /**
         * 当广告被用户点击移除时回调
         */
        void onClickRemoved();

    }
}
