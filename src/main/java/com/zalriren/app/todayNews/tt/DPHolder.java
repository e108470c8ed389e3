/*
 * Lazily created singleton that checks at runtime whether the DPSdk and NovelSDK classes are
 * present, scans a channel response for the app id each one needs, and starts them on the main
 * thread. DPSdk setup has several steps: the ad SDK is initialised through JJAdManager, its
 * callback then runs DPSdk.init, and DPSdk.start follows. The start result is cached and also
 * posted as a DPStartEvent on the Bus. retryInitSDK repeats whichever step has not succeeded,
 * using the stored app id and the ad manager's init state. The widget and load methods only
 * forward to DPSdk.factory() and keep no state of their own.
 */
package com.zalriren.app.todayNews.tt;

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
import com.zalriren.app.todayNews.SmartInfoConfig;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.thread.UiThreadUtil;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.ChannelBean;
import com.zalriren.app.todayNews.entity.InfoStreamChannelResponse;
import com.zalriren.app.todayNews.ui.bus.Bus;
import com.zalriren.app.todayNews.ui.bus.event.DPStartEvent;

import java.util.List;

import org.json.JSONObject;

public final class DPHolder {
    public final static String TAG = "DPHolder";

    /**
     * volatile together with the double-checked locking in getInstance means any thread that sees
     * a non-null reference also sees a fully constructed instance.
     */
    private volatile static DPHolder sInstance;
    private DPHolder() {}
    /**
     * The outer null check avoids taking the lock once the instance exists. The inner check stops
     * two threads that both saw null from creating two instances.
     */
    public static DPHolder getInstance() {
        if (sInstance == null) {
            synchronized (DPHolder.class) {
                if (sInstance == null) {
                    sInstance = new DPHolder();
                }
            }
        }
        return sInstance;
    }

    /**
     * Set to true when a DPSdk setup begins and cleared only by a failed ad-SDK callback. This
     * makes repeated calls no-ops while an init is pending or already done.
     */
    private boolean sInit;
    /**
     * Boxed so that null means "not probed yet". After the first probe the class lookup result is
     * cached in this field.
     */
    private Boolean mSupportDpSdk = null;
    private Boolean mSupportNovelSdk = null;
    private String mTTAppId;
    /**
     * Null until DPSdk.start reports back, then holds its success flag, so callers can tell "not
     * finished" from "failed".
     */
    private Boolean mStartDPSdkResult = null;

    /**
     * The first call looks the class up by name and caches the answer. Later calls return the
     * cached value without another lookup.
     */
    public boolean isSupportDpSdk() {
        if (mSupportDpSdk == null) {
            mSupportDpSdk = CommonUtils.findClass("com.bytedance.sdk.dp.DPSdk");
        }
        return mSupportDpSdk;
    }

    public boolean isSupportNovelSdk() {
        if (mSupportNovelSdk == null) {
            mSupportNovelSdk = CommonUtils.findClass("com.bytedance.novel.pangolin.NovelSDK");
        }
        return mSupportNovelSdk;
    }

    public void initWhenChannelChanged(InfoStreamChannelResponse infoStreamChannelResponse) {
        final boolean isSupportDpSdk = isSupportDpSdk();
        final boolean isSupportNovelSdk = isSupportNovelSdk();

        DebugLogUtil.d(TAG, "initWhenChannelChanged : isSupportDpSdk:" + isSupportDpSdk + ", isSupportNovelSdk:" + isSupportNovelSdk);
        // With neither SDK present the response is never read.
        if (!isSupportDpSdk && !isSupportNovelSdk) {
            return;
        }

        // The channel scan runs on the caller's thread. Only the SDK setup in the runnable is
        // moved to the main thread.
        final CheckTTChannel checkResult = checkTTChannel(infoStreamChannelResponse);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Each SDK is set up only if a channel with a non-empty app id was found for it
                // and its classes are present. For example, a response with only a novel channel,
                // with both SDKs present, calls initNovelSdk alone.
                if (checkResult.hasDpChannel && isSupportDpSdk) {
                    initDpSdk(checkResult.TTAppId);
                }
                if (checkResult.hasNovelChannel && isSupportNovelSdk) {
                    initNovelSdk(checkResult.novelTTAppId);
                }
            }
        };
        // initDpSdk and initNovelSdk are main-thread methods. From a background thread the work is
        // posted and runs after this method returns; on the main thread it runs before returning.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            UiThreadUtil.getInstance().runOnUiThread(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * A flag is set only together with its non-empty id, so a true flag always comes with a
     * non-null id.
     */
    private static class CheckTTChannel {
        boolean hasDpChannel = false;
        boolean hasNovelChannel = false;
        String TTAppId;
        String novelTTAppId;
    }

    /**
     * Keeps the first DP channel and the first novel channel that have a non-empty app id, and
     * returns early once both are found. An empty list leaves both flags false and both ids null.
     */
    private CheckTTChannel checkTTChannel(InfoStreamChannelResponse infoStreamChannelResponse) {
        CheckTTChannel result = new CheckTTChannel();
        List<ChannelBean> channelBeans = infoStreamChannelResponse.getDataResp();
        if (!CommonUtils.isEmpty(channelBeans)) {
            for (int i = 0; i < channelBeans.size(); i++) {
                ChannelBean channelBean = channelBeans.get(i);
                // First source of the DPSdk app id: a small-video, news-content or drama channel's
                // SDK bean. For the same channel this id takes precedence over the entry-content
                // id below.
                if (!result.hasDpChannel) {
                    if (channelBean.isTTSmallVideoChannel() || channelBean.isTTNewsContentChannel() || channelBean.isTTDramaChannel()) {
                        if (!TextUtils.isEmpty(channelBean.getSDKBean().getTTAppId())) {
                            result.hasDpChannel = true;
                            result.TTAppId = channelBean.getSDKBean().getTTAppId();
                        }
                    }
                }
                // Second source, tried only while no DPSdk id has been found: an entry content
                // whose cp equals the literal checked here and that has a non-empty app id.
                if (!result.hasDpChannel) {
                    ChannelBean.EntryContent entryContent = channelBean.getEntryContent();
                    if (entryContent != null && "chuanshanjia".equals(entryContent.getCp())) {
                        if (!TextUtils.isEmpty(entryContent.getAppId())) {
                            result.hasDpChannel = true;
                            result.TTAppId = entryContent.getAppId();
                        }
                    }
                }
                // Novel channels are tracked separately from DPSdk channels, so one scan can fill
                // both ids.
                if (!result.hasNovelChannel) {
                    if (channelBean.isTTNovelChannel()) {
                        if (!TextUtils.isEmpty(channelBean.getSDKBean().getTTAppId())) {
                            result.hasNovelChannel = true;
                            result.novelTTAppId = channelBean.getSDKBean().getTTAppId();
                        }
                    }
                }
                if (result.hasDpChannel && result.hasNovelChannel) {
                    return result;
                }
            }
        }

        return result;
    }

    @MainThread
    private void initDpSdk(String TTAppId) {
        DebugLogUtil.d(TAG, "initAdSDK <START> : TTAppId:" + TTAppId);
        // An empty id or an init already started ends the call here.
        if (TextUtils.isEmpty(TTAppId) || sInit) {
            return;
        }
        // The id is stored before the asynchronous ad init so that retryInitSDK can reuse it if
        // the init fails.
        this.mTTAppId = TTAppId;
        // Set before the callback fires, so a second call made while the init is still pending is
        // ignored.
        sInit = true;

        SmartInfoConfig smartInfoConfig = SmartInfoStream.getInstance().getSmartInfoConfig();
        JJAdManager.getInstance().initTTAdSdk(
                SmartInfoStream.getAppCtx(), TTAppId, smartInfoConfig.getAppName_EN(), new TTAdManagerHolder.TTInitSDkListener() {
                    @Override
                    public void initComplete(boolean success) {
                        DebugLogUtil.d(TAG, "initAdSDK <END> : 初始化成功:" + success);
                        // On success setup continues to DPSdk.init. On failure the guard is
                        // cleared so that a later channel change or retryInitSDK can try again.
                        if (success) {
                            initDpSdkInternal(SmartInfoStream.getAppCtx());
                        } else {
                            sInit = false;
                        }
                    }
                });
    }

    /**
     * DPSdk.init is given the settings JSON name from SmartInfoConfig with debug off. The SDK is
     * then started immediately, and the start result arrives later through startDPSdk's listener.
     */
    private void initDpSdkInternal(Context context) {
        DebugLogUtil.d(TAG, "initDpSdkInternal");
        DPSdkConfig config = new DPSdkConfig.Builder()
                .debug(false)
                .build();
        SmartInfoConfig smartInfoConfig = SmartInfoStream.getInstance().getSmartInfoConfig();
        DebugLogUtil.d(TAG, "cfg:" + smartInfoConfig);
        DPSdk.init(context, smartInfoConfig.getTTDpSdkSettingJson(), config);

        startDPSdk();
    }

    /**
     * Set only after attach returns, and never reset.
     */
    private boolean sInitNovelSdk = false;
    @MainThread
    private void initNovelSdk(String TTAppId) {
        DebugLogUtil.d(TAG, "initNovelSdk : TTAppId:" + TTAppId);
        // There is no empty check here, because the caller only passes an id that checkTTChannel
        // found to be non-empty.
        if (sInitNovelSdk) {
            return;
        }

        SmartInfoConfig smartInfoConfig = SmartInfoStream.getInstance().getSmartInfoConfig();
        DebugLogUtil.d(TAG, "initNovelSdk : TTAppId:" + TTAppId);
        DebugLogUtil.d(TAG, "initNovelSdk : smartInfoConfig:" + smartInfoConfig);

        // The listener is null, so the novel setup below continues without waiting for a
        // completion callback.
        JJAdManager.getInstance().initTTAdSdk(SmartInfoStream.getAppCtx(), TTAppId, smartInfoConfig.getAppName_EN(), null);
        NovelConfig config = new NovelConfig.Builder()
                .appName(smartInfoConfig.getAppName_EN())
                .appVersionName(SmartInfoStream.getInstance().getHostVersion())
                .appVersionCode(SmartInfoStream.getInstance().getHostVersionCode())
                .channel(smartInfoConfig.getSmartLibsChannel())
                .siteId(TTAppId)
                .initInnerOpenAdSdk(true)
                .initInnerApplog(true)//开启applog
                .jsonFileName(smartInfoConfig.getTTDpSdkSettingJson())
                        //字体
                .normalFontSize(smartInfoConfig.getFontSize() == 1 ? "n" : "l")
                //自定义字体大小
                .readerFontSize(getReaderFontType(smartInfoConfig.getFontSize()))
                .build();

        NovelSDK.INSTANCE.attach(new PangolinDocker(config), SmartInfoStream.getAppCtx());
        sInitNovelSdk = true;
    }

    /**
     * Maps 2 to 3, 3 to 4 and 4 to 5. Any other value, including 1, maps to 1; for example, 3
     * returns 4.
     */
    private static int getReaderFontType(int i) {
        switch(i){
            case 2:
                return 3;
            case 4:
                return 5;
            case 3:
                return 4;
            default:
                return 1;
        }
    }

    public void retryInitSDK() {
        boolean isStartSuccess = DPSdk.isStartSuccess();
        TTAdManagerHolder.InitState initState = TTAdManagerHolder.getInstance().getInitState();
        DebugLogUtil.d(TAG, "retryInitSDK initState:" + initState + ", mTTAppId:" + mTTAppId + ", isStartSuccess:" + isStartSuccess);

        // Ad init failed and an id is stored, so the whole chain restarts. initDpSdk's own guard
        // still applies, so it proceeds only if sInit was cleared by a failed callback.
        if (initState == TTAdManagerHolder.InitState.Failure && !TextUtils.isEmpty(mTTAppId)) {
            initDpSdk(mTTAppId);
        }

        // The ad SDK is ready but DPSdk has not started successfully, so DPSdk.init and start are
        // repeated. The two branches need different init states, so at most one of them runs.
        if (initState == TTAdManagerHolder.InitState.Success && !isStartSuccess) {
            initDpSdkInternal(SmartInfoStream.getAppCtx());
        }
    }

    public void notifyUserInfo() {
    }

    /**
     * Not guarded against repeated calls. Each completion overwrites the cached result and posts a
     * new DPStartEvent.
     */
    public void startDPSdk() {
        DebugLogUtil.d(TAG, "startDPSdk <START>");
        DPSdk.start(new DPSdk.StartListener() {
            @Override
            public void onStartComplete(boolean success, String msg) {
                DebugLogUtil.d(TAG, "startDPSdk <END> success[%s], message[%s]", success, msg);
                mStartDPSdkResult = success;

                Bus.getInstance().sendEvent(new DPStartEvent(success));
            }
        });
    }

    /**
     * Null means the start callback has not fired yet.
     */
    public Boolean getStartDPSdkResult() {
        return mStartDPSdkResult;
    }

    /**
     * The factory is fetched on every call and never cached here. The build methods below return
     * widgets directly, while the load methods deliver their results through the callback.
     */
    private IDPWidgetFactory getFactory() {
        return DPSdk.factory();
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

    public IDPWidget buildDoubleFeedWidget(DPWidgetGridParams params) {
        return getFactory().createDoubleFeed(params);
    }

    public IDPWidget buildGridWidget(DPWidgetGridParams params) {
        return getFactory().createGrid(params);
    }

    public void loadInnerPush(DPWidgetInnerPushParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadInnerPush(params, callback);
    }

    public void loadBanner(DPWidgetBannerParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadBanner(params, callback);
    }

    public void loadBubble(DPWidgetBubbleParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadBubble(params, callback);
    }

    public void loadVideoCard(DPWidgetVideoCardParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadVideoCard(params, callback);
    }

    public void loadCustomVideoCard(DPWidgetVideoCardParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadCustomVideoCard(params, callback);
    }

    public void loadSmallVideoCard(DPWidgetVideoCardParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadSmallVideoCard(params, callback);
    }

    public void loadTextChain(DPWidgetTextChainParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadTextChain(params, callback);
    }

    public void loadVideoSingleCard(DPWidgetVideoSingleCardParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadVideoSingleCard(params, callback);
    }

    public void loadVideoSingleCard4News(DPWidgetVideoSingleCardParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadVideoSingleCard4News(params, callback);
    }

    public void enterNewsDetail(DPWidgetNewsParams params, long groupId, String tabName) {
        getFactory().enterNewsDetail(params, groupId, tabName);
    }

    public void uploadLog(String type, String description, JSONObject extra) {
        getFactory().uploadLog(type, description, extra);
    }

    public void loadPush(DPWidgetNewsParams params) {
        getFactory().pushNews(params);
    }
}
