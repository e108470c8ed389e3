/*
 * Shows one feed ad inside a list row, keeping the row and its container hidden until an ad view
 * arrives and only then making them visible. setNewsBean stores the ad item, tags the container
 * with it and calls fillADView, which asks the shared AdViewCache singleton for a view sized to
 * the screen width minus the container padding and registers a callback entry. When the callback
 * fires, isBind compares the container's tag with the item by identity, so a row that was detached
 * or rebound to another item ignores the late result. On detach the tag is cleared and the pending
 * entry withdrawn; on reattach the tag is restored and the ad requested again when no entry is
 * waiting.
 */
package com.zz.app.todayNews.newscard.item;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;
import com.zz.app.todayNews.InfoStreamManager;
import com.zz.app.todayNews.R;
import com.zz.app.todayNews.SmartInfoPage;
import com.zz.app.todayNews.common.data.DataCache;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.util.DeviceUtils;
import com.zz.app.todayNews.entity.ChannelBean;
import com.zz.app.todayNews.entity.InfoStreamNewsBean;
import com.zz.app.todayNews.entity.MultiChannel;
import com.zz.app.todayNews.entity.NewsCardItem;
import com.zz.app.todayNews.entity.NewsCardItemAd;
import com.zz.app.todayNews.listimageloader.BitmapDisplayManager;
import com.zz.app.todayNews.listimageloader.BitmapDisplayView;
import com.zz.app.todayNews.newscard.cache.AdViewCache;
import com.zz.app.todayNews.newscard.cache.WaitingAdCallBackEntry;
import com.zz.app.todayNews.newscard.view.RecyclerViewAdapter;
import com.zz.app.todayNews.stats.InfoStreamStatisticsPolicy;

import java.util.List;

/**
 * 广告占位的Item。
 */
public class CardsItemAdPlaceHolder extends CardsItemBaseViewHolder {

    /**
     * The hex hash code is appended so log lines from different holder instances can be told
     * apart.
     */
    final String TAG = "CardsItemAdPlaceHolder-" + Integer.toHexString(hashCode());

    private FrameLayout mAdPlaceContainer;
    private NewsCardItemAd mNewsCardItemAd;
    private boolean mDarkMode;
    /**
     * Entry for the request in flight; it is null after detach, which onViewAttachedToWindow takes
     * as the sign to request the ad again.
     */
    private WaitingAdCallBackEntry mWaitingAdCallBackEntry;
    /**
     * Screen width in pixels, read once here, so the ad width follows the screen rather than the
     * measured row.
     */
    private int mHolderWidth;
    AdBaseView mAdBaseView;


    public CardsItemAdPlaceHolder(Context context, View itemView, BitmapDisplayManager mImageDisplayManager, boolean darkMode, SmartInfoPage smartInfoPage) {
        super(context, itemView, mImageDisplayManager, darkMode, smartInfoPage);
        this.mDarkMode = darkMode;
        // The row takes no space until an ad has actually loaded.
        itemView.setVisibility(View.GONE);
        mAdPlaceContainer = (FrameLayout) itemView.findViewById(R.id.cards_item_adplace_container);
        //加一次防御
        mAdPlaceContainer.setVisibility(View.GONE);
        mAdPlaceContainer.removeAllViews();

        this.mType = -21;
        mHolderWidth = DataCache.getScreenWidth(context);
    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    @Override
    public void setTitleColor(int day) {

    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> array) {

    }

    private void fillADView(final NewsCardItemAd newsCardItemAd, final MultiChannel infoStreamChannel, final View itemView, final FrameLayout adViewContainer, final int position) {
        String posid = infoStreamChannel.getListADPlaceId();
        String channelId = infoStreamChannel.getId();
        final int paddingLeft = adViewContainer.getPaddingLeft();
        final int paddingRight = adViewContainer.getPaddingRight();
        // For example a 1080 px screen with 24 px padding on each side leaves 1032 px, which px2dp
        // converts before it goes into AdPosition.
        int adWidth = DeviceUtils.px2dp(mContext, mHolderWidth - paddingLeft - paddingRight);
        DebugLogUtil.d(TAG, "mHolderWidth:" + mHolderWidth + ", paddingLeft:" + paddingLeft + ", paddingRight:" + paddingRight + ", adWidth:" + adWidth);


        AdViewCache adViewCache = AdViewCache.getInstance();
        WaitingAdCallBackEntry onAdCallBackEntry = new WaitingAdCallBackEntry(channelId, posid, newsCardItemAd, AdViewCache.getActivityCtxName(mContext)) {
            @Override
            public boolean onLoadSuccess(AdBaseView adBaseView) {
                // If the container's tag no longer points at this exact item, the view is not
                // attached and false is returned.
                boolean isBind = isBind(adViewContainer, newsCardItemAd);
                DebugLogUtil.d(TAG, "onLoadSuccess isBind:" + isBind + ", " + adBaseView + ", newsCardItemAd: " + newsCardItemAd);
                if (isBind) {
                    mAdBaseView = adBaseView;
                    // An ad view can only have one parent, so it is detached from any earlier
                    // container first; addView would throw IllegalStateException otherwise.
                    removeFromParent(adBaseView);
                    adViewContainer.addView(adBaseView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    adViewContainer.setVisibility(View.VISIBLE);
                    itemView.setVisibility(View.VISIBLE);
                    RecyclerViewAdapter adapter = getAdapter();
                    // The exposure report records whether the card view was both resumed and in
                    // the foreground when the ad appeared.
                    boolean isResumed = adapter.getAbsCardView().isResume() && adapter.getAbsCardView().isForeground();
                    //广告已经渲染出来，上报曝光
                    InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, infoStreamChannel, "1.32.3-SNAPSHOT",
                            infoStreamChannel.getPositionId(), infoStreamChannel.getId(), -1, "", "",
                            3, infoStreamChannel.getListADPlaceId(), String.valueOf(newsCardItemAd.getDisplay()), isResumed, newsCardItemAd.getUseScene());

                    AdViewCache.printAllChildViews("showAdView", adBaseView, "0");

                    // Returning false leaves the touch unconsumed, so the ad view still handles
                    // its own click; this listener only reports the click and marks the jump on
                    // ACTION_UP.
                    adBaseView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            int action = event.getAction();
                            if (action == MotionEvent.ACTION_UP) {
                                DebugLogUtil.d(TAG, "ACTION_UP");
                                ChannelBean firstChannel = infoStreamChannel.getFirstChannel();
                                InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext, infoStreamChannel, "1.32.3-SNAPSHOT",
                                        infoStreamChannel.getPositionId(), infoStreamChannel.getId(), firstChannel.getAccessCp(), firstChannel.getCpKey(), "",
                                        3, infoStreamChannel.getListADPlaceId(), String.valueOf(newsCardItemAd.getDisplay()), newsCardItemAd.getUseScene());

                                InfoStreamManager.getInstance().setIsJumpOtherPage(infoStreamChannel.getPositionId(),true);
                            }
                            return false;
                        }
                    });

                    adBaseView.setFeedViewOperateListener(new AdBaseView.FeedViewOperateListener() {
                        @Override
                        public void onRemoveView() {
                            DebugLogUtil.d(TAG, "removeView");
                            //广告(不喜欢)对外通知回调，移除该条数据并刷新UI
                            adBaseView.setFeedViewOperateListener(null);
                            itemView.setVisibility(View.GONE);
                            adViewContainer.setVisibility(View.GONE);
                            adViewContainer.removeAllViews();
                            getAdapter().removeItem(newsCardItemAd, position);
                            AdViewCache.getInstance().releaseViewCache(infoStreamChannel.getId(), infoStreamChannel.getListADPlaceId(), newsCardItemAd);
                        }
                    });
                    // true tells the entry the view was used; false means the holder was no longer
                    // bound to this item.
                    return true;
                }

                return false;
            }
        };
        // Kept so onViewDetachedFromWindow can withdraw it from the cache's waiting queue.
        mWaitingAdCallBackEntry = onAdCallBackEntry;
        // Only the width is fixed; the height is given as 0 and the view is added with
        // WRAP_CONTENT height.
        adViewCache.getAdView(mContext, infoStreamChannel.getPositionId(), channelId, posid, newsCardItemAd, mDarkMode, new AdPosition.Builder().setWidth(adWidth).setHeight(0).build(), onAdCallBackEntry);
    }

    final boolean isBind(View mAdPlaceContainer, InfoStreamNewsBean infoStreamNew) {
        Object tag = mAdPlaceContainer.getTag();

        // Identity comparison, not equals; a null tag and a null item would also match, which the
        // next check turns into false.
        boolean isBind = tag == infoStreamNew;
        if (isBind && infoStreamNew == null) {
            isBind = false;
        }
        return isBind;
    }

    static void removeFromParent(View adBaseView) {
        ViewParent parent = adBaseView.getParent();
        // A null parent yields a null viewGroup, and the indexOfChild check only removes the view
        // when it really is a child.
        ViewGroup viewGroup = (ViewGroup) parent;
        if (viewGroup != null && viewGroup.indexOfChild(adBaseView) != -1) {
            viewGroup.removeView(adBaseView);
        }
    }

    @Override
    public void onViewAttachedToWindow() {
        DebugLogUtil.d(TAG, "onViewAttachedToWindow mAdPlaceContainer:" + mAdPlaceContainer.hashCode());
        // Restores the tag cleared on detach and reloads, so the ad binds again with its remove
        // listener.
        mAdPlaceContainer.setTag(mNewsCardItemAd);
        // Requests again only when nothing is pending and an item has been bound at least once.
        if (mWaitingAdCallBackEntry == null && mNewsCardItemAd != null) {
            setNewsBean(mNewsCardItemAd, mPosition);
        }

    }

    @Override
    public void onViewDetachedFromWindow() {
        DebugLogUtil.d(TAG, "onViewDetachedFromWindow mAdPlaceContainer:" + mAdPlaceContainer.hashCode());
        // With the tag cleared, isBind fails for any callback that arrives late, so no view is
        // attached to a detached row.
        mAdPlaceContainer.setTag(null);
        //回调中
        if (mAdBaseView != null) {
            // Unhooks the remove listener so a dismissal of this ad view no longer reaches this
            // holder or its adapter.
            mAdBaseView.setFeedViewOperateListener(null);
            mAdBaseView = null;
        }
        //加载中
        AdViewCache.getInstance().removeWaitingAdViewQueue(mWaitingAdCallBackEntry);
        mWaitingAdCallBackEntry = null;
    }

    @Override
    public void setNewsBean(NewsCardItem newsBean, int position) {
        mNewsCardItemAd = (NewsCardItemAd) newsBean;
        itemView.setVisibility(View.GONE);//先设置成隐藏，成功加载再显示
        // The tag is set before fillADView so that even a callback delivered during the request
        // finds a match.
        mAdPlaceContainer.setTag(mNewsCardItemAd);
        mAdPlaceContainer.setVisibility(View.GONE);
        mAdPlaceContainer.removeAllViews();
        mAdBaseView = null;
        // Uses mMultiChannel and mPosition held by the base holder for the channel and ad place
        // ids.
        fillADView(mNewsCardItemAd, mMultiChannel, itemView, mAdPlaceContainer, mPosition);
    }
}
