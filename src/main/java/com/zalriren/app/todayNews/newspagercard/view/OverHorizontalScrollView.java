/*
 * Adds a rubber-band effect to a horizontal scroll view. While a touch drag pushes past either
 * end, overScrollBy adds a damped share of the movement to mOverX and shifts the first child by
 * that amount. When the finger lifts or the gesture is cancelled, dispatchTouchEvent starts an
 * ObjectAnimator that drives setOverScrollTo back to 0 with an overshoot. mIsOverAniming stops new
 * drags from adding offset while that animation runs.
 */
package com.zalriren.app.todayNews.newspagercard.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.HorizontalScrollView;

/**
 * 支持平滑滑动的ScrollView
 * 
 */
public class OverHorizontalScrollView extends HorizontalScrollView
{
    //拖动时的阻尼
    private static final float DRAG_DAMPING = 2.5f;

    //bounce动画的默认时长
    private static final long ANIM_DURA_NORMAL = 250;

    /**
     * The current rubber-band offset in pixels, applied to the child's scroll. It is negative past
     * the left edge and positive past the right edge.
     */
    private float mOverX = 0;
    /**
     * Set while the reset animation runs, so overScrollBy does not change the offset the animator
     * is moving.
     */
    private boolean mIsOverAniming = false;

    public OverHorizontalScrollView(Context context)
    {
        this(context, null);
    }

    public OverHorizontalScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * 拖动复原过度滚动的动画
     */
    private void animResetOverScroll()
    {
        // Nothing is animated when there is no offset, so an ordinary tap or an in-range drag
        // causes no animation.
        if (mOverX != 0)
        {
            // The property name OverScrollTo makes the animator call setOverScrollTo through
            // reflection, so that method must stay public with this exact name and an int
            // parameter.
            ObjectAnimator scrollAnim = ObjectAnimator.ofInt(this, "OverScrollTo", (int) mOverX, 0);
            scrollAnim.setDuration(ANIM_DURA_NORMAL);
            scrollAnim.setInterpolator(new OvershootInterpolator());
            scrollAnim.addListener(new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator animation)
                {
                    mIsOverAniming = true;
                }

                @Override
                public void onAnimationEnd(Animator animation)
                {
                    // The offset is cleared only when the animation ends. After a cancel, mOverX
                    // keeps its old value, and the next release animates from it again.
                    mOverX = 0;
                    mIsOverAniming = false;
                }

                @Override
                public void onAnimationCancel(Animator animation)
                {
                    mIsOverAniming = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation)
                {
                }
            });
            scrollAnim.start();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        int action = ev.getAction();
        // Both a finger lift and a cancelled gesture end the drag, so both snap the content back.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
        {
            animResetOverScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent)
    {
        int newScrollX = scrollX + deltaX;
        // Only touch-driven movement that lands outside 0 to scrollRangeX adds offset. Flings and
        // in-range drags use the normal behaviour only.
        if (isTouchEvent && !mIsOverAniming && (newScrollX < 0 || newScrollX > scrollRangeX))
        {
            // The damping of 2.5 means a drag of 10 pixels past the left edge adds -4 to mOverX,
            // so the child moves 4 pixels to the right.
            mOverX += deltaX / DRAG_DAMPING;
            setOverScrollTo((int) mOverX);
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    public void setOverScrollTo(int x)
    {
        // Scrolling the child, not this view, moves the content without changing this view's own
        // scroll position.
        View child = getChildAt(0);
        if (child != null)
        {
            child.scrollTo(x, 0);
        }
    }

}
