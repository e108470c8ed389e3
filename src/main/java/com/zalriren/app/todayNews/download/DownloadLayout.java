/*
 * Draws an app-card download button: a FrameLayout with one full-size, centred TextView, plus a
 * translucent progress bar painted in onDraw. onDraw runs before the children draw, so the bar
 * sits behind the label. setState stores the state and a clamped progress, chooses the label and
 * invalidates, so each call repaints both label and bar.
 */
package com.zalriren.app.todayNews.download;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.appdownload.ApkState;

/**
 * The download button of an app card: a label for the ApkState and, while downloading, a bar
 * filled to the progress. Clicks go to the AppDownloadController set as its click listener.
 */
public class DownloadLayout extends FrameLayout {
    private final TextView mTvLabel;
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mState = ApkState.NONE;
    private int mProgress;

    public DownloadLayout(Context context) {
        this(context, null);
    }

    public DownloadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default. Without this, the progress bar would never be
        // painted.
        setWillNotDraw(false);
        mProgressPaint.setColor(getResources().getColor(R.color.smart_info_progress_bar_color));
        // setAlpha after setColor overrides the color's own alpha. The bar is about a quarter
        // opaque, so the label, drawn in the same color, stays readable over it.
        mProgressPaint.setAlpha(0x40);
        mTvLabel = new TextView(context);
        mTvLabel.setGravity(Gravity.CENTER);
        mTvLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTvLabel.setTextColor(getResources().getColor(R.color.smart_info_progress_bar_color));
        addView(mTvLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Starts in NONE with the default label and no bar.
        setState(ApkState.NONE, 0);
    }

    /**
     * Shows apkState (an ApkState value) and, for DOWNLOADING and PAUSE, progress in percent.
     */
    public void setState(int apkState, int progress) {
        mState = apkState;
        // Progress is clamped to 0..100, so 130 becomes 100 and -5 becomes 0, and the bar never
        // draws past either edge.
        mProgress = Math.max(0, Math.min(100, progress));
        String label;
        switch (apkState) {
            case ApkState.WAITING:
                label = "等待中";
                break;
            case ApkState.DOWNLOADING:
                label = mProgress + "%";
                break;
            case ApkState.PAUSE:
                label = "继续";
                break;
            case ApkState.FAIL:
                label = "重试";
                break;
            case ApkState.INSTALLING:
                label = "安装中";
                break;
            case ApkState.INSTALLED:
                label = "打开";
                break;
            case ApkState.WAITING_WIFI:
                label = "等待WiFi";
                break;
            default:
                label = "下载";
                break;
        }
        mTvLabel.setText(label);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mState == ApkState.DOWNLOADING || mState == ApkState.PAUSE) {
            // The width is the progress share of the view's width. At 45 on a 200 px wide view,
            // the bar spans 0 to 90 px at full height. In PAUSE the bar stays at the last
            // progress.
            canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mProgressPaint);
        }
    }
}
