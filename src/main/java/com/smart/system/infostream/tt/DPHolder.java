/*
 * Keeps one process-wide holder that decides from a channel list whether the DP content SDK
 * (DPSdk) and the novel SDK must be set up, and then initializes them. initWhenChannelChanged
 * checks which SDK classes are present, scans the channels with checkTTChannel, and runs initDpSdk
 * and initNovelSdk on the main thread. initDpSdk starts the ad SDK asynchronously; only when that
 * succeeds does initDpSdkInternal call DPSdk.init and then startDPSdk, whose result is stored and
 * broadcast as a DPStartEvent. retryInitSDK re-enters this chain based on the ad SDK's init state,
 * and the build and load methods forward their arguments to DPSdk.factory().
 */
package com.smart.system.infostream.tt;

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
import com.smart.system.infostream.SmartInfoConfig;
import com.smart.system.infostream.SmartInfoStream;
import com.smart.system.infostream.common.debug.DebugLogUtil;
import com.smart.system.infostream.common.thread.UiThreadUtil;
import com.smart.system.infostream.common.util.CommonUtils;
import com.smart.system.infostream.entity.ChannelBean;
import com.smart.system.infostream.entity.InfoStreamChannelResponse;
import com.smart.system.infostream.ui.bus.Bus;
import com.smart.system.infostream.ui.bus.event.DPStartEvent;

import java.util.List;

import org.json.JSONObject;

/**
 * 整合穿山甲JJSDK工具类
 */
public final class DPHolder {

    public static final String TAG = "DPHolder";

    // 双重检查锁单例
    private static volatile DPHolder sInstance = null;

    // ---------------------
    private String mTTAppId;
    /**
     * Set before the asynchronous ad SDK init finishes, so a second initDpSdk call made while one
     * is pending returns early; it is reset to false when that init fails, so a later retry can
     * run.
     */
    private boolean sInit; // SDK 初始化成功
    /**
     * Set only after NovelSDK.attach returns, which turns later initNovelSdk calls into no-ops.
     */
    private boolean sInitNovelSdk = false;//小说SDK
    /**
     * null means the class check has not run yet; the first isSupportDpSdk call fills it in and
     * later calls reuse it.
     */
    private Boolean mSupportDpSdk = null;
    private Boolean mSupportNovelSdk = null;
    /**
     * Stays null until the DPSdk start callback fires, so callers of getStartDPSdkResult can tell
     * "not started yet" apart from a false result.
     */
    private Boolean mStartDPSdkResult = null;
    // ---------------------

    private DPHolder() {
        // nothing
    }

    /**
     * Double-checked locking: the unsynchronized read skips the lock once the instance exists, and
     * the second check inside the lock stops two racing threads from each creating one; because
     * sInstance is volatile, the built object is visible to other threads.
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
     * Holds the result of one scan, with the app id of the video path and of the novel path.
     */
    private static class CheckTTChannel {
        boolean hasDpChannel = false;
        boolean hasNovelChannel = false;
        String TTAppId;
        String novelTTAppId;
    }

    /**
     * An empty or null channel list returns both flags false and both ids null.
     */
    private CheckTTChannel checkTTChannel(InfoStreamChannelResponse infoStreamChannelResponse) {
        final CheckTTChannel result = new CheckTTChannel();
        // The response itself must be non-null, because getDataResp is called on it directly.
        List<ChannelBean> dataResp = infoStreamChannelResponse.getDataResp();
        if (CommonUtils.isEmpty(dataResp)) {
            return result;
        }

        // Each channel is tested against both flags; once a flag is set, later channels cannot
        // overwrite its app id, so the first channel that qualifies wins.
        for (int i = 0; i < dataResp.size(); i++) {
            final ChannelBean ch = dataResp.get(i);

            // 通过新闻栏目，判断是否有穿山甲小视频栏目
            if (!result.hasDpChannel && (ch.isTTSmallVideoChannel() || ch.isTTNewsContentChannel() || ch.isTTDramaChannel())) {
                // 穿山甲视频
                if (!TextUtils.isEmpty(ch.getSDKBean().getTTAppId())) {
                    result.hasDpChannel = true;
                    result.TTAppId = ch.getSDKBean().getTTAppId();
                }
            }

            // 通过极速版字段，判断是否有穿山甲小视频栏目
            if (!result.hasDpChannel) {
                // The entry-content test runs only if the channel-type test above did not already
                // set hasDpChannel, and it needs the cp to equal the literal and the app id to be
                // non-empty.
                final ChannelBean.EntryContent entryContent = ch.getEntryContent();
                if (entryContent != null
                        && "chuanshanjia".equals(entryContent.getCp())
                        && !TextUtils.isEmpty(entryContent.getAppId())
                ) {
                    result.hasDpChannel = true;
                    result.TTAppId = entryContent.getAppId();
                }
            }

            // 通过新闻栏目，判断是否有穿山甲小说栏目
            if (!result.hasNovelChannel && ch.isTTNovelChannel()) {
                // 穿山甲小说
                if (!TextUtils.isEmpty(ch.getSDKBean().getTTAppId())) {
                    result.hasNovelChannel = true;
                    result.novelTTAppId = ch.getSDKBean().getTTAppId();
                }
            }

            // Stops scanning once both ids are found; for example, with a novel channel first and
            // a small-video channel second, the loop ends after the second channel.
            if (result.hasDpChannel && result.hasNovelChannel) {
                break;
            }
        }
        return result;
    }

    public Boolean getStartDPSdkResult() {
        return mStartDPSdkResult;
    }

    public boolean isSupportDpSdk() {
        if (mSupportDpSdk == null) {
            // The class check runs once, and its result is cached in mSupportDpSdk;
            // isSupportNovelSdk follows the same pattern.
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

    /**
     * 初始化 JJAdSdk 和 DPSdk
     */
    @MainThread
    private void initDpSdk(String appId) {
        DebugLogUtil.d(TAG, "initAdSDK <START> : TTAppId:" + appId);
        // Returns without doing any work when the app id is empty or when an init has already
        // finished or is still pending.
        if (TextUtils.isEmpty(appId) || sInit) {
            return;
        }
        // The id is stored before the async call so that retryInitSDK can reuse it after a
        // failure.
        this.mTTAppId = appId;
        sInit = true;
        final SmartInfoConfig smartInfoConfig = SmartInfoStream.getInstance().getSmartInfoConfig();
        JJAdManager.getInstance().initTTAdSdk(SmartInfoStream.getAppCtx(), appId, smartInfoConfig.getAppName_EN(), new TTAdManagerHolder.TTInitSDkListener() {
            @Override
            public void initComplete(boolean isSuccess) {
                DebugLogUtil.d(TAG, "initAdSDK <END> : 初始化成功:" + isSuccess);
                // Only a successful ad SDK init moves on to the content SDK; a failure clears
                // sInit so that initDpSdk or retryInitSDK can try again.
                if (isSuccess) {
                    initDpSdkInternal(SmartInfoStream.getAppCtx());
                } else {
                    sInit = false;
                }
            }
        });

    }

    private void initDpSdkInternal(Context context) {
        DebugLogUtil.d(TAG, "initDpSdkInternal");
        final DPSdkConfig dpSdkConfig = new DPSdkConfig.Builder()
                .debug(false)
                .build();

        final SmartInfoConfig smartInfoConfig = SmartInfoStream.getInstance().getSmartInfoConfig();
        DebugLogUtil.d(TAG, "cfg:" + smartInfoConfig);
        // DPSdk is initialized with the settings JSON name from SmartInfoConfig and a non-debug
        // config, and it is started right after, so here init and start always happen as a pair.
        DPSdk.init(context, smartInfoConfig.getTTDpSdkSettingJson(), dpSdkConfig);
        startDPSdk();
    }

    /**
     * 初始化 小说SDK
     */
    @MainThread
    private void initNovelSdk(String appId) {
        DebugLogUtil.d(TAG, "initNovelSdk : TTAppId:" + appId);

        // Unlike initDpSdk, there is no empty-id check here; checkTTChannel sets hasNovelChannel
        // only together with a non-empty id.
        if (sInitNovelSdk) {
            return;
        }
        final SmartInfoConfig smartInfoConfig = SmartInfoStream.getInstance().getSmartInfoConfig();
        DebugLogUtil.d(TAG, "initNovelSdk : TTAppId:" + appId);
        DebugLogUtil.d(TAG, "initNovelSdk : smartInfoConfig:" + smartInfoConfig);


        // The ad SDK is initialized with no completion listener, so the novel setup below does not
        // wait for its result.
        JJAdManager.getInstance().initTTAdSdk(SmartInfoStream.getAppCtx(), appId, smartInfoConfig.getAppName_EN(), null);

        // normalFontSize maps font size 1 to "n" and any other value to "l", while the reader font
        // size comes from getReaderFontType.
        NovelConfig config = new NovelConfig.Builder()
                .appName(smartInfoConfig.getAppName_EN())
                .appVersionName(SmartInfoStream.getInstance().getHostVersion())
                .appVersionCode(SmartInfoStream.getInstance().getHostVersionCode())
                .channel(smartInfoConfig.getSmartLibsChannel())
                .initInnerApplog(true)
                .initInnerOpenAdSdk(true)
                .siteId(appId)
                .jsonFileName(smartInfoConfig.getTTDpSdkSettingJson())
                .normalFontSize(smartInfoConfig.getFontSize() == 1 ? "n" : "l")
                .readerFontSize(getReaderFontType(smartInfoConfig.getFontSize()))
                .build();


        NovelSDK.INSTANCE.attach(new PangolinDocker(config), SmartInfoStream.getAppCtx());

        // Marked only after attach, so if building the config or attaching throws, the flag stays
        // false and a later call tries again.
        sInitNovelSdk = true;
    }

    private static int getReaderFontType(int fontSize) {
        // Sizes 2, 3 and 4 map to reader types 3, 4 and 5; size 1 and every other value map to 1.
        switch (fontSize) {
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

    private IDPWidgetFactory getFactory() {
        // Every build and load method below passes its parameters and callback unchanged to this
        // factory.
        return DPSdk.factory();
    }

    public void retryInitSDK() {
        boolean startSuccess = DPSdk.isStartSuccess();
        final TTAdManagerHolder.InitState initState = TTAdManagerHolder.getInstance().getInitState();
        DebugLogUtil.d(TAG, "retryInitSDK initState:" + initState + ", mTTAppId:" + mTTAppId + ", isStartSuccess:" + startSuccess);
        // After a failed ad SDK init, the whole chain restarts with the stored app id; if no id is
        // stored, nothing happens.
        if (initState == TTAdManagerHolder.InitState.Failure) {
            if (!TextUtils.isEmpty(mTTAppId)) {
                initDpSdk(mTTAppId);
            }
        }
        // When the ad SDK succeeded but DPSdk did not start, only DPSdk.init and start are
        // repeated; any other state leaves things as they are, and unlike initWhenChannelChanged,
        // no thread switch happens here.
        if (initState == TTAdManagerHolder.InitState.Success && !startSuccess) {
            initDpSdkInternal(SmartInfoStream.getAppCtx());
        }
    }

    public void notifyUserInfo() {
    }

    // ---------------- 触发 主动拉起 SDK ---------------- //

    // ----- 视频页入口 -----------
    public IDPWidget buildDoubleFeedWidget(DPWidgetGridParams params) {
        return getFactory().createDoubleFeed(params);
    }

    public IDPWidget buildGridWidget(DPWidgetGridParams params) {
        return getFactory().createGrid(params);
    }

    public IDPWidget buildDrawWidget(DPWidgetDrawParams params) {
        return getFactory().createDraw(params);
    }

    // ----- 新闻入页入口 -----------
    public IDPWidget buildNewsTabsWidget(DPWidgetNewsParams params) {
        return getFactory().createNewsTabs(params);
    }

    public IDPWidget buildNewsOneTabWidget(DPWidgetNewsParams params) {
        return getFactory().createNewsOneTab(params);
    }

    public void initWhenChannelChanged(InfoStreamChannelResponse infoStreamChannelResponse) {
        // Both support flags are read once and captured as finals for the runnable.
        final boolean isSupportDpSdk = isSupportDpSdk();
        final boolean isSupportNovelSdk = isSupportNovelSdk();
        DebugLogUtil.d(TAG, "initWhenChannelChanged : isSupportDpSdk:" + isSupportDpSdk + ", isSupportNovelSdk:" + isSupportNovelSdk);
        // When neither class check passes, the channel list is not scanned at all.
        if (!isSupportDpSdk && !isSupportNovelSdk) {
            return;
        }

        // The scan runs on the calling thread; only the SDK init calls, which are marked
        // @MainThread, are moved to the main thread.
        final CheckTTChannel checkResult = checkTTChannel(infoStreamChannelResponse);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (checkResult.hasDpChannel && isSupportDpSdk) {
                    initDpSdk(checkResult.TTAppId);
                }
                if (checkResult.hasNovelChannel && isSupportNovelSdk) {
                    initNovelSdk(checkResult.novelTTAppId);
                }
            }
        };
        // Off the main thread, the runnable is posted through UiThreadUtil; on the main thread, it
        // runs synchronously before this method returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            UiThreadUtil.getInstance().runOnUiThread(runnable);
        } else {
            runnable.run();
        }
    }

    public void startDPSdk() {
        DebugLogUtil.d(TAG, "startDPSdk <START>");
        // Also called by initDpSdkInternal; each call invokes DPSdk.start, and the latest callback
        // overwrites mStartDPSdkResult.
        DPSdk.start(new DPSdk.StartListener() {
            @Override
            public void onStartComplete(boolean isSuccess, String msg) {
                DebugLogUtil.d(TAG, "startDPSdk <END> success[%s], message[%s]", isSuccess, msg);
                // The stored result lets later callers ask for the same outcome that DPStartEvent
                // listeners were told.
                mStartDPSdkResult = isSuccess;
                Bus.getInstance().sendEvent(new DPStartEvent(isSuccess));
            }
        });
    }

    public void loadPush(DPWidgetNewsParams params) {
        getFactory().pushNews(params);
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

    public void loadSmallVideoCard(DPWidgetVideoCardParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadSmallVideoCard(params, callback);
    }

    public void loadTextChain(DPWidgetTextChainParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadTextChain(params, callback);
    }
    
    public void loadVideoCard(DPWidgetVideoCardParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadVideoCard(params, callback);
    }

    public void loadCustomVideoCard(DPWidgetVideoCardParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadCustomVideoCard(params, callback);
    }

    public void uploadLog(String category, String tag, JSONObject jsonObject) {
        getFactory().uploadLog(category, tag, jsonObject);
    }

    public void loadVideoSingleCard(DPWidgetVideoSingleCardParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadVideoSingleCard(params, callback);
    }
    
    public void loadVideoSingleCard4News(DPWidgetVideoSingleCardParams dpWidgetVideoSingleCardParams, IDPWidgetFactory.Callback callback) {
        getFactory().loadVideoSingleCard4News(dpWidgetVideoSingleCardParams,callback);
    }

    public void enterNewsDetail(DPWidgetNewsParams params, long channelId, String groupId) {
        getFactory().enterNewsDetail(params, channelId, groupId);
    }
}
