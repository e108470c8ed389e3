package com.zalriren.app.todayNews.baiducpu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.smart.system.videoplayer.AbsSmartVideoEventListener;
import com.smart.system.videoplayer.SmartAbsVideoView;
import com.smart.system.videoplayer.SmartDataSource;
import com.smart.system.videoplayer.SmartVideoView;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.listimageloader.BitmapDisplayManager;
import com.zalriren.app.todayNews.newscard.ClickableTipsUtils;
import com.zalriren.app.todayNews.newscard.item.IVideoViewHolder;

/**
 * Baidu content video card: title, a 16:9 player with the thumbnail, and the label bar. On pages
 * without direct play the start button opens the item like a click on the card.
 */
public class CpuVideoViewHolder extends AbsCpuViewHolder implements IVideoViewHolder {
    private static final String TAG = "CpuVideoViewHolder";
    /**
     * SmartVideoView states: 0 not started, 1 preparing, 2 prepared, 3 buffering, 4 playing.
     */
    private static final int V_STATE_NORMAL = 0;
    private static final int V_STATE_PLAYING = 4;

    private final SmartVideoView mSmartVideoView;

    public CpuVideoViewHolder(Context context, View itemView, BitmapDisplayManager bitmapDisplayManager, boolean darkMode, SmartInfoPage page) {
        super(context, itemView, bitmapDisplayManager, darkMode, page);
        mSmartVideoView = (SmartVideoView) itemView.findViewById(R.id.videoPlayer);
        mSmartVideoView.setSupportFullscreen(false);
        mSmartVideoView.setRoundShapeEnable(true);
        mSmartVideoView.setCornerRadius(mImageCornerRadius);
        mSmartVideoView.widthRatio = 16;
        mSmartVideoView.heightRatio = 9;
        mSmartVideoView.setOnSmartVideoEventListener(mVideoEventListener);
    }

    private final AbsSmartVideoEventListener mVideoEventListener = new AbsSmartVideoEventListener() {
        @Override
        public boolean onClickStart() {
            // The user answered the clickable tip, if it was on this card.
            ClickableTipsUtils.getInstance().handleClick(getHolderId(), true);
            if (!mSmartInfoPage.isSupportDirectPlay()) {
                itemView.performClick();
                return true;
            }
            return false;
        }
    };

    private int getHolderId() {
        return System.identityHashCode(this);
    }

    @Override
    public void initWidgetWithData(CpuNativeCardItem item, int position) {
        super.initWidgetWithData(item, position);
        mSmartVideoView.setUp(new SmartDataSource(item.getVideoUrl(), null, false, item.getVideoDuration()));
        String thumbUrl = item.getVideoThumbUrl();
        DebugLogUtil.d(TAG, "initWidgetWithData position:" + position + ", thumbUrl:" + thumbUrl);
        Glide.with(mContext).load(thumbUrl).into(mSmartVideoView.getThumbImageView());
        // The label bar's avatar, if any.
        setImageViews();
    }

    @Override
    public int getType() {
        return 1003;
    }

    @Override
    public void onViewRecycled() {
        releaseVideoIfPlaying();
        hideClickableTips();
        CommonUtils.clearGlideTarget(mContext, mSmartVideoView.getThumbImageView());
        super.onViewRecycled();
    }

    @Override
    public void playIfNeed() {
        if (canPlayDirectly() && mSmartVideoView.getState() == V_STATE_NORMAL) {
            DebugLogUtil.d(TAG, "playIfNeed " + this);
            mSmartVideoView.performClickStart();
        }
    }

    @Override
    public boolean canPlayDirectly() {
        return mSmartInfoPage.isSupportDirectPlay() && !isHidden()
                && mCpuNativeCardItem != null && !TextUtils.isEmpty(mCpuNativeCardItem.getVideoUrl());
    }

    /**
     * True from the start of loading until the video pauses, ends or fails.
     */
    @Override
    public boolean isVideoPlaying() {
        int state = mSmartVideoView.getState();
        return state > V_STATE_NORMAL && state <= V_STATE_PLAYING;
    }

    @Override
    public void releaseVideoIfPlaying() {
        // Only one player plays at a time, so the one playing is this card's.
        if (isVideoPlaying()) {
            SmartAbsVideoView.releaseAllVideos();
        }
    }

    /**
     * This card attaches no bottom ad, so there is nothing to remove.
     */
    @Override
    public void removeBottomAd(boolean bottomBanner, boolean notifyChanged) {
    }

    /**
     * True while the player of this card has been started (playing, paused, ended or failed).
     */
    @Override
    public boolean hasSmartVideoViewFocus() {
        return mSmartVideoView.getState() != V_STATE_NORMAL;
    }

    @Override
    public boolean isClickableTipsShowing() {
        return ClickableTipsUtils.getInstance().equalsViewHolderId(getHolderId());
    }

    @Override
    public void showClickableTips() {
        ClickableTipsUtils.getInstance().addClickableTipsView(mContext, getHolderId(), mSmartVideoView);
    }

    @Override
    public void hideClickableTips() {
        ClickableTipsUtils.getInstance().removeClickableTipsView(getHolderId());
    }
}
