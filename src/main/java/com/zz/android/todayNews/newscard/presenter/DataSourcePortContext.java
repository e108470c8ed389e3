/*
 * Wraps an InfoStreamPort, forwarding news and channel requests to it. After each news fetch it
 * tags the result with the requested channel. It also starts a reload of the channel list or the
 * config whenever the result reports a version that differs from the local one.
 */
package com.zz.android.todayNews.newscard.presenter;

import android.content.Context;

import com.zz.android.todayNews.InfoStreamManager;
import com.zz.android.todayNews.entity.ChannelBean;
import com.zz.android.todayNews.entity.InfoStreamListVer;
import com.zz.android.todayNews.entity.MultiChannel;
import com.zz.android.todayNews.newscard.model.InfoStreamPort;

import java.util.List;

/**
 * 分发、获取数据上下文
 */
public class DataSourcePortContext {

	public static final int DATA_SOURCE_API = 0;
	public static final int DATA_SOURCE_CPU = 1;

	private InfoStreamPort port = null;

	public DataSourcePortContext(InfoStreamPort port) {
		this.port = port;
	}

	public InfoStreamResult getAllNews(Context context, String posId, ChannelBean channel, String head, int startIndex, int reqCount) {
		InfoStreamResult result = port.getAllNews(context, posId, channel, head, startIndex, reqCount);
		// Tagging the result lets callers such as BaiduMixedHelper read which channel the items
		// came from.
		result.setChannel(channel);

		//NOTE:检测版本号不同时重新拉取数据
		InfoStreamListVer ver = result.getInfoStreamListVer();
		if (ver != null) {
			long channelVer = ver.getChannelDataVersion();
			// A version of 0 means it was not reported and triggers nothing. Example: a reported 5
			// against a local 4 sends a new channel request.
			if (channelVer != 0 && channelVer != InfoStreamManager.getInstance().getChannelResponse().getVer()) {
				InfoStreamManager.getInstance().sendRequestChannel();//重新请求频道数据
			}

			long configVer = ver.getConfigDataVersion();
			if (configVer != 0 && configVer != InfoStreamManager.getInstance().getConfigResponse().getVer().getConfigDataVersion()) {
				InfoStreamManager.getInstance().sendRequestConfig();//重新请求配置接口
			}
		}
		return result;
	}

	public List<MultiChannel> getChannel(Context context, String posId) {
		return port.getChannel(context, posId);
	}
}
