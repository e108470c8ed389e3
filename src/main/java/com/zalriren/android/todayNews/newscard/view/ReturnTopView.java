/*
 * ImageView used as a return-to-top button that fades in and out instead of changing its
 * visibility. Each fade runs for 120 ms with a decelerating curve. Clickability is switched
 * together with the fade, so the button only takes taps after appearAnima.
 */
package com.zalriren.android.todayNews.newscard.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.zalriren.android.todayNews.common.debug.DebugLogUtil;

@SuppressLint("AppCompatCustomView")
public class ReturnTopView extends ImageView {
    private static final String TAG = "InfoStream_ReturnTopView";

    public ReturnTopView(Context context) {
        super(context);
    }

    public ReturnTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReturnTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The view becomes clickable as the fade-in starts, so a tap can land while alpha is still
     * rising.
     */
    public void appearAnima() {
        animate().alpha(1).setInterpolator(new DecelerateInterpolator())
                .setDuration(120)
                .start();
        setClickable(true);
    }

    /**
     * Clicks stop as soon as the fade starts, but the view stays VISIBLE and keeps its place in
     * the layout at alpha 0.
     */
    public void disappearAnima() {
        animate().alpha(0).setInterpolator(new DecelerateInterpolator())
                .setDuration(120)
                .start();
        setClickable(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugLogUtil.d(TAG, "onDetachedFromWindow");
    }

    /**
     * Only the background drawable is cleared; the image content and any running fade are left
     * untouched.
     */
    public void release() {
        DebugLogUtil.d(TAG, "release source");
        setBackground(null);
    }
}
