/*
 * Builds each page of a mixed feed from two Baidu content channels, one image-text and one video,
 * by caching what each channel returns and handing out a weighted share of both. getBaseNews works
 * out how many of eight slots go to the main and deputy channels, tops up a short cache with a
 * native request, and joins the two requests through a pair of flags before calling
 * handleGetBaseNews. That method either serves the slots from the caches or, when the side with
 * the larger share cannot be met, falls back to the parent's data sources on a worker thread and
 * answers on the main thread. Ad items from every response are held in one shared cache and
 * inserted into results.
 */
package com.zz.app.todayNews.newscard.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.zz.app.todayNews.InfoStreamManager;
import com.zz.app.todayNews.SmartInfoStream;
import com.zz.app.todayNews.baiducpu.BaiduNativeLoader;
import com.zz.app.todayNews.baiducpu.CpuChannel;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.ChannelBean;
import com.zz.app.todayNews.entity.InfoStreamNewsBean;
import com.zz.app.todayNews.entity.MultiChannel;
import com.zz.app.todayNews.entity.NewsCardItem;
import com.zz.app.todayNews.newscard.FnRunnable;
import com.zz.app.todayNews.newscard.model.Result;
import com.zz.app.todayNews.stats.BehaviorAnalysisManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度信息流混排逻辑
 * 每次请求的混排百分比有所变化
 */
public class BaiduMixedHelper {
    static final String TAG = "BaiduMixedHelper";

    /**
     * Parent channel: supplies the id and name copied into both sub-channels, the mixing weights,
     * the fallback data sources and the channel used for ad insertion.
     */
    private MultiChannel multiChannel;
    /**
     * Non-ad items from the main channel, kept across calls; handleGetBaseNews appends fresh items
     * at the end and hands them out from the front.
     */
    private List<NewsCardItem> mMainNewsList = new ArrayList<>();
    /**
     * Same cache for the deputy channel.
     */
    private List<NewsCardItem> mDeputyNewsList = new ArrayList<>();
    /**
     * Ad items split off from both channels' responses; entries are removed once placed into a
     * result, so unplaced ads carry over to the next request.
     */
    private List<NewsCardItem> mAdList = new ArrayList<>();
    private String mPosId;
    private Context mContext;
    private ChannelBean mMainChannel;
    private ChannelBean mDeputyChannel;
    private DataSourcePortContext mSourceApi;
    private JjApiMixedHelper mJjApiMixedHelper;
    /**
     * Bound to the main looper so the fallback result, fetched on a worker thread, reaches the
     * callback and touches mAdList on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Builds two sub-channel configs that differ only in SDK channel id (image or video), then
     * picks the main one from the main content type read at construction time: type 1 makes the
     * image channel main, any other value the video channel.
     */
    public BaiduMixedHelper(Context context, MultiChannel multiChannel, String posId,
                            DataSourcePortContext sourceApi, JjApiMixedHelper jjApiMixedHelper) {
        mContext = context;
        mPosId = posId;
        mSourceApi = sourceApi;
        mJjApiMixedHelper = jjApiMixedHelper;
        this.multiChannel = multiChannel;
        int mainContentType = SmartInfoStream.getInstance().getSmartInfoConfig().getMainContentType();
        // 初始化图文cpu channel config
        ChannelBean channelOfImage = new ChannelBean();
        channelOfImage.setId(multiChannel.getId());
        channelOfImage.setName(multiChannel.getName());
        channelOfImage.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_IMAGE.getValue()));
        channelOfImage.setAccessCp(34);
        channelOfImage.setPositionId(posId);
        channelOfImage.setAccessType(1);
        channelOfImage.setBaiduMixed(1);
        // 初始化视频cpu channel config
        ChannelBean channelOfVideo = new ChannelBean();
        channelOfVideo.setId(multiChannel.getId());
        channelOfVideo.setName(multiChannel.getName());
        channelOfVideo.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_VIDEO.getValue()));
        channelOfVideo.setAccessCp(34);
        channelOfVideo.setPositionId(posId);
        channelOfVideo.setAccessType(1);
        channelOfVideo.setBaiduMixed(1);
        // 根据主推类型配置做调整
        if (mainContentType == 1) {
            mMainChannel = channelOfImage;
            mDeputyChannel = channelOfVideo;
        } else {
            mMainChannel = channelOfVideo;
            mDeputyChannel = channelOfImage;
        }
    }

    /**
     * Merges a finished round's fresh items into the caches and answers runnable once. Only the
     * side with the larger requested count is checked against its cache; if that cache still falls
     * short, the page comes from the fallback sources instead, otherwise both caches are drained
     * into one mixed list.
     */
    private synchronized void handleGetBaseNews(final String refreshType, final int pageSize, int reqMainNum, int reqDeputyNum, List<InfoStreamNewsBean> newMainList, List<InfoStreamNewsBean> newDeputyList, ArrayList<NewsCardItem> newAdList, FnRunnable<InfoStreamResult> runnable) {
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
        List<NewsCardItem> list;
        int requestNum;
        // Main wins a tie. Example: main 5, deputy 3 checks the main cache against 5; main 3,
        // deputy 5 checks the deputy cache against 5.
        if (reqMainNum >= reqDeputyNum) {
            list = mMainNewsList;
            requestNum = reqMainNum;
        } else {
            list = mDeputyNewsList;
            requestNum = reqDeputyNum;
        }
        // The fresh items merged above stay cached for a later call; this path does not consume
        // them.
        if (CommonUtils.getListSize(list) < requestNum) {
            final List<ChannelBean> channelBeans = multiChannel.getNextDataSourceByWeight(true);
            // With no fallback source the caller gets an Exception result with no list, tagged
            // with the main channel.
            if (CommonUtils.isEmpty(channelBeans)) {
                InfoStreamResult infoStreamResult = new InfoStreamResult(Result.Exception, null);
                infoStreamResult.setChannel(mMainChannel);
                FnRunnable.invoke(runnable, infoStreamResult);
                return;
            }
            // 耗时操作，放到异步线程执行
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DebugLogUtil.d(TAG, "handleGetBaseNews get channels = " + multiChannel);
                    InfoStreamResult infoReqResult = null;
                    for (int i = 0; i < channelBeans.size(); i++) {
                        ChannelBean channelBean = channelBeans.get(i);
                        // Sources are tried in the returned order; the last argument is 3 for the
                        // first source and 4 for each later one.
                        infoReqResult = mSourceApi.getAllNews(mContext, mPosId, channelBean, refreshType, 0, (i == 0) ? 3 : 4);
                        DebugLogUtil.d(TAG, "handleGetBaseNews " + refreshType + " allNews " + infoReqResult);
                        multiChannel.recordChildChannelCount(mContext, channelBean);//记录各个子渠道的使用次数

                        // A non-Success result or an empty list counts as nothing and the loop
                        // moves on; after the last source, the final result is passed on whatever
                        // it holds.
                        boolean resultNothing = infoReqResult.getResult() != Result.Success
                                || CommonUtils.isEmpty(infoReqResult.getNewsList());
                        DebugLogUtil.d(TAG, "handleGetBaseNews resultNothing:" + resultNothing);
                        if (!resultNothing) {
                            break;
                        }
                    }
                    final InfoStreamResult infoReqResult2 = infoReqResult;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Ads are inserted only into a successful, non-empty result that names
                            // its channel; the ones reported as placed are dropped from the cache
                            // so they are not shown twice.
                            if (infoReqResult2 != null && !CommonUtils.isEmpty(infoReqResult2.getNewsList())
                                    && infoReqResult2.getResult() == Result.Success && infoReqResult2.getChannel() != null) {
                                List<NewsCardItem> successList = DataProcessHelper.addAdCardItems(infoReqResult2.getNewsList(), infoReqResult2.getChannel(), mAdList);
                                //移除已插广告
                                CommonUtils.removeAll(mAdList, successList);
                                DebugLogUtil.d(TAG, "handleGetBaseNews 插完广告:%d", CommonUtils.getListSize(mAdList));
                            }
                            FnRunnable.invoke(runnable, infoReqResult2);
                        }
                    });
                }
            }).start();
        } else {
            ArrayList<NewsCardItem> resultList = new ArrayList<>();
            // 先添加主推内容
            int mainContentType = SmartInfoStream.getInstance().getSmartInfoConfig().getMainContentType();
            // Caps each count at its cache size, so a short smaller side yields a shorter page:
            // main 5 with 6 cached and deputy 3 with 1 cached gives 6 items.
            reqMainNum = Math.min(CommonUtils.getListSize(mMainNewsList), reqMainNum);
            reqDeputyNum = Math.min(CommonUtils.getListSize(mDeputyNewsList), reqDeputyNum);
            for (int i = 0; i < reqMainNum; i++) {
                // Takes from the front, so the oldest cached items go out first.
                InfoStreamNewsBean bean = (InfoStreamNewsBean) mMainNewsList.remove(0);
                bean.setMixedType(mainContentType == 1 ? InfoStreamNewsBean.MIXED_TYPE_IMG_TXT : InfoStreamNewsBean.MIXED_TYPE_VIDEO);
                // Marks items that arrived in this round's request rather than from the earlier
                // cache.
                bean.setMixedRealTimeReq(CommonUtils.contains(newMainList, bean));
                resultList.add(bean);
            }
            // 随机插入副推内容
            for (int i = 0; i < reqDeputyNum; i++) {
                InfoStreamNewsBean bean = (InfoStreamNewsBean) mDeputyNewsList.remove(0);
                bean.setMixedType(mainContentType == 1 ? InfoStreamNewsBean.MIXED_TYPE_VIDEO : InfoStreamNewsBean.MIXED_TYPE_IMG_TXT);
                bean.setMixedRealTimeReq(CommonUtils.contains(newDeputyList, bean));
                // Each deputy item goes to a random index in the list built so far, mixing it
                // among the main items.
                resultList.add(CommonUtils.random(0, resultList.size() - 1), bean);
            }
            mJjApiMixedHelper.addJjApiNews(resultList);
            //插入广告
            List<NewsCardItem> successList = DataProcessHelper.addAdCardItems(resultList, multiChannel.getFirstChannel(), mAdList);
            CommonUtils.removeAll(mAdList, successList);
            InfoStreamResult result = new InfoStreamResult(Result.Success, resultList);
            result.setChannel(mMainChannel);
            FnRunnable.invoke(runnable, result);
        }
    }

    /**
     * Entry point for one page. Splits eight slots by a weight, starts a native request only for a
     * side whose cache holds fewer items than its share, and calls handleGetBaseNews when the
     * second side settles. Each response is split into ads and content, and ads from both sides go
     * into one shared list.
     */
    public void getBaseNews(final String refreshType, final int pageSize, final FnRunnable<InfoStreamResult> runnable) {
        DebugLogUtil.consoleLog("\n\n------------分割线-----------\n\n");
        DebugLogUtil.consoleLog("[混排]开始请求内容...");
        int mainContentType = SmartInfoStream.getInstance().getSmartInfoConfig().getMainContentType();// 后台配置主推类型
        final float defaultRate = BehaviorAnalysisManager.getInstance().getWight(multiChannel.getName(), multiChannel.getBaiduMixedDefRate(), mainContentType, CommonUtils.parseFloat(multiChannel.getBaiduMixedWeight(), 2.0f));
        // Effectively clamps the weight to 0.2 to 0.9; the outer bounds of 0 and 1 never bind
        // after that.
        float weight = Math.min(1.0f, Math.max(Math.min(Math.max(defaultRate, 0.2f), 0.9f), 0));
        // Read only for the log line below; the requested total is fixed at 8.
        final int itemCount = InfoStreamManager.getInstance().getConfigResponse().getData().getRefreshNumber();
        // 根据权重确认主副渠道请求内容数，共8条
        int reqMainNum = (int) ((weight >= 0.5f) ? Math.floor(weight * 8) : Math.ceil(weight * 8));
        int reqDeputyNum = 8 - reqMainNum;
        final int lenMain = CommonUtils.getListSize(mMainNewsList);
        final int lenDeputy = CommonUtils.getListSize(mDeputyNewsList);
        final int lenAd = CommonUtils.getListSize(mAdList);
        DebugLogUtil.consoleLog("[混排]主[%d]:副[%d]=%.2f", reqMainNum, reqDeputyNum, weight);
        DebugLogUtil.consoleLog("[混排]主\\副\\广告缓存数【%d, %d, %d】", lenMain, lenDeputy, lenAd);
        DebugLogUtil.d(TAG, "getBaseNews <START> reqMainNum[%d], lenMain[%d], reqDeputyNum[%d], lenDeputy[%d], lenAd[%d], pageSize[%d], weight[%.2f]",
                reqMainNum, lenMain, reqDeputyNum, lenDeputy, lenAd, itemCount, weight);
        // Completion flags for main and deputy; whichever side sets its flag second triggers the
        // merge. If both caches already suffice, the deputy branch below makes the call with empty
        // fresh lists.
        final boolean[] status = {false, false};
        // 从主频道获取内容
        final int reqMainNum2 = reqMainNum;
        final int reqDeputyNum2 = reqDeputyNum;
        final ArrayList<NewsCardItem> adList = new ArrayList<>();
        final List<InfoStreamNewsBean> mainList = new ArrayList<>();
        final List<InfoStreamNewsBean> deputyList = new ArrayList<>();
        if (lenMain < reqMainNum) {// 缓存数不足
            //修改主通道的渠道ID
            int mainChannelId = SmartInfoStream.getInstance().getTestBdMainChannelId();
            // A positive locally set test id overrides the default SDK channel id; otherwise the
            // id follows the main content type, re-read on every request.
            if (mainChannelId > 0) {//如果本地设置了主通道ID，先使用本地
                mMainChannel.setSdkChannelId(String.valueOf(mainChannelId));
            } else {
                mMainChannel.setSdkChannelId(String.valueOf((mainContentType == 1 ? CpuChannel.CHANNEL_IMAGE : CpuChannel.CHANNEL_VIDEO).getValue()));
            }
            BaiduNativeLoader.getInstance().getNative(mContext, mMainChannel, 3, 0, new FnRunnable<InfoStreamResult>() {
                @Override
                protected void call(@NonNull InfoStreamResult result) {
                    List<NewsCardItem> list = result.getNewsList();
                    if (!CommonUtils.isEmpty(list)) {
                        for (int i = 0; i < list.size(); i++) {
                            InfoStreamNewsBean item = (InfoStreamNewsBean) list.get(i);
                            // Ads go to the shared ad list whichever channel they came from; only
                            // content goes to this side's fresh list.
                            if (item.isAd()) {
                                adList.add(item);
                            } else {
                                mainList.add(item);
                            }
                        }
                    }
                    DebugLogUtil.consoleLog("[混排]主频道[请求完成][%d]", CommonUtils.getListSize(list));
                    status[0] = true;
                    if (status[1]) {
                        handleGetBaseNews(refreshType, 8, reqMainNum2, reqDeputyNum2, mainList, deputyList, adList, runnable);
                    }
                }
            });
        } else {
            // The cache already holds the main share, so this side counts as done without a
            // request.
            status[0] = true;
            if (status[1]) {
                handleGetBaseNews(refreshType, 8, reqMainNum2, reqDeputyNum2, mainList, deputyList, adList, runnable);
            }
        }
        // 从副频道获取内容
        if (lenDeputy < reqDeputyNum) {// 缓存数不足
            //修改副通道的渠道ID
            int deputyChannelId = SmartInfoStream.getInstance().getTestBdDeputyChannelId();
            // Same override rule as the main channel, with the opposite default type.
            if (deputyChannelId > 0) {//如果本地设置了副通道ID，先使用本地
                mDeputyChannel.setSdkChannelId(String.valueOf(deputyChannelId));
            } else {
                mDeputyChannel.setSdkChannelId(String.valueOf((mainContentType == 1 ? CpuChannel.CHANNEL_VIDEO : CpuChannel.CHANNEL_IMAGE).getValue()));
            }
            BaiduNativeLoader.getInstance().getNative(mContext, mDeputyChannel, 3, 0, new FnRunnable<InfoStreamResult>() {
                @Override
                protected void call(@NonNull InfoStreamResult result) {
                    List<NewsCardItem> list = result.getNewsList();
                    if (!CommonUtils.isEmpty(list)) {
                        for (int i = 0; i < list.size(); i++) {
                            InfoStreamNewsBean item = (InfoStreamNewsBean) list.get(i);
                            if (item.isAd()) {
                                adList.add(item);
                            } else {
                                deputyList.add(item);
                            }
                        }
                    }
                    DebugLogUtil.consoleLog("[混排]副频道[请求完成][%d]", CommonUtils.getListSize(list));
                    status[1] = true;
                    if (status[0]) {
                        handleGetBaseNews(refreshType, 8, reqMainNum2, reqDeputyNum2, mainList, deputyList, adList, runnable);
                    }
                }
            });
        } else {
            // Reached synchronously, so when the main side also needed no request, this call
            // performs the merge.
            status[1] = true;
            if (status[0]) {
                handleGetBaseNews(refreshType, 8, reqMainNum2, reqDeputyNum2, mainList, deputyList, adList, runnable);
            }
        }
    }

}
