/*
 * Shows one advertisement in a news card list row and keeps the row hidden until an ad view
 * arrives. setNewsBean tags the placeholder container with the ad item, clears it and calls
 * fillADView. fillADView asks the shared AdViewCache for a view through a WaitingAdCallBackEntry.
 * When the load succeeds, isBind compares the container tag with the requested item, and only on a
 * match is the ad attached, shown, counted and given touch and remove listeners. Detaching clears
 * the tag and withdraws the pending request, and reattaching retags the container and requests
 * again when nothing is pending.
 */
package com.zalriren.android.todayNews.newscard.item;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;
import com.zalriren.android.todayNews.InfoStreamManager;
import com.zalriren.android.todayNews.R;
import com.zalriren.android.todayNews.SmartInfoPage;
import com.zalriren.android.todayNews.common.data.DataCache;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.common.util.DeviceUtils;
import com.zalriren.android.todayNews.entity.ChannelBean;
import com.zalriren.android.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.android.todayNews.entity.MultiChannel;
import com.zalriren.android.todayNews.entity.NewsCardItem;
import com.zalriren.android.todayNews.entity.NewsCardItemAd;
import com.zalriren.android.todayNews.listimageloader.BitmapDisplayManager;
import com.zalriren.android.todayNews.listimageloader.BitmapDisplayView;
import com.zalriren.android.todayNews.newscard.cache.AdViewCache;
import com.zalriren.android.todayNews.newscard.cache.WaitingAdCallBackEntry;
import com.zalriren.android.todayNews.newscard.view.RecyclerViewAdapter;
import com.zalriren.android.todayNews.stats.InfoStreamStatisticsPolicy;

import java.util.List;

public class CardsItemAdPlaceHolder extends CardsItemBaseViewHolder {
    /**
     * The hex identity hash makes log lines from different holder instances distinguishable.
     */
    final String TAG = CardsItemAdPlaceHolder.class.getSimpleName() + "-" + Integer.toHexString(hashCode());
    private NewsCardItemAd mNewsCardItemAd;

    private FrameLayout mAdPlaceContainer;
    private boolean mDarkMode;
    /**
     * The ad view currently in the container. It is set on a matching load and cleared on rebind
     * or detach.
     */
    AdBaseView mAdBaseView;
    /**
     * Pixel width used as the base for the ad width, taken once from the screen width rather than
     * from the measured row.
     */
    private int mHolderWidth;
    /**
     * The request handed to AdViewCache for the current item. It is null after detach, which tells
     * onViewAttachedToWindow to request again.
     */
    private WaitingAdCallBackEntry mWaitingAdCallBackEntry;

    public CardsItemAdPlaceHolder(Context context,
                                  View itemView,
                                  BitmapDisplayManager bitmapDisplayManager,
                                  boolean isEnterDarkMode,
                                  SmartInfoPage page) {
        super(context, itemView, bitmapDisplayManager, isEnterDarkMode, page);

        mDarkMode = isEnterDarkMode;
        // Row and container start hidden, so an empty slot takes no space until an ad loads.
        itemView.setVisibility(View.GONE);

        mAdPlaceContainer = itemView.findViewById(R.id.cards_item_adplace_container);
        mAdPlaceContainer.setVisibility(View.GONE);
        mAdPlaceContainer.removeAllViews();
        mType = -21;

        mHolderWidth = DataCache.getScreenWidth(context);
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> itemView) {

    }

    @Override
    public void setTitleColor(int type) {

    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    private void fillADView(final NewsCardItemAd newsCardItemAd, final MultiChannel channel, final View rootView, final FrameLayout container, final int position) {
        final String adPlaceId = channel.getListADPlaceId();
        final String multiChannelId = channel.getId();

        int paddingLeft = container.getPaddingLeft();
        int paddingRight = container.getPaddingRight();
        // Padding is subtracted in pixels before the dp conversion. For example, a 1080 px width
        // with 24 px padding on each side gives 1032 px, which DeviceUtils.px2dp then converts.
        int adWidth = mHolderWidth - paddingLeft - paddingRight;
        adWidth = DeviceUtils.px2dp(mContext, adWidth);
        DebugLogUtil.d(TAG, "mHolderWidth:" + mHolderWidth + ", paddingLeft:" + paddingLeft + ", paddingRight:" + paddingRight + ", adWidth:" + adWidth);

        AdViewCache adViewCache = AdViewCache.getInstance();
        // onLoadSuccess runs later, possibly after the holder was rebound, so it works on the
        // captured item, channel, container and position.
        mWaitingAdCallBackEntry = new WaitingAdCallBackEntry(multiChannelId, adPlaceId, newsCardItemAd, AdViewCache.getActivityCtxName(mContext)) {
            @Override
            public boolean onLoadSuccess(final AdBaseView adBaseView) {

                // The container tag acts as the binding token. After a rebind to another item or a
                // detach, the tag no longer matches and the ad is not attached.
                boolean isBind = isBind(container, newsCardItemAd);
                DebugLogUtil.d(TAG, "onLoadSuccess isBind:" + isBind + ", " + adBaseView + ", newsCardItemAd: " + newsCardItemAd);

                if (isBind) {
                    mAdBaseView = adBaseView;
                    /**
                     * 添加到容器之前先确保与之前的父容器脱离依附关系
                     */
                    removeFromParent(adBaseView);

                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

                    container.addView(adBaseView, layoutParams);
                    container.setVisibility(View.VISIBLE);
                    // Both levels are made visible because the constructor and setNewsBean hide
                    // them.
                    rootView.setVisibility(View.VISIBLE);


                    RecyclerViewAdapter adapter = getAdapter();
                    // The exposure record carries whether the card view is both resumed and in the
                    // foreground, so an ad filled while the page is paused or hidden is recorded
                    // with showing false.
                    boolean showing = adapter.getAbsCardView().isResume() && adapter.getAbsCardView().isForeground();
                    //  文章资讯流ITEM期望曝光统计
                    InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, channel, "1.32.3-SNAPSHOT", channel.getPositionId(),
                            multiChannelId, -1, "", "", 3, adPlaceId, String.valueOf(newsCardItemAd.getDisplay()), showing, newsCardItemAd.getUseScene());

                    AdViewCache.printAllChildViews("showAdView", adBaseView, "0");

                    adBaseView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Only the finger lift is counted, so one tap records one click and
                            // marks the page position as jumping to another page.
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                DebugLogUtil.d(TAG, "ACTION_UP");
                                ChannelBean firstAccessCpParam = channel.getFirstChannel();

                                //  文章资讯流ITEM点击统计
                                InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext, channel, "1.32.3-SNAPSHOT", channel.getPositionId(),
                                        multiChannelId, firstAccessCpParam.getAccessCp(), firstAccessCpParam.getCpKey(), "", 3, adPlaceId, String.valueOf(newsCardItemAd.getDisplay()), newsCardItemAd.getUseScene());
                                InfoStreamManager.getInstance().setIsJumpOtherPage(channel.getPositionId(), true);
                            }
                            // Returning false leaves the event unconsumed, so the ad view still
                            // handles the touch itself.
                            return false;
                        }
                    });

                    adBaseView.setFeedViewOperateListener(new AdBaseView.FeedViewOperateListener() {
                        @Override public void onRemoveView() {
                            DebugLogUtil.d(TAG, "removeView");
                            // The listener is detached first, so this row receives no further
                            // remove callbacks from that ad view.
                            adBaseView.setFeedViewOperateListener(null);
                            rootView.setVisibility(View.GONE);
                            container.setVisibility(View.GONE);
                            container.removeAllViews();
                            // The item is removed from the adapter at the position captured when
                            // the ad was requested, and then its cache entry is released.
                            getAdapter().removeItem(newsCardItemAd, position);
                            AdViewCache.getInstance().releaseViewCache(channel.getId(), channel.getListADPlaceId(), newsCardItemAd);

                        }
                    });
                    // The result is true only when the ad was attached, and false when the
                    // container is bound to another item or to none.
                    return true;
                }
                return false;
            }
        };

        // The ad is requested for the page position, channel id and ad place id with the dp width
        // computed above, and the result goes to mWaitingAdCallBackEntry.
        adViewCache.getAdView(mContext, channel.getPositionId(), multiChannelId, adPlaceId, newsCardItemAd, mDarkMode,
                new AdPosition.Builder().setWidth(adWidth).setHeight(0).build(), mWaitingAdCallBackEntry);
    }

    /**
     * 检验是否对应
     *
     * @param container        the container to holder the
     *                         {@link NewsCardItemAd} data
     * @param newsCardItemBean the companion data
     * @return whether the passed param is bind in pairs
     */
    final boolean isBind(final View container, final InfoStreamNewsBean newsCardItemBean) {
        // The check uses reference equality, so an equal but distinct item object does not match,
        // and a null item never binds even when the tag is also null.
        return (container.getTag() == newsCardItemBean) && (newsCardItemBean != null);
    }

    /**
     * A view that still has a parent would make addView throw IllegalStateException, so a reused
     * ad view is detached from any earlier ViewGroup first.
     */
    static void removeFromParent(View view) {
        ViewGroup adParent = (ViewGroup) view.getParent();
        if (adParent != null) {
            if (adParent.indexOfChild(view) != -1) {
                adParent.removeView(view);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow() {
        DebugLogUtil.d(TAG, "onViewAttachedToWindow mAdPlaceContainer:" + mAdPlaceContainer.hashCode());
        // Re-tagging and reloading on reattach lets the ad bind again with its remove listener.
        mAdPlaceContainer.setTag(mNewsCardItemAd);
        // A new request starts only when none is pending and an item was set, so attaching without
        // a preceding detach does not load twice.
        if (mWaitingAdCallBackEntry == null && mNewsCardItemAd != null) {
            setNewsBean(mNewsCardItemAd, mPosition);
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        DebugLogUtil.d(TAG, "onViewDetachedFromWindow mAdPlaceContainer:" + mAdPlaceContainer.hashCode());

        // With the tag cleared, any load completing after detach fails isBind and leaves the
        // container empty.
        mAdPlaceContainer.setTag(null);
        if (mAdBaseView != null) {
            mAdBaseView.setFeedViewOperateListener(null);
            mAdBaseView = null;
        }
        // The pending entry is withdrawn and nulled, so the next attach issues a fresh request.
        AdViewCache.getInstance().removeWaitingAdViewQueue(mWaitingAdCallBackEntry);
        mWaitingAdCallBackEntry = null;

    }

    @Override
    public void setNewsBean(NewsCardItem newsCardItemBean, int position) {
        // The cast throws ClassCastException for any NewsCardItem that is not a NewsCardItemAd.
        mNewsCardItemAd = (NewsCardItemAd) newsCardItemBean;

        itemView.setVisibility(View.GONE);
        // The container is tagged before the request, so the later onLoadSuccess can match against
        // this item.
        mAdPlaceContainer.setTag(mNewsCardItemAd);
        mAdPlaceContainer.setVisibility(View.GONE);
        // Views from the previous binding are removed before the new request, so a stale ad never
        // appears under the new item.
        mAdPlaceContainer.removeAllViews();
        mAdBaseView = null;
        fillADView(mNewsCardItemAd, mMultiChannel, itemView, mAdPlaceContainer, mPosition);
    }
}
