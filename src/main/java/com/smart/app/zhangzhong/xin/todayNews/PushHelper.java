/*
 * Sets up Umeng push: it sets the resource package, installs a message handler and a click
 * handler, registers the device, then registers vendor channels whose vendor check and library
 * class both match. An arriving notification is passed to Umeng's display unless after_open is
 * "go_custom" and the payload parses without a custom action. Every arrival and every click except
 * dismiss is reported to EventTracker. A custom-action click of type 1 goes to openPushMessage,
 * which builds an ordered list of intent URIs (main screen if not running, then a deep link or a
 * detail page) and hands it to TransferActivity.
 */
package com.smart.app.zhangzhong.xin.todayNews;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.smart.app.jijia.umenglib.UmengPayload;
import com.smart.app.zhangzhong.xin.todayNews.activity.MainActivity;
import com.smart.app.zhangzhong.xin.todayNews.activity.SmartInfoDetailActivity;
import com.smart.app.zhangzhong.xin.todayNews.activity.TransferActivity;
import com.smart.app.zhangzhong.xin.todayNews.analysis.DataMap;
import com.smart.app.zhangzhong.xin.todayNews.analysis.EventTracker;
import com.smart.app.zhangzhong.xin.todayNews.ui.NotificationSettings;
import com.smart.app.zhangzhong.xin.todayNews.util.CommonUtils2;
import com.smart.app.zhangzhong.xin.todayNews.util.VendorChecker;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class PushHelper {
    /**
     * Handlers are installed before register() and vendor channels are registered after it. The
     * register result is only logged.
     */
    public static void register(Context context) { // 友盟SDK初始化
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setResourcePackageName("com.smart.app.zhangzhong.xin.todayNews");
        setupMessageHandlers(context);

        DebugLogUtil.debug("PushHelper", "register");
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken deviceToken是推送消息的唯一标志
                DebugLogUtil.debug("PushHelper", "deviceToken --> " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                DebugLogUtil.debug("PushHelper", "register failure：--> " + "code:" + s + ",desc:" + s1);
            }
        });

        registerVendorChannels(context);
    }

    private static void setupMessageHandlers(Context context) {
        PushAgent mPushAgent = PushAgent.getInstance(context);

        mPushAgent.setDisplayNotificationNumber(0); // "显示通知条数"

        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            /**
             * 自定义消息的回调方法
             * */
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                super.dealWithCustomMessage(context, msg);
                DebugLogUtil.debug("PushHelper", "dealWithCustomMessage:" + msg.getRaw().toString());
            }

            /**
             * 通知的回调方法（通知送达时会回调）
             */
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                // Display rule: after_open "go_custom" with a parsed payload that lacks a custom
                // action is suppressed. Examples: go_custom of type 2 is suppressed; go_custom of
                // type 1 with a detail URL is shown; a payload that fails to parse is shown; any
                // other after_open is shown.
                UmengPayload payload = UmengPayload.parse(msg.custom);
                // go_custom 且没有自定义跳转时不交给umeng显示通知
                boolean dealWith = true;
                if ("go_custom".equals(msg.after_open)
                        && payload != null && !hasCustomAction(payload)) {
                    dealWith = false;
                }
                if (dealWith) {
                    super.dealWithNotificationMessage(context, msg);
                }

                // The receive event is reported whether or not the notification was displayed,
                // together with the system notification setting.
                boolean areNotificationsEnabled = NotificationSettings.notificationsEnabled();
                DebugLogUtil.debug("PushHelper", "dealWithNotificationMessage:" + msg.getRaw().toString() + ", dealWith:" + dealWith + ", areNotificationsEnabled:" + areNotificationsEnabled);
                DataMap dm = DataMap.create();
                dm.putString("msgId", msg.msg_id);
                dm.putString("after_open", msg.after_open);
                dm.putBoolean("dealWith", dealWith);
                dm.putBoolean("enabled", areNotificationsEnabled);
                EventTracker.onEvent(context, "push_notification_received", dm);
            }

            @Override
            public Notification getNotification(Context context, UMessage msg) {
                DebugLogUtil.debug("PushHelper", "getNotification:" + msg.getRaw().toString() + ", msg.builder_id:" + msg.builder_id);
                return super.getNotification(context, msg);
            }
        };
        mPushAgent.setMessageHandler(messageHandler);

        // 设置通知点击事件：可自定义打开的Activity
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                DebugLogUtil.debug("PushHelper", "dealWithCustomAction: " + msg.getRaw().toString());
                UmengPayload payload = UmengPayload.parse(msg.custom);
                if (payload != null) {
                    if (payload.getType() != 1) {
                        CommonUtils2.startLaunchActivity(context);
                    } else {
                        PushHelper.openPushMessage(payload);
                    }
                } else {
                    CommonUtils2.startLaunchActivity(context);
                }

                // Uses the same event name as launchApp and openActivity, so all three click paths
                // report "click_push_notification" with push_channel "umeng".
                DataMap dm = DataMap.create();
                dm.putString("push_channel", "umeng");
                dm.putString("msgId", msg.msg_id);
                dm.putString("after_open", msg.after_open);
                EventTracker.onEvent(context, "click_push_notification", dm);
            }

            @Override
            public void dismissNotification(Context context, UMessage msg) {
                // Only logs; no event is reported for dismissals.
                DebugLogUtil.debug("PushHelper", "click dismissNotification: " + msg.getRaw().toString());
                super.dismissNotification(context, msg);
            }

            @Override
            public void launchApp(Context context, UMessage msg) {
                DebugLogUtil.debug("PushHelper", "click launchApp: " + msg.getRaw().toString());
                // Umeng's default handling runs first, then the click is reported.
                super.launchApp(context, msg);

                DataMap dm = DataMap.create();
                dm.putString("push_channel", "umeng");
                dm.putString("msgId", msg.msg_id);
                dm.putString("after_open", msg.after_open);
                EventTracker.onEvent(context, "click_push_notification", dm);
            }

            @Override
            public void openActivity(Context context, UMessage msg) {
                DebugLogUtil.debug("PushHelper", "click openActivity: " + msg.getRaw().toString());
                // Umeng's default handling runs first, then the click is reported.
                super.openActivity(context, msg);

                DataMap dm = DataMap.create();
                dm.putString("push_channel", "umeng");
                dm.putString("msgId", msg.msg_id);
                dm.putString("after_open", msg.after_open);
                EventTracker.onEvent(context, "click_push_notification", dm);
            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
    }

    /**
     * Each channel needs both the vendor check and its registrar class on the classpath, so a
     * build without a vendor library skips that channel. The checks are independent ifs, not
     * else-ifs.
     */
    private static void registerVendorChannels(Context context) {
        if (VendorChecker.isXiaomi() && CommonUtils2.classExists("org.android.agoo.xiaomi.MiPushRegistar")) {
            DebugLogUtil.debug("PushHelper", "registerDeviceChannel xiaomi");
            MiPushRegistar.register(context, "", "");
        }

        if (VendorChecker.isHuawei() && CommonUtils2.classExists("org.android.agoo.huawei.HuaWeiRegister")) {
            // This registrar takes an Application, so the application context is cast to one.
            HuaWeiRegister.register((Application) context.getApplicationContext());
        }

        if (VendorChecker.isOppo() && CommonUtils2.classExists("org.android.agoo.oppo.OppoRegister")) {
            DebugLogUtil.debug("PushHelper", "registerDeviceChannel oppo");
            OppoRegister.register(context, "", "");
        }

        if (VendorChecker.isVivo() && CommonUtils2.classExists("org.android.agoo.vivo.VivoRegister")) {
            VivoRegister.register(context);
        }
    }

    /**
     * Builds at most two URIs, run in order by TransferActivity. Example: main screen not running,
     * and a deep link that resolves inside this package → [main intent with showSplashAd=false,
     * deep link with package set]. If the deep link resolves to nothing, the detail activity
     * intent is used instead, but only when the detail URL is non-empty. With no usable link and
     * no URL, the list may hold only the main intent or be empty.
     */
    public static void openPushMessage(@NonNull UmengPayload payload) {
        List<String> intents = new ArrayList<>();
        if (MainActivity.getInstance() == null) {
            Intent intent = new Intent();
            intent.setClass(MyApplication.getInstance(), MainActivity.class);
            // Opening the main screen from a push skips the splash ad.
            intent.putExtra("showSplashAd", false);
            intents.add(intent.toUri(0));
        }

        Intent customIntent = null;
        String deepLink = payload.getDeepLink();
        if (!TextUtils.isEmpty(deepLink)) {
            if (deepLink.startsWith("smartapp://smartinfo/detail")) {
                String detailUrl = CommonUtils2.urlEncode(payload.getDetailUrl());
                // For in-app detail links, __POS_ID__ is replaced with the fixed position string
                // and __URL__ with the URL-encoded detail URL, or with "" when encoding returns
                // null.
                deepLink = deepLink.replace("__POS_ID__", "YOUR_POS_ID").replace("__URL__", detailUrl != null ? detailUrl : "");
            }

            customIntent = CommonUtils2.parseIntentUri(deepLink);
            List<ResolveInfo> resolveInfoList = CommonUtils2.queryResolveInfo(MyApplication.getInstance(), customIntent);
            // A null or empty match list drops the deep link, so the detail-page fallback below is
            // used.
            if (!CommonUtils2.isEmpty(resolveInfoList)) {
                for (int i = 0; i < resolveInfoList.size(); i++) {
                    ResolveInfo item = resolveInfoList.get(i);
                    DebugLogUtil.debug("PushHelper", "deeplink:" + deepLink + ", activityInfo:" + item.activityInfo);
                    String packageName = "com.smart.app.zhangzhong.xin.todayNews";
                    // Only a match in this app's own package pins the intent's package; the loop
                    // stops at the first such match.
                    if (packageName.equals(item.activityInfo != null ? item.activityInfo.packageName : null)) {
                        CommonUtils2.setPackageIfEmpty(customIntent, packageName);
                        break;
                    }
                }
            } else {
                customIntent = null;
            }
        }

        if (customIntent != null) {
            intents.add(customIntent.toUri(0));
        } else {
            // 如果deeplink不适配，自行打开详情页
            if (!TextUtils.isEmpty(payload.getDetailUrl())) {
                intents.add(SmartInfoDetailActivity.newDetailIntent("YOUR_POS_ID", payload.getDetailUrl(), "").toUri(0));
            }
        }

        // Started from the running main activity when there is one, otherwise from the application
        // context.
        TransferActivity.startActivity(MainActivity.getInstance() != null ? MainActivity.getInstance() : MyApplication.getInstance(), intents.toArray(new String[intents.size()]));
    }

    /**
     * Only the type and detail URL are checked; a deep link alone does not count as a custom
     * action.
     */
    private static boolean hasCustomAction(UmengPayload payload) {
        return payload.getType() == 1 && !TextUtils.isEmpty(payload.getDetailUrl());
    }
}
