/*
 * Process-wide holder for the Baidu content SDK setup: the app sids, the sub-channel id and
 * whether the SDK classes are present. Whether each SDK is present is checked once by a class
 * lookup and then cached. initBdCpu reads the ids from the channel response, starts the ad SDK
 * and, if present, the novel SDK, and then marks itself initialised. Listeners added before that
 * point are called once when initialisation finishes. The getters return null whenever the SDK
 * class is missing.
 */
package com.zalriren.android.todayNews.baiducpu;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.NovelSDKConfig;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.commonlib.CommonUtils;
import com.zalriren.android.todayNews.SmartInfoStream;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.entity.ChannelBean;
import com.zalriren.android.todayNews.entity.InfoStreamChannelResponse;

import java.util.ArrayList;
import java.util.List;

public class CpuManager {

    /**
     * Set only when at least one sid is found. After that, initBdCpu returns early and
     * addCpuListener ignores new listeners.
     */
    private boolean mIsBbCpuInit = false;
    private String mBdSubChannelId;
    private String mBdCpuAppSid;
    private String mBdNovelAppSid;
    /**
     * Null means the class lookup has not run yet; the first call to isSupportCpuSdk fills it in.
     */
    private Boolean mSupportCpuSdk = null;
    private Boolean mSupportCpuNovelSdk = null;
    /**
     * Listeners waiting for initialisation; they are cleared after notification, so each is called
     * at most once.
     */
    private ArrayList<CpuListener> mCpuListeners = new ArrayList<>();

    public static CpuManager getInstance() {
        return SingletonHolder.instance;
    }

    private CpuManager() {

    }

    /**
     * Clearing after the loop prevents any listener from being called twice, because later adds
     * are ignored once init is done.
     */
    private void notifyInitComplete() {
        for (CpuListener cpuListener : mCpuListeners) {
            cpuListener.onInitComplete();
        }
        mCpuListeners.clear();
    }

    /**
     * A listener added after initialisation is never called, so callers should check isBbCpuInit
     * first; duplicates are filtered by addIfNotExist.
     */
    public void addCpuListener(CpuListener cpuListener) {
        if (!mIsBbCpuInit) {
            CommonUtils.addIfNotExist(mCpuListeners, cpuListener);
        }
    }

    @Nullable
    public String getBdCpuAppSid() {
        if (isSupportCpuSdk()) {
            return mBdCpuAppSid;
        }
        return null;
    }

    @Nullable
    public String getBdNovelAppSid() {
        if (isSupportCpuSdk() && isSupportCpuNovelSdk()) {
            return mBdNovelAppSid;
        }
        return null;
    }

    @Nullable
    public String getBdSubChannelId() {
        if (isSupportCpuSdk()) {
            return mBdSubChannelId;
        }
        return null;
    }

    /**
     * Synchronized so that concurrent calls run the setup at most once. When the response holds
     * neither sid, the flag stays false and a later call can try again.
     */
    public synchronized void initBdCpu(Context context, InfoStreamChannelResponse resp) {
        boolean isSupport = isSupportCpuSdk();
        DebugLogUtil.d("CpuManager", "initBdCpu isSupportCpuSdk:" + isSupport + ", mIsBbCpuInit:" + mIsBbCpuInit + ", mBdCpuAppSid:" + mBdCpuAppSid);
        if (!isSupport) {
            return;
        }
        if (mIsBbCpuInit) {
            return;
        }

        BdAppSid bdAppSid = getBdCpuAppSid(resp);
        DebugLogUtil.d("CpuManager", "initBdCpu bdAppSid:" + bdAppSid);
        if (!TextUtils.isEmpty(bdAppSid.cpuAppSid) || !TextUtils.isEmpty(bdAppSid.novelAppSid)) {
            // The content sid is preferred and the novel sid is the fallback; for example, with no
            // content sid and novel sid N, N is used for both the SDK init and mBdCpuAppSid.
            String appSid = bdAppSid.cpuAppSid != null ? bdAppSid.cpuAppSid : bdAppSid.novelAppSid;
            mBdCpuAppSid = appSid;
            mBdNovelAppSid = bdAppSid.novelAppSid;
            mBdSubChannelId = bdAppSid.subChannelId;

            JJAdManager.getInstance().initBMobIfNeed(context, appSid, null);

            if (isSupportCpuNovelSdk() && bdAppSid.novelAppSid != null) {
                // The application context is cast to Application because attachBaseContext takes
                // one.
                NovelSDKConfig.attachBaseContext((Application) context.getApplicationContext(), bdAppSid.novelAppSid, SmartInfoStream.getInstance().getAppName());
            }

            mIsBbCpuInit = true;
            notifyInitComplete();
        }
    }

    public boolean isBbCpuInit() {
        return mIsBbCpuInit;
    }

    public boolean isSupportCpuNovelSdk() {
        if (mSupportCpuNovelSdk == null) {
            mSupportCpuNovelSdk = com.zalriren.android.todayNews.common.util.CommonUtils.findClass("com.baidu.searchbox.novelinterface.NovelAPI");
        }
        return mSupportCpuNovelSdk;
    }

    public boolean isSupportCpuSdk() {
        if (mSupportCpuSdk == null) {
            mSupportCpuSdk = com.zalriren.android.todayNews.common.util.CommonUtils.findClass("com.baidu.mobads.sdk.api.BDAdConfig");
        }
        return mSupportCpuSdk;
    }

    @NonNull
    private BdAppSid getBdCpuAppSid(InfoStreamChannelResponse resp) {
        List<ChannelBean> tabs = resp.getDataResp();
        BdAppSid ret = new BdAppSid();
        if (!com.zalriren.android.todayNews.common.util.CommonUtils.isEmpty(tabs)) {
            for (int i = 0; i < tabs.size(); i++) {
                ChannelBean tab = tabs.get(i);
                if (TextUtils.isEmpty(ret.cpuAppSid)
                        && (tab.isBdCpuNativeChannel() || tab.isBdCpuVideoChannel())
                        && !TextUtils.isEmpty(tab.getSDKBean().getAppSid())) {
                    ret.cpuAppSid = tab.getSDKBean().getAppSid();
                }
                if (TextUtils.isEmpty(ret.subChannelId)
                        && (tab.isBdCpuNativeChannel() || tab.isBdCpuVideoChannel())
                        && !TextUtils.isEmpty(tab.getSDKBean().getBdSubChannelId())) {
                    ret.subChannelId = tab.getSDKBean().getBdSubChannelId();
                }
                if (TextUtils.isEmpty(ret.novelAppSid)
                        && tab.isBdCpuNovelChannel()
                        && !TextUtils.isEmpty(tab.getSDKBean().getAppSid())) {
                    ret.novelAppSid = tab.getSDKBean().getAppSid();
                }
                // Fields are assigned only non-empty strings, so non-null here also means
                // non-empty.
                if (ret.novelAppSid != null && ret.cpuAppSid != null && ret.subChannelId != null) {
                    break;
                }
            }
        }
        return ret;
    }

    private static class BdAppSid {
        @Nullable
        String cpuAppSid;
        @Nullable
        String novelAppSid;
        @Nullable
        String subChannelId;

        @Override
        public String toString() {
            return "BdAppSid{" +
                    "cpuAppSid='" + cpuAppSid + '\'' +
                    ", novelAppSid='" + novelAppSid + '\'' +
                    ", subChannelId='" + subChannelId + '\'' +
                    '}';
        }
    }

    public interface CpuListener {
        void onInitComplete();
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and the JVM
     * makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static CpuManager instance = new CpuManager();
    }


}
