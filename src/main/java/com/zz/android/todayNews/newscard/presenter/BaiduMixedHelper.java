/*
 * Builds one refresh batch of Baidu cards by mixing an image-text channel, a video channel and
 * Baidu's own ads. getBaseNews splits a batch of 8 into main and deputy counts using a clamped
 * weight. It asks BaiduNativeLoader only for a side whose cache is short, and puts ad items into a
 * shared ad list. Once both sides are done, handleGetBaseNews merges the new items into the
 * caches, takes the counts, scatters deputy items among main items, and adds JjApi news and ads
 * before calling back. If the larger side is still short, it falls back to the multi-channel
 * sources on a worker thread and posts the result to the main thread.
 */
package com.zz.android.todayNews.newscard.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.zz.android.todayNews.InfoStreamManager;
import com.zz.android.todayNews.SmartInfoStream;
import com.zz.android.todayNews.baiducpu.BaiduNativeLoader;
import com.zz.android.todayNews.baiducpu.CpuChannel;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.util.CommonUtils;
import com.zz.android.todayNews.entity.ChannelBean;
import com.zz.android.todayNews.entity.InfoStreamNewsBean;
import com.zz.android.todayNews.entity.MultiChannel;
import com.zz.android.todayNews.entity.NewsCardItem;
import com.zz.android.todayNews.newscard.FnRunnable;
import com.zz.android.todayNews.newscard.model.Result;
import com.zz.android.todayNews.stats.BehaviorAnalysisManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度自有广告和百度推荐内容混排方案
 */
public class BaiduMixedHelper {
	static final String TAG = "BaiduMixedHelper";

	//上下文、posId
	private Context mContext;
	private String mPosId;

	//主副频道数据
	private List<NewsCardItem> mMainNewsList = new ArrayList<>();
	private List<NewsCardItem> mDeputyNewsList = new ArrayList<>();

	//广告数据
	private List<NewsCardItem> mAdList = new ArrayList<>();

	private DataSourcePortContext mSourceApi;
	private JjApiMixedHelper mJjApiMixedHelper;

	private MultiChannel multiChannel;

	private ChannelBean mMainChannel;
	private ChannelBean mDeputyChannel;
	/**
	 * Bound to the main looper so that the fallback thread's result is delivered on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public BaiduMixedHelper(Context context, MultiChannel multiChannel, String posId, DataSourcePortContext sourceApi, JjApiMixedHelper jjApiMixedHelper) {
		mContext = context;
		mPosId = posId;
		mSourceApi = sourceApi;
		mJjApiMixedHelper = jjApiMixedHelper;

		this.multiChannel = multiChannel;

		// The two channels share id, name, posId, accessCp 34, accessType 1 and the mixed flag,
		// and differ only in their SDK channel id.
		int mainType = SmartInfoStream.getInstance().getSmartInfoConfig().getMainContentType();

		ChannelBean imgTxtMainChannel = new ChannelBean();
		imgTxtMainChannel.setId(multiChannel.getId());
		imgTxtMainChannel.setName(multiChannel.getName());
		imgTxtMainChannel.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_IMAGE.getValue()));
		imgTxtMainChannel.setAccessCp(34);
		imgTxtMainChannel.setPositionId(posId);
		imgTxtMainChannel.setAccessType(1);
		imgTxtMainChannel.setBaiduMixed(1);

		ChannelBean videoMainChannel = new ChannelBean();
		videoMainChannel.setId(multiChannel.getId());
		videoMainChannel.setName(multiChannel.getName());
		videoMainChannel.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_VIDEO.getValue()));
		videoMainChannel.setAccessCp(34);
		videoMainChannel.setPositionId(posId);
		videoMainChannel.setAccessType(1);
		videoMainChannel.setBaiduMixed(1);

		//1图文2视频
		if (mainType == 1) {
			mMainChannel = imgTxtMainChannel;
			mDeputyChannel = videoMainChannel;
		} else {
			mMainChannel = videoMainChannel;
			mDeputyChannel = imgTxtMainChannel;
		}
	}

	/**
	 * Synchronized on the instance because the caches and mAdList are shared with the fallback
	 * callback. needNum is not read.
	 */
	private synchronized void handleGetBaseNews(final String refreshType, final int needNum, final int reqMainNum, final int reqDeputyNum, final List<InfoStreamNewsBean> newsMainList, final List<InfoStreamNewsBean> newsDeputyList, final ArrayList<NewsCardItem> newsAdList, final FnRunnable<InfoStreamResult> runnable) {
		DebugLogUtil.d(TAG, "handleGetBaseNews");

		DebugLogUtil.consoleLog("[混排]主频道->缓存内容数[%d]", CommonUtils.getListSize(mMainNewsList));
		DebugLogUtil.consoleLog("[混排]主频道->新增内容数[%d]", CommonUtils.getListSize(newsMainList));
		DebugLogUtil.consoleLog("[混排]副频道->缓存内容数[%d]", CommonUtils.getListSize(mDeputyNewsList));
		DebugLogUtil.consoleLog("[混排]副频道->新增内容数[%d]", CommonUtils.getListSize(newsDeputyList));
		DebugLogUtil.consoleLog("[混排]自带广告->缓存内容数[%d]", CommonUtils.getListSize(mAdList));
		DebugLogUtil.consoleLog("[混排]自带广告->新增内容数[%d]", CommonUtils.getListSize(newsAdList));

		// Every new item is appended to its cache, so items beyond this batch's counts are kept
		// for the next call.
		CommonUtils.addAll(mMainNewsList, newsMainList);
		CommonUtils.addAll(mDeputyNewsList, newsDeputyList);
		CommonUtils.addAll(mAdList, newsAdList);

		int reqTargetNum = 0;
		List<NewsCardItem> targetList;
		// Only the side with the larger request is checked, and a tie goes to main. For example,
		// main 5 and deputy 3 tests whether the main cache holds 5; a short deputy side only
		// yields fewer cards.
		if (reqMainNum >= reqDeputyNum) {
			targetList = mMainNewsList;
			reqTargetNum = reqMainNum;
		} else {
			targetList = mDeputyNewsList;
			reqTargetNum = reqDeputyNum;
		}
		if (CommonUtils.getListSize(targetList) < reqTargetNum) {
			final List<ChannelBean> channels = multiChannel.getNextDataSourceByWeight(true);
			// With no data source to fall back to, an Exception result tagged with the main
			// channel is returned, and the caches are left untouched.
			if (CommonUtils.isEmpty(channels)) {
				InfoStreamResult exceptionResult = new InfoStreamResult(Result.Exception, null);
				exceptionResult.setChannel(mMainChannel);
				FnRunnable.invoke(runnable, exceptionResult);
				return;
			}

			//开一个线程，请处理结果数据以及网络回调
			new Thread(new Runnable() {

				@Override
				public void run() {
					DebugLogUtil.d(TAG, "handleGetBaseNews get channels = " + multiChannel);

					InfoStreamResult infoReqResult = null;
					// Channels are tried in order until one returns Success with a non-empty list.
					// If none does, infoReqResult holds the last attempt's result.
					for (int i = 0; i < channels.size(); i++) {
						ChannelBean channel = channels.get(i);
						//请求基础新闻内容
						final int pageSize = (i == 0) ? 3 : 4;
						InfoStreamResult allResult = mSourceApi.getAllNews(mContext, mPosId, channel, refreshType, 0, pageSize);
						infoReqResult = allResult;
						DebugLogUtil.d(TAG, "handleGetBaseNews " + refreshType + " allNews " + allResult);

						//记录
						multiChannel.recordChildChannelCount(mContext, channel);

						boolean resultNothing = allResult.getResult() != Result.Success || CommonUtils.isEmpty(allResult.getNewsList());
						DebugLogUtil.d(TAG, "handleGetBaseNews resultNothing:" + resultNothing);

						if (!resultNothing) {
							break;
						}
					}

					final InfoStreamResult infoResult = infoReqResult;
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							//插完广告后再回调
							if (infoResult != null && !CommonUtils.isEmpty(infoResult.getNewsList()) && infoResult.getResult() == Result.Success && infoResult.getChannel() != null) {
								synchronized (BaiduMixedHelper.this) {
									List<NewsCardItem> addAdCardItems = DataProcessHelper.addAdCardItems(infoResult.getNewsList(), infoResult.getChannel(), mAdList);
									CommonUtils.removeAll(mAdList, addAdCardItems);
								}
								DebugLogUtil.d(TAG, "handleGetBaseNews 插完广告:%d", CommonUtils.getListSize(mAdList));
							}
							// The callback runs even for a failed result, so the caller always
							// gets an answer.
							FnRunnable.invoke(runnable, infoResult);
						}
					});
				}
			}).start();
			// The fallback result replaces the mixed batch; cached items are not consumed on this
			// path.
			return;
		}

		ArrayList<NewsCardItem> newsList = new ArrayList<>();

		//目前主频道、副频道配置
		int mainType = SmartInfoStream.getInstance().getSmartInfoConfig().getMainContentType();//1图文2视频

		//根据个数取出数据，并设置类型
		int mainCardCount = Math.min(CommonUtils.getListSize(mMainNewsList), reqMainNum);
		int deputyCardCount = Math.min(CommonUtils.getListSize(mDeputyNewsList), reqDeputyNum);

		for (int i = 0; i < mainCardCount; i++) {
			InfoStreamNewsBean item = (InfoStreamNewsBean) mMainNewsList.remove(0);
			item.setMixedType(mainType == 1 ? InfoStreamNewsBean.MIXED_TYPE_IMG_TXT : InfoStreamNewsBean.MIXED_TYPE_VIDEO);
			// Marks whether the item arrived in this call's fetch rather than from an earlier
			// cache.
			item.setMixedRealTimeReq(CommonUtils.contains(newsMainList, item));
			newsList.add(item);
		}

		for (int i = 0; i < deputyCardCount; i++) {
			InfoStreamNewsBean item = (InfoStreamNewsBean) mDeputyNewsList.remove(0);
			item.setMixedType(mainType == 1 ? InfoStreamNewsBean.MIXED_TYPE_VIDEO : InfoStreamNewsBean.MIXED_TYPE_IMG_TXT);
			item.setMixedRealTimeReq(CommonUtils.contains(newsDeputyList, item));
			// Deputy items are inserted at a random index inside the list built so far instead of
			// being appended, which interleaves the two channels.
			newsList.add(CommonUtils.random(0, newsList.size() - 1), item);
		}

		// JjApi news is added before the ads so that ad placement works on the full list.
		mJjApiMixedHelper.addJjApiNews(newsList);

		//插入广告
		List<NewsCardItem> addAdCardItems = DataProcessHelper.addAdCardItems(newsList, multiChannel.getFirstChannel(), mAdList);
		CommonUtils.removeAll(mAdList, addAdCardItems);

		InfoStreamResult infoResult = new InfoStreamResult(Result.Success, newsList);
		infoResult.setChannel(mMainChannel);
		FnRunnable.invoke(runnable, infoResult);
	}

	/**
	 * 获取基础新闻
	 */
	public void getBaseNews(final String refreshType, final int needNum, final FnRunnable<InfoStreamResult> runnable) {
		// Works out the split, starts loads only for short caches, and leaves the merge to
		// whichever side completes last.
		DebugLogUtil.consoleLog("\n\n------------分割线-----------\n\n");
		DebugLogUtil.consoleLog("[混排]开始请求内容...");
		int mainType = SmartInfoStream.getInstance().getSmartInfoConfig().getMainContentType();//1图文2视频

		//混排比例主频道：副频道(0~1)
		float rate = CommonUtils.parseFloat(multiChannel.getBaiduMixedWeight(), 2f);
		float defRate = multiChannel.getBaiduMixedDefRate();
		float weightN = BehaviorAnalysisManager.getInstance().getWight(multiChannel.getName(), defRate, mainType, rate);
		//关联频道最小值0.2，最大值0.9
		weightN = Math.max(weightN, 0.2f);
		weightN = Math.min(weightN, 0.9f);
		//Step2 计算百分比处理
		float weight = Math.max(Math.min(weightN, 1f), 0f);

		//配置的刷新条数，仅用于日志
		int mixNum = InfoStreamManager.getInstance().getConfigResponse().getData().getRefreshNumber();

		//根据权重设定主频道和副频道的请求数量，每次共8条
		int reqMainNum;
		int reqDeputyNum;
		// Rounding goes toward 4. For weight 0.7, 5.6 floors to 5 main and 3 deputy; for 0.3, 2.4
		// ceils to 3 main and 5 deputy. The clamp keeps main between 2 (1.6 ceiled) and 7 (7.2
		// floored).
		float newNum = 8.0f * weight;
		if (weight >= 0.5f) reqMainNum = (int) Math.floor(newNum);
		else reqMainNum = (int) Math.ceil(newNum);
		reqDeputyNum = 8 - reqMainNum;

		int lenMain = CommonUtils.getListSize(mMainNewsList);
		int lenDeputy = CommonUtils.getListSize(mDeputyNewsList);
		int lenAd = CommonUtils.getListSize(mAdList);
		DebugLogUtil.consoleLog("[混排]主[%d]:副[%d]=%.2f", reqMainNum, reqDeputyNum, weight);
		DebugLogUtil.consoleLog("[混排]主\\副\\广告缓存数【%d, %d, %d】", lenMain, lenDeputy, lenAd);
		DebugLogUtil.d(TAG, "getBaseNews <START> reqMainNum[%d], lenMain[%d], reqDeputyNum[%d], lenDeputy[%d], lenAd[%d], pageSize[%d], weight[%.2f]", reqMainNum, lenMain, reqDeputyNum, lenDeputy, lenAd, mixNum, weight);

		// Ad items from both channels collect here, and the lists are handed to handleGetBaseNews
		// as the new items.
		final ArrayList<NewsCardItem> adList = new ArrayList<>();
		final List<InfoStreamNewsBean> mainList = new ArrayList<>();
		final List<InfoStreamNewsBean> deputyList = new ArrayList<>();

		// Index 0 is main and index 1 is deputy. Each side sets its flag, and the side that finds
		// the other flag already set runs the merge.
		final boolean[] reqStatus = new boolean[2];//主频道和副频道的请求完成情况

		//通过BaiduNativeLoader分别加载主副频道的数据，两路都完成后再统一处理

		//主频道
		if (lenMain < reqMainNum) {

			//测试用主频道ID，未设置时按主内容类型选择频道
			int stored_main_channel_id = SmartInfoStream.getInstance().getTestBdMainChannelId();
			if (stored_main_channel_id > 0) {
				mMainChannel.setSdkChannelId(String.valueOf(stored_main_channel_id));
			} else {
				mMainChannel.setSdkChannelId(String.valueOf((mainType == 1 ? CpuChannel.CHANNEL_IMAGE : CpuChannel.CHANNEL_VIDEO).getValue()));
			}

			BaiduNativeLoader.getInstance().getNative(mContext, mMainChannel, 3, 0, new FnRunnable<InfoStreamResult>() {

				@Override
				protected void call(@NonNull InfoStreamResult param) {

					List<NewsCardItem> list = param.getNewsList();

					if (!CommonUtils.isEmpty(list)) {
						for (int i = 0; i < list.size(); i++) {
							InfoStreamNewsBean item = (InfoStreamNewsBean) list.get(i);
							// Ads coming back from the content channel are separated so they are
							// placed as ads instead of counted as main content.
							if (item.isAd()) {
								synchronized (adList) {
									adList.add(item);
								}
							} else {
								mainList.add(item);
							}
						}
					}

					DebugLogUtil.consoleLog("[混排]主频道[请求完成][%d]", CommonUtils.getListSize(list));

					// Setting the flag and checking the other one under the same lock lets only
					// the later of the two callbacks trigger the merge.
					synchronized (reqStatus) {
						reqStatus[0] = true;
						if (reqStatus[1]) {
							handleGetBaseNews(refreshType, 8, reqMainNum, reqDeputyNum, mainList, deputyList, adList, runnable);
							return;
						}
					}
				}
			});

		} else {
			// The deputy part has not run yet at this point, so reqStatus[1] is still false here
			// and the merge is left to the deputy side.
			reqStatus[0] = true;
			if (reqStatus[1]) {
				handleGetBaseNews(refreshType, 8, reqMainNum, reqDeputyNum, mainList, deputyList, adList, runnable);
			}
		}

		//副频道
		if (lenDeputy < reqDeputyNum) {
			//测试用副频道ID，未设置时按主内容类型选择频道
			int stored_deputy_channel_id = SmartInfoStream.getInstance().getTestBdDeputyChannelId();
			if (stored_deputy_channel_id > 0) {
				mDeputyChannel.setSdkChannelId(String.valueOf(stored_deputy_channel_id));
			} else {
				mDeputyChannel.setSdkChannelId(String.valueOf((mainType == 1 ? CpuChannel.CHANNEL_VIDEO : CpuChannel.CHANNEL_IMAGE).getValue()));
			}

			BaiduNativeLoader.getInstance().getNative(mContext, mDeputyChannel, 3, 0, new FnRunnable<InfoStreamResult>() {

				@Override
				protected void call(@NonNull InfoStreamResult param) {

					final List<NewsCardItem> list = param.getNewsList();

					if (!CommonUtils.isEmpty(list)) {
						for (int i = 0; i < list.size(); i++) {
							InfoStreamNewsBean item = (InfoStreamNewsBean) list.get(i);
							if (item.isAd()) {
								synchronized (adList) {
									adList.add(item);
								}
							} else {
								deputyList.add(item);
							}
						}
					}

					DebugLogUtil.consoleLog("[混排]副频道[请求完成][%d]", CommonUtils.getListSize(list));

					synchronized (reqStatus) {
						reqStatus[1] = true;
						if (reqStatus[0]) {
							handleGetBaseNews(refreshType, 8, reqMainNum, reqDeputyNum, mainList, deputyList, adList, runnable);
							return;
						}
					}
				}

			});
		} else {
			// When the deputy cache suffices, the merge runs right away if main is already done.
			// If both caches suffice, it runs synchronously here with empty new lists.
			synchronized (reqStatus) {
				reqStatus[1] = true;
				if (reqStatus[0]) {
					handleGetBaseNews(refreshType, 8, reqMainNum, reqDeputyNum, mainList, deputyList, adList, runnable);
					return;
				}
			}
		}
	}
}
