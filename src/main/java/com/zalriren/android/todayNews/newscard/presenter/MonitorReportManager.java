/*
 * Sends monitor pings for a news item's click, exposure and video-end events, at most once per
 * item for each event. Each report method checks the item's own flag, takes the item's URL list
 * and replaces macros in it using the given MacroReplaceBean. It then sets the flag and fires one
 * asynchronous GET per URL, whose callback only logs the outcome.
 */
package com.zalriren.android.todayNews.newscard.presenter;

import android.support.annotation.NonNull;

import com.zalriren.android.todayNews.SmartInfoStream;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.common.network.request.ReqCallback;
import com.zalriren.android.todayNews.common.network.request.RequestApi;
import com.zalriren.android.todayNews.common.util.CommonUtils;
import com.zalriren.android.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.android.todayNews.macroreplace.MacroReplaceBean;
import com.zalriren.android.todayNews.macroreplace.MacroReplaceHelper;

import java.util.List;

public class MonitorReportManager {
    private static String TAG = "MonitorReportManager";

    /**
     * Holder class idiom: the instance is built when getInstance first touches this class, and
     * class initialisation makes sure there is only one instance.
     */
    private static class SingletonHolder {
        private static MonitorReportManager instance = new MonitorReportManager();
    }

    public static MonitorReportManager getInstance() {
        return SingletonHolder.instance;
    }

    private MonitorReportManager() {
    }

    /**
     * An item with no click URLs is left unflagged, so a later call checks it again. Once an item
     * is flagged, further calls send nothing.
     */
    public void reportClick(@NonNull final InfoStreamNewsBean newsBean, MacroReplaceBean macroReplaceBean) {
        boolean hasReported = newsBean.hasReportClick();
        if (!hasReported) {
            List<String> listClick = newsBean.getClickMonitorList();
            if (!CommonUtils.isEmpty(listClick)) {
                listClick = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroReplaceBean, "", listClick);
                // The flag is set before any request is sent and stays set whatever the requests
                // return, so these methods never resend a failed ping.
                newsBean.setHasReportClick(true);
                reqReportUrl(newsBean, "reportClick", listClick);
            }
        }
    }

    public void reportExposure(@NonNull final InfoStreamNewsBean newsBean, MacroReplaceBean macroReplaceBean) {
        boolean hasReported = newsBean.hasReportExposure();
        if (!hasReported) {
            List<String> listExposure = newsBean.getExposureMonitorList();
            if (!CommonUtils.isEmpty(listExposure)) {
                listExposure = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroReplaceBean, "", listExposure);
                newsBean.setHasReportExposure(true);
                reqReportUrl(newsBean, "reportExposure", listExposure);
            }
        }
    }

    public void reportVEnd(@NonNull final InfoStreamNewsBean newsBean, MacroReplaceBean macroReplaceBean) {
        boolean hasReported = newsBean.hasReportVEnd();
        if (!hasReported) {
            List<String> list = newsBean.getReportUrlsVEnd();
            if (!CommonUtils.isEmpty(list)) {
                list = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroReplaceBean, "", list);
                newsBean.setHasReportVEnd(true);
                reqReportUrl(newsBean, "reportVEnd", list);
            }
        }
    }


    /**
     * Requests start one after another without waiting, so their callbacks can arrive in any
     * order. The scene argument only labels the log line.
     */
    private void reqReportUrl(@NonNull final InfoStreamNewsBean newsBean, final String scene, List<String> list) {
        for (String url : list) {
            DebugLogUtil.d(TAG, "reqReportUrl start " + url);
            RequestApi.getInstance(SmartInfoStream.getAppCtx()).requestGetAsync(url, new ReqCallback() {
                @Override
                public void onResult(@NonNull RequestApi.RequestResult requestResult) {
                    DebugLogUtil.d(TAG, "reqReportUrl " + scene + "上报" + (requestResult.success
                            ? "成功" : "失败") + "， " + newsBean.getTitle());
                }
            });
        }
    }
}
