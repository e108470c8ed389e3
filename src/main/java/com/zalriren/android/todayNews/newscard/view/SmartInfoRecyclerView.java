/*
 * RecyclerView that reports the vertical swipe direction to registered listeners and can have all
 * touch input blocked by named reasons. dispatchTouchEvent records the down point. On each move it
 * compares the offset from that point against a 25 dp slop and reports a direction to every
 * listener when the direction changes. Listeners only observe; events still reach the normal
 * RecyclerView handling. While any disable reason is held, events are dropped before they reach
 * it. The passive-scroll flag is only stored and returned here.
 */
package com.zalriren.android.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.smart.system.webview.common.util.DeviceUtils;
import com.zalriren.android.todayNews.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SmartInfoRecyclerView extends RecyclerView {

    /**
     * Direction codes passed to onTouchMove: UP means the finger moved up the screen, DOWN means
     * it moved down. They are separate from the MotionEvent action constants.
     */
    public static final int ACTION_UP = 1;
    public static final int ACTION_DOWN = 2;

    /**
     * Vertical distance in pixels from the down point that a move must exceed before a direction
     * is reported.
     */
    private int mTouchSlop;
    private float mDownY;
    private float mDownX;

    private boolean isScrollingPassive = false;

    /**
     * Touch stays blocked while this map is non-empty; repeating a reason adds no second entry, so
     * one enable call with that reason clears it.
     */
    private HashMap<String, String> mDisableTouchReasons = new HashMap<>();

    private ArrayList<OnTouchListener> mTouchListeners;
    /**
     * Last direction reported in the current gesture, reset to -1 on each down, so each direction
     * is reported once rather than on every move event.
     */
    private int mActionDirection = -1;

    public SmartInfoRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SmartInfoRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartInfoRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = DeviceUtils.dp2px(context, 25);

    }

    private void notifyTouchDown() {
        if (CommonUtils.isEmpty(mTouchListeners)) {
            return;
        }
        for (OnTouchListener listener : mTouchListeners) {
            listener.onTouchDown();
        }
    }

    private void notifyTouchMove(int action) {
        if (CommonUtils.isEmpty(mTouchListeners)) {
            return;
        }
        for (OnTouchListener listener : mTouchListeners) {
            listener.onTouchMove(action);
        }
    }


    /**
     * Null is ignored and a listener already in the list is not added again, so each one is
     * notified once per event. The list is created on first use.
     */
    public void addTouchListener(OnTouchListener listener) {
        if (listener != null) {
            if (mTouchListeners == null) {
                mTouchListeners = new ArrayList<>();
            }
            if (!mTouchListeners.contains(listener)) {
                mTouchListeners.add(listener);
            }
        }
    }

    public void removeTouchListener(OnTouchListener listener) {
        if (listener != null) {
            if (mTouchListeners != null) {
                mTouchListeners.remove(listener);
            }
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While any reason is held, false is returned without calling super, so the RecyclerView
        // gets no events at all, not even the down, and cannot scroll or take clicks.
        if (mDisableTouchReasons.isEmpty()) {
            // Direction tracking runs only when at least one listener is registered; otherwise
            // events go straight to super.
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
                        float currentX = ev.getX();
                        float currentY = ev.getY();
                        float deltaX = currentX - mDownX;
                        float deltaY = currentY - mDownY;
                        // Only moves that are mostly vertical count, and a tie between the X and Y
                        // offsets counts as vertical.
                        if (Math.abs(deltaX) <= Math.abs(deltaY)) {
                            // Offsets are measured from the down point, not from the last report.
                            // For example, with a slop of 75 px and a down at y 500, reaching y
                            // 420 reports UP once. Reporting DOWN after that needs y to pass 575.
                            if (mActionDirection != ACTION_UP && deltaY < 0
                                    && Math.abs(deltaY) > mTouchSlop) {
                                notifyTouchMove(ACTION_UP);
                                mActionDirection = ACTION_UP;
                            } else if (mActionDirection != ACTION_DOWN && deltaY > 0
                                    && Math.abs(deltaY) > mTouchSlop) {
                                mActionDirection = ACTION_DOWN;
                                notifyTouchMove(ACTION_DOWN);
                            }
                        }
                        break;
                }
            }
            // Reached for every event while touch is enabled, so listener notification never
            // replaces normal scrolling.
            return super.dispatchTouchEvent(ev);
        }
        return false;
    }


    /**
     * Scrolls by the given pixel offsets; it does not change the passive flag, so callers set that
     * themselves.
     */
    public void doScrollByPassive(int x, int y) {
        super.scrollBy(x, y);
    }

    public boolean isScrollingPassive() {
        return isScrollingPassive;
    }

    public void setScrollingPassive(boolean scrollingPassive) {
        isScrollingPassive = scrollingPassive;
    }

    /**
     * Concrete class with empty callbacks, so a subclass overrides only the ones it needs.
     */
    public static class OnTouchListener {
        public void onTouchDown() {
        }

        public void onTouchMove(int action) {
        }
    }

    /**
     * Each caller blocks touch under its own reason; touch comes back only after every reason has
     * been released.
     */
    public void setDisableTouch(String reason, boolean disable) {
        if (disable) {
            mDisableTouchReasons.put(reason, reason);
        } else {
            mDisableTouchReasons.remove(reason);
        }
    }


}
