/*
 * Builds one page of mixed news by blending items from two Baidu content channels, one
 * image-and-text and one video, in a ratio drawn from recorded user behaviour. getBaseNews splits
 * eight slots between a main and a deputy channel, asks BaiduNativeLoader for more items only
 * where a per-channel cache is short, and waits for both sides before calling handleGetBaseNews.
 * That method merges the fresh items into the three caches this class owns. It then either
 * assembles the page from the caches, adding JjApiMixedHelper items and cached ads, or, when the
 * larger side is still short, queries the multi-channel's other data sources on a worker thread.
 * Results reach the caller only through the FnRunnable passed to getBaseNews.
 */
package com.zalriren.android.todayNews.newscard.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.zalriren.android.todayNews.InfoStreamManager;
import com.zalriren.android.todayNews.SmartInfoStream;
import com.zalriren.android.todayNews.baiducpu.BaiduNativeLoader;
import com.zalriren.android.todayNews.baiducpu.CpuChannel;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.common.util.CommonUtils;
import com.zalriren.android.todayNews.entity.ChannelBean;
import com.zalriren.android.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.android.todayNews.entity.MultiChannel;
import com.zalriren.android.todayNews.entity.NewsCardItem;
import com.zalriren.android.todayNews.newscard.FnRunnable;
import com.zalriren.android.todayNews.newscard.model.Result;
import com.zalriren.android.todayNews.stats.BehaviorAnalysisManager;

import java.util.ArrayList;
import java.util.List;

public class BaiduMixedHelper {

    static final String TAG = "BaiduMixedHelper";
    /**
     * Main-channel items not yet shown; handleGetBaseNews appends new ones and consumes from the
     * front, so leftovers carry over to the next page.
     */
    private List<NewsCardItem> mMainNewsList = new ArrayList<NewsCardItem>();
    /**
     * Carry-over cache for the deputy channel, used the same way as the main cache.
     */
    private List<NewsCardItem> mDeputyNewsList = new ArrayList<NewsCardItem>();
    /**
     * Ad cards split off from either channel's response; they are inserted into later pages and
     * removed from here once placed.
     */
    private List<NewsCardItem> mAdList = new ArrayList<NewsCardItem>();
    private MultiChannel multiChannel;
    private Context mContext;
    private String mPosId;
    private DataSourcePortContext mSourceApi;
    private ChannelBean mMainChannel;
    private ChannelBean mDeputyChannel;
    /**
     * Bound to the main looper so a result fetched on a worker thread is delivered on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private JjApiMixedHelper mJjApiMixedHelper;

    public BaiduMixedHelper(Context applicationContext, MultiChannel multiChannel, String posId, DataSourcePortContext sourceApi, JjApiMixedHelper jjApiMixedHelper) {
        this.mContext = applicationContext;
        this.mPosId = posId;
        mSourceApi = sourceApi;

        this.mJjApiMixedHelper = jjApiMixedHelper;
        this.multiChannel = multiChannel;

        // Read once here to fix which bean plays main and which deputy: type 1 makes
        // image-and-text the main channel, any other value makes video the main one.
        int mainContentType = SmartInfoStream.getInstance().getSmartInfoConfig().getMainContentType();
        //图文频道
        ChannelBean imgChannelBean = new ChannelBean();
        imgChannelBean.setId(multiChannel.getId());
        imgChannelBean.setName(multiChannel.getName());
        // Both beans share the multi-channel's id, name and position; only the SDK channel id
        // differs, and getBaseNews rewrites it before each request.
        imgChannelBean.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_IMAGE.getValue()));
        imgChannelBean.setAccessCp(34);
        imgChannelBean.setPositionId(posId);
        imgChannelBean.setAccessType(1);
        imgChannelBean.setBaiduMixed(1);
        //视频频道
        ChannelBean videoChannelBean = new ChannelBean();
        videoChannelBean.setId(multiChannel.getId());
        videoChannelBean.setName(multiChannel.getName());
        videoChannelBean.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_VIDEO.getValue()));
        videoChannelBean.setAccessCp(34);
        videoChannelBean.setPositionId(posId);
        videoChannelBean.setAccessType(1);
        videoChannelBean.setBaiduMixed(1);

        if (mainContentType == 1) {
            //主频道为图文
            mMainChannel = imgChannelBean;
            mDeputyChannel = videoChannelBean;

        } else {
            //主频道为视频
            mMainChannel = videoChannelBean;
            mDeputyChannel = imgChannelBean;

        }
    }

    /**
     * 请求混排新闻数据
     *
     * @param refreshType
     * @param requestNum
     * @param runnable
     */
    public void getBaseNews(final String refreshType, final int requestNum, final FnRunnable<InfoStreamResult> runnable) {
        DebugLogUtil.consoleLog("\n\n------------分割线-----------\n\n");
        DebugLogUtil.consoleLog("[混排]开始请求内容...");
        // Weight is the main channel's share of the page, clamped to 0.20..0.90 so neither channel
        // can take the whole page.
        float weight_min = 0.20f;
        float weight_max = 0.9f;
        int mainContentType = SmartInfoStream.getInstance().getSmartInfoConfig().getMainContentType();
        //根据用户行为记录，自动调整主副频道内容权重
        float local_weight = BehaviorAnalysisManager.getInstance().getWight(multiChannel.getName(), multiChannel.getBaiduMixedDefRate(),
                mainContentType, CommonUtils.parseFloat(multiChannel.getBaiduMixedWeight(), 2.0f));
        float weight = Math.min(1.0f, Math.max(Math.min(Math.max(local_weight, weight_min), weight_max), 0.0f));//权重：0~1
        // Read only for the log line below; the mixing itself always works on eight slots.
        int pageSize = InfoStreamManager.getInstance().getConfigResponse().getData().getRefreshNumber();

        float weightHalf = weight >= 0.5f ? 8 * weight : 8 * weight;
        // Eight slots are split by weight, rounding down at 0.5 and above and up below it, which
        // keeps the main count between 2 and 7. Example: weight 0.9 gives 7.2, floored to 7 main
        // and 1 deputy; weight 0.3 gives 2.4, rounded up to 3 main and 5 deputy.
        int finalMainNum = (int) (weight >= 0.5f ? Math.floor(weightHalf) : Math.ceil(weightHalf));
        final int finalDeputyNum = 8 - finalMainNum;

        int lenMain = CommonUtils.getListSize(mMainNewsList);
        int lenDeputy = CommonUtils.getListSize(mDeputyNewsList);
        int lenAd = CommonUtils.getListSize(mAdList);

        DebugLogUtil.consoleLog("[混排]主[%d]:副[%d]=%.2f", finalMainNum, finalDeputyNum, weight);
        DebugLogUtil.consoleLog("[混排]主\\副\\广告缓存数【%d, %d, %d】", lenMain, lenDeputy, lenAd);
        DebugLogUtil.d(TAG, "getBaseNews <START> reqMainNum[%d], lenMain[%d], reqDeputyNum[%d], lenDeputy[%d], lenAd[%d], pageSize[%d], weight[%.2f]",
                finalMainNum, lenMain, finalDeputyNum, lenDeputy, lenAd, pageSize, weight);

        //记录请求结果
        final ArrayList<NewsCardItem> adList = new ArrayList<>();
        final List<InfoStreamNewsBean> mainList = new ArrayList<>();
        final List<InfoStreamNewsBean> deputyList = new ArrayList<>();
        // Flag 0 marks the main side done and flag 1 the deputy side; a side whose cache already
        // covers its count is marked done at once without a request.
        final boolean[] reqStatus = new boolean[2];//2个请求，只有2个都请求才组合处理数据，给个全局变量来记录请求结果
        // Request main items only when the cache cannot cover the main count.
        if (lenMain < finalMainNum) {
            //请求主频道
            final int fMainNum = finalMainNum;
            final int fDeputyNum = finalDeputyNum;
            // A positive test channel id overrides the SDK channel; otherwise it is reset to the
            // channel matching the current main content type, undoing any earlier override.
            int sdkChannnelId = SmartInfoStream.getInstance().getTestBdMainChannelId();
            if (sdkChannnelId > 0) {
                mMainChannel.setSdkChannelId(String.valueOf(sdkChannnelId));//动态取测试频道ID
            } else {
                mMainChannel.setSdkChannelId(String.valueOf((mainContentType == 1 ? CpuChannel.CHANNEL_IMAGE : CpuChannel.CHANNEL_VIDEO).getValue()));//初始值
            }
            // The cast requires every returned item to be an InfoStreamNewsBean; ads go to the
            // shared ad list and the rest to the main list.
            BaiduNativeLoader.getInstance().getNative(mContext, mMainChannel, 3, 0, new FnRunnable<InfoStreamResult>() {
                @Override
                protected void call(@NonNull InfoStreamResult infoResult) {
                    List<NewsCardItem> listCpn = infoResult.getNewsList();
                    if (!CommonUtils.isEmpty(listCpn)) {
                        for (int i = 0; i < listCpn.size(); ++i) {
                            InfoStreamNewsBean infoCard = (InfoStreamNewsBean) listCpn.get(i);
                            if (infoCard.isAd()) {
                                adList.add(infoCard);
                            } else {
                                mainList.add(infoCard);
                            }
                        }
                    }
                    DebugLogUtil.consoleLog("[混排]主频道[请求完成][%d]", CommonUtils.getListSize(listCpn));

                    // The merge runs from here only if the deputy response arrived first.
                    reqStatus[0] = true;
                    if (reqStatus[1]) {
                        handleGetBaseNews(refreshType, 8, fMainNum, fDeputyNum, mainList, deputyList, adList, runnable);
                    }
                }
            });
        } else {
            reqStatus[0] = true;
            // The deputy side has not been started yet at this point, so the deputy branch below
            // is what triggers the merge.
            if (reqStatus[1]) {
                handleGetBaseNews(refreshType, 8, finalMainNum, finalDeputyNum, mainList, deputyList, adList, runnable);
            }
        }

        if (lenDeputy < finalDeputyNum) {
            //请求副频道
            final int fMainNum = finalMainNum;
            final int fDeputyNum = finalDeputyNum;
            // Same override rule as the main side, with the opposite default channel.
            int sdkChannnelId = SmartInfoStream.getInstance().getTestBdDeputyChannelId();
            if (sdkChannnelId > 0) {
                mDeputyChannel.setSdkChannelId(String.valueOf(sdkChannnelId));//动态取测试频道ID
            } else {
                mDeputyChannel.setSdkChannelId(String.valueOf((mainContentType == 1 ? CpuChannel.CHANNEL_VIDEO : CpuChannel.CHANNEL_IMAGE).getValue()));
            }
            BaiduNativeLoader.getInstance().getNative(mContext, mDeputyChannel, 3, 0, new FnRunnable<InfoStreamResult>() {
                @Override
                protected void call(@NonNull InfoStreamResult infoResult) {
                    List<NewsCardItem> listCpn = infoResult.getNewsList();
                    if (!CommonUtils.isEmpty(listCpn)) {
                        for (int i = 0; i < listCpn.size(); ++i) {
                            InfoStreamNewsBean infoCard = (InfoStreamNewsBean) listCpn.get(i);
                            if (infoCard.isAd()) {
                                adList.add(infoCard);
                            } else {
                                deputyList.add(infoCard);
                            }
                        }
                    }
                    DebugLogUtil.consoleLog("[混排]副频道[请求完成][%d]", CommonUtils.getListSize(listCpn));

                    reqStatus[1] = true;
                    if (reqStatus[0]) {
                        handleGetBaseNews(refreshType, 8, fMainNum, fDeputyNum, mainList, deputyList, adList, runnable);
                    }
                }
            });
        } else {
            // With the deputy cache already sufficient, this is where a pending main response or a
            // main side that needed no request meets the merge condition.
            reqStatus[1] = true;
            if (reqStatus[0]) {
                handleGetBaseNews(refreshType, 8, finalMainNum, finalDeputyNum, mainList, deputyList, adList, runnable);
            }
        }
    }

    /**
     * 处理合并新闻缓存
     * @param list 可能为null
     * @param reqMainNum
     * @param runnable
     */
    private synchronized void handleGetBaseNews(String refreshType, int requestNum, int reqMainNum, int reqDeputyNum,
                                                List<InfoStreamNewsBean> list, List<InfoStreamNewsBean> list2, ArrayList<NewsCardItem> adList,
                                                FnRunnable<InfoStreamResult> runnable) {
        DebugLogUtil.d(TAG, "handleGetBaseNews");

        DebugLogUtil.consoleLog("[混排]主频道->缓存内容数[%d]", CommonUtils.getListSize(mMainNewsList));
        DebugLogUtil.consoleLog("[混排]主频道->新增内容数[%d]", CommonUtils.getListSize(list));
        DebugLogUtil.consoleLog("[混排]副频道->缓存内容数[%d]", CommonUtils.getListSize(mDeputyNewsList));
        DebugLogUtil.consoleLog("[混排]副频道->新增内容数[%d]", CommonUtils.getListSize(list2));
        DebugLogUtil.consoleLog("[混排]自带广告->缓存内容数[%d]", CommonUtils.getListSize(mAdList));
        DebugLogUtil.consoleLog("[混排]自带广告->新增内容数[%d]", CommonUtils.getListSize(adList));

        // Fresh results join the caches before anything is taken, and consumption is from the
        // front, so older cached items are used first.
        CommonUtils.addAll(mMainNewsList, list);
        CommonUtils.addAll(mDeputyNewsList, list2);
        CommonUtils.addAll(mAdList, adList);

        //缓存内容不足页面长度
        List<NewsCardItem> alList = (reqMainNum >= reqDeputyNum) ? mMainNewsList : mDeputyNewsList;
        if ((CommonUtils.getListSize(alList)) < ((reqMainNum >= reqDeputyNum) ? reqMainNum : reqDeputyNum)) {
            //根据频道请求排重
            final List<ChannelBean> channelBeans = multiChannel.getNextDataSourceByWeight(true);
            if (CommonUtils.isEmpty(channelBeans)) {//没有可请求的频道
                InfoStreamResult infoRlt = new InfoStreamResult(Result.Exception, null);
                infoRlt.setChannel(mMainChannel);
                FnRunnable.invoke(runnable, infoRlt);
                return;
            } else {
                // getAllNews returns its result directly, so the sources are queried in turn on a
                // new thread; the loop stops at the first successful non-empty response and
                // otherwise keeps the last one, while cached main and deputy items stay for the
                // next call.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DebugLogUtil.d(TAG, "handleGetBaseNews get channels = " + multiChannel);
                        InfoStreamResult infoReqResult = null;
                        for (int i = 0; i < channelBeans.size(); i++) {
                            ChannelBean channelBean = channelBeans.get(i);
                            infoReqResult = mSourceApi.getAllNews(mContext, mPosId, channelBean, refreshType, 0, i == 0 ? 3 : 4);
                            DebugLogUtil.d(TAG, "handleGetBaseNews " + refreshType + " allNews " + infoReqResult);
                            // Each source tried is recorded with the multi-channel, whether or not
                            // it returned items.
                            multiChannel.recordChildChannelCount(mContext, channelBean);
                            boolean resultNothing = infoReqResult.getResult() != Result.Success || CommonUtils.isEmpty(infoReqResult.getNewsList());
                            DebugLogUtil.d(TAG, "handleGetBaseNews resultNothing:" + resultNothing);
                            if (!resultNothing) {
                                break;
                            }//如果有结果，则直接跳出循环，否则进行下一频道请求
                        }

                        final InfoStreamResult finalInfoReqResult = infoReqResult;
                        // On the main looper, cached ads are inserted into a successful result and
                        // removed from the cache once placed; a failed or empty result is passed
                        // on unchanged.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (finalInfoReqResult != null && !CommonUtils.isEmpty(finalInfoReqResult.getNewsList())
                                        && finalInfoReqResult.getResult() == Result.Success && finalInfoReqResult.getChannel() != null) {
                                    List<NewsCardItem> adCards = DataProcessHelper.addAdCardItems(finalInfoReqResult.getNewsList(), finalInfoReqResult.getChannel(), mAdList);
                                    CommonUtils.removeAll(mAdList, adCards);
                                    DebugLogUtil.d(TAG, "handleGetBaseNews 插完广告:%d", CommonUtils.getListSize(mAdList));
                                }
                                FnRunnable.invoke(runnable, finalInfoReqResult);
                            }
                        });
                    }
                }).start();
                return;
            }
        }

        ArrayList<NewsCardItem> mixedNewsList = new ArrayList<>();
        int mainContentType = SmartInfoStream.getInstance().getSmartInfoConfig().getMainContentType();

        // Counts are capped by what the caches hold, so a short smaller side yields fewer items
        // rather than an error.
        int fMainNum = Math.min(CommonUtils.getListSize(mMainNewsList), reqMainNum);
        int fDeputyNum = Math.min(CommonUtils.getListSize(mDeputyNewsList), reqDeputyNum);
        //主内容
        for (int i = 0; i < fMainNum; ++i) {
            // Removed from the front of the cache so an item appears on one page only; the
            // real-time flag is true when it came from this round's request rather than the cache.
            InfoStreamNewsBean cpuInfo = (InfoStreamNewsBean) mMainNewsList.remove(0);
            cpuInfo.setMixedType(((mainContentType == 1)
                    ? InfoStreamNewsBean.MIXED_TYPE_IMG_TXT : InfoStreamNewsBean.MIXED_TYPE_VIDEO));
            cpuInfo.setMixedRealTimeReq(CommonUtils.contains(list, cpuInfo));
            mixedNewsList.add(cpuInfo);
        }
        //次内容，随机插入
        for (int i = 0; i < fDeputyNum; ++i) {
            InfoStreamNewsBean cpuInfo = (InfoStreamNewsBean) mDeputyNewsList.remove(0);
            cpuInfo.setMixedType(((mainContentType == 1)
                    ? InfoStreamNewsBean.MIXED_TYPE_VIDEO : InfoStreamNewsBean.MIXED_TYPE_IMG_TXT));
            cpuInfo.setMixedRealTimeReq(CommonUtils.contains(list2, cpuInfo));
            // Each deputy item goes in at an index drawn by CommonUtils.random between 0 and the
            // current size minus one, so the two content types interleave.
            mixedNewsList.add(CommonUtils.random(0, mixedNewsList.size() - 1), cpuInfo);
        }

        //加锦鲤
        mJjApiMixedHelper.addJjApiNews(mixedNewsList);
        //插入广告
        List<NewsCardItem> adCards = DataProcessHelper.addAdCardItems(mixedNewsList, multiChannel.getFirstChannel(), mAdList);
        // Placed ads leave the cache; unplaced ones wait for a later page.
        CommonUtils.removeAll(mAdList, adCards);
        //组装成功
        InfoStreamResult infoRlt = new InfoStreamResult(Result.Success, mixedNewsList);
        // Tagged with the main channel bean, as the empty-source error result is.
        infoRlt.setChannel(mMainChannel);
        FnRunnable.invoke(runnable, infoRlt);
    }


}
