/*
 * Keeps one shared, looping Lottie hint view that sits in at most one view holder at a time.
 * mViewHolderId records the owner, with -1 for none. addClickableTipsView creates the view once,
 * moves it into the given FrameLayout and starts it; the remove methods and handleClick act only
 * for the owning holder. checkAliveDaysCase allows the hint when the alive-day count passes the
 * power-of-two check and exceeds the stored value. A click stores the current count in
 * preferences.
 */
package com.zalriren.android.todayNews.newscard;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.smart.system.webview.common.util.DeviceUtils;
import com.zalriren.android.todayNews.InfoStreamPreferences;
import com.zalriren.android.todayNews.SmartInfoStream;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.common.util.CommonUtils;

public class ClickableTipsUtils implements View.OnAttachStateChangeListener {

    private static String TAG = "ClickableTipsUtils";
    @Nullable
    private LottieAnimationView mClickableTipsView;
    /**
     * -1 means no view holder currently shows the hint.
     */
    private int mViewHolderId = -1;
    private static ClickableTipsUtils INSTANCE = new ClickableTipsUtils();
    /**
     * Cached preference value; -1 means not yet read, and the stored default is 0.
     */
    private int mLastAliveDays = -1;

    private ClickableTipsUtils() {
    }

    public static ClickableTipsUtils getInstance() {
        return INSTANCE;
    }

    private int getSpLastAliveDays() {
        if (mLastAliveDays == -1) {
            mLastAliveDays = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).getIntPreferences("clickable_tips_last_alive_days", 0);
        }
        return mLastAliveDays;
    }


    private void setSpLastAliveDays(int liveDays) {
        mLastAliveDays = liveDays;
        InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setIntPreferences("clickable_tips_last_alive_days", liveDays);
    }

    public boolean equalsViewHolderId(int viewHolderId) {
        return viewHolderId == mViewHolderId;
    }

    public boolean checkAliveDaysCase() {
        int aliveDays = SmartInfoStream.getInstance().getAliveDays();
        // With a stored value of 4, an aliveDays of 8 that passes isPowerOf2 gives true, while 4
        // gives false. Zero or negative counts always give false.
        if (aliveDays > 0 && CommonUtils.isPowerOf2(aliveDays)) {
            int lastAliveDays = getSpLastAliveDays();
            DebugLogUtil.d(TAG, "checkAliveDaysCase lastAliveDays:" + lastAliveDays + ", aliveDays:" + aliveDays);
            return lastAliveDays < aliveDays;
        }
        return false;
    }

    public void handleClick(int viewHolderId, boolean isClickCase) {
        if (!SmartInfoStream.getSupportClickableTips()) {
            return;
        }
        DebugLogUtil.d(TAG, "handleTips viewHolderId:" + viewHolderId + ", mViewHolderId:" + mViewHolderId);
        // Only the owning holder is handled. isClickCase is passed as forceDestroy, and on a click
        // the current alive days are saved, so the same count cannot qualify again.
        if (mViewHolderId == viewHolderId) {
            removeClickableTipsView(viewHolderId, isClickCase);
            if (isClickCase) {
                setSpLastAliveDays(SmartInfoStream.getInstance().getAliveDays());
            }
            // Ownership is reset here even when the view was never created, which the remove
            // method alone would not do.
            mViewHolderId = -1;
        }
    }

    public void removeClickableTipsView(int viewHolderId) {
        removeClickableTipsView(viewHolderId, false);
    }

    /**
     * 隐藏可点击提示视图
     * @param viewHolderId 提示视图所在的ViewHolder
     * @param forceDestroy 是否强制停止动画
     */
    public void removeClickableTipsView(int viewHolderId, boolean forceDestroy) {
        if (!SmartInfoStream.getSupportClickableTips()) {
            return;
        }
        DebugLogUtil.d(TAG, "hideClickableTipsView viewHolderId:" + viewHolderId + ", mViewHolderId:" + mViewHolderId);
        if (mViewHolderId == viewHolderId) {
            // If the view was never created, ownership is left unchanged.
            if (mClickableTipsView != null) {
                if (forceDestroy) {
                    // e() is called only when forceDestroy is set; otherwise the view is just
                    // detached.
                    mClickableTipsView.e();
                }
                CommonUtils.removeFromParent(mClickableTipsView);
                mViewHolderId = -1;
            }
        }
    }

    public void addClickableTipsView(Context context, int viewHolderId, FrameLayout parentView) {
        DebugLogUtil.d(TAG, "showClickableTipsView parentView:" + parentView + ", viewHolderId:" + viewHolderId + ", mViewHolderId:" + mViewHolderId);
        if (!SmartInfoStream.getSupportClickableTips()) {
            return;
        }
        // Already shown in this holder, so the view is not detached and re-added.
        if (mViewHolderId == viewHolderId) {
            return;
        }

        if (mClickableTipsView == null) {
            // Built on the application context, since this one view is reused across holders.
            // Repeat count and the attach listener are set only at creation.
            mClickableTipsView = new LottieAnimationView(context.getApplicationContext());
            mClickableTipsView.setImageAssetsFolder("images/");
            mClickableTipsView.setAnimation("smart_info_clickable_tips.json");
            mClickableTipsView.setRepeatCount(ValueAnimator.INFINITE);
            mClickableTipsView.addOnAttachStateChangeListener(this);
        }
        // A view can have only one parent, and addView throws IllegalStateException otherwise, so
        // the shared view is first detached from any earlier holder.
        CommonUtils.removeFromParent(mClickableTipsView);
        int height = DeviceUtils.dp2px(context, 100);
        int rightGrav = DeviceUtils.dp2px(context, 30);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DeviceUtils.dp2px(context, 72), height);
        // The view is 72x100dp, 30dp from the right edge, centred vertically, with top and bottom
        // margins of -50dp each.
        layoutParams.bottomMargin = layoutParams.topMargin = -height / 2;
        layoutParams.rightMargin = rightGrav;
        layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        // l() is read before the add, and s() is called only when it was false.
        final boolean l = mClickableTipsView.l();
        DebugLogUtil.d(TAG, "showClickableTipsView isAnimating:" + l);
        parentView.addView(mClickableTipsView, layoutParams);
        if (!l) {
            mClickableTipsView.s();
        }
        // Ownership is recorded last, only after the view is in its new parent.
        mViewHolderId = viewHolderId;
    }


    /**
     * Only logs the l() state on attach; no view state is changed.
     */
    @Override
    public void onViewAttachedToWindow(View v) {
        if (mClickableTipsView != null) {
            final boolean l = mClickableTipsView.l();
            DebugLogUtil.d(TAG, "onViewAttachedToWindow isAnimating:" + l);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (mClickableTipsView != null) {
            final boolean l = mClickableTipsView.l();
            DebugLogUtil.d(TAG, "onViewDetachedFromWindow isAnimating:" + l);
        }
    }
}
