/*
 * Centered TextView that shows the refresh-count hint string and plays a pop-in animation each
 * time it is made visible. The scale grows from 0.6 to 1.02 and then settles to 1, while alpha
 * fades in from 0 to 1. The running animation is kept in one field, so a new show cancels the
 * previous one before starting.
 */
package com.zz.app.todayNews.newscard.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.zz.app.todayNews.R;

@SuppressLint("AppCompatCustomView")
public class HeaderHintView extends TextView {

    public HeaderHintView(Context context) {
        this(context, null);
    }

    public HeaderHintView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Text, color and size come from resources. The size is already in pixels, so it is applied
     * with COMPLEX_UNIT_PX to avoid scaling it a second time.
     */
    public HeaderHintView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        String hintText = context.getResources().getString(R.string.smart_info_refresh_count_hint);
        int textColor = context.getResources().getColor(R.color.smart_info_header_hint_view_text_color);
        int textSize = context.getResources().getDimensionPixelSize(R.dimen.smart_info_header_hint_view_textsize);

        setTextColor(textColor);
        setText(hintText);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setGravity(Gravity.CENTER);
    }

    /**
     * Current show animation, or null before the first show; it is replaced on each VISIBLE call.
     */
    AnimatorSet mAnimSet;

    @Override
    public void setVisibility(int visibility) {
        if(visibility == View.VISIBLE) {
            // Cancelling first stops an unfinished animation from competing with the new one over
            // scale and alpha.
            if(mAnimSet != null) {
                mAnimSet.cancel();
                mAnimSet = null;
            }

            // 放大动画
            ObjectAnimator openAnimX = ObjectAnimator.ofFloat(this, "scaleX", 0.6f, 1.02f);
            ObjectAnimator openAnimY = ObjectAnimator.ofFloat(this, "scaleY", 0.6f, 1.02f);
            openAnimX.setDuration(300);
            openAnimY.setDuration(300);
            AnimatorSet openSet = new AnimatorSet();
            openSet.setInterpolator(new AccelerateDecelerateInterpolator());
            openSet.playTogether(openAnimX, openAnimY);

            // 还原动画
            ObjectAnimator restoreAnimX = ObjectAnimator.ofFloat(this, "scaleX", 1.02f, 1f);
            ObjectAnimator restoreAnimY = ObjectAnimator.ofFloat(this, "scaleY", 1.02f, 1f);
            restoreAnimX.setDuration(200);
            restoreAnimY.setDuration(200);
            AnimatorSet restoreSet = new AnimatorSet();
            restoreSet.setInterpolator(new AccelerateDecelerateInterpolator());
            restoreSet.playTogether(restoreAnimX, restoreAnimY);

            // 放大还原
            AnimatorSet baseSet = new AnimatorSet();
            // Scale runs for 300 ms up to 1.02, then for 200 ms back to 1, so 500 ms in total.
            baseSet.playSequentially(openSet, restoreSet);

            // Alpha reaches 0.85 in 66 ms and 1 after another 234 ms, so the text is fully opaque
            // at 300 ms, when the scale overshoot peaks.
            ObjectAnimator alphaShow = ObjectAnimator.ofFloat(this, "alpha", 0, 0.85f);
            alphaShow.setDuration(66);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 0.85f, 1);
            alpha.setDuration(234);
            AnimatorSet alphaSet = new AnimatorSet();
            alphaSet.setInterpolator(new AccelerateDecelerateInterpolator());
            alphaSet.playSequentially(alphaShow, alpha);

            mAnimSet = new AnimatorSet();
            mAnimSet.playTogether(baseSet, alphaSet);

            mAnimSet.start();
        }
        // Visibility is applied after the animation starts. Values other than VISIBLE pass
        // straight through with no animation.
        super.setVisibility(visibility);
    }

}
