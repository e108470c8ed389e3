/*
 * Acts as the single entry point a host app uses to set up and drive the news feed library: it is
 * initialised once with a config, then creates feed views, opens the feed, favorites and history
 * screens, and manages favorites. init stores the config, the application context and the host
 * package info, sets the server domains and app id/channel, registers the network receiver, starts
 * InfoStreamManager and the web and ad SDKs, and only then records the init time and marks itself
 * initialised. Static fields hold process-wide switches such as personal recommendation, global
 * auto-play and ad loading, each with its own static getter and setter. Many instance methods
 * simply forward to InfoStreamManager, DbUtils, FavUtils or AggregationManager. isKeyguard,
 * startHistoryActivity and getAppName rely on init having run, and setUseDetailPage is silently
 * ignored before it.
 */
package com.zz.android.todayNews;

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
import com.zz.android.todayNews.R;
import com.zz.android.todayNews.activity.SmartInfoFavoriteActivity;
import com.zz.android.todayNews.activity.SmartInfoHistoryActivity;
import com.zz.android.todayNews.activity.SmartInfoNewsActivity;
import com.zz.android.todayNews.aggregation.AggregationManager;
import com.zz.android.todayNews.common.data.AppConstants;
import com.zz.android.todayNews.common.data.DataCache;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.event.NetworkChangeManager;
import com.zz.android.todayNews.common.util.CommonUtils;
import com.zz.android.todayNews.db.DbUtils;
import com.zz.android.todayNews.entity.InfoStreamNewsBean;
import com.zz.android.todayNews.entity.Pair;
import com.zz.android.todayNews.newscard.FnRunnable;
import com.zz.android.todayNews.newscard.cache.AdViewCache;
import com.zz.android.todayNews.newspagercard.view.NewsCardPagerView;
import com.zz.android.todayNews.stats.BehaviorAnalysisManager;
import com.zz.android.todayNews.stats.InfoStreamStatisticsPolicy;
import com.zz.android.todayNews.ui.favorite.FavUtils;

import java.io.File;
import java.lang.reflect.Modifier;
import java.util.Date;

/**
 * 启动外部资讯流
 */
public final class SmartInfoStream {

    /*sdk内部推送事件*/
    public static int FLAG_IS_KEYGUARD = 1;//是否锁屏相关推送事件
    public static int FLAG_WINDOW_CHANGE_SERVICE = 2;//window状态改变service服务推送事件


    private static final String TAG = "SmartInfoStreamManager";
    /**
     * Fields marked final, transient or static are left out, so only non-final instance fields are
     * written to JSON or filled when parsing.
     */
    public static Gson GSON = new GsonBuilder().excludeFieldsWithModifiers(
            Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).create();

    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a reference to a half-built instance.
     */
    private static volatile SmartInfoStream sInstance = null;
    /**
     * Stays null until init runs and then holds the application context, never an Activity.
     */
    private static Context sAppCtx = null;
    private static boolean sOnlyVideoWhenAuditMode = false;
    private static boolean sGlobalAutoPlay = false;
    /*审核模式时, 否展示广告.*/
    private static boolean sCanLoadAdFromSDK = true;
    /*个性化推荐, 默认开.*/
    private static boolean sPersonalRecommend = true;
    private static boolean sSupportClickableTips = false;
    private static String sWxAppId = null;

    private Context mContext;
    private SmartInfoConfig mSmartInfoConfig;
    private String mUmengDeviceToken;
    @Nullable   /*针对回调,进行判空.*/
    private CustomSdkController mCustomSdkController;
    private boolean mIsInited = false;
    private boolean mSupportFullscreen = true;
    /**
     * Set by the deprecated init overloads before they reach init(Context, SmartInfoConfig); the
     * main init writes this field back to itself unchanged.
     */
    private String disableSdkList = "";
    private OnVideoEventListener mOnVideoEventListener;
    private PackageInfo mHostPackageInfo;
    /**
     * Holds SystemClock.elapsedRealtime() from the end of init, so it stays 0 until init has
     * finished.
     */
    private long mInitTime = 0;
    private String mAppName = "";
    /**
     * key is the last calendar day that was counted and value is the day count, starting at 1;
     * both are updated in place.
     */
    private Pair<Date, Integer> mAliveDays = new Pair<>(new Date(), 1);
    private int mTestBdMainChannelId = 0;
    private int mTestBdDeputyChannelId = 0;

    private SmartInfoStream() {

    }

    public static boolean canLoadAdFromSDK() {
        return sCanLoadAdFromSDK;
    }

    public static Context getAppCtx() {
        return sAppCtx;
    }

    /**
     * The first null check skips the lock on the common path, and the second one inside the lock
     * stops two threads from each creating an instance.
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

    public static boolean getPersonalRecommend() {
        return sPersonalRecommend;
    }

    public static boolean getSupportClickableTips() {
        return sSupportClickableTips;
    }

    public static String getWxAppId() {
        return sWxAppId;
    }

    /**
     * If the package lookup fails, mHostPackageInfo stays null, and getHostVersion,
     * getHostVersionCode and getAppName then return "", 0 and "".
     */
    private void initHostPackageInfo(Context context) {
        try {
            mHostPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Keep
    public static boolean isAppMarketAuditMode() {
        // Calls getConfigResponse().getData() with no null checks, so a config response with data
        // must already be loaded.
        return InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
    }

    public static boolean isGlobalAutoPlay() {
        return sGlobalAutoPlay;
    }

    public static boolean isOnlyVideoWhenAuditMode(){
        return sOnlyVideoWhenAuditMode;
    }

    public static void setCanLoadAdFromSDK(boolean canLoadAdFromSDK) {
        SmartInfoStream.sCanLoadAdFromSDK = canLoadAdFromSDK;
    }

    private void setDisableSdkList(String disableSdkList) {
        this.disableSdkList = disableSdkList;
    }

    public static void setGlobalAutoPlay(boolean autoPlay) {
        sGlobalAutoPlay = autoPlay;
    }

    public static void setOnlyVideoWhenAuditMode(boolean onlyVideoWhenAuditMode){
        sOnlyVideoWhenAuditMode = onlyVideoWhenAuditMode;
    }

    /**
     * 设置/取消个性化推荐(默认开启)
     *
     * @param personalRecommend true:设置开启
     *                          false:设置关闭
     */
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
    public void addPosIdChangedListener(String posId, OnPosIdChangeListener listener) {
        InfoStreamManager.getInstance().addPosIdChangedListener(posId, listener);
    }

    /**
     * 检查收藏记录是否存在
     */
    @Keep
    public void checkFavoriteExist(@Nullable FnRunnable<Boolean> callback) {
        FavUtils.checkFavoriteExist(callback);
    }

    /**
     * 检查资讯是否已收藏
     *
     * @param posId           来源广告位
     * @param callback        回调方法
     */
    @Keep
    public void checkFavoriteStatus(String posId, FnRunnable<Boolean> callback) {
        DbUtils.checkFavoriteStatus(posId, callback);
    }

    /**
     * 后台异步获取聚合数据
     *
     * @param activity
     * @param posId    信息流posId
     * @param callback 聚合数据回调,聚合数据为null时表示不需要聚合
     */
    @Keep
    public void getAggregation(Activity activity, @NonNull String posId, @NonNull FnRunnable<ISmartInfoAggregation> callback) {
        AggregationManager.getInstance().getAggregationView(activity, posId, callback);
    }

    /**
     * 获取第一次使用至使用当天的天数
     *
     * @return
     */
    public int getAliveDays() {
        // Days are compared as yyyyMMdd strings, so the count moves on at a calendar-day change,
        // not after 24 hours. The count goes up by one per call on a new day, however many days
        // were skipped. Example: if the last counted day was three days ago with value 3, this
        // returns 4 and moves key to today, and a second call the same day also returns 4.
        Date lastAliveDay = mAliveDays.key;
        Date curDay = DateUtils.getDate(System.currentTimeMillis());
        if (!DateUtils.yyyyMMdd.get().format(lastAliveDay).equals(DateUtils.yyyyMMdd.get().format(curDay))) {
            mAliveDays.value += 1;
            mAliveDays.key.setTime(curDay.getTime());
        }
        return mAliveDays.value;
    }

    public String getAppName() {
        // The label is loaded once and cached. While the package info is null, "" is returned and
        // the lookup is tried again on each call. It reads getAppCtx(), which is set in the same
        // init that fills mHostPackageInfo.
        if (TextUtils.isEmpty(mAppName)) {
            if (mHostPackageInfo != null && mHostPackageInfo.applicationInfo != null)
                mAppName = String.valueOf(mHostPackageInfo.applicationInfo.loadLabel(getAppCtx().getPackageManager()));
        }
        return mAppName;
    }

    /*定制SDK相关回调*/
    @Nullable
    public CustomSdkController getCustomSdkController() {
        return mCustomSdkController;
    }

    public String getDisableSdkList() {
        return disableSdkList;
    }

    public String getHostVersion() {
        if (mHostPackageInfo != null)
            return mHostPackageInfo.versionName;
        else
            return "";
    }

    public int getHostVersionCode() {
        if (mHostPackageInfo != null)
            return mHostPackageInfo.versionCode;
        else
            return 0;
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

    /**
     * 后续被动唤醒实时显示进入的显示方式使用
     */
    @Deprecated
    public void init(Context context, boolean isKeyguard) {
        // Returns before reading the manifest once init has run. Otherwise the app id and channel
        // come from the manifest, and the call goes to the four-argument init.
        if (mIsInited)
            return;
        init(context,
                CommonUtils.getAppIdFromManifest(context),
                CommonUtils.getChannelFromManifest(context),
                isKeyguard);
    }

    public boolean isKeyguard() {
        // mSmartInfoConfig is null until init runs, so this must not be called before init.
        return mSmartInfoConfig.isKeyGuard();
    }

    public boolean isSupportFullscreen() {
        return mSupportFullscreen;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        InfoStreamManager.getInstance().notifyRequestPermissionsResult(
                requestCode, permissions, grantResults);
    }

    @Keep
    @MainThread
    public void removePosIdChangeListener(String posId, OnPosIdChangeListener listener) {
        InfoStreamManager.getInstance().removePosIdChangeListener(posId, listener);
    }

    /**
     * 设置第一次使用至使用当天的天数
     *
     * @param days 当天天数
     */
    @Keep
    public void setAliveDays(int days) {
        // Stamps today as the last counted day, so getAliveDays returns days for the rest of today
        // and days + 1 on the first call of a later day.
        Date cur = DateUtils.getDate(System.currentTimeMillis());
        mAliveDays.value = days;
        mAliveDays.key.setTime(cur.getTime());
    }

    /**
     * 设置广告sdk相关定制回调
     *
     * @param customSdkController 广告sdk回调
     */
    public void setCustomSdkController(@Nullable CustomSdkController customSdkController) {
        mCustomSdkController = customSdkController;
    }

    public void setOnClickDetailPageListener(InfoStreamManager.ClickDetailPageListener clickDetailPageListener) {
        InfoStreamManager.getInstance().setClickDetailPageListener(clickDetailPageListener);
    }

    @Keep
    public void setOnVideoEventListener(OnVideoEventListener onVideoEventListener) {
        mOnVideoEventListener = onVideoEventListener;
    }

    public void setRequestAdDelay(long requestAdDelay) {
        AdViewCache.getInstance().setRequestAdDelay(requestAdDelay);
    }

    /**
     * true : 可以进行全屏播放
     * false : 竖屏播放
     */
    public void setSupportFullscreen(boolean supportFullscreen) {
        mSupportFullscreen = supportFullscreen;
    }

    @Keep
    public void setTestBdDeputyChannelId(int testBdDeputyChannelId) {
        mTestBdDeputyChannelId = testBdDeputyChannelId;
    }

    @Keep
    public void setTestBdMainChannelId(int testBdMainChannelId) {
        mTestBdMainChannelId = testBdMainChannelId;
    }

    public void setUmengDeviceToken(String umengDeviceToken) {
        mUmengDeviceToken = umengDeviceToken;
    }

    /**
     * 默认采用资讯流自己内置的详情页,如果传false则使用外部的详情页
     */
    public void setUseDetailPage(boolean use) {
        // Before init this call is dropped and not stored, so it must be made after init.
        if (!mIsInited) {
            return;
        }
        InfoStreamManager.getInstance().setUseSmartInfoDetailPage(use);
    }

    public void showDebugToast(String toast) {

    }

    /**
     * 开启收藏页
     */
    @Keep
    public void startFavoriteActivity(Activity activity, String posId) {
        // Unlike startHistoryActivity, this does not check the config. The statistic is recorded
        // after the activity is started.
        Intent intent = new Intent();
        intent.setClass(activity, SmartInfoFavoriteActivity.class);
        activity.startActivity(intent);
        InfoStreamStatisticsPolicy.start_favorite(posId);
    }

    /**
     * 开启历史记录页
     */
    @Keep
    public void startHistoryActivity(Activity activity, String posId) {
        // When the config does not support the history list, nothing starts and no statistic is
        // recorded; this reads the config, so init must have run.
        if (getSmartInfoConfig().isSupportHistoryList()) {
            Intent intent = new Intent();
            intent.setClass(activity, SmartInfoHistoryActivity.class);
            activity.startActivity(intent);
            InfoStreamStatisticsPolicy.start_history(posId);
        }
    }

    @Keep
    public void startNewsActivity(Activity activity, SmartInfoWidgetParams params) {
        SmartInfoNewsActivity.start(activity, params);
    }

    /**
     * 更新收藏或取消收藏,成功后会通知收藏页进行操作
     *
     * @param posId  来源广告位
     * @param isFav  true 收藏
     *               false移除收藏
     */
    @Keep
    public void updateFavoriteStatus(String posId, InfoStreamNewsBean newsBean, boolean isFav, FnRunnable<Boolean> callback) {
        // The bean's flag is set before the DB write, so it shows the new status whether or not
        // the write succeeds. The "favorite exists" flag is only ever set to true here; removing a
        // favorite never resets it.
        newsBean.setFavStatus(isFav);
        DbUtils.updateFavorite(newsBean, isFav, callback);
        InfoStreamStatisticsPolicy.favorite(newsBean, posId, isFav);
        if (isFav) {
            FavUtils.setFavoriteExist(true);
        }
    }

    @Deprecated
    public void deInit() {

    }

    /**
     * 显示信息流库默认夜间模式(当前只支持黎明模式，即白天和夜间混合模式)
     */
    @Deprecated
    public NewsCardPagerView inflateView(Activity activity, String positionId) {
        return inflateView(activity, positionId, false);
    }

    @Keep
    public NewsCardPagerView inflateView(Activity activity, SmartInfoWidgetParams params) {
        DebugLogUtil.d(TAG, "inflateView:" + params);
        // Dark mode and position id are applied from params, and the jump-other-page flag for that
        // posId is reset to false, so each new view starts without jumps allowed.
        NewsCardPagerView newsCardPagerView = new NewsCardPagerView(activity, params);
        newsCardPagerView.setDarkMode(params.isDarkStyle());
        newsCardPagerView.setPositionId(params.getPosId());
        InfoStreamManager.getInstance().setIsJumpOtherPage(params.getPosId(), false);
        return newsCardPagerView;
    }

    /**
     * 使用信息流库的组件(Activity)
     * 备注:
     * 默认行为是不会跳其他页面的
     * 使用者要想让资讯流跳转到其他页面带参数进行如下操作:
     * if (bundle.getBoolean(NEWS_JUMP)) {
     * InfoStreamManager.getInstance().setIsJumpOtherPage(mPositionId, true);
     * }
     * 并且在锁屏页面的onResume()或者onStop()函数中必须加上如下代码(消耗的时间不要超过2~3秒):
     * InfoStreamManager.getInstance().setIsJumpOtherPage(mPositionId, false);
     * 顶层view消息回调接口，用于控制伪锁屏情况是否可以跳转新闻详情，详情可参见NewsBaseActivity的onResume()或者onStop()函数
     *
     * @param darkStyle 为true时会显示为全黑背景
     */
    @Deprecated
    public NewsCardPagerView inflateView(Activity activity, String positionId, boolean darkStyle) {
        // Wraps the old arguments into params with ad padding turned on, then uses the
        // params-based inflateView.
        return inflateView(activity,
                SmartInfoWidgetParams.obtain()
                        .setPosId(positionId)
                        .setDarkStyle(darkStyle)
                        .setSupportAdPadding(true)
        );
    }

    /**
     * 嵌入解锁类业务方使用init,其他则使用这个
     *
     * @param context
     * @param isKeyGuard
     */
    @Deprecated
    public void init(Context context, String appId, String channel, boolean isKeyGuard) {
        // Passes an empty disable list, which replaces any list set earlier.
        init(context, appId, channel, isKeyGuard, "");
    }

    /**
     * @param isKeyGuard   是否是解锁 true:解锁
     *                     false:资讯流
     */
    @Deprecated
    public void init(Context context, String appId, String channel, boolean isKeyGuard, String disableSdkList) {
        // The list is stored even when init has already run, in which case the config init below
        // returns without doing anything.
        setDisableSdkList(disableSdkList);
        init(context, SmartInfoConfig.obtain()
                .setSmartLibsAppID(appId)
                .setSmartLibsChannel(channel)
                .setKeyGuard(isKeyGuard)
        );
    }

    /**
     * @param appId
     * @param channel
     */
    @Deprecated
    public void init(Context context, String appId, String channel, String disableSdkList, int subChannelId) {
        // The config built here sets no keyguard flag; subChannelId is not passed on.
        setDisableSdkList(disableSdkList);
        init(context, SmartInfoConfig.obtain()
                .setSmartLibsAppID(appId)
                .setSmartLibsChannel(channel)
        );
    }

    public void init(Context context, SmartInfoConfig config) {
        // mIsInited becomes true only at the very end, so repeat calls do nothing, but an
        // exception part-way through lets the next call start over.
        if (mIsInited)
            return;

        // Only null values fall back to the manifest; an empty app id or channel is kept as given.
        if (config.getSmartLibsAppID() == null) {
            config.setSmartLibsAppID(CommonUtils.getAppIdFromManifest(context));
        }
        if (config.getSmartLibsChannel() == null) {
            config.setSmartLibsChannel(CommonUtils.getChannelFromManifest(context));
        }

        mSmartInfoConfig = config;
        // The singleton keeps the application context, so an Activity passed in is not held. The
        // passed context is still used for the package lookup and the ad SDK init.
        mContext = context.getApplicationContext();
        sAppCtx = mContext;
        initHostPackageInfo(context);
        // The log tag is the channel plus the file separator plus a fixed suffix, so logs from
        // each channel can be told apart.
        DebugLogUtil.setLogTag(config.getSmartLibsChannel() + File.separator + "Smart_InfoStream_Sdk");
        // The domains and app id/channel are set in static holders before InfoStreamManager.start
        // and the SDK inits run.
        AppConstants.DOMAIN_URL = mContext.getString(R.string.smart_info_host_domain);
        AppConstants.TEST_DOMAIN_URL = mContext.getString(R.string.smart_info_host_domain_test);
        // 设置应用信息
        DataCache.setAppId(mSmartInfoConfig.getSmartLibsAppID());
        DataCache.setChannel(mSmartInfoConfig.getSmartLibsChannel());
        NetworkChangeManager.getInstance().registerNetworkReceiver(mContext);

        InfoStreamManager.getInstance().start(mContext);
        // The web SDK and the ad SDK get the same app id and channel, and both show over the lock
        // screen exactly when the config's keyguard flag is set.
        AdWebViewSdk.init(mContext, new WebPlusConfig.Builder()
                .setSmartLibsAppID(mSmartInfoConfig.getSmartLibsAppID())
                .setSmartLibsChannel(mSmartInfoConfig.getSmartLibsChannel())
                .setShowWhenLocked(mSmartInfoConfig.isKeyGuard())
                .build());

        JJAdManager.getInstance().init(context, new AdSdkConfig.Builder()
                .setSmartLibsAppID(mSmartInfoConfig.getSmartLibsAppID())
                .setSmartLibsChannel(mSmartInfoConfig.getSmartLibsChannel())
                .setShowWhenLocked(mSmartInfoConfig.isKeyGuard())
                .setNeedReqServerConfig(true)
                .build());

        DebugLogUtil.d(TAG, "init " + mSmartInfoConfig);

        setDisableSdkList(disableSdkList);

        // Debug logging in the video player follows whether logcat logging is enabled.
        final boolean debug = DebugLogUtil.isLogcatEnable();
        SmartAbsVideoView.setDebugLog(debug);
        BehaviorAnalysisManager.getInstance().init();
        // elapsedRealtime is monotonic, so changes to the wall clock do not shift the recorded
        // init time.
        mInitTime = SystemClock.elapsedRealtime();
        mIsInited = true;
    }

    /**
     * Registered per posId through addPosIdChangedListener; selected reports the new state for
     * that posId.
     */
    @Keep
    public interface OnPosIdChangeListener {
        void onChanged(String posId, boolean selected);
    }

    @Keep
    public interface OnVideoEventListener {
        void onVideoPlayComplete(String itemUrl, long videoDuration, long playTime);
    }

    public interface OnStartInfoStreamActivityResult {
        void onResult(boolean success);
    }
}
