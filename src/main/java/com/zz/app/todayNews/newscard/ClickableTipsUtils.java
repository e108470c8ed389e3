/*
 * A singleton that shows one looping Lottie hint, at most in one view holder at a time. The holder
 * is identified by mViewHolderId, where -1 means none. addClickableTipsView moves the shared
 * animation view into the given FrameLayout; handleClick and removeClickableTipsView detach it
 * only for the holder that owns it. checkAliveDaysCase decides whether the hint is due by
 * comparing the current alive-day count with the count stored when the hint was last finished.
 * That stored count lives in preferences and is cached in mLastAliveDays.
 */
package com.zz.app.todayNews.newscard;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.smart.system.webview.common.util.DeviceUtils;
import com.zz.app.todayNews.InfoStreamPreferences;
import com.zz.app.todayNews.SmartInfoStream;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.util.CommonUtils;

public class ClickableTipsUtils implements View.OnAttachStateChangeListener {
    private static String TAG = "ClickableTipsUtils";
    private static ClickableTipsUtils INSTANCE = new ClickableTipsUtils();

    private ClickableTipsUtils() {
    }

    public static ClickableTipsUtils getInstance() {
        return INSTANCE;
    }

    @Nullable
    private LottieAnimationView mClickableTipsView;
    /**
     * Stays -1 whenever no holder currently shows the hint.
     */
    private int mViewHolderId = -1;
    /**
     * -1 means the preference has not been read yet; the first read caches it and defaults to 0.
     */
    private int mLastAliveDays = -1;

    private int getSpLastAliveDays() {
        if (mLastAliveDays == -1) {
            mLastAliveDays = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).getIntPreferences("clickable_tips_last_alive_days", 0);
        }
        return mLastAliveDays;
    }

    private void setSpLastAliveDays(int lastAliveDays) {
        mLastAliveDays = lastAliveDays;
        InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setIntPreferences("clickable_tips_last_alive_days", lastAliveDays);
    }

    public void addClickableTipsView(Context context, int viewHolderId, FrameLayout parentView) {
        DebugLogUtil.d(TAG, "showClickableTipsView parentView:" + parentView
                + ", viewHolderId:" + viewHolderId
                + ", mViewHolderId:" + mViewHolderId);

        if (!SmartInfoStream.getSupportClickableTips()) {
            return;
        }
        // Repeated calls for the current owner are ignored, so the view is not re-added.
        if (mViewHolderId == viewHolderId) {
            return;
        }
        // Built once with the application context, then reused for every later holder.
        if (mClickableTipsView == null) {
            mClickableTipsView = new LottieAnimationView(context.getApplicationContext());
            mClickableTipsView.setImageAssetsFolder("images/");
            mClickableTipsView.setAnimation("smart_info_clickable_tips.json");
            // 无限循环播放
            mClickableTipsView.setRepeatCount(-1);
            mClickableTipsView.addOnAttachStateChangeListener(this);
        }

        // A View can have only one parent, so it is detached from any earlier holder first;
        // addView would otherwise throw IllegalStateException.
        CommonUtils.removeFromParent(mClickableTipsView);
        int height = DeviceUtils.dp2px(context, 100);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DeviceUtils.dp2px(context, 72), height);
        // The view is 72 by 100 dp. With the 100 dp height, the top and bottom margins are both
        // -50 dp, so the vertical centering stays symmetric.
        layoutParams.bottomMargin = layoutParams.topMargin = -(height / 2);
        layoutParams.rightMargin = DeviceUtils.dp2px(context, 30);
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;

        boolean isAnimating = mClickableTipsView.l();
        DebugLogUtil.d(TAG, "showClickableTipsView isAnimating:" + isAnimating);

        parentView.addView(mClickableTipsView, layoutParams);
        if (!isAnimating) {
            mClickableTipsView.s();
        }

        // The id is set only after the view is added; it is cleared again by handleClick or
        // removeClickableTipsView.
        mViewHolderId = viewHolderId;
    }

    /**
     * 应用使用天数检测抽检的天数的时候进行弹层
     */
    public boolean checkAliveDaysCase() {
        boolean result = false;
        int aliveDays = SmartInfoStream.getInstance().getAliveDays();
        // The hint is due only on day counts that isPowerOf2 accepts, and only if that count is
        // above the stored one. For example, a stored 4 and a current 8 give true, while a stored
        // 8 and a current 8 give false.
        if (aliveDays > 0 && CommonUtils.isPowerOf2(aliveDays)) {
            int lastAliveDays = getSpLastAliveDays();
            DebugLogUtil.d(TAG, "checkAliveDaysCase lastAliveDays:" + lastAliveDays + ", aliveDays:" + aliveDays);
            if (lastAliveDays < aliveDays) {
                result = true;
            }
        }
        return result;
    }

    public boolean equalsViewHolderId(int viewHolderId) {
        return viewHolderId == mViewHolderId;
    }

    /**
     * Only a click on the owning holder removes the hint. With finishTips set, the current day
     * count is stored, so checkAliveDaysCase stays false until a larger qualifying count.
     */
    public void handleClick(int viewHolderId, boolean finishTips) {
        if (!SmartInfoStream.getSupportClickableTips()) {
            return;
        }
        DebugLogUtil.d(TAG, "handleTips viewHolderId:" + viewHolderId
                + ", mViewHolderId:" + mViewHolderId);
        if (mViewHolderId == viewHolderId) {
            removeClickableTipsView(viewHolderId, finishTips);
            if (finishTips) {
                setSpLastAliveDays(SmartInfoStream.getInstance().getAliveDays());
            }
            // Reset here as well, because removeClickableTipsView clears the id only when the view
            // exists.
            mViewHolderId = -1;
        }
    }

    /**
     * Both attach listeners only log.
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

    /**
     * 自动隐藏提示
     */
    public void removeClickableTipsView(int viewHolderId) {
        removeClickableTipsView(viewHolderId, false);
    }

    /**
     * Calls for any holder other than the owner are ignored. With finishTips set, e() is called on
     * the view before it is detached.
     */
    public void removeClickableTipsView(int viewHolderId, boolean finishTips) {
        if (!SmartInfoStream.getSupportClickableTips()) {
            return;
        }
        DebugLogUtil.d(TAG, "hideClickableTipsView viewHolderId:" + viewHolderId + ", mViewHolderId:" + mViewHolderId);
        if (mViewHolderId != viewHolderId) {
            return;
        }
        if (mClickableTipsView != null) {
            if (finishTips) {
                mClickableTipsView.e();
            }
            CommonUtils.removeFromParent(mClickableTipsView);
            // The owner is cleared only when there was a view to detach.
            mViewHolderId = -1;
        }
    }
}
