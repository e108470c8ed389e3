package com.smart.app.zhangzhong.xin.todayNews;

import android.app.Activity;
import android.app.Application;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;

/**
 * Umeng analytics and push start-up. preInit runs at every process start; initUmeng only once the
 * user agreed to the privacy terms (MyApplication.initAdsSdk).
 */
public class UmengHelper {
    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    private static final String UMENG_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";

    /**
     * Collects nothing; it only lets the SDK be set up later without delay.
     */
    public static void preInit(Application application) {
        UMConfigure.preInit(application, UMENG_APP_KEY, MyApplication.getSmartLibsChannel());
    }

    public static void initUmeng(Application application) {
        UMConfigure.init(application, UMENG_APP_KEY, MyApplication.getSmartLibsChannel(),
                UMConfigure.DEVICE_TYPE_PHONE, UMENG_MESSAGE_SECRET);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        PushHelper.register(application);
    }

    /**
     * Counts an app start for push statistics; called from the launcher activity.
     */
    public static void onAppStart(Activity activity) {
        PushAgent.getInstance(activity).onAppStart();
    }
}
