/*
 * A RecyclerView that reports touch-down events and the vertical direction of a drag to registered
 * OnTouchListener objects, and that can ignore touches entirely. dispatchTouchEvent records the
 * down point. On each move it compares the offset from that point with a 25 dp slop and notifies
 * listeners each time the direction changes. Callers block touch by registering named reasons with
 * setDisableTouch, and touch comes back only after every reason is cleared. A passive-scrolling
 * flag is stored and returned here but not read by this class.
 */
package com.zalriren.app.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.smart.system.webview.common.util.DeviceUtils;
import com.zalriren.app.todayNews.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SmartInfoRecyclerView extends RecyclerView {
    /**
     * Direction codes passed to onTouchMove; they are not MotionEvent action values.
     */
    public static final int ACTION_UP = 1;
    public static final int ACTION_DOWN = 2;
    private float mDownX;
    private float mDownY;
    /**
     * Set once to 25 dp in pixels; a vertical drag must pass it before any direction is reported.
     */
    private int mTouchSlop;
    private ArrayList<OnTouchListener> mTouchListeners;
    private boolean isScrollingPassive = false;
    /**
     * Keys are the reasons passed to setDisableTouch; each value repeats its key, and only the key
     * set matters.
     */
    private HashMap<String, String> mDisableTouchReasons = new HashMap<>();
    /**
     * The last direction reported in the current gesture, or -1 when none has been reported since
     * the finger went down.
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
     * Null listeners are ignored, and a listener already in the list by equals is not added twice.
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

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any active reason makes the view return false without passing the event on, so neither
        // scrolling nor the children see it.
        if (mDisableTouchReasons.isEmpty()) {
            // Direction tracking runs only when a listener exists; the event still goes to
            // RecyclerView either way.
            if (!CommonUtils.isEmpty(mTouchListeners)) {
                int action = ev.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        mDownX = ev.getX();
                        mDownY = ev.getY();
                        mActionDirection = -1;// reset
                        notifyTouchDown();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float moveX = ev.getX();
                        float moveY = ev.getY();
                        float upX = moveX - mDownX;
                        float upY = moveY - mDownY;
                        // Only moves at least as vertical as horizontal count, and offsets are
                        // always measured from the down point. With a 50 px slop, a down at y 500
                        // then a move to y 430 gives upY -70, so UP is reported once. A later move
                        // to y 560 gives +60, so DOWN is reported.
                        if (Math.abs(upX) <= Math.abs(upY)) {
                            if (mActionDirection != SmartInfoRecyclerView.ACTION_UP && upY < 0 && Math.abs(upY) > mTouchSlop) {
                                notifyTouchMove(SmartInfoRecyclerView.ACTION_UP);
                                mActionDirection = SmartInfoRecyclerView.ACTION_UP;
                            } else if (mActionDirection != SmartInfoRecyclerView.ACTION_DOWN && upY > 0 && Math.abs(upY) > mTouchSlop) {
                                mActionDirection = SmartInfoRecyclerView.ACTION_DOWN;
                                notifyTouchMove(SmartInfoRecyclerView.ACTION_DOWN);
                            }
                        }
                        break;
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        return false;
    }

    /**
     * Calls RecyclerView's own scrollBy; it does not set the passive-scrolling flag, which callers
     * manage through setScrollingPassive.
     */
    public void doScrollByPassive(int deltaX, int deltaY) {
        super.scrollBy(deltaX, deltaY);
    }

    public boolean isScrollingPassive() {
        return isScrollingPassive;
    }

    public void removeTouchListener(OnTouchListener listener) {
        if (listener != null && mTouchListeners != null) {
            mTouchListeners.remove(listener);
        }
    }

    /**
     * Repeated calls with the same reason count once, and a single enabling call for that reason
     * removes it.
     */
    public void setDisableTouch(String reason, boolean disableTouch) {
        if (disableTouch) {
            mDisableTouchReasons.put(reason, reason);
        } else {
            mDisableTouchReasons.remove(reason);
        }
    }

    public void setScrollingPassive(boolean scrollingPassive) {
        isScrollingPassive = scrollingPassive;
    }

    /**
     * A class with empty methods rather than an interface, so subclasses override only the
     * callbacks they need.
     */
    public static class OnTouchListener {
        /**
         * 手指按下
         */
        public void onTouchDown() {
        }

        /**
         * 手指移动方向
         */
        public void onTouchMove(int direction) {
        }
    }
}
