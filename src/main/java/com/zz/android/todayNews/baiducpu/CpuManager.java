/*
 * Holds process-wide setup state for the Baidu content SDK and its novel SDK. Two availability
 * flags are found once, by checking whether a marker SDK class exists, and gate every getter and
 * the init path. initBdCpu scans the channel response for the first usable app ids, starts the ad
 * SDK with them, attaches the novel SDK if present, and then notifies the registered listeners
 * once. The getters return the stored ids only after initBdCpu has set them, and null while the
 * SDK is missing.
 */
package com.zz.android.todayNews.baiducpu;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.NovelSDKConfig;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.commonlib.CommonUtils;
import com.zz.android.todayNews.SmartInfoStream;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.entity.ChannelBean;
import com.zz.android.todayNews.entity.InfoStreamChannelResponse;

import java.util.ArrayList;
import java.util.List;

public class CpuManager {
    /**
     * Holder-class idiom: the instance is created on first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static CpuManager instance = new CpuManager();
    }

    public static CpuManager getInstance() {
        return CpuManager.SingletonHolder.instance;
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
            final StringBuilder sb = new StringBuilder("BdAppSid{");
            sb.append("cpuAppSid='").append(cpuAppSid).append('\'');
            sb.append(", novelAppSid='").append(novelAppSid).append('\'');
            sb.append(", subChannelId='").append(subChannelId).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
    /**
     * Set only at the end of a successful initBdCpu; once true, later initBdCpu calls return at
     * once.
     */
    private boolean mIsBbCpuInit = false;
    /**
     * Boxed so that null means "not checked yet"; these checks are not synchronized, so two
     * threads may both run the class lookup, with the same result.
     */
    private Boolean mSupportCpuSdk = null;
    private Boolean mSupportCpuNovelSdk = null;
    private ArrayList<CpuListener> mCpuListeners = new ArrayList<>();
    private String mBdCpuAppSid;
    private String mBdNovelAppSid;
    private String mBdSubChannelId;

    private CpuManager() {
    }

    /**
     * Only called from initBdCpu, so a listener added after init completes is never called back
     * and should check isBbCpuInit instead.
     */
    private void notifyInitComplete() {
        for (CpuListener listener : mCpuListeners) {
            listener.onInitComplete();
        }
    }

    public void addCpuListener(CpuListener listener) {
        CommonUtils.addIfNotExist(mCpuListeners, listener);
    }

    @Nullable
    public String getBdCpuAppSid() {
        if (isSupportCpuSdk()) {
            return mBdCpuAppSid;
        } else {
            return null;
        }
    }

    @Nullable
    public String getBdNovelAppSid() {
        // The novel id needs both SDKs present, so a missing base SDK also hides it.
        if (isSupportCpuSdk() && isSupportCpuNovelSdk()) {
            return mBdNovelAppSid;
        } else {
            return null;
        }
    }

    @Nullable
    public String getBdSubChannelId() {
        if (isSupportCpuSdk()) {
            return mBdSubChannelId;
        } else {
            return null;
        }
    }

    /**
     * Synchronized so that concurrent callers cannot both pass the mIsBbCpuInit check and start
     * the SDK twice.
     */
    public synchronized void initBdCpu(Context context, InfoStreamChannelResponse infoStreamChannelResponse) {
        boolean isSupport = isSupportCpuSdk();
        DebugLogUtil.d("CpuManager", "initBdCpu isSupportCpuSdk:" + isSupport + ", mIsBbCpuInit:" + mIsBbCpuInit +", mBdCpuAppSid:" + mBdCpuAppSid);
        if (!isSupport) {
            return;
        }

        if (mIsBbCpuInit) {
            return;
        }

        BdAppSid bdAppSid = getBdCpuAppSid(infoStreamChannelResponse);
        DebugLogUtil.d("CpuManager", "initBdCpu bdAppSid:" + bdAppSid);

        // Init is skipped, and may be retried with a later response, when neither id was found.
        if (TextUtils.isEmpty(bdAppSid.cpuAppSid) && TextUtils.isEmpty(bdAppSid.novelAppSid)) {
            return;
        }

        // The scan only stores non-empty values, so null here means no content id was found; the
        // novel id then serves as the ad SDK id, e.g. cpu null and novel "N" gives appSid "N".
        String appSid = bdAppSid.cpuAppSid;
        if (appSid == null) {
            appSid = bdAppSid.novelAppSid;
        }

        mBdCpuAppSid = appSid;
        mBdNovelAppSid = bdAppSid.novelAppSid;
        mBdSubChannelId = bdAppSid.subChannelId;

        JJAdManager.getInstance().initBMobIfNeed(context, appSid, null);

        // NovelSDKConfig is only touched when its marker class exists, which avoids loading a
        // class that is not in the build.
        if (isSupportCpuNovelSdk() && bdAppSid.novelAppSid != null) {
            NovelSDKConfig.attachBaseContext((Application) context.getApplicationContext(), bdAppSid.novelAppSid, SmartInfoStream.getInstance().getAppName());
        }

        // The flag is set before listeners run, so a listener that calls isBbCpuInit sees true.
        mIsBbCpuInit = true;
        notifyInitComplete();
    }

    public boolean isBbCpuInit() {
        return mIsBbCpuInit;
    }

    public boolean isSupportCpuNovelSdk() {
        if (mSupportCpuNovelSdk == null) {
            mSupportCpuNovelSdk = com.zz.android.todayNews.common.util.CommonUtils.findClass("com.baidu.searchbox.novelinterface.NovelAPI");
        }
        return mSupportCpuNovelSdk;
    }

    public boolean isSupportCpuSdk() {
        if (mSupportCpuSdk == null) {
            mSupportCpuSdk = com.zz.android.todayNews.common.util.CommonUtils.findClass("com.baidu.mobads.sdk.api.BDAdConfig");
        }
        return mSupportCpuSdk;
    }

    @NonNull
    private BdAppSid getBdCpuAppSid(InfoStreamChannelResponse infoStreamChannelResponse) {
        List<ChannelBean> channels = infoStreamChannelResponse.getDataResp();
        BdAppSid bdAppSid = new BdAppSid();

        if (!com.zz.android.todayNews.common.util.CommonUtils.isEmpty(channels)) {
            for (int i = 0; i < channels.size(); i++) {
                ChannelBean channelInfo = channels.get(i);

                if (TextUtils.isEmpty(bdAppSid.cpuAppSid) && (channelInfo.isBdCpuNativeChannel() || channelInfo.isBdCpuVideoChannel())
                        && !TextUtils.isEmpty(channelInfo.getSDKBean().getAppSid())) {
                    bdAppSid.cpuAppSid = channelInfo.getSDKBean().getAppSid();
                }

                if (TextUtils.isEmpty(bdAppSid.subChannelId) && (channelInfo.isBdCpuNativeChannel() || channelInfo.isBdCpuVideoChannel())
                        && !TextUtils.isEmpty(channelInfo.getSDKBean().getBdSubChannelId())) {
                    bdAppSid.subChannelId = channelInfo.getSDKBean().getBdSubChannelId();
                }

                if (TextUtils.isEmpty(bdAppSid.novelAppSid) && channelInfo.isBdCpuNovelChannel() && !TextUtils.isEmpty(channelInfo.getSDKBean().getAppSid())) {
                    bdAppSid.novelAppSid = channelInfo.getSDKBean().getAppSid();
                }

                if (bdAppSid.novelAppSid != null && bdAppSid.cpuAppSid != null && bdAppSid.subChannelId != null) {
                    break;
                }
            }
        }

        return bdAppSid;
    }

    public interface CpuListener {
        void onInitComplete();
    }
}
