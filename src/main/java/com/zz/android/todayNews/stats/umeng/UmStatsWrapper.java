/*
 * Puts a one-time class lookup in front of every MobclickAgent call, so events go to that agent
 * only when the class is present at runtime. StatsAgent calls this wrapper before TdStatsWrapper.
 */
package com.zz.android.todayNews.stats.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.zz.android.todayNews.common.util.CommonUtils;

import java.util.Map;

public class UmStatsWrapper {

    /**
     * Cached lookup result. It stays null until support() first runs and then keeps that answer
     * for the rest of the process.
     */
    private static Boolean sSupport;

    public static boolean support(){
        if(sSupport == null){
            //检查第三方SDK是否存在
            sSupport = CommonUtils.findClass("com.umeng.analytics.MobclickAgent");
        }
        return sSupport;
    }

    public static void onEvent(Context context, String eventId) {
        if(support()){
            MobclickAgent.onEvent(context, eventId);
        }
    }

    public static void onEvent(Context context, String eventId, String label) {
        if(support()){
            MobclickAgent.onEvent(context, eventId, label);
        }
    }

    /**
     * Unlike TdStatsWrapper, this overload keeps the map typed as String to String and sends no
     * separate label.
     */
    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        if(support()){
            MobclickAgent.onEvent(context, eventId, map);
        }
    }

}
