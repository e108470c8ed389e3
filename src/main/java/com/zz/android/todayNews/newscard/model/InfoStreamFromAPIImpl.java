/*
 * Fetches the news list for one tab through the shared InternetManager and wraps the outcome in an
 * InfoStreamResult. getAllNews creates the result and passes it into getNewsFromSer, which records
 * HTTP errors on it. On success, getAllNews fills in the list, the version and a status.
 * getChannel reads channels from the InfoStreamManager singleton, polling until that singleton has
 * a version.
 */
package com.zz.android.todayNews.newscard.model;

import android.content.Context;

import com.zz.android.todayNews.InfoStreamManager;
import com.zz.android.todayNews.SmartInfoStream;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.network.NetException;
import com.zz.android.todayNews.common.util.CommonUtils;
import com.zz.android.todayNews.entity.ChannelBean;
import com.zz.android.todayNews.entity.InfoStreamChannelResponse;
import com.zz.android.todayNews.entity.InfoStreamConfigResponse;
import com.zz.android.todayNews.entity.InfoStreamListResponse;
import com.zz.android.todayNews.entity.InfoStreamListVer;
import com.zz.android.todayNews.entity.MultiChannel;
import com.zz.android.todayNews.network.InfoStreamListGetService;
import com.zz.android.todayNews.network.InternetManager;
import com.zz.android.todayNews.newscard.presenter.DataCheckHelper;
import com.zz.android.todayNews.newscard.presenter.InfoStreamResult;
import com.zz.android.todayNews.stats.SmartInfoStatsUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * InfoStream From API Implementation
 */
public class InfoStreamFromAPIImpl implements InfoStreamPort {

    private static final String TAG = "InfoStreamFromAPIImpl";

    /**
     * Reads the singleton on every call rather than caching it, so a response loaded later is
     * picked up.
     */
    private InfoStreamChannelResponse getChannelResponse() {
        return InfoStreamManager.getInstance().getChannelResponse();
    }

    private InfoStreamConfigResponse getConfigResponse() {
        return InfoStreamManager.getInstance().getConfigResponse();
    }

    /**
     * 同步 获取 list.do 数据， 502 时按 retryNum 重试
     *
     * @param retryNum 剩余重试次数
     */
    private InfoStreamListResponse getNewsFromSer(int retryNum, Context context, String posId,
                                                  ChannelBean tabInfo, String sdkType, InfoStreamResult result, int httpNumber, int freshType) {
        // An unchecked exception, such as a null config, is not caught here and propagates out of
        // getAllNews.
        try {
            // The page size comes from the config response's refreshNumber, so config data must
            // already be loaded.
            InfoStreamListResponse response = InternetManager.getInstance(context).getInfoStreamListData(posId,
                    tabInfo.getId(), tabInfo.getAccessCp(), tabInfo.getSdkChannelId(), tabInfo.getPage(),
                    InfoStreamListGetService.getCurrentDayPage(context, tabInfo.getId()),
                    getConfigResponse().getData().getRefreshNumber(), freshType);
            DebugLogUtil.d(TAG, "getNewsFromSer infoStreamListData:" + response);
            DebugLogUtil.d(TAG, "getNewsFromSer OK retryNum:" + retryNum);
            SmartInfoStream.getInstance().showDebugToast("list.do 请求成功！ 重试:" + retryNum);

            // Records one stats event for each attempt; a null response is logged as success with
            // a count of 0.
            SmartInfoStatsUtils.smart_info_request_1(tabInfo,
                    response != null ? CommonUtils.getListSize(response.getData()) : 0, httpNumber, "success");
            return response;
        } catch (NetException e) {
            DebugLogUtil.d(TAG, "getNewsFromSer NetException:" + e.toString());
            DebugLogUtil.d(TAG, "getNewsFromSer NetException retryNum:" + retryNum);
            SmartInfoStatsUtils.smart_info_request_1(tabInfo, 0, httpNumber, "failure_" + e.getExceptType() + "_" + e.getStatusCode());
            // Only HTTP 502 leads to a retry; any other status goes straight to the error result.
            if (e.getStatusCode() == HttpURLConnection.HTTP_BAD_GATEWAY) {
                SmartInfoStream.getInstance().showDebugToast("list.do 502 重试:" + retryNum);
                if (retryNum > 0) {
                    // Each retry lowers retryNum and raises httpNumber. Starting from getAllNews
                    // (1, 0), a 502 gives a second call with (0, 1); a second 502 ends with the
                    // error result.
                    return getNewsFromSer(retryNum - 1, context, posId, tabInfo, sdkType, result, httpNumber + 1, freshType);
                }
            }
            // Writing the error into the caller's result is how getAllNews learns the status code,
            // since the method itself returns only null.
            result.setResult(new Result.ResultHttpError(Result.CodeHttpError, e.getStatusCode()));
            return null;
        }
    }

    @Override
    public InfoStreamResult getAllNews(Context context, String posId, ChannelBean tabInfo, String sdkType,
                                       int freshType, int httpNumber) {
        // Starts as Exception, and stays that way if the block below throws a
        // NullPointerException.
        InfoStreamResult result = new InfoStreamResult(Result.Exception, null);
        // The caller's httpNumber is not passed here; request counting starts from 0.
        InfoStreamListResponse response = getNewsFromSer(1, context, posId, tabInfo, sdkType, result, 0, freshType);

        if (response != null) {
            try {
                List data = response.getData();
                InfoStreamListVer ver = response.getVer();
                // Copying a null data list throws a NullPointerException, which the catch below
                // turns into the Exception result.
                ArrayList newsData = new ArrayList<>(data);
                // The emptiness test below looks at newsData after this check has run.
                DataCheckHelper.checkNewsCardInfoData(newsData, tabInfo, httpNumber);
                result.setNewsList(newsData);
                result.setInfoStreamListVer(ver);
                if (ver != null) {
                    DebugLogUtil.d(TAG, "infoStreamListVer:" + ver.getChannelDataVersion() + " config:" + ver.getConfigDataVersion());
                }

                // A successful request with no items reports No_Data instead of Success.
                if (CommonUtils.isEmpty(newsData)) {
                    result.setResult(Result.No_Data);
                } else {
                    result.setResult(Result.Success);
                }
            } catch (NullPointerException e) {
                DebugLogUtil.e(TAG, "getAllNews NullPointerException", e);
            }
        }
        return result;
    }

    /**
     * 等待频道数据加载，最多约 10 秒
     */
    @Override
    public List<MultiChannel> getChannel(Context context, String posId) {
        List<MultiChannel> list = new ArrayList<>();
        int waitSecond = 0;
        // Checks about once a second. waitSecond reaches 10 after the tenth sleep, so the loop
        // gives up after roughly 10 seconds without a version.
        while (getChannelResponse().getVer() == 0) {
            DebugLogUtil.d(TAG, "getChannel waitSecond : " + waitSecond);
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                // An interrupt is logged, the flag is restored, and the wait stops.
                DebugLogUtil.e(TAG, e.getMessage());
                Thread.currentThread().interrupt();
                break;
            }
            if (++waitSecond >= 10) {
                break;
            }
        }

        // Without a version the list stays empty. It is never null.
        if (getChannelResponse().getVer() != 0) {
            // A version that arrives during the last sleep is still used, because the version is
            // read again here.
            CommonUtils.addAll(list, getChannelResponse().getChannelsByPosId(posId));
        }
        return list;
    }

}
