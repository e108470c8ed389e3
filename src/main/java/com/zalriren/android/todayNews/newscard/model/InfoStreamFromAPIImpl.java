/*
 * Fetches one channel's news list from the news server and wraps it in an InfoStreamResult, and
 * returns the channel list for a position tag. getAllNews calls getNewsFromSer, which makes the
 * request through InternetManager with paging values from the ChannelBean and the refresh count
 * from the shared config. getNewsFromSer logs stats for each attempt, retries once on HTTP 502,
 * and writes failures into the result passed in. getChannel reads the channel response held by the
 * InfoStreamManager singleton, waiting for it to be loaded.
 */
package com.zalriren.android.todayNews.newscard.model;

import android.content.Context;

import com.zalriren.android.todayNews.InfoStreamManager;
import com.zalriren.android.todayNews.SmartInfoStream;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.common.network.NetException;
import com.zalriren.android.todayNews.common.util.CommonUtils;
import com.zalriren.android.todayNews.entity.ChannelBean;
import com.zalriren.android.todayNews.entity.InfoStreamChannelResponse;
import com.zalriren.android.todayNews.entity.InfoStreamConfigResponse;
import com.zalriren.android.todayNews.entity.InfoStreamListResponse;
import com.zalriren.android.todayNews.entity.InfoStreamListVer;
import com.zalriren.android.todayNews.entity.MultiChannel;
import com.zalriren.android.todayNews.network.InfoStreamListGetService;
import com.zalriren.android.todayNews.network.InternetManager;
import com.zalriren.android.todayNews.newscard.presenter.DataCheckHelper;
import com.zalriren.android.todayNews.newscard.presenter.InfoStreamResult;
import com.zalriren.android.todayNews.stats.SmartInfoStatsUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * 用途：从新闻服务API获取新闻
 */
public class InfoStreamFromAPIImpl implements InfoStreamPort {

    private static final String TAG = "InfoStreamFromAPIImpl";

    private InfoStreamChannelResponse getChannelResponse() {
        return InfoStreamManager.getInstance().getChannelResponse();
    }
    /**
     * 获取config配置
     *
     * @return
     */
    private InfoStreamConfigResponse getConfigResponse() {
        return InfoStreamManager.getInstance().getConfigResponse();
    }
    /**
     * Returns the parsed response, or null on a NetException after recording a ResultHttpError in
     * result. retryNum counts the retries left and requestNum is the attempt index sent to stats:
     * called from getAllNews with (1, 0), a first 502 recurses with (0, 1), and a second 502 stops
     * retrying.
     */
    private InfoStreamListResponse getNewsFromSer(int retryNum, Context context, String posId, ChannelBean bean, String tag, InfoStreamResult result, int requestNum, int backfillNum) {
        InfoStreamListResponse listResponse = null;
        try {
            listResponse = InternetManager.getInstance(context).getInfoStreamListData(
                    posId,
                    bean.getId(),
                    bean.getAccessCp(),
                    bean.getSdkChannelId(),
                    bean.getPage(),
                    InfoStreamListGetService.getCurrentDayPage(context, bean.getId()),
                    getConfigResponse().getData().getRefreshNumber(),
                    backfillNum);
            DebugLogUtil.d(TAG,"getNewsFromSer infoStreamListData:"+listResponse);
            DebugLogUtil.d(TAG,"getNewsFromSer OK retryNum:"+retryNum);
            SmartInfoStream.getInstance().showDebugToast("list.do 请求成功！ 重试:" + retryNum);
            // Stats record the item count on success, or 0 when the server gave back no response
            // object.
            SmartInfoStatsUtils.smart_info_request_1(bean, listResponse != null ? CommonUtils.getListSize(listResponse.getData()) : 0, requestNum, "success");
        } catch (NetException e) {
            DebugLogUtil.d(TAG,"getNewsFromSer NetException:"+e.toString());
            DebugLogUtil.d(TAG,"getNewsFromSer NetException retryNum:"+retryNum);
            SmartInfoStatsUtils.smart_info_request_1(bean, 0, requestNum, "failure_" + e.getExceptType() + "_" + e.getStatusCode());
            // 502时重试
            if( e.getStatusCode() ==HttpURLConnection.HTTP_BAD_GATEWAY
                    ){
                SmartInfoStream.getInstance().showDebugToast("list.do 502 重试:" + retryNum);
                // Non-502 errors, and a 502 with no retries left, fall through to the HTTP error
                // result carrying the status code.
                if(retryNum>0){
                   return getNewsFromSer(--retryNum,context, posId, bean, tag, result,++requestNum,backfillNum);
                }
            }
            result.setResult(new Result.ResultHttpError(Result.CodeHttpError, e.getStatusCode()));
        }
        return listResponse;
    }
    @Override
    public InfoStreamResult getAllNews(Context context, String posId, ChannelBean bean, String tag, int backfillNum, int needRefreshAfterGet) {

        // Starts as Exception, which stands when the response is null without a NetException or
        // when processing throws NullPointerException.
        InfoStreamResult result = new InfoStreamResult(Result.Exception, null);

        InfoStreamListResponse listResponse = getNewsFromSer(1,context, posId, bean, tag, result,0,backfillNum);

        if (listResponse != null) {
            try {
                List infos = listResponse.getData();
                InfoStreamListVer infoStreamListVer = listResponse.getVer();

                // new ArrayList copies the list, so the check works on a copy; a null data list
                // throws NullPointerException here and leaves the Exception result.
                ArrayList cardInfos = new ArrayList<>(infos);

                DataCheckHelper.checkNewsCardInfoData(cardInfos,bean,needRefreshAfterGet);

                result.setNewsList(cardInfos);
                result.setInfoStreamListVer(infoStreamListVer);
                if (infoStreamListVer != null) {
                    DebugLogUtil.d(TAG,"infoStreamListVer:"+infoStreamListVer.getChannelDataVersion()+
                    " config:"+infoStreamListVer.getConfigDataVersion());
                }
                // Emptiness is tested after DataCheckHelper has run, so No_Data reflects the
                // checked list, not the raw response.
                if (CommonUtils.isEmpty(cardInfos)) {
                    result.setResult(Result.No_Data);
                } else {
                    result.setResult(Result.Success);
                }
            }catch (NullPointerException e){
                DebugLogUtil.e(TAG,"getAllNews NullPointerException",e);
            }
        }

        return result;
    }

    @Override
    public List<MultiChannel> getChannel(Context context, String tag) {
        List<MultiChannel> channels = new ArrayList<>();
        int waitSecond = 0;
        // Polls the shared channel response once a second while its version is 0 and gives up
        // after 10 sleeps, so the calling thread can block for about ten seconds.
        while (getChannelResponse().getVer() == 0) {
            DebugLogUtil.d(TAG, "getChannel waitSecond : " + waitSecond);
            try {
                // An interrupt is logged, the flag is restored, and the wait stops.
                Thread.sleep(1000);
            } catch (Exception e) {
                DebugLogUtil.e(TAG, e.getMessage());
                Thread.currentThread().interrupt();
                break;
            }
            if (++waitSecond >= 10) {
                break;
            }
        }
        // If the version is still 0, the empty list is returned.
        if (getChannelResponse().getVer() != 0) {
            List<? extends MultiChannel> multiChannels = getChannelResponse().getChannelsByPosId(tag);
            CommonUtils.addAll(channels, multiChannels);
        }
        return channels;
    }
}
