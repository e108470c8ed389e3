// Stand-in for the maker's video player library (not served here): a plain player view with thumbnail and start button (round corners from RoundFrameLayout).
package com.smart.system.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Layers, bottom up: the video, the thumbnail, the duration label, a loading spinner, the start
 * button, and the ad place view. A tap on the playing video pauses it; the start button starts,
 * resumes or replays.
 */
public class SmartVideoView extends SmartAbsVideoView {

    /** With both above 0, the height follows the width at widthRatio:heightRatio. */
    public int widthRatio;
    public int heightRatio;

    private ImageView mThumbImageView;
    private TextView mDurationView;
    private ProgressBar mLoadingView;
    private ImageView mStartButton;
    private FrameLayout mAdPlaceView;

    private AbsSmartVideoEventListener mEventListener;

    public SmartVideoView(Context context) {
        this(context, null);
    }

    public SmartVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pause();
            }
        });

        mThumbImageView = new ImageView(context);
        mThumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mThumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mDurationView = new TextView(context);
        mDurationView.setTextColor(0xFFFFFFFF);
        mDurationView.setTextSize(12);
        mDurationView.setShadowLayer(2, 0, 0, 0x99000000);
        int margin = dp2px(8);
        LayoutParams durationLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        durationLp.setMargins(margin, margin, margin, margin);
        addView(mDurationView, durationLp);

        mLoadingView = new ProgressBar(context);
        addView(mLoadingView, new LayoutParams(dp2px(36), dp2px(36), Gravity.CENTER));

        mStartButton = new ImageView(context);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performClickStart();
            }
        });
        addView(mStartButton, new LayoutParams(dp2px(48), dp2px(48), Gravity.CENTER));

        mAdPlaceView = new FrameLayout(context);
        addView(mAdPlaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        onStateChanged(mState);
    }

    /**
     * This plain player has no fullscreen mode, so there is nothing to allow or forbid.
     */
    public void setSupportFullscreen(boolean supportFullscreen) {
    }

    public boolean isFullscreen() {
        return false;
    }

    public void setOnSmartVideoEventListener(AbsSmartVideoEventListener listener) {
        mEventListener = listener;
    }

    /**
     * Sets what to play. A player that was playing something stops and shows the thumbnail.
     */
    public void setUp(SmartDataSource dataSource) {
        release();
        mDataSource = dataSource;
        onStateChanged(mState);
    }

    public ImageView getThumbImageView() {
        return mThumbImageView;
    }

    /** A layer above the video and controls, for the caller's own views. */
    public ViewGroup getAdPlaceView() {
        return mAdPlaceView;
    }

    /**
     * Acts as a click on the start button: the listener may take the click over; otherwise the
     * video starts, resumes or replays, as its state calls for.
     */
    public void performClickStart() {
        if (mEventListener != null && mEventListener.onClickStart()) {
            return;
        }
        switch (mState) {
            case STATE_NORMAL:
            case STATE_ERROR:
                startVideo();
                break;
            case STATE_PAUSE:
                resume();
                break;
            case STATE_AUTO_COMPLETE:
                replay();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStateChanged(int state) {
        boolean notStarted = state == STATE_NORMAL || state == STATE_PREPARING || state == STATE_ERROR;
        mThumbImageView.setVisibility(notStarted ? VISIBLE : GONE);
        boolean showDuration = state == STATE_NORMAL && mDataSource != null && mDataSource.duration > 0;
        mDurationView.setText(showDuration ? SmartVideoUtils.stringForTime(mDataSource.duration) : null);
        mDurationView.setVisibility(showDuration ? VISIBLE : GONE);
        mLoadingView.setVisibility(state == STATE_PREPARING || state == STATE_BUFFERING ? VISIBLE : GONE);
        boolean canStart = state == STATE_NORMAL || state == STATE_PAUSE || state == STATE_AUTO_COMPLETE
                || state == STATE_ERROR;
        mStartButton.setVisibility(canStart ? VISIBLE : GONE);
        // Only the playing video takes taps (to pause); otherwise they reach the views behind.
        mSurfaceContainer.setClickable(state == STATE_PLAYING || state == STATE_BUFFERING);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (widthRatio > 0 && heightRatio > 0 && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            int height = MeasureSpec.getSize(widthMeasureSpec) * heightRatio / widthRatio;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int dp2px(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
