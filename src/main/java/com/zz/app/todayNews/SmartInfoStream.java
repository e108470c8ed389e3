/*
 * A singleton entry point through which a host app starts a news-feed SDK, sets process-wide
 * switches, and opens the SDK's views and screens. The main init(Context, SmartInfoConfig) takes
 * any missing app id or channel from the manifest, keeps the application context in static
 * sAppCtx, and sets domain URLs and DataCache values. It then registers the network receiver,
 * starts InfoStreamManager, and hands the same app id, channel and keyguard flag to the webview
 * and ad SDKs; mIsInited makes it run only once. Each deprecated init overload funnels into it.
 * Most other methods pass calls on to InfoStreamManager, DbUtils, AggregationManager, FavUtils or
 * the statistics helpers. Because mSmartInfoConfig and sAppCtx stay null until init, getAppName,
 * isKeyguard and startHistoryActivity need init to have run first.
 */
package com.zz.app.todayNews;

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
import com.zz.app.todayNews.activity.SmartInfoFavoriteActivity;
import com.zz.app.todayNews.activity.SmartInfoHistoryActivity;
import com.zz.app.todayNews.activity.SmartInfoNewsActivity;
import com.zz.app.todayNews.aggregation.AggregationManager;
import com.zz.app.todayNews.common.data.AppConstants;
import com.zz.app.todayNews.common.data.DataCache;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.event.NetworkChangeManager;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.db.DbUtils;
import com.zz.app.todayNews.entity.InfoStreamNewsBean;
import com.zz.app.todayNews.entity.Pair;
import com.zz.app.todayNews.newscard.FnRunnable;
import com.zz.app.todayNews.newscard.cache.AdViewCache;
import com.zz.app.todayNews.newspagercard.view.NewsCardPagerView;
import com.zz.app.todayNews.stats.BehaviorAnalysisManager;
import com.zz.app.todayNews.stats.InfoStreamStatisticsPolicy;
import com.zz.app.todayNews.ui.favorite.FavUtils;

import java.io.File;
import java.lang.reflect.Modifier;
import java.util.Date;

public final class SmartInfoStream {
    private static final String TAG = "SmartInfoStreamManager";
    /**
     * Gson normally skips only transient and static fields; setting this exclusion list replaces
     * that default, so final fields are also left out of both serialization and deserialization.
     */
    public static Gson GSON = new GsonBuilder()
            .excludeFieldsWithModifiers(Modifier.FINAL,
                    Modifier.TRANSIENT, Modifier.STATIC)
            .create();

    public static int FLAG_IS_KEYGUARD = 1;
    public static int FLAG_WINDOW_CHANGE_SERVICE = 2;

    /**
     * Holds the application context assigned in init; getAppCtx returns null until init has run.
     */
    private static Context sAppCtx;

    public static Context getAppCtx() {
        return sAppCtx;
    }

    @Keep
    public static boolean isAppMarketAuditMode() {
        // Reads through the current config response from InfoStreamManager, so the response and
        // its data must already be present when this is called.
        return InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
    }

    /**
     * These static switches apply to the whole process rather than to the singleton. Their setters
     * do not check mIsInited, so a host may set them before or after init.
     */
    private static boolean sPersonalRecommend = true;

    private static boolean sSupportClickableTips = false;

    private static boolean sCanLoadAdFromSDK = true;

    private static boolean sOnlyVideoWhenAuditMode = false;

    private static boolean sGlobalAutoPlay = false;

    private static String sWxAppId;
    /**
     * Marked volatile so the double-checked locking in getInstance never lets another thread see a
     * partly built instance.
     */
    private static volatile SmartInfoStream sInstance;
    private Context mContext;

    private boolean mSupportFullscreen = true;
    private String disableSdkList = "";
    private long mInitTime = 0;
    private String mAppName = "";
    private PackageInfo mHostPackageInfo;
    /**
     * Pairs the last calendar day that was counted (key) with the running day count (value),
     * starting at today and 1.
     */
    private Pair<Date, Integer> mAliveDays = new Pair<>(new Date(), 1);
    private int mTestBdMainChannelId = 0;
    private int mTestBdDeputyChannelId = 0;

    private SmartInfoStream() {
    }

    /**
     * Uses double-checked locking: the lock is taken only while sInstance is still null, and the
     * second check stops two racing threads from each creating an instance.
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

    public static boolean canLoadAdFromSDK() {
        return sCanLoadAdFromSDK;
    }

    public static void setCanLoadAdFromSDK(boolean canLoadAdFromSDK) {
        sCanLoadAdFromSDK = canLoadAdFromSDK;
    }

    public static String getWxAppId() {
        return sWxAppId;
    }

    @Keep
    public static void setWxAppId(String wxAppId) {
        sWxAppId = wxAppId;
    }

    public static boolean getSupportClickableTips() {
        return sSupportClickableTips;
    }

    @Keep
    public static void setSupportClickableTips(boolean supportClickableTips) {
        sSupportClickableTips = supportClickableTips;
    }

    public static boolean isOnlyVideoWhenAuditMode() {
        return sOnlyVideoWhenAuditMode;
    }

    public static void setOnlyVideoWhenAuditMode(boolean onlyVideoWhenAuditMode) {
        sOnlyVideoWhenAuditMode = onlyVideoWhenAuditMode;
    }

    public static boolean isGlobalAutoPlay() {
        return sGlobalAutoPlay;
    }

    public static void setGlobalAutoPlay(boolean globalAutoPlay) {
        sGlobalAutoPlay = globalAutoPlay;
    }

    public static boolean getPersonalRecommend() {
        return sPersonalRecommend;
    }

    @Keep
    public static void setPersonalRecommend(boolean personalRecommend) {
        sPersonalRecommend = personalRecommend;
    }

    /**
     * If the package lookup fails, the exception is only printed and mHostPackageInfo stays null,
     * so the getters below fall back to 0 and "".
     */
    private void initHostPackageInfo(Context context) {
        try {
            mHostPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public int getHostVersionCode() {
        return mHostPackageInfo != null ? mHostPackageInfo.versionCode : 0;
    }

    public String getHostVersion() {
        return mHostPackageInfo != null ? mHostPackageInfo.versionName : "";
    }


    /**
     * Loads the label once and caches it in mAppName. When package info or its applicationInfo is
     * missing, it returns the current empty value without caching, so a later call tries again. It
     * uses getAppCtx, so it needs init first.
     */
    public String getAppName() {
        if (TextUtils.isEmpty(mAppName)) {
            if (mHostPackageInfo == null || mHostPackageInfo.applicationInfo == null) {
                return mAppName;
            }
            mAppName = String.valueOf(mHostPackageInfo.applicationInfo.loadLabel(getAppCtx().getPackageManager()));
        }
        return mAppName;
    }

    @Nullable
    private CustomSdkController mCustomSdkController;
    private OnVideoEventListener mOnVideoEventListener;
    private boolean mIsInited;
    private String mUmengDeviceToken;
    private SmartInfoConfig mSmartInfoConfig;

    public SmartInfoConfig getSmartInfoConfig() {
        return mSmartInfoConfig;
    }

    public String getDisableSdkList() {
        return disableSdkList;
    }

    /**
     * Private; it is set only through the deprecated init overload that takes a disableSdkList.
     */
    private void setDisableSdkList(String disableSdkList) {
        this.disableSdkList = disableSdkList;
    }

    /**
     * Stores SystemClock.elapsedRealtime taken at the end of init, or 0 before init, so compare it
     * against elapsedRealtime and not wall-clock time.
     */
    public long getInitTime() {
        return mInitTime;
    }

    @Deprecated
    public NewsCardPagerView inflateView(Activity activity, String positionId) {
        return inflateView(activity, positionId, false);
    }

    @Deprecated
    public NewsCardPagerView inflateView(Activity activity, String positionId, boolean isDarkStyle) {
        return inflateView(activity, SmartInfoWidgetParams.obtain().setPosId(positionId)
                .setDarkStyle(isDarkStyle).setSupportAdPadding(true));
    }

    /**
     * Compares the stored day with today as yyyyMMdd strings. When they differ, it adds one to the
     * count and moves the stored day to now. It counts calendar days on which this is called, not
     * days elapsed. Example: setAliveDays(3) on day D returns 3 on D and 4 on D+1; if the next
     * call is on D+5 it returns 5, not 8.
     */
    public int getAliveDays() {
        Date dateAtStart = mAliveDays.key;
        Date dateNow = DateUtils.getDate(System.currentTimeMillis());
        if (!DateUtils.yyyyMMdd.get().format(dateAtStart).equals(DateUtils.yyyyMMdd.get().format(dateNow))) {
            mAliveDays.value++;
            mAliveDays.key.setTime(dateNow.getTime());
        }
        return mAliveDays.value;
    }

    @Keep
    public void setAliveDays(int aliveDays) {
        Date dateNow = DateUtils.getDate(System.currentTimeMillis());
        mAliveDays.value = aliveDays;
        mAliveDays.key.setTime(dateNow.getTime());
    }

    public interface OnStartInfoStreamActivityResult {
        void onResult(boolean result);
    }

    @Keep
    public NewsCardPagerView inflateView(Activity activity, SmartInfoWidgetParams params) {
        DebugLogUtil.d(TAG, "inflateView:" + params);
        NewsCardPagerView newsCardPagerView = new NewsCardPagerView(activity, params);
        newsCardPagerView.setDarkMode(params.isDarkStyle());
        newsCardPagerView.setPositionId(params.getPosId());
        InfoStreamManager.getInstance().setIsJumpOtherPage(params.getPosId(), false);
        return newsCardPagerView;
    }

    @Keep
    public void startNewsActivity(Activity activity, SmartInfoWidgetParams startParams) {
        SmartInfoNewsActivity.start(activity, startParams);
    }

    @Keep
    public void setTestBdMainChannelId(int testBdMainChannelId) {
        mTestBdMainChannelId = testBdMainChannelId;
    }

    @Keep
    public void setTestBdDeputyChannelId(int testBdDeputyChannelId) {
        mTestBdDeputyChannelId = testBdDeputyChannelId;
    }

    public int getTestBdMainChannelId() {
        return mTestBdMainChannelId;
    }

    public int getTestBdDeputyChannelId() {
        return mTestBdDeputyChannelId;
    }

    @Keep
    public void startFavoriteActivity(Activity activity, String positionId) {
        Intent intent = new Intent();
        intent.setClass(activity, SmartInfoFavoriteActivity.class);
        activity.startActivity(intent);
        InfoStreamStatisticsPolicy.start_favorite(positionId);
    }

    @Keep
    public void startHistoryActivity(Activity activity, String positionId) {
        if (!getSmartInfoConfig().isSupportHistoryList()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, SmartInfoHistoryActivity.class);
        activity.startActivity(intent);
        InfoStreamStatisticsPolicy.start_history(positionId);
    }

    /**
     * Gets the aggregation view for the given position id.
     */
    @Keep
    public void getAggregation(Activity activity, @NonNull String posId,
                               @NonNull FnRunnable<ISmartInfoAggregation> runnable) {
        // The result is delivered through runnable, not returned.
        AggregationManager.getInstance().getAggregationView(activity, posId, runnable);
    }


    @Deprecated
    public void init(Context context, boolean isKeyguard) {
        // Skips the manifest lookups when already initialized, then reads app id and channel from
        // the manifest.
        if (mIsInited) {
            return;
        }
        init(context, CommonUtils.getAppIdFromManifest(context),
                CommonUtils.getChannelFromManifest(context), isKeyguard);
    }

    @Deprecated
    public void init(Context context, String appId, String channel,
                     boolean isKeyguard) {
        // Forwards with an empty disable-SDK list.
        init(context, appId, channel, isKeyguard, "");
    }

    @Deprecated
    public void init(Context context, String appId,
                     String channel, String additionInfo, int jsIsOn) {
        // Only appId and channel are passed on to the config-based init.
        init(context, SmartInfoConfig.obtain().setSmartLibsAppID(appId)
                .setSmartLibsChannel(channel));
    }

    @Deprecated
    public void init(Context context, String appId, String channel,
                     boolean isKeyGuard, String disableSdkList) {
        // Stored before forwarding, so the value is kept even when the config-based init returns
        // early because it has already run.
        setDisableSdkList(disableSdkList);
        init(context, SmartInfoConfig.obtain()
                .setSmartLibsAppID(appId)
                .setSmartLibsChannel(channel)
                .setKeyGuard(isKeyGuard));
    }

    /**
     * Runs once: mIsInited is set only on the last line, so if any step throws, a later call
     * repeats every step from the start.
     */
    public void init(Context context, SmartInfoConfig smartInfoConfig) {
        if (mIsInited) {
            return;
        }
        // Only null triggers the manifest fallback; an empty string set by the caller is kept.
        if (smartInfoConfig.getSmartLibsAppID() == null) {
            smartInfoConfig.setSmartLibsAppID(CommonUtils.getAppIdFromManifest(context));
        }
        if (smartInfoConfig.getSmartLibsChannel() == null) {
            smartInfoConfig.setSmartLibsChannel(CommonUtils.getChannelFromManifest(context));
        }
        mSmartInfoConfig = smartInfoConfig;
        // Keeps the application context rather than the one passed in, so the singleton holds no
        // reference to a short-lived Activity.
        mContext = context.getApplicationContext();

        sAppCtx = mContext;
        initHostPackageInfo(context);
        // The log tag is the channel, a file separator, then a fixed SDK name.
        DebugLogUtil.setLogTag(smartInfoConfig.getSmartLibsChannel() + File.separator + "Smart_InfoStream_Sdk");
        AppConstants.DOMAIN_URL = mContext.getString(R.string.smart_info_host_domain);
        AppConstants.TEST_DOMAIN_URL = mContext.getString(R.string.smart_info_host_domain_test);
        DataCache.setAppId(smartInfoConfig.getSmartLibsAppID());
        DataCache.setChannel(smartInfoConfig.getSmartLibsChannel());
        NetworkChangeManager.getInstance().registerNetworkReceiver(mContext);

        InfoStreamManager.getInstance().start(mContext);

        // The webview SDK gets the same app id, channel and keyguard flag as this SDK.
        WebPlusConfig webPlusConfig = new WebPlusConfig.Builder()
                .setSmartLibsAppID(mSmartInfoConfig.getSmartLibsAppID())
                .setSmartLibsChannel(mSmartInfoConfig.getSmartLibsChannel())
                .setShowWhenLocked(smartInfoConfig.isKeyGuard())
                .build();
        AdWebViewSdk.init(mContext, webPlusConfig);

        // The ad SDK gets the same values, plus a request to fetch its server config.
        AdSdkConfig adSdkConfig = new AdSdkConfig.Builder()
                .setSmartLibsAppID(smartInfoConfig.getSmartLibsAppID())
                .setSmartLibsChannel(smartInfoConfig.getSmartLibsChannel())
                .setShowWhenLocked(smartInfoConfig.isKeyGuard())
                .setNeedReqServerConfig(true)
                .build();

        // Receives the caller's context rather than mContext.
        JJAdManager.getInstance().init(context, adSdkConfig);
        DebugLogUtil.d(TAG, "init " + smartInfoConfig);
        setDisableSdkList(disableSdkList);
        SmartAbsVideoView.setDebugLog(DebugLogUtil.isLogcatEnable());
        // 初始化 用户行为记录
        BehaviorAnalysisManager.getInstance().init();
        mInitTime = SystemClock.elapsedRealtime();
        mIsInited = true;
    }

    @Keep
    public void checkFavoriteStatus(String url, FnRunnable<Boolean> runnable) {
        DbUtils.checkFavoriteStatus(url, runnable);
    }

    @Keep
    @MainThread
    public void addPosIdChangedListener(String posId, OnPosIdChangeListener listener) {
        InfoStreamManager.getInstance().addPosIdChangedListener(posId, listener);
    }

    @Keep
    @MainThread
    public void removePosIdChangeListener(String posId, OnPosIdChangeListener listener) {
        InfoStreamManager.getInstance().removePosIdChangeListener(posId, listener);
    }

    @Keep
    public interface OnPosIdChangeListener {
        /**
         * Receives the position id and a close flag.
         */
        void onChanged(String posId, boolean close);
    }

    @Deprecated
    public void deInit() {
    }

    /**
     * Requires init; mSmartInfoConfig is null before it.
     */
    public boolean isKeyguard() {
        return mSmartInfoConfig.isKeyGuard();
    }

    @Keep
    public void updateFavoriteStatus(String positionId,
                                     InfoStreamNewsBean newsBean,
                                     boolean isFav,
                                     FnRunnable<Boolean> completeCallback) {
        newsBean.setFavStatus(isFav);
        DbUtils.updateFavorite(newsBean, isFav, completeCallback);
        InfoStreamStatisticsPolicy.favorite(newsBean, positionId, isFav);
        if (isFav) {
            FavUtils.setFavoriteExist(true);
        }
    }

    @Keep
    public void checkFavoriteExist(@Nullable final FnRunnable<Boolean> callback) {
        FavUtils.checkFavoriteExist(callback);
    }

    @Keep
    public void setOnVideoEventListener(OnVideoEventListener onVideoEventListener) {
        // Stores the listener; getOnVideoEventListener hands it to whatever code reports video
        // completion.
        mOnVideoEventListener = onVideoEventListener;
    }

    public OnVideoEventListener getOnVideoEventListener() {
        return mOnVideoEventListener;
    }

    /**
     * Full screen is allowed by default.
     */
    public boolean isSupportFullscreen() {
        return mSupportFullscreen;
    }

    public void setSupportFullscreen(boolean supportFullscreen) {
        mSupportFullscreen = supportFullscreen;
    }

    /**
     * Ignored before init; the value is not stored for later.
     */
    public void setUseDetailPage(boolean isUseDetailPage) {
        if (!mIsInited) {
            return;
        }
        InfoStreamManager.getInstance().setUseSmartInfoDetailPage(isUseDetailPage);
    }

    public void setUmengDeviceToken(String umengDeviceToken) {
        mUmengDeviceToken = umengDeviceToken;
    }

    public String getUmengDeviceToken() {
        return mUmengDeviceToken;
    }

    public void setCustomSdkController(@Nullable CustomSdkController customSdkController) {
        mCustomSdkController = customSdkController;
    }

    @Nullable
    public CustomSdkController getCustomSdkController() {
        return mCustomSdkController;
    }

    /**
     * Passes the permission result arrays to InfoStreamManager unchanged.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        InfoStreamManager.getInstance().notifyRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 目前不需要实现
     */
    public void showDebugToast(String message) {

    }

    @Keep
    public interface OnVideoEventListener {
        /**
         * Called with the video id, its duration and a flags value.
         */
        void onVideoPlayComplete(String videoId, long duration, long flags);
    }

    /**
     * Forwards the listener to InfoStreamManager.
     */
    public void setOnClickDetailPageListener(InfoStreamManager.ClickDetailPageListener mListener) {
        InfoStreamManager.getInstance().setClickDetailPageListener(mListener);
    }

    /**
     * 广告加载延迟
     */
    public void setRequestAdDelay(long delayTime) {
        // Passed straight to AdViewCache, which defines how the delay is applied.
        AdViewCache.getInstance().setRequestAdDelay(delayTime);
    }
}
