/*
 * Sends third-party monitor GET requests for a news item's exposure, click and video-end events.
 * Each report method first checks a flag on the bean and returns if it is already set. Otherwise
 * it applies macro replacement to the item's URL list, sets the flag and hands the URLs to
 * reqReportUrl. reqReportUrl sends one async request per URL and only logs the result. A bean
 * whose list is empty keeps its flag unset, so a later call checks the list again.
 */
package com.zz.app.todayNews.newscard.presenter;

import android.support.annotation.NonNull;

import com.zz.app.todayNews.SmartInfoStream;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.network.request.ReqCallback;
import com.zz.app.todayNews.common.network.request.RequestApi;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.InfoStreamNewsBean;
import com.zz.app.todayNews.macroreplace.MacroReplaceBean;
import com.zz.app.todayNews.macroreplace.MacroReplaceHelper;

import java.util.List;

/**
 * 负责第三方监测链接上报（曝光、点击、播放结束）
 */

public class MonitorReportManager {
    private static String TAG = "MonitorReportManager";

    /**
     * The holder class creates the single instance the first time getInstance runs; JVM class
     * initialization keeps that creation to one instance across threads.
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
     * Fires one async GET per URL with no retry; because the caller sets the bean's flag before
     * this runs, a failed request is logged and never sent again.
     */
    private void reqReportUrl(@NonNull final InfoStreamNewsBean bean, final String scene, List<String> urls) {
        for (String url : urls) {
            DebugLogUtil.d(TAG, "reqReportUrl start " + url);
            RequestApi.getInstance(SmartInfoStream.getAppCtx())
                .requestGetAsync(url, new ReqCallback() {
                    @Override
                    public void onResult(@NonNull RequestApi.RequestResult requestResult) {
                        DebugLogUtil.d(TAG,
                            "reqReportUrl " + scene + "上报" + (requestResult.success ? "成功" : "失败")
                                + "， " + bean.getTitle());
                    }
                });
        }
    }

    public void reportClick(@NonNull InfoStreamNewsBean bean, MacroReplaceBean macroReplaceBean) {
        if (!bean.hasReportClick()) {
            List<String> clickMonitor = bean.getClickMonitorList();
            if (!CommonUtils.isEmpty(clickMonitor)) {
                clickMonitor = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroReplaceBean, "",
                    clickMonitor);
                // The flag is set before any request is sent, so a second call made while the
                // requests are still pending sends nothing.
                bean.setHasReportClick(true);
                reqReportUrl(bean, "reportClick", clickMonitor);
            }
        }
    }

    public void reportExposure(@NonNull InfoStreamNewsBean bean, MacroReplaceBean macroReplaceBean) {
        if (!bean.hasReportExposure()) {
            List<String> exposureMonitor = bean.getExposureMonitorList();
            if (!CommonUtils.isEmpty(exposureMonitor)) {
                exposureMonitor = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroReplaceBean, "",
                    exposureMonitor);
                bean.setHasReportExposure(true);
                reqReportUrl(bean, "reportExposure", exposureMonitor);
            }
        }
    }

    public void reportVEnd(@NonNull InfoStreamNewsBean bean, MacroReplaceBean macroReplaceBean) {
        if (!bean.hasReportVEnd()) {
            List<String> urls = bean.getReportUrlsVEnd();
            if (!CommonUtils.isEmpty(urls)) {
                // The replaced list is what gets requested; the bean's own URL list is only read
                // here.
                urls = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroReplaceBean, "", urls);
                bean.setHasReportVEnd(true);
                reqReportUrl(bean, "reportVEnd", urls);
            }
        }
    }
}
