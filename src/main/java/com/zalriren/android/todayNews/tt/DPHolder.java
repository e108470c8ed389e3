/*
 * Initialises the DP content SDK and the novel SDK once a channel list shows they are needed, then
 * passes widget and loader requests on to the DP factory. initWhenChannelChanged first uses class
 * lookup to check which SDKs are present. It then scans the channels for app ids and runs
 * initDpSdk and initNovelSdk on the main thread. DP start is a chain: the ad SDK is initialised
 * with the app id, and its success callback runs initDpSdkInternal. That method calls DPSdk.init
 * and then startDPSdk, whose result is stored and posted on the bus as a DPStartEvent.
 * retryInitSDK re-enters that chain at the step that did not complete; the build and load methods
 * call DPSdk.factory() directly with no state check of their own.
 */
package com.zalriren.android.todayNews.tt;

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
import com.zalriren.android.todayNews.SmartInfoConfig;
import com.zalriren.android.todayNews.SmartInfoStream;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.common.thread.UiThreadUtil;
import com.zalriren.android.todayNews.common.util.CommonUtils;
import com.zalriren.android.todayNews.entity.ChannelBean;
import com.zalriren.android.todayNews.entity.InfoStreamChannelResponse;
import com.zalriren.android.todayNews.ui.bus.Bus;
import com.zalriren.android.todayNews.ui.bus.event.DPStartEvent;

import java.util.List;

import org.json.JSONObject;

/**
 * One instance per process, reached through getInstance, so the init flags and cached lookups
 * below are shared by every caller.
 */
public final class DPHolder {
    public static final String TAG = "DPHolder";
    /**
     * Set before the async ad-SDK init starts, so repeat calls to initDpSdk are ignored while it
     * runs. It goes back to false only when that init reports failure, which lets a later channel
     * change or retryInitSDK try again.
     */
    private boolean sInit;
    /**
     * Set only after the novel SDK attach returns; once true, initNovelSdk does nothing, and
     * nothing in this class clears it.
     */
    private boolean sInitNovelSdk = false;

    /**
     * The app id that initDpSdk last accepted; retryInitSDK reuses it after the ad SDK reports a
     * failed init.
     */
    private String mTTAppId;
    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile DPHolder sInstance;

    /**
     * Boxed on purpose: null means not looked up or not known yet. mStartDPSdkResult stays null
     * until the start callback fires, so a caller can tell a pending start from a failed one.
     */
    private Boolean mSupportDpSdk = null;
    private Boolean mSupportNovelSdk = null;
    private Boolean mStartDPSdkResult = null;

    private DPHolder() {
    }

    public boolean isSupportDpSdk() {
        // The class-name lookup runs only on the first call; later calls return the cached answer.
        if (mSupportDpSdk == null) {
            mSupportDpSdk = CommonUtils.findClass("com.bytedance.sdk.dp.DPSdk");
        }
        return mSupportDpSdk;
    }

    public boolean isSupportNovelSdk() {
        if (mSupportNovelSdk == null) {
            // Cached the same way as the DP lookup above.
            mSupportNovelSdk = CommonUtils.findClass("com.bytedance.novel.pangolin.NovelSDK");
        }
        return mSupportNovelSdk;
    }

    public Boolean getStartDPSdkResult() {
        // Returns null until startDPSdk's callback has run, then the success flag of the latest
        // start attempt.
        return mStartDPSdkResult;
    }

    // 渠道检查结果：
    // 1、是否存在头条SDK渠道
    // 2、是否存在头条小说渠道
    private static class CheckTTChannel {
        /**
         * Each flag is set only together with a non-empty id, so when a flag is true its id can be
         * used as is.
         */
        boolean hasDpChannel = false;
        boolean hasNovelChannel = false;
        String TTAppId;
        String novelTTAppId;
    }

    // 检查是否有头条渠道和头条小说渠道，并取出对应的TTAppId
    private CheckTTChannel checkTTChannel(InfoStreamChannelResponse response) {
        // Scans the channels in list order, and the first qualifying channel of each kind supplies
        // its id. For example, given a news channel with an empty id, then an entry with the
        // matching cp and appId "A", then a novel channel with id "B", the result is TTAppId "A"
        // and novelTTAppId "B".
        CheckTTChannel ret = new CheckTTChannel();

        List<ChannelBean> channels = response.getDataResp();

        // With no channels the default result comes back with both flags false, so neither SDK is
        // initialised.
        if (CommonUtils.isEmpty(channels)) {
            return ret;
        }

        ChannelBean item;

        for (int i = 0; i < channels.size(); i++) {
            item = channels.get(i);

            // 通过频道类型查找DP
            if (!ret.hasDpChannel && (item.isTTSmallVideoChannel() || item.isTTNewsContentChannel() || item.isTTDramaChannel())) {
                // A matching channel type whose id is empty is skipped without setting the flag,
                // so a later channel can still supply the DP id.
                if (!TextUtils.isEmpty(item.getSDKBean().getTTAppId())) {
                    ret.hasDpChannel = true;
                    ret.TTAppId = item.getSDKBean().getTTAppId();
                }
            }

            // 通过entryContent查找DP
            if (!ret.hasDpChannel) {
                // Fallback used only while no DP id is found yet. Because it runs after the type
                // check on the same item, an item's SDK-bean id wins over its entry-content appId.
                ChannelBean.EntryContent entryContent = item.getEntryContent();
                if (entryContent != null) {
                    if ("chuanshanjia".equals(entryContent.getCp())) {
                        if (!TextUtils.isEmpty(entryContent.getAppId())) {
                            ret.hasDpChannel = true;
                            ret.TTAppId = entryContent.getAppId();
                        }
                    }
                }
            }

            // 通过频道类型查找Novel
            if (!ret.hasNovelChannel && item.isTTNovelChannel()) {
                // Same rule for the novel id: a novel channel with an empty id is passed over.
                if (!TextUtils.isEmpty(item.getSDKBean().getTTAppId())) {
                    ret.hasNovelChannel = true;
                    ret.novelTTAppId = item.getSDKBean().getTTAppId();
                }
            }

            // Stops early once both ids are known; otherwise the whole list is scanned.
            if (ret.hasDpChannel && ret.hasNovelChannel) {
                break;
            }
        }

        return ret;
    }

    public static DPHolder getInstance() {
        // First check skips the lock once the instance exists; the second, under the lock, stops
        // two threads that both saw null from each creating an instance.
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
     * Called with each new channel list. initDpSdk and initNovelSdk guard themselves with flags,
     * so a repeat call after a successful init leaves that SDK alone.
     */
    public void initWhenChannelChanged(InfoStreamChannelResponse response) {
        final boolean isSupportDpSdk = isSupportDpSdk();
        final boolean isSupportNovelSdk = isSupportNovelSdk();
        DebugLogUtil.d(TAG, "initWhenChannelChanged : isSupportDpSdk:" + isSupportDpSdk + ", isSupportNovelSdk:" + isSupportNovelSdk);
        if (!isSupportDpSdk && !isSupportNovelSdk) {
            return;
        }

        // The channel scan runs on the caller's thread; only the SDK init calls are moved to the
        // main thread.
        final CheckTTChannel checkResult = checkTTChannel(response);

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // An SDK is initialised only if its class is present and a channel supplied its
                // id.
                if (checkResult.hasDpChannel && isSupportDpSdk) {
                    initDpSdk(checkResult.TTAppId);
                }

                if (checkResult.hasNovelChannel && isSupportNovelSdk) {
                    initNovelSdk(checkResult.novelTTAppId);
                }
            }
        };

        // Both init methods are marked @MainThread. Calls from other threads are posted to the UI
        // thread; on the main thread they run before this method returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            UiThreadUtil.getInstance().runOnUiThread(runnable);
        } else {
            runnable.run();
        }
    }

    private IDPWidgetFactory getFactory() {
        // Every build and load method goes through here, so the factory is fetched from DPSdk on
        // each call.
        return DPSdk.factory();
    }

    public IDPWidget buildNewsTabsWidget(DPWidgetNewsParams newsParams) {
        // This and the methods down to loadInnerPush only forward their parameters and callback to
        // the matching factory method. They return its widget, or nothing for the callback-based
        // loaders.
        return getFactory().createNewsTabs(newsParams);
    }

    public IDPWidget buildNewsOneTabWidget(DPWidgetNewsParams newsParams) {
        return getFactory().createNewsOneTab(newsParams);
    }

    public void enterNewsDetail(DPWidgetNewsParams newsParams, long groupId, String enterFrom) {
        getFactory().enterNewsDetail(newsParams, groupId, enterFrom);
    }

    public void loadPush(DPWidgetNewsParams newsParams) {
        getFactory().pushNews(newsParams);
    }

    public void loadBubble(DPWidgetBubbleParams bubbleParams, IDPWidgetFactory.Callback callback) {
        getFactory().loadBubble(bubbleParams, callback);
    }

    public IDPWidget buildDrawWidget(DPWidgetDrawParams drawParams) {
        return getFactory().createDraw(drawParams);
    }

    public void loadSmallVideoCard(DPWidgetVideoCardParams cardParams, IDPWidgetFactory.Callback callback) {
        getFactory().loadSmallVideoCard(cardParams, callback);
    }

    public void loadVideoCard(DPWidgetVideoCardParams cardParams, IDPWidgetFactory.Callback callback) {
        getFactory().loadVideoCard(cardParams, callback);
    }

    public void loadVideoSingleCard(DPWidgetVideoSingleCardParams singleCardParams, IDPWidgetFactory.Callback callback) {
        getFactory().loadVideoSingleCard(singleCardParams, callback);
    }

    public void loadVideoSingleCard4News(DPWidgetVideoSingleCardParams singleCardParams4News, IDPWidgetFactory.Callback callback) {
        getFactory().loadVideoSingleCard4News(singleCardParams4News, callback);
    }

    public void loadCustomVideoCard(DPWidgetVideoCardParams cardParams, IDPWidgetFactory.Callback callback) {
        getFactory().loadCustomVideoCard(cardParams, callback);
    }

    public void loadTextChain(DPWidgetTextChainParams textChainParams, IDPWidgetFactory.Callback callback) {
        getFactory().loadTextChain(textChainParams, callback);
    }

    public IDPWidget buildGridWidget(DPWidgetGridParams gridParams) {
        return getFactory().createGrid(gridParams);
    }

    public void loadBanner(DPWidgetBannerParams bannerParams, IDPWidgetFactory.Callback callback) {
        getFactory().loadBanner(bannerParams, callback);
    }

    public IDPWidget buildDoubleFeedWidget(DPWidgetGridParams gridParams) {
        // Builds from grid params; TTDoubleFeedVideo uses this to build its widget.
        return getFactory().createDoubleFeed(gridParams);
    }

    public void loadInnerPush(DPWidgetInnerPushParams innerPushParams, IDPWidgetFactory.Callback callback) {
        getFactory().loadInnerPush(innerPushParams, callback);
    }

    public void retryInitSDK() {
        boolean isStartSuccess = DPSdk.isStartSuccess();
        TTAdManagerHolder.InitState initState = TTAdManagerHolder.getInstance().getInitState();
        DebugLogUtil.d(TAG, "retryInitSDK initState:" + initState + ", mTTAppId:" + mTTAppId + ", isStartSuccess:" + isStartSuccess);
        // If the ad SDK init failed and an id was saved earlier, the whole chain runs again;
        // initDpSdk lets it through because the failure reset sInit.
        if (initState == TTAdManagerHolder.InitState.Failure && !TextUtils.isEmpty(mTTAppId)) {
            initDpSdk(mTTAppId);
        }
        // If the ad SDK is up but the DP start did not succeed, only DPSdk.init and start are
        // repeated. Any other state, or a failure with no saved id, does nothing.
        if (initState == TTAdManagerHolder.InitState.Success && !isStartSuccess) {
            initDpSdkInternal(SmartInfoStream.getAppCtx());
        }
    }
    
    public void startDPSdk() {
        DebugLogUtil.d(TAG, "startDPSdk <START>");
        // The listener is the only place mStartDPSdkResult is written. Each completed start,
        // whether it succeeded or not, also sends a DPStartEvent so subscribers can react.
        DPSdk.start(new DPSdk.StartListener() {
            @Override
            public void onStartComplete(boolean success, String errMsg) {
                DebugLogUtil.d(TAG, "startDPSdk <END> success[%s], message[%s]", success, errMsg);
                mStartDPSdkResult = success;
                Bus.getInstance().sendEvent(new DPStartEvent(success));
            }
        });
    }

    public void notifyUserInfo() {
    }

    private void initDpSdkInternal(Context ctx) {
        DebugLogUtil.d(TAG, "initDpSdkInternal");
        // Debug output is turned off; the SDK settings come from the JSON file named in
        // SmartInfoConfig.
        DPSdkConfig config = new DPSdkConfig.Builder()
                .debug(false)
                .build();

        SmartInfoConfig cfg = SmartInfoStream.getInstance().getSmartInfoConfig();
        DebugLogUtil.d(TAG, "cfg:" + cfg);
        DPSdk.init(ctx, cfg.getTTDpSdkSettingJson(), config);

        // Start always follows init immediately, so every path that initialises DP leads to a
        // DPStartEvent once the start callback fires.
        startDPSdk();
    }

    @MainThread
    private void initDpSdk(String ttAppId) {
        DebugLogUtil.d(TAG, "initAdSDK <START> : TTAppId:" + ttAppId);
        // An empty id, or an init already running or done, returns without change, so mTTAppId
        // keeps the first id accepted.
        if (TextUtils.isEmpty(ttAppId) || sInit) {
            return;
        }

        mTTAppId = ttAppId;
        // Set before the asynchronous ad-SDK call, so a second channel update that arrives while
        // waiting is ignored.
        sInit = true;

        SmartInfoConfig cfg = SmartInfoStream.getInstance().getSmartInfoConfig();

        JJAdManager.getInstance().initTTAdSdk(SmartInfoStream.getAppCtx(), ttAppId, cfg.getAppName_EN(), new TTAdManagerHolder.TTInitSDkListener() {
            @Override
            public void initComplete(boolean isSuccess) {
                DebugLogUtil.d(TAG, "initAdSDK <END> : 初始化成功:" + isSuccess);
                // Success moves on to the DP init and leaves sInit true; failure clears it so the
                // chain can be retried.
                if (isSuccess) {
                    initDpSdkInternal(SmartInfoStream.getAppCtx());
                } else {
                    sInit = false;
                }
            }
        });
    }

    @MainThread
    private void initNovelSdk(String ttAppId) {
        DebugLogUtil.d(TAG, "initNovelSdk : TTAppId:" + ttAppId);

        // Only the first call sets up the novel SDK; later ids are ignored.
        if (sInitNovelSdk) {
            return;
        }

        SmartInfoConfig cfg = SmartInfoStream.getInstance().getSmartInfoConfig();
        DebugLogUtil.d(TAG, "initNovelSdk : TTAppId:" + ttAppId);
        DebugLogUtil.d(TAG, "initNovelSdk : smartInfoConfig:" + cfg);
        // The ad SDK is initialised with no listener, so the novel setup below goes ahead without
        // waiting for its result.
        JJAdManager.getInstance().initTTAdSdk(SmartInfoStream.getAppCtx(), ttAppId, cfg.getAppName_EN(), null);

        // Config font size 1 gives "n"; any other value gives "l". For example, size 3 gives "l"
        // here and reader size 4 below.
        String fontSize = cfg.getFontSize() == 1 ? "n" : "l";
        int reader = getReaderFontType(cfg.getFontSize());

        NovelConfig config = new NovelConfig.Builder()
                .appName(cfg.getAppName_EN())
                .appVersionName(SmartInfoStream.getInstance().getHostVersion())
                .appVersionCode(SmartInfoStream.getInstance().getHostVersionCode())
                .channel(cfg.getSmartLibsChannel())
                .initInnerApplog(true)
                .initInnerOpenAdSdk(true)
                .siteId(ttAppId)
                .jsonFileName(cfg.getTTDpSdkSettingJson())
                .normalFontSize(fontSize)
                .readerFontSize(reader)
                .build();

        // The flag is set only after attach returns, so if attach throws, a later call will try
        // again.
        NovelSDK.INSTANCE.attach(new PangolinDocker(config), SmartInfoStream.getAppCtx());

        sInitNovelSdk = true;
    }

    /**
     * Maps the config font size to the reader size: 2 to 3, 3 to 4, 4 to 5, and anything else, 1
     * included, to 1.
     */
    private static int getReaderFontType(int fontType) {
        switch (fontType) {
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            default:
                return 1;
        }
    }

    public void uploadLog(String event, String posId, JSONObject data) {
        // Forwards a log event with its position id and JSON payload to the DP factory.
        getFactory().uploadLog(event, posId, data);
    }
}
