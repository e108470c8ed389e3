/*
 * Process-wide entry point for the info-stream SDK. It is a lazily created singleton that holds
 * the host's configuration, package info and listeners, and forwards most calls to
 * InfoStreamManager, DbUtils, FavUtils, AggregationManager and the activity and view classes.
 * init(Context, SmartInfoConfig) must run first. It fills a missing app id and channel from the
 * manifest, stores the application context, sets server domains and DataCache values, starts
 * network monitoring and InfoStreamManager, then initializes the web-view and ad SDKs. The older
 * init overloads only build a SmartInfoConfig and delegate to it, and once mIsInited is set any
 * further init call has no effect. The static flags are shared by the whole process and can be
 * changed before or after init.
 */
package com.zalriren.android.todayNews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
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
import com.zalriren.android.todayNews.activity.SmartInfoFavoriteActivity;
import com.zalriren.android.todayNews.activity.SmartInfoHistoryActivity;
import com.zalriren.android.todayNews.activity.SmartInfoNewsActivity;
import com.zalriren.android.todayNews.aggregation.AggregationManager;
import com.zalriren.android.todayNews.common.data.AppConstants;
import com.zalriren.android.todayNews.common.data.DataCache;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.common.event.NetworkChangeManager;
import com.zalriren.android.todayNews.common.util.CommonUtils;
import com.zalriren.android.todayNews.db.DbUtils;
import com.zalriren.android.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.android.todayNews.entity.Pair;
import com.zalriren.android.todayNews.newscard.FnRunnable;
import com.zalriren.android.todayNews.newscard.cache.AdViewCache;
import com.zalriren.android.todayNews.newspagercard.view.NewsCardPagerView;
import com.zalriren.android.todayNews.stats.BehaviorAnalysisManager;
import com.zalriren.android.todayNews.stats.InfoStreamStatisticsPolicy;
import com.zalriren.android.todayNews.ui.favorite.FavUtils;

import java.io.File;
import java.lang.reflect.Modifier;
import java.util.Date;

public final class SmartInfoStream {
    private static final String TAG = "SmartInfoStreamManager";
    // 初始化时间
    private long mInitTime;
    /**
     * Shared Gson instance that leaves final, transient and static fields out of both
     * serialization and parsing.
     */
    public static Gson GSON = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).create();
    public static int FLAG_IS_KEYGUARD = 1;
    public static int FLAG_WINDOW_CHANGE_SERVICE = 2;

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile SmartInfoStream sInstance;
    @Nullable
    private CustomSdkController mCustomSdkController;
    private boolean mIsInited;
    private Context mContext;
    private String mUmengDeviceToken;
    private PackageInfo mHostPackageInfo;
    private boolean mSupportFullscreen = true;
    private String disableSdkList = "";
    private OnVideoEventListener mOnVideoEventListener;
    private SmartInfoConfig mSmartInfoConfig;

    private String mAppName = "";
    /**
     * key is the date the counter was last moved and value is the day count; it starts at today
     * with 1 and is advanced by getAliveDays or overwritten by setAliveDays.
     */
    private Pair<Date, Integer> mAliveDays = new Pair<>(new Date(), 1);
    private int mTestBdMainChannelId = 0;
    private int mTestBdDeputyChannelId = 0;

    /**
     * Static copy of the application context for static callers; null until init runs.
     */
    private static Context sAppCtx;
    private static String sWxAppId;

    private static boolean sOnlyVideoWhenAuditMode;
    private static boolean sPersonalRecommend = true;
    private static boolean sGlobalAutoPlay;
    private static boolean sSupportClickableTips;
    /**
     * Defaults to true, so SDK ad loading is on unless a caller turns it off.
     */
    private static boolean sCanLoadAdFromSDK = true;

    private SmartInfoStream() {
    }

    public static boolean canLoadAdFromSDK() {
        return sCanLoadAdFromSDK;
    }

    public static Context getAppCtx() {
        return sAppCtx;
    }

    public static SmartInfoStream getInstance() {
        // First unsynchronized check avoids taking the lock once the instance exists; the second
        // check inside the lock stops two racing threads from each creating one.
        if (sInstance == null) {
            synchronized (SmartInfoStream.class) {
                if (sInstance == null) {
                    sInstance = new SmartInfoStream();
                }
            }
        }
        return sInstance;
    }

    public static boolean getPersonalRecommend() {
        return sPersonalRecommend;
    }

    public static boolean getSupportClickableTips() {
        return sSupportClickableTips;
    }

    public static String getWxAppId() {
        return sWxAppId;
    }

    private void initHostPackageInfo(Context context) {
        try {
            // Flags 0 asks only for basic package info; versionName, versionCode and
            // applicationInfo read by the getters below come from this object.
            mHostPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure mHostPackageInfo stays null, and getHostVersion,
            // getHostVersionCode and getAppName then return empty string, 0 and empty string.
            e.printStackTrace();
        }
    }

    @Keep
    public static boolean isAppMarketAuditMode() {
        // Reads the flag from the server config held by InfoStreamManager, so the config response
        // and its data must already be present when this is called.
        return InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
    }

    public static boolean isGlobalAutoPlay() {
        return sGlobalAutoPlay;
    }

    public static boolean isOnlyVideoWhenAuditMode() {
        return sOnlyVideoWhenAuditMode;
    }

    public static void setCanLoadAdFromSDK(boolean canLoadAdFromSDK) {
        sCanLoadAdFromSDK = canLoadAdFromSDK;
    }

    private void setDisableSdkList(String str) {
        this.disableSdkList = str;
    }

    public static void setGlobalAutoPlay(boolean globalAutoPlay) {
        sGlobalAutoPlay = globalAutoPlay;
    }

    public static void setOnlyVideoWhenAuditMode(boolean onlyVideoWhenAuditMode) {
        sOnlyVideoWhenAuditMode = onlyVideoWhenAuditMode;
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

    @Keep
    @MainThread
    public void addPosIdChangedListener(String pos, OnPosIdChangeListener listener) {
        InfoStreamManager.getInstance().addPosIdChangedListener(pos, listener);
    }

    @Keep
    public void checkFavoriteExist(@Nullable FnRunnable<Boolean> callback) {
        FavUtils.checkFavoriteExist(callback);
    }

    @Keep
    public void checkFavoriteStatus(String newsId, FnRunnable<Boolean> callback) {
        DbUtils.checkFavoriteStatus(newsId, callback);
    }

    @Keep
    public void getAggregation(Activity activity, @NonNull String posId, @NonNull FnRunnable<ISmartInfoAggregation> callback) {
        AggregationManager.getInstance().getAggregationView(activity, posId, callback);
    }

    /**
     * 获取存活天数
     * @return
     */
    public int getAliveDays() {
        Date sourceDate = mAliveDays.key;
        Date currentDate = DateUtils.getDate(System.currentTimeMillis());
        // Compares the stored date and now as year-month-day strings, so only a change of calendar
        // day counts, not elapsed hours.
        if (!DateUtils.yyyyMMdd.get().format(sourceDate).equals(DateUtils.yyyyMMdd.get().format(currentDate))) {
            int days = mAliveDays.value;
            // Adds exactly one per call that falls on a new day, whatever the gap. Example: stored
            // Monday with value 3, called Thursday, returns 4 and stores Thursday; a second call
            // on Thursday returns 4 again.
            days++;
            mAliveDays.value = days;
            // The existing Date object is updated in place rather than replaced.
            mAliveDays.key.setTime(currentDate.getTime());
        }
        return mAliveDays.value;
    }

    public String getAppName() {
        // Label is loaded once and cached; while package info is missing the name stays empty and
        // later calls try again.
        if (TextUtils.isEmpty(mAppName)) {
            if (mHostPackageInfo != null && mHostPackageInfo.applicationInfo != null) {
                // Uses getAppCtx, which is only set by init, to resolve the application label.
                mAppName = String.valueOf(mHostPackageInfo.applicationInfo.loadLabel(getAppCtx().getPackageManager()));
            }
        }
        return mAppName;
    }

    @Nullable
    public CustomSdkController getCustomSdkController() {
        return mCustomSdkController;
    }

    public String getDisableSdkList() {
        return this.disableSdkList;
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
    public NewsCardPagerView inflateView(Activity activity, String pos) {
        return this.inflateView(activity, pos, false);
    }

    /**
     * @deprecated 请使用{@link #init(Context,SmartInfoConfig)}
     * @param context
     * @param keyGuard
     */
    @Deprecated
    public void init(Context context, boolean keyGuard) {
        // Skips the manifest reads when init has already run.
        if (mIsInited) {
            return;
        }
        String smartLibsAppID = CommonUtils.getAppIdFromManifest(context);
        String smartLibsChannel = CommonUtils.getChannelFromManifest(context);
        this.init(context, smartLibsAppID, smartLibsChannel, keyGuard);
    }

    public boolean isKeyguard() {
        // Reads the stored config, which is null until init has run.
        return mSmartInfoConfig.isKeyGuard();
    }

    public boolean isSupportFullscreen() {
        return this.mSupportFullscreen;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        InfoStreamManager.getInstance().notifyRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Keep
    @MainThread
    public void removePosIdChangeListener(String pos, OnPosIdChangeListener listener) {
        InfoStreamManager.getInstance().removePosIdChangeListener(pos, listener);
    }

    @Keep
    public void setAliveDays(int aliveDays) {
        Date currentDate = DateUtils.getDate(System.currentTimeMillis());
        // Overwrites the count and stamps today, so the next getAliveDays call on the same day
        // returns exactly this value.
        mAliveDays.value = aliveDays;
        mAliveDays.key.setTime(currentDate.getTime());
    }

    /**
     * 设置自定义sdk控制器
     *
     * @param customSdkController
     */
    public void setCustomSdkController(@Nullable CustomSdkController customSdkController) {
        this.mCustomSdkController = customSdkController;
    }

    public void setOnClickDetailPageListener(InfoStreamManager.ClickDetailPageListener listener) {
        InfoStreamManager.getInstance().setClickDetailPageListener(listener);
    }

    @Keep
    public void setOnVideoEventListener(OnVideoEventListener listener) {
        this.mOnVideoEventListener = listener;
    }

    /**
     * 设置广告加载间隔
     *
     * @param duration
     */
    public void setRequestAdDelay(long duration) {
        AdViewCache.getInstance().setRequestAdDelay(duration);
    }

    public void setSupportFullscreen(boolean sfs) {
        this.mSupportFullscreen = sfs;
    }

    @Keep
    public void setTestBdDeputyChannelId(int testBdDeputyChannelId) {
        this.mTestBdDeputyChannelId = testBdDeputyChannelId;
    }

    @Keep
    public void setTestBdMainChannelId(int testBdMainChannelId) {
        this.mTestBdMainChannelId = testBdMainChannelId;
    }

    public void setUmengDeviceToken(String umengDeviceToken) {
        this.mUmengDeviceToken = umengDeviceToken;
    }

    public void setUseDetailPage(boolean useSmartInfoDetailPage) {
        // Calls made before init are dropped and are not applied later.
        if (!mIsInited) {
            return;
        }
        InfoStreamManager.getInstance().setUseSmartInfoDetailPage(useSmartInfoDetailPage);
    }

    @Keep
    public void startFavoriteActivity(Activity activity, String pos) {
        Intent intent = new Intent();
        intent.setClass(activity, SmartInfoFavoriteActivity.class);
        activity.startActivity(intent);

        InfoStreamStatisticsPolicy.start_favorite(pos);
    }

    @Keep
    public void startHistoryActivity(Activity activity, String pos) {
        // The history screen opens and its statistics event fires only when the config enables the
        // history list; otherwise the call does nothing.
        if (getSmartInfoConfig().isSupportHistoryList()) {
            Intent intent = new Intent();
            intent.setClass(activity, SmartInfoHistoryActivity.class);
            activity.startActivity(intent);
            InfoStreamStatisticsPolicy.start_history(pos);
        }
    }

    @Keep
    public void startNewsActivity(Activity activity, SmartInfoWidgetParams params) {
        SmartInfoNewsActivity.start(activity, params);
    }

    @Keep
    public void updateFavoriteStatus(final String pos, InfoStreamNewsBean news, boolean isFavorite, FnRunnable<Boolean> callback) {
        // The in-memory bean is updated first, then DbUtils persists the change and reports
        // through the callback, then the statistics event is recorded.
        news.setFavStatus(isFavorite);
        DbUtils.updateFavorite(news, isFavorite, callback);
        InfoStreamStatisticsPolicy.favorite(news, pos, isFavorite);
        // Only adding a favorite sets the global favorite-exists flag; removing one leaves that
        // flag as it was.
        if (isFavorite) {
            FavUtils.setFavoriteExist(Boolean.TRUE);
        }
    }

    /**
     * @deprecated 请使用{@link #inflateView(Activity, SmartInfoWidgetParams)}
     * @param activity
     * @param pos
     * @return
     */
    @Deprecated
    public NewsCardPagerView inflateView(Activity activity, String pos, boolean showNightModelIconInSettingPopWindow) {
        // Maps the old boolean onto the dark style flag and always turns on ad padding.
        SmartInfoWidgetParams smartInfoWidgetParams = SmartInfoWidgetParams.obtain().setPosId(pos).setDarkStyle(showNightModelIconInSettingPopWindow)
                .setSupportAdPadding(true);
        return this.inflateView(activity, smartInfoWidgetParams);
    }

    /**
     * 创建信息流视图
     * @param activity
     * @param smartInfoWidgetParams
     * @return
     */
    @Keep
    public NewsCardPagerView inflateView(Activity activity, SmartInfoWidgetParams smartInfoWidgetParams) {
        DebugLogUtil.d(TAG, "inflateView:" + smartInfoWidgetParams);
        NewsCardPagerView newsCardPagerView = new NewsCardPagerView(activity, smartInfoWidgetParams);
        // Dark mode and position id are applied after construction from the same params.
        newsCardPagerView.setDarkMode(smartInfoWidgetParams.isDarkStyle());
        newsCardPagerView.setPositionId(smartInfoWidgetParams.getPosId());
        // Clears the jumped-to-other-page state for this position in InfoStreamManager, so a newly
        // inflated view starts with it false.
        InfoStreamManager.getInstance().setIsJumpOtherPage(smartInfoWidgetParams.getPosId(), false);
        return newsCardPagerView;
    }

    /**
     * @deprecated 请使用{@link #init(Context,SmartInfoConfig)}
     */
    @Deprecated
    public void init(Context context, String appId, String appChannel, boolean keyGuard) {
        this.init(context, appId, appChannel, keyGuard, "");
    }

    /**
     * @deprecated 请使用{@link #init(Context,SmartInfoConfig)}
     */
    @Deprecated
    public void init(Context context, String appId, String appChannel, boolean keyGuard, String umengDeviceToken) {
        SmartInfoConfig smartInfoConfig = SmartInfoConfig.obtain()
                .setSmartLibsAppID(appId)
                .setSmartLibsChannel(appChannel)
                .setKeyGuard(keyGuard);
        init(context, smartInfoConfig);
    }

    /**
     * @deprecated 请使用{@link #init(Context,SmartInfoConfig)}
     */
    @Deprecated
    public void init(Context context, String appId, String appChannel, String umengDeviceToken, int commercializeStatus) {
        SmartInfoConfig smartInfoConfig = SmartInfoConfig.obtain()
                .setSmartLibsAppID(appId)
                .setSmartLibsChannel(appChannel);
        init(context, smartInfoConfig);
    }

    public void init(Context context, SmartInfoConfig smartInfoConfig) {
        // Runs once per process: a repeated call, even with a different config, returns without
        // changes.
        if (mIsInited) {
            return;
        }
        // Only null values are filled from the manifest; an empty string set by the caller is kept
        // as is.
        if (smartInfoConfig.getSmartLibsAppID() == null) {
            smartInfoConfig.setSmartLibsAppID(CommonUtils.getAppIdFromManifest(context));
        }
        if (smartInfoConfig.getSmartLibsChannel() == null) {
            smartInfoConfig.setSmartLibsChannel(CommonUtils.getChannelFromManifest(context));
        }
        this.mSmartInfoConfig = smartInfoConfig;
        // The application context is stored instead of the caller's, so the singleton does not
        // keep an Activity alive.
        mContext = context.getApplicationContext();
        sAppCtx = context.getApplicationContext();
        initHostPackageInfo(context);
        //init log tag
        DebugLogUtil.setLogTag(mSmartInfoConfig.getSmartLibsChannel() + File.separator + "Smart_InfoStream_Sdk");
        // Domains and DataCache values are set before InfoStreamManager.start runs, so they are
        // already in place when the manager starts.
        AppConstants.DOMAIN_URL = mContext.getString(R.string.smart_info_host_domain);
        AppConstants.TEST_DOMAIN_URL = mContext.getString(R.string.smart_info_host_domain_test);
        DataCache.setAppId(mSmartInfoConfig.getSmartLibsAppID());
        DataCache.setChannel(mSmartInfoConfig.getSmartLibsChannel());
        NetworkChangeManager.getInstance().registerNetworkReceiver(mContext);
        InfoStreamManager.getInstance().start(mContext);

        AdWebViewSdk.init(mContext, new WebPlusConfig.Builder()
                .setSmartLibsAppID(mSmartInfoConfig.getSmartLibsAppID())
                .setSmartLibsChannel(mSmartInfoConfig.getSmartLibsChannel())
                .setShowWhenLocked(mSmartInfoConfig.isKeyGuard()) //配置是否在锁屏上显示
                .build());

        // The ad SDK gets the same app id, channel and lock-screen flag as the web-view SDK.
        JJAdManager.getInstance().init(context, new AdSdkConfig.Builder()
                .setSmartLibsAppID(mSmartInfoConfig.getSmartLibsAppID())
                .setSmartLibsChannel(mSmartInfoConfig.getSmartLibsChannel())
                .setShowWhenLocked(mSmartInfoConfig.isKeyGuard()) //配置是否在锁屏上显示
                .setNeedReqServerConfig(true)       //需要请求后台配置
                .build());
        DebugLogUtil.d(TAG, "init " + mSmartInfoConfig);
        setDisableSdkList(this.disableSdkList);
        SmartAbsVideoView.setDebugLog(DebugLogUtil.isLogcatEnable());
        BehaviorAnalysisManager.getInstance().init();
        // elapsedRealtime is monotonic and counts deep sleep, so getInitTime is not shifted by
        // wall-clock changes.
        mInitTime = SystemClock.elapsedRealtime();
        // Set last: if any earlier step throws, the flag stays false.
        mIsInited = true;
    }

    public void showDebugToast(String str) {
    }

    @Deprecated
    public void deInit() {}

    @Keep
    public interface OnPosIdChangeListener {
        /**
         * Receives the position id and whether it changed; listeners are added and removed per
         * position through addPosIdChangedListener and removePosIdChangeListener.
         */
        void onChanged(String pos, boolean changed);
    }

    @Keep
    public interface OnVideoEventListener {
        /**
         * 视频播放完成时触发
         * @param videoId  视频id
         * @param duration 总时长
         * @param position 播放进度
         */
        void onVideoPlayComplete(String videoId, long duration, long position);
    }

    public interface OnStartInfoStreamActivityResult {
        void onResult(boolean result);
    }
}
