/*
 * Gets news for a tab from a CpuNativeDataLoader passed in at construction, and gets channels from
 * the InfoStreamManager singleton. getChannel uses the same wait of about 10 seconds as the API
 * implementation.
 */
package com.zz.android.todayNews.newscard.model;

import android.content.Context;

import com.zz.android.todayNews.InfoStreamManager;
import com.zz.android.todayNews.baiducpu.CpuChannel;
import com.zz.android.todayNews.baiducpu.CpuNativeDataLoader;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.util.CommonUtils;
import com.zz.android.todayNews.entity.ChannelBean;
import com.zz.android.todayNews.entity.InfoStreamChannelResponse;
import com.zz.android.todayNews.entity.MultiChannel;
import com.zz.android.todayNews.newscard.presenter.InfoStreamResult;

import java.util.ArrayList;
import java.util.List;

/**
 * InfoStream From Cpu Implementation
 */
public class InfoStreamFromCpuImpl implements InfoStreamPort {

    private static final String TAG = "InfoStreamFromCpuImpl";

    /**
     * May be null; in that case getAllNews returns a CpuError result without loading anything.
     */
    private CpuNativeDataLoader mLoader;

    public InfoStreamFromCpuImpl(CpuNativeDataLoader loader) {
        mLoader = loader;
    }

    private InfoStreamChannelResponse getChannelResponse() {
        return InfoStreamManager.getInstance().getChannelResponse();
    }

    @Override
    public InfoStreamResult getAllNews(Context context, String posId, ChannelBean tabInfo,
                                       String sdkType, int freshType, int httpNumber) {
        // Built on every call, but returned only when no loader is set.
        InfoStreamResult result = new InfoStreamResult(Result.CpuError, null);
        DebugLogUtil.d(TAG, "getAllNews sdkChannelId:" + tabInfo.getSdkChannelId());
        // If sdkChannelId cannot be parsed, the recommend channel value is passed as the fallback.
        // freshType, sdkType and posId are not passed to the loader.
        return mLoader != null ?
                mLoader.load(context, tabInfo, tabInfo.getId(),
                        CommonUtils.parseInt(tabInfo.getSdkChannelId(), CpuChannel.CHANNEL_RECOMMEND.getValue()),
                        tabInfo.getCpKey(), tabInfo.getHotWord(), httpNumber, tabInfo.isOnlyVideo()) : result;
    }

    @Override
    public List<MultiChannel> getChannel(Context context, String posId) {
        List<MultiChannel> list = new ArrayList<>();
        int waitSecond = 0;
        // Polls the channel version once a second, and stops after 10 sleeps or on an interrupt.
        while (getChannelResponse().getVer() == 0) {
            DebugLogUtil.d(TAG, "getChannel waitSecond : " + waitSecond);
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                DebugLogUtil.e(TAG, e.getMessage());
                // Sets the interrupt flag again so that code further up can still see the
                // interrupt.
                Thread.currentThread().interrupt();
                break;
            }
            if (++waitSecond >= 10) {
                break;
            }
        }

        // Returns an empty, non-null list if no version ever arrived.
        if (getChannelResponse().getVer() != 0) {
            CommonUtils.addAll(list, getChannelResponse().getChannelsByPosId(posId));
        }
        return list;
    }

}
