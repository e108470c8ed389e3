/*
 * An image button that fades fully in or out over 120 ms with deceleration. It switches
 * clickability together with visibility, so a faded-out button ignores taps. release clears the
 * background drawable, and detaching only logs.
 */
package com.zz.app.todayNews.newscard.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.zz.app.todayNews.common.debug.DebugLogUtil;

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

    public void appearAnima() {
        animate().alpha(1f).setInterpolator(new DecelerateInterpolator()).setDuration(120).start();
        // Clickability changes at the start of the fade, not when it ends, so the button is
        // tappable while still fading in.
        setClickable(true);
    }

    public void disappearAnima() {
        animate().alpha(0f).setInterpolator(new DecelerateInterpolator()).setDuration(120).start();
        // Taps stop at once, even while the 120 ms fade-out is still running.
        setClickable(false);
    }

    public void release() {
        DebugLogUtil.d(TAG, "release source");
        setBackground(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugLogUtil.d(TAG, "onDetachedFromWindow");
    }
}
