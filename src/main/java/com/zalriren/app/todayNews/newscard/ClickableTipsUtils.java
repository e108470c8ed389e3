/*
 * Shows a looping Lottie animation as a "tap here" tip on at most one view holder at a time,
 * through a process-wide singleton. mViewHolderId holds the id of the holder currently showing the
 * tip, or -1 for none. checkAliveDaysCase decides whether a tip is due, based on the alive-day
 * count and the last count stored in preferences. handleClick then hides the tip and, if it was
 * seen, stores the current count so the tip is not shown again until the next qualifying day.
 */
package com.zalriren.app.todayNews.newscard;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.smart.system.webview.common.util.DeviceUtils;
import com.zalriren.app.todayNews.InfoStreamPreferences;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.CommonUtils;

public class ClickableTipsUtils implements View.OnAttachStateChangeListener{

    private static String TAG = "ClickableTipsUtils";


    private static ClickableTipsUtils INSTANCE = new ClickableTipsUtils();
    /**
     * -1 means no holder currently carries the tip.
     */
    private int mViewHolderId = -1;
    /**
     * In-memory copy of the stored preference; -1 means it has not been read yet.
     */
    private int mLastAliveDays = -1;

    @Nullable
    private LottieAnimationView mClickableTipsView;

    private ClickableTipsUtils(){}

    public static ClickableTipsUtils getInstance(){
        return INSTANCE;
    }

    /**
     * Reads preferences only on first use, with a default of 0, and serves the cached value
     * afterwards.
     */
    private int getSpLastAliveDays(){
        if(mLastAliveDays == -1){
            mLastAliveDays = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx())
                    .getIntPreferences("clickable_tips_last_alive_days",0);
        }
        return mLastAliveDays;
    }

    private void setSpLastAliveDays(int aliveDays){
        mLastAliveDays = aliveDays;
        InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx())
                .setIntPreferences("clickable_tips_last_alive_days",aliveDays);
    }

    /**
     * Adding, handling and removing all do nothing when clickable tips are not supported.
     */
    public void addClickableTipsView(Context context,int viewHolderId,FrameLayout parentView) {
        DebugLogUtil.d(TAG,"showClickableTipsView parentView:"+parentView+", viewHolderId:"+viewHolderId +", mViewHolderId:"+ mViewHolderId);
        if(! SmartInfoStream.getSupportClickableTips()){
            return;
        }
        // A repeat call for the same holder leaves the view and its animation untouched.
        if(mViewHolderId == viewHolderId){ // viewHolderId相同直接返回
            return;
        }

        if(mClickableTipsView == null){
            // The single view lives in a static singleton, so it is built from the application
            // context rather than the caller's context.
            mClickableTipsView = new LottieAnimationView(context.getApplicationContext());
            mClickableTipsView.setImageAssetsFolder("images/");
            mClickableTipsView.setAnimation("smart_info_clickable_tips.json");
            // 无限循环播放
            mClickableTipsView.setRepeatCount(-1);
            mClickableTipsView.addOnAttachStateChangeListener(this);
        }
        // A View can have only one parent, so it is detached from any previous holder before
        // addView.
        CommonUtils.removeFromParent(mClickableTipsView);

        int wDp = 72;
        int hDp = 100;
        int tipsHeight = DeviceUtils.dp2px(context, hDp);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams( DeviceUtils.dp2px(context,wDp)
                , tipsHeight);
        // Both vertical margins are minus half the tip height; for a 100dp tip, each margin is
        // -50dp.
        layoutParams.topMargin = layoutParams.bottomMargin = -(tipsHeight / 2);
        layoutParams.rightMargin = DeviceUtils.dp2px(context, 30);
        layoutParams.gravity =  Gravity.RIGHT | Gravity.CENTER_VERTICAL ;

        // Checked before re-adding so that a loop that is already running is not restarted.
        boolean isAnimating = mClickableTipsView.isAnimating();
        DebugLogUtil.d(TAG,"showClickableTipsView isAnimating:"+isAnimating);

        parentView.addView(mClickableTipsView, layoutParams);
        if(!isAnimating) {
            mClickableTipsView.playAnimation();
        }
        mViewHolderId = viewHolderId;
    }

    /**
     * True only when the alive-day count is positive, a power of two, and above the stored count.
     * With a stored count of 2, a count of 4 gives true and 6 gives false; after 4 is stored, 4
     * gives false until 8.
     */
    public boolean checkAliveDaysCase(){
        int aliveDays = SmartInfoStream.getInstance().getAliveDays();
        if(aliveDays > 0 ){
            if(!CommonUtils.isPowerOf2(aliveDays)){
                return false;
            }
            int lastAliveDays = getSpLastAliveDays();
            DebugLogUtil.d(TAG,"checkAliveDaysCase lastAliveDays:"+lastAliveDays+", aliveDays:"+aliveDays);
            return lastAliveDays < aliveDays ;
        }
        return false;
    }

    public boolean equalsViewHolderId(int viewHolderId){
        return viewHolderId == mViewHolderId;
    }

    /**
     * Acts only for the holder that currently shows the tip, and always clears mViewHolderId, even
     * when the view was never created.
     */
    public void handleClick(int viewHolderId,boolean showed){
        if(! SmartInfoStream.getSupportClickableTips()){
            return;
        }
        DebugLogUtil.d(TAG,"handleTips viewHolderId:"+viewHolderId+", mViewHolderId:"+ mViewHolderId);
        if(mViewHolderId == viewHolderId) {
            removeClickableTipsView(viewHolderId,showed);
            // The count is stored only when the tip was seen, so an unseen tip stays eligible on
            // the same day.
            if(showed){
                setSpLastAliveDays(SmartInfoStream.getInstance().getAliveDays());
            }
            mViewHolderId = -1;
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if(mClickableTipsView != null){
            boolean isAnimating = mClickableTipsView.isAnimating();
            DebugLogUtil.d(TAG,"onViewAttachedToWindow isAnimating:"+isAnimating);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if(mClickableTipsView != null){
            boolean isAnimating = mClickableTipsView.isAnimating();
            DebugLogUtil.d(TAG,"onViewDetachedFromWindow isAnimating:"+isAnimating);
        }
    }

    public void removeClickableTipsView(int viewHolderId){
        removeClickableTipsView(viewHolderId,false);
    }

    /**
     * The animation is cancelled only when showEnd is true; otherwise the view is just detached
     * and keeps its animation state for the next addClickableTipsView.
     */
    public void removeClickableTipsView(int viewHolderId,boolean showEnd) {
        if(! SmartInfoStream.getSupportClickableTips()){
            return;
        }
        DebugLogUtil.d(TAG,"hideClickableTipsView viewHolderId:"+viewHolderId+", mViewHolderId:"+ mViewHolderId);
        if(mViewHolderId != viewHolderId){ // viewHolderId不同直接返回
            return;
        }
        if (mClickableTipsView != null) {
            if(showEnd) {
                mClickableTipsView.cancelAnimation();
            }
            CommonUtils.removeFromParent(mClickableTipsView);
            // Reset only when the view exists; otherwise mViewHolderId keeps its current value.
            mViewHolderId = -1;
        }
    }
}
