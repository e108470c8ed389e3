/*
 * Holds the news feed's config and channel responses in memory, restores them from preferences at
 * start-up, and refreshes them from the network on one background HandlerThread. start() creates
 * that thread, queues the local-config load, registers the alarm receiver and joins network-change
 * notifications. Alarm broadcasts, reconnects and public calls become Messages that mCallback
 * handles one at a time on that thread. Config refreshes are gated by elapsed interval and
 * host-version change, and a new channel data version in the config leads to a channel reload.
 * Channel results feed CPU, DPHolder, location and cache setup, then listeners are told on the
 * main thread; stop() undoes start().
 */
package com.zz.app.todayNews;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.MainThread;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zz.app.todayNews.baiducpu.CpuManager;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.event.NetworkChangeListener;
import com.zz.app.todayNews.common.event.NetworkChangeManager;
import com.zz.app.todayNews.common.network.utils.NetWorkUtils;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.ChannelBean;
import com.zz.app.todayNews.entity.InfoStreamActivityAdResponse;
import com.zz.app.todayNews.entity.InfoStreamChannelResponse;
import com.zz.app.todayNews.entity.InfoStreamConfigBean;
import com.zz.app.todayNews.entity.InfoStreamConfigResponse;
import com.zz.app.todayNews.entity.InfoStreamNewsBean;
import com.zz.app.todayNews.entity.MultiChannel;
import com.zz.app.todayNews.network.InternetManager;
import com.zz.app.todayNews.newscard.cache.InfoStreamCache;
import com.zz.app.todayNews.newspagercard.view.NewsCardPagerView;
import com.zz.app.todayNews.stats.InfoStreamStatisticsPolicy;
import com.zz.app.todayNews.tt.DPHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Lazily created singleton; it implements NetworkChangeListener so that a restored connection
 * queues a new config request.
 */
public class InfoStreamManager implements NetworkChangeListener{
    private static final String TAG = "InfoStreamConfigManager";
    /**
     * Message codes handled by mCallback on mThread; only MSG_TRIGGER_REQUEST_CONFIG carries data,
     * the update reason boxed in obj.
     */
    private static final int MSG_INIT_LOCAL_CONFIG = 100;
    private static final int MSG_TRIGGER_REQUEST_CONFIG = 200;
    private static final int MSG_TRIGGER_REQUEST_CHANNEL = 300;
    private static final int MSG_TRIGGER_REQUEST_CHANNEL_CHANGE = 400;
    private static final int MSG_TRIGGER_REQUEST_CONFIG_CHANGE = 500;
    /**
     * Extra key under which the alarm broadcast carries the update reason it was scheduled with.
     */
    private static final String INTENT_REASON = "reason";
    // 首次初始化本地配置信息
    private static final int UPDATE_REASON_INIT = 1;
    // 定时请求配置信息
    private static final int UPDATE_REASON_ALARM = 2;
    // 网络变化时更新
    private static final int UPDATE_REASON_NETWORK = 3;
    // 点击刷新时更新配置信息
    public static final int UPDATE_REASON_REFRESH_CLICK = 4;
    // 请求配置信息错误时更新配置信息
    private static final int UPDATE_REASON_ERROR = 5;
    // 单例模式
    private static volatile InfoStreamManager sInstance;
    /**
     * Makes a repeated start() or stop() return at once; set as the last step of start() and
     * cleared as the last step of stop().
     */
    private boolean mIsStarted;
    // 上下文引用
    private Context mContext;
    // 内部线程
    private HandlerThread mThread;
    // 内部线程Handler
    private Handler mHandler;
    // 内部PendingIntent
    private PendingIntent mUpdatePendingIntent;
    // 接入方使用Detail页接口
    private ClickDetailPageListener mClickDetailPageListener;
    /**
     * Lets the host app open its own detail page; it is held until stop() clears it.
     */
    public static interface ClickDetailPageListener {
        /**
         * 接入方要求跳转Detail页面
         * @param newsBean 新闻bean
         */
        void onDetailPageClick(InfoStreamNewsBean newsBean);
    }
    /**
     * Host versions saved when config and channels were last fetched; they are loaded from
     * preferences at init, and a mismatch with the current host version forces a new fetch.
     */
    public String mReqCfgHostVer, mReqChannelHostVer;
    // 配置信息应答
    private InfoStreamConfigResponse mConfigResponse = new InfoStreamConfigResponse();
    // 渠道信息应答
    private InfoStreamChannelResponse mChannelResponse = new InfoStreamChannelResponse();

    /**
     * Only read through getActivityAdResponse(), which recreates it if it is null.
     */
    private InfoStreamActivityAdResponse mActivityAdResponce = new InfoStreamActivityAdResponse();

    private InfoStreamManager() {

    }

    /**
     * Stored by setUseSmartInfoDetailPage() and returned by isUseSmartInfoDetailPage(); nothing
     * else in this class reads it.
     */
    private boolean useDetailPage;

    /**
     * Registered in start() with a filter for the package-prefixed alarm action, and unregistered
     * in stop().
     */
    private BroadcastReceiver mUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null){
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)){
                return;
            }
            DebugLogUtil.d(TAG, "onReceive: "+ action);
            // Removes the host package name so one fixed suffix matches in every host app; for
            // example "com.host.app.smart.system.info.action.ALARM_REQUEST_CONFIG" becomes
            // ".smart.system.info.action.ALARM_REQUEST_CONFIG".
            action = action.replace(mContext.getPackageName(), "");
            switch (action) {
                case ".smart.system.info.action.ALARM_REQUEST_CONFIG":
                    int reason = intent.getIntExtra(INTENT_REASON, 0);
                    // An alarm set as an error retry comes back as ALARM, so rescheduling on this
                    // trigger does not raise errorRequestCount again. An alarm with no extra gives
                    // reason 0.
                    triggerRequest(reason == UPDATE_REASON_ERROR ? UPDATE_REASON_ALARM : reason);
                    break;
            }
        }
    };

    private Handler mMainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs on mThread, so config and channel work never overlaps. Returning false also lets the
     * Handler's own handleMessage run, which does nothing for a plain Handler.
     */
    private Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MSG_INIT_LOCAL_CONFIG:
                    DebugLogUtil.d(TAG, "handleMessage: " + MSG_INIT_LOCAL_CONFIG);
                    handleInitLocalConfig();
                    break;
                case MSG_TRIGGER_REQUEST_CONFIG:
                    DebugLogUtil.d(TAG, "handleMessage: " + MSG_TRIGGER_REQUEST_CONFIG + ", reason: " + message.obj);
                    // obj is the Integer boxed by triggerRequest().
                    handleTriggerRequest((Integer) message.obj);
                    break;
                case MSG_TRIGGER_REQUEST_CHANNEL:
                    DebugLogUtil.d(TAG, "handleMessage: " + MSG_TRIGGER_REQUEST_CHANNEL);
                    handleTriggerRequestChannel();
                    break;
                case MSG_TRIGGER_REQUEST_CHANNEL_CHANGE:
                    requestChannelChange();
                    break;
                case MSG_TRIGGER_REQUEST_CONFIG_CHANGE:
                    DebugLogUtil.d(TAG, "handleMessage: " + MSG_TRIGGER_REQUEST_CONFIG_CHANGE);
                    requestConfigChange();
                    break;
            }
            return false;
        }
    };

    /**
     * Pager views that get permission results and channel-change refresh requests; they are only
     * iterated inside main-thread code paths.
     */
    private List<NewsCardPagerView> mPagerViewList = new ArrayList<>();

    public void addPagerView(NewsCardPagerView pagerView) {
        com.smart.system.commonlib.CommonUtils.addIfNotExist(mPagerViewList, pagerView);
    }

    public void removePagerView(NewsCardPagerView pagerView) {
        mPagerViewList.remove(pagerView);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Double-checked locking on the volatile sInstance. The lock is SmartInfoStream.class, so it
     * is shared with any other code that synchronizes on that class.
     */
    public static InfoStreamManager getInstance() {
        if (sInstance == null) {
            synchronized (SmartInfoStream.class) {
                if (sInstance == null) {
                    sInstance = new InfoStreamManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Checked only before a config fetch. When it is false no alarm is set, and the reconnect
     * callback in onNetworkStateChange re-triggers the request.
     */
    private boolean checkNetCondition() {
        boolean available = NetWorkUtils.isNetworkAvailable(mContext);
        DebugLogUtil.d(TAG, "checkNetCondition: need available and return " + available);
        return available;
    }

    /**
     * First message handled after start(). It loads the saved host versions and config JSON. If
     * the JSON is malformed, the default InfoStreamConfigResponse built at field init is kept.
     */
    private void handleInitLocalConfig() {
        // 初始化本地配置信息
        this.mReqCfgHostVer = InfoStreamPreferences.getInstance(mContext).getStringPreferences("host_version_req_cfg", null);
        this.mReqChannelHostVer =
                InfoStreamPreferences.getInstance(mContext).getStringPreferences("host_version_req_channel", null);
        DebugLogUtil.d(TAG, "handleInitLocalConfig "+" mReqCfgHostVer: "+this.mReqCfgHostVer +", mReqChannelHostVer:"+this.mReqChannelHostVer);
        String json = InfoStreamPreferences.getInstance(mContext).readConfigResponse();
        DebugLogUtil.d(TAG, "handleInitLocalConfig read from prefs: " + json);
        try {
            Gson gson = new Gson();
            // 将json转为对象
            mConfigResponse = gson.fromJson(json, InfoStreamConfigResponse.class);
        } catch (JsonSyntaxException e) {
            DebugLogUtil.e(TAG, "handleInitLocalConfig parse failed :", e);
        }
        // 触发请求更新配置信息
        if (mHandler != null) {
            // Drops config triggers that were queued while this init ran, so they merge into the
            // single INIT trigger queued next and all of them run after local state is loaded.
            mHandler.removeMessages(MSG_TRIGGER_REQUEST_CONFIG);
        }

        triggerRequest(UPDATE_REASON_INIT);
    }

    /**
     * Config is handled before channels in the same message, so the channel check below reads the
     * channel data version that the config fetch just stored.
     */
    private void handleTriggerRequest(int reason) {
        // 请求配置信息
        handleTriggerRequestConfig(reason);
        //请求频道信息
        handleTriggerRequestChannel();
    }

    /**
     * 请求频道信息
     */
    private void handleTriggerRequestChannel() {
        // A version of 0 means no channel response is loaded in memory, so the saved JSON is tried
        // first.
        DebugLogUtil.d(TAG, "handleTriggerRequestChannel " + "channelVer:" + mChannelResponse.getVer());
        InfoStreamChannelResponse channelResp = mChannelResponse;
        if (channelResp.getVer() == 0) {
            String json = InfoStreamPreferences.getInstance(mContext).readChannelResponse();
            DebugLogUtil.d(TAG, "handleTriggerRequestChannel read from prefs: " + json);
            try {
                Gson gson = new Gson();
                // 将json转为对象
                InfoStreamChannelResponse localResp = gson.fromJson(json, InfoStreamChannelResponse.class);
                // Any failure, such as unreadable JSON, is caught here; channelResp then stays the
                // in-memory response.
                localResp.transformMultiChannel(mContext);
                channelResp = localResp;
            } catch (Exception e) {
                DebugLogUtil.e(TAG, "handleTriggerRequestChannel parse failed :", e);
            }
        }
        // 当前宿主版本，与上次请求的宿主版本
        String currHostVer = SmartInfoStream.getInstance().getHostVersion();
        // Objects.equals treats two nulls as equal. A null saved version with a non-null current
        // host version counts as changed, which forces a fetch.
        boolean isHostVerChanged = !Objects.equals(mReqChannelHostVer, currHostVer);
        long cfgChannelVer = mConfigResponse.getVer().getChannelDataVersion();
        DebugLogUtil.d(TAG, "handleTriggerRequestChannel "+"cfgChannelVer:"+cfgChannelVer+", channelResp.getVer():"+(channelResp!=null?channelResp.getVer():0)+", hostVerChanged:"+isHostVerChanged);
        //如果缓存为空或者请求频道配置表的频道version变化了或者宿主版本变化了，重新load频道信息
        if (channelResp == null || (cfgChannelVer != 0 && cfgChannelVer != channelResp.getVer())
                || channelResp.getVer() == 0 || isHostVerChanged) {
            try {
                // Unlike config, there is no network check here. A failed fetch is caught and a
                // retry alarm is set for 300000 ms (5 minutes), subject to the errorRequestCount
                // limit in setNextUpdateAlarm.
                InfoStreamChannelResponse remoteResp = InternetManager.getInstance(mContext).getInfoStreamChannel();
                DebugLogUtil.d(TAG, "handleTriggerRequestChannel "+"remoteChannelResp:"+remoteResp);
                // The response and host version are saved before the response is adopted, so the
                // next start compares against this fetch.
                InfoStreamPreferences.getInstance(mContext).writeChannelResponse(new Gson().toJson(remoteResp));
                InfoStreamPreferences.getInstance(mContext).setStringPreferences("host_version_req_channel", SmartInfoStream.getInstance().getHostVersion());
                channelResp = remoteResp;
            } catch (Exception e) {
                DebugLogUtil.e(TAG, "requestChannel failed: ", e);
                setNextUpdateAlarm(UPDATE_REASON_ERROR,300000L);
            }
        }
        //初始化百度联盟，并把资讯频道的渠道信息传给百度
        CpuManager.getInstance().initBdCpu(mContext, channelResp);
        // 根据频道信息初始化DPHolder
        DPHolder.getInstance().initWhenChannelChanged(channelResp);
        //初始化定位策略管理类
        initLocationManager(channelResp);
        //删除无用的频道缓存
        InfoStreamCache.removeNonExistCache(channelResp.getAllChannels());
        // Assigned before the post, because the Runnable reads the field when it runs rather than
        // capturing channelResp.
        mChannelResponse = channelResp;
        mMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyPosIdChanged(mChannelResponse);
            }
        });
    }

    /**
     * 根据频道信息看是否需要初始化定位策略
     * @param channelResp
     */
    private void initLocationManager(InfoStreamChannelResponse channelResp) {
        // Location setup is started only if at least one channel in getDataResp() is a local
        // channel; the scan stops at the first match.
        List<ChannelBean> channelBeanList = channelResp.getDataResp();
        boolean initLocationService = false;
        if (!CommonUtils.isEmpty(channelBeanList)) {
            for (int i = 0; i < channelBeanList.size(); i++) {
                ChannelBean channelBean = channelBeanList.get(i);
                if (channelBean.isLocalChannel()) {
                    initLocationService = true;
                    break;
                }
            }
        }
        //如果存在本地频道，则初始化
        if (initLocationService) {
            LocationManager.getInstance().init();
        }
    }

    /**
     * 请求频道配置表的频道变化了，重新请求接口
     */
    private void requestChannelChange() {
        // Fetches channels with no version or host check. Unlike handleTriggerRequestChannel it
        // neither prunes the cache nor saves the host version.
        try {
            mChannelResponse = InternetManager.getInstance(mContext).getInfoStreamChannel();
            InfoStreamPreferences.getInstance(mContext).writeChannelResponse(new Gson().toJson(mChannelResponse));
            //初始化百度联盟，并把资讯频道的渠道信息传给百度
            CpuManager.getInstance().initBdCpu(mContext, mChannelResponse);
            // 根据频道信息初始化DPHolder
            DPHolder.getInstance().initWhenChannelChanged(mChannelResponse);
            //初始化定位策略管理类
            initLocationManager(mChannelResponse);
            mMainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyPosIdChanged(mChannelResponse);
                    // Each registered pager view's presenter reloads its channels, tagged with the
                    // reason string.
                    for (int i=0;i<mPagerViewList.size();i++){
                        NewsCardPagerView pagerView = mPagerViewList.get(i);
                        pagerView.getmNewsCardPagerPresenter().onRequestRefreshChannel("refresh_channel_from_ver_change");
                    }
                }
            });
        } catch (Exception e) {
            DebugLogUtil.e(TAG, "requestChannel failed: ", e);
            setNextUpdateAlarm(UPDATE_REASON_ERROR,300000L);
        }
    }

    /**
     * Example: last request at 1000 ms, now 61000 ms, interval 3600000 ms and host unchanged gives
     * elapsed 60000 ms, so no fetch is made and an alarm is set for 3540000 ms.
     */
    private void handleTriggerRequestConfig(int reason) {
        long lastRequestTimeMillis = mConfigResponse.getLastRequestTimeMillis();
        long intervalConfig = mConfigResponse.getData().getRequestConfigInterval();
        long currentTime = System.currentTimeMillis();
        // Math.abs treats a clock moved backwards as elapsed time: last 10000 ms and now 4000 ms
        // gives 6000 ms.
        long currentInterval = Math.abs(currentTime - lastRequestTimeMillis);
        // 是否到达时间间隔
        boolean isNeedUpdateConfig = currentInterval >= intervalConfig;
        // 当前宿主版本，与上次请求的宿主版本
        String currHostVer = SmartInfoStream.getInstance().getHostVersion();
        boolean isHostVerChanged = !Objects.equals(mReqCfgHostVer, currHostVer);
        DebugLogUtil.d(TAG, String.format(Locale.getDefault(), "handleTriggerRequestConfig: lastTime: %d, intervalConfig: %d, currentTime: %d, currentInterval: %d, hostVerChanged:%s", lastRequestTimeMillis, intervalConfig, currentTime, currentInterval,isHostVerChanged));
        if (!isNeedUpdateConfig && !isHostVerChanged) {
            // 设置下次更新配置信息的定时器
            setNextUpdateAlarm( reason,intervalConfig - currentInterval);
        } else {
            // Returns without setting an alarm; the network callback takes over once a connection
            // is back.
            if (!checkNetCondition()) {
                return;
            }
            // 请求配置信息
            requestConfig(reason);
        }
    }

    /**
     * 请求配置信息
     */
    private void requestConfig(int reason) {
        // On success the merged mConfigResponse is saved, the host version is recorded, the next
        // alarm is set a full interval away and status 1 is reported. Any exception reports status
        // 2 and moves to setRetry().
        try {
            InfoStreamConfigResponse configResponse = InternetManager.getInstance(mContext).getInfoStreamConfig();
            updateCurrentConfig(configResponse);
            InfoStreamPreferences.getInstance(mContext).writeConfigResponse(new Gson().toJson(mConfigResponse));
            InfoStreamPreferences.getInstance(mContext).setStringPreferences("host_version_req_cfg", SmartInfoStream.getInstance().getHostVersion());
            DebugLogUtil.d(TAG, "requestChannel: " + mChannelResponse.toString());
            // 设置下次更新配置信息的定时器
            setNextUpdateAlarm(reason,mConfigResponse.getData().getRequestConfigInterval());
            //上报配置信息请求成功
            InfoStreamStatisticsPolicy.infosRequestConfigSstatistics(getContext(), "1.32.3-SNAPSHOT", 1);
        } catch (Exception e) {
            //上报配置信息请求失败
            InfoStreamStatisticsPolicy.infosRequestConfigSstatistics(getContext(), "1.32.3-SNAPSHOT", 2);
            DebugLogUtil.e(TAG, "requestConfig failed: ", e);
            setRetry(reason);
        }
    }

    /**
     * 配置表的版本变化了，再次请求配置表接口
     */
    private void requestConfigChange() {
        DebugLogUtil.d(TAG, "requestConfigChange: " + "isReqCfgWhenVerChanged："+isReqCfgWhenVerChanged);
        if (isReqCfgWhenVerChanged) {
            return;
        }
        isReqCfgWhenVerChanged = true;
        try {
            InfoStreamConfigResponse configResponse = InternetManager.getInstance(mContext).getInfoStreamConfig();
            if (mConfigResponse.getVer().getConfigDataVersion() != configResponse.getVer().getConfigDataVersion()) {
                mConfigResponse.setData(configResponse.getData());
                mConfigResponse.getVer().setConfigDataVersion(configResponse.getVer().getConfigDataVersion());
            }
            mConfigResponse.setLastRequestTimeMillis(System.currentTimeMillis());
            InfoStreamPreferences.getInstance(mContext).writeConfigResponse(new Gson().toJson(mConfigResponse));
            // 设置下次更新配置信息的定时器
            setNextUpdateAlarm(UPDATE_REASON_INIT,mConfigResponse.getData().getRequestConfigInterval());
            //上报配置信息请求成功
            InfoStreamStatisticsPolicy.infosRequestConfigSstatistics(getContext(), "1.32.3-SNAPSHOT", 1);
            DebugLogUtil.d(TAG, "requestConfigChange success: " + mChannelResponse.toString());
        } catch (Exception e) {
            //上报配置信息请求失败
            InfoStreamStatisticsPolicy.infosRequestConfigSstatistics(getContext(), "1.32.3-SNAPSHOT", 2);
            DebugLogUtil.e(TAG, "requestConfigChange failed: ", e);
        }
        // Reached on both success and failure, because every exception is caught above.
        isReqCfgWhenVerChanged = false;
    }

    /**
     * 设置下次请求配置信息时间
     *
     * @param delayMills 延时时间毫秒
     */
    private void setNextUpdateAlarm(int reason, long delayMills) {
        if (reason == UPDATE_REASON_ERROR) {
            errorRequestCount++;
            if (errorRequestCount > 2) {
                return;
            }
        }
        if (mContext == null) {
            return;
        }
        DebugLogUtil.d(TAG, "set next fetchConfigs after -----> " + delayMills+" reason:"+reason);
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        // 旧的PendingIntent仍在定时器请求队列中，需要取消，否则依旧会在设定时间到达时回调
        if (mUpdatePendingIntent != null) {
            alarmManager.cancel(mUpdatePendingIntent);
        }
        // 构建一个延时广播
        Intent intent = new Intent(mContext.getPackageName() + ".smart.system.info.action.ALARM_REQUEST_CONFIG");
        intent.putExtra(INTENT_REASON, reason);
        // The fixed request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this
        // action and replaces its reason extra.
        mUpdatePendingIntent = PendingIntent.getBroadcast(mContext, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        long nextUpdateTimeMillis = System.currentTimeMillis() + delayMills;
        DebugLogUtil.d(TAG, "set next fetchConfigs after -----> " + new Date(nextUpdateTimeMillis));
        // An RTC alarm does not wake the device; it is delivered once the device is next awake.
        alarmManager.set(AlarmManager.RTC, nextUpdateTimeMillis, mUpdatePendingIntent);
    }

    /**
     * Moves the last-request time back so that the interval check in handleTriggerRequestConfig
     * passes five minutes from now. Example: with interval 3600000 at time T, last becomes
     * T-3300000, so at T+300000 elapsed is 3600000. The change is only in memory and is not saved.
     */
    private void setRetry(int reason) {
        /*
         * 失败后，以更小的间隔重试，每次重试间隔固定为5分钟
         */
        long requestConfigInterval = mConfigResponse.getData().getRequestConfigInterval();
        //修改最后一次请求时间，从而修改下次请求时间间隔为间隔重试时间
        mConfigResponse.setLastRequestTimeMillis(System.currentTimeMillis() - requestConfigInterval + 300000L);
        // Uses the caller's reason rather than ERROR, so this retry does not count toward
        // errorRequestCount.
        setNextUpdateAlarm(reason,300000L);
    }

    /**
     * 更新配置信息
     */
    private void updateCurrentConfig(InfoStreamConfigResponse configResponse) {
        if (mConfigResponse.getVer().getConfigDataVersion() != configResponse.getVer().getConfigDataVersion()) {
            mConfigResponse.setData(configResponse.getData());
            mConfigResponse.getVer().setConfigDataVersion(configResponse.getVer().getConfigDataVersion());
        }
        if (mConfigResponse.getVer().getChannelDataVersion() != configResponse.getVer().getChannelDataVersion()) {
            // 频道信息更新
            mConfigResponse.getVer().setChannelDataVersion(configResponse.getVer().getChannelDataVersion());
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_TRIGGER_REQUEST_CHANNEL);
            }
        }
        // Set on every successful fetch, even with unchanged versions, so the full interval starts
        // again.
        mConfigResponse.setLastRequestTimeMillis(System.currentTimeMillis());
    }

    /**
     * 首次启动SDK时调用
     *
     * @param context 上下文引用
     */
    public void start(Context context) {
        if (mIsStarted) {
            return;
        }
        mContext = context;
        mThread = new HandlerThread("smart_info_config_thread");
        mThread.start();
        try {
            mHandler = new Handler(mThread.getLooper(), mCallback);
            mHandler.sendEmptyMessage(MSG_INIT_LOCAL_CONFIG);
            mContext.registerReceiver(mUpdateReceiver, new IntentFilter(mContext.getPackageName() + ".smart.system.info.action.ALARM_REQUEST_CONFIG"));
        } catch (Exception e) {
        }
        NetworkChangeManager.getInstance().addNetworkChangeListener(this);

        mIsStarted = true;
    }

    /**
     * Does nothing before start() or after stop(), because mHandler is null then.
     */
    public void triggerRequest(int reason) {
        if (mHandler != null) {
            mHandler.obtainMessage(MSG_TRIGGER_REQUEST_CONFIG, reason).sendToTarget();
        }
    }

    /**
     * Only a connect event triggers a request; a disconnect is ignored.
     */
    @Override
    public void onNetworkStateChange(Context context, boolean isNetConnected) {
        if (isNetConnected) {
            DebugLogUtil.d(TAG, "network recovered ,retry config");
            triggerRequest(UPDATE_REASON_NETWORK);
        }
    }

    /**
     * SDK接入方主动释放所有的资源
     */
    public void stop() {
        if (!mIsStarted) {
            return;
        }
        DebugLogUtil.d(TAG, "deInit ----->");
        try {
            mClickDetailPageListener = null;
            NetworkChangeManager.getInstance().removeNetworkChangeListener(this);
            AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null && mUpdatePendingIntent != null) {
                alarmManager.cancel(mUpdatePendingIntent);
            }
            mUpdatePendingIntent = null;
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mHandler = null;
            mThread.quitSafely();
            mThread = null;
            try {
                mContext.unregisterReceiver(mUpdateReceiver);
            } catch (Exception e) {
            }
            mContext = null;
        } catch (Exception e) {
            DebugLogUtil.e(TAG, e.getMessage());
        }
        mIsStarted = false;
    }

    /**
     * Queues the unconditional channel refetch in requestChannelChange.
     */
    public void sendRequestChannel() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_TRIGGER_REQUEST_CHANNEL_CHANGE);
        }
    }

    /**
     * Removing any pending copy first keeps at most one config-change message queued, and none is
     * queued while one is running.
     */
    public void sendRequestConfig() {
        DebugLogUtil.d(TAG, "sendRequestConfig isReqCfgWhenVerChanged:"+isReqCfgWhenVerChanged);
        if (!isReqCfgWhenVerChanged) {
            if (mHandler != null) {
                mHandler.removeMessages(MSG_TRIGGER_REQUEST_CONFIG_CHANGE);
                mHandler.sendEmptyMessage(MSG_TRIGGER_REQUEST_CONFIG_CHANGE);
            }
        }
    }

    /**
     * Goes through the singleton rather than this instance.
     */
    public InfoStreamConfigBean getConfig() {
        return InfoStreamManager.getInstance().getConfigResponse().getData();
    }

    public InfoStreamConfigResponse getConfigResponse() {
        return mConfigResponse;
    }

    public InfoStreamActivityAdResponse getActivityAdResponse() {
        if (mActivityAdResponce == null) {
            mActivityAdResponce = new InfoStreamActivityAdResponse();
        }
        return mActivityAdResponce;
    }

    /**
     * Counts calls with the ERROR reason in setNextUpdateAlarm; once it is past 2, error alarms
     * stop being scheduled.
     */
    private int errorRequestCount = 0;
    // 配置表版本变化的请求进行中时，避免重复请求
    private boolean isReqCfgWhenVerChanged = false;
    public InfoStreamChannelResponse getChannelResponse() {
        if (mChannelResponse == null) {
            mChannelResponse = new InfoStreamChannelResponse();
        }
        return mChannelResponse;
    }
    /**
     * Per-tag flags. isJumpOtherPage returns false for a tag that was never set, including null.
     */
    private HashMap<String,Boolean> mIsJumpOtherPageMap = new HashMap<>();
    public void setIsJumpOtherPage(String tag, boolean isJumpOtherPage){
        if(tag != null) {
            mIsJumpOtherPageMap.put(tag,isJumpOtherPage);
        }
    }


    public boolean isJumpOtherPage(String tag){
        Boolean bl = mIsJumpOtherPageMap.get(tag);
        return bl != null && bl;
    }

    public void dismissDialog() {
        DownloadDialog.dismiss();
    }

    /**
     * 设置新闻详情页点击监听
     *
     * @param listener
     */
    public void setClickDetailPageListener(ClickDetailPageListener listener) {
        mClickDetailPageListener = listener;
    }


    public void setUseSmartInfoDetailPage(boolean b) {
        useDetailPage = b;
    }

    public boolean isUseSmartInfoDetailPage() {
        return useDetailPage;
    }

    public ClickDetailPageListener getClickDetailPageListener() {
        return mClickDetailPageListener;
    }


    private Map<String,ArrayList<SmartInfoStream.OnPosIdChangeListener>> mPosIdChangeCallbacks = new HashMap<>();

    @MainThread
    public void addPosIdChangedListener(String posId,SmartInfoStream.OnPosIdChangeListener onPosIdChangeListener) {
        if(posId != null && onPosIdChangeListener != null) {
            ArrayList<SmartInfoStream.OnPosIdChangeListener> callbacks = mPosIdChangeCallbacks.get(posId);
            if (callbacks == null) {
                callbacks = new ArrayList<>();
                mPosIdChangeCallbacks.put(posId,callbacks);
            }
            callbacks.add(onPosIdChangeListener);
            notifyPosIdChanged(mChannelResponse,posId,onPosIdChangeListener);
        }
    }

    @MainThread
    public void removePosIdChangeListener(String posId,SmartInfoStream.OnPosIdChangeListener onPosIdChangeListener) {
        if(posId != null && onPosIdChangeListener != null) {
            ArrayList<SmartInfoStream.OnPosIdChangeListener> callbacks = mPosIdChangeCallbacks.get(posId);
            if (callbacks != null) {
               callbacks.remove(onPosIdChangeListener);
            }
        }

    }

    @MainThread
    public void notifyPosIdChanged(InfoStreamChannelResponse channelResponse) {
        if(channelResponse != null) {
            Set<Map.Entry<String,ArrayList<SmartInfoStream.OnPosIdChangeListener>>> entries = mPosIdChangeCallbacks.entrySet();
            Iterator<Map.Entry<String,ArrayList<SmartInfoStream.OnPosIdChangeListener>>> iterator = entries.iterator();
            while(iterator.hasNext()) {
                Map.Entry<String,ArrayList<SmartInfoStream.OnPosIdChangeListener>> entry = iterator.next();
                String key = entry.getKey();
                List<MultiChannel> channels = channelResponse.getChannelsByPosId(key);
                ArrayList<SmartInfoStream.OnPosIdChangeListener> callbacks = entry.getValue();
                for(SmartInfoStream.OnPosIdChangeListener onPosIdChangeListener:callbacks) {
                    onPosIdChangeListener.onChanged(key,!CommonUtils.isEmpty(channels));
                }
            }
        }
    }

    @MainThread
    public void notifyPosIdChanged(InfoStreamChannelResponse channelResponse,String posId,SmartInfoStream.OnPosIdChangeListener onPosIdChangeListener) {
        if(channelResponse != null) {
            List<MultiChannel> channels = channelResponse.getChannelsByPosId(posId);
            onPosIdChangeListener.onChanged(posId,!CommonUtils.isEmpty(channels));
        }
    }

    /**
     * Forwards runtime-permission results to every registered pager view, in the order they were
     * added.
     */
    public void notifyRequestPermissionsResult(int requestCode, String[] permissions,
                                               int[] grantResults) {
        for (int i=0;i<mPagerViewList.size();i++){
            NewsCardPagerView pagerView = mPagerViewList.get(i);
            pagerView.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }
}
