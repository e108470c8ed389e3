/*
 * Hosts a video-SDK list view for the first channel of its MultiChannel. The view can only be
 * built with an Activity context; otherwise a centered failure text is added instead. show builds
 * the view if it is missing, parses the channel id, then inits and refreshes it. releaseCard
 * unsets the SDK environment, clears and detaches the view and drops it, so the next show starts
 * over from initBDCardView. onCardCreateNoLoad only hides the failure text and sets the SDK
 * environment.
 */
package com.zz.app.todayNews.newscard.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaodutv.BDVSDK;
import com.xiaodutv.libbdvsdk.widget.ScrollVideoRelativeLayout;
import com.xiaodutv.libnetmodule.model.ChannelLabelListData;
import com.zz.app.todayNews.R$dimen;
import com.zz.app.todayNews.R$string;
import com.zz.app.todayNews.SmartInfoPage;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.entity.MultiChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * 渲染 返回 Pager(百度视频频道 使用),
 */
public class BDNewsCardView extends AbsNewsCardView{
	private static final String TAG = "BDNewsCardView";
	private Context mContext;
	private ScrollVideoRelativeLayout mRootView;
	private int mChannelId = -1;
	private String mPositionId = "default";
	private MultiChannel mChannel;
	private List<ChannelLabelListData.ChannelLabel> mChannels = new ArrayList<>();
	private TextView mFailText;

	public BDNewsCardView(Context context, MultiChannel multiChannel, SmartInfoPage infoPage) {
		super(context, multiChannel, infoPage);
		mContext = context;
		mChannel = multiChannel;
		initBDCardView();
	}

	private void initFailView() {
		mFailText.setText(R$string.smart_info_data_load_fail);
		mFailText.setTextSize(15);
		mFailText.setTextColor(Color.parseColor("#66000000"));
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		mFailText.setLayoutParams(params);
		addView(mFailText);
	}

	/**
	 * The listener is registered on BDVSDK before the load call, so it is already in place when
	 * the load starts.
	 */
	private void
	loadChannels() {
		//设置加载 SDK 频道列表回调
		BDVSDK.setOnVideoChannelLoadListener(mOnVideoChannelLoadListener);
		//调用 SDK API 加载频道列表，PositionId 参数传空
		BDVSDK.loadVideoChannel("");
	}



	private BDVSDK.OnVideoChannelLoadListener mOnVideoChannelLoadListener = new BDVSDK.OnVideoChannelLoadListener() {
		@Override
		public void onLoadSuccess(List<ChannelLabelListData.ChannelLabel> channelList) {
			// 这里处理返回数据业务逻辑：
			if (channelList != null && channelList.size()>0) {
				// Only a non-empty list replaces mChannels. A null or empty result keeps the
				// previous list, which starts as an empty ArrayList.
				mChannels = channelList;
				for (int index = 0; index<mChannels.size();index++) {
					DebugLogUtil.d(TAG , "channelList id = " + mChannels.get(index).id);
				}
			}

		}

		@Override
		public void onLoadFailed() {
		}
	};



	@Override
	public void hide() {
		DebugLogUtil.d(TAG,"hide -->");
		super.hide();
	}

	public void hideFailTip() {
		mFailText.setVisibility(View.GONE);
	}


	public final void initBDCardView() {
		// A new TextView is made on every call, so after a release the next show replaces
		// mFailText before it decides between the failure text and the view.
		mFailText = new TextView(mContext);
		if (!(mContext instanceof Activity)) {
			DebugLogUtil.d(TAG,"can't support bd video view.");
			initFailView();
			return;
		}
		mRootView = ScrollVideoRelativeLayout.createView(mContext);
		mRootView.setActivity((Activity) mContext);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT , LayoutParams.MATCH_PARENT);
		int margin = getResources().getDimensionPixelSize(R$dimen.smart_info_card_content_margin);
		params.setMargins(margin , 0 , margin , 0);
		params.addRule(CENTER_HORIZONTAL);
		mRootView.setLayoutParams(params);
		addView(mRootView);

	}


	@Override
	public void onCardCreateNoLoad() {
		DebugLogUtil.d(TAG,"onCardCreateNoLoad -->");
		if (mRootView != null) {
			hideFailTip();
		}
		// The SDK environment is set with mContext cast to Activity, so it is set only for an
		// Activity context.
		if (mContext instanceof Activity) {
			BDVSDK.setEnv((Activity) mContext);
		}
	}

	@Override
	public void releaseCard() {
		DebugLogUtil.d(TAG,"releaseCard -->");
		// Without a view (no Activity, or already released) there is nothing to release.
		if (mRootView == null) {
			return;
		}
		// The environment is unset before the view's data is cleared and refreshed. mRootView is
		// then removed and set to null, so the next show rebuilds the view through
		// initBDCardView.
		BDVSDK.unsetEnv((Activity) mContext);
		mRootView.clearData();
		mRootView.resetChannelId(mChannelId);
		mRootView.refresh();
		removeView(mRootView);
		mRootView = null;
	}

	@Override
	public void show(boolean isForeground) {
		DebugLogUtil.d(TAG,"show -->");
		super.show(isForeground);
		// After releaseCard, or when an earlier build found no Activity, the view is rebuilt here.
		// The second null check catches the non-Activity case and shows the failure text instead.
		if (mRootView == null) {
			initBDCardView();
		}
		if (mRootView == null) {
			showFailTip();
			return;
		}
		try {
			// For an SDK channel id of "12" this sets 12. A non-numeric or null id, or a null
			// first channel, throws; the exception is caught and mChannelId keeps its last value,
			// which is -1 before any successful parse.
			mChannelId = Integer.valueOf(mChannel.getFirstChannel().getSdkChannelId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		mRootView.init(mChannelId , getPositionId());
		mRootView.refresh();
		DebugLogUtil.d(TAG,"show mChannelId = "+ mChannelId + " posId = " + getPositionId());
	}



	public void showFailTip() {
		mFailText.setVisibility(View.VISIBLE);
	}

}
