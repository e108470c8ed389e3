/*
 * Lets a page be dragged away from its left edge. A ViewDragHelper tracks the touches, and a drag
 * begins only when the helper reports an edge drag, which captures the first child. The drag
 * position is saved so that layout passes keep it. The release decides between settling at the
 * full width or back at zero, and computeScroll drives that settle frame by frame, finishing the
 * hosting activity without a transition once a closing settle ends.
 */
package com.zalriren.app.todayNews.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Root of a page that closes when its content is dragged from the left edge to the right. The
 * first child is the content that moves. Releasing past a third of the width (or flinging right)
 * finishes the activity; otherwise the content slides back.
 */
public class SwipeBackLayout extends FrameLayout {
    private final ViewDragHelper mDragHelper;
    private boolean mSwipeEnable = true;
    private View mContentView;
    private int mContentLeft;
    private boolean mFinishing;

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sensitivity 1f keeps the helper's default touch slop. Tracking only the left edge means
        // onEdgeDragStarted fires just for drags that begin there.
        mDragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setSwipeEnable(boolean enable) {
        mSwipeEnable = enable;
    }

    private View getContentView() {
        // The first child is looked up on demand and kept. Until a child exists, both touch
        // methods fall back to the plain FrameLayout behaviour.
        if (mContentView == null && getChildCount() > 0) {
            mContentView = getChildAt(0);
        }
        return mContentView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable || getContentView() == null) {
            return super.onInterceptTouchEvent(ev);
        }
        try {
            // Turns true once the helper has captured the content, so the children stop getting
            // the gesture from then on.
            return mDragHelper.shouldInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // A pointer index of a multi-touch event that the helper did not see go down.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mSwipeEnable || getContentView() == null) {
            return super.onTouchEvent(event);
        }
        try {
            mDragHelper.processTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
        // Returning true claims the rest of the gesture, so later move and up events also reach
        // the helper.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Keeps a dragged content where it is when a layout pass happens mid-drag.
        View content = getContentView();
        if (content != null && mContentLeft != 0) {
            // offsetLeftAndRight takes a delta, hence the difference between the saved left and
            // the one the super layout just set.
            content.offsetLeftAndRight(mContentLeft - content.getLeft());
        }
    }

    @Override
    public void computeScroll() {
        // While settling, another frame is requested; once the settle stops, a pending close
        // finishes the activity.
        if (mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        } else if (mFinishing) {
            // Cleared first, so a later computeScroll with no settle running does not finish the
            // activity a second time.
            mFinishing = false;
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.finish();
                // 0, 0 turns off the exit animation, since the content has already slid off
                // screen.
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    private static Activity findActivity(Context context) {
        // Walks the base contexts until an Activity turns up; a chain without one gives null, and
        // nothing is finished.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // No view is captured on an ordinary touch; the only capture is the edge one below.
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            View content = getContentView();
            if (content != null) {
                mDragHelper.captureChildView(content, pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // A non-zero range lets the helper treat horizontal moves as drags, even over
            // clickable children.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Keeps the content between its resting place and fully off to the right: with width
            // 1080, a left of -50 becomes 0 and 1200 becomes 1080.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // Returning the current top locks vertical movement.
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            // Saved for onLayout, which would otherwise put a dragged content back at its laid-out
            // place.
            mContentLeft = left;
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int width = getWidth();
            // Closes on a fast rightward fling (over four times the helper's minimum fling speed)
            // or a release past a third. With width 900, a release at left 301 closes and one at
            // 300 springs back.
            boolean close = xvel > mDragHelper.getMinVelocity() * 4 || releasedChild.getLeft() > width / 3;
            mFinishing = close;
            // The settle runs in computeScroll, which the invalidate below starts.
            mDragHelper.settleCapturedViewAt(close ? width : 0, releasedChild.getTop());
            postInvalidateOnAnimation();
        }
    }
}
