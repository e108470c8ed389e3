/*
 * Hosts a video SDK list inside a channel card. The constructor builds either an SDK
 * ScrollVideoRelativeLayout (only when the context is an Activity) or a failure TextView.
 * onCardCreateNoLoad sets the SDK environment. show() rebuilds the layout if it was released,
 * resolves the channel id and refreshes the layout. releaseCard() unsets the environment and tears
 * the layout down. A null mRootView is the shared signal that no SDK view exists, either because
 * the context is not an Activity or because the card was released.
 */
package com.zz.android.todayNews.newscard.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaodutv.BDVSDK;
import com.xiaodutv.libbdvsdk.widget.ScrollVideoRelativeLayout;
import com.xiaodutv.libnetmodule.model.ChannelLabelListData;
import com.zz.android.todayNews.R$dimen;
import com.zz.android.todayNews.R$string;
import com.zz.android.todayNews.SmartInfoPage;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.entity.MultiChannel;

import java.util.ArrayList;
import java.util.List;

public class BDNewsCardView extends AbsNewsCardView {
    private static final String TAG = "BDNewsCardView";

    private MultiChannel mChannel;
    private ScrollVideoRelativeLayout mRootView;
    private TextView mFailText;

    /**
     * Starts at -1 and keeps its last successfully parsed value when parsing fails, so show() may
     * pass -1 or an earlier id to the SDK.
     */
    private int mChannelId = -1;
    private String mPositionId = "default";
    private Context mContext;
    private List<ChannelLabelListData.ChannelLabel> mChannels = new ArrayList<>();

    public BDNewsCardView(Context context, MultiChannel mMultiChannel, SmartInfoPage mSmartInfoPage) {
        super(context, mMultiChannel, mSmartInfoPage);
        mContext = context;
        mChannel = mMultiChannel;
        initBDCardView();
    }

    /**
     * Only reached when the context is not an Activity; the text is centered in the card in place
     * of the SDK view.
     */
    private void initFailView(){
        mFailText.setText(R$string.smart_info_data_load_fail);
        mFailText.setTextSize(15);
        mFailText.setTextColor(Color.parseColor("#66000000"));
        LayoutParams mParamsText = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mParamsText.addRule(RelativeLayout.CENTER_IN_PARENT);
        mFailText.setLayoutParams(mParamsText);
        this.addView(mFailText);

    }

    /**
     * 加载频道数据
     */
    private void loadChannels() {
        // The listener is registered with the SDK before the load call, so the result has a
        // receiver.
        BDVSDK.setOnVideoChannelLoadListener(mOnVideoChannelLoadListener);
        BDVSDK.loadVideoChannel("");
    }

    /**
     * SDK回调对象
     */
    private BDVSDK.OnVideoChannelLoadListener mOnVideoChannelLoadListener = new BDVSDK.OnVideoChannelLoadListener() {
        @Override
        public void onLoadSuccess(List<ChannelLabelListData.ChannelLabel> channelList) {
            // A null or empty result leaves the previous channel list in place.
            if (channelList != null && channelList.size() > 0) {
                mChannels = channelList;
                // 打印频道数据
                for (int i = 0; i < mChannels.size(); i++) {
                    DebugLogUtil.d(TAG, "channelList id = " + mChannels.get(i).id);
                }
            }
        }

        @Override
        public void onLoadFailed() {

        }
    };


    @Override
    public void hide() {
        DebugLogUtil.d(TAG, "hide -->");
        super.hide();
    }

    public void hideFailTip(){
        mFailText.setVisibility(GONE);
    }

    public final void initBDCardView(){
        // The fail text is created on every call, but it is added to the card only on the
        // non-Activity path below.
        mFailText = new TextView(mContext);

        if (!(mContext instanceof Activity)) {
            DebugLogUtil.d(TAG, "can't support bd video view.");
            initFailView();
            return;
        }
        mRootView = ScrollVideoRelativeLayout.createView(mContext);
        mRootView.setActivity((Activity) mContext);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The SDK view fills the card minus the content margin on its left and right sides.
        int margin = getResources().getDimensionPixelSize(R$dimen.smart_info_card_content_margin);
        layoutParams.setMargins(margin,0,margin,0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRootView.setLayoutParams(layoutParams);
        addView(mRootView);
    }

    @Override
    public void onCardCreateNoLoad() {
        DebugLogUtil.d(TAG, "onCardCreateNoLoad -->");
        if(mRootView != null){
            hideFailTip();
        }
        // Only an Activity context sets the SDK environment; otherwise the fail text stands.
        if (mContext instanceof Activity) {
            BDVSDK.setEnv((Activity) mContext);
        }
    }

    @Override
    public void releaseCard() {
        DebugLogUtil.d(TAG, "releaseCard -->");
        // No root view (no Activity, or already released) leaves nothing to release.
        if(mRootView == null){
            return;
        }
        // mRootView is removed and nulled here, so the next show() rebuilds it.
        BDVSDK.unsetEnv((Activity) mContext);
        mRootView.clearData();
        mRootView.resetChannelId(mChannelId);
        mRootView.refresh();
        removeView(mRootView);
        mRootView = null;
    }

    @Override
    public void show(boolean isForeground) {
        DebugLogUtil.d(TAG, "show -->");
        super.show(isForeground);
        if (mRootView == null){
            initBDCardView();
        }
        // Still null means the context is not an Activity, so show() stops after the fail tip and
        // never reaches the SDK calls.
        if(mRootView == null){
            showFailTip();
            return;
        }
        try {
            // Example: an SDK channel id of "12" gives 12; a non-numeric value or a null first
            // channel throws, the exception is caught, and mChannelId stays unchanged.
            mChannelId = Integer.valueOf(mChannel.getFirstChannel().getSdkChannelId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // init runs on every show, so a reused layout is pointed at the current channel and
        // position before refreshing.
        mRootView.init(mChannelId, getPositionId());
        mRootView.refresh();
        DebugLogUtil.d(TAG, "show mChannelId = "+mChannelId+" posId = "+getPositionId());
    }

    public void showFailTip(){
        mFailText.setVisibility(VISIBLE);
    }

    @Override
    public void create() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void stop() {
    }
}
