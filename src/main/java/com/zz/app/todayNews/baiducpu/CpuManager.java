/*
 * Keeps one process-wide record of the Baidu content SDK ids, and of whether that SDK and its
 * novel module are on the classpath. initBdCpu scans a channel response for the first non-empty
 * content app id, sub-channel id and novel app id, and stores them. It then starts the ad SDK and
 * the novel SDK, marks itself initialized and calls the registered listeners. The getters return
 * stored ids only while the matching SDK classes exist. The support checks look up a class once
 * and cache the result. initBdCpu and addCpuListener are synchronized on the instance, but the
 * getters and support checks are not.
 */
package com.zz.app.todayNews.baiducpu;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.NovelSDKConfig;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.commonlib.CommonUtils;
import com.zz.app.todayNews.SmartInfoStream;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.entity.ChannelBean;
import com.zz.app.todayNews.entity.InfoStreamChannelResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度cpu/小说
 */
public class CpuManager {
    private static final String TAG = "CpuManager";
    private String mBdCpuAppSid;
    private String mBdNovelAppSid;
    private String mBdSubChannelId;
    /**
     * Set once initBdCpu stores ids; after that, later calls return early, so the ids come from
     * the first response that yields any app id.
     */
    private boolean mIsBbCpuInit=false;
    /**
     * Null until first checked, then caches whether the SDK class was found; the novel flag below
     * works the same way.
     */
    private Boolean mSupportCpuSdk = null;
    private Boolean mSupportCpuNovelSdk = null;
    private ArrayList<CpuListener> mCpuListeners = new ArrayList<CpuListener>();

    /**
     * The holder class creates the single instance only when getInstance first touches it, and
     * class initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static CpuManager instance = new CpuManager();
    }

    public static CpuManager getInstance() {
        return SingletonHolder.instance;
    }

    private void notifyInitComplete() {
        // Iterates over a copy, so a listener that registers another listener during its callback
        // does not cause a ConcurrentModificationException.
        for (CpuListener listener : new ArrayList<CpuListener>(mCpuListeners)) {
            listener.onInitComplete();
        }
    }

    public synchronized void addCpuListener(CpuListener listener) {
        // Duplicates are skipped. A listener added after init has completed is never called back,
        // so callers should also check isBbCpuInit.
        CommonUtils.addIfNotExist(mCpuListeners, listener);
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
        // The novel id is exposed only when both the content SDK class and the novel SDK class are
        // present.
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

    public synchronized void initBdCpu(Context ctx, InfoStreamChannelResponse response) {
        boolean isSupportCpuSdk = isSupportCpuSdk();
        DebugLogUtil.d(TAG, "initBdCpu isSupportCpuSdk:" + isSupportCpuSdk
                +", mIsBbCpuInit:"+mIsBbCpuInit+", mBdCpuAppSid:"+mBdCpuAppSid);
        if (!isSupportCpuSdk) return;
        if (mIsBbCpuInit) return;
        BdAppSid bdAppSid = getBdCpuAppSid(response);
        DebugLogUtil.d(TAG, "initBdCpu bdAppSid:" + bdAppSid);
        // When neither app id was found, nothing is stored and the init flag stays false, so a
        // later response can still trigger init.
        if (TextUtils.isEmpty(bdAppSid.cpuAppSid) &&
                TextUtils.isEmpty(bdAppSid.novelAppSid)) {
            return;
        }
        // Falls back to the novel id when no content id exists. For example, with cpuAppSid null
        // and novelAppSid "n1", both the stored content id and the ad SDK use "n1".
        String cpuSdkAppSid = bdAppSid.cpuAppSid!=null? bdAppSid.cpuAppSid : bdAppSid.novelAppSid;
        mBdCpuAppSid = cpuSdkAppSid;
        mBdNovelAppSid = bdAppSid.novelAppSid;
        mBdSubChannelId = bdAppSid.subChannelId;
        JJAdManager.getInstance().initBMobIfNeed(ctx, cpuSdkAppSid,null);
        if (isSupportCpuNovelSdk()) {
            if (bdAppSid.novelAppSid != null) {
                // The cast requires the application context to be an Application instance.
                NovelSDKConfig.attachBaseContext((Application) ctx.getApplicationContext(), bdAppSid.novelAppSid, SmartInfoStream.getInstance().getAppName());
            }
        }
        // The flag is set before notifying, so listeners that query isBbCpuInit already see true.
        mIsBbCpuInit = true;
        notifyInitComplete();
    }

    public boolean isBbCpuInit() {
        return mIsBbCpuInit;
    }

    public boolean isSupportCpuNovelSdk() {
        if (mSupportCpuNovelSdk == null) {
            mSupportCpuNovelSdk = com.zz.app.todayNews.common.util.CommonUtils.findClass("com.baidu.searchbox.novelinterface.NovelAPI");
        }
        return mSupportCpuNovelSdk;
    }


    public boolean isSupportCpuSdk() {
        if (mSupportCpuSdk == null) {
            mSupportCpuSdk = com.zz.app.todayNews.common.util.CommonUtils.findClass("com.baidu.mobads.sdk.api.BDAdConfig");
        }
        return mSupportCpuSdk;
    }

    private CpuManager() {
    }

    @NonNull
    private BdAppSid getBdCpuAppSid(InfoStreamChannelResponse response) {
        // Walks the channels in order; for each of the three ids, the first non-empty value wins
        // and later ones are ignored.
        List<ChannelBean> list = response.getDataResp();
        BdAppSid bdAppSid = new BdAppSid();
        if (!com.zz.app.todayNews.common.util.CommonUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                ChannelBean bean = list.get(i);
                // Content and video channels supply the content app id and the sub-channel id,
                // while novel channels supply the novel app id.
                if (TextUtils.isEmpty(bdAppSid.cpuAppSid) && (bean.isBdCpuNativeChannel() || bean.isBdCpuVideoChannel())) {
                    if (!TextUtils.isEmpty(bean.getSDKBean().getAppSid())) {
                        bdAppSid.cpuAppSid = bean.getSDKBean().getAppSid();
                    }
                }
                if (TextUtils.isEmpty(bdAppSid.subChannelId) && (bean.isBdCpuNativeChannel() || bean.isBdCpuVideoChannel())) {
                    if (!TextUtils.isEmpty(bean.getSDKBean().getBdSubChannelId())) {
                        bdAppSid.subChannelId = bean.getSDKBean().getBdSubChannelId();
                    }
                }
                if (TextUtils.isEmpty(bdAppSid.novelAppSid) && bean.isBdCpuNovelChannel()) {
                    if (!TextUtils.isEmpty(bean.getSDKBean().getAppSid())) {
                        bdAppSid.novelAppSid = bean.getSDKBean().getAppSid();
                    }
                }
                // Stops early once all three ids are found; otherwise the loop runs to the end and
                // leaves any missing id null.
                if (bdAppSid.novelAppSid != null
                        && bdAppSid.cpuAppSid != null
                        && bdAppSid.subChannelId != null) {
                    break;
                }
            }
        }
        return bdAppSid;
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
        /** 百度cpu初始化回调 */
        void onInitComplete();
    }
}
