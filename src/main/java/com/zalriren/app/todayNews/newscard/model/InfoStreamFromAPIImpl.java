/*
 * Loads one channel's news over the network through InternetManager and turns the response into an
 * InfoStreamResult. It also reads the channel list from the channel response cached in
 * InfoStreamManager. getAllNews creates the result object and hands it to getNewsFromSer, which
 * writes HTTP failures into it. getAllNews then upgrades the result to Success or No_Data only
 * when a response with a data list arrives. getChannel blocks its caller, polling once a second
 * for up to ten seconds until the shared channel response has a nonzero version.
 */
package com.zalriren.app.todayNews.newscard.model;

import android.content.Context;

import com.zalriren.app.todayNews.InfoStreamManager;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.network.NetException;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.ChannelBean;
import com.zalriren.app.todayNews.entity.InfoStreamChannelResponse;
import com.zalriren.app.todayNews.entity.InfoStreamConfigResponse;
import com.zalriren.app.todayNews.entity.InfoStreamListResponse;
import com.zalriren.app.todayNews.entity.InfoStreamListVer;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.network.InfoStreamListGetService;
import com.zalriren.app.todayNews.network.InternetManager;
import com.zalriren.app.todayNews.newscard.presenter.DataCheckHelper;
import com.zalriren.app.todayNews.newscard.presenter.InfoStreamResult;
import com.zalriren.app.todayNews.stats.SmartInfoStatsUtils;

import java.util.ArrayList;
import java.util.List;

public class InfoStreamFromAPIImpl implements InfoStreamPort {
    private static final String TAG = "InfoStreamFromAPIImpl";

    /**
     * Both lookups go through the InfoStreamManager singleton on each call, so they see whatever
     * response it holds at that moment.
     */
    private InfoStreamChannelResponse getChannelResponse() {
        return InfoStreamManager.getInstance().getChannelResponse();
    }

    private InfoStreamConfigResponse getConfigResponse() {
        return InfoStreamManager.getInstance().getConfigResponse();
    }

    /**
     * retriesLeft is the number of retries left and attempt is the attempt number reported to
     * stats. Only a 502 response is retried, by recursing with retriesLeft - 1 and attempt + 1. Any other failure writes an HTTP
     * error ("-4" plus the status code) into infoStreamResult and returns null.
     */
    private InfoStreamListResponse getNewsFromSer(int retriesLeft, Context context, String positionId, ChannelBean channelBean, String refreshType, InfoStreamResult infoStreamResult, int attempt, int scene) {
        try {
            // The request combines the channel's id, access CP, SDK channel id and page with the
            // current-day page for that channel. It also takes the refresh count from the shared
            // config, so the config and its data must be non-null here, because only NetException
            // is caught.
            InfoStreamListResponse infoStreamListData = InternetManager.getInstance(context).getInfoStreamListData(positionId, channelBean.getId(), channelBean.getAccessCp(), channelBean.getSdkChannelId(), channelBean.getPage(), InfoStreamListGetService.getCurrentDayPage(context, channelBean.getId()), getConfigResponse().getData().getRefreshNumber(), scene);
            DebugLogUtil.d(TAG, "getNewsFromSer infoStreamListData:" + infoStreamListData);
            DebugLogUtil.d(TAG, "getNewsFromSer OK retryNum:" + retriesLeft);
            SmartInfoStream.getInstance().showDebugToast("list.do 请求成功！ 重试:" + retriesLeft);
            // A null response is still reported to stats as a success, with size 0, and returned
            // as null; getAllNews then leaves its result at Exception.
            SmartInfoStatsUtils.smart_info_request_1(channelBean, infoStreamListData != null ? CommonUtils.getListSize(infoStreamListData.getData()) : 0, attempt, "success");
            return infoStreamListData;
        } catch (NetException e) {
            DebugLogUtil.d(TAG, "getNewsFromSer NetException:" + e.toString());
            DebugLogUtil.d(TAG, "getNewsFromSer NetException retryNum:" + retriesLeft);
            // Every failed attempt is reported, including ones that are then retried, tagged with
            // the exception type and status code.
            SmartInfoStatsUtils.smart_info_request_1(channelBean, 0, attempt, "failure_" + e.getExceptType() + "_" + e.getStatusCode());
            if (e.getStatusCode() == 502) {
                SmartInfoStream.getInstance().showDebugToast("list.do 502 重试:" + retriesLeft);
                // getAllNews starts with retriesLeft = 1 and attempt = 0. A first 502 retries once
                // as attempt 1, and a second 502 falls through to the error result.
                if (retriesLeft > 0) {
                    return getNewsFromSer(retriesLeft - 1, context, positionId, channelBean, refreshType, infoStreamResult, attempt + 1, scene);
                }
            }
            // Reached when the status is not 502 or the retry is used up. The code string matches
            // Result.CodeHttpError.
            infoStreamResult.setResult(new Result.ResultHttpError("-4", e.getStatusCode()));
            return null;
        }
    }

    @Override
    public InfoStreamResult getAllNews(Context context, String positionId, ChannelBean channelBean, String refreshType, int scene, int useScene) {
        // Starts as Exception, so a null response without a NetException, or a
        // NullPointerException below, ends up reported as an exception.
        InfoStreamResult infoStreamResult = new InfoStreamResult(Result.Exception, null);
        InfoStreamListResponse newsFromSer = getNewsFromSer(1, context, positionId, channelBean, refreshType, infoStreamResult, 0, scene);
        if (newsFromSer != null) {
            // A null data list makes the ArrayList copy throw. A null ver is only left out of the
            // log.
            try {
                List data = newsFromSer.getData();
                InfoStreamListVer ver = newsFromSer.getVer();
                ArrayList arrayList = new ArrayList(data);
                // The check runs on the copy, not on the response's own list, and before the list
                // is stored and tested for emptiness.
                DataCheckHelper.checkNewsCardInfoData(arrayList, channelBean, useScene);
                infoStreamResult.setNewsList(arrayList);
                infoStreamResult.setInfoStreamListVer(ver);
                if (ver != null) {
                    DebugLogUtil.d(TAG, "infoStreamListVer:" + ver.getChannelDataVersion() + " config:" + ver.getConfigDataVersion());
                }
                // For example, a data list that still has 10 items here gives Success, and an
                // empty data list gives No_Data.
                if (CommonUtils.isEmpty(arrayList)) {
                    infoStreamResult.setResult(Result.No_Data);
                } else {
                    infoStreamResult.setResult(Result.Success);
                }
            } catch (NullPointerException e) {
                // setResult is only reached after the copy and check succeed, so a failure here
                // leaves the result at Exception.
                DebugLogUtil.e(TAG, "getAllNews NullPointerException", e);
            }
        }
        return infoStreamResult;
    }

    @Override
    public List<MultiChannel> getChannel(Context context, String positionId) {
        ArrayList<MultiChannel> arrayList = new ArrayList<>();
        int i = 0;
        // A version of 0 means the channel response is not loaded yet; each pass sleeps one
        // second.
        while (getChannelResponse().getVer() == 0L) {
            DebugLogUtil.d(TAG, "getChannel waitSecond : " + i);
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                DebugLogUtil.e(TAG, e.getMessage());
                // Restores the interrupt flag so callers can see it, and returns the still-empty
                // list.
                Thread.currentThread().interrupt();
                return arrayList;
            }
            i++;
            // Trace: if no version ever arrives, i reaches 10 after the tenth sleep and the loop
            // ends, about ten seconds after the first call.
            if (i >= 10) {
                break;
            }
        }
        // When the wait ran out without a version, an empty list is returned.
        if (getChannelResponse().getVer() != 0L) {
            CommonUtils.addAll(arrayList, getChannelResponse().getChannelsByPosId(positionId));
        }
        return arrayList;
    }
}
