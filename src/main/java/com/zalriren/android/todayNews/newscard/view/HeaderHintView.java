/*
 * Text view that shows a fixed hint and plays a pop-in animation each time it is made visible. The
 * constructor loads text, color and size from resources. setVisibility(VISIBLE) cancels any
 * running set, then starts a new one that combines an overshooting scale with a two-step fade
 * before handing the value to the superclass.
 */
package com.zalriren.android.todayNews.newscard.view;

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

import com.zalriren.android.todayNews.R;

@SuppressLint("AppCompatCustomView")
public class HeaderHintView extends TextView {

    /**
     * The running pop-in set, kept so a repeat show can cancel it before starting over; visibility
     * values other than VISIBLE leave it running.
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

        String text = context.getResources().getString(R.string.smart_info_refresh_count_hint);
        int textColor = context.getResources().getColor(R.color.smart_info_header_hint_view_text_color);
        int textSize = context.getResources().getDimensionPixelSize(R.dimen.smart_info_header_hint_view_textsize);
        setTextColor(textColor);
        setText(text);
        // getDimensionPixelSize already returns pixels, so the unit is PX to avoid scaling the
        // size a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            if (mAnimSet != null) {
                // Cancelling first stops two sets from animating scale and alpha on the same view
                // at once.
                mAnimSet.cancel();
                mAnimSet = null;
            }

            //放大
            ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(this, "scaleX", 0.6f, 1.02f);
            ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(this, "scaleY", 0.6f, 1.02f);
            scaleX1.setDuration(300);
            scaleY1.setDuration(300);
            AnimatorSet scaleSet1 = new AnimatorSet();
            scaleSet1.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleSet1.playTogether(scaleX1, scaleY1);

            //还原
            ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(this, "scaleX", 1.02f, 1.0f);
            ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(this, "scaleY", 1.02f, 1.0f);
            scaleX2.setDuration(200);
            scaleY2.setDuration(200);
            AnimatorSet scaleSet2 = new AnimatorSet();
            scaleSet2.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleSet2.playTogether(scaleX2, scaleY2);

            // Scale runs 0.6 to 1.02 in 300 ms, then settles to 1.0 in 200 ms, 500 ms in all.
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playSequentially(scaleSet1, scaleSet2);

            //淡入
            ObjectAnimator alphaAnim1 = ObjectAnimator.ofFloat(this, "alpha", 0.0f, 0.85f);
            alphaAnim1.setDuration(66);
            //完全显示
            ObjectAnimator alphaAnim2 = ObjectAnimator.ofFloat(this, "alpha", 0.85f, 1.0f);
            alphaAnim2.setDuration(234);
            AnimatorSet alphaSet = new AnimatorSet();
            alphaSet.setInterpolator(new AccelerateDecelerateInterpolator());
            alphaSet.playSequentially(alphaAnim1, alphaAnim2);
            // The fade takes 66 + 234 = 300 ms, so full opacity is reached just as the scale peaks
            // at 1.02; the scale and fade tracks run side by side.
            mAnimSet = new AnimatorSet();
            mAnimSet.playTogether(animatorSet, alphaSet);
            mAnimSet.start();
        }
        super.setVisibility(visibility);
    }
}
