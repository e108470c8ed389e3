/*
 * Turns a list of news cards into RecyclerView rows, picking a layout and holder class from each
 * card's display code, and schedules video autoplay or a clickable tip for the first fully visible
 * video. Each bound holder is recorded against its card in mAttachedHolders on bind and dropped on
 * recycle, so the video lookups only see holders that are currently bound. The host calls
 * notifyVisibleItemPositionChanged when the visible range changes. That call posts delayed
 * runnables on the RecyclerView: autoplay after 500 ms or the tip after 3 s. Scrolling cancels
 * both, and a touch-down cancels the tip. Binding also sends exposure statistics and monitor
 * reports. Removing an item waits while the RecyclerView is computing a layout.
 */
package com.zalriren.android.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smart.system.videoplayer.SmartAbsVideoView;
import com.zalriren.android.todayNews.InfoStreamManager;
import com.zalriren.android.todayNews.R;
import com.zalriren.android.todayNews.SmartInfoPage;
import com.zalriren.android.todayNews.SmartInfoStream;
import com.zalriren.android.todayNews.baiducpu.CpuHotWordViewHolder;
import com.zalriren.android.todayNews.baiducpu.CpuOneImageViewHolder;
import com.zalriren.android.todayNews.baiducpu.CpuThreeImagesViewHolder;
import com.zalriren.android.todayNews.baiducpu.CpuVideoViewHolder;
import com.zalriren.android.todayNews.common.data.DataCache;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.common.event.NetworkChangeManager;
import com.zalriren.android.todayNews.common.thread.WorkerPool;
import com.zalriren.android.todayNews.common.util.CommonUtils;
import com.zalriren.android.todayNews.common.util.DeviceUtils;
import com.zalriren.android.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.android.todayNews.entity.MultiChannel;
import com.zalriren.android.todayNews.entity.NewsCardItem;
import com.zalriren.android.todayNews.listimageloader.BitmapDisplayManager;
import com.zalriren.android.todayNews.macroreplace.MacroReplaceBean;
import com.zalriren.android.todayNews.newscard.ClickableTipsUtils;
import com.zalriren.android.todayNews.newscard.FnRunnable;
import com.zalriren.android.todayNews.newscard.item.CardsItemAdPlaceHolder;
import com.zalriren.android.todayNews.newscard.item.CardsItemBaseViewHolder;
import com.zalriren.android.todayNews.newscard.item.CardsItemEntryPlaceHolder;
import com.zalriren.android.todayNews.newscard.item.CardsItemLeftTextRightImageHolder;
import com.zalriren.android.todayNews.newscard.item.CardsItemOnlyImageHolder;
import com.zalriren.android.todayNews.newscard.item.CardsItemPureTextViewHolder;
import com.zalriren.android.todayNews.newscard.item.CardsItemTitleBigImageADHolder;
import com.zalriren.android.todayNews.newscard.item.CardsItemTitleBigImageHolder;
import com.zalriren.android.todayNews.newscard.item.CardsItemTitleThreeImageHolder;
import com.zalriren.android.todayNews.newscard.item.CardsItemTitleTwoImageHolder;
import com.zalriren.android.todayNews.newscard.item.CardsItemTopicHolder;
import com.zalriren.android.todayNews.newscard.item.CardsItemVideoHolder;
import com.zalriren.android.todayNews.newscard.item.FootViewHolder;
import com.zalriren.android.todayNews.newscard.item.IVideoViewHolder;
import com.zalriren.android.todayNews.newscard.presenter.MonitorReportManager;
import com.zalriren.android.todayNews.newscard.presenter.NewsCardViewCallback;
import com.zalriren.android.todayNews.stats.InfoStreamStatisticsPolicy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RecyclerViewAdapter extends RecyclerViewBaseAdapter {
	private final static String TAG = "RecyclerViewAdapter";
	/**
	 * Static, so it is shared by every adapter instance and is never cleared here. It is keyed by
	 * channel id, so the offline toast shows at most once per channel for the life of the class.
	 * Only key presence is checked; the stored value is always true.
	 */
	private final static HashMap<String, Boolean> AUTO_PLAY_NET_DISCONNECTED_TIPS = new HashMap<>();
	private final NewsCardViewCallback mAbsCardView;
	protected SmartInfoPage mSmartInfoPage;
	private MultiChannel mMultiChannel;
	private LayoutInflater mLayoutInflater;
	private boolean mDarkMode;
	private BitmapDisplayManager mBitmapDisplayManager;
	private WorkerPool mWorkerPool;
	/**
	 * Maps a card to the holder now showing it. Entries are added in onBindViewHolder and removed
	 * in onViewRecycled. Keys are card objects, so lookups depend on NewsCardItem's equals and
	 * hashCode.
	 */
	private HashMap<NewsCardItem, CardsItemBaseViewHolder> mAttachedHolders = new HashMap<>();

	/**
	 * One reusable runnable. setArg replaces the target holder before each post, so
	 * removeCallbacks with this same instance cancels whatever autoplay is still pending.
	 */
	private FnRunnable<IVideoViewHolder> mPendingAutoPlayRunnable = new FnRunnable<IVideoViewHolder>() {
		@Override
		protected void call(@NonNull IVideoViewHolder viewHolder) {
			DebugLogUtil.d(TAG, "mPendingAutoPlayRunnable ==playIfNeed== viewHolder:" + viewHolder);
			viewHolder.playIfNeed();
		}
	};

	private FnRunnable<IVideoViewHolder> mRunnableClickableTips = new FnRunnable<IVideoViewHolder>() {
		@Override
		protected void call(@NonNull IVideoViewHolder viewHolder) {
			DebugLogUtil.d(TAG, "mRunnableClickableTips ==showClickableTips== viewHolder:" + viewHolder);
			viewHolder.showClickableTips();
		}
	};


	/**
	 * Each adapter builds its own image manager with a cache under the shared cache path in
	 * /smartInfo/imageCache. The holders created below receive it, and releaseCardItemImage frees
	 * it.
	 */
	public RecyclerViewAdapter(Context context, @NonNull List dataSet, MultiChannel multiChannel, boolean darkMode, SmartInfoPage smartInfoPage, NewsCardViewCallback cardView) {
		super(context, dataSet, darkMode);
		mDarkMode = darkMode;
		mLayoutInflater = LayoutInflater.from(context);
		mMultiChannel = multiChannel;
		mSmartInfoPage = smartInfoPage;
		mAbsCardView = cardView;
		String cacheDir = DataCache.getCachePath() + "/smartInfo/imageCache";
		mBitmapDisplayManager = new BitmapDisplayManager(context, cacheDir, 1.0f / 16, true);
		mWorkerPool = new WorkerPool(1);
	}

	/**
	 * Binding a card again replaces the holder previously stored for it.
	 */
	private void bindDataToVH(NewsCardItem newsCardItem, CardsItemBaseViewHolder cardsItemBaseViewHolder) {
		mAttachedHolders.put(newsCardItem, cardsItemBaseViewHolder);
	}

	public @NonNull
	NewsCardViewCallback getAbsCardView() {
		return mAbsCardView;
	}

	/**
	 * Scans in HashMap order, not by position. If several holders match, the one returned is
	 * arbitrary; the two finders below behave the same way.
	 */
	@Nullable
	private IVideoViewHolder findPlayingVideoViewHolder() {
		for (Map.Entry<NewsCardItem, CardsItemBaseViewHolder> entry : mAttachedHolders.entrySet()) {
			CardsItemBaseViewHolder viewHolder = entry.getValue();
			if (viewHolder instanceof IVideoViewHolder) {
				IVideoViewHolder videoVH = (IVideoViewHolder) viewHolder;
				if (videoVH.isVideoPlaying()) {
					return videoVH;
				}
			}
		}
		return null;
	}

	@Nullable
	private IVideoViewHolder findClickableTipsShowingViewHolder() {
		for (Map.Entry<NewsCardItem, CardsItemBaseViewHolder> entry : mAttachedHolders.entrySet()) {
			CardsItemBaseViewHolder viewHolder = entry.getValue();
			if (viewHolder instanceof IVideoViewHolder) {
				IVideoViewHolder videoVH = (IVideoViewHolder) viewHolder;
				if (videoVH.isClickableTipsShowing()) {
					return videoVH;
				}
			}
		}
		return null;
	}

	@Nullable
	private IVideoViewHolder findHasSmartVideoViewFocusVideoViewHolder() {
		for (Map.Entry<NewsCardItem, CardsItemBaseViewHolder> entry : mAttachedHolders.entrySet()) {
			CardsItemBaseViewHolder viewHolder = entry.getValue();
			if (viewHolder instanceof IVideoViewHolder) {
				IVideoViewHolder videoVH = (IVideoViewHolder) viewHolder;
				if (videoVH.hasSmartVideoViewFocus()) {
					return videoVH;
				}
			}
		}
		return null;
	}

	/**
	 * Walks the fully visible positions in order and skips empty slots, unbound or hidden holders,
	 * and non-video holders. The first video holder found decides the result: it is returned only
	 * if canPlayDirectly, and later videos are never tried. Example: positions 3..5 hold text, a
	 * video that cannot play directly, and a playable video, so the result is null.
	 */
	@Nullable
	private IVideoViewHolder findFirstCompletelyVisibleVideoViewHolder(int firstCompleteVisiblePosition, int lastCompleteVisiblePosition){
		for (int position = firstCompleteVisiblePosition; position <= lastCompleteVisiblePosition; position++) {
			NewsCardItem newsCardItem = CommonUtils.getListIndex(mData, position);
			if (null == newsCardItem) continue;
			CardsItemBaseViewHolder cardsItemBaseViewHolder = mAttachedHolders.get(newsCardItem);
			if (cardsItemBaseViewHolder == null || cardsItemBaseViewHolder.isHidden()) continue;
			if (!(cardsItemBaseViewHolder instanceof IVideoViewHolder)) continue;
			IVideoViewHolder firstCompletelyVisibleVideoVh = (IVideoViewHolder) cardsItemBaseViewHolder;
			return firstCompletelyVisibleVideoVh.canPlayDirectly() ? firstCompletelyVisibleVideoVh : null;
		}
		return null;
	}

	/**
	 * 3 秒后显示点击引导.
	 */
	private void postRunnableClickableTips(RecyclerView recyclerView, final IVideoViewHolder videoViewHolder) {
		// Removing first keeps at most one tip pending, always for the latest holder.
		recyclerView.removeCallbacks(mRunnableClickableTips);
		recyclerView.postDelayed(mRunnableClickableTips.setArg(videoViewHolder), 3000);
	}

	@Override
	protected void handleRvTouchDown() {
		super.handleRvTouchDown();
		if (null != mRecyclerView) {
			mRecyclerView.removeCallbacks(mRunnableClickableTips);
		}
	}

	/**
	 * 滚动时取消待执行的自动播放和点击引导.
	 */
	public void notifyScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
		recyclerView.removeCallbacks(mPendingAutoPlayRunnable);
		recyclerView.removeCallbacks(mRunnableClickableTips);
	}

	/**
	 * 可见位置变化时: 释放滚出屏幕的视频, 并安排首个完全显示视频的自动播放或点击引导.
	 */
	public void notifyVisibleItemPositionChanged(final RecyclerView recyclerView, int firstVisiblePosition, int lastVisiblePosition, int firstCompleteVisiblePosition, int lastCompleteVisiblePosition) {
		// The log arguments follow the format order, which is not the parameter order.
		DebugLogUtil.d(TAG, "第一个显示:%d, 第一个完全显示:%d, 最后一个完全显示:%d, 最后一个显示:%d, mAttachedHolders.size:%d",
				firstVisiblePosition, firstCompleteVisiblePosition, lastCompleteVisiblePosition, lastVisiblePosition, mAttachedHolders.size());
		IVideoViewHolder firstCompletelyVisibleVideoVh = null;
		boolean autoPlay = false;
		// Autoplay needs all four switches: the global flag, the server config, a direct-play
		// channel and a channel with autoplay on.
		if (SmartInfoStream.isGlobalAutoPlay() && InfoStreamManager.getInstance().getConfigResponse().getData().isAutoPlayEnable() && mMultiChannel.isDirPlayChannel() && mMultiChannel.isAutoPlayVideo()) {
			autoPlay = true;
			boolean autoPlayNetAvailable = NetworkChangeManager.getInstance().isNetworkAvailable(mContext);
			firstCompletelyVisibleVideoVh = findFirstCompletelyVisibleVideoViewHolder(firstCompleteVisiblePosition, lastCompleteVisiblePosition);
			IVideoViewHolder hasSmartVideoViewFocusVideoViewHolder = findHasSmartVideoViewFocusVideoViewHolder();
			// A focused video that is not the new candidate is handled by where it sits. If it is
			// wholly outside the visible range, it is released and its bottom ad removed. If it is
			// still partly visible, it is released only when another video is about to play, so it
			// keeps playing otherwise. Example: focus at 2 with visible range 4..8 means release
			// plus ad removal.
			if (hasSmartVideoViewFocusVideoViewHolder != null && firstCompletelyVisibleVideoVh != hasSmartVideoViewFocusVideoViewHolder) {
				boolean lessThanFirst = hasSmartVideoViewFocusVideoViewHolder.getPosition() < firstVisiblePosition;
				boolean greaterThanLast = hasSmartVideoViewFocusVideoViewHolder.getPosition() > lastVisiblePosition;
				if (lessThanFirst || greaterThanLast) {
					hasSmartVideoViewFocusVideoViewHolder.releaseVideoIfPlaying();
					hasSmartVideoViewFocusVideoViewHolder.removeBottomAd(false, false);
				} else if (firstCompletelyVisibleVideoVh != null) {
					hasSmartVideoViewFocusVideoViewHolder.releaseVideoIfPlaying();
				}
			}
			DebugLogUtil.d(TAG, "notifyVisibleItemPositionChanged 首个视频 firstCompletelyVisibleVideoVh:" + firstCompletelyVisibleVideoVh);
			if (null != firstCompletelyVisibleVideoVh) {
				// When offline, the toast says the network is disconnected, shown once per
				// channel. The early return skips both the autoplay post and the tip block below.
				if (!autoPlayNetAvailable) {
					if (!AUTO_PLAY_NET_DISCONNECTED_TIPS.containsKey(mMultiChannel.getId())) {
						SmartAbsVideoView.showToast(mContext, "网络未连接\n请检查网络设置");
						AUTO_PLAY_NET_DISCONNECTED_TIPS.put(mMultiChannel.getId(), true);
					}
					return;
				}
				// Cancel then repost, so rapid range changes leave only the latest candidate,
				// played 500 ms later.
				recyclerView.removeCallbacks(mPendingAutoPlayRunnable);
				recyclerView.postDelayed(mPendingAutoPlayRunnable.setArg(firstCompletelyVisibleVideoVh), 500);
			}
		}
		// The tip block requires isAutoPlayVideo to be false, while the autoplay block requires it
		// to be true. So autoPlay is normally false here, and the candidate is looked up again.
		if (SmartInfoStream.getSupportClickableTips() && !SmartInfoStream.isAppMarketAuditMode() && mMultiChannel.isDirPlayChannel() && !mMultiChannel.isAutoPlayVideo()) {
			if (ClickableTipsUtils.getInstance().checkAliveDaysCase()) {
				if (!autoPlay) {
					firstCompletelyVisibleVideoVh = findFirstCompletelyVisibleVideoViewHolder(firstCompleteVisiblePosition, lastCompleteVisiblePosition);
				}
				final IVideoViewHolder videoPlayingVideoVh = findPlayingVideoViewHolder(); //只要出现了播放，引导取消:
				IVideoViewHolder clickableTipsShowingVideoVh = findClickableTipsShowingViewHolder();
				DebugLogUtil.d(TAG, "notifyVisibleItemPositionChanged [ClickableTips] 首个完全显示视频:" + firstCompletelyVisibleVideoVh + ", 正在显示点击引导:" + clickableTipsShowingVideoVh + ", 正在播放...:" + videoPlayingVideoVh);
				if (null != clickableTipsShowingVideoVh) {
					// The lower bound is the first fully visible position and the upper bound is
					// the last visible one. A tip hides as soon as its row starts scrolling off
					// the top. Example: tip at 3 with fully visible range starting at 4 means
					// hide.
					boolean lessThanFirst = clickableTipsShowingVideoVh.getPosition() < firstCompleteVisiblePosition;
					boolean greaterThanLast = clickableTipsShowingVideoVh.getPosition() > lastVisiblePosition;
					DebugLogUtil.d(TAG, "notifyVisibleItemPositionChanged [ClickableTips] lessThanFirst:" + lessThanFirst + ", greaterThanLast:" + greaterThanLast);
					if (lessThanFirst || greaterThanLast) {
						clickableTipsShowingVideoVh.hideClickableTips();
					}
				}
				// A tip is scheduled only when no video is playing.
				if (videoPlayingVideoVh == null && firstCompletelyVisibleVideoVh != null) {
					postRunnableClickableTips(recyclerView, firstCompletelyVisibleVideoVh);
				}
			}
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Cards of data type 13 use their own display code as the view type; every other card
		// becomes type 14, the footer. Flag 1 with display 2 is rewritten to -10 on the bean
		// itself. That change persists, so later calls and the exposure statistics see -10.
		NewsCardItem data = mData.get(position);
		if (data.getDataType() == 13) {
			InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) data;
			if (infoStreamNewsBean.getFlag() == 1 &&
					infoStreamNewsBean.getDisplay() == 2) {
				infoStreamNewsBean.setDisplay(-10);
			}
			return infoStreamNewsBean.getDisplay();
		} else {
			return 14;
		}
	}

	@Override
	@NonNull
	public CardsItemBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		CardsItemBaseViewHolder viewHolder = null;
		View view;
		switch (viewType) {
			case 1:
				view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_puretext, viewGroup, false);
				viewHolder = new CardsItemPureTextViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
				break;
			case 2:
				view = mLayoutInflater.inflate(R.layout.smart_info_card_item_title_bigimage, viewGroup, false);
				viewHolder = new CardsItemTitleBigImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
				break;
			case 3:
				view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_title_twoimage, viewGroup, false);
				viewHolder = new CardsItemTitleTwoImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
				break;
			case 4:
				view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_title_threeimage, viewGroup, false);
				viewHolder = new CardsItemTitleThreeImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
				break;
			case 5:
				view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_only_image, viewGroup, false);
				viewHolder = new CardsItemOnlyImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
				break;
			case 9:
				// Video style 1 selects the alternate video layout. Case 1003 below chooses the
				// same way.
				view = mSmartInfoPage.getSmartInfoWidgetParams().getVItemStyle() == 1 ?
						mLayoutInflater.inflate(R.layout.smart_info_cards_item_video1, viewGroup, false) :
						mLayoutInflater.inflate(R.layout.smart_info_cards_item_video, viewGroup, false);
				viewHolder = new CardsItemVideoHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
				break;
			case 6:
				view = mLayoutInflater.inflate(R.layout.smart_info_cards_item_lefttext_rightimage, viewGroup, false);
				viewHolder = new CardsItemLeftTextRightImageHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
				break;
			case 14:
				// The last footer holder created is kept in mFootViewHolder for the base class.
				view = LayoutInflater.from(mContext).inflate(R.layout.smart_info_item_foot, viewGroup, false);
				FootViewHolder footViewHolder = new FootViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
				viewHolder = footViewHolder;
				mFootViewHolder = footViewHolder;
				break;
			case 1001:
				view = mLayoutInflater.inflate(R.layout.smart_info_cpu_item_onepic, viewGroup, false);
				viewHolder = new CpuOneImageViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
				break;
			case 1002:
				view = mLayoutInflater.inflate(R.layout.smart_info_cpu_item_threepics, viewGroup, false);
				viewHolder = new CpuThreeImagesViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
				break;
			case 1003:
				view = mSmartInfoPage.getSmartInfoWidgetParams().getVItemStyle() == 1 ?
						mLayoutInflater.inflate(R.layout.smart_info_cpu_item_video1, viewGroup, false) :
						mLayoutInflater.inflate(R.layout.smart_info_cpu_item_video, viewGroup, false);
				viewHolder = new CpuVideoViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
				break;
			case -22:
				view = mLayoutInflater.inflate(R.layout.smart_info_entry_place, viewGroup, false);
				viewHolder = new CardsItemEntryPlaceHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
				break;
			case -21:
				//针对不同的页面添加不同间距
				view = !mSmartInfoPage.getSmartInfoWidgetParams().supportAdPadding() ?
						mLayoutInflater.inflate(R.layout.smart_info_card_item_adplace_nopadding, viewGroup, false) :
										   mLayoutInflater.inflate(R.layout.smart_info_card_item_adplace, viewGroup, false);
				viewHolder = new CardsItemAdPlaceHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
				break;
			case 1004:
				view = mLayoutInflater.inflate(R.layout.smart_info_cpu_hot_item, viewGroup, false);
				viewHolder = new CpuHotWordViewHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
				break;
			case -10:
				view = mLayoutInflater.inflate(R.layout.smart_info_card_item_title_bigimage_ad, viewGroup, false);
				viewHolder = new CardsItemTitleBigImageADHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
				break;
			case -23:
				view = mLayoutInflater.inflate(R.layout.smart_info_rv_item_topic, viewGroup, false);
				viewHolder = new CardsItemTopicHolder(mContext, view, mBitmapDisplayManager, mDarkMode, mSmartInfoPage);
				break;
			default:
				break;
		}
		// 所有新建的 ViewHolder 的统一设置
		if (null != viewHolder) {
			viewHolder.setInfoStreamChannelBean(mMultiChannel);
			viewHolder.setAdapter(this);
			viewHolder.setViewTextSize(mSmartInfoPage.getSmartInfoWidgetParams());
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(@NonNull CardsItemBaseViewHolder cardsItemBaseViewHolder, int position) {
		// The holder is recorded before anything else, so visibility checks can find it. The
		// position stored on it is what the range checks in notifyVisibleItemPositionChanged
		// compare against.
		NewsCardItem newsCardItem = mData.get(position);
		DebugLogUtil.d(TAG, "onBindViewHolder position:" + position + ", viewHolder:" + cardsItemBaseViewHolder + ", newsCardItem:" + newsCardItem);
		bindDataToVH(newsCardItem, cardsItemBaseViewHolder);
		cardsItemBaseViewHolder.setPosition(position);
		cardsItemBaseViewHolder.setRvOnItemClickListener(mOnItemClickListener);
		cardsItemBaseViewHolder.setRvOnItemTouchListener(mOnItemTouchListener);
		cardsItemBaseViewHolder.setNewsBean(newsCardItem, position);
		if (newsCardItem instanceof InfoStreamNewsBean) {
			InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) newsCardItem;
			// Ad type is 1 for ads and 2 otherwise. Valid beans report exposure on every bind,
			// including rebinds after scrolling back. The visible flag is true only when the card
			// view is both resumed and in the foreground.
			int adTypeInt = infoStreamNewsBean.isAd() ? 1 : 2;
			if (!infoStreamNewsBean.isInvalid()) {
				boolean visible = mAbsCardView.isResume() && mAbsCardView.isForeground();
				InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext,
						mMultiChannel,
						"1.32.3-SNAPSHOT",
						mMultiChannel.getPositionId(),
						mMultiChannel.getId(),
						infoStreamNewsBean.getAccessCp(),
						infoStreamNewsBean.getCpKey(),
						infoStreamNewsBean.getCpSrc(),
						adTypeInt,
						"",
						String.valueOf(infoStreamNewsBean.getDisplay()),
						visible,
						infoStreamNewsBean.getUseScene());
			} else {
				DebugLogUtil.d("InfoStreamStatisticsPolicy", "data invalid: " + infoStreamNewsBean);
			}
			// Monitor exposure goes out only when the bean's hasReportExposure flag is false and
			// it has monitor URLs.
			if (!infoStreamNewsBean.hasReportExposure() && !CommonUtils.isEmpty(infoStreamNewsBean.getExposureMonitorList())) {
				MonitorReportManager.getInstance().reportExposure(infoStreamNewsBean, getMacroReplaceBean(position));
			}
		}
	}

	/**
	 * Builds the macro values for the exposure report. Width is the screen width and height is
	 * width × 0.557047, truncated. Example: 1080 gives 601. The requested size and the actual size
	 * get the same numbers. Every touch coordinate is "0.0", since no touch is involved in an
	 * exposure.
	 */
	private MacroReplaceBean getMacroReplaceBean(int position) {
		MacroReplaceBean bean = new MacroReplaceBean();
		int w = DeviceUtils.getScreenWidth(mContext);
		int h = (int) (w * 0.557047f);
		String rqWidth = String.valueOf(w);
		String rqHeight = String.valueOf(h);
		String width = rqWidth;
		String height = rqHeight;
		String avg = Float.toString(0.0f);
		String dnX = avg;
		String dnY = avg;
		String upX = avg;
		String upY = avg;
		String dnAX = avg;
		String dnAY = avg;
		String upAX = avg;
		String upAY = avg;
		bean.setRqWidth(rqWidth);
		bean.setRqHeight(rqHeight);
		bean.setWidth(width);
		bean.setHeight(height);
		bean.setDnX(dnX);
		bean.setDnY(dnY);
		bean.setUpX(upX);
		bean.setUpY(upY);
		bean.setDnAX(dnAX);
		bean.setDnAY(dnAY);
		bean.setUpAX(upAX);
		bean.setUpAY(upAY);
		bean.setReferPage("list");
		bean.setPosition(String.valueOf(position));
		return bean;
	}

	@Override
	public void releaseCardItemImage() {
		// The null guard makes this a no-op if the manager is absent.
		if (null != mBitmapDisplayManager) {
			mBitmapDisplayManager.release();
		}
	}

	/**
	 * Removes every entry whose value is this exact holder instance, not only one. It goes through
	 * the iterator so removal during traversal does not throw.
	 */
	private void unBindDataToVH(CardsItemBaseViewHolder cardsItemBaseViewHolder) {
		Iterator<Map.Entry<NewsCardItem, CardsItemBaseViewHolder>> iterator = mAttachedHolders.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<NewsCardItem, CardsItemBaseViewHolder> next = iterator.next();
			if (cardsItemBaseViewHolder == next.getValue()) {
				iterator.remove();
			}
		}
	}

	@Override
	public void onViewAttachedToWindow(@NonNull CardsItemBaseViewHolder holder) {
		super.onViewAttachedToWindow(holder);
		holder.onViewAttachedToWindow();
	}

	@Override
	public void onViewDetachedFromWindow(@NonNull CardsItemBaseViewHolder holder) {
		super.onViewDetachedFromWindow(holder);
		holder.onViewDetachedFromWindow();
	}

	@Override
	public void onViewRecycled(@NonNull CardsItemBaseViewHolder holder) {
		// Unmapping after the holder's own cleanup stops the video lookups from reaching a
		// recycled holder.
		super.onViewRecycled(holder);
		holder.onViewRecycled();
		unBindDataToVH(holder);
	}

	/**
	 * Does nothing while the adapter is not attached to a RecyclerView. The position argument is
	 * only logged; the real index is looked up again from the card.
	 */
	public void removeItem(final NewsCardItem baseNews, int position) {
		if (null != mRecyclerView) {
			boolean recyclerViewComputingLayout = mRecyclerView.isComputingLayout();
			DebugLogUtil.d(TAG, String.format(Locale.US, "RemoveItem RecyclerView isComputingLayout[%s] removeItem[%d] Data.size=%d %s",
					recyclerViewComputingLayout, position, mData.size(), baseNews));
			preRemoveItem(baseNews);
		}
	}

	private void preRemoveItem(final NewsCardItem baseNews) {
		DebugLogUtil.d(TAG, "removeItem baseNews:" + baseNews);
		if (null != baseNews) {
			int index = mData.indexOf(baseNews);
			DebugLogUtil.d(TAG, "removeItem index:" + index);
			if (index != -1) {
				// RecyclerView rejects adapter change notifications during layout, so this retries
				// every 200 ms until layout finishes. Each retry repeats indexOf, so a card
				// already gone is ignored.
				if (mRecyclerView.isComputingLayout()) {
					mRecyclerView.postDelayed(new Runnable() {
						@Override
						public void run() {
							preRemoveItem(baseNews);
						}
					}, 200);
				} else {
					// Removes the first element equal to the card, which matches the index found
					// by indexOf. The callback receives that index.
					mData.remove(baseNews);
					notifyItemRemoved(index);
					if (null != mOnViewAdapterCallback) {
						mOnViewAdapterCallback.onRemoved(baseNews, index);
					}
				}
			}
		}
	}
}
