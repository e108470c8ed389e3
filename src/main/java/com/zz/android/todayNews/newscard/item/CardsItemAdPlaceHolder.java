/*
 * Puts an ad view into a list item. setNewsBean hides the item, tags the container with the ad
 * item and asks AdViewCache for a view through a WaitingAdCallBackEntry. That entry's
 * onLoadSuccess attaches the returned view only while the container tag is still that same item,
 * then shows the item, records exposure and wires click and removal listeners. Detaching clears
 * the tag, the listener and the pending entry, and attaching restores the tag and reloads when no
 * entry is pending. The container tag, mAdBaseView and mWaitingAdCallBackEntry are the state these
 * steps share.
 */
package com.zz.android.todayNews.newscard.item;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;
import com.zz.android.todayNews.InfoStreamManager;
import com.zz.android.todayNews.R;
import com.zz.android.todayNews.SmartInfoPage;
import com.zz.android.todayNews.common.data.DataCache;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.util.DeviceUtils;
import com.zz.android.todayNews.entity.ChannelBean;
import com.zz.android.todayNews.entity.InfoStreamNewsBean;
import com.zz.android.todayNews.entity.MultiChannel;
import com.zz.android.todayNews.entity.NewsCardItem;
import com.zz.android.todayNews.entity.NewsCardItemAd;
import com.zz.android.todayNews.listimageloader.BitmapDisplayManager;
import com.zz.android.todayNews.listimageloader.BitmapDisplayView;
import com.zz.android.todayNews.newscard.cache.AdViewCache;
import com.zz.android.todayNews.newscard.cache.WaitingAdCallBackEntry;
import com.zz.android.todayNews.newscard.view.RecyclerViewAdapter;
import com.zz.android.todayNews.stats.InfoStreamStatisticsPolicy;

import java.util.List;

public class CardsItemAdPlaceHolder extends CardsItemBaseViewHolder {
    final String TAG = "CardsItemAdPlaceHolder-" + Integer.toHexString(hashCode());
    private FrameLayout mAdPlaceContainer;
    private NewsCardItemAd mNewsCardItemAd;
    private int mHolderWidth;
    private boolean mDarkMode;
    private WaitingAdCallBackEntry mWaitingAdCallBackEntry;
    AdBaseView mAdBaseView;

    /**
     * The item and its container start hidden and empty, so a recycled holder shows nothing until
     * an ad view arrives. The holder width is taken from DataCache's screen width.
     */
    public CardsItemAdPlaceHolder(Context context, View itemView, BitmapDisplayManager imageDisplayManager, boolean darkMode, SmartInfoPage smartInfoPage) {
        super(context, itemView, imageDisplayManager, darkMode, smartInfoPage);
        mDarkMode = darkMode;
        itemView.setVisibility(View.GONE);
        mAdPlaceContainer = (FrameLayout) itemView.findViewById(R.id.cards_item_adplace_container);
        mAdPlaceContainer.setVisibility(View.GONE);
        mAdPlaceContainer.removeAllViews();
        mType = -21;
        mHolderWidth = DataCache.getScreenWidth(context);
    }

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

    private void fillADView(final NewsCardItemAd addata, final MultiChannel channel, final View itemView, final FrameLayout adPlaceContainer, final int position) {
        String adPlaceId = channel.getListADPlaceId();
        String positionId = channel.getId();
        int paddingLeft = adPlaceContainer.getPaddingLeft();
        int paddingRight = adPlaceContainer.getPaddingRight();
        // The requested width is the holder width minus the container's left and right padding,
        // run through DeviceUtils.px2dp. For example, 1080 px with 24 px padding on each side
        // gives 1032 px before conversion. The height is passed as 0 in the request below.
        int adWidth = DeviceUtils.px2dp(mContext, mHolderWidth - paddingLeft - paddingRight);
        DebugLogUtil.d(TAG, "mHolderWidth:" + mHolderWidth + ", paddingLeft:" + paddingLeft + ", paddingRight:" + paddingRight + ", adWidth:" + adWidth);
        final WaitingAdCallBackEntry callbackEntry = new WaitingAdCallBackEntry(positionId, adPlaceId, addata, AdViewCache.getActivityCtxName(mContext)) {
            @Override
            public boolean onLoadSuccess(AdBaseView adContainerView) {
                boolean ret = false;
                // This guards against a late callback. If the container was detached or rebound to
                // another item since the request, the check fails, nothing is attached and false
                // is returned.
                boolean isBind = isBind(adPlaceContainer, addata);
                DebugLogUtil.d(TAG, "onLoadSuccess isBind:" + isBind + ", " + adContainerView + ", newsCardItemAd: "+String.valueOf(addata));
                if (isBind) {
                    mAdBaseView = adContainerView;
                    // A View can have only one parent, and addView throws IllegalStateException
                    // for a child that is already attached, so a cached view still held by another
                    // container is detached first.
                    CardsItemAdPlaceHolder.removeFromParent(adContainerView);
                    FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    adPlaceContainer.addView(adContainerView, linearParams);
                    adPlaceContainer.setVisibility(View.VISIBLE);
                    itemView.setVisibility(View.VISIBLE);
                    RecyclerViewAdapter adapter = getAdapter();
                    boolean isResume = adapter.getAbsCardView().isResume();
                    // Exposure counts as foreground only when the card view is both resumed and in
                    // the foreground.
                    boolean isForeground = isResume && adapter.getAbsCardView().isForeground();
                    InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, channel, "1.32.3-SNAPSHOT", channel.getPositionId(), channel.getId(), -1, "", "", 3, channel.getListADPlaceId(), String.valueOf(addata.getDisplay()), isForeground, addata.getUseScene());
                    AdViewCache.printAllChildViews("showAdView", adContainerView, "0");
                    adContainerView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // The listener returns false so the touch is not consumed and the ad
                            // view still handles it. Only ACTION_UP records the click and flags
                            // the position as jumping to another page.
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                DebugLogUtil.d(TAG, "ACTION_UP");
                                ChannelBean accessChannel = channel.getFirstChannel();
                                InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext, channel, "1.32.3-SNAPSHOT", channel.getPositionId(), channel.getId(), accessChannel.getAccessCp(), accessChannel.getCpKey(), "", 3, channel.getListADPlaceId(), String.valueOf(addata.getDisplay()), addata.getUseScene());
                                InfoStreamManager.getInstance().setIsJumpOtherPage(channel.getPositionId(), true);
                            }
                            return false;
                        }
                    });
                    adContainerView.setFeedViewOperateListener(new AdBaseView.FeedViewOperateListener() {
                        @Override
                        public void onRemoveView() {
                            DebugLogUtil.d(TAG, "removeView");
                            // The listener is cleared first so a repeated call does nothing more.
                            // The item is then hidden and emptied, removed from the adapter, and
                            // its cached view released.
                            adContainerView.setFeedViewOperateListener(null);
                            itemView.setVisibility(View.GONE);
                            adPlaceContainer.setVisibility(View.GONE);
                            adPlaceContainer.removeAllViews();
                            RecyclerViewAdapter adapter = getAdapter();
                            adapter.removeItem(addata, position);
                            AdViewCache.getInstance().releaseViewCache(channel.getId(), channel.getListADPlaceId(), addata);
                        }
                    });
                    ret = true;
                }
                return ret;
            }
        };
        // The entry is kept so onViewDetachedFromWindow can take it out of AdViewCache's waiting
        // queue, and onViewAttachedToWindow can tell whether a request is still pending.
        mWaitingAdCallBackEntry = callbackEntry;
        AdViewCache.getInstance().getAdView(mContext, channel.getPositionId(), positionId, adPlaceId, addata, mDarkMode, new AdPosition.Builder().setWidth(adWidth).setHeight(0).build(), callbackEntry);
    }

    /**
     * This is a reference comparison, not equals. A null item never counts as bound, and a tag
     * cleared on detach or replaced by a later setNewsBean makes the result false.
     */
    final boolean isBind(View view, InfoStreamNewsBean addData) {
        return view.getTag() == addData && addData != null;
    }

    /**
     * Does nothing when the view has no parent or the parent does not hold it.
     */
    static void removeFromParent(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null && parent.indexOfChild(view) != -1) {
            parent.removeView(view);
        }
    }

    @Override
    public void onViewAttachedToWindow() {
        DebugLogUtil.d(TAG, "onViewAttachedToWindow mAdPlaceContainer:" + mAdPlaceContainer.hashCode());
        // Restores the tag that detaching cleared and reloads, so the ad binds again with its
        // remove listener.
        mAdPlaceContainer.setTag(mNewsCardItemAd);
        // Reloads only when detaching dropped the pending entry and an item was set earlier. A
        // holder that is still waiting keeps its existing request.
        if (mWaitingAdCallBackEntry == null && mNewsCardItemAd != null) {
            setNewsBean(mNewsCardItemAd, mPosition);
        }

    }

    @Override
    public void onViewDetachedFromWindow() {
        DebugLogUtil.d(TAG, "onViewDetachedFromWindow mAdPlaceContainer:" + mAdPlaceContainer.hashCode());
        // Clearing the tag makes any later onLoadSuccess fail isBind. Removing the listener keeps
        // a removal from the ad view from touching this holder's item or adapter.
        mAdPlaceContainer.setTag(null);
        if (mAdBaseView != null) {
            mAdBaseView.setFeedViewOperateListener(null);
            mAdBaseView = null;
        }
        AdViewCache.getInstance().removeWaitingAdViewQueue(mWaitingAdCallBackEntry);
        mWaitingAdCallBackEntry = null;
    }

    @Override
    public void setNewsBean(NewsCardItem newsBean, int position) {
        // The cast throws ClassCastException for any other NewsCardItem type. The old views and
        // mAdBaseView are cleared so a recycled holder never shows the previous ad, and the tag is
        // set before fillADView so the callback finds the container bound to this item.
        mNewsCardItemAd = (NewsCardItemAd) newsBean;
        itemView.setVisibility(View.GONE);
        mAdPlaceContainer.setTag(mNewsCardItemAd);
        mAdPlaceContainer.setVisibility(View.GONE);
        mAdPlaceContainer.removeAllViews();
        mAdBaseView = null;
        fillADView(mNewsCardItemAd, mMultiChannel, itemView, mAdPlaceContainer, mPosition);
    }
}
