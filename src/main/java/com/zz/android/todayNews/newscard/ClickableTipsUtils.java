/*
 * Singleton that places one looping Lottie animation into a card's FrameLayout and tracks which
 * view holder id currently owns it. addClickableTipsView creates the view lazily, moves it into
 * the new parent and starts it. handleClick and removeClickableTipsView take it away only for the
 * owning holder. checkAliveDaysCase decides, from the active-days count and the last recorded
 * count, whether the tip should appear. handleClick records that count when the tip is dismissed
 * while scrolling. The add, click and remove entry points return early when SmartInfoStream
 * reports clickable tips unsupported.
 */
package com.zz.android.todayNews.newscard;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.smart.system.webview.common.util.DeviceUtils;
import com.zz.android.todayNews.InfoStreamPreferences;
import com.zz.android.todayNews.SmartInfoStream;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.util.CommonUtils;

/**
 * 可点击提示，有动画
 */
public class ClickableTipsUtils implements View.OnAttachStateChangeListener {

    private static String TAG = "ClickableTipsUtils";
    /**
     * Created eagerly; the private constructor keeps this the only instance.
     */
    private static ClickableTipsUtils INSTANCE = new ClickableTipsUtils();

    @Nullable
    private LottieAnimationView mClickableTipsView;
    /**
     * Owner of the tip view; -1 means no holder currently shows it.
     */
    private int mViewHolderId = -1;
    /**
     * -1 means not yet read from preferences; once read or set, the preference is not read again.
     */
    private int mLastAliveDays = -1;

    private ClickableTipsUtils() {
    }

    public static ClickableTipsUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the stored value once, defaulting to 0 when nothing was saved.
     */
    private int getSpLastAliveDays() {
        if (mLastAliveDays == -1) {
            mLastAliveDays = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).getIntPreferences("clickable_tips_last_alive_days", 0);
        }
        return mLastAliveDays;
    }

    /**
     * Updates the in-memory copy and the preference together, so later reads skip storage.
     */
    private void setSpLastAliveDays(int lastAliveDays) {
        mLastAliveDays = lastAliveDays;
        InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setIntPreferences("clickable_tips_last_alive_days", lastAliveDays);
    }

    public void addClickableTipsView(Context context, int viewHolderId, FrameLayout parentView) {

        DebugLogUtil.d(TAG, "showClickableTipsView parentView:" + parentView + ", viewHolderId:" + viewHolderId + ", mViewHolderId:" + mViewHolderId);

        if (!SmartInfoStream.getSupportClickableTips()) {
            return;
        }

        //如果添加了就不会重复添加
        if (mViewHolderId == viewHolderId) {
            return;
        }

        if (mClickableTipsView == null) {
            // Built from the application context so the single view can move between cards without
            // holding one card's context.
            mClickableTipsView = new LottieAnimationView(context.getApplicationContext());
            mClickableTipsView.setImageAssetsFolder("images/");
            mClickableTipsView.setAnimation("smart_info_clickable_tips.json");
            // A repeat count of -1 makes the animation loop indefinitely.
            mClickableTipsView.setRepeatCount(-1);
            mClickableTipsView.addOnAttachStateChangeListener(this);
        }

        // Detaches it from any previous card first, since a view can have only one parent.
        CommonUtils.removeFromParent(mClickableTipsView);

        int clickTipsHeight = DeviceUtils.dp2px(context, 100);

        //操作区域72x100
        FrameLayout.LayoutParams clickTipsViewLp = new FrameLayout.LayoutParams(DeviceUtils.dp2px(context, 72), clickTipsHeight);
        // Both vertical margins are minus half the 100dp height, i.e. -50dp each.
        clickTipsViewLp.topMargin = clickTipsViewLp.bottomMargin = -clickTipsHeight / 2;
        clickTipsViewLp.rightMargin = DeviceUtils.dp2px(context, 30);
        clickTipsViewLp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

        // The result is taken before adding, and s() is called below only when it is false.
        boolean isAnimating = mClickableTipsView.l();

        DebugLogUtil.d(TAG, "showClickableTipsView isAnimating:" + isAnimating);
        parentView.addView(mClickableTipsView, clickTipsViewLp);

        if (!isAnimating) {
            mClickableTipsView.s();
        }

        mViewHolderId = viewHolderId;
    }

    /**
     * 检查可点击的Tips是否需要展示
     */
    public boolean checkAliveDaysCase() {
        int aliveDays = SmartInfoStream.getInstance().getAliveDays();
        // aliveDays must be positive and pass CommonUtils.isPowerOf2; with a qualifying value of
        // 4, a stored 2 shows the tip and a stored 4 does not.
        if (aliveDays > 0 && CommonUtils.isPowerOf2(aliveDays)) {
            int lastAliveDays = getSpLastAliveDays();
            DebugLogUtil.d(TAG, "checkAliveDaysCase lastAliveDays:" + lastAliveDays + ", aliveDays:" + aliveDays);
            if (lastAliveDays < aliveDays) {
                return true;
            }
        }
        return false;
    }

    public boolean equalsViewHolderId(int viewHolderId) {
        return viewHolderId == mViewHolderId;
    }

    /**
     * For the owning holder, removes the tip, passing scrolling through as the smart flag. When
     * scrolling, it stores today's alive-days count so checkAliveDaysCase stays false until a
     * larger qualifying count.
     */
    public void handleClick(int viewHolderId, boolean scrolling) {
        if (!SmartInfoStream.getSupportClickableTips()) {
            return;
        }

        DebugLogUtil.d(TAG, "handleTips viewHolderId:" + viewHolderId + ", mViewHolderId:" + mViewHolderId);
        if (mViewHolderId == viewHolderId) {
            removeClickableTipsView(viewHolderId, scrolling);

            if (scrolling) {
                setSpLastAliveDays(SmartInfoStream.getInstance().getAliveDays());
            }

            mViewHolderId = -1;
        }
    }

    /**
     * The attach listeners only log the state from l().
     */
    @Override
    public void onViewAttachedToWindow(View v) {
        if (mClickableTipsView != null) {
            boolean isAnimating = mClickableTipsView.l();
            DebugLogUtil.d(TAG, "onViewAttachedToWindow isAnimating:" + isAnimating);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (mClickableTipsView != null) {
            boolean isAnimating = mClickableTipsView.l();
            DebugLogUtil.d(TAG, "onViewDetachedFromWindow isAnimating:" + isAnimating);
        }
    }

    public void removeClickableTipsView(int viewHolderId) {
        removeClickableTipsView(viewHolderId, false);
    }

    /**
     * When smart is true, e() runs before detaching; the owner resets only if the view was ever
     * created.
     */
    public void removeClickableTipsView(int viewHolderId, boolean smart) {
        if (!SmartInfoStream.getSupportClickableTips()) {
            return;
        }
        DebugLogUtil.d(TAG, "hideClickableTipsView viewHolderId:" + viewHolderId + ", mViewHolderId:" + mViewHolderId);

        if (mViewHolderId != viewHolderId) {
            return;
        }

        if (mClickableTipsView != null) {
            if (smart) {
                mClickableTipsView.e();
            }
            CommonUtils.removeFromParent(mClickableTipsView);
            mViewHolderId = -1;
        }
    }

}
