/*
 * Placeholder card that shows an entry view taken from the page's entry element cache instead of
 * inflating its own content. On bind it looks up the element for the NewsEntry, moves its view
 * into the entry_place FrameLayout, reports exposure and show, and lets the element re-lay out its
 * views. Whatever the lookup returns, it then asks the cache to preload by the channel position id
 * and the entry's content position id. On recycle it empties the container, stamps the recycle
 * time and hands the element back to the cache.
 */
package com.zz.android.todayNews.newscard.item;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zz.android.todayNews.R$id;
import com.zz.android.todayNews.SmartInfoPage;
import com.zz.android.todayNews.SmartInfoWidgetParams;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.entity.IEntryElement;
import com.zz.android.todayNews.entity.NewsCardItem;
import com.zz.android.todayNews.entity.NewsEntry;
import com.zz.android.todayNews.entity.TextSize;
import com.zz.android.todayNews.listimageloader.BitmapDisplayManager;
import com.zz.android.todayNews.listimageloader.BitmapDisplayView;
import com.zz.android.todayNews.newscard.view.RecyclerViewAdapter;
import com.zz.android.todayNews.stats.InfoStreamStatisticsPolicy;
import com.zz.android.todayNews.widget.ViewUtils;

import java.util.List;

public class CardsItemEntryPlaceHolder extends CardsItemBaseViewHolder {

    private final static String TAG = "CardsItemEntryPlaceHolder";

    /** 当前绑定新闻Bean */
    private NewsEntry mNewsEntry;

    /** 当前绑定的入口实类元 */
    @Nullable
    private IEntryElement mIEntryElement;
    
    /** 标题字体大小 */
    private TextSize mTitleTextSize;

    /**
     * Container the borrowed entry view is attached to; it is hidden and emptied on recycle.
     */
    private FrameLayout mRootView;

    public CardsItemEntryPlaceHolder(
            @NonNull Context context, @NonNull View itemView, BitmapDisplayManager imageFetcher, boolean darkMode, SmartInfoPage smartInfoPage) {
        super(context, itemView, imageFetcher, darkMode, smartInfoPage);
        // View type index for this holder.
        mType = -22;

        mRootView = (FrameLayout) itemView.findViewById(R$id.entry_place);
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {

    }

    @Override
    public void setTitleColor(int color) {

    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    @Override
    public void onViewRecycled() {
        // mNewsEntry must already be set by a bind, because its recycle time is written
        // unconditionally.
        super.onViewRecycled();
        DebugLogUtil.d(TAG, "CardsItemEntryPlaceHolder onViewRecycled");

        mRootView.setVisibility(View.GONE);
        // Detaching the view before recycleEntryElement allows the cache to hand the same view to
        // another holder.
        mRootView.removeAllViews();
        mNewsEntry.setRecycledTime(SystemClock.elapsedRealtime());
        if (mIEntryElement != null) {
            mSmartInfoPage.getEntryElementCache().recycleEntryElement(mNewsEntry, mIEntryElement);
        }
    }

    @Override
    public void setNewsBean(NewsCardItem entry, int position) {
        NewsEntry newsEntry = (NewsEntry) entry;
        mNewsEntry = newsEntry;
        // A content position id of 0 means none has been assigned yet; the next id is taken from
        // mMultiChannel, which therefore must be set before binding.
        if (mNewsEntry.getContentPosId() == 0L) {
            mNewsEntry.setContentPosId(mMultiChannel.getNextTTContentId());
        }

        DebugLogUtil.d(TAG, "CardsItemEntryPlaceHolder setNewsBean " + newsEntry);
        mIEntryElement = mSmartInfoPage.getEntryElementCache()
                .getEntryElement(newsEntry);
        // With no element or no element content, the container is left as it is; a toast appears
        // only when logcat logging is enabled.
        if (mIEntryElement == null || mIEntryElement.getElement() == null) {
            if (DebugLogUtil.isLogcatEnable()) {
                Toast.makeText(mContext, "没有入口填充", Toast.LENGTH_LONG).show();
            }
        } else {
            // A recycle time of 0 marks the entry as currently shown; onViewRecycled later stamps
            // the elapsed realtime.
            mNewsEntry.setRecycledTime(0);
            View view = mIEntryElement.getView();
            // A view can have only one parent, so it is removed from any earlier holder before
            // addView, which would otherwise throw.
            ViewUtils.removeFromParent(view);
            mRootView.setVisibility(View.VISIBLE);
            mRootView.removeAllViews();
            mRootView.addView(view, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    mIEntryElement.getExpectHeight(mContext)));

            RecyclerViewAdapter adapter = getAdapter();
            // Counts as front only when the adapter's card view is both resumed and in the
            // foreground; setAdapter must have been called before binding.
            boolean isFront = adapter.getAbsCardView().isResume() && adapter.getAbsCardView().isForeground();
            InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(
                    mContext, mMultiChannel, "1.32.3-SNAPSHOT", mMultiChannel.getPositionId(),
                    mMultiChannel.getId(), -1, newsEntry.getCpKey(), "",
                    5, mMultiChannel.getListADPlaceId(), String.valueOf(newsEntry.getDisplay()), isFront, newsEntry.getUseScene());

            mIEntryElement.reportShow();

            // mTitleTextSize is null until setViewTextSize has run.
            mIEntryElement.relayoutViews(mContext, this.itemView, view, mTitleTextSize);
        }

        mSmartInfoPage.getEntryElementCache().preload(
                mContext, mMultiChannel.getPositionId(), mNewsEntry.getContentPosId());
    }

    @Override
    public void setViewTextSize(SmartInfoWidgetParams smartInfoWidgetParams) {
        super.setViewTextSize(smartInfoWidgetParams);
        // Stored so that later binds can pass the title size on to the entry element's relayout.
        mTitleTextSize = smartInfoWidgetParams.getTextSizeTitle();
    }

}
