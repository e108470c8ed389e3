/*
 * Hosts a video SDK channel view inside a news card. The SDK view needs an Activity: with any
 * other Context the card adds only a centred failure text. Calls pair up as onCardCreateNoLoad or
 * show to set up, and releaseCard to tear down. show rebuilds the SDK view if releaseCard dropped
 * it, reads the channel id from the first channel of the MultiChannel, and initialises and
 * refreshes the view with it. releaseCard detaches the SDK environment and removes the view.
 */
package com.zalriren.android.todayNews.newscard.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaodutv.BDVSDK;
import com.xiaodutv.libbdvsdk.widget.ScrollVideoRelativeLayout;
import com.xiaodutv.libnetmodule.model.ChannelLabelListData;
import com.zalriren.android.todayNews.R;
import com.zalriren.android.todayNews.SmartInfoPage;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.entity.MultiChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度视频 卡片
 */
public class BDNewsCardView extends AbsNewsCardView {
    private final static String TAG = "BDNewsCardView";

    private Context mContext;
    /**
     * Stays -1 until show parses a channel id; a failed parse keeps the previous value.
     */
    private int mChannelId = -1;
    private String mPositionId = "default";

    private ScrollVideoRelativeLayout mRootView;
    /**
     * Filled by the channel-load callback only when the SDK returns a non-empty list.
     */
    private List<ChannelLabelListData.ChannelLabel> mChannels = new ArrayList<>();
    private MultiChannel mChannel;
    private TextView mFailText;

    public BDNewsCardView(Context context, MultiChannel multiChannel, SmartInfoPage smartInfoPage) {
        super(context, multiChannel, smartInfoPage);
        mContext = context;
        initBDCardView();
    }

    /**
     * Each entry's id is logged on success; a failed load leaves mChannels unchanged.
     */
    private BDVSDK.OnVideoChannelLoadListener mOnVideoChannelLoadListener = new BDVSDK.OnVideoChannelLoadListener() {
        @Override
        public void onLoadSuccess(List<ChannelLabelListData.ChannelLabel> channelLabelList) {
            if (channelLabelList != null && channelLabelList.size() > 0) {
                mChannels = channelLabelList;
                for (int i = 0; i < mChannels.size(); i++) {
                    DebugLogUtil.d(TAG, "channelList id = " + mChannels.get(i).id);
                }
            }
        }

        @Override
        public void onLoadFailed() {
        }
    };

    private void initFailView() {
        mFailText.setText(R.string.smart_info_data_load_fail);
        mFailText.setTextSize(15);
        mFailText.setTextColor(Color.parseColor("#66000000"));
        // Wrap-content size centred in the card, so the text sits in the middle whatever the
        // card's size.
        LayoutParams contentLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mFailText.setLayoutParams(contentLayoutParams);
        addView(mFailText);
    }

    private void loadChannels() {
        BDVSDK.setOnVideoChannelLoadListener(mOnVideoChannelLoadListener);
        BDVSDK.loadVideoChannel("");
    }

    @Override
    public void create() {
    }

    @Override
    public void hide() {
        DebugLogUtil.d(TAG, "hide -->");
        super.hide();
    }

    public void hideFailTip() {
        mFailText.setVisibility(GONE);
    }

    public final void initBDCardView() {
        // A new TextView is created on every call, including calls from show after a release.
        mFailText = new TextView(mContext);
        if (!(mContext instanceof Activity)) {
            DebugLogUtil.d(TAG, "can't support bd video view.");
            initFailView();
            return;
        }

        // mRootView stays null on the early return above; show and releaseCard rely on that null
        // to detect a card with no SDK view.
        mRootView = ScrollVideoRelativeLayout.createView(mContext);
        ScrollVideoRelativeLayout bdVideoChannelView = mRootView;
        bdVideoChannelView.setActivity((Activity) mContext);
        LayoutParams contentLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        int margin = getResources().getDimensionPixelSize(R.dimen.smart_info_card_content_margin);
        // Horizontal margins come from the card content dimension; vertical margins are zero so
        // the view fills the card's height.
        contentLayoutParams.setMargins(margin, 0, margin, 0);
        contentLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bdVideoChannelView.setLayoutParams(contentLayoutParams);
        addView(bdVideoChannelView);
    }

    @Override
    public void onCardCreateNoLoad() {
        DebugLogUtil.d(TAG, "onCardCreateNoLoad -->");
        if (mRootView != null) {
            hideFailTip();
        }

        // The SDK environment needs an Activity; without one only the failure text is shown.
        if (mContext instanceof Activity) {
            BDVSDK.setEnv((Activity) mContext);
        }
    }

    @Override
    public void releaseCard() {
        DebugLogUtil.d(TAG, "releaseCard -->");
        // Nothing to release without an SDK view (no Activity, or already released).
        if (mRootView == null) {
            return;
        }
        // Steps run in this order: detach the SDK environment, clear and reset the view, then drop
        // it.
        BDVSDK.unsetEnv((Activity) mContext);
        mRootView.clearData();
        mRootView.resetChannelId(mChannelId);
        mRootView.refresh();
        // Removed and nulled so the next show() builds a fresh SDK view.
        removeView(mRootView);
        mRootView = null;
    }

    @Override
    public void show(boolean isForeground) {
        DebugLogUtil.d(TAG, "show -->");
        super.show(isForeground);
        // A card released by releaseCard gets its SDK view rebuilt here.
        if (mRootView == null) {
            initBDCardView();
        }

        // Still null means there is no Activity, so only the failure text is shown.
        if (mRootView == null) {
            showFailTip();
            return;
        }

        try {
            // For example, a channel id string "12" sets mChannelId to 12; a non-numeric or
            // missing id throws, is caught, and leaves mChannelId unchanged.
            mChannelId = Integer.valueOf(mMultiChannel.getFirstChannel().getSdkChannelId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Init runs with whatever id the step above left, which may be -1 on the first show.
        mRootView.init(mChannelId, getPositionId());
        mRootView.refresh();
        DebugLogUtil.d(TAG, "show mChannelId = " + mChannelId + " posId = " + getPositionId());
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

    public void showFailTip() {
        // Only shows the text; it has no effect on the SDK view.
        mFailText.setVisibility(VISIBLE);
    }

}
