/*
 * Shows one ad slot in the news feed. On bind it asks the page's ad view cache for an ad for the
 * bound item. If the result arrives while that same item is still bound, it shows either an SDK
 * feed view inside the inner container or a native ad view placed directly in the root layout.
 * Exposure is reported only once something is shown, and clicks come from a touch listener or the
 * native view's listener. Recycling and removal share one teardown that hides both layouts, hands
 * the slot back to the cache and detaches the listeners.
 */
package com.zalriren.android.todayNews.newscard.vh;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smart.system.advertisement.AdBaseView;
import com.smart.system.webview.common.util.DeviceUtils;
import com.zalriren.android.todayNews.R$id;
import com.zalriren.android.todayNews.SmartInfoPage;
import com.zalriren.android.todayNews.SmartInfoWidgetParams;
import com.zalriren.android.todayNews.common.data.DataCache;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.common.util.CommonUtils;
import com.zalriren.android.todayNews.entity.AdSdkNativeAd;
import com.zalriren.android.todayNews.entity.ChannelBean;
import com.zalriren.android.todayNews.entity.MultiChannel;
import com.zalriren.android.todayNews.entity.NewsCardItem;
import com.zalriren.android.todayNews.entity.NewsCardItemAd;
import com.zalriren.android.todayNews.newscard.cache.WaitingAdCallBackEntry;
import com.zalriren.android.todayNews.newscard.view.BaseMultiItemAdapter;
import com.zalriren.android.todayNews.ui.ad.AbsNativeAdView;
import com.zalriren.android.todayNews.ui.ad.ImgTxtAdView;

/**
 * 广告Feed流ViewHolder
 */
public class AdPlaceHolder extends BaseViewHolder implements AdBaseView.FeedViewOperateListener {
    /**
     * This static tag hides the base class's per-instance TAG, so log calls in this class use one
     * fixed tag for every instance.
     */
    static final String TAG = "AdPlaceHolder";

    /**
     * SDK feed view currently shown inside mAdViewContainer; it is null before a load succeeds and
     * after teardown.
     */
    @Nullable
    private AdBaseView mCurAdBaseView;
    /**
     * Native ad data last delivered to this holder; teardown sets it back to null.
     */
    private AdSdkNativeAd mCurNativeAd;
    /**
     * Native view currently attached to mRootView; teardown removes it from the root before
     * clearing this reference.
     */
    @Nullable
    private AbsNativeAdView mCurNativeAdView;

    /**
     * Outer layout that hosts native views and the inner container; it stays GONE from teardown
     * until the next successful load.
     */
    private FrameLayout mRootView;
    private FrameLayout mAdViewContainer;
    /**
     * Width passed with every cache request, taken from the screen width through px2dp; it is
     * computed once per holder, in the constructor.
     */
    private int mAdWidth;

    public AdPlaceHolder(@NonNull View itemView, int itemViewType, @NonNull SmartInfoPage smartInfoPage, MultiChannel channel) {
        super(itemView, itemViewType, smartInfoPage, channel);

        // 广告自行处理点击，去掉基类设置的点击事件
        itemView.setOnClickListener(null);

        mRootView = (FrameLayout)itemView.findViewById(R$id.rootView);
        mAdViewContainer = (FrameLayout)itemView.findViewById(R$id.adViewContainer);

        final int screenWidth = DataCache.getScreenWidth(getContext());
        mAdWidth = DeviceUtils.px2dp(getContext(), screenWidth);

    }

    @Override
    public void onBindViewHolder(NewsCardItem newsCardItem, int position) {
        super.onBindViewHolder(newsCardItem, position);
        DebugLogUtil.d(TAG, "onBindViewHolder " + newsCardItem + ", position:" + position);

        // The cast requires the adapter to bind only NewsCardItemAd items to this holder; any
        // other item type throws ClassCastException.
        final NewsCardItemAd newsAdPlace = (NewsCardItemAd) newsCardItem;
        final ChannelBean channelBean = newsAdPlace.getChannelBean();
        // The request carries the slot's channel, position and ad ids plus mAdWidth. The result
        // comes back through one of the two onLoadSuccess overloads, possibly after this method
        // has returned.
        mSmartInfoPage.getAdSdkViewCache().getAdView(getContext(), channelBean, newsAdPlace.getPositionId(), newsAdPlace.getJjChannelId(),
                newsAdPlace.getAdId(), newsAdPlace, false, mAdWidth, 0, new WaitingAdCallBackEntry() {
                    @Override
                    @SuppressLint("ClickableViewAccessibility")
                    public boolean onLoadSuccess(AdBaseView adBaseView) {
                        // Identity check against the current binding. After recycling mBaseNews is
                        // null, and after a rebind it is a different item, so a late result is not
                        // attached to the wrong row and false tells the cache it was not taken.
                        if (newsAdPlace == getCurBaseNews()) {
                            DebugLogUtil.d(TAG, "onBindViewHolder AdBaseView：" + adBaseView);
                            adBaseView.setFeedViewOperateListener(AdPlaceHolder.this);
                            mAdViewContainer.addView(adBaseView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            mAdViewContainer.setVisibility(View.VISIBLE);
                            mRootView.setVisibility(View.VISIBLE);
                            mCurAdBaseView = adBaseView;

                            // Exposure is reported here, when the ad is actually visible, rather
                            // than at bind time.
                            notifyItemExposure();

                            // Returning false leaves the touch to the SDK view. Every ACTION_UP is
                            // reported as an ad click, with isNewsAd set to true.
                            adBaseView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    // 手指抬起时上报广告点击，不消费触摸事件
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        DebugLogUtil.d(TAG, "AdBaseView ACTION_UP");
                                        notifyItemClick(true);
                                    }
                                    return false;
                                }
                            });
                            // True tells the cache this holder took the view.
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public boolean onLoadSuccess(AdSdkNativeAd adSdkNativeAd) {
                        if (newsAdPlace == getCurBaseNews()) {
                            DebugLogUtil.d(TAG, "onBindViewHolder AdSdkNativeAd：" + adSdkNativeAd);
                            mCurNativeAd = adSdkNativeAd;

                            // The native ad may carry its own view; otherwise an ImgTxtAdView is
                            // built and filled from the ad data.
                            AbsNativeAdView nativeAdView = adSdkNativeAd.getNativeAdView();
                            if (nativeAdView == null) {
                                nativeAdView = new ImgTxtAdView(getContext());
                                ((ImgTxtAdView)nativeAdView).fillAdData(adSdkNativeAd);
                                SmartInfoWidgetParams smartInfoWidgetParams = mSmartInfoPage.getSmartInfoWidgetParams();
                                // Title and label text sizes are applied only when widget params
                                // exist; otherwise the view keeps its own sizes.
                                if (smartInfoWidgetParams != null) {
                                    ((ImgTxtAdView)nativeAdView).setTextSize(smartInfoWidgetParams.getTextSizeTitle(), smartInfoWidgetParams.getTextSizeLabel());
                                }
                            }

                            // Android throws IllegalStateException when a view that still has a
                            // parent is added, so the view is detached first. The step is skipped
                            // when the view is already a child of this root, for example when the
                            // same view is delivered again.
                            if (mRootView.indexOfChild(nativeAdView) == -1) {
                                CommonUtils.removeFromParent(nativeAdView);
                                mRootView.addView(nativeAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            }

                            // Routes the native view's click and remove requests back into this
                            // holder.
                            nativeAdView.setAdViewEventListener(mNativeAdViewListener);
                            mCurNativeAdView = nativeAdView;
                            nativeAdView.setVisibility(View.VISIBLE);
                            mRootView.setVisibility(View.VISIBLE);

                            notifyItemExposure();
                            return true;
                        }
                        return false;
                    }
                });
    }

    /**
     * Teardown shared by recycling and user removal. It empties the container before the slot is
     * handed back to the cache, so no ad view stays inside this row.
     */
    private void handleViewRecycled(NewsCardItem adPlace) {
        mRootView.setVisibility(View.GONE);
        mAdViewContainer.setVisibility(View.GONE);
        mAdViewContainer.removeAllViews();
        // 缓存在ViewPage管理上
        mSmartInfoPage.getAdSdkViewCache().recycleAdView(adPlace);

        // The native view is removed from the root so the next bind can attach another one. Its
        // listener is cleared so the old view can no longer report into this holder.
        if (mCurNativeAdView != null) {
            mCurNativeAdView.setAdViewEventListener(null);
            mRootView.removeView(mCurNativeAdView);
            mCurNativeAdView = null;
        }
        mCurNativeAd = null;

        // Detaching the feed listener stops a view that has left this row from calling
        // onRemoveView here.
        if (mCurAdBaseView != null) {
            mCurAdBaseView.setFeedViewOperateListener(null);
            mCurAdBaseView = null;
        }
    }

    @Override
    protected void onViewRecycled(NewsCardItem adPlace, int position) {
        super.onViewRecycled(adPlace, position);
        handleViewRecycled(adPlace);
    }

    /**
     * Called through FeedViewOperateListener and through the native view's remove request. It does
     * nothing while unbound, and mBaseNews is not cleared here, so the dislike report still
     * carries the item and its position.
     */
    @Override
    public void onRemoveView() {
        DebugLogUtil.d(TAG, "onRemoveView " + mBaseNews);
        if (mBaseNews != null) {
            handleViewRecycled(mBaseNews);
            notifyItemClickMisLike();
        }
    }

    @Override
    public void setOnRvItemEventListener(BaseMultiItemAdapter.OnRvItemEventListener onRvItemEventListener) {
        super.setOnRvItemEventListener(onRvItemEventListener);
    }

    /**
     * One listener object is shared by every native view this holder shows. Clicks are reported as
     * ad clicks, and remove requests go through onRemoveView.
     */
    private AbsNativeAdView.AdViewEventListener mNativeAdViewListener = new AbsNativeAdView.AdViewEventListener() {
        @Override
        public void onAdClick() {
            DebugLogUtil.d(TAG, "onAdClick");
            notifyItemClick(true);
        }

        @Override
        public void onClickRemoved() {
            onRemoveView();
        }
    };
}
