/*
 * Sends third-party monitor URLs for a news item on click, exposure and VEnd. Each report method
 * runs at most once per bean. It checks the bean's flag, fills macros in the bean's URL list
 * through MacroReplaceHelper with the given MacroReplaceBean, and sets the flag. It then sends one
 * asynchronous GET per URL through RequestApi, using the application context from SmartInfoStream.
 * Results are only logged; a failed request is not retried and the flag stays set. A single shared
 * instance is reached through getInstance.
 */
package com.zalriren.app.todayNews.newscard.presenter;

import android.support.annotation.NonNull;

import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.network.request.ReqCallback;
import com.zalriren.app.todayNews.common.network.request.RequestApi;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.app.todayNews.macroreplace.MacroReplaceBean;
import com.zalriren.app.todayNews.macroreplace.MacroReplaceHelper;

import java.util.List;

/**
 * 监测链接上报
 */
public class MonitorReportManager {

    /**
     * The instance is created once, when getInstance first loads this holder class, relying on JVM
     * class initialisation.
     */
    private static class SingletonHolder {
        private static MonitorReportManager instance = new MonitorReportManager();
    }

    private MonitorReportManager() {
    }

    public static MonitorReportManager getInstance() {
        return SingletonHolder.instance;
    }

    private static String TAG = "MonitorReportManager";

    /**
     * Each URL gets its own asynchronous GET, and the callback only logs the outcome together with
     * the scene and the bean title.
     */
    private void reqReportUrl(final @NonNull InfoStreamNewsBean bean,
                              final String scene,
                              List<String> urls) {
        for (String s : urls) {
            DebugLogUtil.d(TAG, "reqReportUrl start " + s);
            RequestApi.getInstance(SmartInfoStream.getAppCtx()).requestGetAsync(s, new ReqCallback() {
                @Override
                public void onResult(@NonNull RequestApi.RequestResult result) {
                    DebugLogUtil.d(TAG, "reqReportUrl " + scene + "上报"
                            + (result.success ? "成功" : "失败") + "， "
                            + bean.getTitle());
                }
            });
        }
    }

    public void reportClick(@NonNull InfoStreamNewsBean bean, MacroReplaceBean macroReplaceBean) {
        // An empty or missing click list leaves the flag unset, so a later call checks the list
        // again.
        if (!bean.hasReportClick()) {
            List<String> clickMonitorList = bean.getClickMonitorList();
            if (!CommonUtils.isEmpty(clickMonitorList)) {
                List<String> macroReplaceClickIdUrl = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroReplaceBean, "", clickMonitorList);
                // The flag is set before any request goes out, so the click is not reported again
                // even if every request fails.
                bean.setHasReportClick(true);
                reqReportUrl(bean, "reportClick", macroReplaceClickIdUrl);
            }
        }
    }

    public void reportExposure(@NonNull InfoStreamNewsBean bean, MacroReplaceBean macroReplaceBean) {
        if (!bean.hasReportExposure()) {
            List<String> exposureMonitorList = bean.getExposureMonitorList();
            if (!CommonUtils.isEmpty(exposureMonitorList)) {
                // Same steps as reportClick, using the exposure list and the exposure flag.
                List<String> macroReplaceClickIdUrl = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroReplaceBean, "", exposureMonitorList);
                bean.setHasReportExposure(true);
                reqReportUrl(bean, "reportExposure", macroReplaceClickIdUrl);
            }
        }
    }

    public void reportVEnd(@NonNull InfoStreamNewsBean bean, MacroReplaceBean macroReplaceBean) {
        if (!bean.hasReportVEnd()) {
            List<String> reportUrlsVEnd = bean.getReportUrlsVEnd();
            if (!CommonUtils.isEmpty(reportUrlsVEnd)) {
                // Same steps as reportClick, using the VEnd URL list and the VEnd flag.
                List<String> macroReplaceClickIdUrl = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroReplaceBean, "", reportUrlsVEnd);
                bean.setHasReportVEnd(true);
                reqReportUrl(bean, "reportVEnd", macroReplaceClickIdUrl);
            }
        }
    }

}
