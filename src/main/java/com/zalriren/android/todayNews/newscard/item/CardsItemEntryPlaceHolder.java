/*
 * Placeholder card that hosts an entry view taken from the page's entry element cache instead of
 * inflating its own content. setNewsBean needs setInfoStreamChannelBean called first, and the
 * adapter set whenever an element is found. It casts the bean to NewsEntry and gives it a content
 * id if it has none. It then moves the cached element's view into the entry_place frame, records
 * exposure statistics, reports the show, lets the element relayout, and always asks the cache to
 * preload. onViewRecycled empties the frame, stamps the recycle time and hands the element back to
 * the cache, so it needs a bind to have happened first.
 */
package com.zalriren.android.todayNews.newscard.item;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zalriren.android.todayNews.R$id;
import com.zalriren.android.todayNews.SmartInfoPage;
import com.zalriren.android.todayNews.SmartInfoWidgetParams;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.entity.IEntryElement;
import com.zalriren.android.todayNews.entity.NewsCardItem;
import com.zalriren.android.todayNews.entity.NewsEntry;
import com.zalriren.android.todayNews.entity.TextSize;
import com.zalriren.android.todayNews.listimageloader.BitmapDisplayManager;
import com.zalriren.android.todayNews.listimageloader.BitmapDisplayView;
import com.zalriren.android.todayNews.newscard.view.RecyclerViewAdapter;
import com.zalriren.android.todayNews.stats.InfoStreamStatisticsPolicy;
import com.zalriren.android.todayNews.widget.ViewUtils;

import java.util.List;

/**
 * 入口占位item
 */

public class CardsItemEntryPlaceHolder extends CardsItemBaseViewHolder{
    private static final String TAG = "CardsItemEntryPlaceHolder";

    private FrameLayout mRootView;
    
    @Nullable
    private IEntryElement mIEntryElement;
    
    /**
     * Copied from the widget params in setViewTextSize and passed to relayoutViews; it stays null
     * until that call.
     */
    private TextSize mTitleTextSize;
    
    private NewsEntry mNewsEntry;

    public CardsItemEntryPlaceHolder(Context context, View itemView, BitmapDisplayManager bitmapDisplayManager, boolean darkMode,
            SmartInfoPage smartInfoPage) {
        super(context, itemView, bitmapDisplayManager, darkMode, smartInfoPage);
        // View type value returned by getType().
        mType = -22;
        mRootView = (FrameLayout) itemView.findViewById(R$id.entry_place);

    }

    /**
     * No images of its own; with labels off as well, setImageViews loads nothing for this holder.
     */
    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {

    }

    /**
     * The frame is cleared before the element goes back to the cache, so the cached view has no
     * parent here when another holder takes it. The recycle time is stamped on the entry.
     */
    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        DebugLogUtil.d(TAG, "CardsItemEntryPlaceHolder onViewRecycled");
        mRootView.setVisibility(View.GONE);
        mRootView.removeAllViews();
        mNewsEntry.setRecycledTime(SystemClock.elapsedRealtime());
        if (mIEntryElement != null) {
            mSmartInfoPage.getEntryElementCache().recycleEntryElement(mNewsEntry, mIEntryElement);
        }
    }


    @Override
    public void setTitleColor(int color) {
        
    }
    
    @Override
    public void setViewTextSize(SmartInfoWidgetParams params) {
        super.setViewTextSize(params);
        mTitleTextSize = params.getTextSizeTitle();
    }

    /**
     * The bean must be a NewsEntry, or the cast throws ClassCastException.
     */
    @Override
    public void setNewsBean(NewsCardItem newsBean, int position) {
        mNewsEntry = (NewsEntry) newsBean;
        // A content id of 0 is replaced with the channel's next id. Because the id is written back
        // onto the entry, rebinding the same entry keeps it.
        if (mNewsEntry.getContentPosId() == 0) {
            mNewsEntry.setContentPosId(mMultiChannel.getNextTTContentId());
        }
        DebugLogUtil.d(TAG, "CardsItemEntryPlaceHolder setNewsBean " + mNewsEntry);
        IEntryElement anIEntryElement = mSmartInfoPage.getEntryElementCache().getEntryElement(mNewsEntry);
        mIEntryElement = anIEntryElement;
        // The view is shown only when both the element and its inner element are present;
        // otherwise the frame keeps whatever state the last recycle left.
        if (mIEntryElement != null && mIEntryElement.getElement() != null) {
            // A recycle time of 0 is stored while the entry is on screen, and onViewRecycled sets
            // it again.
            mNewsEntry.setRecycledTime(0);
            final View entryView = mIEntryElement.getView();
            // A cached view can still be attached to another parent, and FrameLayout.addView
            // throws IllegalStateException for a child that already has one.
            ViewUtils.removeFromParent(entryView);
            mRootView.setVisibility(View.VISIBLE);
            mRootView.removeAllViews();
            mRootView.addView(entryView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    mIEntryElement.getExpectHeight(mContext)));

            RecyclerViewAdapter adapter = getAdapter();
            // The exposure counts as foreground only when the card view is both resumed and in the
            // foreground.
            boolean isOnForeground = adapter.getAbsCardView().isResume() && adapter.getAbsCardView().isForeground();
            // 入口曝光统计
            InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, mMultiChannel, "1.32.3-SNAPSHOT",
                    mMultiChannel.getPositionId(), mMultiChannel.getId(), -1,
                    mNewsEntry.getCpKey(), "", 5, mMultiChannel.getListADPlaceId(), String.valueOf(mNewsEntry.getDisplay()), isOnForeground,
                    mNewsEntry.getUseScene());
            mIEntryElement.reportShow();

            mIEntryElement.relayoutViews(mContext, itemView, entryView, mTitleTextSize);
        } else {
            if (DebugLogUtil.isLogcatEnable()) {
                Toast.makeText(mContext, "没有入口填充", Toast.LENGTH_LONG).show();
            }
        }

        // 尝试预加载
        mSmartInfoPage.getEntryElementCache().preload(mContext, mMultiChannel.getPositionId(), mNewsEntry.getContentPosId());
    }

    @Override
    protected boolean supportLabel(){
        return false;
    }
}
