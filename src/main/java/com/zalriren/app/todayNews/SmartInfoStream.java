/*
 * Holds the SDK's process-wide state in one lazily created object and is the public way in for
 * host apps: global switches, host package data, favorites and history screens, and news views.
 * init must run first. It records the config and application context, fills the app id and channel
 * from the manifest when they are missing, sets the shared constants and caches, and starts the
 * network, feed, web-view and ad components with the same app id, channel and keyguard flag. Most
 * other instance methods read the state it leaves or pass work to InfoStreamManager, DbUtils,
 * FavUtils or AggregationManager. The deprecated init overloads all funnel into init(Context,
 * SmartInfoConfig).
 */
package com.zalriren.app.todayNews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.smart.system.advertisement.AdSdkConfig;
import com.smart.system.advertisement.CustomSdkController;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.commonlib.DateUtils;
import com.smart.system.videoplayer.SmartAbsVideoView;
import com.smart.system.webview.AdWebViewSdk;
import com.smart.system.webview.WebPlusConfig;
import com.zalriren.app.todayNews.activity.SmartInfoFavoriteActivity;
import com.zalriren.app.todayNews.activity.SmartInfoHistoryActivity;
import com.zalriren.app.todayNews.activity.SmartInfoNewsActivity;
import com.zalriren.app.todayNews.aggregation.AggregationManager;
import com.zalriren.app.todayNews.common.data.AppConstants;
import com.zalriren.app.todayNews.common.data.DataCache;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.event.NetworkChangeManager;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.db.DbUtils;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.app.todayNews.entity.Pair;
import com.zalriren.app.todayNews.newscard.FnRunnable;
import com.zalriren.app.todayNews.newscard.cache.AdViewCache;
import com.zalriren.app.todayNews.newspagercard.view.NewsCardPagerView;
import com.zalriren.app.todayNews.stats.BehaviorAnalysisManager;
import com.zalriren.app.todayNews.stats.InfoStreamStatisticsPolicy;
import com.zalriren.app.todayNews.ui.favorite.FavUtils;

import java.io.File;
import java.lang.reflect.Modifier;
import java.util.Date;

public final class SmartInfoStream {
    private static final String TAG = "SmartInfoStreamManager";

    /**
     * Application context, assigned only by init; it stays null before that, so getAppCtx and
     * getAppName need init to have run.
     */
    private static Context sAppCtx;
    private static volatile SmartInfoStream sInstance;
    private static String sWxAppId;
    private static boolean sSupportClickableTips;
    /**
     * Personal recommendation and SDK ad loading default to on; the other static switches default
     * to off until a setter changes them.
     */
    private static boolean sPersonalRecommend = true;
    private static boolean sCanLoadAdFromSDK = true;
    private static boolean sGlobalAutoPlay;
    private static boolean sOnlyVideoWhenAuditMode;
    private boolean mSupportFullscreen = true;
    @Nullable
    private CustomSdkController mCustomSdkController;

    /**
     * Shared Gson instance that skips final, transient and static fields when serializing and
     * deserializing, so final fields are left out of JSON too.
     */
    public static Gson GSON = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier
            .STATIC).create();

    public static int FLAG_IS_KEYGUARD = 1;
    public static int FLAG_WINDOW_CHANGE_SERVICE = 2;


    private SmartInfoConfig mSmartInfoConfig;
    private Context mContext;
    private OnVideoEventListener mOnVideoEventListener;
    /**
     * Set as the last step of init; later init calls return at once, and setUseDetailPage is
     * ignored while it is false.
     */
    private boolean mIsInited;
    private String mUmengDeviceToken;
    private String disableSdkList = "";
    /**
     * Elapsed-realtime milliseconds at the end of init, or 0 before init.
     */
    private long mInitTime = 0;
    /**
     * Host app package data, loaded in init; it stays null if the lookup fails, and the version
     * getters then return empty or zero.
     */
    private PackageInfo mHostPackageInfo;
    private String mAppName = "";
    /**
     * The key is the day last counted and the value is the day count, starting at today and 1.
     */
    private Pair<Date, Integer> mAliveDays = new Pair<>(new Date(), 1);
    private int mTestBdMainChannelId = 0;
    private int mTestBdDeputyChannelId = 0;


    private SmartInfoStream() {
    }

    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock mean
     * only one instance is built, even when threads race on the first call.
     */
    public static SmartInfoStream getInstance() {
        if (sInstance == null) {
            synchronized (SmartInfoStream.class) {
                if (sInstance == null) {
                    sInstance = new SmartInfoStream();
                }
            }
        }
        return sInstance;
    }

    public static Context getAppCtx() {
        return sAppCtx;
    }

    public static boolean getPersonalRecommend() {
        return sPersonalRecommend;
    }

    public static boolean getSupportClickableTips() {
        return sSupportClickableTips;
    }

    public static boolean canLoadAdFromSDK() {
        return sCanLoadAdFromSDK;
    }

    public static boolean isGlobalAutoPlay() {
        return sGlobalAutoPlay;
    }

    public static boolean isOnlyVideoWhenAuditMode() {
        return sOnlyVideoWhenAuditMode;
    }

    public static void setOnlyVideoWhenAuditMode(boolean sOnlyVideoWhenAuditMode) {
        SmartInfoStream.sOnlyVideoWhenAuditMode = sOnlyVideoWhenAuditMode;
    }

    public static void setCanLoadAdFromSDK(boolean sCanLoadAdFromSDK) {
        SmartInfoStream.sCanLoadAdFromSDK = sCanLoadAdFromSDK;
    }

    public static void setGlobalAutoPlay(boolean sGlobalAutoPlay) {
        SmartInfoStream.sGlobalAutoPlay = sGlobalAutoPlay;
    }

    public static String getWxAppId() {
        return sWxAppId;
    }

    @Keep
    public static void setPersonalRecommend(boolean personalRecommend) {
        sPersonalRecommend = personalRecommend;
    }

    @Keep
    public static void setSupportClickableTips(boolean supportClickableTips) {
        sSupportClickableTips = supportClickableTips;
    }

    @Keep
    public static void setWxAppId(String wxAppId) {
        sWxAppId = wxAppId;
    }

    /**
     * Only NameNotFoundException is caught; it is printed and mHostPackageInfo stays null.
     */
    private void initHostPackageInfo(Context ctx) {
        try {
            mHostPackageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the flag from InfoStreamManager's config response, so that response and its data must
     * already be present.
     */
    @Keep
    public static boolean isAppMarketAuditMode(){
        return InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
    }

    @Keep
    @MainThread
    public void addPosIdChangedListener(String posId, OnPosIdChangeListener listener) {
        InfoStreamManager.getInstance().addPosIdChangedListener(posId, listener);
    }

    @Keep
    public void checkFavoriteExist(@Nullable final FnRunnable<Boolean> runnable) {
        FavUtils.checkFavoriteExist(runnable);
    }

    @Keep
    public void checkFavoriteStatus(String docId, FnRunnable<Boolean> runnable) {
        DbUtils.checkFavoriteStatus(docId, runnable);
    }

    @Keep
    public void getAggregation(Activity activity, @NonNull String posId, @NonNull FnRunnable<ISmartInfoAggregation>
            runnable) {
        AggregationManager.getInstance().getAggregationView(activity, posId, runnable);
    }

    /**
     * Increments the count by one when the current day differs from the stored day, then stores
     * now. Example: stored day yesterday with value 3 returns 4, and further calls today keep
     * returning 4.
     */
    public int getAliveDays() {
        Date oldDate = mAliveDays.key;
        Date newDate = DateUtils.getDate(System.currentTimeMillis());
        // Compares dates as yyyyMMdd strings, so the time of day is ignored and only a change of
        // calendar day counts.
        if (!DateUtils.yyyyMMdd.get().format(oldDate).equals(DateUtils.yyyyMMdd.get().format(newDate))) {
            mAliveDays.value += 1;
            mAliveDays.key.setTime(newDate.getTime());
        }
        return mAliveDays.value;
    }

    /**
     * Loads the label once and caches it. While the package info is missing, the name stays empty
     * and the load is tried again on each call.
     */
    public String getAppName() {
        if (TextUtils.isEmpty(mAppName) && mHostPackageInfo != null && mHostPackageInfo.applicationInfo != null) {
            mAppName = String.valueOf(mHostPackageInfo.applicationInfo.loadLabel(getAppCtx().getPackageManager()));
        }
        return mAppName;
    }

    @Nullable
    public CustomSdkController getCustomSdkController() {
        return mCustomSdkController;
    }

    public String getDisableSdkList() {
        return disableSdkList;
    }

    public String getHostVersion() {
        return mHostPackageInfo != null ? mHostPackageInfo.versionName : "";
    }

    public int getHostVersionCode() {
        return mHostPackageInfo != null ? mHostPackageInfo.versionCode : 0;
    }

    public long getInitTime() {
        return mInitTime;
    }

    public OnVideoEventListener getOnVideoEventListener() {
        return mOnVideoEventListener;
    }

    public SmartInfoConfig getSmartInfoConfig() {
        return mSmartInfoConfig;
    }

    public int getTestBdDeputyChannelId() {
        return mTestBdDeputyChannelId;
    }

    public int getTestBdMainChannelId() {
        return mTestBdMainChannelId;
    }

    public String getUmengDeviceToken() {
        return mUmengDeviceToken;
    }

    @Deprecated
    public NewsCardPagerView inflateView(Activity activity, String posId) {
        return inflateView(activity, posId, false);
    }

    /**
     * Returns early once initialized, so the manifest is not read again, then delegates with the
     * app id and channel taken from the manifest.
     */
    @Deprecated
    public void init(Context ctx, boolean keyguard) {
        if (mIsInited) {
            return;
        }
        String appid = CommonUtils.getAppIdFromManifest(ctx);
        String channel = CommonUtils.getChannelFromManifest(ctx);
        init(ctx, appid, channel, keyguard);
    }

    /**
     * mSmartInfoConfig is assigned only by init, so this needs init to have run.
     */
    public boolean isKeyguard() {
        return mSmartInfoConfig.isKeyGuard();
    }

    public boolean isSupportFullscreen() {
        return mSupportFullscreen;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        InfoStreamManager.getInstance().notifyRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Keep
    @MainThread
    public void removePosIdChangeListener(String posId, OnPosIdChangeListener listener) {
        InfoStreamManager.getInstance().removePosIdChangeListener(posId, listener);
    }

    /**
     * Stamps the current day along with the new count, so a getAliveDays call later the same day
     * returns aliveDays unchanged.
     */
    @Keep
    public void setAliveDays(int aliveDays) {
        Date newDate = DateUtils.getDate(System.currentTimeMillis());
        mAliveDays.value = aliveDays;
        mAliveDays.key.setTime(newDate.getTime());
    }

    public void setCustomSdkController(@Nullable CustomSdkController customSdkController) {
        mCustomSdkController = customSdkController;
    }

    public void setOnClickDetailPageListener(InfoStreamManager.ClickDetailPageListener listener) {
        InfoStreamManager.getInstance().setClickDetailPageListener(listener);
    }

    @Keep
    public void setOnVideoEventListener(OnVideoEventListener listener) {
        mOnVideoEventListener = listener;
    }

    public void setRequestAdDelay(long delay) {
        AdViewCache.getInstance().setRequestAdDelay(delay);
    }

    public void setSupportFullscreen(boolean supportFullscreen) {
        mSupportFullscreen = supportFullscreen;
    }

    @Keep
    public void setTestBdDeputyChannelId(int channelId) {
        mTestBdDeputyChannelId = channelId;
    }

    @Keep
    public void setTestBdMainChannelId(int channelId) {
        mTestBdMainChannelId = channelId;
    }

    public void setUmengDeviceToken(String umengDeviceToken) {
        mUmengDeviceToken = umengDeviceToken;
    }

    public void setUseDetailPage(boolean useDetailPage) {
        // Before init the setting is dropped, not saved for later.
        if (!mIsInited) {
            return;
        }
        InfoStreamManager.getInstance().setUseSmartInfoDetailPage(useDetailPage);
    }

    @Keep
    public void startFavoriteActivity(Activity activity, String posId) {
        Intent intent = new Intent();
        intent.setClass(activity, SmartInfoFavoriteActivity.class);
        activity.startActivity(intent);

        InfoStreamStatisticsPolicy.start_favorite(posId);
    }

    @Keep
    public void startHistoryActivity(Activity activity, String posId) {
        // Only starts the screen and records the statistic when the config allows a history list;
        // otherwise the call does nothing.
        if (getSmartInfoConfig().isSupportHistoryList()) {
            Intent intent = new Intent();
            intent.setClass(activity, SmartInfoHistoryActivity.class);
            activity.startActivity(intent);

            InfoStreamStatisticsPolicy.start_history(posId);
        }
    }

    @Keep
    public void startNewsActivity(Activity activity,SmartInfoWidgetParams params) {
        SmartInfoNewsActivity.start(activity, params);
    }


    /**
     * Sets the flag on the bean first, then persists it and reports the result through runnable,
     * then records the change for the given posId.
     */
    @Keep
    public void updateFavoriteStatus(String posId, final InfoStreamNewsBean newsBean, final boolean status, final
    FnRunnable<Boolean> runnable) {
        newsBean.setFavStatus(status);
        DbUtils.updateFavorite(newsBean, status, runnable);
        InfoStreamStatisticsPolicy.favorite(newsBean, posId, status);

        // Only a favorite being added sets the favorites-exist flag; removing one never clears it
        // here.
        if (status) {
            FavUtils.setFavoriteExist(true);
        }
    }

    /**
     * Builds params from posId and darkMode with ad padding turned on, then uses the params-based
     * overload.
     */
    @Deprecated
    public NewsCardPagerView inflateView(Activity activity, String posId, boolean darkMode) {
        return inflateView(activity,SmartInfoWidgetParams.obtain().setPosId(posId).setDarkStyle(darkMode).setSupportAdPadding(true));
    }


    /**
     * Creates the pager view, sets its dark mode and position id from params, and resets the
     * jump-to-other-page flag for that posId.
     */
    @Keep
    public NewsCardPagerView inflateView(Activity activity, SmartInfoWidgetParams params) {
        DebugLogUtil.d(TAG, "inflateView:"+params);
        NewsCardPagerView newsListView = new NewsCardPagerView(activity,params);
        newsListView.setDarkMode(params.isDarkStyle());
        newsListView.setPositionId(params.getPosId());
        InfoStreamManager.getInstance().setIsJumpOtherPage(params.getPosId(),false);
        return newsListView;
    }

    public interface OnStartInfoStreamActivityResult {
        void onResult(boolean success);
    }

    @Deprecated
    public void init(Context appCtx, String appId, String channel, boolean keyguard) {
        init(appCtx,appId,channel,keyguard,"");
    }

    /**
     * Stores the disabled-SDK list before delegating, so the list is replaced even when init then
     * returns early because it already ran.
     */
    @Deprecated
    public void init(Context appCtx, String appId, String channel, boolean keyguard, String disableOrderSdk) {
        setDisableSdkList(disableOrderSdk);
        init(appCtx,SmartInfoConfig.obtain().setSmartLibsAppID(appId).setSmartLibsChannel(channel).setKeyGuard(keyguard));
    }

    @Deprecated
    public void init(Context appCtx, String appId, String channel, String baiduAppId, int platform) {
        init(appCtx,SmartInfoConfig.obtain().setSmartLibsAppID(appId).setSmartLibsChannel(channel));
    }

    @Deprecated
    public void deInit() {
    }

    /**
     * 初始化 SDK
     * @param appCtx     上下文参数
     * @param config     SmartInfo 配置项
     */
    public void init(Context appCtx,SmartInfoConfig config) {
        // Repeat calls are ignored, so the first config wins and later configs are never applied.
        if (mIsInited) {
            return;
        }
        // A null app id or channel in config is filled from the manifest, and the config object
        // passed in is changed in place.
        if(config.getSmartLibsAppID() == null){
            config.setSmartLibsAppID(CommonUtils.getAppIdFromManifest(appCtx));
        }

        if(config.getSmartLibsChannel() == null){
            config.setSmartLibsChannel(CommonUtils.getChannelFromManifest(appCtx));
        }
        mSmartInfoConfig = config;
        // Keeps the application context rather than appCtx itself, in both the instance and static
        // fields.
        mContext = sAppCtx = appCtx.getApplicationContext();
        initHostPackageInfo(appCtx);
        // Log tag joins the channel and a fixed suffix with the path separator; channel "abc"
        // gives "abc/Smart_InfoStream_Sdk" on Android.
        DebugLogUtil.setLogTag(config.getSmartLibsChannel() + File.separator + "Smart_InfoStream_Sdk");
        // The host domain URLs come from string resources and are written into shared static
        // constants before the feed manager starts.
        AppConstants.DOMAIN_URL = mContext.getString(R.string.smart_info_host_domain);
        AppConstants.TEST_DOMAIN_URL = mContext.getString(R.string.smart_info_host_domain_test);

        DataCache.setAppId(config.getSmartLibsAppID());
        DataCache.setChannel(config.getSmartLibsChannel());

        // The network receiver is registered on the application context before InfoStreamManager
        // starts.
        NetworkChangeManager.getInstance().registerNetworkReceiver(mContext);
        InfoStreamManager.getInstance().start(mContext);

        // The web-view SDK and the ad manager get the same app id, channel and show-when-locked
        // flag; the ad config also asks for a server config request.
        AdWebViewSdk.init(mContext, new WebPlusConfig.Builder().setSmartLibsAppID(config.getSmartLibsAppID()).setSmartLibsChannel(config.getSmartLibsChannel()).setShowWhenLocked(config.isKeyGuard()).build());
        JJAdManager.getInstance().init(appCtx,new AdSdkConfig.Builder().setSmartLibsAppID(config.getSmartLibsAppID()).setSmartLibsChannel(config.getSmartLibsChannel()).setShowWhenLocked(config.isKeyGuard()).setNeedReqServerConfig(true).build());

        DebugLogUtil.d(TAG, "init " + config);
        setDisableSdkList(disableSdkList);
        SmartAbsVideoView.setDebugLog(DebugLogUtil.isLogcatEnable());
        BehaviorAnalysisManager.getInstance().init();

        // Recorded after all components start, so getInitTime reports when init finished.
        mInitTime = SystemClock.elapsedRealtime();

        // Set last, so an exception anywhere above leaves the flag false and a later init call
        // runs the whole sequence again.
        mIsInited = true;
    }

    private void setDisableSdkList(String disableSdkList) {
        this.disableSdkList = disableSdkList;
    }

    public void showDebugToast(String message) {
    }

    /**
     * 视频回调
     */
    @Keep
    public interface OnVideoEventListener {
        /**
         * 视频播放完成
         *
         * @param videoId   视频ID
         * @param playTime  播放时长
         * @param totalTime 视频总长度
         */
        void onVideoPlayComplete(String videoId, long playTime, long totalTime);
    }

    @Keep
    public interface OnPosIdChangeListener {
        void onChanged(String posId, boolean hasChannels);
    }

}
