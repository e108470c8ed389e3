/*
 * Fetches an ad's info-stream macro descriptor: the URL's click macros are first filled from a
 * MacroReplaceBean by MacroReplaceHelper, then a GET is issued and the body is parsed with Gson.
 * Any network or JSON failure falls back to an empty InfoStreamMacroBean, so the method returns a
 * non-null object.
 */
package com.zalriren.app.todayNews.macroreplace;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.network.NetException;
import com.zalriren.app.todayNews.common.network.request.RequestApi;
import com.zalriren.app.todayNews.entity.InfoStreamMacroBean;

/**
 * GDT信息流广告点击地址宏替换工具类
 */
public class GDTMacroReplaceHelper {
    private static final String TAG = "GDTMacroReplaceHelper";

    /**
     * 调用外链获取广点通的InfoStreamMacroBean的json数据
     */
    public static InfoStreamMacroBean getInfoStreamMacroBean(Context context,String url,MacroReplaceBean bean){
        // Default result, kept when the request fails, the body is unparsable, or Gson yields
        // null.
        InfoStreamMacroBean functional = new InfoStreamMacroBean();
        try {
            url=MacroReplaceHelper.getMacroReplaceUrl(url,bean);
            RequestApi.RequestResult requestResult = RequestApi.getInstance(context).requestGet(url, null);
            if (requestResult.success){
                InfoStreamMacroBean parsed=new Gson().fromJson(requestResult.resultJsonString,InfoStreamMacroBean.class);
                // Gson returns null for an empty body; keeping the default keeps the toString call
                // below from throwing.
                if (parsed!=null){
                    functional=parsed;
                }
            }
        } catch (NetException e) {
            // Only NetException and JsonParseException are caught here; other runtime exceptions
            // propagate to the caller.
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        DebugLogUtil.d(TAG,"InfoStreamMacroBean:"+functional.toString());
        return functional;
    }
}
