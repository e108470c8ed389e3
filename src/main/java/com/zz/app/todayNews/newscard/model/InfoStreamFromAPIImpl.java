/*
 * Gets news pages from the network service through InternetManager, and the channel list from the
 * shared InfoStreamManager channel response. getAllNews starts from an Exception result and calls
 * getNewsFromSer. That call retries once on HTTP 502 and writes an HTTP error result into the
 * caller's result object on failure. A returned response is copied, checked and marked Success or
 * No_Data. getChannel blocks until the shared channel data has a non-zero version or about ten
 * seconds pass.
 */
package com.zz.app.todayNews.newscard.model;

import android.content.Context;

import com.zz.app.todayNews.InfoStreamManager;
import com.zz.app.todayNews.SmartInfoStream;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.network.NetException;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.ChannelBean;
import com.zz.app.todayNews.entity.InfoStreamChannelResponse;
import com.zz.app.todayNews.entity.InfoStreamConfigResponse;
import com.zz.app.todayNews.entity.InfoStreamListResponse;
import com.zz.app.todayNews.entity.InfoStreamListVer;
import com.zz.app.todayNews.entity.MultiChannel;
import com.zz.app.todayNews.network.InfoStreamListGetService;
import com.zz.app.todayNews.network.InternetManager;
import com.zz.app.todayNews.newscard.presenter.DataCheckHelper;
import com.zz.app.todayNews.newscard.presenter.InfoStreamResult;
import com.zz.app.todayNews.stats.SmartInfoStatsUtils;

import java.util.ArrayList;
import java.util.List;

public class InfoStreamFromAPIImpl implements InfoStreamPort {
    private static final String TAG = "InfoStreamFromAPIImpl";

    /**
     * Looked up again on every call rather than cached, so the polling loop in getChannel sees
     * updates made by other code.
     */
    private InfoStreamChannelResponse getChannelResponse() {
        return InfoStreamManager.getInstance().getChannelResponse();
    }

    private InfoStreamConfigResponse getConfigResponse() {
        return InfoStreamManager.getInstance().getConfigResponse();
    }

    /**
     * indexPageNumber goes to the server request, while pageNumber is only passed to
     * DataCheckHelper for the returned items.
     */
    @Override
    public InfoStreamResult getAllNews(Context context, String imei, ChannelBean channelBean, String version,
                                       int indexPageNumber, int pageNumber) {

        // Stays Exception when the request returns null without a NetException, or when a
        // NullPointerException is caught below; getNewsFromSer may overwrite it with an HTTP
        // error.
        InfoStreamResult infoStreamResult = new InfoStreamResult(Result.Exception, null);

        // Retry count 1 allows at most two requests; times starts at 0 and counts attempts for the
        // stats call.
        InfoStreamListResponse infoStreamListResponse =
                getNewsFromSer(1, context, imei, channelBean, version, infoStreamResult, 0, indexPageNumber);
        if (null != infoStreamListResponse) {
            try {
                List newsCardInfos = infoStreamListResponse.getData();
                InfoStreamListVer infoStreamListVer = infoStreamListResponse.getVer();
                // Copying into a new ArrayList throws NullPointerException when getData() is null;
                // the catch below then leaves the result at Exception with no list set.
                ArrayList newsList = new ArrayList<>(newsCardInfos);
                DataCheckHelper.checkNewsCardInfoData(newsList, channelBean, pageNumber);
                infoStreamResult.setNewsList(newsList);
                infoStreamResult.setInfoStreamListVer(infoStreamListVer);
                // The version object may be null, so it is logged only when present.
                if (null != infoStreamListVer) {
                    DebugLogUtil.d(TAG, "infoStreamListVer:" + infoStreamListVer.getChannelDataVersion() + " config:"
                            + infoStreamListVer.getConfigDataVersion());
                }
                // Emptiness is judged after DataCheckHelper has run on the list, so the outcome
                // reflects the checked list.
                if (CommonUtils.isEmpty(newsList)) {
                    infoStreamResult.setResult(Result.No_Data);
                } else {
                    infoStreamResult.setResult(Result.Success);
                }
            } catch (NullPointerException e) {
                DebugLogUtil.e(TAG, "getAllNews NullPointerException", e);
            }
        }

        return infoStreamResult;
    }

    /**
     * Recursive: retryCount is the number of retries left and times the number already made.
     * Example starting at (1, 0): a first 502 calls (0, 1); a second 502 finds retryCount 0,
     * records ResultHttpError with 502 and returns null. The outer call returns that null
     * directly.
     */
    private InfoStreamListResponse getNewsFromSer(int retryCount, Context context, String imei,
                                                  ChannelBean channelBean, String version, InfoStreamResult infoSreamResult, int times, int indexPageNumber) {

        try {
            // The page comes from the channel, the day page from InfoStreamListGetService and the
            // item count from the config response's refresh number.
            InfoStreamListResponse infoStreamListResponse =
                    InternetManager.getInstance(context).getInfoStreamListData(imei, channelBean.getId(),
                            channelBean.getAccessCp(), channelBean.getSdkChannelId(), channelBean.getPage(),
                            InfoStreamListGetService.getCurrentDayPage(context, channelBean.getId()),
                            getConfigResponse().getData().getRefreshNumber(), indexPageNumber);

            DebugLogUtil.d(TAG, "getNewsFromSer infoStreamListData:" + infoStreamListResponse);
            DebugLogUtil.d(TAG, "getNewsFromSer OK retryNum:" + retryCount);
            SmartInfoStream.getInstance().showDebugToast("list.do 请求成功！ 重试:" + retryCount);
            // Reports the number of returned items, or 0 when the service returned a null
            // response.
            SmartInfoStatsUtils.smart_info_request_1(channelBean,
                    null != infoStreamListResponse ? CommonUtils.getListSize(infoStreamListResponse.getData()) : 0,
                    times, "success");
            return infoStreamListResponse;
        } catch (NetException e) {
            DebugLogUtil.d(TAG, "getNewsFromSer NetException:" + e.toString());
            DebugLogUtil.d(TAG, "getNewsFromSer NetException retryNum:" + retryCount);
            // The failure label joins the exception type and HTTP status, for example a 502 gives
            // "failure_" + type + "_502".
            SmartInfoStatsUtils.smart_info_request_1(channelBean, 0, times,
                    "failure_" + e.getExceptType() + "_" + e.getStatusCode());

            // Only status 502 is retried; every other status fails at once.
            if (e.getStatusCode() == 502) {
                SmartInfoStream.getInstance().showDebugToast("list.do 502 重试:" + retryCount);
                if (retryCount > 0) {
                    return getNewsFromSer(retryCount - 1, context, imei, channelBean, version, infoSreamResult,
                            times + 1, indexPageNumber);
                }
            }
            // Reached for non-502 errors, or for a 502 once no retries are left.
            infoSreamResult.setResult(new Result.ResultHttpError(Result.CodeHttpError, e.getStatusCode()));

        }
        return null;
    }

    @Override
    public List<MultiChannel> getChannel(Context context, String imei) {
        List<MultiChannel> channels = new ArrayList<MultiChannel>();

        int waitSecond = 0;
        // While the version is 0 this waits in one-second sleeps, at most ten of them, and blocks
        // the calling thread; an interrupt is logged, the flag is restored and the wait stops.
        while (0 == getChannelResponse().getVer()) {
            DebugLogUtil.d(TAG, "getChannel waitSecond : " + waitSecond);
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                DebugLogUtil.e(TAG, e.getMessage());
                Thread.currentThread().interrupt();
                break;
            }
            waitSecond++;
            if (waitSecond >= 10) {
                break;
            }
        }

        // Version is read again after the wait, so a timeout or interrupt with version still 0
        // returns an empty list; the imei argument is used as the position id for the lookup.
        if (0 != getChannelResponse().getVer())
            CommonUtils.addAll(channels, getChannelResponse().getChannelsByPosId(imei));

        return channels;
    }
}
