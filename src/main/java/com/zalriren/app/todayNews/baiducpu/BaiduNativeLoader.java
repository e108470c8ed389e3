/*
 * Fetches pages of feed content through the mobads SDK's NativeCPUManager and hands them to an
 * FnRunnable as an InfoStreamResult. A single instance, created lazily through Holder, keeps a
 * per-channel page counter and a repeating on/off pattern that decides whether each page request
 * asks for ads. getNative reads the SDK ids and config, builds the request and loads it. Its
 * listener turns each returned IBasicCPUData into a filtered CpuNativeCardItem and reports
 * success; on error code 1 it retries until the budget runs out, and then it reports CpuError.
 */
package com.zalriren.app.todayNews.baiducpu;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.zalriren.app.todayNews.InfoStreamManager;
import com.zalriren.app.todayNews.InfoStreamPreferences;
import com.zalriren.app.todayNews.LocationManager;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.ChannelBean;
import com.zalriren.app.todayNews.entity.NewsCardItem;
import com.zalriren.app.todayNews.newscard.FnRunnable;
import com.zalriren.app.todayNews.newscard.model.Result;
import com.zalriren.app.todayNews.newscard.presenter.DataCheckHelper;
import com.zalriren.app.todayNews.newscard.presenter.InfoStreamResult;
import com.zalriren.app.todayNews.stats.InfoStreamStatisticsPolicy;
import com.zalriren.app.todayNews.stats.SmartInfoStatsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 请求百度内容联盟信息流数据，并通过回调返回
 */
public class BaiduNativeLoader {
    static String TAG = "BaiduNativeLoader";
    /**
     * Last page index requested for each SDK channel id; getPageIndex advances it on every
     * request, retries included.
     */
    private HashMap<Integer, Integer> mPageIndex = new HashMap<Integer , Integer >() ;
    /**
     * Cyclic pattern indexed by page index modulo its size, where true means the request asks for
     * ads. Only the constructor fills it, through initAdPercent.
     */
    private List<Boolean> mAdPercent = new ArrayList<Boolean>();

    public static BaiduNativeLoader getInstance(){
        return Holder.instance ;
    }

    /**
     * The ad pattern is built from the config present when getInstance is first called; later
     * config changes do not rebuild it.
     */
    private BaiduNativeLoader (){
        initAdPercent();
    }

    /**
     * Returns the next page for the channel, starting at 1. A missing entry counts as 0, so the
     * first call stores and returns 1, the next call 2.
     */
    private int getPageIndex( int channelId ){
        int pageIdx = CommonUtils.getInt(mPageIndex.get(channelId) , 0) + 1 ;
        mPageIndex.put( channelId , pageIdx );
        return pageIdx ;
    }

    /**
     * Audit mode and a percentage of 0 each give a single false, so no request asks for ads.
     * Values 1 to 99 build a cycle. Anything else, such as 100 or more or a negative value, gives
     * a single true.
     */
    private void initAdPercent() {
        if (InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode()) {
            mAdPercent.add(false);   //审核模式不请求百度广告
            DebugLogUtil.d(TAG, "initAdPercent 是审核模式");
        } else {
            int percent = InfoStreamManager.getInstance().getConfigResponse().getData().getBdAdPercentage(); //百度广告占比
            if (percent == 0) {
                mAdPercent.add(false);   //百分比是0是不请求百度广告
                DebugLogUtil.d(TAG, "initAdPercent 不带百度广告 " + mAdPercent);
            } else if (percent > 0 && percent < 100) {  //为了计算百度广告出现的频率，百分比是1-99计算公约数
                // With a divisor g, len = 100/g and num = percent/g keep num/len equal to
                // percent/100. For percent 30 and g 10 that gives 10 slots, 3 of them true, at the
                // positions in the set returned by CommonUtils.random.
                int gy = CommonUtils.gy(100, percent);  //公约数
                int len = 100 / gy; //周期长度
                int num = percent / gy; //每个周期内请求百度广告的次数
                DebugLogUtil.d(TAG,"initAdPercent 公约数：" + gy + ", start:0, end:" + len + ", num:" + num);
                Set<Integer> random = CommonUtils.random(0, len, num);
                for (int i = 0; i < len; i++) {
                    mAdPercent.add(random.contains(i));
                }
                DebugLogUtil.d(TAG, "initAdPercent 是否请求百度广告：" + mAdPercent);
            } else {
                mAdPercent.add(true);   //其余情况全部请求百度广告
                DebugLogUtil.d(TAG, "initAdPercent 带百度广告 " + mAdPercent);
            }
        }
    }

    /**
     * 发起广告加载，完成后通过回调返回广告数据
     * @param repeatCount  错误码为1时的重试次数，不需要重试时传0
     */
    public void  getNative( final Context appCtx , final ChannelBean channel , final int layoutStyle , final int repeatCount , final FnRunnable<InfoStreamResult> runnable ){
        getNative( appCtx , channel , layoutStyle , repeatCount , runnable , false );
    }

    /**
     * isRetry marks calls made by the error handler, so the first-load budget of 5 applies only to
     * fresh calls.
     */
    private void  getNative( final Context appCtx , final ChannelBean channel , final int layoutStyle , final int repeatCount , final FnRunnable<InfoStreamResult> runnable , final boolean isRetry ){
        final String appSid =  CpuManager.getInstance().getBdCpuAppSid();
        String bdSubChannelId = CpuManager.getInstance().getBdSubChannelId();
        // The channel's SDK id is parsed, with the recommend channel's value passed as the
        // fallback.
        final int channelId = CommonUtils.parseInt( channel.getSdkChannelId() , CpuChannel.CHANNEL_RECOMMEND.getValue() );
        boolean audit = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
        int pageSize = InfoStreamManager.getInstance().getConfigResponse().getData().getRefreshNumber();
        // "cpu_first_load" stays true until a load succeeds; while true, a new request's retry
        // budget is 5 regardless of repeatCount.
        boolean isFirstLoad = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).getBooleanPreferences("cpu_first_load" , true);
        // Held in a final array so the anonymous listener can read it.
        final int[] composeCount = {repeatCount};
        if(isFirstLoad && !isRetry){
            composeCount[0] = 5 ;
        }
        // Elapsed-realtime stamp used as a request id that pairs the START and END log lines.
        final long reqTime = SystemClock.elapsedRealtime();
        int pageIndex = getPageIndex(channelId);
        boolean isAdRequest = true ;

        if (mAdPercent.size() > 0) {
            // Page indexes start at 1, so the first request uses slot 1; with a 10-slot cycle,
            // page 11 uses slot 1 again.
            isAdRequest = mAdPercent.get(pageIndex % mAdPercent.size());
        }

        DebugLogUtil.d(TAG , "getNative <START> reqId[%d] appSid[%s], subChannelId[%s], bdChannelId[%d], isAuditMode[%s], pageSize[%d], isFirstLoad[%s], repeatCount[%d], pageIndex[%d], includeBaiduAd[%s]" ,
                            reqTime, appSid , bdSubChannelId , channelId , audit , pageSize , isFirstLoad , repeatCount, pageIndex , isAdRequest);

        // A new manager and listener are created on every call, retries included.
        NativeCPUManager cpuManager = new NativeCPUManager(appCtx, appSid, new CPUAdListenerImpl() {

            @Override
            public void onAdError(String errorMsg, int errorCode) {
                DebugLogUtil.d(TAG , "getNative <END> reqId[%d] 请求失败! errorCode[%d], msg[%s]" , reqTime ,  errorCode , errorMsg );
                SmartInfoStatsUtils.smart_info_request_1(channel , 0, 0, "failure_" + errorCode);

                // Each retry passes the remaining budget minus one and requests the next page
                // index. With a budget of 5, a persistent error code 1 gives five retries before
                // CpuError is delivered with a null list; any other code fails at once.
                if (errorCode==1 && composeCount[0] >0 ){
                    getNative(appCtx, channel , layoutStyle , composeCount[0] -1 , runnable , true );
                }
                else{
                    InfoStreamResult result = new InfoStreamResult(Result.CpuError, null) ;
                    FnRunnable.invoke(runnable, result);
                }
            }

            @Override
            public void onAdLoaded(List<IBasicCPUData> adList) {

                int adcnt = CommonUtils.getListSize(adList) ;
                DebugLogUtil.d(TAG , "getNative <END> reqId[%d], 返回数据个数[%d]" , reqTime , adcnt );

                // The reported count is the raw SDK count, taken before filtering.
                SmartInfoStatsUtils.smart_info_request_1(channel, adcnt, 0, "success");

                ArrayList<NewsCardItem> infoStreamList = new ArrayList<>() ;

                for( int i=0 ; i<adcnt ; i++ ){
                    CpuNativeCardItem nrAd = CpuNativeDataLoader.transformIBasicCPUData(adList.get(i), channel.getId(), channelId, channel.getPositionId(), layoutStyle);
                    DebugLogUtil.d(TAG , "getNative <END> reqId[%d] %s" , reqTime ,nrAd );

                    // 仅视频频道及审核模式下只保留视频（仅视频频道另保留广告）
                    if(!channel.isOnlyVideo() || nrAd.isAd() || nrAd.getDisplay() == 1003) {
                        if (!audit || !SmartInfoStream.isOnlyVideoWhenAuditMode() || nrAd.getDisplay() == 1003) {
                            // 过滤敏感词，命中时上报统计
                            String ret = DataCheckHelper.filterSensitiveWords(nrAd);
                            // A non-null return means a sensitive word matched; the item is
                            // dropped and the match is reported.
                            if ( ret != null ) {
                                InfoStreamStatisticsPolicy.sensitive_words( channel.getId() , ret );
                            } else {
                                infoStreamList.add(nrAd);
                            }
                        }
                    }
                }

                // Success is delivered even when the list is empty, for example when every item
                // was filtered out.
                InfoStreamResult result = new InfoStreamResult(Result.Success, infoStreamList) ;
                FnRunnable.invoke(runnable, result);

                // The first-load flag is cleared only after a successful load, so a failed first
                // load keeps the budget of 5 for the next fresh call.
                if( isFirstLoad ){
                    InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setBooleanPreferences( "cpu_first_load" , false ) ;
                }
            }
        });

        final CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        builder.setDownloadAppConfirmPolicy(1);
        builder.setCustomUserId(CpuNativeDataLoader.getUserId(appCtx));
        builder.addExtra("locknews", CpuUtils.getLockNewsValue());

        // 热点频道标识
        if (CpuChannel.CHANNEL_HOT.getValue() == channelId){
            // The hot and recommend channels each set their own list scene value; other channels
            // set none.
            builder.setListScene(19);
        }else if (CpuChannel.CHANNEL_RECOMMEND.getValue() == channelId) {
            builder.setListScene(15);
        }

        if( !TextUtils.isEmpty(bdSubChannelId) ){
            builder.setSubChannelId( bdSubChannelId );
        }

        // The city is sent only for the local channel.
        if( CpuChannel.CHANNEL_LOCAL.getValue() == channelId ) {
            builder.setCityIfLocalChannel(LocationManager.getInstance().getCity());
        }

        cpuManager.setRequestParameter(builder.build());

        // Timeout is 10000 ms, which is ten seconds.
        cpuManager.setRequestTimeoutMillis( 10000 );//设置超时
        // 每页数量限制在10到20之间
        pageSize = Math.min( 20 , Math.max( 10 , pageSize ) );
        cpuManager.setPageSize(pageSize);
        // isAdRequest decides whether this page asks for ads.
        cpuManager.loadAd(pageIndex , channelId , isAdRequest );
    }

    /**
     * Implements every listener method as a no-op, so the anonymous subclass in getNative
     * overrides only load and error.
     */
    private static class CPUAdListenerImpl implements NativeCPUManager.CPUAdListener {
        @Override
        public void onAdLoaded(List<IBasicCPUData> adList) {

        }

        @Override
        public void onAdError(String errorMsg, int errorCode) {

        }

        @Override
        public void onLpCustomEventCallBack(HashMap<String, Object> hashMap, NativeCPUManager.DataPostBackListener listener) {
        }

        @Override
        public void onDisLikeAdClick(int type, String reason) {

        }

        @Override
        public void onExitLp() {

        }

        @Override
        public void onVideoDownloadSuccess() {

        }

        @Override
        public void onVideoDownloadFailed() {
        }

    }

    /**
     * Holder idiom: the instance is created when Holder is first initialized, on the first
     * getInstance call, and JVM class initialization makes that happen once.
     */
    private static class Holder{
        private static BaiduNativeLoader instance = new BaiduNativeLoader();
    }
}
