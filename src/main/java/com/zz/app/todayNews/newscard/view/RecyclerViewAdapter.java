/*
 * Adapts a list of news cards to a RecyclerView and keeps each bound card tied to its view holder
 * so video and hint logic can find them. Item view types come from each card's display value, and
 * onCreateViewHolder turns each type into its own layout and holder class. onBindViewHolder
 * records the card-to-holder link in mAttachedHolders and onViewRecycled drops it, so that map
 * tracks the holders whose cards are bound. The owning view calls notifyVisibleItemPositionChanged
 * after scrolling settles; it picks the first fully visible video and posts a delayed auto-play or
 * a delayed clickable hint. Touch and scroll events cancel those posted runnables.
 */
package com.zz.app.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smart.system.videoplayer.SmartAbsVideoView;
import com.zz.app.todayNews.InfoStreamManager;
import com.zz.app.todayNews.R;
import com.zz.app.todayNews.SmartInfoPage;
import com.zz.app.todayNews.SmartInfoStream;
import com.zz.app.todayNews.baiducpu.CpuHotWordViewHolder;
import com.zz.app.todayNews.baiducpu.CpuOneImageViewHolder;
import com.zz.app.todayNews.baiducpu.CpuThreeImagesViewHolder;
import com.zz.app.todayNews.baiducpu.CpuVideoViewHolder;
import com.zz.app.todayNews.common.data.DataCache;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.event.NetworkChangeManager;
import com.zz.app.todayNews.common.thread.WorkerPool;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.common.util.DeviceUtils;
import com.zz.app.todayNews.entity.InfoStreamNewsBean;
import com.zz.app.todayNews.entity.MultiChannel;
import com.zz.app.todayNews.entity.NewsCardItem;
import com.zz.app.todayNews.listimageloader.BitmapDisplayManager;
import com.zz.app.todayNews.macroreplace.MacroReplaceBean;
import com.zz.app.todayNews.newscard.ClickableTipsUtils;
import com.zz.app.todayNews.newscard.FnRunnable;
import com.zz.app.todayNews.newscard.item.CardsItemAdPlaceHolder;
import com.zz.app.todayNews.newscard.item.CardsItemBaseViewHolder;
import com.zz.app.todayNews.newscard.item.CardsItemEntryPlaceHolder;
import com.zz.app.todayNews.newscard.item.CardsItemLeftTextRightImageHolder;
import com.zz.app.todayNews.newscard.item.CardsItemOnlyImageHolder;
import com.zz.app.todayNews.newscard.item.CardsItemPureTextViewHolder;
import com.zz.app.todayNews.newscard.item.CardsItemTitleBigImageADHolder;
import com.zz.app.todayNews.newscard.item.CardsItemTitleBigImageHolder;
import com.zz.app.todayNews.newscard.item.CardsItemTitleThreeImageHolder;
import com.zz.app.todayNews.newscard.item.CardsItemTitleTwoImageHolder;
import com.zz.app.todayNews.newscard.item.CardsItemTopicHolder;
import com.zz.app.todayNews.newscard.item.CardsItemVideoHolder;
import com.zz.app.todayNews.newscard.item.FootViewHolder;
import com.zz.app.todayNews.newscard.item.IVideoViewHolder;
import com.zz.app.todayNews.newscard.presenter.MonitorReportManager;
import com.zz.app.todayNews.newscard.presenter.NewsCardViewCallback;
import com.zz.app.todayNews.stats.InfoStreamStatisticsPolicy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class RecyclerViewAdapter extends RecyclerViewBaseAdapter<NewsCardItem, CardsItemBaseViewHolder> {

    private static final String TAG = "RecyclerViewAdapter";
    /**
     * Static, so it is shared by every adapter instance: a channel id key means the no-network
     * toast was already shown for that channel.
     */
    private static final HashMap<String, Boolean> AUTO_PLAY_NET_DISCONNECTED_TIPS = new HashMap<>();
    private boolean mDarkMode = false;
    private LayoutInflater mLayoutInflater;
    private MultiChannel mMultiChannel;
    private BitmapDisplayManager mBitmapDisplayManager;
    protected SmartInfoPage mSmartInfoPage;
    private WorkerPool mWorkerPool;
    private final NewsCardViewCallback mAbsCardView;
    /**
     * Keyed by card, so if the same card is bound to two holders only the later holder stays in
     * the map. Lookups over it walk a HashMap, so entry order is unspecified.
     */
    private HashMap<NewsCardItem, CardsItemBaseViewHolder> mAttachedHolders = new HashMap<>();

    /**
     * Posted 500 ms after visibility settles, with the holder passed in through setArg; scrolling
     * removes it before it runs.
     */
    private FnRunnable<IVideoViewHolder> mPendingAutoPlayRunnable = new FnRunnable<IVideoViewHolder>() {

        @Override
        protected void call(@NonNull IVideoViewHolder mIVideoHolder) {
            DebugLogUtil.d(TAG, "mPendingAutoPlayRunnable ==playIfNeed== viewHolder:" + mIVideoHolder);
            mIVideoHolder.playIfNeed();
        }
    };

    /**
     * Posted 3000 ms after visibility settles to show a tap hint on a video that is not playing; a
     * touch or a scroll cancels it.
     */
    private FnRunnable<IVideoViewHolder> mRunnableClickableTips = new FnRunnable<IVideoViewHolder>() {
        @Override
        protected void call(@NonNull IVideoViewHolder mIVideoHolder) {
            DebugLogUtil.d(TAG, "mRunnableClickableTips ==showClickableTips== viewHolder:" + mIVideoHolder);
            mIVideoHolder.showClickableTips();
        }
    };

    public RecyclerViewAdapter(Context context, List<NewsCardItem> data, MultiChannel multiChannel, boolean darkMode,
                               SmartInfoPage smartInfoPage, NewsCardViewCallback smartInfoStreamView) {
        super(context, data, darkMode);
        mDarkMode = darkMode;
        mLayoutInflater = LayoutInflater.from(context);
        mMultiChannel = multiChannel;
        mSmartInfoPage = smartInfoPage;
        this.mAbsCardView = smartInfoStreamView;
        // Images for this list are cached under the shared data cache path in
        // smartInfo/imageCache.
        String imageCachePath =DataCache.getCachePath()+"/smartInfo/imageCache";
        // One BitmapDisplayManager is created here and handed to every holder built in
        // onCreateViewHolder; releaseCardItemImage releases it.
        mBitmapDisplayManager = new BitmapDisplayManager(context, imageCachePath, 1 / 16f, true);
        this.mWorkerPool = new WorkerPool(1);
    }

    private void bindDataToVH(NewsCardItem newsCardItem, CardsItemBaseViewHolder viewHolder) {
        // Called on every bind, so a recycled holder that gets a new card gains a new entry; its
        // old entry is removed in onViewRecycled.
        mAttachedHolders.put(newsCardItem, viewHolder);
    }

    @Nullable
    private IVideoViewHolder findClickableTipsShowingViewHolder() {
        // Returns the first bound video holder whose tap hint is showing. Because the map is a
        // HashMap, with more than one match the one returned is not tied to list order.
        Set<Map.Entry<NewsCardItem, CardsItemBaseViewHolder>> entries = mAttachedHolders.entrySet();
        Iterator<Map.Entry<NewsCardItem, CardsItemBaseViewHolder>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<NewsCardItem, CardsItemBaseViewHolder> next = iterator.next();
            CardsItemBaseViewHolder value = next.getValue();
            if (value instanceof IVideoViewHolder) {
                IVideoViewHolder iVideoHolder = (IVideoViewHolder) value;
                if (iVideoHolder.isClickableTipsShowing()) {
                    return iVideoHolder;
                }
            }
        }
        return null;
    }

    @Nullable
    private IVideoViewHolder findFirstCompletelyVisibleVideoViewHolder(int firstCompletelyVisibleItemPosition, int lastCompletelyVisibleItemPosition) {
        // Walks the fully visible positions in list order; a position whose card is missing, is
        // not bound or is hidden is skipped.
        for (int i = firstCompletelyVisibleItemPosition; i <= lastCompletelyVisibleItemPosition; i++) {
            NewsCardItem newsCardItem = (NewsCardItem) CommonUtils.getListIndex(mData, i);
            if (newsCardItem == null) {
                continue;
            }
            CardsItemBaseViewHolder viewHolder = mAttachedHolders.get(newsCardItem);
            if (viewHolder == null || viewHolder.isHidden()) {
                continue;
            }
            if (viewHolder instanceof IVideoViewHolder) {
                //要么返回，要么就是null，不能继续空循环了
                IVideoViewHolder iVideoHolder = (IVideoViewHolder) viewHolder;
                // Only the first video holder in the range decides the result. For example, with
                // positions 3 to 5 fully visible, a text card at 3 and a video at 4 that cannot
                // play directly, the result is null even if the video at 5 could play.
                if (iVideoHolder.canPlayDirectly()) {
                    return iVideoHolder;
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    @Nullable
    private IVideoViewHolder findHasSmartVideoViewFocusVideoViewHolder() {
        // Returns a bound video holder that holds the video view's focus; the first match in map
        // order wins.
        Set<Map.Entry<NewsCardItem, CardsItemBaseViewHolder>> entries = mAttachedHolders.entrySet();
        Iterator<Map.Entry<NewsCardItem, CardsItemBaseViewHolder>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<NewsCardItem, CardsItemBaseViewHolder> next = iterator.next();
            CardsItemBaseViewHolder value = next.getValue();
            if (value instanceof IVideoViewHolder) {
                IVideoViewHolder iVideoHolder = (IVideoViewHolder) value;
                if (iVideoHolder.hasSmartVideoViewFocus()) {
                    return iVideoHolder;
                }
            }
        }
        return null;
    }

    @Nullable
    private IVideoViewHolder findPlayingVideoViewHolder() {
        // Returns a bound video holder whose video is playing; the first match in map order wins.
        Set<Map.Entry<NewsCardItem, CardsItemBaseViewHolder>> entries = mAttachedHolders.entrySet();
        Iterator<Map.Entry<NewsCardItem, CardsItemBaseViewHolder>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<NewsCardItem, CardsItemBaseViewHolder> next = iterator.next();
            CardsItemBaseViewHolder value = next.getValue();
            if (value instanceof IVideoViewHolder) {
                IVideoViewHolder iVideoHolder = (IVideoViewHolder) value;
                if (iVideoHolder.isVideoPlaying()) {
                    return iVideoHolder;
                }
            }
        }
        return null;
    }

    @NonNull
    public NewsCardViewCallback getAbsCardView() {
        return mAbsCardView;
    }

    private MacroReplaceBean getMacroReplaceBean(int position) {
        // Builds the values used to fill placeholders in exposure monitor reports for the card at
        // position.
        MacroReplaceBean macroBean = new MacroReplaceBean();
        int s = DeviceUtils.getScreenWidth(mContext);
        // Every coordinate placeholder gets the same string, Float.toString(0), which is "0.0".
        String sbXy = Float.toString(0);
        int rqWidth = s;
        // The height is the screen width times 0.557047, cut down to an int. For a 1080 px screen:
        // 1080 * 0.557047 = 601.61, so the height is 601.
        int rqHeight = ((int) (rqWidth * 0.557047f));
        String w = String.valueOf(rqWidth);
        String h = String.valueOf(rqHeight);
        macroBean.setRqWidth(w);
        macroBean.setRqHeight(h);
        macroBean.setWidth(w);
        macroBean.setHeight(h);
        macroBean.setDnX(sbXy);
        macroBean.setDnY(sbXy);
        macroBean.setUpX(sbXy);
        macroBean.setUpY(sbXy);
        macroBean.setDnAX(sbXy);
        macroBean.setDnAY(sbXy);
        macroBean.setUpAX(sbXy);
        macroBean.setUpAY(sbXy);
        macroBean.setReferPage("list");
        macroBean.setPosition(String.valueOf(position));
        return macroBean;
    }

    @Override
    public int getItemViewType(int position) {
        NewsCardItem item = mData.get(position);
        // Only cards of data type 13 use their display value as the view type; every other card,
        // the footer among them, gets type 14.
        if (item.getDataType() == 13) {
            InfoStreamNewsBean newsBase = (InfoStreamNewsBean) item;
            // Changes the card itself, so a card with flag 1 and display 2 keeps display -10 from
            // then on. Exposure statistics in onBindViewHolder then report -10 as well, and the
            // card is built as a big-image ad holder.
            if (newsBase.getFlag() == 1 && newsBase.getDisplay() == 2) {
                newsBase.setDisplay(-10);
            }
            return ((InfoStreamNewsBean) item).getDisplay();
        }
        return 14;
    }

    @Override
    protected void handleRvTouchDown() {
        // The base handling runs first; then any pending tap hint is cancelled, because the user
        // is already interacting with the list.
        super.handleRvTouchDown();
        //有交互，移除提示
        if (mRecyclerView != null) {
            mRecyclerView.removeCallbacks(mRunnableClickableTips);
        }
    }

    /**
     * Cancels both pending runnables so neither auto-play nor the hint fires for a position the
     * list has since scrolled away from.
     */
    public void notifyScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        //重新手势滑动的时候，移除还没执行自动播放的检测
        recyclerView.removeCallbacks(mPendingAutoPlayRunnable);
        //重新手势滑动的时候，移除点击引导的检测
        recyclerView.removeCallbacks(mRunnableClickableTips);
    }

    public void notifyVisibleItemPositionChanged(RecyclerView recyclerView,
                                                 int findFirstVisibleItemPosition, int findLastVisibleItemPosition,
                                                 int findFirstCompletelyVisibleItemPosition, int findLastCompletelyVisibleItemPosition) {
        DebugLogUtil.d(TAG, "第一个显示:%d, 第一个完全显示:%d, 最后一个完全显示:%d, 最后一个显示:%d, mAttachedHolders.size:%d"
                , findFirstVisibleItemPosition, findFirstCompletelyVisibleItemPosition
                , findLastCompletelyVisibleItemPosition, findLastVisibleItemPosition, mAttachedHolders.size());
        //有全局自动播放和自动播放开关 && 该频道支持直接播放且支持自动播放视频
        boolean enterAutoPlay = false;
        IVideoViewHolder firstCompletelyVisibleVideoVh = null;
        // Auto-play needs all four switches: the global one, the remote config flag, a direct-play
        // channel and a channel set to auto-play video. getConfigResponse().getData() must be
        // non-null here.
        if (SmartInfoStream.isGlobalAutoPlay() && InfoStreamManager.getInstance().getConfigResponse().getData().isAutoPlayEnable()
                && mMultiChannel.isDirPlayChannel() && mMultiChannel.isAutoPlayVideo()) {
            enterAutoPlay = true;
            boolean networkAvailable = NetworkChangeManager.getInstance().isNetworkAvailable(mContext);
            //找到第一个完全显示的视频ViewHolder
            firstCompletelyVisibleVideoVh = findFirstCompletelyVisibleVideoViewHolder(findFirstCompletelyVisibleItemPosition
                    , findLastCompletelyVisibleItemPosition);
            // The video that holds focus is checked against the new visible range before anything
            // new is scheduled.
            IVideoViewHolder hasSmartVideoViewFocusVh = findHasSmartVideoViewFocusVideoViewHolder();
            if (hasSmartVideoViewFocusVh != null && firstCompletelyVisibleVideoVh != hasSmartVideoViewFocusVh) {
                // Out of view means outside the partly visible range. For example, with positions
                // 4 to 9 visible, a focused holder at 2 or 11 is released and its bottom ad
                // removed.
                boolean hasFocusVhAbove = hasSmartVideoViewFocusVh.getPosition() < findFirstVisibleItemPosition;
                boolean hasFocusVhUnder = hasSmartVideoViewFocusVh.getPosition() > findLastVisibleItemPosition;
                if (hasFocusVhAbove || hasFocusVhUnder) {
                    //强制释放
                    hasSmartVideoViewFocusVh.releaseVideoIfPlaying();
                    //强制将广告都移除
                    hasSmartVideoViewFocusVh.removeBottomAd(false, false);
                } else {
                    // A focused video still in view is released only when another fully visible
                    // video will take over; with no other candidate it keeps playing.
                    if (firstCompletelyVisibleVideoVh != null) {
                        //如果第一个完全显示的视频和有焦点的视频不一致，直接释放，下边重新开始
                        hasSmartVideoViewFocusVh.releaseVideoIfPlaying();
                    }
                }
            }
            DebugLogUtil.d(TAG, "notifyVisibleItemPositionChanged 首个视频 firstCompletelyVisibleVideoVh:" + firstCompletelyVisibleVideoVh);
            if (firstCompletelyVisibleVideoVh != null) {
                if (!networkAvailable) {
                    //网络未连接时每个频道只提示一次
                    if (!AUTO_PLAY_NET_DISCONNECTED_TIPS.containsKey(mMultiChannel.getId())) {
                        SmartAbsVideoView.showToast(mContext, "网络未连接\n请检查网络设置");
                        AUTO_PLAY_NET_DISCONNECTED_TIPS.put(mMultiChannel.getId(), true);
                    }
                } else {
                    //先移除掉之前存在的runnable，再重新添加
                    recyclerView.removeCallbacks(mPendingAutoPlayRunnable);
                    // Any earlier pending auto-play is cancelled first, so only the latest settled
                    // position starts playback after 500 ms.
                    recyclerView.postDelayed(mPendingAutoPlayRunnable.setArg(firstCompletelyVisibleVideoVh), 500);
                }
            }
        }

        // Hints apply only to direct-play channels that do not auto-play, outside app-market audit
        // mode, with hints supported and the alive-days check passing.
        if (SmartInfoStream.getSupportClickableTips() && !SmartInfoStream.isAppMarketAuditMode() && mMultiChannel.isDirPlayChannel()
                && !mMultiChannel.isAutoPlayVideo() && ClickableTipsUtils.getInstance().checkAliveDaysCase()) {
            //如果没有进入自动播放才计算第一个完全显示视频
            if (!enterAutoPlay) {
                firstCompletelyVisibleVideoVh = findFirstCompletelyVisibleVideoViewHolder(findFirstCompletelyVisibleItemPosition, findLastCompletelyVisibleItemPosition);
            }
            IVideoViewHolder playingVideoVh = findPlayingVideoViewHolder();
            IVideoViewHolder hasVisibleClickableTipsVideoVh = findClickableTipsShowingViewHolder();
            DebugLogUtil.d(TAG, "notifyVisibleItemPositionChanged [ClickableTips] 首个完全显示视频:" + firstCompletelyVisibleVideoVh + ", 正在显示点击引导:" + hasVisibleClickableTipsVideoVh + ", 正在播放...:" + playingVideoVh);
            if (hasVisibleClickableTipsVideoVh != null) {
                // The limits are not symmetric: a hint above the first fully visible position is
                // hidden, but below it is hidden only once past the last partly visible position.
                boolean lessThanFirstCompletelyVisibleItemPosition = hasVisibleClickableTipsVideoVh.getPosition() < findFirstCompletelyVisibleItemPosition;
                boolean greaterThanLastVisibleItemPosition = hasVisibleClickableTipsVideoVh.getPosition() > findLastVisibleItemPosition;
                DebugLogUtil.d(TAG, "notifyVisibleItemPositionChanged [ClickableTips] lessThanFirst:" + lessThanFirstCompletelyVisibleItemPosition + ", greaterThanLast:" + greaterThanLastVisibleItemPosition);
                if (lessThanFirstCompletelyVisibleItemPosition || greaterThanLastVisibleItemPosition) {
                    hasVisibleClickableTipsVideoVh.hideClickableTips();
                }
            }
            // A new hint is scheduled only while no video plays and a video is fully visible.
            if (playingVideoVh == null && firstCompletelyVisibleVideoVh != null) {
                postRunnableClickableTips(recyclerView, firstCompletelyVisibleVideoVh);
            }
        }
    }

    private void postRunnableClickableTips(RecyclerView recyclerView, IVideoViewHolder firstCompletelyVisibleVideoVh) {
        // Removing first keeps just one hint pending, aimed at the newest holder.
        recyclerView.removeCallbacks(mRunnableClickableTips);
        recyclerView.postDelayed(mRunnableClickableTips.setArg(firstCompletelyVisibleVideoVh), 3000);
    }

    private void preRemoveItem(NewsCardItem baseNews) {
        DebugLogUtil.d(TAG, "removeItem baseNews:" + baseNews);
        if (baseNews != null) {
            // The index is looked up on each attempt, so a deferred retry uses the card's position
            // at that moment.
            final int index = mData.indexOf(baseNews);
            DebugLogUtil.d(TAG, "removeItem index:" + index);
            if (index != -1) {
                // Changing the adapter during a layout pass is not allowed, so the removal is
                // retried every 200 ms until the RecyclerView is no longer computing layout.
                if (mRecyclerView.isComputingLayout()) {
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            preRemoveItem(baseNews);
                        }
                    }, 200);
                } else {
                    // Data removal, the item-removed notice and the callback happen in this order,
                    // so the callback sees the list without the card and gets the index it had.
                    mData.remove(baseNews);
                    notifyItemRemoved(index);
                    if (mOnViewAdapterCallback != null) {
                        mOnViewAdapterCallback.onRemoved(baseNews, index);
                    }
                }
            }
        }
    }

    @Override
    public void releaseCardItemImage() {
        if (mBitmapDisplayManager != null) {
            // Releases the image manager that every holder created by this adapter shares.
            mBitmapDisplayManager.release();
        }
    }

    /**
     * position is used only in the log; the card is found by its own index, and nothing happens
     * when the adapter has no RecyclerView.
     */
    public void removeItem(final NewsCardItem baseNews, final int position) {
        if (mRecyclerView != null) {
            boolean computingLayout = mRecyclerView.isComputingLayout();
            DebugLogUtil.d(TAG, String.format(Locale.US, "RemoveItem RecyclerView isComputingLayout[%s] removeItem[%d] Data.size=%d %s", computingLayout, position, mData.size(), baseNews));
            preRemoveItem(baseNews);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CardsItemBaseViewHolder holder, int position) {
        NewsCardItem newsCardItem = mData.get(position);
        DebugLogUtil.d(TAG, "onBindViewHolder position:" + position + ", viewHolder:" + holder + ", newsCardItem:" + newsCardItem);
        // The card-to-holder link is recorded before the holder gets its data, so the video
        // lookups can reach this holder.
        bindDataToVH(newsCardItem, holder);
        holder.setPosition(position);
        holder.setRvOnItemClickListener(mOnItemClickListener);
        holder.setRvOnItemTouchListener(mOnItemTouchListener);
        holder.setNewsBean(newsCardItem, position);
        if (newsCardItem instanceof InfoStreamNewsBean) {
            InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) newsCardItem;
            int isAdReport;
            // The statistics call codes ads as 1 and all other cards as 2.
            if (infoStreamNewsBean.isAd()) {
                isAdReport = 1;
            } else {
                isAdReport = 2;
            }
            if (!infoStreamNewsBean.isInvalid()) {
                // Counts as foreground only when the owning view is both resumed and in the
                // foreground; the flag goes into the exposure record.
                boolean isForeground = mAbsCardView.isResume() && mAbsCardView.isForeground();
                // Exposure statistics are sent on every bind of a valid card, so a card that
                // scrolls out, is recycled and is bound again is counted again.
                InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext
                        , mMultiChannel, "1.32.3-SNAPSHOT", mMultiChannel.getPositionId(),
                        mMultiChannel.getId(), infoStreamNewsBean.getAccessCp(), infoStreamNewsBean.getCpKey(), infoStreamNewsBean.getCpSrc(),
                        isAdReport, "", String.valueOf(infoStreamNewsBean.getDisplay()), isForeground, infoStreamNewsBean.getUseScene());
            } else {
                DebugLogUtil.d("InfoStreamStatisticsPolicy", "data invalid: " + infoStreamNewsBean);
            }
            // Monitor exposure is reported only for cards not yet marked as reported and with a
            // non-empty monitor list, using the placeholder values for this position.
            if (!infoStreamNewsBean.hasReportExposure() && !CommonUtils.isEmpty(infoStreamNewsBean.getExposureMonitorList())) {
                MacroReplaceBean macroReplaceBean = getMacroReplaceBean(position);
                MonitorReportManager.getInstance().reportExposure(infoStreamNewsBean, macroReplaceBean);
            }
        }
    }

    @NonNull
    @Override
    public CardsItemBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardsItemBaseViewHolder viewHolder = null;
        // Each case maps a view type from getItemViewType to a layout and holder class; the
        // negative types and 1001 to 1004 are display values carried by the cards.
        switch (viewType) {
            case 1: {
                View view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_puretext, parent, false);
                viewHolder = new CardsItemPureTextViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
            }
            break;

            case 2: {
                View view = mLayoutInflater.inflate(R.layout.smart_info_card_item_title_bigimage, parent, false);
                viewHolder = new CardsItemTitleBigImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
            }
            break;
            case 3: {
                View view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_title_twoimage, parent, false);
                viewHolder = new CardsItemTitleTwoImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
            }
            break;
            case 4: {
                View view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_title_threeimage, parent, false);
                viewHolder = new CardsItemTitleThreeImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
            }
            break;
            case 5: {
                View view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_only_image, parent, false);
                viewHolder = new CardsItemOnlyImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
            }
            break;
            case 6: {
                View view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_lefttext_rightimage, parent, false);
                viewHolder = new CardsItemLeftTextRightImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
            }
            break;
            case -22: {
                View view = mLayoutInflater.inflate(R.layout.smart_info_entry_place, parent, false);
                viewHolder = new CardsItemEntryPlaceHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
            }
            break;
            case -21: {
                View view;
                // The ad-slot layout without padding is used unless the widget parameters allow ad
                // padding.
                if (!mSmartInfoPage.getSmartInfoWidgetParams().supportAdPadding()) {
                    view = mLayoutInflater.inflate(R.layout.smart_info_card_item_adplace_nopadding, parent, false);
                } else {
                    view = mLayoutInflater.inflate(R.layout.smart_info_card_item_adplace, parent, false);
                }
                viewHolder = new CardsItemAdPlaceHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
            }
            break;

            case -10: {
                View view = mLayoutInflater.inflate(R.layout.smart_info_card_item_title_bigimage_ad, parent, false);
                viewHolder = new CardsItemTitleBigImageADHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
            }
            break;

            case -23: {
                View view = mLayoutInflater.inflate(R.layout.smart_info_rv_item_topic, parent, false);
                viewHolder = new CardsItemTopicHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
            }
            break;

            case 9: {
                View view;
                // Video item style 1 picks the alternate video layout; any other style uses the
                // default one.
                if (mSmartInfoPage.getSmartInfoWidgetParams().getVItemStyle() == 1) {
                    view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_video1, parent, false);
                } else {
                    view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_video, parent, false);
                }
                viewHolder = new CardsItemVideoHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
            }
            break;
            case 14: {
                View view = LayoutInflater.from(mContext).inflate(R.layout.smart_info_item_foot, parent, false);
                FootViewHolder footViewHolder = new FootViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
                viewHolder = footViewHolder;
                // The footer holder is also kept in the base adapter's mFootViewHolder field.
                mFootViewHolder = footViewHolder;
            }
            break;
            case 1001: {
                View view = mLayoutInflater.inflate(R.layout.smart_info_cpu_item_onepic, parent, false);
                viewHolder = new CpuOneImageViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
            }
            break;
            case 1002: {
                View view = mLayoutInflater.inflate(R.layout.smart_info_cpu_item_threepics, parent, false);
                viewHolder = new CpuThreeImagesViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
            }
            break;
            case 1003: {
                View view;
                // Same style switch as type 9, for this video holder.
                if (mSmartInfoPage.getSmartInfoWidgetParams().getVItemStyle() == 1) {
                    view = mLayoutInflater.inflate(R.layout.smart_info_cpu_item_video1, parent, false);
                } else {
                    view = mLayoutInflater.inflate(R.layout.smart_info_cpu_item_video, parent, false);
                }
                viewHolder = new CpuVideoViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
            }
            break;
            case 1004: {
                View view = mLayoutInflater.inflate(R.layout.smart_info_cpu_hot_item, parent, false);
                viewHolder = new CpuHotWordViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
            }
            break;
        }
        // Every holder the switch built gets the channel, a reference back to this adapter and the
        // widget's text size settings.
        if (viewHolder != null) {
            viewHolder.setInfoStreamChannelBean(mMultiChannel);
            viewHolder.setAdapter(this);
            viewHolder.setViewTextSize(mSmartInfoPage.getSmartInfoWidgetParams());
        }
        return viewHolder;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull CardsItemBaseViewHolder viewHolder) {
        super.onViewAttachedToWindow(viewHolder);
        // The base adapter handles the event first, then the holder reacts itself.
        viewHolder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull CardsItemBaseViewHolder viewHolder) {
        super.onViewDetachedFromWindow(viewHolder);
        // The base adapter handles the event first, then the holder reacts itself.
        viewHolder.onViewDetachedFromWindow();
    }

    @Override
    public void onViewRecycled(@NonNull CardsItemBaseViewHolder viewHolder) {
        super.onViewRecycled(viewHolder);
        // The holder is cleared first, then dropped from mAttachedHolders so the video lookups no
        // longer see it.
        viewHolder.onViewRecycled();
        unBindDataToVH(viewHolder);
    }

    private void unBindDataToVH(CardsItemBaseViewHolder viewHolder) {
        // Removes every entry that points to this exact holder, compared by identity.
        // iterator.remove lets entries be deleted while the map is being walked.
        Set<Map.Entry<NewsCardItem, CardsItemBaseViewHolder>> entries = mAttachedHolders.entrySet();
        Iterator<Map.Entry<NewsCardItem, CardsItemBaseViewHolder>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<NewsCardItem, CardsItemBaseViewHolder> next = iterator.next();
            if (viewHolder == next.getValue()) {
                iterator.remove();
            }
        }
    }
}
