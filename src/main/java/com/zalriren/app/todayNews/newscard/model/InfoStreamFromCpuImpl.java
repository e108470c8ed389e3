/*
 * Serves news through a CpuNativeDataLoader supplied at construction. It reads channels from the
 * shared channel response in InfoStreamManager with the same wait-for-version loop as the network
 * source. getAllNews returns the loader's result directly. It falls back to a CpuError result only
 * when no loader was given.
 */
package com.zalriren.app.todayNews.newscard.model;

import android.content.Context;

import com.zalriren.app.todayNews.InfoStreamManager;
import com.zalriren.app.todayNews.baiducpu.CpuChannel;
import com.zalriren.app.todayNews.baiducpu.CpuNativeDataLoader;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.ChannelBean;
import com.zalriren.app.todayNews.entity.InfoStreamChannelResponse;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.newscard.presenter.InfoStreamResult;

import java.util.ArrayList;
import java.util.List;

/**
 * News source that delegates loading to a CpuNativeDataLoader. The positionId, refreshType and
 * scene arguments of getAllNews are not used here.
 */
public class InfoStreamFromCpuImpl implements InfoStreamPort {
    private static final String TAG = "InfoStreamFromCpuImpl";
    private CpuNativeDataLoader mLoader;

    public InfoStreamFromCpuImpl(CpuNativeDataLoader cpuNativeDataLoader) {
        this.mLoader = cpuNativeDataLoader;
    }

    private InfoStreamChannelResponse getChannelResponse() {
        return InfoStreamManager.getInstance().getChannelResponse();
    }

    @Override // com.zalriren.app.todayNews.newscard.model.InfoStreamPort
    public InfoStreamResult getAllNews(Context context, String positionId, ChannelBean channelBean, String refreshType, int scene, int useScene) {
        // Returned only when mLoader is null, carrying code -5.
        InfoStreamResult infoStreamResult = new InfoStreamResult(Result.CpuError, null);
        DebugLogUtil.d(TAG, "getAllNews sdkChannelId:" + channelBean.getSdkChannelId());
        if (this.mLoader != null) {
            // sdkChannelId is parsed as an int, with the recommend channel's value as the
            // fallback. useScene is passed through unchanged.
            return this.mLoader.load(context, channelBean,
                            channelBean.getId(), CommonUtils.parseInt(channelBean.getSdkChannelId(), CpuChannel.CHANNEL_RECOMMEND.getValue()), channelBean.getCpKey(), channelBean.getHotWord(),
                            useScene, channelBean.isOnlyVideo());
        }
        return infoStreamResult;
    }

    @Override // com.zalriren.app.todayNews.newscard.model.InfoStreamPort
    public List<MultiChannel> getChannel(Context context, String positionId) {
        ArrayList<MultiChannel> arrayList = new ArrayList<>();
        int i = 0;
        // Waits through up to ten one-second sleeps for a nonzero channel version; if it never
        // arrives, an empty list comes back.
        while (getChannelResponse().getVer() == 0L) {
            DebugLogUtil.d(TAG, "getChannel waitSecond : " + i);
            try {
                Thread.sleep(1000L);
            } catch (Exception e) {
                DebugLogUtil.e(TAG, e.getMessage());
                Thread.currentThread().interrupt();
                return arrayList;
            }
            i++;
            if (i >= 10) {
                break;
            }
        }
        if (getChannelResponse().getVer() != 0L) {
            CommonUtils.addAll(arrayList, getChannelResponse().getChannelsByPosId(positionId));
        }
        return arrayList;
    }
}
