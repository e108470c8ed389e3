/*
 * A RecyclerView that reports finger-down and vertical swipe direction to registered listeners. It
 * can also block all touch input while any named reason is active. dispatchTouchEvent records the
 * down point on each new gesture. On moves that are mostly vertical and farther than a 25 dp slop
 * from that point, it reports up or down to listeners, once per change of direction. Reasons are
 * held in a map, and touches are refused until every reason is cleared. The passive-scroll flag is
 * only stored here for callers, and doScrollByPassive just scrolls by the given amount.
 */
package com.zz.app.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.smart.system.webview.common.util.DeviceUtils;
import com.zz.app.todayNews.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SmartInfoRecyclerView extends RecyclerView {

    private int mTouchSlop;
    private float mDownX,mDownY;

    /**
     * These are the direction codes passed to onTouchMove. mActionDirection holds -1 when no
     * direction has been reported since the last down.
     */
    public static final int ACTION_UP = 1;
    public static final int ACTION_DOWN = 2;

    private int mActionDirection = -1;

    private boolean isScrollingPassive = false;

    public SmartInfoRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SmartInfoRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartInfoRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The slop is 25 dp converted to pixels, so at density 2 it is 50 px.
        mTouchSlop = DeviceUtils.dp2px(context,25);
    }

    private ArrayList<OnTouchListener> mTouchListeners;

    /**
     * Each reason is used as both key and value. Setting one reason twice stores it once, and a
     * single removal clears it.
     */
    private HashMap<String,String> mDisableTouchReasons = new HashMap<>();


    public void addTouchListener(OnTouchListener listener) {
        if(listener!=null){
            if(mTouchListeners == null) mTouchListeners = new ArrayList<>();
            // Duplicate registrations are ignored, so a listener is notified once per event.
            if (!mTouchListeners.contains(listener)) {
                mTouchListeners.add(listener);
            }
        }
    }

    public void removeTouchListener(OnTouchListener listener){
        if(listener!=null && mTouchListeners!=null){
            mTouchListeners.remove(listener);
        }
    }

    private void notifyTouchDown(){
        if(!CommonUtils.isEmpty(mTouchListeners)){
            for (OnTouchListener listener : mTouchListeners) {
                listener.onTouchDown();
            }
        }
    }

    private void notifyTouchMove(int direction){
        if(!CommonUtils.isEmpty(mTouchListeners)){
            for (OnTouchListener listener : mTouchListeners) {
                listener.onTouchMove(direction);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While any reason is active, this returns false without calling super. The list then
        // neither scrolls nor passes the touch to its children.
        if(mDisableTouchReasons.isEmpty()){
            // Direction is tracked only when listeners exist. Normal dispatch still runs either
            // way.
            if(!CommonUtils.isEmpty(mTouchListeners)){
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:{
                        mDownX = event.getX();
                        mDownY = event.getY();
                        // Resetting lets the first qualifying move of a new gesture report either
                        // direction.
                        mActionDirection = -1;

                        notifyTouchDown();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:{
                        float moveX = event.getX();
                        float moveY = event.getY();

                        float directionX = moveX - mDownX;
                        float directionY = moveY - mDownY;
                        if (Math.abs(directionX) > Math.abs(directionY)) {
                            // A mostly horizontal move is skipped for this event, but the stored
                            // direction stays as it was.
                            break;
                        }
                        //手指向上移动
                        if(mActionDirection!=ACTION_UP && directionY<0 && Math.abs(directionY) > mTouchSlop){
                            // Distance is measured from the down point, not from the last move.
                            // With a 50 px slop and a down at y 500, a move to 440 (dy -60)
                            // reports up once. A later move to 560 (dy +60) then reports down.
                            mActionDirection = ACTION_UP;
                            notifyTouchMove(mActionDirection);
                        }
                        //手指向下移动
                        else if(mActionDirection!=ACTION_DOWN && directionY>0 && Math.abs(directionY) > mTouchSlop){
                            mActionDirection = ACTION_DOWN;
                            notifyTouchMove(mActionDirection);
                        }
                        break;
                    }
                }
            }
            return super.dispatchTouchEvent(event);
        }
        return false;
    }

    /**
     * A plain class with empty methods, so users override only the callbacks they need.
     */
    public static class OnTouchListener{

        public void onTouchDown(){

        }

        /**
         * @param direction = ACTION_UP || ACTION_DOWN
         */
        public void onTouchMove(int direction){

        }
    }



    public void setDisableTouch(String reason, boolean disableTouch) {
        if(disableTouch){
            this.mDisableTouchReasons.put(reason,reason);
        }else{
            this.mDisableTouchReasons.remove(reason);
        }
    }

    public void doScrollByPassive(int x,int y){
        // This does not set isScrollingPassive. Callers set and clear that flag themselves.
        super.scrollBy(x,y);
    }

    public boolean isScrollingPassive() {
        return isScrollingPassive;
    }

    public void setScrollingPassive(boolean scrollingPassive) {
        isScrollingPassive = scrollingPassive;
    }
}
