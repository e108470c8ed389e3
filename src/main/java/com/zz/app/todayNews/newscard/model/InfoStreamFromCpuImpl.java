/*
 * Serves a channel's news from a CpuNativeDataLoader given at construction, and the channel list
 * from the shared InfoStreamManager channel response. getAllNews passes the channel's fields to
 * the loader and returns the loader's result as is. Without a loader, it returns a CpuError result
 * with no list. getChannel blocks for up to about ten seconds waiting for the channel data to get
 * a non-zero version.
 */
package com.zz.app.todayNews.newscard.model;

import android.content.Context;

import com.zz.app.todayNews.InfoStreamManager;
import com.zz.app.todayNews.baiducpu.CpuChannel;
import com.zz.app.todayNews.baiducpu.CpuNativeDataLoader;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.ChannelBean;
import com.zz.app.todayNews.entity.InfoStreamChannelResponse;
import com.zz.app.todayNews.entity.MultiChannel;
import com.zz.app.todayNews.newscard.presenter.InfoStreamResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度联盟信息流获取源 1.获取频道列表,按需返回子频道 2.获取子频道下的所有信息流
 */
public class InfoStreamFromCpuImpl implements InfoStreamPort {
	private static final String TAG = "InfoStreamFromCpuImpl";
	/**
	 * Can be null; getAllNews then returns a CpuError result without loading.
	 */
	private CpuNativeDataLoader mLoader;

	private InfoStreamChannelResponse getChannelResponse() {
		return InfoStreamManager.getInstance().getChannelResponse();
	}

	public InfoStreamFromCpuImpl(CpuNativeDataLoader loader) {
		mLoader = loader;
	}

	@Override
	public InfoStreamResult getAllNews(Context context, String imei,
			ChannelBean channelBean, String version, int indexPageNumber, int pageNumber) {

		InfoStreamResult infoStreamResult = new InfoStreamResult(
				Result.CpuError, null);
		DebugLogUtil.d(TAG, "getAllNews sdkChannelId:" + channelBean.getSdkChannelId());

		if (null != mLoader) {
			// The SDK channel id is parsed as an int, with the recommend channel's value as the
			// default. indexPageNumber is not passed; only pageNumber goes to the loader.
			return mLoader.load(
					context, channelBean, channelBean.getId(),
					CommonUtils.parseInt(channelBean.getSdkChannelId(),
							CpuChannel.CHANNEL_RECOMMEND.getValue()),
					channelBean.getCpKey(), channelBean.getHotWord(),
					pageNumber, channelBean.isOnlyVideo());
		}

		return infoStreamResult;

	}

	@Override
	public List<MultiChannel> getChannel(Context context, String imei) {
		List<MultiChannel> channels = new ArrayList<MultiChannel>();

		int waitSecond = 0;
		// Polls once a second and stops after ten sleeps; an interrupt restores the thread's flag
		// and ends the wait early.
		while (0 == getChannelResponse().getVer()) {
			DebugLogUtil.d(TAG, "getChannel waitSecond : " + waitSecond);
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				DebugLogUtil.e(TAG, e.getMessage());
				Thread.currentThread().interrupt();
				break;
			}
			waitSecond++;
			if (waitSecond >= 10) {
				break;
			}
		}

		// An empty list comes back when the version is still 0 after the wait; the imei argument
		// is used as the position id.
		if (0 != getChannelResponse().getVer())
			CommonUtils.addAll(channels, getChannelResponse().getChannelsByPosId(imei));
		return channels;
	}

}
