/*
 * A RecyclerView that tells registered listeners when a touch starts and when a vertical drag
 * first passes a 25 dp threshold up or down. It also blocks all touch while any named reason is
 * set. dispatchTouchEvent does the tracking before the list itself gets the event, so listeners
 * learn the direction before scrolling reacts. The passive-scroll flag is only stored here for
 * other code to read.
 */
package com.zz.android.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.smart.system.webview.common.util.DeviceUtils;
import com.zz.android.todayNews.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SmartInfoRecyclerView extends RecyclerView {
    /**
     * Direction codes passed to onTouchMove; UP means the finger moved toward the top of the
     * screen.
     */
    public final static int ACTION_UP = 1;
    public final static int ACTION_DOWN = 2;
    private boolean isScrollingPassive = false;
    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private ArrayList<OnTouchListener> mTouchListeners;
    /**
     * Used as a set of reasons, so touch stays off until every source that disabled it has enabled
     * it again.
     */
    private HashMap<String, String> mDisableTouchReasons = new HashMap<>();
    /**
     * The last direction reported in the current gesture, or -1 before any; it stops the same
     * direction from being reported twice in a row.
     */
    private int mActionDirection = -1;

    public SmartInfoRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SmartInfoRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartInfoRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A fixed 25 dp converted to pixels, so only a clear drag counts as a direction change.
        mTouchSlop = DeviceUtils.dp2px(context, 25);
    }

    private void notifyTouchDown() {
        if (!CommonUtils.isEmpty(mTouchListeners)) {
            for (OnTouchListener listener : mTouchListeners) {
                listener.onTouchDown();
            }
        }
    }

    private void notifyTouchMove(int direction) {
        if (!CommonUtils.isEmpty(mTouchListeners)) {
            for (OnTouchListener listener : mTouchListeners) {
                listener.onTouchMove(direction);
            }
        }
    }

    /**
     * Null and duplicate listeners are ignored, and the list is created on first use.
     */
    public void addTouchListener(OnTouchListener l) {
        if (l != null) {
            if (mTouchListeners == null) {
                mTouchListeners = new ArrayList<>();
            }
            if (!mTouchListeners.contains(l)) {
                mTouchListeners.add(l);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With any reason set, the event is dropped before it reaches the list or its children, so
        // both taps and scrolling stop.
        if (mDisableTouchReasons.isEmpty()) {
            // Tracking runs only when listeners exist; otherwise the down position is not updated.
            if (!CommonUtils.isEmpty(mTouchListeners)) {
                int action = ev.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        mDownX = ev.getX();
                        mDownY = ev.getY();
                        mActionDirection = -1;
                        notifyTouchDown();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float x = ev.getX();
                        float y = ev.getY();
                        float offsetX = x - mDownX;
                        float offsetY = y - mDownY;
                        // Moves that are mostly horizontal are ignored; a diagonal with equal
                        // offsets counts as vertical.
                        if (Math.abs(offsetX) <= Math.abs(offsetY)) {
                            // Offsets are measured from the down point, not from the last move.
                            // Example: with the finger down at y=500 and a 75 px slop, a move to
                            // y=420 gives -80 and reports UP once. Moving on to y=400 reports
                            // nothing. Coming back to y=600 gives +100 and reports DOWN.
                            if (mActionDirection != ACTION_UP && offsetY < 0 && Math.abs(offsetY) > mTouchSlop) {
                                notifyTouchMove(ACTION_UP);
                                mActionDirection = ACTION_UP;
                            } else if (mActionDirection != ACTION_DOWN && offsetY > 0 && Math.abs(offsetY) > mTouchSlop) {
                                mActionDirection = ACTION_DOWN;
                                notifyTouchMove(ACTION_DOWN);
                            }
                        }
                    default:
                        break;
                }
            }

            // Tracking only observes; the event still goes through normal dispatch.
            return super.dispatchTouchEvent(ev);
        } else {
            return false;
        }

    }

    /**
     * Scrolls by dx, dy pixels without changing the passive flag; callers set that flag themselves
     * with setScrollingPassive.
     */
    public void doScrollByPassive(int dx, int dy) {
        super.scrollBy(dx, dy);
    }

    public boolean isScrollingPassive() {
        return isScrollingPassive;
    }

    public void removeTouchListener(OnTouchListener l) {
        if (l != null && mTouchListeners != null) {
            mTouchListeners.remove(l);
        }
    }

    /**
     * Passing false for a source that never disabled touch has no effect.
     */
    public void setDisableTouch(String source, boolean disable) {
        if (disable) {
            mDisableTouchReasons.put(source, source);
        } else {
            mDisableTouchReasons.remove(source);
        }
    }

    public void setScrollingPassive(boolean _isScrollPassive) {
        isScrollingPassive = _isScrollPassive;
    }

    /**
     * A plain class with empty callbacks, so a listener overrides only the calls it needs.
     */
    public static class OnTouchListener {

        public void onTouchDown() {

        }

        public void onTouchMove(int direction) {

        }

    }

}
