/*
 * Sets up the process in a fixed order: it reads or persists the channel, gives secondary
 * processes their own WebView data directory, registers ActivityLifecycleManager, updates the
 * alive-day count and pre-initializes Umeng. It then starts the ad and content SDKs through
 * initAdsSdk, but only once the "user_auth" preference is true. The font scale from
 * FontScaleSettings is applied by wrapping the base context on API 25 and above, or by patching
 * resources on every getResources call on API 24 and below. Ad, content-stream and analytics setup
 * runs only in the main process. Permission switches for the ad SDKs are built lazily, once.
 */
package com.smart.app.zhangzhong.xin.todayNews;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.webkit.WebView;

import com.smart.app.zhangzhong.xin.todayNews.analysis.DataMap;
import com.smart.app.zhangzhong.xin.todayNews.analysis.EventTracker;
import com.smart.app.zhangzhong.xin.todayNews.analysis.HuaweiAnalytics;
import com.smart.app.zhangzhong.xin.todayNews.minors.MinorsModeManager;
import com.smart.app.zhangzhong.xin.todayNews.util.AliveDaysUtils;
import com.smart.app.zhangzhong.xin.todayNews.util.OaidUtils;
import com.smart.app.zhangzhong.xin.todayNews.util.VendorChecker;
import com.smart.system.advertisement.AdSdkConfig;
import com.smart.system.advertisement.BaiduSdkPermissionController;
import com.smart.system.advertisement.CustomSdkController;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.commonlib.DeviceUtils;
import com.smart.system.commonlib.SmartLibsUtils;
import com.zalriren.app.todayNews.SmartInfoConfig;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.SmartInfoWidgetParams;
import com.zalriren.app.todayNews.newscard.FnRunnable;
import com.smart.system.webview.AdWebViewSdk;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.commonsdk.utils.UMUtils;

import java.util.List;
import java.util.Map;

import startup.check.core.StartupChecker;

public class MyApplication extends MultiDexApplication {

    /**
     * Set by initSmartLibs and read by the controllers, the ad and content configs and
     * TalkingData; it stays null until onCreate reaches initSmartLibs.
     */
    private static String smartLibsChannel;
    /**
     * Assigned in attachBaseContext, before onCreate, so getInstance is non-null from then on.
     */
    private static MyApplication instance;
    /**
     * Used only when no channel has been persisted yet; once a channel is stored, the saved value
     * wins on later launches.
     */
    public static String defaultChannel = "oppo";

    /**
     * Computed at the start of onCreate, before the possible early return, and read by initAdsSdk
     * and reportDeviceInfo to limit work to the main process.
     */
    private static Boolean isMainProgress;
    /**
     * Makes initAdsSdk run only once per application instance, since it is public and is also
     * called from onCreate.
     */
    private boolean isInitialized = false;
    private CustomSdkController customSdkController;
    private BaiduSdkPermissionController baiduSdkPermController;

    /**
     * Built once and cached, so its switches are fixed for the life of the process even if the
     * alive-day count changes later.
     */
    private BaiduSdkPermissionController createBaiduSdkPermController() {
        if (this.baiduSdkPermController == null) {
            this.baiduSdkPermController = new BaiduSdkPermissionController();
            String channel = getSmartLibsChannel();
            // Example: the channel equals one of the two listed values, it is the first alive day,
            // and VendorChecker.isRestricted() is true, so disable is true and every permission
            // below is set false. On day 2 the same device gets all true.
            boolean disable = ("oppo".equals(channel) || "xiaomi".equals(channel)) && AliveDaysUtils.getAliveDays() == 1
                && (VendorChecker.isRestricted() || !VendorChecker.isPermitted());
            this.baiduSdkPermController.setPermStorage(!disable)
                .setPermDeviceInfo(!disable)
                .setPermReadDeviceID(!disable) // 百度广告SDK，控制使用读取设备标识权限
                .setPermAppList(!disable)
                .setPermLocation(!disable);
        }
        return this.baiduSdkPermController;
    }

    /**
     * Uses the same disable rule as createBaiduSdkPermController, captured in a final local so the
     * anonymous controller answers the same way for the process's lifetime. Record-audio and
     * Android-ID permission checks always return false whatever disable is.
     */
    private CustomSdkController createCustomSdkController() {
        if (this.customSdkController == null) {
            String channel = getSmartLibsChannel();
            final boolean disable = ("oppo".equals(channel) || "xiaomi".equals(channel)) && AliveDaysUtils.getAliveDays() == 1
                && (VendorChecker.isRestricted() || !VendorChecker.isPermitted());
            DebugLogUtil.log("MyApplication", "createCustomSdkController disable:" + disable);

            this.customSdkController = new CustomSdkController() {

                @Override
                public boolean isCanUsePhoneState() {
                    return !disable;
                }

                @Override
                public boolean isCanUseWriteExternal() {
                    return !disable;
                }

                @Override
                public boolean isCanUsePermissionRecordAudio() {
                    return false;
                }

                @Override
                public boolean isCanUseWifiState() {
                    return !disable;
                }

                @Override
                public boolean isCanUseLocation() {
                    return !disable;
                }

                @Override
                public boolean isCanUseAndroidId() {
                    return false;
                }

                @Override
                public boolean alist() {
                    return !disable;
                }

                @Nullable
                @Override
                public String getDevImei() {
                    return DeviceUtils.getImei(MyApplication.getInstance());
                }

                @Nullable
                @Override
                public String getDevOaid() {
                    // The identifier is read on each call rather than at creation, so it reflects
                    // whatever OaidUtils has cached by then.
                    return OaidUtils.getCachedOaid();
                }

                @Nullable
                @Override
                public String getAndroidId() {
                    return DeviceUtils.getAndroidId(MyApplication.getInstance());
                }

            };
        }
        return this.customSdkController;
    }

    public static String getSmartLibsChannel() {
        return smartLibsChannel;
    }

    public static MyApplication getInstance() {
        return MyApplication.instance;
    }

    /**
     * Finds this process's name by matching its pid against the running app processes. It returns
     * null for a null context or when no entry matches.
     */
    private String getCurrentProcessName(Context context) {
        if (context == null) {
            return null;
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> pids = activityManager.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo process : pids) {
            if (process.pid == android.os.Process.myPid()) {
                return process.processName;
            }
        }
        return null;
    }

    // SmartLibs相关初始化
    private void initSmartLibs() {
        // Persisting the channel on the first run keeps it stable across launches, even if
        // defaultChannel is changed.
        smartLibsChannel = PreferenceUtil.getString("channel_for_smart_libs", null);
        if (TextUtils.isEmpty(smartLibsChannel)) {
            smartLibsChannel = defaultChannel;
            PreferenceUtil.putString("channel_for_smart_libs", smartLibsChannel);
        }
        SmartLibsUtils.setSmartLibsChannel(smartLibsChannel);
        SmartLibsUtils.setSmartLibsAppId("YOUR_SMART_LIBS_APP_ID");
    }

    private void initTalkingData() {
        // On the first alive day on a device that DeviceUtils.isPanguiteDevice reports,
        // TalkingData is not initialized at all in this process.
        if (AliveDaysUtils.getAliveDays() == 1 && DeviceUtils.isPanguiteDevice(this)) {
            return;
        }
        TCAgent.LOG_ON = true;
        TCAgent.init(this, "YOUR_TALKING_DATA_APP_ID", getSmartLibsChannel());
        TCAgent.setReportUncaughtExceptions(true);
    }

    /**
     * From API 28 one WebView data directory cannot be shared by several processes. Each process
     * whose name differs from the package name therefore gets its own suffix, and this must happen
     * before that process creates any WebView.
     */
    private void setWebViewDataDirectorySuffix(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getCurrentProcessName(context);
            Log.d("MyApplication", "MyApplication.onCreate processName:" + processName);
            if (!"com.smart.app.zhangzhong.xin.todayNews".equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    @Keep
    public static void onCreate(Application application, String depChannel, String magicBoxChannel, String mainActivity) {
    }

    // 设备情况统计
    private void reportDeviceInfo() {
        if (isMainProgress) {
            DebugLogUtil.log("MyApplication", "hasRootPrivilege:" + DeviceUtils.hasRootPrivilege()
                + ", isDebuggable:" + DeviceUtils.isDebuggable()
                + ", Build.TAGS:" + Build.TAGS);
            Context context = this.getApplicationContext();
            DataMap dataMap = DataMap.create();
            dataMap.putString("brand", Build.BRAND);
            dataMap.putString("manufacturer", Build.MANUFACTURER);
            dataMap.putBoolean("isDebuggable", DeviceUtils.isDebuggable());
            dataMap.putString("BuildTAGS", Build.TAGS);
            dataMap.putBoolean("hasRootPrivilege", DeviceUtils.hasRootPrivilege());
            // Alive days above 30 are grouped: 45 reports "30+", while 7 reports "7".
            dataMap.putString("aliveDays", AliveDaysUtils.getAliveDays() > 30 ? "30+" : String.valueOf(AliveDaysUtils.getAliveDays()));
            dataMap.putBoolean("isPanguiteDevice", DeviceUtils.isPanguiteDevice(this));
            EventTracker.onEvent(context, "my_device", dataMap);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        this.instance = this;
        Log.d("MyApplication", "MyApplication.attachBaseContext base:" + base);
        // Above API 24 the font scale is applied by wrapping the base context. On API 24 and
        // below, getResources patches the resources instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            base = FontScaleSettings.createScaledContext("MyApplication.attachBaseContext", base, FontScaleSettings.getFontScale(base));
        }
        super.attachBaseContext(base);
    }

    @Override
    public Context getApplicationContext() {
        return super.getApplicationContext();
    }

    @Override
    public Resources getResources() {
        // On API 24 and below this re-applies the currently saved scale every time getResources is
        // called.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            Resources resources = super.getResources();
            FontScaleSettings.applyFontScale(resources, FontScaleSettings.getFontScale(this));
            return resources;
        }
        return super.getResources();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DebugLogUtil.log("MyApplication", "onConfigurationChanged " + newConfig);
    }

    @Override
    public void onCreate() {
        this.instance = this;
        super.onCreate();
        long s = SystemClock.elapsedRealtime();

        // Evaluated before the early return below, so the main-process flag is set even when the
        // rest of startup is skipped.
        isMainProgress = UMUtils.isMainProgress(this);
        // When StartupChecker.shouldSkipInit is true, no channel, lifecycle callbacks or SDKs are
        // set up in this process.
        if (StartupChecker.shouldSkipInit(this))
            return;
        StartupChecker.init(this);

        // Must come before anything that reads getSmartLibsChannel, including TalkingData and the
        // ad controllers built in initAdsSdk.
        initSmartLibs();

        setWebViewDataDirectorySuffix(this);
        OaidUtils.loadNativeLibrary();

        registerActivityLifecycleCallbacks(ActivityLifecycleManager.getInstance());

        Log.d("MyApplication", "MyApplication.onCreate getBaseContext:" + getBaseContext()
            + ", sIsMainProgress:" + isMainProgress
            + ", elapsedRealtime:" + s);
        // Updated before initAdsSdk, so the alive-day checks there and in the controllers see
        // today's value.
        AliveDaysUtils.updateAliveDays();

        UmengHelper.preInit(this);

        // Without the stored "user_auth" flag, the ad and content SDKs stay uninitialized until
        // initAdsSdk is called later.
        if (PreferenceUtil.getBoolean("user_auth", false)) {
            initAdsSdk();
        }
    }

    public void initAdsSdk() {
        DebugLogUtil.log("MyApplication", "init --> mIsInit：" + isInitialized);
        if (isInitialized) return;
        isInitialized = true;

        // The OAID arrives asynchronously and is handed to JJAdManager whenever the callback runs,
        // independent of the ad init order below.
        OaidUtils.getOaid(new FnRunnable<String>() {
            @Override
            protected void call(@NonNull String oaid) {
                JJAdManager.getInstance().setOaid(oaid);
            }
        });

        if (isMainProgress) {
            int aliveDays = AliveDaysUtils.getAliveDays();
            // Ads from SDKs are blocked only on the first alive day on a device that
            // DeviceUtils.isPanguiteDevice reports. Day 1 on other devices, or day 2 anywhere,
            // gives true.
            boolean canLoadAd = aliveDays != 1 || !DeviceUtils.isPanguiteDevice(this);
            AdWebViewSdk.setCanLoadAdFromSDK(canLoadAd);
            SmartInfoStream.setCanLoadAdFromSDK(canLoadAd);
            // The same controller instance goes to both SmartInfoStream and JJAdManager, and the
            // controllers and stat agent are all set before JJAdManager.init runs.
            CustomSdkController customSdkController = createCustomSdkController();
            SmartInfoStream.getInstance().setCustomSdkController(customSdkController);
            JJAdManager.getInstance().setCustomSdkController(customSdkController);
            JJAdManager.getInstance().setBaiduSdkPermController(createBaiduSdkPermController());
            // Forwards the ad manager's events to EventTracker, matched by overload: an id only,
            // an id with a label, or an id with a string map.
            JJAdManager.setAppStatAgent(new JJAdManager.AppStatAgent() {
                @Override
                public void onEvent(final Context context, final String eventId) {
                    EventTracker.onEvent(context, eventId);
                }

                @Override
                public void onEvent(final Context context, final String eventId, final String eventLabel) {
                    EventTracker.onEvent(context, eventId, eventLabel);
                }

                @Override
                public void onEvent(final Context context, final String eventId, final Map<String, String> eventMap) {
                    EventTracker.onEvent(context, eventId, eventMap);
                }
            });

            JJAdManager.getInstance().init(this, new AdSdkConfig.Builder()
                .setSmartLibsChannel(smartLibsChannel)
                .setSmartLibsAppID("YOUR_SMART_LIBS_APP_ID")
                .setWxAppId(MarketConfig.WX_app_id)
                .build()
            );
            JJAdManager.getInstance().initConfigData(this, AdSpotConfigs.getAdSpotList("appTodayNews", "channelOPPO"));

            SmartInfoStream.getInstance().init(this, SmartInfoConfig.obtain()
                .setSmartLibsChannel(smartLibsChannel)
                .setSmartLibsAppID("YOUR_SMART_LIBS_APP_ID")
                .setKeyGuard(false)
                .setTTDpSdkSettingJson("TT_Content_SDK_Setting.json")
                .setAppName_EN("todaynews")
                .setFontSize(FontScaleSettings.toLpFontSizeIndex(FontScaleSettings.getFontScale(this)), FontScaleSettings.getFontScale(this))
                .setSupportHistoryList(true)
                .setSupportImgTxtVideoMixed(true)
                .setGlobalInfoWidgetParams(SmartInfoWidgetParams.obtain()
                    .setTextSizeTitle(TypedValue.COMPLEX_UNIT_SP, 22.800001F)
                    .setTextSizeLabel(TypedValue.COMPLEX_UNIT_DIP, 14.0F)
                )
            );

            SmartInfoStream.setSupportClickableTips(false);
            SmartInfoStream.setWxAppId(MarketConfig.WX_app_id);

            SmartInfoStream.getInstance().setAliveDays(aliveDays);
            SmartInfoStream.getInstance().setUseDetailPage(true);
            SmartInfoStream.getInstance().setSupportFullscreen(false);

            // Personalized recommendation defaults to on when the preference has never been
            // written.
            SmartInfoStream.setPersonalRecommend(PreferenceUtil.getBoolean("personalized_recommendation", true));

            HuaweiAnalytics.init();

            reportDeviceInfo();

            SerCfgManager.getInstance().init();
            MinorsModeManager.getInstance().init();
        }

        // These two calls sit outside the main-process block, so secondary processes also start
        // Umeng and TalkingData. TalkingData still skips its first-day case.
        UmengHelper.initUmeng(this);
        initTalkingData();
    }

}
