/*
 * Hosts the BDVSDK ScrollVideoRelativeLayout feed inside a channel card, or a centered
 * load-failure text when the context is not an Activity. The constructor builds the view, and
 * onCardCreateNoLoad hides the fail tip and sets the SDK environment. show rebuilds the view if it
 * was released, resolves the SDK channel id from the channel's first channel, then initializes and
 * refreshes the feed. releaseCard tears the view down and unsets the environment; show and
 * releaseCard both test mRootView for null to tell whether a feed view exists.
 */
package com.zalriren.app.todayNews.newscard.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.xiaodutv.BDVSDK;
import com.xiaodutv.libbdvsdk.widget.ScrollVideoRelativeLayout;
import com.xiaodutv.libnetmodule.model.ChannelLabelListData;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.entity.MultiChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * bd新闻视频
 */
public class BDNewsCardView extends AbsNewsCardView {
    private final static String TAG = "BDNewsCardView";
    /**
     * Starts at -1 and keeps the last id that parsed, so a failed parse in show reuses the
     * previous value.
     */
    private int mChannelId = -1;
    private String mPositionId = "default";
    private List<ChannelLabelListData.ChannelLabel> mChannels = new ArrayList<>();

    private ScrollVideoRelativeLayout mRootView;
    private Context mContext;
    private MultiChannel mChannel;
    private TextView mFailText;

    public BDNewsCardView(Context context, MultiChannel channel, SmartInfoPage smartInfoPage) {
        super(context, channel, smartInfoPage);
        this.mContext = context;
        this.mChannel = channel;
        initBDCardView();
    }

    private void initFailView() {
        mFailText.setText(R.string.smart_info_data_load_fail);
        mFailText.setTextSize(15);
        mFailText.setTextColor(Color.parseColor("#66000000"));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        mFailText.setLayoutParams(params);
        addView(mFailText);
    }

    private BDVSDK.OnVideoChannelLoadListener mOnVideoChannelLoadListener = new BDVSDK.OnVideoChannelLoadListener() {
        @Override
        public void onLoadSuccess(List<ChannelLabelListData.ChannelLabel> channelList) {
            // A null or empty result is ignored, leaving the earlier list (initially empty) in
            // place.
            if(channelList == null || channelList.size() <= 0){
                return;
            }
            // 成功，栏目处理逻辑
            mChannels = channelList;
            for (int i = 0; i < mChannels.size(); i++) {
                DebugLogUtil.d(TAG, "channelList id = " + mChannels.get(i).id);
            }
        }

        @Override
        public void onLoadFailed() {
        }
    };

    private void loadChannels() {
        // The listener is registered before the load starts so that this card's callback receives
        // the result.
        BDVSDK.setOnVideoChannelLoadListener(mOnVideoChannelLoadListener);
        BDVSDK.loadVideoChannel("");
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
        // A new fail TextView is made on every call, but it is added to the layout only on the
        // non-Activity path.
        mFailText = new TextView(mContext);
        if (!(mContext instanceof Activity)) {
            DebugLogUtil.d(TAG, "can't support bd video view.");
            initFailView();
            return;
        }

        mRootView = ScrollVideoRelativeLayout.createView(mContext);
        // The instanceof check above is what makes this cast valid.
        mRootView.setActivity((Activity) mContext);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The feed fills the card minus the content margin on the left and right, centered
        // horizontally.
        int margin = getResources().getDimensionPixelSize(R.dimen.smart_info_card_content_margin);
        layoutParams.setMargins(margin, 0, margin, 0);
        layoutParams.addRule(CENTER_HORIZONTAL);
        mRootView.setLayoutParams(layoutParams);
        addView(mRootView);
    }

    @Override
    public void onCardCreateNoLoad() {
        DebugLogUtil.d(TAG, "onCardCreateNoLoad -->");
        if (mRootView != null) {
            // The fail tip is hidden only when a feed view exists; in the non-Activity case it
            // stays visible.
            hideFailTip();
        }
        // The SDK environment needs an Activity; with any other context only the fail text is shown.
        if (mContext instanceof Activity) {
            BDVSDK.setEnv((Activity) mContext);
        }
    }

    @Override
    public void releaseCard() {
        DebugLogUtil.d(TAG, "releaseCard -->");
        // With no SDK view (no Activity, or already released) there is nothing to release.
        if (mRootView == null) {
            return;
        }
        // Undoes setEnv from onCardCreateNoLoad. Removing and nulling mRootView below makes the
        // next show() build a fresh view.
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
        // Reached after releaseCard, or whenever the context is not an Activity.
        if (mRootView == null) {
            initBDCardView();
        }

        // Still null means the context is not an Activity, so only the fail tip is shown, while
        // the flags set by super.show stay set.
        if (mRootView == null) {
            showFailTip();
            return;
        }

        try {
            // Any failure is swallowed, such as a null first channel or a non-numeric or null id.
            // Example: a first channel id of "abc" on the first show leaves mChannelId at -1,
            // which is then passed to init.
            mChannelId = Integer.valueOf(mChannel.getFirstChannel().getSdkChannelId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mRootView.init(mChannelId, getPositionId());
        mRootView.refresh();
        DebugLogUtil.d(TAG, "show mChannelId = " + mChannelId + " posId = " + getPositionId());
    }

    public void showFailTip() {
        mFailText.setVisibility(VISIBLE);
    }

    @Deprecated
    public void create() {
    }

    @Deprecated
    public void pause() {
    }

    @Deprecated
    public void resume() {
    }

    @Deprecated
    public void stop() {
    }

    public void destroy() {
    }
}
