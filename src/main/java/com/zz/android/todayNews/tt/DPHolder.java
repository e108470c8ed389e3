/*
 * Decides from a channel list whether the short-video (DP) SDK and the novel SDK need starting,
 * starts them on the main thread, and then hands out DP widgets through methods that pass straight
 * through to the SDK factory. initWhenChannelChanged scans the channels with checkTTChannel. For
 * DP it then calls initDpSdk, which starts the ad SDK asynchronously; on success,
 * initDpSdkInternal initializes the DP SDK and startDPSdk starts it. The start result is stored
 * and broadcast as a DPStartEvent. The guard flags sInit and sInitNovelSdk stop repeated
 * initialization, and retryInitSDK re-enters whichever step failed, based on the ad SDK state and
 * the DP start result.
 */
package com.zz.android.todayNews.tt;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.text.TextUtils;

import com.bytedance.novel.pangolin.NovelConfig;
import com.bytedance.novel.pangolin.NovelSDK;
import com.bytedance.novel.pangolin.PangolinDocker;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.dp.DPWidgetBannerParams;
import com.bytedance.sdk.dp.DPWidgetBubbleParams;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.DPWidgetInnerPushParams;
import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.DPWidgetTextChainParams;
import com.bytedance.sdk.dp.DPWidgetVideoCardParams;
import com.bytedance.sdk.dp.DPWidgetVideoSingleCardParams;
import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.sdk.dp.IDPWidgetFactory;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.TTADPackage.TTAdManagerHolder;
import com.zz.android.todayNews.SmartInfoConfig;
import com.zz.android.todayNews.SmartInfoStream;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.thread.UiThreadUtil;
import com.zz.android.todayNews.common.util.CommonUtils;
import com.zz.android.todayNews.entity.ChannelBean;
import com.zz.android.todayNews.entity.InfoStreamChannelResponse;
import com.zz.android.todayNews.ui.bus.Bus;
import com.zz.android.todayNews.ui.bus.event.DPStartEvent;

import java.util.List;

import org.json.JSONObject;

/**
 * 头条相关SDK隔离类
 */
public final class DPHolder {
    public static final String TAG = "DPHolder";

    /**
     * Set before the asynchronous ad SDK init begins, so further initDpSdk calls return early
     * while one is pending or done; reset to false only when the ad SDK reports failure, which
     * lets retryInitSDK try again.
     */
    private boolean sInit;
    private static volatile DPHolder sInstance;

    /**
     * App id from the last initDpSdk call that passed its guard; retryInitSDK reuses it because it
     * has no channel list of its own.
     */
    private String mTTAppId;
    /**
     * 是否支持初始化短视频/点点/微头条SDK
     */
    private Boolean mSupportDpSdk = null;

    /**
     * 是否支持初始化小说SDK
     */
    private Boolean mSupportNovelSdk = null;


    public void notifyUserInfo(){
    }

    /** 广告SDK初始化失败或短视频SDK未启动成功时，重试初始化 */
    public void retryInitSDK(){
        // Two separate cases. If the ad SDK failed and an app id is known, the full chain reruns
        // through initDpSdk, whose guard passes because sInit was reset on failure. If the ad SDK
        // succeeded but the DP start did not, only DP init and start are repeated. Any other state
        // does nothing here.
        boolean isStartSuccess = DPSdk.isStartSuccess();
        TTAdManagerHolder.InitState state = TTAdManagerHolder.getInstance().getInitState();
        DebugLogUtil.d(TAG, "retryInitSDK initState:" + state + ", mTTAppId:" + mTTAppId + ", isStartSuccess:"+isStartSuccess);
        if(state==TTAdManagerHolder.InitState.Failure
                && !TextUtils.isEmpty(mTTAppId)){
            initDpSdk(mTTAppId);
        }
        if(state==TTAdManagerHolder.InitState.Success
                && !isStartSuccess){
            initDpSdkInternal(SmartInfoStream.getAppCtx());
        }
    }

    private DPHolder() {

    }

    public boolean isSupportDpSdk(){
        // Boolean null means "not checked yet", so the class lookup runs once and the answer is
        // cached for later calls.
        if(mSupportDpSdk==null){
            mSupportDpSdk = CommonUtils.findClass("com.bytedance.sdk.dp.DPSdk");
        }
        return mSupportDpSdk;
    }

    public boolean isSupportNovelSdk(){
        if(mSupportNovelSdk==null){
            mSupportNovelSdk = CommonUtils.findClass("com.bytedance.novel.pangolin.NovelSDK");
        }
        return mSupportNovelSdk;
    }

    /**
     * 获取该对象，使用双重检查锁单例模式
     */
    public static DPHolder getInstance() {
        // Double-checked locking; the volatile on sInstance makes sure a thread that skips the
        // lock sees a fully constructed object.
        if (sInstance == null) {
            synchronized (DPHolder.class) {
                if (sInstance == null) {
                    sInstance = new DPHolder();
                }
            }
        }
        return sInstance;
    }

    private IDPWidgetFactory getFactory() {
        // Fetched from DPSdk on every call instead of being cached in a field, so every build and
        // load method below goes through the SDK's current factory.
        return DPSdk.factory();
    }

    @MainThread
    private void initDpSdk(final String ttAppId) {
        DebugLogUtil.d(TAG, "initAdSDK <START> : TTAppId:"+ttAppId);
        // An empty id, or an init already started, returns without touching any state.
        if (TextUtils.isEmpty(ttAppId) || sInit) {
            return;
        }
        mTTAppId = ttAppId;
        // Marked before the asynchronous call so that a second call arriving before initComplete
        // is ignored.
        sInit = true;
        SmartInfoConfig config = SmartInfoStream.getInstance().getSmartInfoConfig();
        JJAdManager.getInstance().initTTAdSdk(SmartInfoStream.getAppCtx(),
                ttAppId, config.getAppName_EN(),
                new TTAdManagerHolder.TTInitSDkListener() {
                    @Override
                    public void initComplete(boolean isSuccess) {
                        DebugLogUtil.d(TAG, "initAdSDK <END> : 初始化成功:"+isSuccess);
                        // Only a successful ad SDK init leads on to DP init; a failure clears the
                        // flag so a later call can run the whole chain again.
                        if (isSuccess) {
                            initDpSdkInternal(SmartInfoStream.getAppCtx());
                        } else {
                            sInit = false;
                        }
                    }
                }
        );
    }

    private boolean sInitNovelSdk = false;

    @MainThread
    private void initNovelSdk(final String ttAppId) {
        DebugLogUtil.d(TAG, "initNovelSdk : TTAppId:"+ttAppId);
        // Set only after attach completes, and nothing resets it, so the novel SDK is attached at
        // most once per instance.
        if(sInitNovelSdk){
            return;
        }
        SmartInfoConfig config = SmartInfoStream.getInstance().getSmartInfoConfig();
        DebugLogUtil.d(TAG, "initNovelSdk : TTAppId:"+ttAppId);
        DebugLogUtil.d(TAG, "initNovelSdk : smartInfoConfig:"+config);
        // The ad SDK is started with no listener, so its result is not observed here; the novel
        // SDK is then attached with the same app id as its site id.
        JJAdManager.getInstance().initTTAdSdk(SmartInfoStream.getAppCtx(),
                ttAppId, config.getAppName_EN(),
                null);

        //小说SDK的APPID是一样的
        NovelConfig novelConfig = new NovelConfig.Builder()
                .appName(config.getAppName_EN())
                .appVersionName(SmartInfoStream.getInstance().getHostVersion())
                .appVersionCode(SmartInfoStream.getInstance().getHostVersionCode())
                .channel(config.getSmartLibsChannel())
                .initInnerApplog(true)
                .initInnerOpenAdSdk(true)
                .siteId(ttAppId)
                .jsonFileName(config.getTTDpSdkSettingJson())
                .normalFontSize(config.getFontSize()==1?"n":"l")
                .readerFontSize(getReaderFontType(config.getFontSize()))
                .build();
        NovelSDK.INSTANCE.attach(new PangolinDocker(novelConfig), SmartInfoStream.getAppCtx());
        sInitNovelSdk = true;
    }
    private static int getReaderFontType(int textSize){
        // Maps the configured font size to the reader's font type: 1→1, 2→3, 3→4, 4→5. Any other
        // value, including 0, keeps the default 1. For example, a size of 3 yields reader font 4,
        // and normalFontSize above becomes "l" because the size is not 1.
        int fontSize = 1;
        switch (textSize) {
            case 1:
                fontSize = 1;
                break;
            case 2:
                fontSize = 3;
                break;
            case 3:
                fontSize = 4;
                break;
            case 4:
                fontSize = 5;
                break;
        }
        return fontSize;
    }

    public void startDPSdk(){
        DebugLogUtil.d(TAG, "startDPSdk <START>");
        // The start is asynchronous; the callback records the outcome in mStartDPSdkResult and
        // posts DPStartEvent on the Bus, so code waiting for the SDK can react to success or
        // failure.
        DPSdk.start(new DPSdk.StartListener() {
            @Override
            public void onStartComplete(boolean isSuc, String msg) {
                DebugLogUtil.d(TAG, "startDPSdk <END> success[%s], message[%s]", isSuc, msg);
                mStartDPSdkResult = isSuc;
                Bus.getInstance().sendEvent(new DPStartEvent(isSuc));
            }
        });
    }

    /**
     * Null until the start callback has run, then true or false; getStartDPSdkResult therefore has
     * three states, and callers must handle null.
     */
    private Boolean mStartDPSdkResult = null;

    public Boolean getStartDPSdkResult(){
        return mStartDPSdkResult;
    }

    private void initDpSdkInternal(Context ctx) {
        DebugLogUtil.d(TAG, "initDpSdkInternal");
        // Debug output is off; the SDK is initialized with the settings JSON named in the host
        // config, and start is requested immediately afterwards, in that order.
        DPSdkConfig config = new DPSdkConfig.Builder().debug(false).build();
        SmartInfoConfig infoConfig = SmartInfoStream.getInstance().getSmartInfoConfig();
        DebugLogUtil.d(TAG, "cfg:" + infoConfig);
        DPSdk.init(ctx, infoConfig.getTTDpSdkSettingJson(), config);

        startDPSdk();
    }

    public void uploadLog(String result, String result1, JSONObject jsonObject) {
        // This method and the build and load methods below forward their arguments to the factory
        // unchanged and return whatever it returns.
        getFactory().uploadLog(result, result1, jsonObject);
    }

    public IDPWidget buildGridWidget(DPWidgetGridParams params) {
        return getFactory().createGrid(params);
    }

    public IDPWidget buildDoubleFeedWidget(DPWidgetGridParams params) {
        return getFactory().createDoubleFeed(params);
    }

    public IDPWidget buildNewsTabsWidget(DPWidgetNewsParams params) {
        return getFactory().createNewsTabs(params);
    }

    public IDPWidget buildNewsOneTabWidget(DPWidgetNewsParams params) {
        return getFactory().createNewsOneTab(params);
    }

    public IDPWidget buildDrawWidget(DPWidgetDrawParams params) {
        return getFactory().createDraw(params);
    }

    public void loadBubble(DPWidgetBubbleParams bubbleParams, IDPWidgetFactory.Callback callback) {
        getFactory().loadBubble(bubbleParams, callback);
    }

    public void loadPush(DPWidgetNewsParams pushParams) {
        getFactory().pushNews(pushParams);
    }

    public void loadInnerPush(DPWidgetInnerPushParams pushParams, IDPWidgetFactory.Callback callback) {
        getFactory().loadInnerPush(pushParams, callback);
    }

    public void loadVideoCard(DPWidgetVideoCardParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadVideoCard(params, callback);
    }

    public void loadSmallVideoCard(DPWidgetVideoCardParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadSmallVideoCard(params, callback);
    }

    public void loadVideoSingleCard(DPWidgetVideoSingleCardParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadVideoSingleCard(params, callback);
    }

    public void loadCustomVideoCard(DPWidgetVideoCardParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadCustomVideoCard(params, callback);
    }

    public void loadTextChain(DPWidgetTextChainParams widgetParams, IDPWidgetFactory.Callback callback) {
        getFactory().loadTextChain( widgetParams, callback);
    }

    public void loadBanner(DPWidgetBannerParams widgetParams, IDPWidgetFactory.Callback callback){
        getFactory().loadBanner(widgetParams, callback);
    }

    public void loadVideoSingleCard4News(DPWidgetVideoSingleCardParams params, IDPWidgetFactory.Callback callback){
        getFactory().loadVideoSingleCard4News(params, callback);
    }

    public void enterNewsDetail(DPWidgetNewsParams params, long tt_cid, String url){
        getFactory().enterNewsDetail(params, tt_cid, url);
    }

    /**
     * 频道变化时按需在主线程初始化短视频/小说SDK
     */
    public void initWhenChannelChanged(InfoStreamChannelResponse channelResponse) {
        // Class presence is checked first, so nothing is scanned when neither SDK exists. The
        // channel scan runs on the calling thread, while both init methods, which are marked
        // @MainThread, run inside the runnable on the main thread.
        final boolean supportDpSdk = isSupportDpSdk();
        final boolean supportNovelSdk = isSupportNovelSdk();
        DebugLogUtil.d(TAG, "initWhenChannelChanged : isSupportDpSdk:"+supportDpSdk + ", isSupportNovelSdk:"+supportNovelSdk);
        if (!supportDpSdk
                && !supportNovelSdk) {
            return;
        }

        final CheckTTChannel checkTTChannel = checkTTChannel(channelResponse);

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Each SDK is started only when a qualifying channel was found and its class is
                // present; the two decisions are independent.
                if (checkTTChannel.hasDpChannel &&
                        supportDpSdk) {
                    initDpSdk(checkTTChannel.TTAppId);
                }
                if (checkTTChannel.hasNovelChannel &&
                        supportNovelSdk) {
                    initNovelSdk(checkTTChannel.novelTTAppId);
                }
            }
        };
        // On the main thread the runnable runs synchronously; otherwise it is posted, and this
        // method returns before initialization begins.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            UiThreadUtil.getInstance().runOnUiThread(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Result of one channel scan, with each SDK's own app id.
     */
    private static class CheckTTChannel {
        boolean hasDpChannel = false;
        boolean hasNovelChannel = false;
        /**
         * TTAppId feeds the DP init and novelTTAppId the novel init; each stays null until its
         * flag is set.
         */
        String TTAppId;
        String novelTTAppId;
    }

    /**
     * The first qualifying channel of each kind wins, and a channel qualifies only with a
     * non-empty app id. An empty list leaves both flags false and both ids null.
     */
    private CheckTTChannel checkTTChannel(InfoStreamChannelResponse channelResponse) {
        CheckTTChannel checkTTChannel = new CheckTTChannel();
        List<ChannelBean> channels = channelResponse.getDataResp();
        if (!CommonUtils.isEmpty(channels)) {
            for (int i = 0; i < channels.size(); i++) {
                ChannelBean channelInfoBean = channels.get(i);

                // A DP channel is a small-video, news-content or drama channel with a non-empty
                // SDK app id; getSDKBean() is reached only after one of these type checks passes.
                if (!checkTTChannel.hasDpChannel
                        && (channelInfoBean.isTTSmallVideoChannel()
                        || channelInfoBean.isTTNewsContentChannel()
                        || channelInfoBean.isTTDramaChannel())
                        && !TextUtils.isEmpty(channelInfoBean.getSDKBean().getTTAppId())) {
                    checkTTChannel.hasDpChannel = true;
                    checkTTChannel.TTAppId = channelInfoBean.getSDKBean().getTTAppId();
                }

                // Fallback consulted only while no DP channel has been found: an entry content
                // whose cp matches the literal and that carries an app id counts as a DP channel
                // too, even on the same channel whose type check just failed.
                if (!checkTTChannel.hasDpChannel) {
                    ChannelBean.EntryContent entryContent = channelInfoBean.getEntryContent();
                    if (entryContent != null
                            && "chuanshanjia".equals(entryContent.getCp())
                            && !TextUtils.isEmpty(entryContent.getAppId())) {
                        checkTTChannel.hasDpChannel = true;
                        checkTTChannel.TTAppId = entryContent.getAppId();
                    }
                }

                // A novel channel needs the novel type and its own non-empty SDK app id; it is
                // tracked separately from the DP search.
                if (!checkTTChannel.hasNovelChannel && channelInfoBean.isTTNovelChannel()
                        && !TextUtils.isEmpty(channelInfoBean.getSDKBean().getTTAppId())) {
                    checkTTChannel.hasNovelChannel = true;
                    checkTTChannel.novelTTAppId = channelInfoBean.getSDKBean().getTTAppId();
                }
                // Stops once both kinds are found. Example: for [novel with id A, news with id B],
                // index 0 sets the novel id A and index 1 sets the DP id B, then the loop breaks.
                if (checkTTChannel.hasDpChannel && checkTTChannel.hasNovelChannel) {
                    break;
                }
            }
        }
        return checkTTChannel;
    }
}
