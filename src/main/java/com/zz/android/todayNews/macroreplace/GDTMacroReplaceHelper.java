package com.zz.android.todayNews.macroreplace;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.network.NetException;
import com.zz.android.todayNews.common.network.request.RequestApi;
import com.zz.android.todayNews.entity.InfoStreamMacroBean;

/**
 * Fetches the GDT info-stream data from apiUrl after filling in its click macros.
 */
public class GDTMacroReplaceHelper {
    private static final String TAG = "GDTMacroReplaceHelper";

    /**
     * get url and call macroreplace
     *
     * @param macroReplaceBean ad macroreplace bean
     */
    public static InfoStreamMacroBean getInfoStreamMacroBean(Context context, String apiUrl, MacroReplaceBean macroReplaceBean) {
        // Starts as an empty bean, so a failed request, a NetException or an empty or unparseable
        // body still returns a bean and the log line below has something to print.
        InfoStreamMacroBean infoStreamMacroBean = new InfoStreamMacroBean();
        try {
            String getUrl = MacroReplaceHelper.getMacroReplaceUrl(apiUrl, macroReplaceBean);
            RequestApi requestApi = RequestApi.getInstance(context);
            RequestApi.RequestResult requestResult = requestApi.requestGet(getUrl, null);
            // Only a successful result is parsed. Any other result keeps the empty bean.
            if (requestResult.success) {
                InfoStreamMacroBean parsedBean = new Gson().fromJson(requestResult.resultJsonString, InfoStreamMacroBean.class);
                if (parsedBean != null) {
                    infoStreamMacroBean = parsedBean;
                }
            }
        } catch (NetException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        DebugLogUtil.d(TAG, "InfoStreamMacroBean:" + infoStreamMacroBean.toString());

        return infoStreamMacroBean;
    }
}
