/*
 * Process-wide singleton that sets up the ad SDK, and the novel SDK when present, from app sids
 * found in a channel response. initBdCpu first checks that the SDK classes are on the classpath.
 * It then takes the first matching cpu, novel and sub-channel values from the channel beans and
 * stores them. Finally it initializes the SDKs and notifies, then drops, the waiting listeners.
 * The getters return stored values only while the matching SDK classes are present, and null
 * otherwise.
 */
package com.zalriren.app.todayNews.baiducpu;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.NovelSDKConfig;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.commonlib.CommonUtils;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.entity.ChannelBean;
import com.zalriren.app.todayNews.entity.InfoStreamChannelResponse;

import java.util.ArrayList;
import java.util.List;

public class CpuManager {

    /**
     * Set only in initBdCpu and never reset, so a successful initialization happens at most once
     * per process.
     */
    private boolean mIsBbCpuInit = false;
    private String mBdCpuAppSid;
    private String mBdNovelAppSid;
    private String mBdSubChannelId;
    /**
     * Null means the classpath has not been checked yet. The first call to isSupportCpuSdk or
     * isSupportCpuNovelSdk stores the result.
     */
    private Boolean mSupportCpuSdk = null;
    private Boolean mSupportCpuNovelSdk = null;
    /**
     * Holds listeners only until initialization; the list is cleared right after they are
     * notified.
     */
    private ArrayList<CpuListener> mCpuListeners = new ArrayList<>();

    /**
     * The holder class delays creating the instance until getInstance first runs, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static CpuManager instance = new CpuManager();
    }

    public static CpuManager getInstance() {
        return SingletonHolder.instance;
    }

    private void notifyInitComplete() {
        for (CpuListener listener : mCpuListeners) {
            listener.onInitComplete();
        }
    }

    public void addCpuListener(CpuListener CpuListener) {
        // Duplicate listeners are ignored. Listeners added after init are not kept.
        if (mIsBbCpuInit) {
            return;
        }
        CommonUtils.addIfNotExist(mCpuListeners, CpuListener);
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
        // Needs both SDK classes, so a stored novel sid reads as null when the novel SDK class is
        // missing.
        if(isSupportCpuSdk() && isSupportCpuNovelSdk()){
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
     * 初始化百度cpu sdk
     */
    public synchronized void initBdCpu(Context applicationContext, InfoStreamChannelResponse infoStreamChannelResponse) {
        boolean isSupportCpuSdk = isSupportCpuSdk();

        DebugLogUtil.d("CpuManager", "initBdCpu isSupportCpuSdk:" + isSupportCpuSdk + ", mIsBbCpuInit:" + mIsBbCpuInit + ", mBdCpuAppSid:" + mBdCpuAppSid);

        if (!isSupportCpuSdk) {
            return;
        }

        // A repeat call after success returns here, so the stored sids keep their first values.
        if (mIsBbCpuInit) {
            return;
        }

        BdAppSid bdAppSid = getBdCpuAppSid(infoStreamChannelResponse);
        DebugLogUtil.d("CpuManager", "initBdCpu bdAppSid:" + bdAppSid);
        // At least one sid is required. With neither, mIsBbCpuInit stays false and a later call
        // with another response can try again.
        if (TextUtils.isEmpty(bdAppSid.cpuAppSid) && TextUtils.isEmpty(bdAppSid.novelAppSid)) {
            return;
        }

        // The cpu sid wins and the novel sid is the fallback. With no cpu sid, the novel sid
        // becomes both mBdCpuAppSid and the sid passed to initBMobIfNeed.
        String appSid = bdAppSid.cpuAppSid != null? bdAppSid.cpuAppSid : bdAppSid.novelAppSid;

        mBdCpuAppSid = appSid;
        mBdNovelAppSid = bdAppSid.novelAppSid;
        mBdSubChannelId = bdAppSid.subChannelId;

        JJAdManager.getInstance().initBMobIfNeed(applicationContext, appSid, null);

        if (isSupportCpuNovelSdk() && bdAppSid.novelAppSid != null) {
            NovelSDKConfig.attachBaseContext((Application) applicationContext.getApplicationContext(), bdAppSid.novelAppSid, SmartInfoStream.getInstance().getAppName());
        }

        // The flag is set before notifying, so a listener added during these callbacks is turned
        // away by addCpuListener.
        mIsBbCpuInit = true;
        notifyInitComplete();
        mCpuListeners.clear();
    }

    private static class BdAppSid {
        @Nullable
        String cpuAppSid;  //cpu sdk
        @Nullable
        String novelAppSid; //小说 sdk
        @Nullable
        String subChannelId; //子渠道号
        @Override
        public String toString() {
            return "BdAppSid{" +
                    "cpuAppSid='" + cpuAppSid + '\'' +
                    ", novelAppSid='" + novelAppSid + '\'' +
                    ", subChannelId='" + subChannelId + '\'' +
                    '}';
        }
    }

    /**
     * Scans the channels in order and keeps the first non-empty value for each field. The cpu and
     * sub-channel ids come from native or video channels, and the novel sid from novel channels.
     * It returns as soon as all three are found; otherwise it returns what it found, with unset
     * fields null. An empty list gives all nulls.
     */
    @NonNull
    private BdAppSid getBdCpuAppSid(InfoStreamChannelResponse infoStreamChannelResponse) {
        List<ChannelBean> channelBeans = infoStreamChannelResponse.getDataResp();
        BdAppSid bdAppSid = new BdAppSid();
        if (com.zalriren.app.todayNews.common.util.CommonUtils.isEmpty(channelBeans)) {
            return bdAppSid;
        }

        for (int i = 0; i < channelBeans.size(); i++) {
            ChannelBean channelBean = channelBeans.get(i);
            if (TextUtils.isEmpty(bdAppSid.cpuAppSid) &&
                    (channelBean.isBdCpuNativeChannel() || channelBean.isBdCpuVideoChannel()) &&
                    !TextUtils.isEmpty(channelBean.getSDKBean().getAppSid())) {
                bdAppSid.cpuAppSid = channelBean.getSDKBean().getAppSid();
            }

            if (TextUtils.isEmpty(bdAppSid.subChannelId) &&
                    (channelBean.isBdCpuNativeChannel() || channelBean.isBdCpuVideoChannel()) &&
                    !TextUtils.isEmpty(channelBean.getSDKBean().getBdSubChannelId())) {
                bdAppSid.subChannelId = channelBean.getSDKBean().getBdSubChannelId();
            }

            if (TextUtils.isEmpty(bdAppSid.novelAppSid) &&
                    channelBean.isBdCpuNovelChannel() &&
                    !TextUtils.isEmpty(channelBean.getSDKBean().getAppSid())) {
                bdAppSid.novelAppSid = channelBean.getSDKBean().getAppSid();
            }

            // Fields are only assigned non-empty values, so null here means not found yet. The
            // loop goes on until all three are set.
            if (bdAppSid.novelAppSid == null) {
                continue;
            }

            if (bdAppSid.cpuAppSid == null) {
                continue;
            }

            if (bdAppSid.subChannelId == null) {
                continue;
            }

            return bdAppSid;
        }

        return bdAppSid;
    }

    public boolean isBbCpuInit() {
        return mIsBbCpuInit;
    }

    public boolean isSupportCpuNovelSdk() {
        if (mSupportCpuNovelSdk == null) {
            // Whether the named class exists is checked once and cached in the Boolean field.
            mSupportCpuNovelSdk = com.zalriren.app.todayNews.common.util.CommonUtils.findClass("com.baidu.searchbox.novelinterface.NovelAPI");
        }
        return mSupportCpuNovelSdk;
    }

    public boolean isSupportCpuSdk() {
        if (mSupportCpuSdk == null) {
            mSupportCpuSdk = com.zalriren.app.todayNews.common.util.CommonUtils.findClass("com.baidu.mobads.sdk.api.BDAdConfig");
        }

        return mSupportCpuSdk;
    }

    private CpuManager() {
    }

    public interface CpuListener {
        void onInitComplete();
    }
}
