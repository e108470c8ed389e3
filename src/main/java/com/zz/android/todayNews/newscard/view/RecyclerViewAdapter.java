/*
 * Feeds a RecyclerView of news cards: each item is mapped to a numeric view type, a matching
 * layout and holder are created for it, and on bind the adapter records which holder shows which
 * item and sends exposure statistics and monitor reports. The item-to-holder map, filled in
 * onBindViewHolder and emptied in onViewRecycled, is the shared state that the find helpers scan
 * to locate video holders. The owning view calls notifyVisibleItemPositionChanged as visible
 * positions change. That call releases videos that scrolled away and schedules a delayed auto-play
 * or click guide. notifyScrolled and a touch-down cancel those pending runnables. Item removal
 * goes through removeItem, which retries while the list is computing its layout.
 */
package com.zz.android.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smart.system.videoplayer.SmartAbsVideoView;
import com.zz.android.todayNews.InfoStreamManager;
import com.zz.android.todayNews.R;
import com.zz.android.todayNews.SmartInfoPage;
import com.zz.android.todayNews.SmartInfoStream;
import com.zz.android.todayNews.baiducpu.CpuHotWordViewHolder;
import com.zz.android.todayNews.baiducpu.CpuOneImageViewHolder;
import com.zz.android.todayNews.baiducpu.CpuThreeImagesViewHolder;
import com.zz.android.todayNews.baiducpu.CpuVideoViewHolder;
import com.zz.android.todayNews.common.data.DataCache;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.event.NetworkChangeManager;
import com.zz.android.todayNews.common.thread.WorkerPool;
import com.zz.android.todayNews.common.util.CommonUtils;
import com.zz.android.todayNews.common.util.DeviceUtils;
import com.zz.android.todayNews.entity.InfoStreamNewsBean;
import com.zz.android.todayNews.entity.MultiChannel;
import com.zz.android.todayNews.entity.NewsCardItem;
import com.zz.android.todayNews.listimageloader.BitmapDisplayManager;
import com.zz.android.todayNews.macroreplace.MacroReplaceBean;
import com.zz.android.todayNews.newscard.ClickableTipsUtils;
import com.zz.android.todayNews.newscard.FnRunnable;
import com.zz.android.todayNews.newscard.item.CardsItemAdPlaceHolder;
import com.zz.android.todayNews.newscard.item.CardsItemBaseViewHolder;
import com.zz.android.todayNews.newscard.item.CardsItemEntryPlaceHolder;
import com.zz.android.todayNews.newscard.item.CardsItemLeftTextRightImageHolder;
import com.zz.android.todayNews.newscard.item.CardsItemOnlyImageHolder;
import com.zz.android.todayNews.newscard.item.CardsItemPureTextViewHolder;
import com.zz.android.todayNews.newscard.item.CardsItemTitleBigImageADHolder;
import com.zz.android.todayNews.newscard.item.CardsItemTitleBigImageHolder;
import com.zz.android.todayNews.newscard.item.CardsItemTitleThreeImageHolder;
import com.zz.android.todayNews.newscard.item.CardsItemTitleTwoImageHolder;
import com.zz.android.todayNews.newscard.item.CardsItemTopicHolder;
import com.zz.android.todayNews.newscard.item.CardsItemVideoHolder;
import com.zz.android.todayNews.newscard.item.FootViewHolder;
import com.zz.android.todayNews.newscard.item.IVideoViewHolder;
import com.zz.android.todayNews.newscard.presenter.MonitorReportManager;
import com.zz.android.todayNews.newscard.presenter.NewsCardViewCallback;
import com.zz.android.todayNews.stats.InfoStreamStatisticsPolicy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RecyclerViewAdapter extends RecyclerViewBaseAdapter {
    private static final String TAG = "RecyclerViewAdapter";
    /**
     * Page whose widget params choose the video item style, the ad-slot padding and the text size
     * for every holder this adapter creates.
     */
    protected SmartInfoPage mSmartInfoPage;

    private LayoutInflater mLayoutInflater;
    /**
     * Host view callback; an exposure counts as foreground only when both its isResume and
     * isForeground return true.
     */
    private final NewsCardViewCallback mAbsCardView;

    private BitmapDisplayManager mBitmapDisplayManager; // 图片显示模块
    private WorkerPool mWorkerPool;

    private MultiChannel mMultiChannel;

    /**
     * Maps each bound item to the holder that last showed it. Every find helper scans this
     * HashMap, and its iteration order is unspecified, so when several holders match, which one is
     * returned is not fixed.
     */
    private final HashMap<NewsCardItem, CardsItemBaseViewHolder> mAttachedHolders = new HashMap<>();
    /**
     * Static, so every adapter instance shares it; it records the channel ids that already showed
     * the no-network toast, which limits the toast to once per channel for as long as the class
     * stays loaded.
     */
    private final static HashMap<String, Boolean> AUTO_PLAY_NET_DISCONNECTED_TIPS = new HashMap<>();
    /**
     * Passed by value into each holder at creation, so changing it later does not restyle holders
     * that already exist.
     */
    private boolean mDarkMode;

    public RecyclerViewAdapter(Context context, List data, MultiChannel multiChannel, boolean isDarkMode, SmartInfoPage iSmartInfoPage, NewsCardViewCallback viewCallback) {
        super(context, data, isDarkMode);
        this.mDarkMode = isDarkMode;
        mLayoutInflater = LayoutInflater.from(context);
        mMultiChannel = multiChannel;
        mSmartInfoPage = iSmartInfoPage;
        mAbsCardView = viewCallback;
        // One image manager shared by every holder this adapter creates; its cache sits under the
        // DataCache path in /smartInfo/imageCache, and releaseCardItemImage frees it.
        mBitmapDisplayManager = new BitmapDisplayManager(context, DataCache.getCachePath() + "/smartInfo/imageCache", 0.0625f, true);
        mWorkerPool = new WorkerPool(1);
    }

    @NonNull
    public NewsCardViewCallback getAbsCardView() {
        return mAbsCardView;
    }

    @Override
    public int getItemViewType(int position) {
        // Only items of data type 13 are cast to news beans and use their display value as the
        // view type; every other item gets 14, which onCreateViewHolder turns into the footer.
        NewsCardItem newsCardItem = mData.get(position);
        if (newsCardItem.getDataType() == 13) {
            InfoStreamNewsBean news = (InfoStreamNewsBean) newsCardItem;
            // flag 为 1 的大图卡片改用大图广告样式
            if (news.getFlag() == 1 && news.getDisplay() == 2) {
                // This changes the bean itself, so later calls return -10 directly, and
                // onBindViewHolder then reports "-10" as the bean's display value in the
                // statistics.
                news.setDisplay(-10);
            }
            return news.getDisplay();
        }

        return 14;
    }

    @Override
    protected void handleRvTouchDown() {
        // Cancels a pending click guide, so a touch within 3000 ms of scheduling keeps the guide
        // from appearing.
        super.handleRvTouchDown();
        if (mRecyclerView != null) {
            mRecyclerView.removeCallbacks(mRunnableClickableTips);
        }
    }

    public void notifyScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Any scroll cancels both pending runnables, and only the next
        // notifyVisibleItemPositionChanged call posts them again. The list must therefore stay
        // still for 500 ms before auto-play and for 3000 ms before the guide.
        recyclerView.removeCallbacks(mPendingAutoPlayRunnable);
        recyclerView.removeCallbacks(mRunnableClickableTips);
    }

    public void notifyVisibleItemPositionChanged(RecyclerView recyclerView, int firstVisibleItemPosition,
                                                 int lastVisibleItemPosition, int firstCompletelyVisibleItemPosition, int lastCompletelyVisibleItemPosition) {
        DebugLogUtil.d(TAG, "第一个显示:%d, 第一个完全显示:%d, 最后一个完全显示:%d, 最后一个显示:%d, mAttachedHolders.size:%d",
                firstVisibleItemPosition, firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition, lastVisibleItemPosition, mAttachedHolders.size());

        // The click-guide branch below reuses this value when autoPlayChecked shows the lookup was
        // already done.
        IVideoViewHolder firstCompletelyVisibleVideoVh = null;
        boolean autoPlayChecked = false;
        // Auto-play needs the global switch, the autoPlay flag in the config response, and a
        // channel that is both direct-play and auto-play.
        if (SmartInfoStream.isGlobalAutoPlay() && InfoStreamManager.getInstance().getConfigResponse().getData().isAutoPlayEnable()) {
            // 全局自动播放
            if (mMultiChannel.isDirPlayChannel() && mMultiChannel.isAutoPlayVideo()) {
                boolean isNetworkAvailable = NetworkChangeManager.getInstance().isNetworkAvailable(mContext);

                firstCompletelyVisibleVideoVh = findFirstCompletelyVisibleVideoViewHolder(
                        firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition);

                // A holder with video focus that is not the new candidate gets released. Example:
                // visible 4..9 and focus at 2 means release plus removeBottomAd(false, false);
                // focus at 5 while 7 is the first fully visible video means release only.
                IVideoViewHolder hasSmartVideoViewFocusVideoVh = findHasSmartVideoViewFocusVideoViewHolder();
                if (hasSmartVideoViewFocusVideoVh != null && firstCompletelyVisibleVideoVh != hasSmartVideoViewFocusVideoVh) {
                    boolean lessThanFirst = hasSmartVideoViewFocusVideoVh.getPosition() < firstVisibleItemPosition;
                    boolean greaterThanLast = hasSmartVideoViewFocusVideoVh.getPosition() > lastVisibleItemPosition;
                    if (lessThanFirst || greaterThanLast) {
                        hasSmartVideoViewFocusVideoVh.releaseVideoIfPlaying();
                        hasSmartVideoViewFocusVideoVh.removeBottomAd(false, false);
                    } else if (firstCompletelyVisibleVideoVh != null) {
                        hasSmartVideoViewFocusVideoVh.releaseVideoIfPlaying();
                    }
                }

                DebugLogUtil.d(TAG, "notifyVisibleItemPositionChanged 首个视频 firstCompletelyVisibleVideoVh:" + firstCompletelyVisibleVideoVh);
                if (firstCompletelyVisibleVideoVh != null) {
                    // With a network, playback starts after 500 ms; removing first cancels any
                    // earlier post, so only the latest candidate is played.
                    if (isNetworkAvailable) {
                        recyclerView.removeCallbacks(mPendingAutoPlayRunnable);
                        recyclerView.postDelayed(mPendingAutoPlayRunnable.setArg(firstCompletelyVisibleVideoVh), 500);
                    } else {
                        // Without a network nothing plays and the toast appears once per channel
                        // id; the return below also skips the whole click-guide section.
                        if (!AUTO_PLAY_NET_DISCONNECTED_TIPS.containsKey(mMultiChannel.getId())) {
                            // 全局自动播放 && 当前 Item 可以自动播放 && 无网络时提示一次
                            SmartAbsVideoView.showToast(mContext, "网络未连接\n请检查网络设置");
                            AUTO_PLAY_NET_DISCONNECTED_TIPS.put(mMultiChannel.getId(), true);
                        }
                        return;
                    }
                }
                // Also set when no candidate was found, so the guide branch reuses that null
                // instead of scanning again.
                autoPlayChecked = true;
            }
        }

        // 非自动播放频道的点击引导
        if (SmartInfoStream.getSupportClickableTips() && !SmartInfoStream.isAppMarketAuditMode()
                && mMultiChannel.isDirPlayChannel() && !mMultiChannel.isAutoPlayVideo()
                && ClickableTipsUtils.getInstance().checkAliveDaysCase()) {
            // The guide needs the support flag, no app-market audit mode, a direct-play channel
            // without auto-play, and a passing checkAliveDaysCase. The first fully visible video
            // is looked up here unless the auto-play branch already did so.
            if (!autoPlayChecked) {
                firstCompletelyVisibleVideoVh = findFirstCompletelyVisibleVideoViewHolder(
                        firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition);
            }
            // Both scans cover only the holders currently in mAttachedHolders.
            IVideoViewHolder playingVideoViewHolder = findPlayingVideoViewHolder();
            IVideoViewHolder clickableTipsShowingViewHolder = findClickableTipsShowingViewHolder();

            DebugLogUtil.d(TAG, "notifyVisibleItemPositionChanged [ClickableTips] 首个完全显示视频:" + firstCompletelyVisibleVideoVh + ", 正在显示点击引导:" + clickableTipsShowingViewHolder + ", 正在播放...:" + playingVideoViewHolder);

            if (clickableTipsShowingViewHolder != null) {
                // The guide is hidden once its holder lies before the first fully visible position
                // or after the last visible one. Example: fully visible 3..6 and visible 2..7 hide
                // a guide at 2 but keep one at 7.
                boolean lessThanFirst = clickableTipsShowingViewHolder.getPosition() < firstCompletelyVisibleItemPosition;
                boolean greaterThanLast = clickableTipsShowingViewHolder.getPosition() > lastVisibleItemPosition;

                DebugLogUtil.d(TAG, "notifyVisibleItemPositionChanged [ClickableTips] lessThanFirst:" + lessThanFirst + ", greaterThanLast:" + greaterThanLast);

                if (lessThanFirst || greaterThanLast) {
                    clickableTipsShowingViewHolder.hideClickableTips();
                }
            }
            // A guide is scheduled only while no attached video plays, and it appears after 3000
            // ms unless a scroll or touch cancels it.
            if (playingVideoViewHolder == null && firstCompletelyVisibleVideoVh != null) {
                postRunnableClickableTips(recyclerView, firstCompletelyVisibleVideoVh);
            }
        }
    }

    /**
     * Builds the macro values passed to reportExposure. Width is the screen width and height is
     * (int)(width * 0.557047), so 1080 gives "1080" and "601". Every touch coordinate is
     * Float.toString(0F), which is "0.0", the refer page is "list", and the adapter position fills
     * the position value.
     */
    private MacroReplaceBean getMacroReplaceBean(int position) {
        MacroReplaceBean macroReplaceBean = new MacroReplaceBean();
        int screenWidth = DeviceUtils.getScreenWidth(mContext);
        String left = Float.toString(0F);
        String width = String.valueOf(screenWidth);
        String height = String.valueOf((int) (screenWidth * 0.557047f));
        macroReplaceBean.setRqWidth(width);
        macroReplaceBean.setRqHeight(height);
        macroReplaceBean.setWidth(width);
        macroReplaceBean.setHeight(height);
        macroReplaceBean.setDnX(left);
        macroReplaceBean.setDnY(left);
        macroReplaceBean.setUpX(left);
        macroReplaceBean.setUpY(left);
        macroReplaceBean.setDnAX(left);
        macroReplaceBean.setDnAY(left);
        macroReplaceBean.setUpAX(left);
        macroReplaceBean.setUpAY(left);
        macroReplaceBean.setReferPage("list");
        macroReplaceBean.setPosition(String.valueOf(position));
        return macroReplaceBean;
    }

    @Override
    public void onBindViewHolder(@NonNull CardsItemBaseViewHolder holder, int position) {
        // The item-holder pair is registered first, so the find helpers see this holder as soon as
        // it is bound; after that the holder gets its position, the shared click and touch
        // listeners, and the item.
        NewsCardItem newsCardItem = mData.get(position);
        DebugLogUtil.d(TAG, "onBindViewHolder position:" + position + ", viewHolder:" + holder + ", newsCardItem:" + newsCardItem);
        bindDataToVH(newsCardItem, holder);
        holder.setPosition(position);
        holder.setRvOnItemClickListener(mOnItemClickListener);
        holder.setRvOnItemTouchListener(mOnItemTouchListener);
        holder.setNewsBean(newsCardItem, position);
        if (newsCardItem instanceof InfoStreamNewsBean) {
            InfoStreamNewsBean news = (InfoStreamNewsBean) newsCardItem;
            // This viewType is a statistics value, 1 for ads and 2 otherwise, and is unrelated to
            // the RecyclerView view type.
            int viewType = news.isAd() ? 1 : 2;
            if (!news.isInvalid()) {
                // Invalid beans are only logged and get no statistics, but they can still get a
                // monitor report below.
                boolean isForeground = mAbsCardView.isResume() && mAbsCardView.isForeground();
                InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(
                        mContext, mMultiChannel, "1.32.3-SNAPSHOT",
                        mMultiChannel.getPositionId(), mMultiChannel.getId(),
                        news.getAccessCp(), news.getCpKey(), news.getCpSrc(), viewType, "",
                        String.valueOf(news.getDisplay()), isForeground, news.getUseScene());
            } else {
                DebugLogUtil.d("InfoStreamStatisticsPolicy", "data invalid: " + news);
            }

            // A monitor exposure is sent only if the bean is not yet marked as reported and its
            // monitor list has at least one entry.
            if (!news.hasReportExposure() && !CommonUtils.isEmpty(news.getExposureMonitorList())) {
                MonitorReportManager.getInstance().reportExposure(news, getMacroReplaceBean(position));
            }
        }
    }

    @Override
    @NonNull
    public CardsItemBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: a bean's display value, -10 for rewritten big-image
        // beans, or 14 for non-news items. A type without a case leaves viewHolder null and skips
        // the setup after the switch.
        CardsItemBaseViewHolder viewHolder = null;
        View view = null;
        switch (viewType) {
            case -10:
                view = mLayoutInflater.inflate(R.layout.smart_info_card_item_title_bigimage_ad, parent, false);
                viewHolder = new CardsItemTitleBigImageADHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 1:
                view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_puretext, parent, false);
                viewHolder = new CardsItemPureTextViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 9:
                // For types 9 and 1003, item style 1 picks the alternative "video1" layout and any
                // other value picks the default video layout.
                if (mSmartInfoPage.getSmartInfoWidgetParams().getVItemStyle() == 1)
                    view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_video1, parent, false);
                else
                    view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_video, parent, false);
                viewHolder = new CardsItemVideoHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 2:
                view = mLayoutInflater.inflate(R.layout.smart_info_card_item_title_bigimage, parent, false);
                viewHolder = new CardsItemTitleBigImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 3:
                view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_title_twoimage, parent, false);
                viewHolder = new CardsItemTitleTwoImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 4:
                view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_title_threeimage, parent, false);
                viewHolder = new CardsItemTitleThreeImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 5:
                view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_only_image, parent, false);
                viewHolder = new CardsItemOnlyImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 6:
                view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_lefttext_rightimage, parent, false);
                viewHolder = new CardsItemLeftTextRightImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case -21:  //广告位
                // Without ad padding support the no-padding ad-slot layout is used; with it, the
                // padded one.
                if (!mSmartInfoPage.getSmartInfoWidgetParams().supportAdPadding()) {
                    view = mLayoutInflater.inflate(R.layout.smart_info_card_item_adplace_nopadding, parent, false);
                } else {
                    view = mLayoutInflater.inflate(R.layout.smart_info_card_item_adplace, parent, false);
                }
                viewHolder = new CardsItemAdPlaceHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 1001:
                view = mLayoutInflater.inflate(R.layout.smart_info_cpu_item_onepic, parent, false);
                viewHolder = new CpuOneImageViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 1002:
                view = mLayoutInflater.inflate(R.layout.smart_info_cpu_item_threepics, parent, false);
                viewHolder = new CpuThreeImagesViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 1003:
                if (mSmartInfoPage.getSmartInfoWidgetParams().getVItemStyle() == 1)
                    view = mLayoutInflater.inflate(R.layout.smart_info_cpu_item_video1, parent, false);
                else
                    view = mLayoutInflater.inflate(R.layout.smart_info_cpu_item_video, parent, false);
                viewHolder = new CpuVideoViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 1004:
                view = mLayoutInflater.inflate(R.layout.smart_info_cpu_hot_item, parent, false);
                viewHolder = new CpuHotWordViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case 14: //底部视图
                View footView = LayoutInflater.from(mContext).inflate(R.layout.smart_info_item_foot, parent, false);
                // Also stored in mFootViewHolder for the base adapter; each new footer replaces
                // the one stored before.
                viewHolder = mFootViewHolder = new FootViewHolder(mContext, footView, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case -22://栏目空位
                view = mLayoutInflater.inflate(R.layout.smart_info_entry_place, parent, false);
                viewHolder = new CardsItemEntryPlaceHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
            case -23:
                view = mLayoutInflater.inflate(R.layout.smart_info_rv_item_topic, parent, false);
                viewHolder = new CardsItemTopicHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                break;
        }
        // Each created holder gets the channel, a reference back to this adapter, and the page's
        // text size settings.
        if (viewHolder != null) {
            viewHolder.setInfoStreamChannelBean(mMultiChannel);
            viewHolder.setAdapter(this);
            viewHolder.setViewTextSize(mSmartInfoPage.getSmartInfoWidgetParams());
        }
        return viewHolder;
    }

    @Override
    public void releaseCardItemImage() {
        // Releases the image manager that every holder of this adapter shares.
        if (mBitmapDisplayManager != null) {
            mBitmapDisplayManager.release();
        }
    }

    /**
     * A single reusable runnable: setArg stores the holder that call later receives, and call
     * starts playback through playIfNeed. Because it is one instance, removeCallbacks on it
     * cancels any pending auto-play.
     */
    private FnRunnable<IVideoViewHolder> mPendingAutoPlayRunnable = new FnRunnable<IVideoViewHolder>() {
        @Override
        protected void call(@NonNull IVideoViewHolder viewHolder) {
            DebugLogUtil.d(TAG, "mPendingAutoPlayRunnable ==playIfNeed== viewHolder:" + viewHolder);
            viewHolder.playIfNeed();
        }
    };

    /**
     * The same pattern as the auto-play runnable, but call shows the click guide on the stored
     * holder.
     */
    private FnRunnable<IVideoViewHolder> mRunnableClickableTips = new FnRunnable<IVideoViewHolder>() {
        @Override
        protected void call(@NonNull IVideoViewHolder viewHolder) {
            DebugLogUtil.d(TAG, "mRunnableClickableTips ==showClickableTips== viewHolder:" + viewHolder);
            viewHolder.showClickableTips();
        }
    };

    private void bindDataToVH(NewsCardItem newsCardItem, CardsItemBaseViewHolder viewHolder) {
        // put replaces the holder for an item that was seen before; entries for items this holder
        // showed earlier stay until the holder is recycled.
        mAttachedHolders.put(newsCardItem, viewHolder);
    }

    private void unBindDataToVH(CardsItemBaseViewHolder viewHolder) {
        // Removes every entry whose value is this exact holder; removing through the iterator
        // avoids a ConcurrentModificationException during the loop.
        Iterator<Map.Entry<NewsCardItem, CardsItemBaseViewHolder>> it = mAttachedHolders.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = it.next();
            if (viewHolder == entry.getValue()) {
                it.remove();
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull CardsItemBaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Runs after the base adapter's handling, so the holder's own hook comes last.
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull CardsItemBaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }

    @Override
    public void onViewRecycled(@NonNull CardsItemBaseViewHolder holder) {
        super.onViewRecycled(holder);
        holder.onViewRecycled();
        // Dropping the entries on recycle keeps the find helpers from returning holders that no
        // longer show an item.
        unBindDataToVH(holder);
    }

    @Nullable
    private IVideoViewHolder findClickableTipsShowingViewHolder() {
        // Returns null if no attached video holder shows a guide.
        for (Map.Entry<NewsCardItem, CardsItemBaseViewHolder> entry : mAttachedHolders.entrySet()) {
            CardsItemBaseViewHolder viewHolder = entry.getValue();
            if (viewHolder instanceof IVideoViewHolder && ((IVideoViewHolder) viewHolder).isClickableTipsShowing()) {
                return (IVideoViewHolder) viewHolder;
            }
        }
        return null;
    }

    @Nullable
    private IVideoViewHolder findHasSmartVideoViewFocusVideoViewHolder() {
        // Auto-play uses this to find the holder whose video view currently holds focus.
        for (Map.Entry<NewsCardItem, CardsItemBaseViewHolder> entry : mAttachedHolders.entrySet()) {
            CardsItemBaseViewHolder viewHolder = entry.getValue();
            if (viewHolder instanceof IVideoViewHolder && ((IVideoViewHolder) viewHolder).hasSmartVideoViewFocus()) {
                return (IVideoViewHolder) viewHolder;
            }
        }
        return null;
    }

    @Nullable
    private IVideoViewHolder findPlayingVideoViewHolder() {
        // Any result here keeps the click guide from being scheduled.
        for (Map.Entry<NewsCardItem, CardsItemBaseViewHolder> entry : mAttachedHolders.entrySet()) {
            CardsItemBaseViewHolder viewHolder = entry.getValue();
            if (viewHolder instanceof IVideoViewHolder && ((IVideoViewHolder) viewHolder).isVideoPlaying()) {
                return (IVideoViewHolder) viewHolder;
            }
        }
        return null;
    }

    @Nullable
    private IVideoViewHolder findFirstCompletelyVisibleVideoViewHolder(int firstCompletelyVisibleItemPosition, int lastCompletelyVisibleItemPosition) {
        // Stops at the first non-hidden, attached video holder in the fully visible range and
        // returns it only if it can play directly. Positions without an item or holder, hidden
        // holders and non-video holders are skipped. Example: text at 3, a video at 4 that cannot
        // play directly and a playable one at 5 give null.
        for (int position = firstCompletelyVisibleItemPosition; position <= lastCompletelyVisibleItemPosition; position++) {
            NewsCardItem newsBean = CommonUtils.getListIndex(mData, position);
            if (newsBean != null) {
                CardsItemBaseViewHolder viewHolder = mAttachedHolders.get(newsBean);
                if (viewHolder != null && !viewHolder.isHidden() && viewHolder instanceof IVideoViewHolder) {
                    if (((IVideoViewHolder) viewHolder).canPlayDirectly()) {
                        return (IVideoViewHolder) viewHolder;
                    }
                    // 首个可见视频不能直接播放时不再继续查找
                    return null;
                }
            }
        }
        return null;
    }

    private void postRunnableClickableTips(RecyclerView recyclerView, IVideoViewHolder viewHolder) {
        // Cancels any earlier pending guide and schedules the new one 3000 ms out.
        recyclerView.removeCallbacks(mRunnableClickableTips);
        recyclerView.postDelayed(mRunnableClickableTips.setArg(viewHolder), 3000);
    }

    private void preRemoveItem(NewsCardItem baseNews) {
        DebugLogUtil.d(TAG, "removeItem baseNews:" + baseNews);
        if (baseNews != null) {
            // The index is looked up again on every retry, so it matches the list at the moment of
            // removal; an item that is already gone gives -1 and nothing happens.
            int index = mData.indexOf(baseNews);
            DebugLogUtil.d(TAG, "removeItem index:" + index);
            if (index != -1) {
                // RecyclerView throws if notify methods are called while it computes a layout, so
                // the removal is retried every 200 ms until that ends.
                if (mRecyclerView.isComputingLayout()) {
                    // 布局计算中不能移除，稍后重试
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            preRemoveItem(baseNews);
                        }
                    }, 200);
                } else {
                    // The item leaves the data before notifyItemRemoved so the item count already
                    // matches; the callback then gets the index the item had.
                    mData.remove(baseNews);
                    notifyItemRemoved(index);
                    if (mOnViewAdapterCallback != null)
                        mOnViewAdapterCallback.onRemoved(baseNews, index);
                }
            }
        }
    }

    public void removeItem(NewsCardItem baseNews, int index) {
        // Nothing happens until the adapter is attached to a RecyclerView. The index argument is
        // only logged, because preRemoveItem finds the real position with indexOf.
        if (mRecyclerView != null) {
            boolean isComputingLayout = mRecyclerView.isComputingLayout();
            DebugLogUtil.d(TAG, String.format(Locale.US,
                    "RemoveItem RecyclerView isComputingLayout[%s] removeItem[%d] Data.size=%d %s",
                    isComputingLayout, index, mData.size(), baseNews));
            preRemoveItem(baseNews);
        }
    }
}
