// Stand-in for the maker's ad library (not available here): base view of a rendered ad; the stand-in never creates one itself.
package com.smart.system.advertisement;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.smart.system.advertisement.config.AdConfigData;

public class AdBaseView<T> extends FrameLayout {
    protected AdConfigData mAdConfigData;
    protected String mFromId;

    public AdBaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setPartnerAd(T partnerAd) {
    }

    public void onDestroy() {
    }

    /** No ad view is ever shown, so the listener is never called. */
    public void setFeedViewOperateListener(FeedViewOperateListener listener) {
    }

    public void setShowedOnScreen(boolean showed) {
    }

    /**
     * Told when the user removes the ad view (for example by "dislike").
     */
    public interface FeedViewOperateListener {
        void onRemoveView();
    }
}
