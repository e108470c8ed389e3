/*
 * Card holder that shows an entry view taken from the page's entry-element cache instead of
 * inflating its own content. Binding casts the item to NewsEntry and gives it a content position
 * id from the channel when it has none. It then fetches a cached element, moves that element's
 * view into the frame, reports exposure and show, and applies the stored title size. After that it
 * always asks the cache to preload for the next content id. Recycling empties the frame, stamps
 * the entry's recycle time and hands the element back to the cache. setAdapter,
 * setInfoStreamChannelBean and setViewTextSize must run before setNewsBean, since binding reads
 * the adapter, the channel and the size.
 */
package com.zalriren.app.todayNews.newscard.item;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.SmartInfoWidgetParams;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.entity.IEntryElement;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.entity.NewsCardItem;
import com.zalriren.app.todayNews.entity.NewsEntry;
import com.zalriren.app.todayNews.entity.TextSize;
import com.zalriren.app.todayNews.listimageloader.BitmapDisplayManager;
import com.zalriren.app.todayNews.listimageloader.BitmapDisplayView;
import com.zalriren.app.todayNews.newscard.view.RecyclerViewAdapter;
import com.zalriren.app.todayNews.stats.InfoStreamStatisticsPolicy;
import com.zalriren.app.todayNews.widget.ViewUtils;

import java.util.List;

public class CardsItemEntryPlaceHolder extends CardsItemBaseViewHolder {
    private static final String TAG = "CardsItemEntryPlaceHolder";
    private FrameLayout mRootView;

    private NewsEntry mNewsEntry;
    private TextSize mTitleTextSize;
    @Nullable
    private IEntryElement mIEntryElement;

    public CardsItemEntryPlaceHolder(Context context, View view, BitmapDisplayManager displayManager, boolean darkMode, SmartInfoPage page) {
        super(context, view, displayManager, darkMode, page);
        // The fixed value that getType reports for this holder.
        mType = -22;

        mRootView = (FrameLayout)view.findViewById(R.id.entry_place);
    }

    @Override
    public void setTitleColor(int color) {
    }

    /**
     * Requires a prior setNewsBean, since it uses mNewsEntry. The frame is emptied before the
     * element goes back to the cache, so the cached view has no parent. elapsedRealtime is
     * monotonic and unaffected by wall-clock changes.
     */
    @Override
    public void onViewRecycled(){
        super.onViewRecycled();
        DebugLogUtil.d(TAG, "CardsItemEntryPlaceHolder onViewRecycled");
        // 移除入口View
        mRootView.setVisibility(View.GONE);
        mRootView.removeAllViews();

        mNewsEntry.setRecycledTime(SystemClock.elapsedRealtime());
        if (mIEntryElement != null) {
            mSmartInfoPage.getEntryElementCache().recycleEntryElement(mNewsEntry, mIEntryElement);
        }
    }

    @Override
    public void setNewsBean(NewsCardItem newsBean, int position) {
        // The adapter must pass a NewsEntry here; any other item type makes the cast throw
        // ClassCastException.
        mNewsEntry = (NewsEntry)newsBean;
        // Zero means no id has been assigned yet. Once an id is set it is kept, so rebinding the
        // same entry reuses it.
        if (mNewsEntry.getContentPosId() == 0) {
            mNewsEntry.setContentPosId(mMultiChannel.getNextTTContentId());
        }
        DebugLogUtil.d(TAG, "CardsItemEntryPlaceHolder setNewsBean " + mNewsEntry);

        mIEntryElement = mSmartInfoPage.getEntryElementCache().getEntryElement(mNewsEntry);
        // The entry is shown only when both the wrapper and its inner element are present;
        // otherwise the frame keeps whatever state it had.
        if (mIEntryElement != null && mIEntryElement.getElement() != null) {
            // A recycle time of 0 marks the entry as on screen again.
            mNewsEntry.setRecycledTime(0);
            // 存在则添加到根View
            View entryElementView = mIEntryElement.getView();
            // A View can have only one parent, so without this step the addView below would throw
            // IllegalStateException if the cached view were still attached elsewhere.
            ViewUtils.removeFromParent(entryElementView);
            // 展示出来
            mRootView.setVisibility(View.VISIBLE);
            mRootView.removeAllViews();
            // Width fills the frame; the height comes from the element's own expected height.
            mRootView.addView(entryElementView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mIEntryElement.getExpectHeight(mContext)));
            RecyclerViewAdapter adapter = getAdapter();
            // Counts as foreground only when the card view is both resumed and in the foreground.
            boolean isForeground = adapter.getAbsCardView().isResume() && adapter.getAbsCardView().isForeground();
            //埋点上报，入口曝光上报
            InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, mMultiChannel, "1.32.3-SNAPSHOT",
                    mMultiChannel.getPositionId(), mMultiChannel.getId(), -1,
                    mNewsEntry.getCpKey(), "", 5,
                    mMultiChannel.getListADPlaceId(), String.valueOf(mNewsEntry.getDisplay()),
                    isForeground, mNewsEntry.getUseScene());

            // 上报展示
            mIEntryElement.reportShow();

            // 设置字体到组件
            mIEntryElement.relayoutViews(mContext, itemView, entryElementView, mTitleTextSize);
        } else {
            // With no element available, the only feedback is a debug toast shown while logging is
            // enabled.
            if (DebugLogUtil.isLogcatEnable()) {
                Toast.makeText(mContext, "没有入口填充", Toast.LENGTH_LONG).show();
            }
        }

        // 预加载
        mSmartInfoPage.getEntryElementCache().preload(mContext, mMultiChannel.getPositionId(), mNewsEntry.getContentPosId());
    }

    @Override
    public void setViewTextSize(SmartInfoWidgetParams smartInfoWidgetParams) {
        super.setViewTextSize(smartInfoWidgetParams);
        // The size is only stored here. It reaches the element in the next setNewsBean, so an
        // element that is already bound keeps its old size until it is rebound.
        mTitleTextSize = smartInfoWidgetParams.getTextSizeTitle();
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
    }

    @Override
    protected boolean supportLabel() {
        // Turns off label bars, so the constructor skips their lookup, mComBoxView stays null and
        // the base setViewTextSize skips the label size.
        return false;
    }
}
