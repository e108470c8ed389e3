/*
 * A TextView fixed to the refresh-count hint string, color and pixel size from resources. Each
 * time it is made VISIBLE it plays a pop-in animation. The scale grows from 0.6 to 1.02 over 300
 * ms and then settles to 1.0 over 200 ms. At the same time the alpha rises from 0 to 0.85 in 66 ms
 * and then to 1 over 234 ms. Any animation still running is cancelled first, so repeated calls
 * restart the effect cleanly.
 */
package com.zalriren.app.todayNews.newscard.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.zalriren.app.todayNews.R;

@SuppressLint("AppCompatCustomView")
public class HeaderHintView extends TextView {

    /**
     * The animation currently running, kept so the next VISIBLE call can cancel it. It is null
     * before the first show and between a cancel and its replacement.
     */
    AnimatorSet mAnimSet;
    public HeaderHintView(Context context) {
        this(context, null);
    }

    public HeaderHintView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderHintView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        String hintText = context.getResources().getString(R.string.smart_info_refresh_count_hint);
        int textColor = context.getResources().getColor(R.color.smart_info_header_hint_view_text_color);
        int textSize = context.getResources().getDimensionPixelSize(R.dimen.smart_info_header_hint_view_textsize);
        setTextColor(textColor);
        setText(hintText);
        // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX keeps the size from
        // being scaled a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setGravity(4);
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            if (mAnimSet != null) {
                // Cancelling first stops two sets from driving scaleX, scaleY and alpha at the
                // same time.
                mAnimSet.cancel();
                mAnimSet = null;
            }
            ObjectAnimator mScaleBigXAnim = ObjectAnimator.ofFloat(this, "scaleX", 0.6f, 1.02f);
            ObjectAnimator mScaleBigYAnim = ObjectAnimator.ofFloat(this, "scaleY", 0.6f, 1.02f);
            mScaleBigXAnim.setDuration(300);
            mScaleBigYAnim.setDuration(300);
            AnimatorSet mScaleBigAnim = new AnimatorSet();
            mScaleBigAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            mScaleBigAnim.playTogether(mScaleBigXAnim, mScaleBigYAnim);
            ObjectAnimator mScaleSmallXAnim = ObjectAnimator.ofFloat(this, "scaleX", 1.02f, 1.0f);
            ObjectAnimator mScaleSmallYAnim = ObjectAnimator.ofFloat(this, "scaleY", 1.02f, 1.0f);
            mScaleSmallXAnim.setDuration(200);
            mScaleSmallYAnim.setDuration(200);
            AnimatorSet mScaleSmallAnim = new AnimatorSet();
            mScaleSmallAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            mScaleSmallAnim.playTogether(mScaleSmallXAnim, mScaleSmallYAnim);
            AnimatorSet scaleAnim = new AnimatorSet();
            // Scale total is 300 + 200 = 500 ms, with the overshoot to 1.02 giving a small bounce.
            scaleAnim.playSequentially(mScaleBigAnim, mScaleSmallAnim);

            ObjectAnimator mAlphaInAnim = ObjectAnimator.ofFloat(this, "alpha", 0, 0.85f);
            mAlphaInAnim.setDuration(66);

            ObjectAnimator mAlphaOutAnim = ObjectAnimator.ofFloat(this, "alpha", 0.85f, 1f);
            mAlphaOutAnim.setDuration(234);
            AnimatorSet mAlphaAnim = new AnimatorSet();
            mAlphaAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            // The alpha fade totals 66 + 234 = 300 ms, so it ends while the scale is still
            // settling.
            mAlphaAnim.playSequentially(mAlphaInAnim, mAlphaOutAnim);

            mAnimSet = new AnimatorSet();
            mAnimSet.playTogether(scaleAnim, mAlphaAnim);
            mAnimSet.start();
        }
        // Every visibility value reaches super. GONE or INVISIBLE hides the view at once and
        // leaves any running set as it is.
        super.setVisibility(visibility);
    }
}
