/*
 * Overlays an ad or a replay/next control panel on a SmartVideoView once playback is paused or
 * finished. addAdPlace and addControlView each check the player's state against the requested
 * scene before doing anything. Both then call setupViews, which inflates one layout into the
 * player's ad-place container on first use; the ad layer and the control layer live in that layout
 * and are switched by visibility. Taps on the overlay's buttons go through onClick to private
 * handlers, which remove the ad and hand off to the player or the Callback. In the completion
 * scene, a per-second countdown on the close label ends by removing the ad and showing the control
 * panel.
 */
package com.zalriren.app.todayNews.newscard.presenter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smart.system.advertisement.AdBaseView;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.videoplayer.SmartAbsVideoView;
import com.smart.system.videoplayer.SmartVideoView;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.widget.LimitSizeFrameLayout;

public class SmartVideoViewAdPlace2 implements View.OnClickListener {
    /**
     * Scene codes for addAdPlace and addControlView; an add call proceeds only when the player is
     * paused (scene 1) or finished (scene 2).
     */
    public static final int AD_SCENE_VIDEO_PAUSED = 1;//视频暂停
    public static final int AD_SCENE_VIDEO_COMPLETE = 2;//视频播放完成
    private static final String TAG = "SmartVideoViewAdPlace2";
    private Context mContext;
    private SmartVideoView mSmartVideoView;
    private AdBaseView mAdBaseView;

    private LimitSizeFrameLayout mAdLayer;
    private View mIvStart;
    private TextView mTvClose;
    private View mControlLayer;
    private View mBtnNext;
    private View mBtnReplay;

    private ViewGroup mAdContainerView;

    /**
     * Set once in setupViews, so the layout is inflated and attached at most once per instance.
     */
    private boolean mIsViewInflated;
    /**
     * True from a successful addAdPlace until removeAdPlace; countDown stops ticking once it turns
     * false.
     */
    private boolean mIsAdViewAdded = false;
    private TextView mTvNextVTitle;
    /**
     * Replaced by each successful add call; a null callback simply means taps fire no events.
     */
    private Callback mCallback;

    /**
     * No views are created here; nothing is inflated until an add call succeeds.
     */
    public SmartVideoViewAdPlace2(Context context, SmartVideoView videoView) {
        mContext = context;
        mSmartVideoView = videoView;
    }

    public AdBaseView getAdBaseView() {
        return mAdBaseView;
    }

    @Override
    public void onClick(View v) {
        // Matched by identity against the four views that setupViews registers this listener on.
        if (v == mIvStart) {
            onClickResumeVideo();
        } else if (v == mTvClose) {
            onClickCloseAd();
        } else if (v == mBtnNext) {
            onClickNext();
        } else if (v == mBtnReplay) {
            onClickReplay();
        }
    }

    /**
     * The ad is removed and destroyed before the player is asked to start, and the callback is
     * notified last.
     */
    private void onClickResumeVideo() {
        removeAdPlace();
        mSmartVideoView.performClickStart();
        if (mCallback != null) {
            mCallback.onClickAdStart();
        }
    }

    /**
     * 关闭广告
     */
    private void onClickCloseAd() {
        removeAdPlaceAndShowControlView();
    }

    /**
     * 播放下一个视频
     */
    private void onClickNext() {
        // Only hides the panel; switching to the next video is left to the callback.
        mControlLayer.setVisibility(View.GONE);
        if (mCallback != null) {
            mCallback.onClickNext();
        }
    }

    /**
     * 重新播放
     */
    private void onClickReplay() {
        mControlLayer.setVisibility(View.GONE);
        if (mCallback != null) {
            mCallback.onClickReplay();
        }
    }

    /**
     * 添加广告
     *
     * @param adScene   广告场景 ：见AD_SCENE_XXX
     * @param adLayerW  广告layer布局宽
     * @param adLayerH  广告layer布局高
     * @param adLayerMW 广告layer布局最大宽（-1：不改变原有的）
     * @param adLayerMH 广告layer布局最大高（-1：不改变原有的）
     * @param nextVTitle 下一个视频的标题
     * @param callback 回调
     */
    public boolean addAdPlace(@NonNull AdBaseView adBaseView, int adScene, int closeAdCountDown, int adLayerW, int adLayerH,
                              int adLayerMW, int adLayerMH, @Nullable String nextVTitle, @Nullable Callback callback) {
        int curState = mSmartVideoView.getState();

        DebugLogUtil.d(TAG, String.format("addAdPlace mIsInflate[%s], state[%s], adScene[%d]"
                , mIsViewInflated, SmartAbsVideoView.stateToString(curState), adScene));

        // 5：暂停状态，6：播放完成状态
        if ((5 == curState && adScene == AD_SCENE_VIDEO_PAUSED)
                || (6 == curState && adScene == AD_SCENE_VIDEO_COMPLETE)) {
            this.mCallback = callback;
            setupViews();
            // Starts fully transparent so the 200 ms animation below fades it in.
            mAdLayer.setAlpha(0.f);
            mAdLayer.setVisibility(View.VISIBLE);
            mControlLayer.setVisibility(View.GONE);
            // The existing params object is changed in place with the requested size.
            ViewGroup.LayoutParams layoutParams = mAdLayer.getLayoutParams();
            layoutParams.width = adLayerW;
            layoutParams.height = adLayerH;
            // -1 keeps whatever maximum the layer already had.
            if (adLayerMW != -1) {
                mAdLayer.setMaxWidth(adLayerMW);
            }
            if (adLayerMH != -1) {
                mAdLayer.setMaxHeight(adLayerMH);
            }

            mAdContainerView.addView(adBaseView, new FrameLayout.LayoutParams(adLayerW, adLayerH));

            mAdLayer.animate().alpha(1.f).setDuration(200L).start();

            // Kept so that removeAdPlace can destroy it later.
            this.mAdBaseView = adBaseView;
            this.mIsAdViewAdded = true;

            // Completion scene: no resume button, and the next button is shown only when a title
            // is given. The close label counts down from closeAdCountDown; with 3 it shows 3, 2,
            // 1, 0 one second apart, then swaps to the control panel.
            if (adScene == AD_SCENE_VIDEO_COMPLETE) {
                mIvStart.setVisibility(View.GONE);
                mTvNextVTitle.setText("下一个：" + nextVTitle);
                mBtnNext.setVisibility(TextUtils.isEmpty(nextVTitle) ? View.GONE : View.VISIBLE);
                mBtnReplay.setVisibility(View.VISIBLE);
                countDown(closeAdCountDown, new CountDownCallback() {
                    @Override
                    public void onComplete() {
                        removeAdPlaceAndShowControlView();
                    }
                });
            } else {
                // Paused scene: the resume button is shown and the close label stays static, with
                // no countdown.
                mIvStart.setVisibility(View.VISIBLE);
                mBtnNext.setVisibility(View.GONE);
                mBtnReplay.setVisibility(View.GONE);
                mTvClose.setText("关闭");
            }
            return true;
        }
        return false;
    }

    /**
     * Shows the control panel without any ad, and only when the player is in the finished state
     * and the scene is completion.
     */
    public boolean addControlView(int adScene, String nextVTitle, @Nullable Callback callback) {
        int curState = mSmartVideoView.getState();

        DebugLogUtil.d(TAG, String.format("addControlView mIsInflate[%s], state[%s], adScene[%d]"
                , mIsViewInflated, SmartAbsVideoView.stateToString(curState), adScene));

        // 6：播放完成状态
        if (6 == curState && adScene == AD_SCENE_VIDEO_COMPLETE) {
            this.mCallback = callback;
            setupViews();
            // Only hides the ad layer; it does not call removeAdPlace.
            mAdLayer.setVisibility(View.GONE);


            mTvNextVTitle.setText("下一个：" + nextVTitle);
            mControlLayer.setVisibility(View.VISIBLE);
            mBtnNext.setVisibility(TextUtils.isEmpty(nextVTitle) ? View.GONE : View.VISIBLE);
            mBtnReplay.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }


    /**
     * The first call inflates the layout, looks up the views and wires the click listeners. Every
     * later call is a no-op, so all overlays reuse the same views.
     */
    private void setupViews() {
        if (!mIsViewInflated) {
            mIsViewInflated = true;
            View view = LayoutInflater.from(mContext).inflate(R.layout.smart_info_video_ad_place2, null);

            mAdLayer = view.findViewById(R.id.adLayer);
            mAdContainerView = mAdLayer.findViewById(R.id.adView);
            mIvStart = mAdLayer.findViewById(R.id.ivStart);
            mTvClose = mAdLayer.findViewById(R.id.tvClose);

            mControlLayer = view.findViewById(R.id.controlLayer);
            mBtnNext = mControlLayer.findViewById(R.id.btnNext);
            mBtnReplay = mControlLayer.findViewById(R.id.btnReplay);
            mTvNextVTitle = mControlLayer.findViewById(R.id.tvNextVTitle);


            mIvStart.setOnClickListener(this);
            mTvClose.setOnClickListener(this);
            mBtnNext.setOnClickListener(this);
            mBtnReplay.setOnClickListener(this);
            // 设置圆角背景
            ViewUtils.setGradientDrawable(mTvClose, 12, 0x99000000, 0, Color.WHITE);

            // The inflated layout fills the player's ad-place view and is centered in it.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
            layoutParams.gravity = Gravity.CENTER;
            mSmartVideoView.getAdPlaceView().addView(view, layoutParams);
        }
    }

    /**
     * Repeated calls add nothing. The layer is hidden and the container cleared only while an ad
     * is added, and the ad is destroyed only if one is held.
     */
    public void removeAdPlace() {
        DebugLogUtil.d(TAG, String.format("removeAdPlace mIsInflate[%s], mIsAdViewAdded[%s]", mIsViewInflated, mIsAdViewAdded));
        if (mIsAdViewAdded) {
            mAdLayer.setVisibility(View.GONE);

            mAdContainerView.removeAllViews();
            mIsAdViewAdded = false;
        }
        if (mAdBaseView != null) {
            mAdBaseView.onDestroy();
            mAdBaseView = null;
        }
    }

    /**
     * 关闭广告view和显示控制面板
     */
    public void removeAdPlaceAndShowControlView() {
        removeAdPlace();
        // mControlLayer is assigned only in setupViews, so an add call must have succeeded before
        // this is called.
        mControlLayer.setVisibility(View.VISIBLE);
    }

    /**
     * Writes the remaining seconds, reposts itself through the close view with time - 1 every 1000
     * ms, and calls back at 0. Each tick first checks mIsAdViewAdded, so a close or resume ends
     * the chain before the callback fires.
     */
    private void countDown(final int time, final CountDownCallback callback) {
        if (!mIsAdViewAdded) {
            return;
        }
        mTvClose.setText("关闭 " + time);
        if (time > 0) {
            mTvClose.postDelayed(new Runnable() {
                @Override
                public void run() {
                    countDown(time - 1, callback);
                }
            }, 1000L);
        } else {
            callback.onComplete();
        }
    }

    /**
     * All methods have empty bodies, so callers override only the events they need.
     */
    public abstract static class Callback {
        /**
         * 播放下一个视频
         */
        public void onClickNext() {

        }

        /**
         * 重新播放
         */
        public void onClickReplay() {

        }

        /**
         * Fired after the resume button is tapped and the player has been asked to start.
         */
        public void onClickAdStart() {

        }
    }

    private interface CountDownCallback {
        void onComplete();
    }
}
