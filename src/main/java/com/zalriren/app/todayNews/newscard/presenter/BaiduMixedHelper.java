/*
 * Builds one mixed page of Baidu content by splitting eight slots between a main and a deputy
 * Baidu SDK feed by a behaviour weight. It keeps per-instance caches of articles and ads.
 * getBaseNews requests three items from each feed whose cache is short, and a shared two-flag
 * array makes handleGetBaseNews run once both sides are ready. handleGetBaseNews either drains the
 * caches into an interleaved page with JjApi items and cached ads, or, when the larger side is
 * still short, tries the channel's next data sources on a worker thread and reports that result on
 * the main thread. Unused items stay cached for later calls.
 */
package com.zalriren.app.todayNews.newscard.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.zalriren.app.todayNews.InfoStreamManager;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.baiducpu.BaiduNativeLoader;
import com.zalriren.app.todayNews.baiducpu.CpuChannel;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.ChannelBean;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.entity.NewsCardItem;
import com.zalriren.app.todayNews.network.InfoStreamListGetService;
import com.zalriren.app.todayNews.newscard.FnRunnable;
import com.zalriren.app.todayNews.newscard.model.Result;
import com.zalriren.app.todayNews.stats.BehaviorAnalysisManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度主频道与副频道信息流交叉混排
 *      1. 分别请求数据
 *      2. 混合在一起
 *      3. 插入广告（如果有的话）
 *      4. 未用完的数据保存下次使用
 */
public class BaiduMixedHelper {
    static final String TAG = "BaiduMixedHelper";
    /**
     * These caches live as long as the helper: handleGetBaseNews appends each round's fresh items
     * and takes used ones from the head, so leftovers carry over to later pages.
     */
    private List<NewsCardItem> mMainNewsList = new ArrayList<>();   //主频道缓存List
    private List<NewsCardItem> mDeputyNewsList = new ArrayList<>(); //副频道缓存List
    private List<NewsCardItem> mAdList = new ArrayList<>();         //广告缓存List
    /**
     * Bound to the main looper so fallback results computed on a worker thread reach the callback
     * on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private DataSourcePortContext mSourceApi;
    private JjApiMixedHelper mJjApiMixedHelper;
    private String mPosId;
    /**
     * Both channel beans are mutable and have their SDK channel id rewritten before every request
     * in getBaseNews.
     */
    private ChannelBean mMainChannel;   //主频道
    private ChannelBean mDeputyChannel; //副频道

    private Context mContext;
    private MultiChannel multiChannel;
    /**
     * Creates two SDK channel beans that share the multi-channel's id, name and position id and
     * differ only in SDK channel id, image versus video. A configured main content type of 1 makes
     * the image feed the main one; any other value makes the video feed the main one.
     */
    public BaiduMixedHelper(Context context, MultiChannel multiChannel, String posId, DataSourcePortContext sourceApi,
                            JjApiMixedHelper jjApiMixedHelper) {
        mContext = context;
        mPosId  = posId;
        mSourceApi = sourceApi;
        mJjApiMixedHelper = jjApiMixedHelper;

        this.multiChannel = multiChannel;
        int mainContentType = SmartInfoStream.getInstance().getSmartInfoConfig().getMainContentType(); // 配置的主内容类型
        ChannelBean channelBean1 = new ChannelBean();
        channelBean1.setId(multiChannel.getId());
        channelBean1.setName(multiChannel.getName());
        channelBean1.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_IMAGE.getValue()));
        channelBean1.setAccessCp(34);
        channelBean1.setPositionId(posId);
        channelBean1.setAccessType(MultiChannel.ACCESS_TYPE_SDK);
        channelBean1.setBaiduMixed(1);

        ChannelBean channelBean2 = new ChannelBean();
        channelBean2.setId(multiChannel.getId());
        channelBean2.setName(multiChannel.getName());
        channelBean2.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_VIDEO.getValue()));
        channelBean2.setAccessCp(34);
        channelBean2.setPositionId(posId);
        channelBean2.setAccessType(MultiChannel.ACCESS_TYPE_SDK);
        channelBean2.setBaiduMixed(1);

        if (mainContentType == 1) {
            mMainChannel = channelBean1;
            mDeputyChannel = channelBean2;
        } else {
            mMainChannel = channelBean2;
            mDeputyChannel = channelBean1;
        }
    }

    /**
     * 请求百度主、副频道基础数据并混排。
     * @param type 刷新类型
     * @param pageSize 页大小（未使用）
     * @param runnable 结果回调
     */
    public void getBaseNews(String type, int pageSize, FnRunnable<InfoStreamResult> runnable) {
        DebugLogUtil.consoleLog("\n\n------------分割线-----------\n\n");
        DebugLogUtil.consoleLog("[混排]开始请求内容...");
        int newsNum = 8; // 每次混排的内容条数
        int mainContentType = SmartInfoStream.getInstance().getSmartInfoConfig().getMainContentType();
        // The behaviour weight, with the configured weight defaulting to 2.0 when unparsable, ends
        // up clamped to the range 0.2 to 0.9.
        float mixedWeight = Math.min(1, Math.max(Math.min(Math.max(BehaviorAnalysisManager.getInstance()
                .getWight(multiChannel.getName(), multiChannel.getBaiduMixedDefRate(), mainContentType,
                        CommonUtils.parseFloat(multiChannel.getBaiduMixedWeight(), 2.0f)), 0.2f), 0.9f), 0.0f));

        // Read only for the debug log below.
        int pageSize1 = InfoStreamManager.getInstance().getConfigResponse().getData().getRefreshNumber(); // 配置的刷新条数
        // Weights of 0.5 or more round down and smaller ones round up, so main gets 2 to 7 of the
        // 8 slots. Example: 0.6 gives floor(4.8)=4 main and 4 deputy, 0.3 gives ceil(2.4)=3 main
        // and 5 deputy, and 0.9 gives 7 and 1.
        int mainReqNum = (int)(mixedWeight >= 0.5f ? Math.floor(newsNum * mixedWeight) : Math.ceil(newsNum * mixedWeight));
        int deputyReqNum = newsNum - mainReqNum;

        int lenMain = CommonUtils.getListSize(mMainNewsList);
        int lenDeputy = CommonUtils.getListSize(mDeputyNewsList);
        int lenAd = CommonUtils.getListSize(mAdList);

        DebugLogUtil.consoleLog("[混排]主[%d]:副[%d]=%.2f", mainReqNum, deputyReqNum, mixedWeight);
        DebugLogUtil.consoleLog("[混排]主\\副\\广告缓存数【%d, %d, %d】", lenMain, lenDeputy, lenAd);
        DebugLogUtil.d(TAG, "getBaseNews <START> reqMainNum[%d], lenMain[%d], reqDeputyNum[%d], lenDeputy[%d], " +
                "lenAd[%d], pageSize[%d], weight[%.2f]",
                mainReqNum, lenMain, deputyReqNum, lenDeputy, lenAd, pageSize1, mixedWeight);

        //若列表中已经有足够数量的数据，则直接采用
        final ArrayList<NewsCardItem> adList = new ArrayList<>();
        final List<InfoStreamNewsBean> mainList = new ArrayList<>();
        final List<InfoStreamNewsBean> deputyList = new ArrayList<>();
        // Shared by both async callbacks and the cache checks below. Whichever side finishes
        // second sees the other flag already set and triggers handleGetBaseNews, so mixing waits
        // for both feeds.
        final boolean[] reqStatus = new boolean[]{false, false}; //0位主频道状态，1位副频道状态，true为请求返回
        // Each short feed is asked for three items regardless of its share; any shortfall is
        // handled by the fallback in handleGetBaseNews.
        int reqNum = 3; //请求3条
        // A sufficient main cache marks the side ready without a request. The deputy flag is still
        // false at this point, so the hand-off happens in the deputy block below.
        if (lenMain >= mainReqNum) { //主条目足够，不需要再获取结果
            reqStatus[0] = true;
            if (reqStatus[1]) { //副条目也足够
                handleGetBaseNews(type, newsNum, mainReqNum, deputyReqNum, mainList, deputyList, adList, runnable);
            }
        } else {
            // A positive test override replaces the SDK channel id. Otherwise the id is reset from
            // the configured type, which also clears an override left on this mutable bean by an
            // earlier call.
            int bdMainType = SmartInfoStream.getInstance().getTestBdMainChannelId();
            if (bdMainType > 0) {
                mMainChannel.setSdkChannelId(String.valueOf(bdMainType));
            } else {
                mMainChannel.setSdkChannelId(String.valueOf(mainContentType == 1
                        ? CpuChannel.CHANNEL_IMAGE.getValue() : CpuChannel.CHANNEL_VIDEO.getValue()));
            }
            BaiduNativeLoader.getInstance().getNative(mContext, mMainChannel, reqNum, 0, new FnRunnable<InfoStreamResult>() {
                @Override
                protected void call(@NonNull InfoStreamResult result) {
                    // Ads from either feed go into the shared adList and everything else into this
                    // side's fresh list. An empty list still marks the side as done.
                    List<? extends NewsCardItem> newsList = result.getNewsList();
                    if (!CommonUtils.isEmpty(newsList)) {
                        for (int i = 0; i < newsList.size(); i++) {
                            InfoStreamNewsBean news = (InfoStreamNewsBean)newsList.get(i);
                            if (news.isAd()) {
                                adList.add(news);
                            } else {
                                mainList.add(news);
                            }
                        }
                    }

                    DebugLogUtil.consoleLog("[混排]主频道[请求完成][%d]", CommonUtils.getListSize(newsList));
                    reqStatus[0] = true;
                    if (reqStatus[1]) {
                        handleGetBaseNews(type, newsNum, mainReqNum, deputyReqNum, mainList, deputyList, adList, runnable);
                    }
                }
            });
        }

        // Mirrors the main side. If both caches already suffice, handleGetBaseNews is called here
        // synchronously with empty fresh lists.
        if (lenDeputy >= deputyReqNum) {
            reqStatus[1] = true;
            if (reqStatus[0]) {
                handleGetBaseNews(type, newsNum, mainReqNum, deputyReqNum, mainList, deputyList, adList, runnable);
            }
        } else {
            int bdDeputyType = SmartInfoStream.getInstance().getTestBdDeputyChannelId();
            if (bdDeputyType > 0) {
                mDeputyChannel.setSdkChannelId(String.valueOf(bdDeputyType));
            } else {
                mDeputyChannel.setSdkChannelId(String.valueOf(mainContentType == 1
                        ? CpuChannel.CHANNEL_VIDEO.getValue() : CpuChannel.CHANNEL_IMAGE.getValue()));
            }
            BaiduNativeLoader.getInstance().getNative(mContext, mDeputyChannel, reqNum, 0, new FnRunnable<InfoStreamResult>() {
                @Override
                protected void call(@NonNull InfoStreamResult result) {
                    List<? extends NewsCardItem> newsList = result.getNewsList();
                    if (!CommonUtils.isEmpty(newsList)) {
                        for (int i = 0; i < newsList.size(); i++) {
                            InfoStreamNewsBean news = (InfoStreamNewsBean)newsList.get(i);
                            if (news.isAd()) {
                                adList.add(news);
                            } else {
                                deputyList.add(news);
                            }
                        }
                    }

                    DebugLogUtil.consoleLog("[混排]副频道[请求完成][%d]", CommonUtils.getListSize(newsList));
                    reqStatus[1] = true;
                    if (reqStatus[0]) {
                        handleGetBaseNews(type, newsNum, mainReqNum, deputyReqNum, mainList, deputyList, adList, runnable);
                    }
                }
            });
        }
    }

    //处理基础数据
    private synchronized void handleGetBaseNews(String type, int reqNum, int mainReqNum, int deputyReqNum,
                                                List<InfoStreamNewsBean> mixedMainList, List<InfoStreamNewsBean> mixedDeputyList,
                                                ArrayList<NewsCardItem> adList, FnRunnable<InfoStreamResult> runnable) {
        // Merges fresh items into the caches, then either builds the page or falls back.
        // Synchronized so that concurrent calls on this helper do not interleave cache updates.
        DebugLogUtil.d(TAG, "handleGetBaseNews");
        DebugLogUtil.consoleLog("[混排]主频道->缓存内容数[%d]", CommonUtils.getListSize(mMainNewsList));
        DebugLogUtil.consoleLog("[混排]主频道->新增内容数[%d]", CommonUtils.getListSize(mixedMainList));
        DebugLogUtil.consoleLog("[混排]副频道->缓存内容数[%d]", CommonUtils.getListSize(mDeputyNewsList));
        DebugLogUtil.consoleLog("[混排]副频道->新增内容数[%d]", CommonUtils.getListSize(mixedDeputyList));
        DebugLogUtil.consoleLog("[混排]自带广告->缓存内容数[%d]", CommonUtils.getListSize(mAdList));
        DebugLogUtil.consoleLog("[混排]自带广告->新增内容数[%d]", CommonUtils.getListSize(adList));

        //将数据放置到缓存中
        CommonUtils.addAll(mMainNewsList, mixedMainList);
        CommonUtils.addAll(mDeputyNewsList, mixedDeputyList);
        CommonUtils.addAll(mAdList, adList);

        //主频道和副频道的主要内容数量是否足够
        List<NewsCardItem> contentList;
        int curReq = 0;
        // Only the side with the larger share is checked, with main chosen on a tie; the smaller
        // side may give fewer items than its share. Example: a 4/4 split checks main, so 5 cached
        // main and 2 deputy yield 4 main plus 2 deputy, leaving 1 main cached.
        if (mainReqNum >= deputyReqNum) {
            contentList = mMainNewsList;
            curReq = mainReqNum;
        } else {
            contentList = mDeputyNewsList;
            curReq = deputyReqNum;
        }

        int listSize = CommonUtils.getListSize(contentList);
        if (listSize < curReq) { //主或副频道数据不够，继续拉取基础数据
            // 获取下一级渠道
            List<ChannelBean> channelBeans = multiChannel.getNextDataSourceByWeight(true);
            if (CommonUtils.isEmpty(channelBeans)) {
                // 已经到最后一级渠道
                InfoStreamResult bdReqResult =  new InfoStreamResult(Result.Exception, null);
                bdReqResult.setChannel(mMainChannel);
                FnRunnable.invoke(runnable, bdReqResult);
                return;
            }

            //请求下一级频道内容
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DebugLogUtil.d(TAG, "handleGetBaseNews get channels = " + multiChannel);
                    InfoStreamResult result = null;
                    // Tries each fallback source in turn, passing 3 for the first and 4 for the
                    // rest as the last argument, and records every attempt. It stops at the first
                    // successful non-empty result; otherwise the last source's result is reported.
                    for (int i = 0; i < channelBeans.size(); i++) {
                        ChannelBean nextChannel = channelBeans.get(i);
                        result = mSourceApi.getAllNews(mContext, mPosId, nextChannel, type, InfoStreamListGetService.SCENE_DEFAULT, i == 0 ? 3 : 4);
                        DebugLogUtil.d(TAG, "handleGetBaseNews " + type + " allNews " + result);
                        multiChannel.recordChildChannelCount(mContext, nextChannel);
                        //判断下游数据是否获取到
                        boolean resultNothing = (result.getResult() != Result.Success || CommonUtils.isEmpty(result.getNewsList()));
                        DebugLogUtil.d(TAG, "handleGetBaseNews resultNothing:" + resultNothing);
                        if (!resultNothing) {
                            break;
                        }
                    }
                    final InfoStreamResult infoReqResult = result;
                    // On the main thread, a successful non-empty result with a channel gets cached
                    // ads inserted, and those ads leave the cache. The result is passed to the
                    // callback whether or not it succeeded.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (infoReqResult != null) {
                                if (!CommonUtils.isEmpty(infoReqResult.getNewsList()) &&
                                        infoReqResult.getResult() == Result.Success && infoReqResult.getChannel() != null) { //有数据
                                    //将数据插入广告
                                    List<NewsCardItem> insertAdList = DataProcessHelper.addAdCardItems(infoReqResult.getNewsList(),
                                            infoReqResult.getChannel(), mAdList);
                                    CommonUtils.removeAll(mAdList, insertAdList);
                                    DebugLogUtil.d(TAG, "handleGetBaseNews 插完广告:%d", CommonUtils.getListSize(mAdList));
                                }
                            }

                            FnRunnable.invoke(runnable, infoReqResult);
                        }
                    });
                }
            }).start();
            return;
        } else { //获取数据
            List<NewsCardItem> datas = new ArrayList<>();
            int channelBaiduType = SmartInfoStream.getInstance().getSmartInfoConfig().getMainContentType();
            // The larger side passed the check above, so it contributes exactly its share; the
            // other side gives at most its share.
            int lenMain = Math.min(CommonUtils.getListSize(mMainNewsList), mainReqNum);
            int lenDeputy = Math.min(CommonUtils.getListSize(mDeputyNewsList), deputyReqNum);
            //交叉混排，副频道内容随机插入
            for (int j = 0; j < lenMain; j++) {
                // Taking from the head uses the oldest cached items first and keeps the main items
                // in order.
                InfoStreamNewsBean mainNews = (InfoStreamNewsBean) mMainNewsList.remove(0);
                // Main items get the configured content's mixed type, image-text for 1 and video
                // otherwise, while deputy items get the opposite. The real-time flag marks items
                // fetched in this round rather than carried over from the cache.
                mainNews.setMixedType(channelBaiduType == 1
                        ? InfoStreamNewsBean.MIXED_TYPE_IMG_TXT
                        : InfoStreamNewsBean.MIXED_TYPE_VIDEO);
                mainNews.setMixedRealTimeReq(CommonUtils.contains(mixedMainList, mainNews));

                datas.add(mainNews);
            }

            for (int j = 0; j < lenDeputy; j++) {
                InfoStreamNewsBean deputyNews = (InfoStreamNewsBean) mDeputyNewsList.remove(0);
                deputyNews.setMixedType(channelBaiduType == 1
                        ? InfoStreamNewsBean.MIXED_TYPE_VIDEO
                        : InfoStreamNewsBean.MIXED_TYPE_IMG_TXT);
                deputyNews.setMixedRealTimeReq(CommonUtils.contains(mixedDeputyList, deputyNews));

                // Each deputy item goes in at a random index within the page built so far,
                // scattering deputy items among the main ones.
                datas.add(CommonUtils.random(0, datas.size()-1), deputyNews);
            }

            mJjApiMixedHelper.addJjApiNews(datas);

            //插入广告
            List<NewsCardItem> insertAdList = DataProcessHelper.addAdCardItems(datas, multiChannel.getFirstChannel(), mAdList);
            CommonUtils.removeAll(mAdList, insertAdList);
            InfoStreamResult channelResult = new InfoStreamResult(Result.Success, datas);
            channelResult.setChannel(mMainChannel);
            FnRunnable.invoke(runnable, channelResult);
        }
    }
}
