package com.zalriren.app.todayNews.newscard.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.smart.system.videoplayer.SmartVideoView;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.common.util.DeviceUtils;
import com.zalriren.app.todayNews.ui.ad.AbsNativeAdView;
import com.zalriren.app.todayNews.ui.ad.BarrageAd;
import com.zalriren.app.todayNews.ui.ad.ImgTxtAdView;

/**
 * Shows barrage ads on a video player: one ad at a time runs from the right edge to the left
 * across the top of the player's ad place view. Each run counts as one showing of the ad. Use it
 * on the main thread.
 */
public class SmartVideoViewAdPlace {
    private static final String TAG = "SmartVideoViewAdPlace";
    /**
     * Time one barrage takes to cross the player.
     */
    private static final long BARRAGE_RUN_DURATION = 8000L;
    private static final int BARRAGE_WIDTH_DP = 260;

    private final Context mContext;
    private final SmartVideoView mSmartVideoView;
    @Nullable
    private View mBarrageView;
    @Nullable
    private ObjectAnimator mBarrageAnimator;

    /**
     * @param context an Activity, which the ad views need for their clicks
     */
    public SmartVideoViewAdPlace(Context context, SmartVideoView videoView) {
        mContext = context;
        mSmartVideoView = videoView;
    }

    /**
     * Starts a run of barrageAd, replacing a run still going.
     */
    public void addBarrageAd(final BarrageAd barrageAd, final BarrageAdViewEventListener listener) {
        removeBarrageAdIfNeed();
        final ViewGroup parent = mSmartVideoView.getAdPlaceView();
        ImgTxtAdView adView = new ImgTxtAdView(mContext);
        adView.fillAdData(barrageAd.nativeAd);
        adView.setAdViewEventListener(new AbsNativeAdView.AdViewEventListener() {
            @Override
            public void onAdClick() {
                listener.onAdClick(barrageAd);
            }

            @Override
            public void onClickRemoved() {
                removeBarrageAdIfNeed();
                listener.onClickRemoved(barrageAd);
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                DeviceUtils.dp2px(mContext, BARRAGE_WIDTH_DP), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.topMargin = parent.getHeight() / 8;
        parent.addView(adView, params);
        mBarrageView = adView;
        barrageAd.showCount++;
        DebugLogUtil.d(TAG, "addBarrageAd " + barrageAd);

        int width = parent.getWidth();
        final ObjectAnimator animator = ObjectAnimator.ofFloat(adView, View.TRANSLATION_X,
                width, -params.width);
        animator.setDuration(BARRAGE_RUN_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mCanceled) {
                    return;
                }
                removeBarrageAdIfNeed();
                listener.onRunCompleted(barrageAd);
            }
        });
        mBarrageAnimator = animator;
        animator.start();
    }

    public void pauseBarrageAdAnim() {
        if (mBarrageAnimator != null) {
            mBarrageAnimator.pause();
        }
    }

    public void resumeBarrageAdAnim() {
        if (mBarrageAnimator != null) {
            mBarrageAnimator.resume();
        }
    }

    /**
     * Stops and removes the running barrage, if any. A stopped run does not count as completed.
     */
    public void removeBarrageAdIfNeed() {
        ObjectAnimator animator = mBarrageAnimator;
        mBarrageAnimator = null;
        if (animator != null) {
            animator.cancel();
        }
        if (mBarrageView != null) {
            CommonUtils.removeFromParent(mBarrageView);
            mBarrageView = null;
        }
    }

    /**
     * Events of the barrage ads shown by addBarrageAd.
     */
    public interface BarrageAdViewEventListener {
        void onAdClick(BarrageAd barrage);

        /**
         * The user closed the ad.
         */
        void onClickRemoved(BarrageAd barrage);

        /**
         * A run crossed the whole player.
         */
        void onRunCompleted(BarrageAd barrage);
    }
}
