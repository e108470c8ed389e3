/*
 * Keeps the info-stream config and channel data current by running all loading, fetching and
 * saving of both responses on one background HandlerThread owned by a singleton. start() must come
 * first: it creates the thread and the handler, queues the read of the cached config and the
 * stored host versions, and registers a private alarm receiver and a network listener. Each public
 * trigger is dropped while the handler is null. A config check runs before each channel check, and
 * an AlarmManager broadcast schedules the next check. After channel data is refreshed, posId
 * listeners and pager views are notified on the main thread.
 */
package com.zalriren.app.todayNews;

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
import com.zalriren.app.todayNews.baiducpu.CpuManager;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.event.NetworkChangeListener;
import com.zalriren.app.todayNews.common.event.NetworkChangeManager;
import com.zalriren.app.todayNews.common.network.utils.NetWorkUtils;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.ChannelBean;
import com.zalriren.app.todayNews.entity.InfoStreamActivityAdResponse;
import com.zalriren.app.todayNews.entity.InfoStreamChannelResponse;
import com.zalriren.app.todayNews.entity.InfoStreamConfigBean;
import com.zalriren.app.todayNews.entity.InfoStreamConfigResponse;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.network.InternetManager;
import com.zalriren.app.todayNews.newscard.cache.InfoStreamCache;
import com.zalriren.app.todayNews.newspagercard.view.NewsCardPagerView;
import com.zalriren.app.todayNews.stats.InfoStreamStatisticsPolicy;
import com.zalriren.app.todayNews.tt.DPHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Implements NetworkChangeListener so that coming back online queues a config and channel check
 * with UPDATE_REASON_NETWORK.
 */
public class InfoStreamManager implements NetworkChangeListener {

    private static final String TAG = "InfoStreamConfigManager";
    private final static String INTENT_REASON = "reason";
    /**
     * Message codes handled by mCallback on the worker thread; only MSG_TRIGGER_REQUEST_CONFIG
     * carries a payload, the update reason as a boxed Integer in msg.obj.
     */
    private final static int MSG_INIT_LOCAL_CONFIG = 100;
    private final static int MSG_TRIGGER_REQUEST_CONFIG = 200;
    private final static int MSG_TRIGGER_REQUEST_CHANNEL = 300;
    private final static int MSG_TRIGGER_REQUEST_CHANNEL_CHANGE = 400;
    private final static int MSG_TRIGGER_REQUEST_CONFIG_CHANGE = 500;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile InfoStreamManager sInstance;
    private Context mContext;
    private HandlerThread mThread;
    private Handler mHandler;

    /**
     * These start as empty instances so the worker has objects to read until cached or fetched
     * data replaces them.
     */
    private InfoStreamConfigResponse mConfigResponse = new InfoStreamConfigResponse();
    private InfoStreamChannelResponse mChannelResponse = new InfoStreamChannelResponse();
    private InfoStreamActivityAdResponse mActivityAdResponce = new InfoStreamActivityAdResponse();
    private PendingIntent mUpdatePendingIntent;
    public String mReqCfgHostVer; // 请求配置的SDK宿主版本号
    public String mReqChannelHostVer; // 请求频道的SDK宿主版本号
    /**
     * Update reasons travel in msg.obj and in the alarm intent extra; UPDATE_REASON_ERROR is the
     * only one counted against the retry cap in setNextUpdateAlarm.
     */
    private static final int UPDATE_REASON_INIT = 1;
    private static final int UPDATE_REASON_ALARM = 2;
    private static final int UPDATE_REASON_NETWORK = 3;
    public static final int UPDATE_REASON_REFRESH_CLICK = 4;
    private static final int UPDATE_REASON_ERROR = 5;
    private Handler mMainThreadHandler = new Handler(Looper.getMainLooper());
    private boolean mIsStarted;
    /**
     * Runs on mThread, so every handle and request method below runs one at a time, and blocking
     * network calls stall only that thread; returning false lets the Handler's own handleMessage
     * run as well.
     */
    private Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT_LOCAL_CONFIG:
                    DebugLogUtil.d(TAG, "handleMessage: 100");
                    handleInitLocalConfig();
                    break;
                case MSG_TRIGGER_REQUEST_CONFIG:
                    DebugLogUtil.d(TAG, "handleMessage: 200, reason: " + msg.obj);
                    // Unboxes the Integer that triggerRequest stored; any other obj type here
                    // would throw ClassCastException on the worker.
                    handleTriggerRequest((int) msg.obj);
                    break;
                case MSG_TRIGGER_REQUEST_CHANNEL:
                    DebugLogUtil.d(TAG, "handleMessage: 300");
                    handleTriggerRequestChannel();
                    break;
                case MSG_TRIGGER_REQUEST_CHANNEL_CHANGE:
                    requestChannelChange();
                    break;
                case MSG_TRIGGER_REQUEST_CONFIG_CHANGE:
                    DebugLogUtil.d(TAG, "handleMessage: 500");
                    requestConfigChange();
                    break;
            }
            return false;
        }

    };

    /**
     * 更新私有广播，从alarm唤起，请求更新
     */
    private BroadcastReceiver mUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                DebugLogUtil.d(TAG, "onReceive: " + intent.getAction());
                // setNextUpdateAlarm builds the action as package name plus this suffix, so
                // removing the package name leaves just the suffix for the switch.
                String action = intent.getAction().replace(mContext.getPackageName(), "");
                switch (action) {
                    case ".smart.system.info.action.ALARM_REQUEST_CONFIG":
                        int reason = intent.getIntExtra(INTENT_REASON, 0);
                        // An alarm set by an error retry carries reason 5; it is passed on as 2,
                        // so the check it starts is not counted against the error cap again.
                        triggerRequest(reason == UPDATE_REASON_ERROR ? UPDATE_REASON_ALARM : reason);
                        break;
                    default:
                        break;
                }
            }
        }
    };
    private ClickDetailPageListener mClickDetailPageListener;
    private boolean useDetailPage;

    private List<NewsCardPagerView> mPagerViewList = new ArrayList<>();
    /**
     * Counts calls to setNextUpdateAlarm with UPDATE_REASON_ERROR; once it passes 2, no more error
     * alarms are set.
     */
    private int errorRequestCount = 0;
    /**
     * True while requestConfigChange is running; sendRequestConfig and any repeated run of
     * requestConfigChange return early while it is set.
     */
    private boolean isReqCfgWhenVerChanged = false;

    /**
     * 点击详情页回调
     */
    public interface ClickDetailPageListener{
        void onDetailPageClick(InfoStreamNewsBean infoStreamNewsBean);
    }
    private InfoStreamManager() {
    }

    /**
     * Lookups for ids that are missing from this map give false.
     */
    private HashMap<String, Boolean> mIsJumpOtherPageMap = new HashMap<>(); // key： item唯一标志id， value 当前页面状态值

    public boolean isUseSmartInfoDetailPage() {
        return useDetailPage;
    }

    public void setUseSmartInfoDetailPage(boolean newUseDetailPage) {
        useDetailPage = newUseDetailPage;
    }
    public void setClickDetailPageListener(ClickDetailPageListener listener) {
        this.mClickDetailPageListener = listener;
    }

    public ClickDetailPageListener getClickDetailPageListener() {
        return this.mClickDetailPageListener;
    }
    /**
     * 设置item唯一标志id的状态值
     */
    public void setIsJumpOtherPage(String id, boolean isJump) {
        // A null id is ignored instead of being stored under the HashMap null key.
        if (id != null) {
            mIsJumpOtherPageMap.put(id, isJump);
        }
    }

    public boolean isJumpOtherPage(String drawId) {
        Boolean isJumpOtherPage = mIsJumpOtherPageMap.get(drawId);
        // Missing ids, and null, map to false instead of unboxing a null Boolean.
        return isJumpOtherPage != null ? isJumpOtherPage : false;
    }
    public static InfoStreamManager getInstance() {
        // Double-checked locking: after the first creation no caller takes the lock, and the inner
        // check stops a second thread that was waiting on the lock from building a second
        // instance.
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
     * Used only before a config fetch; the channel paths fetch without checking the network.
     */
    private boolean checkNetCondition() {
        boolean networkAvailable = NetWorkUtils.isNetworkAvailable(mContext);
        DebugLogUtil.d(TAG, "checkNetCondition: need available and return " + networkAvailable);
        return networkAvailable;
    }
    /**
     * 首次初始化直接读配置
     */
    private void handleInitLocalConfig() {
        this.mReqCfgHostVer = InfoStreamPreferences.getInstance(mContext).getStringPreferences("host_version_req_cfg", null);
        this.mReqChannelHostVer = InfoStreamPreferences.getInstance(mContext).getStringPreferences("host_version_req_channel", null);
        DebugLogUtil.d(TAG, "handleInitLocalConfig  mReqCfgHostVer: " + mReqCfgHostVer + ", mReqChannelHostVer:" + mReqChannelHostVer);
        //读取本地缓存配置频道数据
        String configJson = InfoStreamPreferences.getInstance(mContext).readConfigResponse();
        DebugLogUtil.d(TAG, "handleInitLocalConfig read from prefs: " + configJson);
        try {
            // On a JsonSyntaxException the earlier empty response stays in place.
            mConfigResponse = new Gson().fromJson(configJson, InfoStreamConfigResponse.class);
        } catch (JsonSyntaxException e) {
            DebugLogUtil.e(TAG, "handleInitLocalConfig parse failed :", e);
        }
        if (mHandler != null) {
            // Clears any config trigger queued before init ran, so the queue holds only the
            // UPDATE_REASON_INIT trigger sent next.
            mHandler.removeMessages(MSG_TRIGGER_REQUEST_CONFIG);
        }
        triggerRequest(UPDATE_REASON_INIT);
    }

    /**
     * Config goes first because a successful fetch can update the channel version that the channel
     * check compares against; when that version changes, updateCurrentConfig also queues a second
     * channel check to run after this one.
     */
    private void handleTriggerRequest(int reason) {
        handleTriggerRequestConfig(reason);
        handleTriggerRequestChannel();
    }

    /**
     * Version 0 means no channel data in memory yet, so the cached JSON is parsed; any parse or
     * transform failure is logged and the in-memory response is kept.
     */
    private void handleTriggerRequestChannel() {
        InfoStreamChannelResponse infoStreamChannelResponse = mChannelResponse;
        DebugLogUtil.d(TAG, "handleTriggerRequestChannel channelVer:" + mChannelResponse.getVer());

        if (mChannelResponse.getVer() == 0) {
            //读取频道缓存
            String channelJson = InfoStreamPreferences.getInstance(mContext).readChannelResponse();
            DebugLogUtil.d(TAG, "handleTriggerRequestChannel read from prefs: " + channelJson);
            try {
                InfoStreamChannelResponse channelResp = new Gson().fromJson(channelJson, InfoStreamChannelResponse.class);
                channelResp.transformMultiChannel(mContext);
                infoStreamChannelResponse = channelResp;
            } catch (Exception e) {
                DebugLogUtil.e(TAG, "handleTriggerRequestChannel parse failed :", e);
            }
        }
        boolean isHostVersionChanged = !Objects.equals(this.mReqChannelHostVer, SmartInfoStream.getInstance().getHostVersion());//宿主版本号是否变化
        long cfgChannelVer = mConfigResponse.getVer().getChannelDataVersion();
        DebugLogUtil.d(TAG, "handleTriggerRequestChannel cfgChannelVer:" + cfgChannelVer + ", channelResp.getVer():" +
                (infoStreamChannelResponse != null ? infoStreamChannelResponse.getVer() : 0)
                + ", hostVerChanged:" + isHostVersionChanged);
        //启动时或客户端和服务端的频道信息不一致
        if (infoStreamChannelResponse == null || (cfgChannelVer != 0 && cfgChannelVer != infoStreamChannelResponse.getVer()) || infoStreamChannelResponse.getVer() == 0 || isHostVersionChanged) {
            try {//从网络请求频道数据
                InfoStreamChannelResponse channelResp = InternetManager.getInstance(mContext).getInfoStreamChannel();
                DebugLogUtil.d(TAG, "handleTriggerRequestChannel remoteChannelResp:" + channelResp);
                InfoStreamPreferences.getInstance(mContext).writeChannelResponse(new Gson().toJson(channelResp));//把当前的网络数据存入xml文件，供下次直接读取
                // The host version is stored only after a fetch succeeds, so after a failure the
                // next check still sees a host change and fetches again.
                InfoStreamPreferences.getInstance(mContext).setStringPreferences("host_version_req_channel", SmartInfoStream.getInstance().getHostVersion());
                infoStreamChannelResponse = channelResp;
            } catch (Exception e) {//异常重试
                DebugLogUtil.e(TAG, "requestChannel failed: ", e);
                // A failed fetch schedules an error alarm 300000 ms (five minutes) later, subject
                // to the error cap.
                setNextUpdateAlarm(UPDATE_REASON_ERROR, 300000);
            }
        }

        // These steps use whatever response is current, fetched or cached, so they run on every
        // channel check, not only when the data changed.
        CpuManager.getInstance().initBdCpu(mContext, infoStreamChannelResponse);//频道变化后初始化百度cpu
        DPHolder.getInstance().initWhenChannelChanged(infoStreamChannelResponse);
        initLocationManager(infoStreamChannelResponse);
        // Drops cached entries for channels that are no longer in the list.
        InfoStreamCache.removeNonExistCache(infoStreamChannelResponse.getAllChannels());//清理在频道列表中不存在的cache
        // The field is set before posting, so the main-thread runnable reads this latest response.
        mChannelResponse = infoStreamChannelResponse;//最新频道数据.
        //notify posId Change
        mMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // Reads the field when the runnable runs, so a newer response set in the meantime
                // is what listeners see.
                notifyPosIdChanged(mChannelResponse);
            }
        });
    }


    /**
     * 判断配置是否到期
     */
    private void handleTriggerRequestConfig(int reason) {//请求配置
        long cfgUpdateTime = mConfigResponse.getLastRequestTimeMillis();
        long cfgSpaceTime = mConfigResponse.getData().getRequestConfigInterval();
        long currentTime = System.currentTimeMillis();
        long interval = Math.abs(currentTime - cfgUpdateTime);
        boolean isReqCfgInterval = interval >= cfgSpaceTime;//判断请求时间是否相隔了定义的时长
        boolean isHostVersionChanged = !Objects.equals(this.mReqCfgHostVer, SmartInfoStream.getInstance().getHostVersion());//sdk宿主版本号变化时，重新请求新配置
        DebugLogUtil.d(TAG, String.format(Locale.getDefault(), "handleTriggerRequestConfig: lastTime: %d, intervalConfig: %d, currentTime: %d, currentInterval: %d, hostVerChanged:%s",
                cfgUpdateTime, cfgSpaceTime, currentTime, interval,isHostVersionChanged));
        if(isReqCfgInterval || isHostVersionChanged){
            if(checkNetCondition()){//符合联网条件
                requestConfig(reason);  //从网络请求配置数据
            }
        }else{
            setNextUpdateAlarm(reason, cfgSpaceTime-interval);
        }

    }

    /**
     * Starts LocationManager only when at least one channel is a local channel; a null or empty
     * list starts nothing. It can be called on every channel check.
     */
    private void initLocationManager(InfoStreamChannelResponse infoStreamChannelResponse) {
        List<ChannelBean> channelBeanList = infoStreamChannelResponse.getDataResp();
        boolean containChannel = false;
        if (!CommonUtils.isEmpty(channelBeanList)) {
            for (int i = 0; i < channelBeanList.size(); i++) {
                if (channelBeanList.get(i).isLocalChannel()) {
                    containChannel = true;
                    break;
                }
            }
        }
        if (containChannel) {
            LocationManager.getInstance().init();
        }
    }

    /*这个方法只做频道请求*/
    private void requestChannelChange() {
        try {
            mChannelResponse = InternetManager.getInstance(mContext).getInfoStreamChannel();
            InfoStreamPreferences.getInstance(mContext).writeChannelResponse(new Gson().toJson(mChannelResponse));
            CpuManager.getInstance().initBdCpu(mContext, mChannelResponse);
            DPHolder.getInstance().initWhenChannelChanged(mChannelResponse);
            initLocationManager(mChannelResponse);
            mMainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyPosIdChanged(mChannelResponse);
                    // mPagerViewList is read here on the main thread, the same thread that
                    // notifyRequestPermissionsResult is expected to use.
                    for (int i = 0; i < mPagerViewList.size(); i++) {
                        mPagerViewList.get(i).getmNewsCardPagerPresenter().onRequestRefreshChannel("refresh_channel_from_ver_change");
                    }
                }
            });
        } catch (Exception e) {
            DebugLogUtil.e(TAG, "requestChannel failed: ", e);
            setNextUpdateAlarm(UPDATE_REASON_ERROR, 300000);
        }
    }
    /**
     * updateCurrentConfig merges the fetched config into mConfigResponse, and the merged object is
     * what gets saved. The next alarm is set one full config interval ahead; on failure setRetry
     * schedules a retry sooner.
     */
    private void requestConfig(int reason) {
        try {
            InfoStreamConfigResponse remoteConfigResp = InternetManager.getInstance(mContext).getInfoStreamConfig();
            updateCurrentConfig(remoteConfigResp);//比较并更新属性
            InfoStreamPreferences.getInstance(mContext).writeConfigResponse(new Gson().toJson(mConfigResponse));
            InfoStreamPreferences.getInstance(mContext).setStringPreferences("host_version_req_cfg", SmartInfoStream.getInstance().getHostVersion());
            DebugLogUtil.d(TAG, "requestChannel: " + mChannelResponse.toString());
            setNextUpdateAlarm(reason, mConfigResponse.getData().getRequestConfigInterval());

            InfoStreamStatisticsPolicy.infosRequestConfigSstatistics(getContext(), "1.32.3-SNAPSHOT", 1);

        } catch (Exception e) {
            InfoStreamStatisticsPolicy.infosRequestConfigSstatistics(getContext(), "1.32.3-SNAPSHOT", 2);
            DebugLogUtil.e(TAG, "requestConfig failed: ", e);
            setRetry(reason);
        }
    }

    /**
     * Compares only the config data version and ignores the channel version. The request time is
     * updated even when nothing changed. A failure here schedules no retry.
     */
    private void requestConfigChange() {
        DebugLogUtil.d(TAG, "requestConfigChange: isReqCfgWhenVerChanged：" + isReqCfgWhenVerChanged);
        if (isReqCfgWhenVerChanged) {
            return;
        }
        isReqCfgWhenVerChanged = true;
        try {
            InfoStreamConfigResponse remoteConfigResp = InternetManager.getInstance(mContext).getInfoStreamConfig();
            boolean configVerChanged = mConfigResponse.getVer().getConfigDataVersion() != remoteConfigResp.getVer().getConfigDataVersion();
            if (configVerChanged) {
                mConfigResponse.setData(remoteConfigResp.getData());
                mConfigResponse.getVer().setConfigDataVersion(remoteConfigResp.getVer().getConfigDataVersion());
            }
            mConfigResponse.setLastRequestTimeMillis(System.currentTimeMillis());
            InfoStreamPreferences.getInstance(mContext).writeConfigResponse(new Gson().toJson(mConfigResponse));
            setNextUpdateAlarm(UPDATE_REASON_INIT, mConfigResponse.getData().getRequestConfigInterval());

            InfoStreamStatisticsPolicy.infosRequestConfigSstatistics(getContext(), "1.32.3-SNAPSHOT", 1);
            DebugLogUtil.d(TAG, "requestConfigChange success: " + mChannelResponse.toString());
        } catch (Exception e) {
            InfoStreamStatisticsPolicy.infosRequestConfigSstatistics(getContext(), "1.32.3-SNAPSHOT", 2);
            DebugLogUtil.e(TAG, "requestConfigChange failed: ", e);
        }
        // Reached after both success and failure, so a failed fetch still clears the flag.
        isReqCfgWhenVerChanged = false;
    }
    /**
     * Moves the stored request time back so the interval runs out five minutes from now. Example:
     * interval 60 min at time T gives T minus 55 min, so a check at T plus 5 min sees 60 min
     * passed and fetches.
     */
    private void setRetry(int reason){
        long cfgInterval = mConfigResponse.getData().getRequestConfigInterval();
        long lastTime = System.currentTimeMillis();
        long newLastTime = lastTime - cfgInterval + 5 * 60 * 1000L;
        mConfigResponse.setLastRequestTimeMillis(newLastTime);
        setNextUpdateAlarm(reason, 5 * 60 * 1000L);
    }
    /**
     * Keeps a single pending alarm: the earlier PendingIntent is cancelled, and request code 1
     * with FLAG_UPDATE_CURRENT reuses the broadcast with the new reason. An RTC alarm does not
     * wake the device.
     */
    private void setNextUpdateAlarm(int reason,long offset){
        if (reason == UPDATE_REASON_ERROR){//出错重试，超2次后不再设置
            errorRequestCount++;
            // The count goes up before the check, so the first two error calls set alarms and the
            // third and later ones return.
            if(errorRequestCount>2){
                return;
            }
        }
        // After stop() clears mContext, no alarm is set.
        if (mContext != null) {
            DebugLogUtil.d(TAG, "set next fetchConfigs after -----> " + offset + " reason:" + reason);
            AlarmManager alarmMgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            if (alarmMgr != null) {
                if (mUpdatePendingIntent != null) {
                    alarmMgr.cancel(mUpdatePendingIntent);
                }
                Intent intent = new Intent(mContext.getPackageName() + ".smart.system.info.action.ALARM_REQUEST_CONFIG");
                intent.putExtra(INTENT_REASON, reason);
                mUpdatePendingIntent = PendingIntent.getBroadcast(mContext,1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // Despite its name this is the absolute wall-clock trigger time: now plus offset.
                long repeatInterval = System.currentTimeMillis() + offset;
                DebugLogUtil.d(TAG, "set next fetchConfigs after -----> " + new Date(repeatInterval));
                alarmMgr.set(AlarmManager.RTC, repeatInterval, mUpdatePendingIntent);
            }
        }
    }


    /**
     * 当配置更新时，配置和频道版本号不一致，请求频道数据
     */
    private void updateCurrentConfig(InfoStreamConfigResponse newConfigResp) {
        boolean isChannelVerChanged = false;
        if (mConfigResponse.getVer().getConfigDataVersion() != newConfigResp.getVer().getConfigDataVersion()) {
            mConfigResponse.setData(newConfigResp.getData());
            mConfigResponse.getVer().setConfigDataVersion(newConfigResp.getVer().getConfigDataVersion());
        }

        if (mConfigResponse.getVer().getChannelDataVersion() != newConfigResp.getVer().getChannelDataVersion()) {
            mConfigResponse.getVer().setChannelDataVersion(newConfigResp.getVer().getChannelDataVersion());
            isChannelVerChanged = true;
        }
        if (isChannelVerChanged) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_TRIGGER_REQUEST_CHANNEL);
            }
        }
        mConfigResponse.setLastRequestTimeMillis(System.currentTimeMillis());
    }

    @Override
    public void onNetworkStateChange(Context context, boolean onLine) {
        // Only coming online starts a check; going offline is ignored.
        if (onLine) {
            DebugLogUtil.d(TAG, "network recovered ,retry config");
            triggerRequest(UPDATE_REASON_NETWORK);
        }
    }

    public Context getContext() {
        return mContext;
    }
    public void addPagerView(NewsCardPagerView view){
        // The list is read on the main thread when channels refresh and when permission results
        // are forwarded.
        com.smart.system.commonlib.CommonUtils.addIfNotExist(mPagerViewList, view);
    }

    public void removePagerView(NewsCardPagerView view){
        mPagerViewList.remove(view);
    }
    public InfoStreamChannelResponse getChannelResponse() {
        // Replaces a null response with an empty one, so callers always get an object.
        if (mChannelResponse == null) {
            mChannelResponse = new InfoStreamChannelResponse();
        }
        return mChannelResponse;
    }

    public InfoStreamConfigResponse getConfigResponse() {
        return mConfigResponse;
    }

    public InfoStreamConfigBean getConfig() {
        // Reads through the singleton, so this gives the same result whichever reference it is
        // called on.
        return getInstance().getConfigResponse().getData();
    }
    public InfoStreamActivityAdResponse getActivityAdResponse() {
        if (mActivityAdResponce == null) {
            mActivityAdResponce = new InfoStreamActivityAdResponse();
        }
        return mActivityAdResponce;
    }

    /**
     * The reason is boxed into msg.obj; if start() has not run, or stop() has, the request is
     * dropped.
     */
    public void triggerRequest(int reason) {
        if (mHandler != null) {
            mHandler.obtainMessage(MSG_TRIGGER_REQUEST_CONFIG, reason).sendToTarget();
        }
    }


    /**
     * Queues an unconditional channel fetch on the worker, followed by a pager refresh.
     */
    public void sendRequestChannel() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_TRIGGER_REQUEST_CHANNEL_CHANGE);
        }
    }

    public void dismissDialog() {
        DownloadDialog.dismiss();
    }

    public void notifyRequestPermissionsResult(int requestCode, String[] permissions,
                                               int[] grantResults){
        // The loop variable type means each NewsCardPagerView is an ISmartInfoWidget; results are
        // forwarded to every registered view.
        for (ISmartInfoWidget iSmartInfoWidget : mPagerViewList) {
            iSmartInfoWidget.onRequestPermissionsResult(requestCode,
                    permissions,grantResults);
        }
    }

    @MainThread
    public void addPosIdChangedListener(String posId, SmartInfoStream.OnPosIdChangeListener listener) {
        if (posId == null || listener == null) {
            return;
        }
        ArrayList<SmartInfoStream.OnPosIdChangeListener> callbacks = mPosIdChangeCallbacks.get(posId);
        if (callbacks == null) {
            callbacks = new ArrayList<SmartInfoStream.OnPosIdChangeListener>();
            mPosIdChangeCallbacks.put(posId, callbacks);
        }
        callbacks.add(listener);//添加listener到指定的posId下面
        notifyPosIdChanged(mChannelResponse, posId, listener);
    }


    @MainThread
    public void removePosIdChangeListener(String posId, SmartInfoStream.OnPosIdChangeListener listener) {
        if (posId == null || listener == null) {
            return;
        }

        ArrayList<SmartInfoStream.OnPosIdChangeListener> callbacks = mPosIdChangeCallbacks.get(posId);
        if (callbacks != null) {
            callbacks.remove(listener);
        }
    }


    /**
     * 频道维护后，notify各注册Listener 是否有频道数据
     */
    private Map<String, ArrayList<SmartInfoStream.OnPosIdChangeListener>> mPosIdChangeCallbacks = new HashMap<>();
    /**
     * Removing a pending request first folds repeated calls into one queued config-change fetch.
     */
    public void sendRequestConfig() {
        DebugLogUtil.d(TAG, "sendRequestConfig isReqCfgWhenVerChanged:" + isReqCfgWhenVerChanged);
        if (isReqCfgWhenVerChanged) {
            return;
        }
        if (mHandler != null) {
            mHandler.removeMessages(MSG_TRIGGER_REQUEST_CONFIG_CHANGE);
            mHandler.sendEmptyMessage(MSG_TRIGGER_REQUEST_CONFIG_CHANGE);
        }
    }


    @MainThread
    public void notifyPosIdChanged(InfoStreamChannelResponse infoStreamChannelResponse) {
        if (infoStreamChannelResponse == null) {//频道数据为空
            return;
        }
        for (Map.Entry<String, ArrayList<SmartInfoStream.OnPosIdChangeListener>> entry : mPosIdChangeCallbacks.entrySet()) {
            String posId = entry.getKey();
            List<MultiChannel> channelForPosIdList = infoStreamChannelResponse.getChannelsByPosId(posId);
            ArrayList<SmartInfoStream.OnPosIdChangeListener> callbackList = entry.getValue();
            for (SmartInfoStream.OnPosIdChangeListener callback : callbackList) {
                callback.onChanged(posId, !CommonUtils.isEmpty(channelForPosIdList));
            }
        }
    }

    @MainThread
    public void notifyPosIdChanged(InfoStreamChannelResponse infoStreamChannelResponse, String posId,
                                   SmartInfoStream.OnPosIdChangeListener listener) {
        if (infoStreamChannelResponse == null) {
            return;
        }
        List<MultiChannel> channelsByPosId = infoStreamChannelResponse.getChannelsByPosId(posId);
        listener.onChanged(posId, !CommonUtils.isEmpty(channelsByPosId));
    }

    /**
     * A second call does nothing. The init message is queued before the receiver is registered,
     * and all of it runs on the new thread named here.
     */
    public void start(Context context) {
        if (mIsStarted) {
            return;
        }
        this.mContext = context;
        {
            this.mThread = new HandlerThread("smart_info_config_thread");
            this.mThread.start();
            try {
                this.mHandler = new Handler(this.mThread.getLooper(), this.mCallback);
                this.mHandler.sendEmptyMessage(MSG_INIT_LOCAL_CONFIG);
                this.mContext.registerReceiver(this.mUpdateReceiver, new IntentFilter(this.mContext.getPackageName() + ".smart.system.info.action.ALARM_REQUEST_CONFIG"));
            } catch (Exception e) {
            }
        }
        NetworkChangeManager.getInstance().addNetworkChangeListener(this);
        mIsStarted = true;
    }

    /**
     * 停止：取消alarm、移除消息、退出线程并注销广播
     */
    public void stop() {
        if (!mIsStarted) {
            return;
        }
        DebugLogUtil.d(TAG, "deInit ----->");
        try {
            this.mClickDetailPageListener = null;
            NetworkChangeManager.getInstance().removeNetworkChangeListener(this);
            AlarmManager alarmMgr = (AlarmManager) this.mContext.getSystemService(Context.ALARM_SERVICE);
            if (alarmMgr != null && this.mUpdatePendingIntent != null) {
                alarmMgr.cancel(this.mUpdatePendingIntent);
            }
            this.mUpdatePendingIntent = null;
            if (this.mHandler != null) {
                this.mHandler.removeCallbacksAndMessages(null);
            }
            mHandler = null;
            this.mThread.quitSafely();
            mThread = null;
            try {
                this.mContext.unregisterReceiver(this.mUpdateReceiver);
            } catch (Exception e) {
            }
            this.mContext = null;
        } catch (Exception e) {
            DebugLogUtil.e(TAG, e.getMessage());
        }
        mIsStarted = false;
    }


}
