/*
 * Replaces the placeholders in a URL with values from a MacroReplaceBean, sends a GET to the
 * result through RequestApi, and turns the response body into an InfoStreamMacroBean with Gson.
 */
package com.zalriren.android.todayNews.macroreplace;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.common.network.NetException;
import com.zalriren.android.todayNews.common.network.request.RequestApi;
import com.zalriren.android.todayNews.entity.InfoStreamMacroBean;

/**
 * 广点通宏替换帮助类
 */
public class GDTMacroReplaceHelper {
    private static final String TAG = "GDTMacroReplaceHelper";

    /**
     * Runs the network call on the calling thread. A null gdtExtendInfo or bean throws
     * NullPointerException out of the method, since only NetException and JsonParseException are
     * caught.
     */
    public static InfoStreamMacroBean getInfoStreamMacroBean(final Context context, final String gdtExtendInfo, MacroReplaceBean bean) {
        // Kept as the result when the request is unsuccessful, throws NetException, or returns an
        // empty or unparseable body, so callers then get an empty bean rather than parsed data.
        InfoStreamMacroBean newsBean = new InfoStreamMacroBean();
        try {
            String url = MacroReplaceHelper.getMacroReplaceUrl(gdtExtendInfo, bean);
            RequestApi.RequestResult mResult = RequestApi.getInstance(context).requestGet(url, null);
            if (mResult.success) {
                InfoStreamMacroBean parsed = new Gson().fromJson(mResult.resultJsonString, InfoStreamMacroBean.class);
                // Gson yields null rather than throwing for a null or empty body; this check keeps
                // the toString call below from failing on null.
                if (parsed != null) {
                    newsBean = parsed;
                }
            }
        } catch (NetException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        DebugLogUtil.d(TAG, "InfoStreamMacroBean:" + newsBean.toString());
        return newsBean;
    }

}
