/*
 * Adapts a list of NewsCardItem entries to RecyclerView rows. Each item's display value picks the
 * holder class and layout. As the visible range changes, the adapter also drives video auto-play
 * and a delayed clickable-tips hint. onBindViewHolder records each item-to-holder pairing in
 * mAttachedHolders and onViewRecycled drops it, so the lookups in notifyVisibleItemPositionChanged
 * only see holders that are still bound. Binding also sends exposure statistics and, while a bean
 * has unreported monitors, a monitor exposure report. Timed actions are posted on the RecyclerView
 * and cancelled on touch, scroll or a newer visibility update, and all holders share one
 * BitmapDisplayManager.
 */
package com.zalriren.app.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smart.system.videoplayer.SmartAbsVideoView;
import com.zalriren.app.todayNews.InfoStreamManager;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.baiducpu.CpuHotWordViewHolder;
import com.zalriren.app.todayNews.baiducpu.CpuOneImageViewHolder;
import com.zalriren.app.todayNews.baiducpu.CpuThreeImagesViewHolder;
import com.zalriren.app.todayNews.baiducpu.CpuVideoViewHolder;
import com.zalriren.app.todayNews.common.data.DataCache;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.event.NetworkChangeManager;
import com.zalriren.app.todayNews.common.thread.WorkerPool;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.common.util.DeviceUtils;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.entity.NewsCardItem;
import com.zalriren.app.todayNews.listimageloader.BitmapDisplayManager;
import com.zalriren.app.todayNews.macroreplace.MacroReplaceBean;
import com.zalriren.app.todayNews.newscard.ClickableTipsUtils;
import com.zalriren.app.todayNews.newscard.FnRunnable;
import com.zalriren.app.todayNews.newscard.item.CardsItemAdPlaceHolder;
import com.zalriren.app.todayNews.newscard.item.CardsItemBaseViewHolder;
import com.zalriren.app.todayNews.newscard.item.CardsItemEntryPlaceHolder;
import com.zalriren.app.todayNews.newscard.item.CardsItemLeftTextRightImageHolder;
import com.zalriren.app.todayNews.newscard.item.CardsItemOnlyImageHolder;
import com.zalriren.app.todayNews.newscard.item.CardsItemPureTextViewHolder;
import com.zalriren.app.todayNews.newscard.item.CardsItemTitleBigImageADHolder;
import com.zalriren.app.todayNews.newscard.item.CardsItemTitleBigImageHolder;
import com.zalriren.app.todayNews.newscard.item.CardsItemTitleThreeImageHolder;
import com.zalriren.app.todayNews.newscard.item.CardsItemTitleTwoImageHolder;
import com.zalriren.app.todayNews.newscard.item.CardsItemTopicHolder;
import com.zalriren.app.todayNews.newscard.item.CardsItemVideoHolder;
import com.zalriren.app.todayNews.newscard.item.FootViewHolder;
import com.zalriren.app.todayNews.newscard.item.IVideoViewHolder;
import com.zalriren.app.todayNews.newscard.presenter.MonitorReportManager;
import com.zalriren.app.todayNews.newscard.presenter.NewsCardViewCallback;
import com.zalriren.app.todayNews.stats.InfoStreamStatisticsPolicy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 信息流列表适配器
 */
public class RecyclerViewAdapter extends RecyclerViewBaseAdapter {
    private static final String TAG = "RecyclerViewAdapter";

    /**
     * Static, so every adapter instance shares it for the life of the process. It is keyed by
     * channel id and only the presence of a key matters: it limits the network-not-connected toast
     * to one per channel.
     */
    private static final HashMap<String, Boolean> AUTO_PLAY_NET_DISCONNECTED_TIPS = new HashMap<>();

    /**
     * Supplies the resume and foreground state used when reporting item exposure.
     */
    private final NewsCardViewCallback mAbsCardView;
    private LayoutInflater mLayoutInflater;
    private boolean mDarkMode;
    /**
     * Supplies the widget params that choose some layouts and the text size, and is passed to
     * every holder.
     */
    protected SmartInfoPage mSmartInfoPage;
    private MultiChannel mMultiChannel;
    private BitmapDisplayManager mBitmapDisplayManager;

    private WorkerPool mWorkerPool;

    /**
     * Maps each bound item to the holder currently showing it; onBindViewHolder fills it and
     * onViewRecycled clears it. The find methods scan it, and HashMap iteration has no defined
     * order, so when several holders match, which one they return is not fixed.
     */
    private HashMap<NewsCardItem, CardsItemBaseViewHolder> mAttachedHolders = new HashMap<>();

    public RecyclerViewAdapter(Context context, List<NewsCardItem> newsCardItemList,
                               MultiChannel multiChannel,
                               boolean darkMode, SmartInfoPage smartInfoPage,
                               NewsCardViewCallback newsCardItemCallback) {
        super(context, newsCardItemList, darkMode);
        mDarkMode = darkMode;
        mLayoutInflater = LayoutInflater.from(context);
        mMultiChannel = multiChannel;
        mSmartInfoPage = smartInfoPage;
        mAbsCardView = newsCardItemCallback;
        // Every holder receives this one manager in onCreateViewHolder and caches images under the
        // shared data cache path, so releaseCardItemImage affects all of them.
        String dir = DataCache.getCachePath() + "/smartInfo/imageCache";
        mBitmapDisplayManager = new BitmapDisplayManager(context, dir, 1 / 16f, true);
        mWorkerPool = new WorkerPool(1);
    }

    private void bindDataToVH(NewsCardItem newsCardItem, CardsItemBaseViewHolder viewHolder) {
        // Keys use NewsCardItem equality and hash, so binding an equal item again replaces the
        // holder stored for it.
        mAttachedHolders.put(newsCardItem, viewHolder);
    }

    private void unBindDataToVH(CardsItemBaseViewHolder viewHolder) {
        // Removes every entry whose value is this exact holder, compared by reference, not just
        // the first. iterator.remove is needed because removing from the map while looping over
        // its entry set otherwise throws ConcurrentModificationException.
        Iterator<Map.Entry<NewsCardItem, CardsItemBaseViewHolder>> iterator
                = mAttachedHolders.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<NewsCardItem, CardsItemBaseViewHolder> next = iterator.next();
            CardsItemBaseViewHolder cardsItemBaseViewHolder = next.getValue();
            if (viewHolder == cardsItemBaseViewHolder) {
                iterator.remove();
            }
        }
    }

    @NonNull
    public NewsCardViewCallback getAbsCardView() {
        return mAbsCardView;
    }

    @Override
    public int getItemViewType(int position) {
        // Only items with data type 13 are treated as InfoStreamNewsBean and return their display
        // value as the view type. Every other item falls through to 14, which onCreateViewHolder
        // builds as FootViewHolder.
        NewsCardItem newsCardItem = mData.get(position);
        int dataType = newsCardItem.getDataType();
        if (dataType == 13) {
            InfoStreamNewsBean newsBean = (InfoStreamNewsBean) newsCardItem;
            // Rewrites the bean itself, so the change sticks. A bean with flag 1 and display 2
            // returns -10 now and on every later call, gets CardsItemTitleBigImageADHolder instead
            // of CardsItemTitleBigImageHolder, and is later reported with display "-10" in
            // exposure statistics.
            if (newsBean.getFlag() == 1 && newsBean.getDisplay() == 2) {
                newsBean.setDisplay(-10);
            }
            return newsBean.getDisplay();
        }
        // 底部加载栏
        return 14;
    }

    @Override
    protected void handleRvTouchDown() {
        super.handleRvTouchDown();
        // A touch cancels any pending clickable-tips hint; mRecyclerView can still be null before
        // the adapter is attached.
        if (mRecyclerView != null) {
            mRecyclerView.removeCallbacks(mRunnableClickableTips);
        }
    }

    public void notifyScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Any scroll cancels both delayed actions. Auto-play and tips therefore fire only after a
        // later visibility update reposts them and their full delay passes without scrolling.
        recyclerView.removeCallbacks(mPendingAutoPlayRunnable);
        recyclerView.removeCallbacks(mRunnableClickableTips);
    }

    /**
     * Posted with a holder attached through setArg; when it runs, that holder starts playback only
     * if its own checks allow.
     */
    private FnRunnable<IVideoViewHolder> mPendingAutoPlayRunnable = new FnRunnable<IVideoViewHolder>() {
        @Override
        protected void call(@NonNull IVideoViewHolder viewHolder) {
            DebugLogUtil.d(TAG, "mPendingAutoPlayRunnable ==playIfNeed== viewHolder:" + viewHolder);
            viewHolder.playIfNeed();
        }
    };
    /**
     * Posted with a delay, after a visibility update in a channel that plays directly without
     * auto-play, to show the tap hint on the chosen video holder.
     */
    private FnRunnable<IVideoViewHolder> mRunnableClickableTips = new FnRunnable<IVideoViewHolder>() {
        @Override
        protected void call(@NonNull IVideoViewHolder viewHolder) {
            DebugLogUtil.d(TAG, "mRunnableClickableTips ==showClickableTips== viewHolder:" + viewHolder);
            viewHolder.showClickableTips();
        }
    };

    /**
     * Called with the layout manager's visible and completely visible ranges. It has two blocks.
     * The auto-play block runs only when auto-play is enabled globally, by the server config and
     * by the channel. The tips block runs only for a channel that plays directly but does not
     * auto-play. An early return in the auto-play block skips the tips block.
     */
    public void notifyVisibleItemPositionChanged(RecyclerView recyclerView,
                                                  int firstVisibleItemPosition,
                                                  int lastVisibleItemPosition,
                                                  int firstCompletelyVisibleItemPosition,
                                                  int lastCompletelyVisibleItemPosition) {
        DebugLogUtil.d(TAG, "第一个显示:%d, 第一个完全显示:%d, 最后一个完全显示:%d, 最后一个显示:%d, mAttachedHolders.size:%d",
                firstVisibleItemPosition, firstCompletelyVisibleItemPosition,
                lastCompletelyVisibleItemPosition,
                lastVisibleItemPosition,
                mAttachedHolders.size());
        IVideoViewHolder firstCompletelyVisibleVideoVh = null;
        boolean hasStartAutoPlay = false;
        // All four switches must be on. The config response and its data are read directly here,
        // so they must already be present when this runs.
        if (SmartInfoStream.isGlobalAutoPlay()
                && InfoStreamManager.getInstance().getConfigResponse().getData().isAutoPlayEnable()
                && mMultiChannel.isDirPlayChannel()
                && mMultiChannel.isAutoPlayVideo()) {
            // Lets the tips block reuse firstCompletelyVisibleVideoVh instead of searching again.
            hasStartAutoPlay = true;
            boolean networkAvailable = NetworkChangeManager.getInstance().isNetworkAvailable(mContext);

            //1. 找到第一个完全显示的视频VH，开启自动播放
            firstCompletelyVisibleVideoVh = findFirstCompletelyVisibleVideoViewHolder(
                    firstCompletelyVisibleItemPosition,
                    lastCompletelyVisibleItemPosition);

            IVideoViewHolder playingVideoVh;

            //2. 找到处于SmartVideoView焦点（正在播放视频）的VH，停止和移除底部广告横条
            playingVideoVh = findHasSmartVideoViewFocusVideoViewHolder();
            // Nothing happens when the focused holder is the one about to auto-play. Example with
            // visible range 3..7: a focused video at 2 is released and loses its bottom ad. A
            // focused video at 5, while another video is fully visible, stays on screen but is
            // released so only one plays.
            if (playingVideoVh != null && firstCompletelyVisibleVideoVh != playingVideoVh) {
                boolean lessThanFirst = playingVideoVh.getPosition() < firstVisibleItemPosition;
                boolean greaterThanLast = playingVideoVh.getPosition() > lastVisibleItemPosition;

                //不在显示范围都要移除底部广告
                if (lessThanFirst || greaterThanLast) {
                    playingVideoVh.releaseVideoIfPlaying();
                    playingVideoVh.removeBottomAd(false, false);
                } else if (firstCompletelyVisibleVideoVh != null) {
                    //仍在显示范围，但有其他视频要自动播放，先释放当前播放
                    playingVideoVh.releaseVideoIfPlaying();
                }
            }

            DebugLogUtil.d(TAG, "notifyVisibleItemPositionChanged 首个视频 firstCompletelyVisibleVideoVh:" + firstCompletelyVisibleVideoVh);
            // If the focused video is still visible and no other video is fully visible, it is
            // left alone. New playback is scheduled only for a fully visible, directly playable
            // video.
            if (firstCompletelyVisibleVideoVh != null) {
                // Without network nothing is scheduled and the method returns, which also skips
                // the tips block. The toast shows only on the first such case per channel id,
                // because the key stays in the static map.
                if (!networkAvailable) {
                    if (!AUTO_PLAY_NET_DISCONNECTED_TIPS.containsKey(mMultiChannel.getId())) {
                        SmartAbsVideoView.showToast(mContext, "网络未连接\n请检查网络设置");
                        AUTO_PLAY_NET_DISCONNECTED_TIPS.put(mMultiChannel.getId(), Boolean.TRUE);
                    }
                    return;
                }
                // Cancels any earlier pending start, then posts the new one with a 500 ms delay; a
                // scroll in between cancels it.
                recyclerView.removeCallbacks(mPendingAutoPlayRunnable);
                recyclerView.postDelayed(mPendingAutoPlayRunnable.setArg(firstCompletelyVisibleVideoVh), 500);
            }
        }

        boolean supportClickableTips = SmartInfoStream.getSupportClickableTips();
        boolean appMarketAudit = SmartInfoStream.isAppMarketAuditMode();
        // Requires the tips feature on, audit mode off, a directly playing channel without
        // auto-play, and a passing alive-days check. Because of short-circuiting, the alive-days
        // check runs only when the other conditions hold.
        if (supportClickableTips
                && !appMarketAudit
                && mMultiChannel.isDirPlayChannel()
                && !mMultiChannel.isAutoPlayVideo()
                && ClickableTipsUtils.getInstance().checkAliveDaysCase()) {
            // 非自动播放的直播频道，在非审核模式下处理点击引导
            IVideoViewHolder playingVideoVh;
            // Searches only when the auto-play block has not already done so.
            if (!hasStartAutoPlay) {
                firstCompletelyVisibleVideoVh = findFirstCompletelyVisibleVideoViewHolder(
                        firstCompletelyVisibleItemPosition,
                        lastCompletelyVisibleItemPosition);
            }
            // Uses actual playback state here, while the auto-play block matches on video-view
            // focus.
            playingVideoVh = findPlayingVideoViewHolder();
            IVideoViewHolder clickableTipsShowingVH = findClickableTipsShowingViewHolder();
            DebugLogUtil.d(TAG, "notifyVisibleItemPositionChanged [ClickableTips] 首个完全显示视频:" + firstCompletelyVisibleVideoVh
                    + ", 正在显示点击引导:" + clickableTipsShowingVH + ", 正在播放...:" + playingVideoVh);

            if (clickableTipsShowingVH != null) {
                // The lower bound is the first completely visible position and the upper bound is
                // the last partly visible one. A tip on a row cut off at the top is hidden, but
                // one cut off at the bottom stays. With fully visible 4..6 and visible 3..7, a tip
                // at 3 is hidden and one at 7 is kept.
                boolean lessThanFirst = clickableTipsShowingVH.getPosition() < firstCompletelyVisibleItemPosition;
                boolean greaterThanLast = clickableTipsShowingVH.getPosition() > lastVisibleItemPosition;
                DebugLogUtil.d(TAG, "notifyVisibleItemPositionChanged [ClickableTips] lessThanFirst:" + lessThanFirst + ", greaterThanLast:" + greaterThanLast);

                //不在显示范围都要停止点击引导
                if (lessThanFirst || greaterThanLast) {
                    clickableTipsShowingVH.hideClickableTips();
                }
            }

            // A hint is scheduled only when no video is playing and a directly playable video is
            // fully visible.
            if (playingVideoVh == null) {
                if (firstCompletelyVisibleVideoVh != null) {
                    postRunnableClickableTips(recyclerView, firstCompletelyVisibleVideoVh);
                }
            }
        }
    }

    private void postRunnableClickableTips(RecyclerView recyclerView,
                                           IVideoViewHolder firstCompletelyVisibleVideoVh) {
        // Cancels the pending hint, then posts the new one with a 3 * 1000 = 3000 ms delay.
        recyclerView.removeCallbacks(mRunnableClickableTips);
        recyclerView.postDelayed(mRunnableClickableTips.setArg(firstCompletelyVisibleVideoVh), 3 * 1000);

    }

    /**
     * Walks positions first..last inclusive and skips rows with no item, no registered holder, a
     * hidden holder or a non-video holder. The first video holder it reaches decides the result:
     * that holder if it can play directly, otherwise null even if a later video could. Range 4..6
     * with text at 4, a non-playable video at 5 and a playable video at 6 gives null. If first >
     * last, the loop does not run and the result is null.
     */
    @Nullable
    private IVideoViewHolder findFirstCompletelyVisibleVideoViewHolder(int first, int last) {
        for (int i = first; i <= last; i++) {
            NewsCardItem newsCardItem = CommonUtils.getListIndex(mData, i);
            if (newsCardItem != null) {
                CardsItemBaseViewHolder cardsItemBaseViewHolder = mAttachedHolders.get(newsCardItem);
                if (cardsItemBaseViewHolder == null) {
                    continue;
                }
                if (cardsItemBaseViewHolder.isHidden()) {
                    continue;
                }
                if (cardsItemBaseViewHolder instanceof IVideoViewHolder) {
                    IVideoViewHolder videoViewHolder = (IVideoViewHolder) cardsItemBaseViewHolder;
                    if (videoViewHolder.canPlayDirectly()) {
                        return videoViewHolder;
                    } else {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns a bound video holder that reports playback in progress, or null if none does.
     */
    @Nullable
    private IVideoViewHolder findPlayingVideoViewHolder() {
        for (Map.Entry<NewsCardItem, CardsItemBaseViewHolder> entry : mAttachedHolders.entrySet()) {
            CardsItemBaseViewHolder cardsItemBaseViewHolder = entry.getValue();
            if (cardsItemBaseViewHolder instanceof IVideoViewHolder) {
                IVideoViewHolder maybe = (IVideoViewHolder) cardsItemBaseViewHolder;
                if (maybe.isVideoPlaying()) {
                    return maybe;
                }
            }
        }
        return null;
    }

    /**
     * Same scan as above, matching a holder whose tap hint is currently shown.
     */
    @Nullable
    private IVideoViewHolder findClickableTipsShowingViewHolder() {
        for (Map.Entry<NewsCardItem, CardsItemBaseViewHolder> entry : mAttachedHolders.entrySet()) {
            CardsItemBaseViewHolder cardsItemBaseViewHolder = entry.getValue();
            if (cardsItemBaseViewHolder instanceof IVideoViewHolder) {
                IVideoViewHolder maybe = (IVideoViewHolder) cardsItemBaseViewHolder;
                if (maybe.isClickableTipsShowing()) {
                    return maybe;
                }
            }
        }
        return null;
    }

    /**
     * Same scan, but matches on video-view focus instead of playback; this is the holder the
     * auto-play block releases.
     */
    @Nullable
    private IVideoViewHolder findHasSmartVideoViewFocusVideoViewHolder() {
        for (Map.Entry<NewsCardItem, CardsItemBaseViewHolder> entry : mAttachedHolders.entrySet()) {
            CardsItemBaseViewHolder cardsItemBaseViewHolder = entry.getValue();
            if (cardsItemBaseViewHolder instanceof IVideoViewHolder) {
                IVideoViewHolder maybe = (IVideoViewHolder) cardsItemBaseViewHolder;
                if (maybe.hasSmartVideoViewFocus()) {
                    return maybe;
                }
            }
        }
        return null;
    }

    /**
     * 释放图片相关资源
     */
    @Override
    public void releaseCardItemImage() {
        // Frees the single image manager shared by every holder this adapter created.
        if (mBitmapDisplayManager != null) {
            mBitmapDisplayManager.release();
        }
    }

    /**
     * 删除列表Item
     */
    public void removeItem(NewsCardItem baseNews, int position) {
        // Does nothing until the adapter has a RecyclerView, because preRemoveItem needs it to
        // check layout state and to post retries.
        if (mRecyclerView != null) {
            boolean computingLayout = mRecyclerView.isComputingLayout();
            DebugLogUtil.d(TAG, String.format(Locale.US, "RemoveItem RecyclerView isComputingLayout[%s] removeItem[%d] Data.size=%d %s",
                    computingLayout, position, mData.size(), baseNews));
            preRemoveItem(baseNews);
        }
    }

    private void preRemoveItem(final NewsCardItem baseNews) {
        DebugLogUtil.d(TAG, "removeItem baseNews:" + baseNews);
        if (baseNews != null) {
            // indexOf uses equals, so a null item or one not in the list leaves the data unchanged
            // and fires no callback.
            int index = mData.indexOf(baseNews);
            DebugLogUtil.d(TAG, "removeItem index:" + index);
            if (index != -1) {
                // RecyclerView throws IllegalStateException when notified of a change during
                // layout, so the removal is retried every 200 ms until layout is done. Each retry
                // looks the index up again, since the list may have changed meanwhile.
                if (mRecyclerView.isComputingLayout()) {
                    //如果正在计算布局，那么延时移除
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            preRemoveItem(baseNews);
                        }
                    }, 200);
                } else {
                    // The data removal, notifyItemRemoved and the callback all use the index just
                    // computed, which keeps the list and the RecyclerView in step.
                    mData.remove(baseNews);
                    notifyItemRemoved(index);
                    if (mOnViewAdapterCallback != null) {
                        mOnViewAdapterCallback.onRemoved(baseNews, index);
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public CardsItemBaseViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Each view type maps to one layout and one holder class, and every holder gets the same
        // context, shared image manager, dark-mode flag and page. An unknown type leaves the
        // holder null and skips the setup below.
        CardsItemBaseViewHolder cardsItemBaseViewHolder = null;
        switch (viewType) {
            case -10:
                View adView = mLayoutInflater.inflate(R.layout.smart_info_card_item_title_bigimage_ad, parent, false);
                cardsItemBaseViewHolder = new CardsItemTitleBigImageADHolder(mContext, adView, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case -21:
                View adPlaceView = null;
                // The widget params choose between a padded and an unpadded placeholder layout.
                if (mSmartInfoPage.getSmartInfoWidgetParams().supportAdPadding()) {
                    adPlaceView = mLayoutInflater.inflate(R.layout.smart_info_card_item_adplace, parent, false);
                } else {
                    adPlaceView = mLayoutInflater.inflate(R.layout.smart_info_card_item_adplace_nopadding, parent, false);
                }
                cardsItemBaseViewHolder = new CardsItemAdPlaceHolder(mContext, adPlaceView, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 5:
                View onlyImageView = mLayoutInflater.inflate(R.layout.smart_info_cards_item_only_image, parent, false);
                cardsItemBaseViewHolder = new CardsItemOnlyImageHolder(mContext, onlyImageView, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 1:
                View pureTextView = mLayoutInflater.inflate(R.layout.smart_info_cards_item_puretext, parent, false);
                cardsItemBaseViewHolder = new CardsItemPureTextViewHolder(mContext, pureTextView, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 2:
                View titleBigImageView = mLayoutInflater.inflate(R.layout.smart_info_card_item_title_bigimage, parent, false);
                cardsItemBaseViewHolder = new CardsItemTitleBigImageHolder(mContext, titleBigImageView, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 3:
                View titleTwoImageView = mLayoutInflater.inflate(R.layout.smart_info_cards_item_title_twoimage, parent, false);
                cardsItemBaseViewHolder = new CardsItemTitleTwoImageHolder(mContext, titleTwoImageView, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 4:
                View titleThreeImageView = mLayoutInflater.inflate(R.layout.smart_info_cards_item_title_threeimage, parent, false);
                cardsItemBaseViewHolder = new CardsItemTitleThreeImageHolder(mContext, titleThreeImageView, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 6:
                View leftTextrightImageView = mLayoutInflater.inflate(R.layout.smart_info_cards_item_lefttext_rightimage, parent, false);
                cardsItemBaseViewHolder = new CardsItemLeftTextRightImageHolder(mContext, leftTextrightImageView, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 9:
                View videoView = null;
                // Video style 1 selects the alternative layout and any other value the default
                // one. Case 1003 below makes the same choice for CpuVideoViewHolder.
                if (mSmartInfoPage.getSmartInfoWidgetParams().getVItemStyle() == 1) {
                    videoView = mLayoutInflater.inflate(R.layout.smart_info_cards_item_video1, parent, false);
                } else {
                    videoView = mLayoutInflater.inflate(R.layout.smart_info_cards_item_video, parent, false);
                }
                cardsItemBaseViewHolder = new CardsItemVideoHolder(mContext, videoView, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 14:
                View footView = LayoutInflater.from(mContext).inflate(R.layout.smart_info_item_foot, parent, false);
                cardsItemBaseViewHolder = new FootViewHolder(mContext, footView, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                // Also stored in the inherited mFootViewHolder field; creating another footer
                // holder replaces that reference.
                mFootViewHolder = (FootViewHolder) cardsItemBaseViewHolder;
                break;
            case -23:
                View topicView = mLayoutInflater.inflate(R.layout.smart_info_rv_item_topic, parent, false);
                cardsItemBaseViewHolder = new CardsItemTopicHolder(mContext, topicView, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case -22:
                View entryPlaceView = mLayoutInflater.inflate(R.layout.smart_info_entry_place, parent, false);
                cardsItemBaseViewHolder = new CardsItemEntryPlaceHolder(mContext, entryPlaceView, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 1001:
                View cpuImageView = mLayoutInflater.inflate(R.layout.smart_info_cpu_item_onepic, parent, false);
                cardsItemBaseViewHolder = new CpuOneImageViewHolder(mContext, cpuImageView, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 1003:
                View cpuVideoView = null;
                if (mSmartInfoPage.getSmartInfoWidgetParams().getVItemStyle() == 1) {
                    cpuVideoView = mLayoutInflater.inflate(R.layout.smart_info_cpu_item_video1, parent, false);
                } else {
                    cpuVideoView = mLayoutInflater.inflate(R.layout.smart_info_cpu_item_video, parent, false);
                }
                cardsItemBaseViewHolder = new CpuVideoViewHolder(mContext, cpuVideoView, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 1002:
                View cpuThreeImagesView = mLayoutInflater.inflate(R.layout.smart_info_cpu_item_threepics, parent, false);
                cardsItemBaseViewHolder = new CpuThreeImagesViewHolder(mContext, cpuThreeImagesView, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 1004:
                View cpuHotWordView = mLayoutInflater.inflate(R.layout.smart_info_cpu_hot_item, parent, false);
                cardsItemBaseViewHolder = new CpuHotWordViewHolder(mContext, cpuHotWordView, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            default:
                break;
        }
        // Shared setup for every created holder: channel, back-reference to this adapter, and text
        // size from the page's widget params.
        if (cardsItemBaseViewHolder != null) {
            cardsItemBaseViewHolder.setInfoStreamChannelBean(mMultiChannel);
            cardsItemBaseViewHolder.setAdapter(this);
            cardsItemBaseViewHolder.setViewTextSize(mSmartInfoPage.getSmartInfoWidgetParams());
        }
        return cardsItemBaseViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CardsItemBaseViewHolder holder, int position) {
        // Runs on every bind, so the registration, listeners and exposure statistics below repeat
        // each time a row is rebound, such as when it scrolls back into view.
        NewsCardItem newsCardItem = mData.get(position);
        DebugLogUtil.d(TAG, "onBindViewHolder position:" + position + ", viewHolder:" + holder + ", newsCardItem:" + newsCardItem);
        // Registers the pairing that the find methods scan; only onViewRecycled removes it.
        bindDataToVH(newsCardItem, holder);
        holder.setPosition(position);
        holder.setRvOnItemClickListener(mOnItemClickListener);
        holder.setRvOnItemTouchListener(mOnItemTouchListener);
        holder.setNewsBean(newsCardItem, position);

        if (newsCardItem instanceof InfoStreamNewsBean) {
            InfoStreamNewsBean newsBean = (InfoStreamNewsBean) newsCardItem;
            //item曝光上报
            int contentType = newsBean.isAd() ? 1 : 2;
            boolean invalid = newsBean.isInvalid();
            if (!invalid) {
                // The exposure counts as foreground only when the callback reports both resumed
                // and foreground. Invalid beans skip the statistics and are only logged.
                boolean isForeground = mAbsCardView.isResume() && mAbsCardView.isForeground();
                // Passes fixed string literals in two argument slots, along with channel and bean
                // fields. The display argument is the view type value, possibly rewritten by
                // getItemViewType.
                InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(
                        mContext, mMultiChannel, "1.32.3-SNAPSHOT", mMultiChannel.getPositionId(),
                        mMultiChannel.getId(),
                        newsBean.getAccessCp(),
                        newsBean.getCpKey(),
                        newsBean.getCpSrc(),
                        contentType,
                        "",
                        String.valueOf(newsBean.getDisplay()),
                        isForeground,
                        newsBean.getUseScene());
            } else {
                DebugLogUtil.d("InfoStreamStatisticsPolicy", "data invalid: " + newsBean);
            }
            // Sends the monitor exposure only while the bean has not reported yet and has at least
            // one monitor, with macro values built for this position.
            if (!newsBean.hasReportExposure() && !CommonUtils.isEmpty(newsBean.getExposureMonitorList())) {
                MonitorReportManager.getInstance().reportExposure(newsBean, getMacroReplaceBean(position));
            }
        }
    }

    /**
     * Builds a fresh set of macro values for a list row. Request and actual size both use the
     * screen width, and the height is width × 0.557047 truncated, so 1080 gives 601. All touch
     * coordinates are "0.0", the page is "list" and the position is the adapter position.
     */
    private MacroReplaceBean getMacroReplaceBean(int position) {
        MacroReplaceBean macroReplaceBean = new MacroReplaceBean();
        int screenWidth = DeviceUtils.getScreenWidth(mContext);
        String defaultString = Float.toString(0f);
        String defaultInt = String.valueOf(screenWidth);
        float itemRatio = 0.557047f;
        String defaultIntHeight = String.valueOf((int)(screenWidth * itemRatio));

        macroReplaceBean.setRqWidth(defaultInt);
        macroReplaceBean.setRqHeight(defaultIntHeight);

        macroReplaceBean.setWidth(defaultInt);
        macroReplaceBean.setHeight(defaultIntHeight);

        macroReplaceBean.setDnX(defaultString);
        macroReplaceBean.setDnY(defaultString);
        macroReplaceBean.setUpX(defaultString);
        macroReplaceBean.setUpY(defaultString);
        macroReplaceBean.setDnAX(defaultString);
        macroReplaceBean.setDnAY(defaultString);
        macroReplaceBean.setUpAX(defaultString);
        macroReplaceBean.setUpAY(defaultString);

        macroReplaceBean.setReferPage("list");
        macroReplaceBean.setPosition(String.valueOf(position));
        return macroReplaceBean;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull CardsItemBaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Forwards the attach event to the holder after the base adapter's handling.
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull CardsItemBaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Forwards the detach event to the holder after the base adapter's handling.
        holder.onViewDetachedFromWindow();
    }

    @Override
    public void onViewRecycled(@NonNull CardsItemBaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Notifies the holder first, then drops it from mAttachedHolders so the auto-play and tips
        // lookups no longer see it.
        holder.onViewRecycled();
        unBindDataToVH(holder);
    }
}
