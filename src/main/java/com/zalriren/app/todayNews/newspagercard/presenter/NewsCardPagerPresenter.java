/*
 * Builds one card view per channel for a paged news view and passes page, lifecycle, back-key,
 * permission and statistics events on to those cards. onRequestRefreshChannel runs on a one-thread
 * worker pool. The worker fetches channels, queues preloads, sorts the channels by their sort
 * field and compares them with the current cards, falling back to cached channels when the fetch
 * returns none. It then posts to the main thread, where new cards are built, sorted, swapped into
 * mCards and handed to the callback, and the old cards are destroyed. mIsResumed, set by onVisible
 * and onInvisible, decides whether the current card is shown as visible.
 */
package com.zalriren.app.todayNews.newspagercard.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.smart.system.videoplayer.SmartAbsVideoView;
import com.xiaodutv.BDVSDK;
import com.zalriren.app.todayNews.InfoStreamManager;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.baiducpu.CpuCardViewVideo;
import com.zalriren.app.todayNews.baiducpu.CpuManager;
import com.zalriren.app.todayNews.baiducpu.CpuNativeDataLoader;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.network.utils.NetWorkUtils;
import com.zalriren.app.todayNews.common.thread.Worker;
import com.zalriren.app.todayNews.common.thread.WorkerPool;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.ChannelBean;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.newscard.cache.AdViewCache;
import com.zalriren.app.todayNews.newscard.model.InfoStreamFromAPIImpl;
import com.zalriren.app.todayNews.newscard.presenter.DataSourcePortContext;
import com.zalriren.app.todayNews.newscard.view.AbsNewsCardView;
import com.zalriren.app.todayNews.newscard.view.BDNewsCardView;
import com.zalriren.app.todayNews.newscard.view.CpuNovelCardView;
import com.zalriren.app.todayNews.newscard.view.HotNewsCardView;
import com.zalriren.app.todayNews.newscard.view.LocalNewsCardView;
import com.zalriren.app.todayNews.newscard.view.NewsCardView;
import com.zalriren.app.todayNews.newscard.view.TTNewsCardView;
import com.zalriren.app.todayNews.newscard.view.TTNovelCardView;
import com.zalriren.app.todayNews.newspagercard.cache.InfoStreamChannelCache;
import com.zalriren.app.todayNews.stats.SmartInfoStatsUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class NewsCardPagerPresenter {

	private static final String TAG = "InfoStream_" + NewsCardPagerPresenter.class.getSimpleName();
	public static final String REFRESH_CHANNEL_FROM_VER_CHANGE = "refresh_channel_from_ver_change";
	public static final String REFRESH_CHANNEL_FROM_CREATE_VIEW = "refresh_channel_from_create_view";
	public static final String REFRESH_CHANNEL_FROM_CLICK = "refresh_channel_from_click";

	/**
	 * Index i is the card of pager page i, because every current-page lookup below uses
	 * getCurrentPage as an index into this list; it is replaced as a whole on the main thread,
	 * while isChannelsChanged reads it from the worker thread.
	 */
	private List<AbsNewsCardView> mCards = new ArrayList<>();

	private Handler mViewHandler;

	private WorkerPool mWorkerPool;

	private DataSourcePortContext mInfoStreamPortContext;

	private InfoStreamChannelCache mInfoStreamChannelCache;

	private NewsCardPagerCallback mCallbackView;

	private final SmartInfoPage mSmartInfoPage;

	private Context mContext;


	/**
	 * Passed to show(visible) each time the current card is shown, so a card shown while the page
	 * is paused gets false.
	 */
	private boolean mIsResumed = false;
	private boolean darkMode;
	/**
	 * Written only in handleBDVideo when the list holds a BD channel; otherwise the value from an
	 * earlier refresh is kept and still decides whether BD channels are dropped.
	 */
	private boolean mIsBDSDKInit = false;//百度小视频 SDK 是否初始化

	/**
	 * baidu cpu feeds 广告
	 */
	@Nullable
	private CpuNativeDataLoader mCpuNativeDataLoader;


	public NewsCardPagerPresenter(Context context, NewsCardPagerCallback callback, @NonNull SmartInfoPage smartInfoPage) {
		mContext = context;
		mCallbackView = callback;
		// Bound to the main looper so that runnables posted from the worker thread touch views on
		// the UI thread.
		mViewHandler = new Handler(Looper.getMainLooper());
		mInfoStreamPortContext = new DataSourcePortContext(new InfoStreamFromAPIImpl());
		mInfoStreamChannelCache = InfoStreamChannelCache.getInstance();
		mSmartInfoPage = smartInfoPage;
	}

	private void callAllCardsCreate() {
		for (AbsNewsCardView card : mCards) {
			card.onCardCreateNoLoad();
		}
	}

	private void callAllCardsDestroy() {
		for (AbsNewsCardView card : mCards) {
			card.destroy();
		}
	}

	private void callAllCardsPause() {
		for (AbsNewsCardView card : mCards) {
			card.pause();
		}
	}

	private void callAllCardsResume() {
		for (AbsNewsCardView card : mCards) {
			card.resume();
		}
	}

	private void callCurrentCardInvisible() {
		if (mCallbackView == null) {
			return;
		}
		// A negative page is skipped, but the index is used with get directly, so the page must
		// also be below mCards.size().
		if (!mCards.isEmpty() && mCallbackView.getCurrentPage() >= 0) {
			AbsNewsCardView card = mCards.get(mCallbackView.getCurrentPage());
			card.hide();
		}
	}

	private void callCurrentCardStop() {
		if (mCallbackView == null) {
			return;
		}
		if (!mCards.isEmpty() && mCallbackView.getCurrentPage() >= 0) {
			AbsNewsCardView card = mCards.get(mCallbackView.getCurrentPage());
			card.stop();
		}
	}

	/**
	 * 显示当前页面
	 */
	private void callCurrentCardVisible(boolean visible) {
		if (mCards.isEmpty()) {
			return;
		}
		// Unlike the invisible and stop helpers, mCallbackView is not null-checked here;
		// getListIndex gives null for a page with no card, which is then skipped.
		int curPage = mCallbackView.getCurrentPage();
		AbsNewsCardView curCard = CommonUtils.getListIndex(mCards, curPage);
		DebugLogUtil.d(TAG, "callCurrentCardVisible curCard:"+curCard);
		if (curCard != null) {
			curCard.show(visible);
		}
	}

	/**
	 * 频道切换的数据统计
	 *
	 * @param channelBean
	 */

	private void channelSwitchStatistics(MultiChannel channelBean, int method) {
		// The switch method code comes from the caller (1 for a drag, 2 for a tab click, 3 for the
		// default entry); the refresh event always uses code 6.
		SmartInfoStatsUtils.smart_info_switch(channelBean, method);
		SmartInfoStatsUtils.smart_info_refresh(channelBean, 6);
	}

	/**
	 * 是否存在该类
	 */
	private static boolean checkSdkExists(String s) {
		try {
			// Class.forName(String) also runs the class's static initializers, so a failure thrown
			// there is not caught as ClassNotFoundException.
			Class.forName(s);
			return true;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 根据频道类型生成对应的view
	 */

	private void createNewsCardView(List<AbsNewsCardView> cards, MultiChannel channelBean) {
		// The first matching predicate wins, so this order matters when a channel satisfies
		// several; a channel matching none gets no card, leaving fewer cards than channels, and
		// the size check in isChannelsChanged then reports a change on the next refresh.
		if (channelBean.isTTNewsContentChannel() || channelBean.isTTSmallVideoChannel() || channelBean.isTTDramaChannel()) {
			TTNewsCardView cardView = new TTNewsCardView(mContext, channelBean, mSmartInfoPage);
			cardView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			cards.add(cardView);
		} else if (channelBean.isBDChannel()) {
			DebugLogUtil.d(TAG, "create BDCardView --> ");
			BDNewsCardView cardView = new BDNewsCardView(mContext, channelBean, mSmartInfoPage);
			cardView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			cards.add(cardView);
		}
		/** 热词 */
		else if (channelBean.isHotWordChannel()) {
			DebugLogUtil.d(TAG, "create NewsCardView -->");
			// Hot-word cards have caching turned off and keep their data on refresh, unlike the
			// other native cards.
			HotNewsCardView cardView = new HotNewsCardView(mContext, channelBean, mSmartInfoPage, R.layout.smart_info_news_card_hot_word_merge);
			cardView.setSupportCache(false);
			cardView.setHotWordCardView(true);
			cardView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			cardView.setDarkMode(darkMode);
			cardView.setSideMargin(0);
			cardView.setNoTitle(true);
			cardView.setContainerType(2);
			cards.add(cardView);
			cardView.setAllowClearDataWhenRefresh(false);
			cardView.setCpuNativeDataLoader(mCpuNativeDataLoader);
		} else if (channelBean.isLocalChannel()) {
			DebugLogUtil.d(TAG, "create NewsCardView -->");
			LocalNewsCardView cardView = new LocalNewsCardView(mContext, channelBean, mSmartInfoPage, R.layout.smart_info_news_card_view_layout_merge);
			cardView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			cardView.setDarkMode(darkMode);
			cardView.setSideMargin(0);
			cardView.setNoTitle(true);
			cardView.setContainerType(2);
			cards.add(cardView);
			cardView.setCpuNativeDataLoader(mCpuNativeDataLoader);
		}
		else if (channelBean.isNativeContent()) {
			DebugLogUtil.d(TAG, "create NewsCardView -->");
			NewsCardView cardView = new NewsCardView(mContext, channelBean, mSmartInfoPage, R.layout.smart_info_news_card_view_layout_merge);
			cardView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			cardView.setDarkMode(darkMode);
			cardView.setSideMargin(0);
			cardView.setNoTitle(true);
			cardView.setContainerType(2);
			cards.add(cardView);
			cardView.setCpuNativeDataLoader(mCpuNativeDataLoader);
		} else if (channelBean.isBdCpuVideoChannel()) {
			DebugLogUtil.d(TAG, "create BDCardView --> ");
			CpuCardViewVideo cardView = new CpuCardViewVideo(mContext, channelBean, mSmartInfoPage);
			cardView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			cards.add(cardView);
		} else if (channelBean.isBdCpuNovelChannel()) {
			CpuNovelCardView cardView = new CpuNovelCardView(mContext, channelBean, mSmartInfoPage);
			cardView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			cards.add(cardView);
		} else if (channelBean.isTTNovelChannel()) {
			TTNovelCardView cardView = new TTNovelCardView(mContext, channelBean, mSmartInfoPage);
			cardView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			cards.add(cardView);
		}

	}

	/**
	 * 现在所添加的新闻频道卡片中是否含有"channel"
	 *
	 * @param cards
	 * @param channel
	 * @return
	 */
	private NewsCardView findCardByChannel(List<NewsCardView> cards, MultiChannel channel) {
		for (NewsCardView tmpCard : cards) {
			MultiChannel tmpCardChannel = tmpCard.getChannel();

			// The search stops and returns null at the first card with no channel, even if a later
			// card matches.
			if (tmpCardChannel == null)return null;

			if (tmpCardChannel.isSameChannel(channel)) {
				return tmpCard;
			}
		}
		return null;
	}


	/**
	 * 为每个频道创建对应、合适的InfoView
	 *
	 * @param channels
	 */
	private List<AbsNewsCardView> handleAllChannelData(List<MultiChannel> channels, List<AbsNewsCardView> oldCards, List<AbsNewsCardView> newCards) {

		// May remove BD channels from the same list object the callback already received in
		// onChannelInfoLoadComplete, so cards are built only for the channels that remain.
		handleBDVideo(channels);

		//cpu feeds 广告初始化
		String bdPositionId = CpuManager.getInstance().getBdCpuAppSid();
		// A new loader replaces the old one only when an app sid is set and the SDK is supported;
		// otherwise the previous loader, or null, is handed to the new cards.
		if (!TextUtils.isEmpty(bdPositionId) && CpuManager.getInstance().isSupportCpuSdk()) {
			mCpuNativeDataLoader = new CpuNativeDataLoader(mContext, mCallbackView.getPositionId(), bdPositionId);
		}

		for (MultiChannel channelBean : channels) {
			createNewsCardView(newCards, channelBean);
		}
		return newCards;
	}


	/**
	 * 处理视频频道的数据
	 *
	 * @param channelBeanList
	 */
	private void handleBDVideo(List<MultiChannel> channelBeanList) {

		int count = channelBeanList.size();

		// Stops at the first BD channel, so the SDK is initialised at most once per refresh, with
		// that channel's first channel's SDK settings.
		for (int i = 0; i < count; i++) {
			MultiChannel channelBean = channelBeanList.get(i);
			if (channelBean != null && channelBean.isBDChannel()) {
				if (mContext instanceof Activity) {
					mIsBDSDKInit = initBDSdk(
							((Activity) mContext).getApplication(),
							channelBean.getFirstChannel().getSDKBean());
				}
				DebugLogUtil.d(TAG, "hasBDChannel: mIsBDSDKInit = ? " + mIsBDSDKInit);
				break;
			}
		}

		// Outside an Activity, BD channels are always dropped; inside one, they are dropped when
		// either our init flag or BDVSDK reports no initialisation.
		if (mContext instanceof Activity) {
			if (!mIsBDSDKInit || !BDVSDK.isSDKInited()) {
				DebugLogUtil.d(TAG, "init bdv state fail.");
				removeBDChannelData(channelBeanList);
			}
		} else {
			DebugLogUtil.d(TAG, "can't support bd sdk.");
			removeBDChannelData(channelBeanList);
		}
	}

	/**
	 * 初始化百度小视频
	 */
	public static boolean initBDSdk(Application context, ChannelBean.SDKBean sdkBean) {
		final String LIB_BDVSDK = "com.xiaodutv.libbdvsdk";
		// Returns false without touching the SDK when its library name is on the disabled-SDK
		// list.
		if (SmartInfoStream.getInstance().getDisableSdkList().contains(LIB_BDVSDK)) {
			DebugLogUtil.d(TAG, "BDSdk已禁用");
			return false;
		}
		try {
			// Looks up a public onCreate(Application, String, String, String) on the runtime class
			// of the given Application; invoke with a null receiver works only if that method is
			// static, and any exception (method missing, not static, or thrown inside) yields
			// false.
			Method method = context.getClass().getMethod("onCreate",
					Application.class, String.class, String.class, String.class);
			DebugLogUtil.d(TAG, String.format("bd init -> appid= %s", sdkBean.getAppid()));
			method.invoke(null, context, sdkBean.getAppid(), sdkBean.getAk(), sdkBean.getSk());
			return true;
		} catch (Exception e) {
			DebugLogUtil.d(TAG, "error:" + e.getMessage());
			return false;
		}
	}


	/**
	 * 频道内容是否发生变化
	 * 新旧频道布局数量不同，则刷新
	 * 数量相同且频道都相同则不刷新页面
	 *
	 * @param channels
	 * @return
	 */
	private boolean isChannelsChanged(List<MultiChannel> channels) {
		// Counts the cards whose channel appears among the new channels; for example, cards
		// [A,B,C] against channels [A,B,D] give 2 matches of 3, so true. The same channels in a
		// different order give 3 of 3, so false, and reordering alone does not rebuild the pager.
		int channelSize = channels.size();
		int cardSize = mCards.size();

		//频道数量发生变化
		if (channelSize != cardSize) {
			return true;
		}
		//有频道内容发生变化
		int countFound = 0;
		for (AbsNewsCardView card : mCards) {
			MultiChannel channelBean = card.getMultiChannel();
			// A card without a channel forces a rebuild.
			if (channelBean == null) {
				return true;
			}
			//判断当前频道是否包含在内
			for (MultiChannel newChannelBean : channels) {
				if (channelBean.isSameChannel(newChannelBean)) {
					countFound++;
					break;
				}
			}
		}
		if (countFound == channels.size()) {
			return false;
		}
		return true;
	}

	/**
	 * 隐藏指定位置的页面
	 */
	private void pageHide(int pos) {
		// getListIndex returns null for an out-of-range position, so an invalid pos does nothing.
		AbsNewsCardView card = CommonUtils.getListIndex(mCards, pos);
		if (card != null) {
			card.hide();
		}
	}

	/**
	 * 预加载快手
	 */
	private void postPreloadKsEntry(@Nullable final List<MultiChannel> channels) {
		// Collects each distinct TT content id from the matching channels, keeping first-seen
		// order; the autoboxed long is compared with Long.equals by contains.
		if (!CommonUtils.isEmpty(channels)) {
			final List<Long> csjContentPosIds = new ArrayList<Long>();
			for (int i = 0; i < channels.size(); i++) {
				MultiChannel multiChannel = channels.get(i);
				// Only channels whose position id equals the callback's position id are used. A
				// null id means the channel shares the callback's one.
				if (multiChannel.getPositionId() == null || multiChannel.getPositionId().equals(mCallbackView.getPositionId())) {
					List<Long> posIdList = multiChannel.getTTContentIds();
					if (!CommonUtils.isEmpty(posIdList)) {
						for (int p = 0; p < posIdList.size(); p++) {
							long posId = posIdList.get(p).longValue();
							if (!csjContentPosIds.contains(posId)) {
								csjContentPosIds.add(posId);
							}
						}
					}
				}
			}
			if (csjContentPosIds.size() > 0) {
				// The preload runs on the main thread, one call per collected id, using the
				// callback's position id rather than each channel's own.
				mViewHandler.post(new Runnable() {
					@Override
					public void run() {
						for (int p = 0; p < csjContentPosIds.size(); p++) {
							//快手预加载
							mSmartInfoPage.getEntryElementCache().preload(mContext, mCallbackView.getPositionId(), csjContentPosIds.get(p));
						}
					}
				});
			}
		}
	}

	/**
	 * 刷新频道pager布局
	 */
	private void refreshChannelPager() {
		//刷新前先进行各页面初始化动作
		callAllCardsCreate();
		//显示当前页面
		callCurrentCardVisible(mIsResumed);
		mCallbackView.onChannelPagerRefreshed();
	}

	/**
	 * 移除所有百度的频道数据
	 *
	 * @param channelBeanList
	 */
	private void removeBDChannelData(List<MultiChannel> channelBeanList) {
		// Removes through the iterator so the list can shrink during the loop without a
		// ConcurrentModificationException; the caller's list is changed in place.
		for (Iterator<MultiChannel> iterator = channelBeanList.iterator(); iterator.hasNext(); ) {
			MultiChannel channelBean = iterator.next();
			if (channelBean.isBDChannel()) {
				iterator.remove();
				DebugLogUtil.d(TAG, "removeChannelData channel = " + channelBean.getName());
			}
		}
	}

	/**
	 * 将list里CardView的顺序根据sort字段排列
	 *
	 * @param list
	 */
	private List<AbsNewsCardView> sortCards(List<AbsNewsCardView> list) {
		if (CommonUtils.getListSize(list) > 1) {
			Collections.sort(list, new Comparator<AbsNewsCardView>() {
				public int compare(AbsNewsCardView o1, AbsNewsCardView o2) {
					// Ascending by sort; every card must have a non-null channel. Collections.sort
					// is stable, so cards with equal sort keep their creation order.
					return o1.getMultiChannel().getSort() - o2.getMultiChannel().getSort();
				}
			});
		}
		return list;
	}

	/**
	 * 将list里ChannelBean的顺序根据sort字段排列
	 *
	 * @param list
	 */
	private List<MultiChannel> sortChannelBean(List<MultiChannel> list) {
		if (CommonUtils.getListSize(list) > 1) {
			// Sorts the list in place and returns the same object; the worker relies on this when
			// it later mutates finalAvailChannels.
			Collections.sort(list, new Comparator<MultiChannel>() {
				public int compare(MultiChannel o1, MultiChannel o2) {
					return o1.getSort() - o2.getSort();
				}
			});
		}
		return list;
	}


	/* 以下API用于响应外部的请求，对页面Pager数据进行刷新操作 */


	/**
	 * 对回退键按键事件的处理
	 */
	public boolean onBackPressed(boolean isSystemBack) {
		// Returns false when no card sits on the current page, so the back key is left to the
		// caller.
		int curPage = mCallbackView.getCurrentPage();
		AbsNewsCardView curCard = CommonUtils.getListIndex(mCards, curPage);
		if (curCard != null) {
			return curCard.onBackPressed(isSystemBack);
		}
		return false;
	}


	/**
	 * 回调界面初创建,发送频道刷新请求
	 */
	public void onCardCreate() {
		onRequestRefreshChannel(REFRESH_CHANNEL_FROM_CREATE_VIEW);
	}

	/**
	 * 回调界面，销毁
	 */
	public void onCardDestroy() {
		// The current card is hidden before every card is destroyed, and the shared ad view cache
		// is released last.
		callCurrentCardInvisible();

		callAllCardsDestroy();

		AdViewCache.getInstance().releaseAllAdView();
	}

	public void onDetachedFromWindow() {
		for (AbsNewsCardView tmpCardView : mCards) {
			tmpCardView.releaseCard();
		}
	}

	public void onInvisible() {
		mIsResumed = false;

		callCurrentCardInvisible();

		callAllCardsPause();
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		for (AbsNewsCardView tmpCardView : mCards) {
			tmpCardView.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * 频道刷新
	 *
	 * @param fromWhere
	 */
	public void onRequestRefreshChannel(String fromWhere) {

		DebugLogUtil.d(TAG, "NewsCardPagerPresenter.onRequestRefreshChannel fromWhere: " + fromWhere);

		// Only create and click requests show the refresh view; a version-change refresh runs
		// without it.
		if (REFRESH_CHANNEL_FROM_CREATE_VIEW.equals(fromWhere) || REFRESH_CHANNEL_FROM_CLICK.equals(fromWhere)) {
			mCallbackView.showRefreshView();
		}

		if (mWorkerPool == null) {
			// Created lazily with a single worker, so refresh requests run one after another in
			// the order they arrive.
			mWorkerPool = new WorkerPool(1);
		}

		mWorkerPool.execute(new Worker("REFRESH_CHANNELS") {

			@Override
			protected void runTask() {
				//初始化动作
				if (InfoStreamManager.getInstance().getChannelResponse().getVer() == 0 && !NetWorkUtils.isNetworkAvailable(mContext)) {
					mViewHandler.post(new Runnable() {
						@Override
						public void run() {
							mCallbackView.showNoNetView();
						}
					});
					return;
				}

				//获取频道
				List<MultiChannel> channels = mInfoStreamPortContext.getChannel(mContext, mCallbackView.getPositionId());
				// Preloads are queued from the fetched list before sorting or the cache fallback,
				// so cached channels are never preloaded here.
				postPreloadKsEntry(channels);

				final List<MultiChannel> finalAvailChannels = sortChannelBean(channels);

				DebugLogUtil.d(TAG, "show available channels " + finalAvailChannels);

				//是否需要刷新频道
				boolean isChanged = isChannelsChanged(finalAvailChannels);
				final boolean finalIsNeedRefreshChannel;

				// Three cases: a non-empty changed list is cached and rebuilds; an empty list is
				// filled from the cache and rebuilds only if that differs from the cards; an
				// unchanged list does not rebuild. For example, empty remote, cache [A,B] and
				// cards [A,B] give no rebuild, but the callback still receives [A,B].
				if (!finalAvailChannels.isEmpty() && isChanged) {
					mInfoStreamChannelCache.setCachedChannels(finalAvailChannels);
					finalIsNeedRefreshChannel = true;
				} else if (finalAvailChannels.isEmpty()) {
					//远程没有获取到频道时从缓存获取
					finalAvailChannels.addAll(mInfoStreamChannelCache.getCachedChannels());
					boolean isChangedFromRemote = isChannelsChanged(finalAvailChannels);
					finalIsNeedRefreshChannel = isChangedFromRemote;
					DebugLogUtil.d(TAG, "get no channel from remote ,try get it from cache " + finalAvailChannels);
				} else {
					finalIsNeedRefreshChannel = false;
				}

				mViewHandler.post(new Runnable() {
					@Override
					public void run() {
						// Still empty after the cache fallback means nothing to show, so the empty
						// view or the no-network view is chosen by the current network state.
						if (!finalAvailChannels.isEmpty()) {
							mCallbackView.onChannelInfoLoadComplete(finalAvailChannels);
							if (finalIsNeedRefreshChannel) {
								//创建原来的mCard的引用
								DebugLogUtil.d(TAG, "update pager!");
								// The old list is kept so its cards can be destroyed only after
								// the new cards are installed, and the pager never holds destroyed
								// views.
								List<AbsNewsCardView> oldCards = mCards;
								//创建临时列表用于缓存新创建的view
								List<AbsNewsCardView> newCards = new ArrayList<AbsNewsCardView>();
								List<AbsNewsCardView> dealCards = handleAllChannelData(finalAvailChannels, oldCards, newCards);

								dealCards = sortCards(dealCards);
								mCards = dealCards;
								mCallbackView.setCardViews(mCards);
								refreshChannelPager();
								//销毁原cards里面数据
								for (AbsNewsCardView card : oldCards) {
									card.destroy();
								}
							}
						} else {
							if (NetWorkUtils.isNetworkAvailable(mContext)) {
								mCallbackView.showEmptyView();
							} else {
								mCallbackView.showNoNetView();
							}
						}
					}
				});

			}
		});
	}

	/**
	 * 界面状态变换
	 *
	 * @param pos
	 */
	public void onSelectedPageChanged(int pos) {
		callCurrentCardVisible(mIsResumed);
		pageHide(pos);

		// Runs on every page change, whichever card the videos belong to.
		SmartAbsVideoView.releaseAllVideos();
	}

	public void onStop() {
		callCurrentCardStop();
	}

	public void onTabClickStatistics(int tabPosition) {
		AbsNewsCardView seletedNewsCard = CommonUtils.getListIndex(mCards, tabPosition);
		if (seletedNewsCard != null) {
			// Counted against the card of the clicked tab, with switch method 2.
			channelSwitchStatistics(seletedNewsCard.getMultiChannel(), 2);
		}
	}

	public void onUserDefaultEnterStatistics(int tabPosition) {
		AbsNewsCardView tabChangedCard = CommonUtils.getListIndex(mCards, tabPosition);
		if (tabChangedCard != null) {
			MultiChannel channelBean = tabChangedCard.getMultiChannel();
			// Only the switch event is sent here, with method 3; no refresh event is recorded.
			SmartInfoStatsUtils.smart_info_switch(channelBean, 3);
		}
	}

	public void onUserDragStatistics(long beginTime, int from, int to) {
		// Counted against the destination page with switch method 1; the start time and source
		// page are not used.
		AbsNewsCardView seletedNewsCard = CommonUtils.getListIndex(mCards, to);
		if (seletedNewsCard != null) {
			channelSwitchStatistics(seletedNewsCard.getMultiChannel(), 1);
		}
	}

	public void onVisible() {
		mIsResumed = true;

		// All cards resume before the current one is shown, and the flag is set first so show
		// receives true.
		callAllCardsResume();

		callCurrentCardVisible(mIsResumed);
	}

	public void setDarkMode(boolean darkMode) {
		// Stored so that cards created later (hot-word, local and native news cards) start in this
		// mode; existing cards of every type are updated by the loop.
		this.darkMode = darkMode;
		for (int i = 0; i < mCards.size(); i++) {
			AbsNewsCardView card = mCards.get(i);
			card.setDarkMode(darkMode);
		}
	}
}
