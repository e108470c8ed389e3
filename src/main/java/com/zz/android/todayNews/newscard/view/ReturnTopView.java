/*
 * An image button used as a return-to-top marker that fades in and out instead of changing its
 * visibility. It stays VISIBLE at zero alpha, so the clickable flag is what stops taps while it is
 * hidden.
 */
package com.zz.android.todayNews.newscard.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.zz.android.todayNews.common.debug.DebugLogUtil;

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
     * 执行返回顶部浮标的显示动画
     */
    public void appearAnima() {
        // Animates from whatever alpha the view has now, so calling this during a fade-out
        // reverses it smoothly over 120 ms.
        animate()
            .alpha(1f)
            .setInterpolator(new DecelerateInterpolator())
            .setDuration(120)
            .start();
        // Set at once, not when the animation ends, so taps already work while the marker is
        // fading in.
        setClickable(true);
    }

    /**
     * 执行返回顶部浮标的隐藏动画
     */
    public void disappearAnima() {
        animate()
            .alpha(0f)
            .setInterpolator(new DecelerateInterpolator())
            .setDuration(120)
            .start();
        // Cleared before the fade finishes, so a tap during the 120 ms fade-out is ignored.
        setClickable(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugLogUtil.d(TAG, "onDetachedFromWindow");
    }

    // 主动释放资源
    public void release() {
        DebugLogUtil.d(TAG, "release source");
        // Drops only the background drawable; the image source set on the ImageView is left in
        // place.
        setBackground(null);

    }
}
