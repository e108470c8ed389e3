/*
 * Gets a channel's news through a CpuNativeDataLoader supplied at construction. It returns
 * channels for a tag from the InfoStreamManager's shared channel response after waiting for it to
 * load, the same way the API implementation does.
 */
package com.zalriren.android.todayNews.newscard.model;

import android.content.Context;

import com.zalriren.android.todayNews.InfoStreamManager;
import com.zalriren.android.todayNews.baiducpu.CpuChannel;
import com.zalriren.android.todayNews.baiducpu.CpuNativeDataLoader;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.common.util.CommonUtils;
import com.zalriren.android.todayNews.entity.ChannelBean;
import com.zalriren.android.todayNews.entity.InfoStreamChannelResponse;
import com.zalriren.android.todayNews.entity.MultiChannel;
import com.zalriren.android.todayNews.newscard.presenter.InfoStreamResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 用途：百度CPU新闻接口实现
 */
public class InfoStreamFromCpuImpl implements InfoStreamPort {

    private static final String TAG = "InfoStreamFromCpuImpl";
    private CpuNativeDataLoader mLoader;

    /**
     * mLoader may be null; getAllNews checks for it.
     */
    public InfoStreamFromCpuImpl(CpuNativeDataLoader loader) {
        mLoader = loader;
    }

    private InfoStreamChannelResponse getChannelResponse() {
        return InfoStreamManager.getInstance().getChannelResponse();
    }

    @Override
    public InfoStreamResult getAllNews(Context context, String posId, ChannelBean bean, String tag, int backfillNum, int needRefreshAfterGet) {
        // CpuError is returned unchanged when no loader was given.
        InfoStreamResult newsRes = new InfoStreamResult(Result.CpuError, null);

        DebugLogUtil.d(TAG,"getAllNews sdkChannelId:"+bean.getSdkChannelId());
        if (mLoader != null) {
            // The SDK channel id string is parsed to an int, with CpuChannel.CHANNEL_RECOMMEND's
            // value as parseInt's fallback; the loader's result replaces the default.
            newsRes = mLoader.load(context, bean, bean.getId(), CommonUtils.parseInt(bean.getSdkChannelId(), CpuChannel.CHANNEL_RECOMMEND.getValue()), bean.getCpKey(), bean.getHotWord(), needRefreshAfterGet,bean.isOnlyVideo());
        }
        return newsRes;
    }

    @Override
    public List<MultiChannel> getChannel(Context context, String tag) {
        List<MultiChannel> channels = new ArrayList<>();
        int waitSecond = 0;
        // Waits up to 10 one-second sleeps for a nonzero version; an interrupt restores the
        // thread's flag and ends the wait early.
        while (getChannelResponse().getVer() == 0) {
            DebugLogUtil.d(TAG, "getChannel waitSecond : " + waitSecond);
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                DebugLogUtil.e(TAG, e.getMessage());
                Thread.currentThread().interrupt();
                break;
            }
            if (++waitSecond >= 10) {
                break;
            }
        }
        // With the version still 0, the list comes back empty.
        if (getChannelResponse().getVer() != 0) {
            List<? extends MultiChannel> multiChannels = getChannelResponse().getChannelsByPosId(tag);
            CommonUtils.addAll(channels, multiChannels);
        }
        return channels;
    }
}
