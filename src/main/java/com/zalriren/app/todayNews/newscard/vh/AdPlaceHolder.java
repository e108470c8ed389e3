/*
 * Shows an ad slot in the news list, filled through one of two callbacks from the page's ad view
 * cache. A ready-made SDK AdBaseView goes into mAdViewContainer, while an AdSdkNativeAd is drawn
 * by an AbsNativeAdView added directly to mRootView. Both paths first check that the holder is
 * still bound to the same item, then show the views and report an exposure. A removal request
 * tears the ad down and reports a dislike, and recycling runs the same teardown without the
 * dislike.
 */
package com.zalriren.app.todayNews.newscard.vh;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smart.system.advertisement.AdBaseView;
import com.smart.system.webview.common.util.DeviceUtils;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.SmartInfoWidgetParams;
import com.zalriren.app.todayNews.common.data.DataCache;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.AdSdkNativeAd;
import com.zalriren.app.todayNews.entity.ChannelBean;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.entity.NewsCardItem;
import com.zalriren.app.todayNews.entity.NewsCardItemAd;
import com.zalriren.app.todayNews.newscard.cache.WaitingAdCallBackEntry;
import com.zalriren.app.todayNews.newscard.view.BaseMultiItemAdapter;
import com.zalriren.app.todayNews.ui.ad.AbsNativeAdView;
import com.zalriren.app.todayNews.ui.ad.ImgTxtAdView;

/**
 * 功    能: 广告视图
 */
public class AdPlaceHolder extends BaseViewHolder implements AdBaseView.FeedViewOperateListener {

    static final String TAG = "AdPlaceHolder";

    private FrameLayout mRootView;
    private FrameLayout mAdViewContainer;
    /**
     * Screen width from DataCache passed through px2dp, computed once at construction and sent as
     * the width on every cache request.
     */
    private int mAdWidth;
    private AdSdkNativeAd mCurNativeAd;
    @Nullable
    private AbsNativeAdView mCurNativeAdView;
    @Nullable
    private AdBaseView mCurAdBaseView;

    public AdPlaceHolder(@NonNull View itemView, int itemViewType, @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(itemView, itemViewType, smartInfoPage, multiChannel);

        // Clears the listener the base constructor set, so a tap on the item frame no longer
        // reports a non-ad click; ad clicks come only from the touch listener and the native
        // view's event listener.
        itemView.setOnClickListener(null);
        mRootView = itemView.findViewById(R.id.rootView);
        mAdViewContainer = itemView.findViewById(R.id.adViewContainer);
        mAdWidth = DeviceUtils.px2dp(getContext(), DataCache.getScreenWidth(getContext()));
    }

    @Override
    public void onBindViewHolder(NewsCardItem item, int position) {
        super.onBindViewHolder(item, position);
        DebugLogUtil.d(TAG, "onBindViewHolder " + item + ", position:" + position);
        final NewsCardItemAd newsAdPlace = (NewsCardItemAd) item;

        ChannelBean channelBean = newsAdPlace.getChannelBean();
        String positionId = newsAdPlace.getPositionId();
        String jjChannelId = newsAdPlace.getJjChannelId();
        String adId = newsAdPlace.getAdId();
        // Asks the cache for this slot's ad, keyed by channel, position and ad ids; each success
        // callback returns true only when this holder actually displayed what it was given.
        mSmartInfoPage.getAdSdkViewCache().getAdView(getContext(), channelBean, positionId, jjChannelId, adId, newsAdPlace, false, mAdWidth, 0, new WaitingAdCallBackEntry() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onLoadSuccess(AdBaseView adBaseView) {
                // The holder may have been recycled or rebound before this runs; then mBaseNews is
                // no longer this slot, so the ad is refused with false and nothing is attached.
                if (newsAdPlace != getCurBaseNews()) {
                    return false;
                }
                DebugLogUtil.d(TAG, "onBindViewHolder AdBaseView：" + adBaseView);
                adBaseView.setFeedViewOperateListener(AdPlaceHolder.this);
                mAdViewContainer.addView(adBaseView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                mAdViewContainer.setVisibility(View.VISIBLE);
                mRootView.setVisibility(View.VISIBLE);
                mCurAdBaseView = adBaseView;

                notifyItemExposure();   //广告曝光

                // Reports an ad click on finger-up but returns false, so the event is not consumed
                // and the view's own touch and click handling still runs.
                adBaseView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            DebugLogUtil.d(TAG, "AdBaseView ACTION_UP");
                            notifyItemClick(true);
                        }
                        return false;
                    }
                });

                return true;
            }

            @Override
            public boolean onLoadSuccess(AdSdkNativeAd nativeAd) {
                if (newsAdPlace != getCurBaseNews()) {
                    return false;
                }
                DebugLogUtil.d(TAG, "onBindViewHolder AdSdkNativeAd：" + nativeAd);
                mCurNativeAd = nativeAd;
                AbsNativeAdView nativeAdView = nativeAd.getNativeAdView();
                // A native ad with no view of its own gets a new image-and-text view filled from
                // the ad data, with title and label sizes taken from the widget params when they
                // exist.
                if (nativeAdView == null) {
                    ImgTxtAdView imgTxtAdView = new ImgTxtAdView(getContext());
                    nativeAdView = imgTxtAdView;
                    imgTxtAdView.fillAdData(nativeAd);

                    SmartInfoWidgetParams configParams = mSmartInfoPage.getSmartInfoWidgetParams();
                    if (configParams != null) {
                        imgTxtAdView.setTextSize(configParams.getTextSizeTitle(), configParams.getTextSizeLabel());
                    }

                }

                // Adds the view only if it is not already a child; removeFromParent detaches it
                // from any other parent first, because Android throws when a view that still has a
                // parent is added.
                if (mRootView.indexOfChild(nativeAdView) == -1) {
                    CommonUtils.removeFromParent(nativeAdView);
                    mRootView.addView(nativeAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }

                // Sends native clicks and close requests to mNativeAdViewListener, and remembers
                // the view so teardown can detach it.
                nativeAdView.setAdViewEventListener(mNativeAdViewListener);
                mCurNativeAdView = nativeAdView;

                nativeAdView.setVisibility(View.VISIBLE);
                mRootView.setVisibility(View.VISIBLE);

                notifyItemExposure();   //广告曝光

                return true;
            }
        });
    }

    /**
     * A native click is reported as an ad click, and a close request takes the same removal path
     * as the SDK view.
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

    /**
     * Reached from SDK removal requests and from native close clicks. It does nothing once
     * recycling has cleared mBaseNews; otherwise it tears down the current item's ad and then
     * reports it through notifyItemClickMisLike.
     */
    @Override
    public void onRemoveView() {
        DebugLogUtil.d(TAG, "onRemoveView " + mBaseNews);
        NewsCardItem baseNews = mBaseNews;
        if (baseNews != null) {
            handleViewRecycled(baseNews);

            notifyItemClickMisLike();
        }
    }

    /**
     * Hides both containers, drops every SDK view, returns the item to the cache, and nulls both
     * listeners so a reused ad view can no longer call into this holder; afterwards the holder
     * keeps no ad references.
     */
    private void handleViewRecycled(NewsCardItem baseNews) {
        mRootView.setVisibility(View.GONE);
        mAdViewContainer.setVisibility(View.GONE);
        mAdViewContainer.removeAllViews();

        mSmartInfoPage.getAdSdkViewCache().recycleAdView(baseNews);

        AbsNativeAdView nativeAdView = mCurNativeAdView;
        if (nativeAdView != null) {
            nativeAdView.setAdViewEventListener(null);
            mRootView.removeView(nativeAdView);
            mCurNativeAdView = null;
        }
        mCurNativeAd = null;
        AdBaseView adBaseView = mCurAdBaseView;
        if (adBaseView != null) {
            adBaseView.setFeedViewOperateListener(null);
            mCurAdBaseView = null;
        }
    }

    @Override
    protected void onViewRecycled(NewsCardItem baseNews, int position) {
        super.onViewRecycled(baseNews, position);
        // The item is still available here, because BaseViewHolder.onViewRecycled() clears
        // mBaseNews only after this hook returns.
        handleViewRecycled(baseNews);
    }

    @Override
    public void setOnRvItemEventListener(BaseMultiItemAdapter.OnRvItemEventListener onRvItemEventListener) {
        super.setOnRvItemEventListener(onRvItemEventListener);
    }
}
