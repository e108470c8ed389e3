/*
 * Builds one mixed page of image-text and video items from two native feed channels, splitting
 * eight slots between a main and a deputy channel by a behaviour weight. getBaseNews fetches only
 * for a channel whose cache is short of its share. The later of the two completions calls
 * handleGetBaseNews, which merges the new items into the per-channel and ad caches. If the larger
 * share still cannot be filled, it falls back to other data sources on a worker thread and posts
 * the result to the main thread. Otherwise it interleaves cached items, adds cached API items
 * through JjApiMixedHelper and cached ads, and passes the page to the callback.
 */
package com.smart.system.infostream.newscard.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.smart.system.infostream.InfoStreamManager;
import com.smart.system.infostream.SmartInfoStream;
import com.smart.system.infostream.baiducpu.BaiduNativeLoader;
import com.smart.system.infostream.baiducpu.CpuChannel;
import com.smart.system.infostream.common.debug.DebugLogUtil;
import com.smart.system.infostream.common.util.CommonUtils;
import com.smart.system.infostream.entity.ChannelBean;
import com.smart.system.infostream.entity.InfoStreamNewsBean;
import com.smart.system.infostream.entity.MultiChannel;
import com.smart.system.infostream.entity.NewsCardItem;
import com.smart.system.infostream.newscard.FnRunnable;
import com.smart.system.infostream.newscard.model.Result;
import com.smart.system.infostream.stats.BehaviorAnalysisManager;

import java.util.ArrayList;
import java.util.List;

public class BaiduMixedHelper
{
	static final String TAG = "BaiduMixedHelper";
	
	/**
	 * Bound to the main looper so that a fallback result built on a worker thread reaches the
	 * callback on the main thread.
	 */
	private Handler mHandler;
    private DataSourcePortContext mSourceApi;
    private Context mContext;
    private String mPosId;
    private JjApiMixedHelper mJjApiMixedHelper;
    private MultiChannel multiChannel;

    /** 混排主频道 */
    private ChannelBean mMainChannel;
    /** 混排副频道 */
	private ChannelBean mDeputyChannel;
    
	/** 主频道内容 */
	private List<NewsCardItem> mMainNewsList = new ArrayList<>();
	/** 副频道内容 */
	private List<NewsCardItem> mDeputyNewsList = new ArrayList<>();
	/** 自带广告频道内容 */
	private List<NewsCardItem> mAdList = new ArrayList<>();
    
    /**
     * Builds two channel beans that differ only in SDK channel id (image versus video). A main
     * content type of 1 makes image-text the main channel; any other value makes video the main
     * channel.
     */
    public BaiduMixedHelper(Context context, MultiChannel appChannel, String posId, DataSourcePortContext api, JjApiMixedHelper apiHelper)
    {
    	mHandler = new Handler(Looper.getMainLooper());
    	
    	mContext = context;
    	mPosId = posId;
    	mSourceApi = api;
    	mJjApiMixedHelper = apiHelper;
		multiChannel = appChannel;
    	int mainContentType = SmartInfoStream.getInstance().getSmartInfoConfig().getMainContentType();
		ChannelBean imgTxtChannel = new ChannelBean();
		imgTxtChannel.setId(appChannel.getId());
		imgTxtChannel.setName(appChannel.getName());
		imgTxtChannel.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_IMAGE.getValue()));
		imgTxtChannel.setAccessCp(34);
		imgTxtChannel.setPositionId(posId);
		imgTxtChannel.setAccessType(1);

		imgTxtChannel.setBaiduMixed(1);
		ChannelBean videoChannel = new ChannelBean();
		videoChannel.setId(appChannel.getId());
		videoChannel.setName(appChannel.getName());
		videoChannel.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_VIDEO.getValue()));
		videoChannel.setAccessCp(34);
		videoChannel.setPositionId(posId);
		videoChannel.setAccessType(1);
		videoChannel.setBaiduMixed(1);

		if (mainContentType == 1)
		{
			mMainChannel = imgTxtChannel;
			mDeputyChannel = videoChannel;
		}
		else
		{
			mMainChannel = videoChannel;
			mDeputyChannel = imgTxtChannel;
		}
    }

	public void getBaseNews(final String type, final int pageSize, final FnRunnable<InfoStreamResult> callback) {
		DebugLogUtil.consoleLog("\n\n------------分割线-----------\n\n");
		DebugLogUtil.consoleLog("[混排]开始请求内容...");

		int mainContentType = SmartInfoStream.getInstance().getSmartInfoConfig().getMainContentType();

		float weight = BehaviorAnalysisManager.getInstance().getWight(multiChannel.getName(), multiChannel.getBaiduMixedDefRate(), mainContentType, CommonUtils.parseFloat(multiChannel.getBaiduMixedWeight(), 2.0f));
		// Clamping to 0.2–0.9 guarantees each channel at least one of the eight slots: 0.9 gives 7
		// main and 1 deputy, and 0.2 gives 2 main and 6 deputy.
		if (weight < 0.2f) {
			weight = 0.2f;
		} else if (weight > 0.9f) {
			weight = 0.9f;
		}
		if (weight < 0f) {
			weight = 0f;
		} else if (weight > 1f) {
			weight = 1f;
		}

		int newsCount = InfoStreamManager.getInstance().getConfigResponse().getData().getRefreshNumber();
		int mainNum;
		// 每次混排固定取 8 条，按权重分配主副频道条数
		if (weight >= 0.5f) {
			mainNum = (int) Math.floor(8 * weight);
		} else {
			mainNum = (int) Math.ceil(8 * weight);
		}
		final int reqMainNum = mainNum;
		final int reqDeputyNum = 8 - reqMainNum;
		int lenMain = CommonUtils.getListSize(mMainNewsList);
		int lenDeputy = CommonUtils.getListSize(mDeputyNewsList);
		int lenAd = CommonUtils.getListSize(mAdList);

		DebugLogUtil.consoleLog("[混排]主[%d]:副[%d]=%.2f", reqMainNum, reqDeputyNum, weight);
		DebugLogUtil.consoleLog("[混排]主\\副\\广告缓存数【%d, %d, %d】", lenMain, lenDeputy, lenAd);
		DebugLogUtil.d(TAG, "getBaseNews <START> reqMainNum[%d], lenMain[%d], reqDeputyNum[%d], lenDeputy[%d], lenAd[%d], pageSize[%d], weight[%.2f]", reqMainNum, lenMain, reqDeputyNum, lenDeputy, lenAd, newsCount, weight);

		// Filled by both callbacks: ads from either channel go to adList, and other items go to
		// the list of the channel that returned them.
		final ArrayList<NewsCardItem> adList = new ArrayList<>();
		final List<InfoStreamNewsBean> mainList = new ArrayList<>();
		final List<InfoStreamNewsBean> deputyList = new ArrayList<>();
		// Completion flags, main in [0] and deputy in [1]. Each path sets its own flag and calls
		// handleGetBaseNews only if the other flag is already set. The merge therefore runs after
		// both sides finish, or at once when both caches already hold enough.
		final boolean[] reqStatus = new boolean[2];
		
		// Requests only when the cache holds fewer items than this round's main share; otherwise
		// cached items are used.
		if (lenMain < reqMainNum) {
			// A positive test channel id overrides the default. The SDK channel id is set again on
			// every fetch, so an earlier override does not carry over once the test id is no
			// longer positive.
			int cpuChannelMainId = SmartInfoStream.getInstance().getTestBdMainChannelId();
			if (cpuChannelMainId > 0) {
				mMainChannel.setSdkChannelId(String.valueOf(cpuChannelMainId));
			} else {
				mMainChannel.setSdkChannelId(String.valueOf((mainContentType == 1 ? CpuChannel.CHANNEL_IMAGE : CpuChannel.CHANNEL_VIDEO).getValue()));
			}
			BaiduNativeLoader.getInstance().getNative(mContext, mMainChannel, 3, 0, new FnRunnable<InfoStreamResult>() {

				@Override
				protected void call(@NonNull InfoStreamResult result) {
					List<NewsCardItem> newsList = result.getNewsList();

					if (!CommonUtils.isEmpty(newsList)) {
						for (int i = 0; i < newsList.size(); i++) {
							// Each returned item is cast to InfoStreamNewsBean, so the loader's
							// list must hold only that type.
							InfoStreamNewsBean newsBean = (InfoStreamNewsBean) newsList.get(i);
							if (newsBean.isAd()) {
								adList.add(newsBean);
							} else {
								mainList.add(newsBean);
							}
						}
					}

					DebugLogUtil.consoleLog("[混排]主频道[请求完成][%d]", CommonUtils.getListSize(newsList));
					reqStatus[0] = true;
					if (reqStatus[1]) {
						handleGetBaseNews(type, 8, reqMainNum, reqDeputyNum, mainList, deputyList, adList, callback);
					}
				}
			});
		} else {
			reqStatus[0] = true;
			if (reqStatus[1]) {
				handleGetBaseNews(type, 8, reqMainNum, reqDeputyNum, mainList, deputyList, adList, callback);
			}
		}

		// Same scheme as the main channel, with the SDK channel id chosen the other way round for
		// the deputy share.
		if (lenDeputy < reqDeputyNum) {
			int cpuChannelMainId = SmartInfoStream.getInstance().getTestBdDeputyChannelId();
			if (cpuChannelMainId > 0) {
				mDeputyChannel.setSdkChannelId(String.valueOf(cpuChannelMainId));
			} else {
				mDeputyChannel.setSdkChannelId(String.valueOf((mainContentType == 1 ? CpuChannel.CHANNEL_VIDEO : CpuChannel.CHANNEL_IMAGE).getValue()));
			}

			BaiduNativeLoader.getInstance().getNative(mContext, mDeputyChannel, 3, 0, new FnRunnable<InfoStreamResult>() {

				@Override
				protected void call(@NonNull InfoStreamResult result) {
					List<NewsCardItem> newsList = result.getNewsList();
					if (!CommonUtils.isEmpty(newsList)) {
						for (int i = 0; i < newsList.size(); i++) {
							InfoStreamNewsBean newsBean = (InfoStreamNewsBean) newsList.get(i);
							if (newsBean.isAd()) {
								adList.add(newsBean);
							} else {
								deputyList.add(newsBean);
							}
						}
					}

					DebugLogUtil.consoleLog("[混排]副频道[请求完成][%d]", CommonUtils.getListSize(newsList));
					reqStatus[1] = true;
					if (reqStatus[0]) {
						handleGetBaseNews(type, 8, reqMainNum, reqDeputyNum, mainList, deputyList, adList, callback);
					}
				}
			});
		} else {
			reqStatus[1] = true;
			if (reqStatus[0]) {
				handleGetBaseNews(type, 8, reqMainNum, reqDeputyNum, mainList, deputyList, adList, callback);
			}
		}
	}
    
    /**
     * Synchronized because it mutates the three caches and can be reached from either loader
     * callback. New items are appended before any are taken, so leftovers from earlier rounds are
     * served first.
     */
    private synchronized void handleGetBaseNews(final String type, final int pageSize, final int reqMainNum, final int reqDeputyNum, final List<InfoStreamNewsBean> newMainList, final List<InfoStreamNewsBean> newDeputyList, final ArrayList<NewsCardItem> newAdList, final FnRunnable<InfoStreamResult> callback)
    {
        DebugLogUtil.d(TAG, "handleGetBaseNews");
        DebugLogUtil.consoleLog("[混排]主频道->缓存内容数[%d]", CommonUtils.getListSize(mMainNewsList));
		DebugLogUtil.consoleLog("[混排]主频道->新增内容数[%d]", CommonUtils.getListSize(newMainList));
		DebugLogUtil.consoleLog("[混排]副频道->缓存内容数[%d]", CommonUtils.getListSize(mDeputyNewsList));
		DebugLogUtil.consoleLog("[混排]副频道->新增内容数[%d]", CommonUtils.getListSize(newDeputyList));
		DebugLogUtil.consoleLog("[混排]自带广告->缓存内容数[%d]", CommonUtils.getListSize(mAdList));
		DebugLogUtil.consoleLog("[混排]自带广告->新增内容数[%d]", CommonUtils.getListSize(newAdList));

		CommonUtils.addAll(mMainNewsList, newMainList);
		CommonUtils.addAll(mDeputyNewsList, newDeputyList);
		CommonUtils.addAll(mAdList, newAdList);

		int size;
		List<NewsCardItem> sortList;
		// Only the channel with the larger share (main on a tie) is checked. For example, 5 main
		// and 3 deputy needs at least 5 cached main items, while a deputy shortfall just yields
		// fewer deputy items.
		if (reqMainNum >= reqDeputyNum) {
			sortList = mMainNewsList;
			size = reqMainNum;
		} else {
			sortList = mDeputyNewsList;
			size = reqDeputyNum;
		}

		if (CommonUtils.getListSize(sortList) < size) {
			final List<ChannelBean> channelBeans = multiChannel.getNextDataSourceByWeight(true);
			// With no fallback sources, the callback gets an Exception result with no items,
			// tagged with the main channel.
			if (CommonUtils.isEmpty(channelBeans)) {
				InfoStreamResult result = new InfoStreamResult(Result.Exception, null);
				result.setChannel(mMainChannel);
				FnRunnable.invoke(callback, result);
			} else {
				new Thread(new Runnable() {
					@Override
					public void run() {
						DebugLogUtil.d(TAG, "handleGetBaseNews get channels = " + multiChannel);
						InfoStreamResult allNews = null;
						boolean resultNothing;

						// Sources are tried in weighted order until one returns Success with
						// items; the first attempt passes 3 as the last argument and later ones
						// pass 4. If none succeeds, the last source's result is delivered.
						for (int i = 0; i < channelBeans.size(); i++) {
							ChannelBean channelBean = channelBeans.get(i);
							allNews = mSourceApi.getAllNews(mContext, mPosId, channelBean, type, 0, i == 0 ? 3 : 4);
							DebugLogUtil.d(TAG, "handleGetBaseNews " + type + " allNews " + allNews);
							multiChannel.recordChildChannelCount(mContext, channelBean);

							if (allNews.getResult() == Result.Success && !CommonUtils.isEmpty(allNews.getNewsList())) {
								resultNothing = false;
							} else {
								resultNothing = true;
							}
							DebugLogUtil.d(TAG, "handleGetBaseNews resultNothing:" + resultNothing);
							if (!resultNothing) {
								break;
							}
						}

						final InfoStreamResult infoReqResult = allNews;
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								// Cached ads are placed only into a successful, non-empty result
								// that carries its channel. Ads that were placed are removed from
								// the cache so they are not reused.
								if (infoReqResult != null) {
									if (!CommonUtils.isEmpty(infoReqResult.getNewsList()) && infoReqResult.getResult() == Result.Success && infoReqResult.getChannel() != null) {
										List<NewsCardItem> insertContents = DataProcessHelper.addAdCardItems(infoReqResult.getNewsList(), infoReqResult.getChannel(), mAdList);
										CommonUtils.removeAll(mAdList, insertContents);
										DebugLogUtil.d(TAG, "handleGetBaseNews 插完广告:%d", CommonUtils.getListSize(mAdList));
									}
								}
								FnRunnable.invoke(callback, infoReqResult);
							}
						});
					}
				}).start();
			}
		} else {
			ArrayList<NewsCardItem> retMainList = new ArrayList<>();
			int mainContentType = SmartInfoStream.getInstance().getSmartInfoConfig().getMainContentType();
			// Takes up to each share from the front of the caches; a cache shorter than its share
			// contributes fewer items.
			int mainNewCunt = Math.min(CommonUtils.getListSize(mMainNewsList), reqMainNum);
			int deputyNewCunt = Math.min(CommonUtils.getListSize(mDeputyNewsList), reqDeputyNum);
			for (int i = 0; i < mainNewCunt; i ++) {
				InfoStreamNewsBean newsBean = (InfoStreamNewsBean) mMainNewsList.remove(0);
				newsBean.setMixedType(mainContentType == 1 ? InfoStreamNewsBean.MIXED_TYPE_IMG_TXT : InfoStreamNewsBean.MIXED_TYPE_VIDEO);
				// Marks the item as fetched in this round when it is in the list the loader just
				// returned, rather than left over in the cache.
				newsBean.setMixedRealTimeReq(CommonUtils.contains(newMainList, newsBean));
				retMainList.add(newsBean);
			}
			for (int i = 0; i < deputyNewCunt; i ++) {
				InfoStreamNewsBean newsBean = (InfoStreamNewsBean) mDeputyNewsList.remove(0);
				newsBean.setMixedType(mainContentType == 1 ? InfoStreamNewsBean.MIXED_TYPE_VIDEO : InfoStreamNewsBean.MIXED_TYPE_IMG_TXT);
				newsBean.setMixedRealTimeReq(CommonUtils.contains(newDeputyList, newsBean));
				// Each deputy item goes to a random index within the page built so far, spreading
				// the two content types across it.
				int insertIndex = CommonUtils.random(0, retMainList.size() - 1);
				retMainList.add(insertIndex, newsBean);
			}

			// Cached API items are inserted first. Cached ads are then placed relative to the
			// multi-channel's first channel, and the ads used are dropped from the cache.
			mJjApiMixedHelper.addJjApiNews(retMainList);
			List<NewsCardItem> insertContents = DataProcessHelper.addAdCardItems(retMainList, multiChannel.getFirstChannel(), mAdList);
			CommonUtils.removeAll(mAdList, insertContents);

			InfoStreamResult result = new InfoStreamResult(Result.Success, retMainList);
			result.setChannel(mMainChannel);
			FnRunnable.invoke(callback, result);
		}
    }

}
