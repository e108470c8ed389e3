/*
 * Decides from a channel list whether to bring up the DP content SDK and the novel SDK, then hands
 * out DP widgets. initWhenChannelChanged checks which SDK classes are present, scans the channels
 * for app ids, and runs the init steps on the main thread. DP startup is a chain: JJAdManager
 * initialises the ad SDK, its callback calls DPSdk.init, then DPSdk.start runs, and the start
 * result is kept and posted as a DPStartEvent on the Bus. Flags on the single instance stop repeat
 * inits, and retryInitSDK reruns whichever step failed. The build and load methods forward to
 * DPSdk.factory().
 */
package com.zz.app.todayNews.tt;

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
import com.zz.app.todayNews.SmartInfoConfig;
import com.zz.app.todayNews.SmartInfoStream;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.thread.UiThreadUtil;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.ChannelBean;
import com.zz.app.todayNews.entity.InfoStreamChannelResponse;
import com.zz.app.todayNews.ui.bus.Bus;
import com.zz.app.todayNews.ui.bus.event.DPStartEvent;

import java.util.List;

import org.json.JSONObject;

/**
 * 穿山甲内容SDK（DP）与小说SDK的初始化及组件构建
 */
public final class DPHolder {
    public static final String TAG = "DPHolder";
    /**
     * Set to true as soon as a DP init is accepted, before the async ad SDK init reports back, and
     * cleared only when that init fails; while it is true, initDpSdk ignores every call, whatever
     * app id it carries.
     */
    private boolean sInit;
    private boolean sInitNovelSdk = false;
    /**
     * App id of the last accepted DP init; retryInitSDK passes it back to initDpSdk when the ad
     * SDK init has failed.
     */
    private String mTTAppId;
    /**
     * Cached class-lookup result for isSupportDpSdk; null means the lookup has not run yet, which
     * is why a Boolean is used instead of boolean.
     */
    private Boolean mSupportDpSdk = null;
    /**
     * Same lazy cache, for isSupportNovelSdk.
     */
    private Boolean mSupportNovelSdk = null;
    /**
     * Outcome of the latest DPSdk.start callback; it stays null until the first callback arrives,
     * so callers of getStartDPSdkResult see three states: null, true or false.
     */
    private Boolean mStartDPSdkResult = null;

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile DPHolder sInstance;

    private DPHolder() {
    }

    /**
     * Creates the single instance on first use; the second null check inside the lock keeps two
     * racing threads from each creating one.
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
     * Fetches the factory on each call instead of caching it, so every builder below uses whatever
     * DPSdk.factory() returns at that moment.
     */
    private IDPWidgetFactory getFactory() {
        return DPSdk.factory();
    }

    @MainThread
    private void initDpSdk(String tTAppId) {
        DebugLogUtil.d(TAG, "initAdSDK <START> : TTAppId:" + tTAppId);
        // An empty app id, or an init already in flight or done, turns the whole call into a
        // no-op.
        if (!TextUtils.isEmpty(tTAppId) && !sInit) {
            // Both fields are written before the async ad SDK init starts, so a second call that
            // arrives before the callback is already rejected.
            mTTAppId = tTAppId;
            sInit = true;
            SmartInfoConfig smartInfoConfig = SmartInfoStream.getInstance().getSmartInfoConfig();
            JJAdManager.getInstance().initTTAdSdk(SmartInfoStream.getAppCtx(), tTAppId, smartInfoConfig.getAppName_EN(),
                    new TTAdManagerHolder.TTInitSDkListener() {
                        @Override
                        public void initComplete(boolean isSuccess) {
                            DebugLogUtil.d(TAG, "initAdSDK <END> : 初始化成功:" + isSuccess);
                            if (isSuccess) {
                                // The DP SDK is initialised only after the ad SDK reports success;
                                // this is the second step of the chain.
                                initDpSdkInternal(SmartInfoStream.getAppCtx());
                            } else {
                                // Clearing the flag lets a later initDpSdk call, for example from
                                // retryInitSDK, start over with the stored app id.
                                sInit = false;
                            }
                        }
                    });
        }
    }

    private void initDpSdkInternal(Context appCtx) {
        DebugLogUtil.d(TAG, "initDpSdkInternal");
        //初始化配置
        DPSdkConfig.Builder configBuilder = new DPSdkConfig.Builder()
                .debug(false);
        SmartInfoConfig smartInfoConfig = SmartInfoStream.getInstance().getSmartInfoConfig();
        DebugLogUtil.d(TAG, "cfg:" + smartInfoConfig);
        // The settings json name from SmartInfoConfig is passed straight through; initNovelSdk
        // gives the novel SDK the same name as jsonFileName.
        DPSdk.init(appCtx, smartInfoConfig.getTTDpSdkSettingJson(), configBuilder.build());

        //启动SDK，需要在 init 调用后进行
        startDPSdk();
    }

    /**
     * 启动SDK
     */
    public void startDPSdk() {
        DebugLogUtil.d(TAG, "startDPSdk <START>");
        // Start runs asynchronously. It can run again from retryInitSDK through initDpSdkInternal,
        // and each completion overwrites the stored result and posts a new event.
        DPSdk.start(new DPSdk.StartListener() {
            @Override
            public void onStartComplete(boolean isSuccess, String msg) {
                DebugLogUtil.d(TAG, "startDPSdk <END> success[%s], message[%s]", isSuccess, msg);
                mStartDPSdkResult = isSuccess;//记录启动结果
                // Posts the start outcome on the Bus so that screens waiting on the DP SDK can
                // react; both success and failure are sent.
                Bus.getInstance().sendEvent(new DPStartEvent(isSuccess));
            }
        });
    }

    @MainThread
    private void initNovelSdk(String tTAppId) {
        DebugLogUtil.d(TAG, "initNovelSdk : TTAppId:" + tTAppId);
        // sInitNovelSdk is set only after attach, so a call that throws part way leaves it false
        // and the next call runs the whole setup again.
        if (sInitNovelSdk) {
            return;
        }
        SmartInfoConfig smartInfoConfig = SmartInfoStream.getInstance().getSmartInfoConfig();
        DebugLogUtil.d(TAG, "initNovelSdk : TTAppId:" + tTAppId);
        DebugLogUtil.d(TAG, "initNovelSdk : smartInfoConfig:" + smartInfoConfig);
        // Initialises the ad SDK here again with no listener, so novel setup does not wait for its
        // result; this runs even if initDpSdk already made the same call.
        JJAdManager.getInstance().initTTAdSdk(SmartInfoStream.getAppCtx(), tTAppId, smartInfoConfig.getAppName_EN(), null);
        // A host font size of 1 gives normalFontSize "n" and any other value gives "l";
        // readerFontSize comes from getReaderFontType, and siteId is the novel channel's app id.
        NovelConfig config = new NovelConfig.Builder()
                .appName(smartInfoConfig.getAppName_EN())
                .appVersionName(SmartInfoStream.getInstance().getHostVersion())
                .appVersionCode(SmartInfoStream.getInstance().getHostVersionCode())
                .channel(smartInfoConfig.getSmartLibsChannel())
                .initInnerApplog(true)
                .initInnerOpenAdSdk(true)
                .siteId(tTAppId)
                .jsonFileName(smartInfoConfig.getTTDpSdkSettingJson())
                .normalFontSize(smartInfoConfig.getFontSize() == 1 ? "n" : "l")
                .readerFontSize(getReaderFontType(smartInfoConfig.getFontSize()))
                .build();
        NovelSDK.INSTANCE.attach(new PangolinDocker(config), SmartInfoStream.getAppCtx());
        sInitNovelSdk = true;
    }

    /**
     * 将应用字号设置映射为小说阅读器字号
     */
    private static int getReaderFontType(int size) {
        // Maps the host font size to the reader scale: 2 gives 3, 3 gives 4 and 4 gives 5, while 1
        // and any value outside 2..4, such as 0 or 7, give 1.
        switch (size) {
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

    /**
     * Result of one scan of the channel list, with each SDK's own app id.
     */
    private static class CheckTTChannel {
        /**
         * Set on the first DP match and never cleared, so later channels cannot replace TTAppId.
         */
        boolean hasDpChannel = false;
        boolean hasNovelChannel = false;
        /**
         * Non-empty whenever hasDpChannel is true and null otherwise; novelTTAppId follows the
         * same rule with hasNovelChannel.
         */
        String TTAppId;
        String novelTTAppId;
    }

    /**
     * Returns at once when neither SDK class is on the classpath. Otherwise it scans the list on
     * the caller's thread and runs the inits on the main thread.
     */
    public void initWhenChannelChanged(InfoStreamChannelResponse respList) {
        boolean supportDPSdk = isSupportDpSdk();
        boolean supportNovelSdk = isSupportNovelSdk();
        DebugLogUtil.d(TAG, "initWhenChannelChanged : isSupportDpSdk:" + supportDPSdk + ", isSupportNovelSdk:" + supportNovelSdk);
        if (!supportDPSdk && !supportNovelSdk) {
            return;
        }
        final CheckTTChannel checkResult = checkTTChannel(respList);
        // Copied into final locals so that the anonymous Runnable can read them.
        final boolean isSupportDpSdk = supportDPSdk;
        final boolean isSupportNovelSdk = supportNovelSdk;
        Runnable initRun = new Runnable() {
            @Override
            public void run() {
                // Each SDK starts only if its classes are present and the list holds a matching
                // channel; both can start in one run, DP first.
                if (checkResult.hasDpChannel && isSupportDpSdk) {
                    initDpSdk(checkResult.TTAppId);
                }
                if (checkResult.hasNovelChannel && isSupportNovelSdk) {
                    initNovelSdk(checkResult.novelTTAppId);
                }
            }
        };
        // The init methods are marked @MainThread, so a call from a worker thread is posted to the
        // UI thread; on the main thread the Runnable runs inline and finishes before this method
        // returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            UiThreadUtil ui = UiThreadUtil.getInstance();
            ui.runOnUiThread(initRun);
        } else {
            initRun.run();
        }
    }

    /**
     * An empty list yields no channels and a null TTAppId. A DP channel counts when it is a small
     * video, news content or drama channel with an app id, or when its entry content has cp
     * "chuanshanjia" and an app id. Each kind is taken from its first match only.
     */
    private CheckTTChannel checkTTChannel(InfoStreamChannelResponse respList) {
        CheckTTChannel checkResult = new CheckTTChannel();
        List<ChannelBean> channelList = respList.getDataResp();
        if (!CommonUtils.isEmpty(channelList)) {
            for (int i = 0; i < channelList.size(); i++) {
                ChannelBean channel = channelList.get(i);
                // Example: for a list holding a novel channel with app id A and then a small video
                // channel with app id B, index 0 sets only novelTTAppId to A, index 1 sets TTAppId
                // to B, and the loop then breaks.
                if (!checkResult.hasDpChannel && (channel.isTTSmallVideoChannel() || channel.isTTNewsContentChannel() || channel.isTTDramaChannel()) && !TextUtils.isEmpty(channel.getSDKBean().getTTAppId())) {
                    checkResult.hasDpChannel = true;
                    checkResult.TTAppId = channel.getSDKBean().getTTAppId();
                }
                // Entry content is checked only when no earlier check has matched, so a channel
                // whose type matched keeps its SDK bean id.
                if (!checkResult.hasDpChannel) {
                    ChannelBean.EntryContent entryContent = channel.getEntryContent();
                    if (entryContent != null && "chuanshanjia".equals(entryContent.getCp()) && !TextUtils.isEmpty(entryContent.getAppId())) {
                        checkResult.hasDpChannel = true;
                        checkResult.TTAppId = entryContent.getAppId();
                    }
                }
                if (!checkResult.hasNovelChannel && channel.isTTNovelChannel() && !TextUtils.isEmpty(channel.getSDKBean().getTTAppId())) {
                    checkResult.hasNovelChannel = true;
                    checkResult.novelTTAppId = channel.getSDKBean().getTTAppId();
                }
                // Stops early once both kinds are found, since later channels could not change
                // either result.
                if (checkResult.hasDpChannel && checkResult.hasNovelChannel) {
                    break;
                }
            }
        }
        return checkResult;
    }

    /**
     * Looks the class up by name once and caches the answer, so the reflection cost is paid only
     * on the first call.
     */
    public boolean isSupportDpSdk() {
        if (null == mSupportDpSdk) {
            mSupportDpSdk = CommonUtils.findClass("com.bytedance.sdk.dp.DPSdk");
        }
        return mSupportDpSdk;
    }

    public boolean isSupportNovelSdk() {
        if (null == mSupportNovelSdk) {
            mSupportNovelSdk = CommonUtils.findClass("com.bytedance.novel.pangolin.NovelSDK");
        }
        return mSupportNovelSdk;
    }

    /**
     * Null until the first start callback, then the latest isSuccess value.
     */
    public Boolean getStartDPSdkResult() {
        return mStartDPSdkResult;
    }

    public void notifyUserInfo() {
    }

    /**
     * Repairs a broken DP startup. If the ad SDK init failed and an app id is stored, it reruns
     * the full chain. If the ad SDK is up but DPSdk has not started, it reruns only DPSdk.init and
     * start. initState is read once, so at most one branch runs.
     */
    public void retryInitSDK() {
        boolean isStartSuccess = DPSdk.isStartSuccess();
        TTAdManagerHolder.InitState initState = TTAdManagerHolder.getInstance().getInitState();
        DebugLogUtil.d(TAG, "retryInitSDK initState:" + initState + ", mTTAppId:" + mTTAppId + ", isStartSuccess:" + isStartSuccess);
        if (initState == TTAdManagerHolder.InitState.Failure && !TextUtils.isEmpty(mTTAppId)) {
            initDpSdk(mTTAppId);
        }
        if (initState == TTAdManagerHolder.InitState.Success && !isStartSuccess) {
            initDpSdkInternal(SmartInfoStream.getAppCtx());
        }
    }

    /**
     * 构建视频宫格组件
     */
    public IDPWidget buildGridWidget(DPWidgetGridParams params) {
        // Builds a video grid widget from the current factory; the other build methods differ only
        // in which factory call they make.
        return getFactory().createGrid(params);
    }

    /**
     * 构建沉浸式视频组件
     */
    public IDPWidget buildDrawWidget(DPWidgetDrawParams params) {
        return getFactory().createDraw(params);
    }

    /**
     * 构建视频双列流组件
     */
    public IDPWidget buildDoubleFeedWidget(DPWidgetGridParams params) {
        return getFactory().createDoubleFeed(params);
    }

    /**
     * 构建多tab新闻组件
     *
     * @param newsParams 新闻组件参数
     */
    public IDPWidget buildNewsTabsWidget(DPWidgetNewsParams newsParams) {
        return getFactory().createNewsTabs(newsParams);
    }

    /**
     * 构建单tab新闻组件
     *
     * @param newsParams 新闻组件参数
     */
    public IDPWidget buildNewsOneTabWidget(DPWidgetNewsParams newsParams) {
        return getFactory().createNewsOneTab(newsParams);
    }

    /**
     * 加载自定义视频卡片
     */
    public void loadCustomVideoCard(DPWidgetVideoCardParams videoCardParams, IDPWidgetFactory.Callback callback) {
        // Load methods hand the params and callback to the factory and return at once; the result
        // arrives through the callback.
        getFactory().loadCustomVideoCard(videoCardParams, callback);
    }

    /**
     * 加载站内推送
     */
    public void loadInnerPush(DPWidgetInnerPushParams innerPushParams, IDPWidgetFactory.Callback callback) {
        getFactory().loadInnerPush(innerPushParams, callback);
    }

    /**
     * 加载小视频卡片
     */
    public void loadSmallVideoCard(DPWidgetVideoCardParams smallVideoParams, IDPWidgetFactory.Callback callback) {
        getFactory().loadSmallVideoCard(smallVideoParams, callback);
    }

    /**
     * 加载 Banner
     */
    public void loadBanner(DPWidgetBannerParams bannerParams, IDPWidgetFactory.Callback callback) {
        getFactory().loadBanner(bannerParams, callback);
    }

    /**
     * 加载 Bubble
     */
    public void loadBubble(DPWidgetBubbleParams bubbleParams, IDPWidgetFactory.Callback callback) {
        getFactory().loadBubble(bubbleParams, callback);
    }

    /**
     * 加载文字链
     */
    public void loadTextChain(DPWidgetTextChainParams textChainParams, IDPWidgetFactory.Callback callback) {
        getFactory().loadTextChain(textChainParams, callback);
    }

    /**
     * 加载视频卡片
     */
    public void loadVideoCard(DPWidgetVideoCardParams videoCardParams, IDPWidgetFactory.Callback callback) {
        getFactory().loadVideoCard(videoCardParams, callback);
    }

    /**
     * 推送新闻
     */
    public void loadPush(DPWidgetNewsParams newsParams) {
        // Sends the news push through the factory with no callback, so the caller gets no result.
        getFactory().pushNews(newsParams);
    }

    /**
     * 上传日志
     */
    public void uploadLog(String category, String event, JSONObject params) {
        // Forwards a log event, with its category, event name and JSON params, to the factory.
        getFactory().uploadLog(category, event, params);
    }

    public void loadVideoSingleCard(DPWidgetVideoSingleCardParams videoCardParams, IDPWidgetFactory.Callback callback) {
        getFactory().loadVideoSingleCard(videoCardParams, callback);
    }

    public void loadVideoSingleCard4News(DPWidgetVideoSingleCardParams videoCardParams, IDPWidgetFactory.Callback callback) {
        getFactory().loadVideoSingleCard4News(videoCardParams, callback);
    }

    /**
     * Opens the news detail for the given aid and gid, using the supplied news params.
     */
    public void enterNewsDetail(DPWidgetNewsParams newsParams, long aid, String gid) {
        getFactory().enterNewsDetail(newsParams, aid, gid);
    }
}
