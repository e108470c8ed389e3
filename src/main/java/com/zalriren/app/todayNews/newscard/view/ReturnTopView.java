/*
 * An ImageView that fades in or out over 120 ms on a decelerating curve. It switches its
 * clickability with the fade, so it only responds to taps while shown; release drops its
 * background.
 */
package com.zalriren.app.todayNews.newscard.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.zalriren.app.todayNews.common.debug.DebugLogUtil;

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
     * Clickability is switched on at once, so the view can be tapped while the fade-in is still
     * running.
     */
    public void appearAnima() {
        animate()
            .alpha(1F)
            .setInterpolator(new DecelerateInterpolator())
            .setDuration(120)
            .start();
        setClickable(true);
    }

    /**
     * Clickability is cleared immediately, so taps stop before the fade to full transparency ends.
     */
    public void disappearAnima() {
        animate()
            .alpha(0F)
            .setInterpolator(new DecelerateInterpolator())
            .setDuration(120)
            .start();
        setClickable(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugLogUtil.d(TAG, "onDetachedFromWindow");
    }

    public void release() {
        DebugLogUtil.d(TAG, "release source");
        // Only the background is cleared; the image drawable set on the view is left in place.
        setBackground(null);
    }
}
