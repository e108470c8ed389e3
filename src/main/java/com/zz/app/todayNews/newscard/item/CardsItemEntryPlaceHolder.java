/*
 * Holder that places a view from an entry element, fetched from the page's cache, inside a
 * FrameLayout placeholder. On bind it gives the NewsEntry a content position id if it has none. It
 * then fetches the element from the page's entry element cache, moves the element's view into the
 * placeholder, and reports exposure and show. On every bind it asks the cache to preload for the
 * channel's position. On recycle it empties the placeholder, stamps the recycle time and returns
 * the element to the cache.
 */
package com.zz.app.todayNews.newscard.item;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zz.app.todayNews.R;
import com.zz.app.todayNews.SmartInfoPage;
import com.zz.app.todayNews.SmartInfoWidgetParams;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.entity.IEntryElement;
import com.zz.app.todayNews.entity.NewsCardItem;
import com.zz.app.todayNews.entity.NewsEntry;
import com.zz.app.todayNews.entity.TextSize;
import com.zz.app.todayNews.listimageloader.BitmapDisplayManager;
import com.zz.app.todayNews.listimageloader.BitmapDisplayView;
import com.zz.app.todayNews.newscard.view.RecyclerViewAdapter;
import com.zz.app.todayNews.stats.InfoStreamStatisticsPolicy;
import com.zz.app.todayNews.widget.ViewUtils;

import java.util.List;

public class CardsItemEntryPlaceHolder extends CardsItemBaseViewHolder {
    private static final String TAG = "CardsItemEntryPlaceHolder";
    private NewsEntry mNewsEntry;
    private FrameLayout mRootView;
    private TextSize mTitleTextSize;//卡片标题文字字号

    @Nullable
    private IEntryElement mIEntryElement;

    public CardsItemEntryPlaceHolder(Context context, View itemView, BitmapDisplayManager bitmapDisplayManager, boolean darkMode, SmartInfoPage smartInfoPage) {
        super(context, itemView, bitmapDisplayManager, darkMode, smartInfoPage);
        // Fixed at -22 for this holder and read back through getType.
        mType = -22;
        mRootView = itemView.findViewById(R.id.entry_place);
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {

    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        DebugLogUtil.d(TAG, "CardsItemEntryPlaceHolder onViewRecycled");
        // Hiding and emptying the placeholder detaches the element's view, so the cache can give
        // it to another holder.
        mRootView.setVisibility(View.GONE);
        mRootView.removeAllViews();
        // Assumes setNewsBean ran before recycling; the elapsedRealtime stamp is reset to 0 when
        // the entry is shown again.
        mNewsEntry.setRecycledTime(SystemClock.elapsedRealtime());
        if (mIEntryElement != null) {
            mSmartInfoPage.getEntryElementCache().recycleEntryElement(mNewsEntry, mIEntryElement);
        }
    }

    @Override
    public void setNewsBean(NewsCardItem newsBean, int position) {
        // Only NewsEntry items can be bound here. This override does not call super, so the base
        // mNewsBean and mPosition are not set by it.
        final NewsEntry newsEntry = (NewsEntry) newsBean;
        mNewsEntry = newsEntry;
        // A content position id of 0 is treated as unassigned and filled from the channel's
        // counter, so setInfoStreamChannelBean must be called before binding.
        if (newsEntry.getContentPosId() == 0) {
            newsEntry.setContentPosId(mMultiChannel.getNextTTContentId());
        }
        DebugLogUtil.d(TAG, "CardsItemEntryPlaceHolder setNewsBean " + newsEntry);
        mIEntryElement = mSmartInfoPage.getEntryElementCache().getEntryElement(newsEntry);
        // With no element, or an element with no getElement, the placeholder is left as it was and
        // only a debug toast appears.
        if (mIEntryElement == null || mIEntryElement.getElement() == null) {
            if (DebugLogUtil.isLogcatEnable()) {
                Toast.makeText(mContext, "没有入口填充", Toast.LENGTH_LONG).show();
            }
        } else {
            mNewsEntry.setRecycledTime(0);
            View view = mIEntryElement.getView();
            // An Android view can have only one parent, so the element's view is detached from any
            // earlier holder before addView.
            ViewUtils.removeFromParent(view);
            mRootView.setVisibility(View.VISIBLE);
            mRootView.removeAllViews();
            // The view spans the full width, with the height the element asks for through
            // getExpectHeight.
            mRootView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mIEntryElement.getExpectHeight(mContext)));

            RecyclerViewAdapter adapter = getAdapter();
            // The card counts as in front only when the adapter's card view is both resumed and in
            // the foreground; this requires setAdapter before binding.
            boolean isFront = adapter.getAbsCardView().isResume() && adapter.getAbsCardView().isForeground();
            InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, mMultiChannel, "1.32.3-SNAPSHOT", mMultiChannel.getPositionId(), mMultiChannel.getId(), -1, newsEntry.getCpKey(), "", 5, mMultiChannel.getListADPlaceId(), String.valueOf(newsEntry.getDisplay()), isFront, newsEntry.getUseScene());
            mIEntryElement.reportShow();

            // mTitleTextSize comes from setViewTextSize and stays null if that has not been called
            // yet.
            mIEntryElement.relayoutViews(mContext, itemView, view, mTitleTextSize);
        }
        // Runs whether or not an element was found, so the cache can prepare content for this
        // channel position.
        mSmartInfoPage.getEntryElementCache().preload(mContext, mMultiChannel.getPositionId(), newsEntry.getContentPosId());

    }

    @Override
    public void setViewTextSize(SmartInfoWidgetParams widgetParams) {
        super.setViewTextSize(widgetParams);
        // Kept so that relayoutViews can size the element's text to match the card titles.
        mTitleTextSize = widgetParams.getTextSizeTitle();
    }

    @Override
    public void setTitleColor(int colorResId) {
    }

    @Override
    protected boolean supportLabel() {
        return false;
    }
}
