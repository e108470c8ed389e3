/*
 * Resolves an ad click URL into an InfoStreamMacroBean. Macros in the URL are filled from a
 * MacroReplaceBean through MacroReplaceHelper, the result is fetched with a GET through
 * RequestApi, and Gson parses the JSON reply.
 */
package com.zz.app.todayNews.macroreplace;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.network.NetException;
import com.zz.app.todayNews.common.network.request.RequestApi;
import com.zz.app.todayNews.entity.InfoStreamMacroBean;

public class GDTMacroReplaceHelper {

    private static final String TAG = "GDTMacroReplaceHelper";

    public static InfoStreamMacroBean getInfoStreamMacroBean(Context context, String clickUrl,
                                                             MacroReplaceBean macroReplaceBean) {
        // Starts as an empty bean so the method never returns null: an unsuccessful result, a
        // NetException, a JsonParseException or a body that Gson parses to null all leave this
        // default in place.
        InfoStreamMacroBean infoStreamMacroBean = new InfoStreamMacroBean();
        try {
            String url = MacroReplaceHelper.getMacroReplaceUrl(clickUrl, macroReplaceBean);
            RequestApi.RequestResult result = RequestApi.getInstance(context).requestGet(url, null);
            if (result.success) {
                InfoStreamMacroBean parsed = new Gson().fromJson(result.resultJsonString, InfoStreamMacroBean.class);
                if (parsed != null) {
                    infoStreamMacroBean = parsed;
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
