/*
 * Shows one ad slot in the news feed. On bind it asks the page's ad view cache for an ad, and one
 * of two callbacks fills the slot: an SDK-rendered AdBaseView goes into mAdViewContainer, or an
 * AdSdkNativeAd drawn by an AbsNativeAdView goes into mRootView. Both paths report exposure, and
 * both report clicks with fromAd true, through a touch listener or through the native view's event
 * listener. Recycling and user removal share handleViewRecycled. It hides the slot, hands the item
 * back to the cache and detaches both listeners, so a reused holder starts from a hidden, empty
 * slot.
 */
package com.zz.android.todayNews.newscard.vh;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smart.system.advertisement.AdBaseView;
import com.smart.system.webview.common.util.DeviceUtils;
import com.zz.android.todayNews.R;
import com.zz.android.todayNews.SmartInfoPage;
import com.zz.android.todayNews.SmartInfoWidgetParams;
import com.zz.android.todayNews.common.data.DataCache;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.util.CommonUtils;
import com.zz.android.todayNews.entity.AdSdkNativeAd;
import com.zz.android.todayNews.entity.ChannelBean;
import com.zz.android.todayNews.entity.MultiChannel;
import com.zz.android.todayNews.entity.NewsCardItem;
import com.zz.android.todayNews.entity.NewsCardItemAd;
import com.zz.android.todayNews.newscard.cache.WaitingAdCallBackEntry;
import com.zz.android.todayNews.newscard.view.BaseMultiItemAdapter;
import com.zz.android.todayNews.ui.ad.AbsNativeAdView;
import com.zz.android.todayNews.ui.ad.ImgTxtAdView;

public class AdPlaceHolder extends BaseViewHolder implements AdBaseView.FeedViewOperateListener {

    static final String TAG = "AdPlaceHolder";

    private FrameLayout mRootView;
    private FrameLayout mAdViewContainer;
    /**
     * The SDK-rendered ad now attached to mAdViewContainer. It is set only when the AdBaseView
     * callback accepts a view and is cleared on recycle, so null means the slot holds no SDK view.
     */
    @Nullable
    private AdBaseView mCurAdBaseView;

    /**
     * Native ad data shown for the current binding only; handleViewRecycled resets it to null.
     */
    private AdSdkNativeAd mCurNativeAd;
    /**
     * The native view now in mRootView with mNativeAdViewListener attached. It is kept so
     * recycling can detach that listener and remove the view.
     */
    @Nullable
    private AbsNativeAdView mCurNativeAdView;
    /**
     * Requested ad width in dp, computed once per holder from the screen width.
     */
    private int mAdWidth;

    public AdPlaceHolder(@NonNull View itemView, int itemViewType, @NonNull SmartInfoPage smartInfoPage,
                         MultiChannel multiChannel) {
        super(itemView, itemViewType, smartInfoPage, multiChannel);
        // Drops the click listener that BaseViewHolder set, so a tap on the slot itself never
        // reports a plain item click with fromAd false. Ad clicks come only from the touch
        // listener and the native view listener.
        itemView.setOnClickListener(null);

        mRootView = itemView.findViewById(R.id.rootView);
        mAdViewContainer = itemView.findViewById(R.id.adViewContainer);
        // Screen width in pixels converted to dp, for example 1080 px at density 3 gives 360.
        mAdWidth = DeviceUtils.px2dp(getContext(), DataCache.getScreenWidth(getContext()));
    }

    /**
     * Undoes everything a bind may have attached, whichever callback ran. It hides both layouts
     * first so an empty slot takes no space.
     */
    private void handleViewRecycled(NewsCardItem newsCardItem) {
        mRootView.setVisibility(View.GONE);
        mAdViewContainer.setVisibility(View.GONE);
        mAdViewContainer.removeAllViews();
        // The container is emptied before the item goes back to the cache, so the SDK view no
        // longer sits inside this holder.
        mSmartInfoPage.getAdSdkViewCache().recycleAdView(newsCardItem);

        if (mCurNativeAdView != null) {
            // The listener is detached before the view is dropped, so an old native view can no
            // longer call onAdClick or onRemoveView on this holder after it has been reused.
            mCurNativeAdView.setAdViewEventListener(null);
            mRootView.removeView(mCurNativeAdView);
            mCurNativeAdView = null;
        }
        mCurNativeAd = null;

        if (mCurAdBaseView != null) {
            // Same for the SDK view: later operate events from it no longer reach this holder.
            mCurAdBaseView.setFeedViewOperateListener(null);
            mCurAdBaseView = null;
        }
    }

    @Override
    public void onBindViewHolder(NewsCardItem newsCardItem, int position) {
        // The base call stores the item first. Both callbacks below compare against it through
        // getCurBaseNews.
        super.onBindViewHolder(newsCardItem, position);
        DebugLogUtil.d(TAG, "onBindViewHolder " + newsCardItem + ", position:" + position);

        // Ad slots must be bound to a NewsCardItemAd; any other item type throws
        // ClassCastException here.
        final NewsCardItemAd newsAdPlace = (NewsCardItemAd) newsCardItem;
        ChannelBean channelBean = newsAdPlace.getChannelBean();
        // The ad may arrive after this method returns, which is why each callback checks that the
        // holder still shows newsAdPlace.
        mSmartInfoPage.getAdSdkViewCache().getAdView(getContext(), channelBean, newsAdPlace.getPositionId(),
                newsAdPlace.getJjChannelId(), newsAdPlace.getAdId(), newsAdPlace, false, mAdWidth, 0,
                new WaitingAdCallBackEntry() {
                    @Override
                    @SuppressLint("ClickableViewAccessibility")
                    public boolean onLoadSuccess(AdBaseView adBaseView) {
                        // Identity check against the bound item. If the holder was recycled
                        // (mBaseNews is null) or rebound to another item before the ad arrived,
                        // nothing is attached and false is returned.
                        if (newsAdPlace == AdPlaceHolder.this.getCurBaseNews()) {
                            DebugLogUtil.d(TAG, "onBindViewHolder AdBaseView：" + adBaseView);

                            adBaseView.setFeedViewOperateListener(AdPlaceHolder.this);
                            mAdViewContainer.addView(adBaseView, new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                            mAdViewContainer.setVisibility(View.VISIBLE);
                            mRootView.setVisibility(View.VISIBLE);

                            mCurAdBaseView = adBaseView;
                            // Exposure is reported only after the ad is attached and visible.
                            notifyItemExposure();

                            // Watches touches on the SDK view so that every ACTION_UP reaching it
                            // reports an item click with fromAd true.
                            adBaseView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        DebugLogUtil.d(TAG, "AdBaseView ACTION_UP");
                                        notifyItemClick(true);
                                    }
                                    // Returning false leaves the touch unconsumed, so the ad view
                                    // still handles the gesture itself.
                                    return false;
                                }
                            });
                            return true;
                        } else {
                            return false;
                        }
                    }

                    @Override
                    public boolean onLoadSuccess(AdSdkNativeAd adSdkNativeAd) {
                        if (newsAdPlace == AdPlaceHolder.this.getCurBaseNews()) {
                            DebugLogUtil.d(TAG, "onBindViewHolder AdSdkNativeAd：" + adSdkNativeAd);

                            mCurNativeAd = adSdkNativeAd;
                            // The ad may carry its own view. Without one, an ImgTxtAdView is built
                            // and filled here, and the page's title and label text sizes are
                            // applied only when widget params exist.
                            AbsNativeAdView nativeAdView = adSdkNativeAd.getNativeAdView();
                            if (nativeAdView == null) {
                                ImgTxtAdView imgTxtAdView = new ImgTxtAdView(getContext());
                                nativeAdView = imgTxtAdView;
                                imgTxtAdView.fillAdData(adSdkNativeAd);

                                SmartInfoWidgetParams widgetParams = mSmartInfoPage.getSmartInfoWidgetParams();
                                if (widgetParams != null) {
                                    imgTxtAdView.setTextSize(widgetParams.getTextSizeTitle(),
                                            widgetParams.getTextSizeLabel());
                                }
                            }
                            // The view is added only if it is not already a child. It is first
                            // detached from any other parent, because addView throws
                            // IllegalStateException for a view that still has one.
                            if (mRootView.indexOfChild(nativeAdView) == -1) {
                                CommonUtils.removeFromParent(nativeAdView);
                                mRootView.addView(nativeAdView, new FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT,
                                        FrameLayout.LayoutParams.WRAP_CONTENT));
                            }

                            nativeAdView.setAdViewEventListener(mNativeAdViewListener);
                            mCurNativeAdView = nativeAdView;
                            nativeAdView.setVisibility(View.VISIBLE);
                            mRootView.setVisibility(View.VISIBLE);

                            notifyItemExposure();
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
    }

    /**
     * Implements FeedViewOperateListener and is also reached through the native view's
     * onClickRemoved. When an item is bound, it clears the slot and reports the item as disliked.
     * With no bound item it does nothing.
     */
    @Override
    public void onRemoveView() {
        DebugLogUtil.d(TAG, "onRemoveView " + mBaseNews);

        if (mBaseNews != null) {
            handleViewRecycled(mBaseNews);
            notifyItemClickMisLike();
        }
    }

    /**
     * Runs from BaseViewHolder.onViewRecycled() before mBaseNews is cleared, so handleViewRecycled
     * still receives the item to return to the cache.
     */
    @Override
    protected void onViewRecycled(NewsCardItem baseNews, int position) {
        super.onViewRecycled(baseNews, position);
        handleViewRecycled(baseNews);
    }

    /**
     * Initialized with the instance before the constructor body runs, so it is ready at the first
     * bind. One listener object serves every native view this holder shows.
     */
    private AbsNativeAdView.AdViewEventListener mNativeAdViewListener =
            new AbsNativeAdView.AdViewEventListener() {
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

    @Override
    public void setOnRvItemEventListener(BaseMultiItemAdapter.OnRvItemEventListener listener) {
        super.setOnRvItemEventListener(listener);
    }
}
