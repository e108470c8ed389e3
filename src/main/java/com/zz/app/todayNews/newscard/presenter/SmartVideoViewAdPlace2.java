/*
 * Shows an ad layer and a Next/Replay control layer on top of the video player's ad-place
 * container. addAdPlace checks that the player state matches the ad scene, inflates and attaches
 * the layout once, and fades the ad in. For the completion scene it also starts a one-second
 * countdown on the close label; when the countdown ends, the ad is swapped for the control layer.
 * Clicks on the overlay go through onClick: resume restarts playback, close reveals the controls,
 * and Next or Replay hide the controls and report to the Callback. The countdown reads the shared
 * mIsAdViewAdded flag, so removing the ad stops it.
 */
package com.zz.app.todayNews.newscard.presenter;

import android.content.Context;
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
import com.zz.app.todayNews.R;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.widget.LimitSizeFrameLayout;

/**
 * 视频播放页面的广告位, 样式2
 */
public class SmartVideoViewAdPlace2 implements View.OnClickListener {
    private static final String TAG = "SmartVideoViewAdPlace2";

    // <广告场景> 暂停
    public static final int AD_SCENE_VIDEO_PAUSED = 1;
    // <广告场景> 播放完成
    public static final int AD_SCENE_VIDEO_COMPLETE = 2;

    private Context mContext;
    private SmartVideoView mSmartVideoView;

    /**
     * Set once by setupViews, so the layout is inflated and attached to the player's ad-place
     * container at most once per instance.
     */
    private boolean mIsViewInflated;

    /**
     * True from a successful addAdPlace until removeAdPlace runs. countDown checks it on every
     * tick, so removing the ad ends a running countdown without calling its completion.
     */
    private boolean mIsAdViewAdded = false;
    private LimitSizeFrameLayout mAdLayer;
    private ViewGroup mAdContainerView;
    private View mIvStart;
    private TextView mTvClose;

    private View mControlLayer;
    private View mBtnNext;
    private View mBtnReplay;
    private TextView mTvNextVTitle;

    private Callback mCallback;
    private AdBaseView mAdBaseView;

    public SmartVideoViewAdPlace2(Context context, SmartVideoView smartVideoView) {
        mContext = context;
        mSmartVideoView = smartVideoView;
    }

    /**
     * Closing drops the ad and reveals the control layer with whatever Next/Replay visibility the
     * last addAdPlace or addControlView set; in the paused scene both buttons were set GONE.
     */
    private void onClickCloseAd() {
        removeAdPlaceAndShowControlView();
    }

    private void onClickNext() {
        mControlLayer.setVisibility(View.GONE);
        if (mCallback != null) {
            mCallback.onClickNext();
        }
    }

    private void onClickReplay() {
        mControlLayer.setVisibility(View.GONE);
        if (mCallback != null) {
            mCallback.onClickReplay();
        }
    }

    /**
     * The ad is torn down before playback restarts, and the callback fires after
     * performClickStart, so a listener runs once the player has already been asked to start.
     */
    private void onClickResumeVideo() {
        removeAdPlace();
        mSmartVideoView.performClickStart();
        if (mCallback != null) {
            mCallback.onClickAdStart();
        }
    }

    private void setupViews() {
        if (mIsViewInflated) {
            return;
        }
        mIsViewInflated = true;
        // Inflated without a parent, so the root's XML layout params are not applied; the root is
        // attached further down with MATCH_PARENT, centered params instead.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.smart_info_video_ad_place2, null);
        mAdLayer = contentView.findViewById(R.id.adLayer);
        mAdContainerView = mAdLayer.findViewById(R.id.adView);
        mIvStart = mAdLayer.findViewById(R.id.ivStart);
        mTvClose = mAdLayer.findViewById(R.id.tvClose);

        mControlLayer = contentView.findViewById(R.id.controlLayer);
        mBtnNext = mControlLayer.findViewById(R.id.btnNext);
        mBtnReplay = mControlLayer.findViewById(R.id.btnReplay);
        mTvNextVTitle = mControlLayer.findViewById(R.id.tvNextVTitle);

        mIvStart.setOnClickListener(this);
        mTvClose.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mBtnReplay.setOnClickListener(this);

        ViewUtils.setGradientDrawable(mTvClose, 12,
                0x99000000,
                0,
                0xffffffff);

        ViewGroup rootView = mSmartVideoView.getAdPlaceView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        rootView.addView(contentView, params);
    }

    /**
     * 添加 广告 广告布局
     *
     * @param adBaseView     待展示的广告视图
     * @param adScene        广告场景
     * @param countDownSecond 倒计时长
     * @param width          宽
     * @param height         高
     * @param maxWidth       最大宽
     * @param maxHeight      最大高
     * @param nextVideoTitle 下一个视频的标题
     * @param callback       按钮点击的回调
     * @return 是否添加成功
     */
    public boolean addAdPlace(@NonNull AdBaseView adBaseView, final int adScene, final int countDownSecond,
                              int width, int height, int maxWidth, int maxHeight,
                              @Nullable String nextVideoTitle,
                              @Nullable Callback callback) {
        // 在暂停和完成状态才可以添加广告位
        final int videoViewState = mSmartVideoView.getState();
        DebugLogUtil.d(TAG, String.format("addAdPlace mIsInflate[%s], state[%s], adScene[%d]",
                mIsViewInflated, SmartAbsVideoView.stateToString(videoViewState), adScene));
        // The scene must match the player's state: state 5 only with AD_SCENE_VIDEO_PAUSED, state
        // 6 only with AD_SCENE_VIDEO_COMPLETE. Any other pairing returns false before the callback
        // or any view is touched.
        if ((5 == videoViewState && adScene == AD_SCENE_VIDEO_PAUSED) ||
                (6 == videoViewState && adScene == AD_SCENE_VIDEO_COMPLETE)) {

        } else {
            return false;
        }
        mCallback = callback;
        setupViews();
        // The layer starts fully transparent so the animate call below fades it in over 200 ms,
        // and the control layer stays hidden while the ad shows.
        mAdLayer.setAlpha(0);
        mAdLayer.setVisibility(View.VISIBLE);
        mControlLayer.setVisibility(View.GONE);

        // The layer's existing params are edited in place with the requested size. A max value of
        // -1 leaves any limit set by an earlier call unchanged.
        ViewGroup.LayoutParams layoutParams = mAdLayer.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        if (maxWidth != -1) {
            mAdLayer.setMaxWidth(maxWidth);
        }
        if (maxHeight != -1) {
            mAdLayer.setMaxHeight(maxHeight);
        }
        // The ad view gets the same width and height as its layer. It is stored and flagged only
        // after being added, so removeAdPlace can later detach and destroy it.
        mAdContainerView.addView(adBaseView, new FrameLayout.LayoutParams(width, height));
        mAdLayer.animate().alpha(1).setDuration(200).start();
        mAdBaseView = adBaseView;
        mIsAdViewAdded = true;

        // In the completion scene there is no resume button, Next shows only for a non-empty
        // title, and Replay always shows. A countdown on the close label then replaces the ad with
        // the control layer. The paused scene instead shows the resume button and a plain close
        // label with no countdown.
        if (adScene == AD_SCENE_VIDEO_COMPLETE) {
            mIvStart.setVisibility(View.GONE);
            mTvNextVTitle.setText("下一个：" + nextVideoTitle);
            mBtnNext.setVisibility(!TextUtils.isEmpty(nextVideoTitle) ? View.VISIBLE : View.GONE);
            mBtnReplay.setVisibility(View.VISIBLE);
            countDown(countDownSecond, new CountDownCallback() {
                @Override
                public void onComplete() {
                    removeAdPlaceAndShowControlView();
                }
            });
        } else {
            mIvStart.setVisibility(View.VISIBLE);
            mBtnNext.setVisibility(View.GONE);
            mBtnReplay.setVisibility(View.GONE);
            mTvClose.setText("关闭");
        }
        return true;
    }

    /**
     * 展示 <下一集> <重播> 按钮
     */
    public boolean addControlView(int adScene, String nextVideoTitle, @Nullable Callback callback) {
        final int videoViewState = mSmartVideoView.getState();
        DebugLogUtil.d(TAG, String.format("addControlView mIsInflate[%s], state[%s], adScene[%d]",
                mIsViewInflated, SmartAbsVideoView.stateToString(videoViewState), adScene));
        if (6 == videoViewState &&
                adScene == AD_SCENE_VIDEO_COMPLETE) {

        } else {
            return false;
        }
        mCallback = callback;
        setupViews();
        mAdLayer.setVisibility(View.GONE);
        mTvNextVTitle.setText("下一个：" + nextVideoTitle);
        mControlLayer.setVisibility(View.VISIBLE);
        mBtnNext.setVisibility(!TextUtils.isEmpty(nextVideoTitle) ? View.VISIBLE : View.GONE);
        mBtnReplay.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * 移除 广告布局
     */
    public void removeAdPlace() {
        DebugLogUtil.d(TAG, String.format("removeAdPlace mIsInflate[%s], mIsAdViewAdded[%s]",
                mIsViewInflated, mIsAdViewAdded));

        // The flag guard means that calling this when no ad was added never touches the layer. The
        // ad view is destroyed separately and its reference cleared, so a repeated call does
        // nothing.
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

    public void removeAdPlaceAndShowControlView() {
        removeAdPlace();
        mControlLayer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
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

    public AdBaseView getAdBaseView() {
        return mAdBaseView;
    }

    /**
     * Recursive countdown: countDown(3) shows 关闭 3, then 2, 1 and 0 at one-second steps via
     * postDelayed on the label, and calls onComplete on the 0 tick, about three seconds after the
     * first call. A start of zero or less calls onComplete at once.
     */
    private void countDown(final int second, final CountDownCallback countDownCallback) {
        if (!mIsAdViewAdded) {
            return;
        }
        mTvClose.setText("关闭 " + second);

        if (second > 0) {
            mTvClose.postDelayed(new Runnable() {
                @Override
                public void run() {
                    countDown(second - 1, countDownCallback);
                }
            }, 1000);
        } else {
            countDownCallback.onComplete();
        }
    }

    private interface CountDownCallback {
        void onComplete();
    }

    /**
     * Every hook has an empty default, so callers override only the clicks they need.
     */
    public static abstract class Callback {
        public void onClickAdStart() {}

        public void onClickNext() {}

        public void onClickReplay() {}
    }
}
