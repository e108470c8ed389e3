/*
 * Binds a news-card list row to an ad view that arrives asynchronously from AdViewCache.
 * setNewsBean hides the row, tags the container with the ad item and requests an ad through a
 * WaitingAdCallBackEntry. When the cache delivers, onLoadSuccess checks that the container's tag
 * is still that same item before inserting the view, showing the row and recording an exposure.
 * The container tag is the shared binding marker: detach clears it and drops the pending entry,
 * and attach restores it and asks again if no request is pending. The ad view's remove callback
 * hides the row, deletes the item from the adapter and releases the cached view.
 */
package com.zalriren.app.todayNews.newscard.item;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;
import com.zalriren.app.todayNews.InfoStreamManager;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.common.data.DataCache;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.DeviceUtils;
import com.zalriren.app.todayNews.entity.ChannelBean;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.entity.NewsCardItem;
import com.zalriren.app.todayNews.entity.NewsCardItemAd;
import com.zalriren.app.todayNews.listimageloader.BitmapDisplayManager;
import com.zalriren.app.todayNews.listimageloader.BitmapDisplayView;
import com.zalriren.app.todayNews.newscard.cache.AdViewCache;
import com.zalriren.app.todayNews.newscard.cache.WaitingAdCallBackEntry;
import com.zalriren.app.todayNews.newscard.view.RecyclerViewAdapter;
import com.zalriren.app.todayNews.stats.InfoStreamStatisticsPolicy;

import java.util.List;

public class CardsItemAdPlaceHolder extends CardsItemBaseViewHolder {
    /**
     * The identity hash in the tag keeps log lines from different recycled holder instances apart.
     */
    final String TAG = "CardsItemAdPlaceHolder-" + Integer.toHexString(hashCode());
    /**
     * Screen width in pixels, taken as the full row width. The ad width is derived from it by
     * subtracting the container's padding.
     */
    private int mHolderWidth;
    private FrameLayout mAdPlaceContainer;
    private NewsCardItemAd mNewsCardItemAd;
    private boolean mDarkMode;
    /**
     * The request still outstanding for this row, or null. Attach uses null to decide whether to
     * ask again, and detach sets it to null.
     */
    private WaitingAdCallBackEntry mWaitingAdCallBackEntry;
    /**
     * The ad view currently shown. It is kept so that detach can clear its remove listener.
     */
    AdBaseView mAdBaseView;

    public CardsItemAdPlaceHolder(Context context, View convertView, BitmapDisplayManager manager, boolean is_dark_mode_on, SmartInfoPage smartInfoPage) {
        super(context, convertView, manager, is_dark_mode_on, smartInfoPage);
        mDarkMode = is_dark_mode_on;
        // The row and the container start hidden and stay hidden until an ad is delivered, so an
        // empty slot takes no space in the list.
        convertView.setVisibility(View.GONE);
        mAdPlaceContainer = (FrameLayout) convertView.findViewById(R.id.cards_item_adplace_container);
        mAdPlaceContainer.setVisibility(View.GONE);
        mAdPlaceContainer.removeAllViews();
        mType = -21;
        mHolderWidth = DataCache.getScreenWidth(context);
    }

    private void fillADView(final NewsCardItemAd newsCardItemAd, final MultiChannel channel, final View contentView, final FrameLayout adPlaceContainer, final int position) {
        final String listADPlaceId = channel.getListADPlaceId();
        final String pageId = channel.getId();
        int paddingLeft = adPlaceContainer.getPaddingLeft();
        int paddingRight = adPlaceContainer.getPaddingRight();
        // This is the width inside the container's horizontal padding, converted to dp for the
        // request. For example, a 1080 px screen with 30 px padding on each side leaves 1020 px
        // before conversion.
        int adWidth = DeviceUtils.px2dp(mContext, mHolderWidth - paddingLeft - paddingRight);
        DebugLogUtil.d(TAG, "mHolderWidth:" + mHolderWidth + ", paddingLeft:" + paddingLeft + ", paddingRight:" + paddingRight + ", adWidth:" + adWidth);
        // AdViewCache calls onLoadSuccess later. It returns true only when it attached the view,
        // and false when the row has since been rebound to another item or detached.
        mWaitingAdCallBackEntry = new WaitingAdCallBackEntry(pageId, listADPlaceId, newsCardItemAd, AdViewCache.getActivityCtxName(mContext)) {
            @Override
            public boolean onLoadSuccess(AdBaseView adBaseView) {
                // If the row was rebound or detached after the request, the tag no longer matches
                // and the ad is not shown in the recycled row.
                boolean isBind = isBind(adPlaceContainer, newsCardItemAd);
                DebugLogUtil.d(TAG, "onLoadSuccess isBind:" + isBind + ", " + adBaseView + ", newsCardItemAd: " + newsCardItemAd);
                if (isBind) {
                    mAdBaseView = adBaseView;
                    // A cached ad view may still sit in another container, and a View can have
                    // only one parent. Adding it without detaching it first would throw
                    // IllegalStateException.
                    removeFromParent(adBaseView);
                    adPlaceContainer.addView(adBaseView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    adPlaceContainer.setVisibility(View.VISIBLE);
                    contentView.setVisibility(View.VISIBLE);
                    RecyclerViewAdapter infoStreamAdapter = getAdapter();
                    // The exposure is recorded in every case. This flag only marks whether the
                    // card view was both resumed and in the foreground at the time.
                    boolean isVisible = infoStreamAdapter.getAbsCardView().isResume()
                            && infoStreamAdapter.getAbsCardView().isForeground();
                    InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, channel, "1.32.3-SNAPSHOT",
                            channel.getPositionId(), channel.getId(), -1, "", "",
                            3, channel.getListADPlaceId(), String.valueOf(newsCardItemAd.getDisplay()),
                            isVisible, newsCardItemAd.getUseScene()
                    );
                    AdViewCache.printAllChildViews("showAdView", adBaseView, "0");
                    // Returning false leaves the ad view's own touch handling intact. On ACTION_UP
                    // the listener records click statistics and marks this position as having
                    // jumped to another page.
                    adBaseView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                DebugLogUtil.d(TAG, "ACTION_UP");
                                ChannelBean channelBean = channel.getFirstChannel();
                                InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext, channel, "1.32.3-SNAPSHOT",
                                        channel.getPositionId(), channel.getId(), Integer.valueOf(channelBean.getAccessCp()), channelBean.getCpKey(), "",
                                        3, channel.getListADPlaceId(), String.valueOf(newsCardItemAd.getDisplay()), newsCardItemAd.getUseScene());
                                InfoStreamManager.getInstance().setIsJumpOtherPage(channel.getPositionId(), true);
                            }
                            return false;
                        }
                    });
                    // When the ad view asks to be removed, this clears its own listener, hides and
                    // empties the row, removes the item from the adapter, and then releases the
                    // cached view for this page and ad place.
                    adBaseView.setFeedViewOperateListener(new AdBaseView.FeedViewOperateListener() {
                        @Override
                        public void onRemoveView() {
                            DebugLogUtil.d(TAG, "removeView");
                            adBaseView.setFeedViewOperateListener(null);
                            contentView.setVisibility(View.GONE);
                            adPlaceContainer.setVisibility(View.GONE);
                            adPlaceContainer.removeAllViews();
                            // The position here is the one captured when this request was made.
                            getAdapter().removeItem(newsCardItemAd, position);
                            //释放广告
                            AdViewCache.getInstance().releaseViewCache(channel.getId(), channel.getListADPlaceId(), newsCardItemAd);
                        }
                    });
                    return true;
                }
                return false;
            }
        };
        // The request may complete later through the entry's onLoadSuccess.
        AdViewCache.getInstance().getAdView(mContext, channel.getPositionId(), pageId, listADPlaceId, newsCardItemAd, mDarkMode, new AdPosition.Builder().setWidth(adWidth).setHeight(0).build(), mWaitingAdCallBackEntry);
    }

    /**
     * This uses an identity comparison rather than equals, and a null item never counts as bound.
     */
    final boolean isBind(View targetView, InfoStreamNewsBean infoStreamNewsBean) {
        Object viewTag = targetView.getTag();
        return ((viewTag == infoStreamNewsBean) && (infoStreamNewsBean != null));
    }

    /**
     * The indexOfChild check confirms the view really is a child before removeView is called.
     */
    static void removeFromParent(View adView) {
        ViewGroup parent = (ViewGroup) adView.getParent();
        if (parent != null && parent.indexOfChild(adView) != -1) {
            parent.removeView(adView);
        }
    }

    /**
     * Ad rows have no images, label or title to style, so these overrides do nothing or report no
     * support.
     */
    @Override
    protected void addImageViews(List<BitmapDisplayView> views) {
    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    @Override
    public void setTitleColor(int color) {
    }

    @Override
    public void onViewAttachedToWindow() {
        DebugLogUtil.d(TAG, "onViewAttachedToWindow mAdPlaceContainer:" + mAdPlaceContainer.hashCode());
        // Restores the tag cleared on detach and asks for the ad again, so it binds with its
        // remove listener.
        mAdPlaceContainer.setTag(mNewsCardItemAd);
        // The ad is requested again only when detach has dropped the earlier entry and an item has
        // been set. A request still pending from setNewsBean is left to finish.
        if (mWaitingAdCallBackEntry == null && mNewsCardItemAd != null) {
            fillADView(mNewsCardItemAd, mMultiChannel, itemView, mAdPlaceContainer, mPosition);
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        DebugLogUtil.d(TAG, "onViewDetachedFromWindow mAdPlaceContainer:" + mAdPlaceContainer.hashCode());
        // With the tag cleared, any later onLoadSuccess for this row fails isBind and leaves the
        // container empty.
        mAdPlaceContainer.setTag(null);
        AdBaseView adBaseView = mAdBaseView;
        if (adBaseView != null) {
            adBaseView.setFeedViewOperateListener(null);
            mAdBaseView = null;
        }
        AdViewCache.getInstance().removeWaitingAdViewQueue(mWaitingAdCallBackEntry);
        mWaitingAdCallBackEntry = null;
    }

    @Override
    public void setNewsBean(NewsCardItem newsBean, int position) {
        NewsCardItemAd newsCardItemAd = (NewsCardItemAd) newsBean;
        this.mNewsCardItemAd = newsCardItemAd;
        // The holder is recycled across items, so all per-row state is reset before the new
        // request is made.
        itemView.setVisibility(View.GONE);
        // The tag must be set before fillADView, so that even a callback delivered during the
        // request passes isBind.
        mAdPlaceContainer.setTag(newsCardItemAd);
        mAdPlaceContainer.setVisibility(View.GONE);
        mAdPlaceContainer.removeAllViews();
        mAdBaseView = null;
        fillADView(newsCardItemAd, mMultiChannel, itemView, mAdPlaceContainer, mPosition);
    }
}
