/*
 * A centered text view that shows a fixed refresh-count hint, with its text, color and size taken
 * from resources. Each time it is made visible it plays a scale-and-fade pop-in.
 * setVisibility(VISIBLE) cancels any earlier animation and starts a new one. Other visibility
 * values pass straight to TextView and leave a running animation alone.
 */
package com.zz.android.todayNews.newscard.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.zz.android.todayNews.R$color;
import com.zz.android.todayNews.R$dimen;
import com.zz.android.todayNews.R$string;

@SuppressLint("AppCompatCustomView")
public class HeaderHintView extends TextView {
    /**
     * The running pop-in, kept so the next VISIBLE call can cancel it; null before the first show
     * and right after a cancel.
     */
    AnimatorSet mAnimSet;
    public HeaderHintView(Context context) {
        this(context,null);
    }

    public HeaderHintView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderHintView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);

        String hint = context.getResources().getString(R$string.smart_info_refresh_count_hint);
        int textColor = context.getResources().getColor(R$color.smart_info_header_hint_view_text_color);
        // getDimensionPixelSize returns pixels, which is why setTextSize below uses
        // COMPLEX_UNIT_PX rather than the default sp, where the value would be scaled a second
        // time.
        int textSize = context.getResources().getDimensionPixelSize(R$dimen.smart_info_header_hint_view_textsize);
        setTextColor(textColor);
        setText(hint);
        setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        setGravity(Gravity.CENTER);
    }


    @Override
    public void setVisibility(int visibility) {
        if(visibility == VISIBLE){
            // Cancelling first keeps two animators from driving scaleX, scaleY and alpha at the
            // same time.
            if(mAnimSet != null){
                mAnimSet.cancel();
                mAnimSet = null;
            }

            ObjectAnimator w1 = ObjectAnimator.ofFloat(this,"scaleX",0.6f,1.02f);
            ObjectAnimator h1 = ObjectAnimator.ofFloat(this,"scaleY",0.6f,1.02f);
            w1.setDuration(300);
            h1.setDuration(300);

            AnimatorSet s1 = new AnimatorSet();
            s1.setInterpolator(new AccelerateDecelerateInterpolator());
            s1.playTogether(w1,h1);

            ObjectAnimator w2 = ObjectAnimator.ofFloat(this,"scaleX",1.02f,1.f);
            ObjectAnimator h2 = ObjectAnimator.ofFloat(this,"scaleY",1.02f,1.f);
            w2.setDuration(200);
            h2.setDuration(200);

            AnimatorSet s2 = new AnimatorSet();
            s2.setInterpolator(new AccelerateDecelerateInterpolator());
            s2.playTogether(w2,h2);

            // The scale overshoots, going 0.6 to 1.02 in 300 ms and then 1.02 to 1.0 in 200 ms,
            // for 500 ms in total.
            AnimatorSet sx = new AnimatorSet();
            sx.playSequentially(s1,s2);

            ObjectAnimator atSp = ObjectAnimator.ofFloat(this,"alpha",0f,0.85f);
            atSp.setDuration(66);
            ObjectAnimator atEp = ObjectAnimator.ofFloat(this,"alpha",0.85f,1f);
            atEp.setDuration(234);

            // The alpha goes 0 to 0.85 in 66 ms, then to 1 in 234 ms, so the fade ends at 300 ms
            // while the scale is still settling back from 1.02.
            AnimatorSet ax = new AnimatorSet();
            ax.setInterpolator(new AccelerateDecelerateInterpolator());
            ax.playSequentially(atSp,atEp);

            mAnimSet = new AnimatorSet();
            mAnimSet.playTogether(sx,ax);
            mAnimSet.start();

        }
        // This runs for every value. For VISIBLE it runs after the animation has started, and for
        // GONE or INVISIBLE it is the only effect.
        super.setVisibility(visibility);
    }
}
