/*
 * Starts the app-log library once per process: it builds a config with the app's channel, sends
 * library log output and the received OAID to Log.d, starts with the context and an optional main
 * activity, then sets a global "pkg_channel" property. onActivityResume and onActivityPause pass
 * an activity to the library.
 */
package com.smart.app.zhangzhong.xin.todayNews;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.HashMap;

public class OceanEngineHelper {
    /**
     * A static flag with no lock. It is set before any setup step runs, so a later call returns at
     * once even if the first call threw partway through.
     */
    private static boolean initialized;

    public static void init(Context context, @Nullable Activity mainActivity) {
        if (initialized) {
            return;
        }
        initialized = true;

        com.bytedance.applog.k appLogConfig = new com.bytedance.applog.k("", MyApplication.getSmartLibsChannel());
        appLogConfig.f0(0);
        // Routes the library's messages and throwables to Log.d under the tag "RangersAppLog".
        appLogConfig.d0((msg, throwable) -> {
            Log.d("RangersAppLog", msg, throwable);
        });
        appLogConfig.b0(true);
        appLogConfig.Z(true);
        appLogConfig.c0(DebugLogUtil.isDebug());
        appLogConfig.a0(true);
        com.bytedance.applog.a_2.C(true);

        com.bytedance.applog.a_2.H(new com.bytedance.applog.g() {
            @Override
            public void a(@NonNull com.bytedance.applog.g.a_2 oaidInfo) {
                // Logs an empty string when no OAID info object arrives.
                Log.d("RangersAppLog", "oaid:" + (oaidInfo != null ? oaidInfo.a : ""));
            }
        });

        // The main activity may be null, as the @Nullable parameter allows.
        com.bytedance.applog.a_2.r(context, appLogConfig, mainActivity);

        // The package channel read here is sent as a global "pkg_channel" property, which is
        // separate from MyApplication.getSmartLibsChannel() used above.
        String channel = com.bytedance.hume.readapk.a_2.e(context);
        HashMap<String, Object> global = new HashMap<>();
        global.put("pkg_channel", channel);// 分包参数，赋值具体渠道
        com.bytedance.applog.a_2.G(global);

        Log.d("OceanEngineSdk", "分包channel:" + channel +
                ", 数说ID:" + com.bytedance.applog.a_2.m() + ", 服务端deviceID:" + com.bytedance.applog.a_2.e() +
                ", installID:" + com.bytedance.applog.a_2.j());
    }

    public static void onActivityResume(Activity activity) {
        // Takes the activity being resumed; pair it with onActivityPause.
        com.bytedance.applog.a_2.z(activity);
    }

    public static void onActivityPause(Activity activity) {
        com.bytedance.applog.a_2.A(activity);
    }
}
