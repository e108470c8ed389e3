/*
 * Sends an ad's monitoring URLs for exposure, click and VEnd events as asynchronous GET requests,
 * each at most once per bean. Each public method checks the bean's matching flag, takes the bean's
 * URL list, runs macro replacement on it with replaceBean and an empty string, sets the flag, then
 * hands the URLs to reqReportUrl. If the list is empty, the flag stays unset, so a later call can
 * still report once URLs are present. The flag is set before requests finish, so a failed request
 * is not sent again through these methods.
 */
package com.zz.android.todayNews.newscard.presenter;

import android.support.annotation.NonNull;

import com.zz.android.todayNews.SmartInfoStream;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.network.request.ReqCallback;
import com.zz.android.todayNews.common.network.request.RequestApi;
import com.zz.android.todayNews.common.util.CommonUtils;
import com.zz.android.todayNews.entity.InfoStreamNewsBean;
import com.zz.android.todayNews.macroreplace.MacroReplaceBean;
import com.zz.android.todayNews.macroreplace.MacroReplaceHelper;

import java.util.List;

public class MonitorReportManager {

    private static String TAG = "MonitorReportManager";

    /**
     * The holder class creates the single instance when getInstance is first called.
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
     * Sends one GET per URL without waiting; the outcome is only logged with the scene name and
     * bean title, and nothing is retried.
     */
    private void reqReportUrl(@NonNull final InfoStreamNewsBean bean, final String scene, List<String> onShowReportUrls) {
        for (final String url : onShowReportUrls) {
            DebugLogUtil.d(TAG, "reqReportUrl start " + url);
            RequestApi.getInstance(SmartInfoStream.getAppCtx()).requestGetAsync(url, new ReqCallback() {
                @Override
                public void onResult(@NonNull RequestApi.RequestResult result) {
                    DebugLogUtil.d(TAG, "reqReportUrl " + scene + "上报" + (result.success ? "成功" : "失败") + "， " + bean.getTitle());
                }
            });
        }
    }

    /**
     * 曝光监测，已经上报过则不再上报
     */
    public void reportExposure(@NonNull InfoStreamNewsBean bean, MacroReplaceBean replaceBean) {
        if (!bean.hasReportExposure()) {
            List<String> exposureMonitorList = bean.getExposureMonitorList();
            if (!CommonUtils.isEmpty(exposureMonitorList)) {

                List<String> exposureReplaceUrls = MacroReplaceHelper.getMacroReplaceClickIdUrl(replaceBean, "", exposureMonitorList);
                bean.setHasReportExposure(true);
                reqReportUrl(bean, "reportExposure", exposureReplaceUrls);
            }
        }
    }

    /**
     * 点击监测
     */
    public void reportClick(@NonNull InfoStreamNewsBean bean, MacroReplaceBean replaceBean) {
        if (!bean.hasReportClick()) {
            List<String> clickMonitorList = bean.getClickMonitorList();
            if (!CommonUtils.isEmpty(clickMonitorList)) {

                List<String> clickReplaceUrls = MacroReplaceHelper.getMacroReplaceClickIdUrl(replaceBean, "", clickMonitorList);
                bean.setHasReportClick(true);
                reqReportUrl(bean, "reportClick", clickReplaceUrls);
            }
        }
    }

    /**
     * Same once-only pattern as exposure and click, using the bean's VEnd URL list and VEnd flag.
     */
    public void reportVEnd(@NonNull InfoStreamNewsBean bean, MacroReplaceBean replaceBean) {
        if (!bean.hasReportVEnd()) {
            List<String> reportUrlsVEnd = bean.getReportUrlsVEnd();
            if (!CommonUtils.isEmpty(reportUrlsVEnd)) {
                List<String> reportVEndReplaceUrls = MacroReplaceHelper.getMacroReplaceClickIdUrl(replaceBean, "", reportUrlsVEnd);
                bean.setHasReportVEnd(true);
                reqReportUrl(bean, "reportVEnd", reportVEndReplaceUrls);
            }
        }
    }

}
