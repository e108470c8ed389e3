/*
 * Puts a one-time class lookup in front of every TCAgent call, so events go to TCAgent only when
 * that class is present at runtime.
 */
package com.zz.android.todayNews.stats;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;
import com.zz.android.todayNews.common.util.CommonUtils;

import java.util.Map;

public class TdStatsWrapper {

    /**
     * null means the lookup has not run yet. After the first support() call it holds the lookup
     * result for the rest of the process.
     */
    private static Boolean sSupport;

    public static boolean support(){
        if(sSupport == null){
            //检查第三方SDK是否存在
            sSupport = CommonUtils.findClass("com.tendcloud.tenddata.TCAgent");
        }
        return sSupport;
    }

    public static void onEvent(Context context, String eventId) {
        if(support()){
            TCAgent.onEvent(context, eventId);
        }
    }

    public static void onEvent(Context context, String eventId, String label) {
        if(support()){
            TCAgent.onEvent(context, eventId, label);
        }
    }

    public static void onEvent(Context context, String eventId, Map map) {
        if(support()){
            // This TCAgent call takes a label together with the map, and an empty string is passed
            // as that label.
            TCAgent.onEvent(context, eventId, "", map);
        }
    }
}
