/*
 * Shows one ad slot in the news feed. On bind, it asks the page's ad view cache for an ad for the
 * bound NewsCardItemAd. The cache answers through a callback with one of two results. A ready SDK
 * view goes into the inner container. A native ad has its view placed straight into the root
 * frame. Both paths first check that the item is still the one bound, then reveal the row and
 * report exposure. Clicks and the ad's own remove action go to the adapter's listener. Recycle or
 * removal hands the item back to the cache and detaches the ad listeners.
 */
package com.zz.app.todayNews.newscard.vh;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smart.system.advertisement.AdBaseView;
import com.smart.system.webview.common.util.DeviceUtils;
import com.zz.app.todayNews.R$id;
import com.zz.app.todayNews.SmartInfoPage;
import com.zz.app.todayNews.SmartInfoWidgetParams;
import com.zz.app.todayNews.common.data.DataCache;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.AdSdkNativeAd;
import com.zz.app.todayNews.entity.ChannelBean;
import com.zz.app.todayNews.entity.MultiChannel;
import com.zz.app.todayNews.entity.NewsCardItem;
import com.zz.app.todayNews.entity.NewsCardItemAd;
import com.zz.app.todayNews.newscard.cache.WaitingAdCallBackEntry;
import com.zz.app.todayNews.newscard.view.BaseMultiItemAdapter;
import com.zz.app.todayNews.ui.ad.AbsNativeAdView;
import com.zz.app.todayNews.ui.ad.ImgTxtAdView;

/**
 * @des 广告 占位
 */
public class AdPlaceHolder extends BaseViewHolder implements AdBaseView.FeedViewOperateListener {
    /**
     * Static tag for this class's logs; inside this class it hides the per-instance TAG of the
     * base class.
     */
    static final String TAG = "AdPlaceHolder";
    private FrameLayout mAdViewContainer;
    private FrameLayout mRootView;
    /**
     * Ad width in dp: the screen width in pixels converted by DeviceUtils.px2dp, requested with a
     * height of 0.
     */
    private int mAdWidth;
    @Nullable
    private AdBaseView mCurAdBaseView;
    private AdSdkNativeAd mCurNativeAd;
    @Nullable
    private AbsNativeAdView mCurNativeAdView;

    public AdPlaceHolder(@NonNull View itemView, int itemViewType, @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(itemView, itemViewType, smartInfoPage, multiChannel);
        // Removes the click listener the base constructor installed, so a plain tap on the row is
        // not reported as a non-artificial click; ad clicks arrive through the touch and native-ad
        // listeners with artificial set to true.
        itemView.setOnClickListener(null);
        mRootView = (FrameLayout) itemView.findViewById(R$id.rootView);
        mAdViewContainer = (FrameLayout) itemView.findViewById(R$id.adViewContainer);
        mAdWidth = DeviceUtils.px2dp(getContext(), DataCache.getScreenWidth(getContext()));
    }

    @Override
    public void onBindViewHolder(NewsCardItem baseNews, int position) {
        super.onBindViewHolder(baseNews, position);
        DebugLogUtil.d(TAG, "onBindViewHolder " + baseNews + ", position:" + position);
        NewsCardItemAd newsAdPlace = (NewsCardItemAd) baseNews;
        final ChannelBean channelBean = newsAdPlace.getChannelBean();
        // The result may arrive after this holder is rebound or recycled. Each callback therefore
        // compares the captured item with getCurBaseNews(), which is null after recycle and a
        // different item after a rebind, and returns true only when it attached the ad.
        mSmartInfoPage.getAdSdkViewCache().getAdView(getContext(), channelBean, newsAdPlace.getPositionId(), newsAdPlace.getJjChannelId(), newsAdPlace.getAdId(), newsAdPlace, false, mAdWidth, 0, new WaitingAdCallBackEntry() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onLoadSuccess(AdBaseView adBaseView) {
                if (newsAdPlace == getCurBaseNews()) {
                    DebugLogUtil.d(TAG, "onBindViewHolder AdBaseView：" + adBaseView);
                    adBaseView.setFeedViewOperateListener(AdPlaceHolder.this);
                    mAdViewContainer.addView(adBaseView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    mAdViewContainer.setVisibility(View.VISIBLE);
                    mRootView.setVisibility(View.VISIBLE);
                    mCurAdBaseView = adBaseView;
                    notifyItemExposure();
                    // Reports each ACTION_UP as an artificial item click and returns false so the
                    // ad view still handles the touch itself.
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
                return false;
            }

            @Override
            public boolean onLoadSuccess(AdSdkNativeAd sdkNativeAd) {
                if (newsAdPlace == getCurBaseNews()) {
                    DebugLogUtil.d(TAG, "onBindViewHolder AdSdkNativeAd：" + sdkNativeAd);
                    mCurNativeAd = sdkNativeAd;
                    AbsNativeAdView nativeAdView = sdkNativeAd.getNativeAdView();
                    // No view from the SDK: build an ImgTxtAdView, fill it from the ad and apply
                    // the title and label text sizes when widget params exist.
                    if (nativeAdView == null) {
                        ImgTxtAdView imgTxtAdView = new ImgTxtAdView(getContext());
                        nativeAdView = imgTxtAdView;
                        imgTxtAdView.fillAdData(sdkNativeAd);
                        SmartInfoWidgetParams widgetParams = mSmartInfoPage.getSmartInfoWidgetParams();
                        if (widgetParams != null) {
                            imgTxtAdView.setTextSize(widgetParams.getTextSizeTitle(), widgetParams.getTextSizeLabel());
                        }
                    }
                    mCurNativeAdView = nativeAdView;
                    // The same native view can come back on a rebind, so it is added only when not
                    // already a child. Detaching it from any other parent first avoids the
                    // exception Android throws when adding a view that already has a parent.
                    if (mRootView.indexOfChild(nativeAdView) == -1) {
                        CommonUtils.removeFromParent(nativeAdView);
                        mRootView.addView(nativeAdView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    }
                    nativeAdView.setAdViewEventListener(mNativeAdViewListener);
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
     * Forwards native-ad clicks as artificial item clicks, and the ad's remove action to
     * onRemoveView.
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

    @Override
    public void onRemoveView() {
        DebugLogUtil.d(TAG, "onRemoveView " + mBaseNews);
        if (mBaseNews != null) {
            handleViewRecycled(mBaseNews);
            notifyItemClickMisLike();
        }

    }

    @Override
    protected void onViewRecycled(NewsCardItem baseNews, int position) {
        super.onViewRecycled(baseNews, position);
        handleViewRecycled(baseNews);
    }

    /**
     * Returns the row to its hidden, empty state: hides both frames, drops the SDK view and hands
     * the item back to the ad cache. It also clears the ad listeners so a later ad event cannot
     * reach this holder once it shows another item.
     */
    private void handleViewRecycled(NewsCardItem baseNews) {
        mRootView.setVisibility(View.GONE);
        mAdViewContainer.setVisibility(View.GONE);
        mAdViewContainer.removeAllViews();
        mSmartInfoPage.getAdSdkViewCache().recycleAdView(baseNews);
        if (mCurNativeAdView != null) {
            mCurNativeAdView.setAdViewEventListener(null);
            mRootView.removeView(mCurNativeAdView);
            mCurNativeAdView = null;
        }
        mCurNativeAd = null;
        if (mCurAdBaseView != null) {
            mCurAdBaseView.setFeedViewOperateListener(null);
            mCurAdBaseView = null;
        }
    }

    @Override
    public void setOnRvItemEventListener(BaseMultiItemAdapter.OnRvItemEventListener onRvItemEventListener) {
        super.setOnRvItemEventListener(onRvItemEventListener);
    }
}
