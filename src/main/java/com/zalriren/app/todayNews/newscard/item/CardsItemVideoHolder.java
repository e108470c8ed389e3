package com.zalriren.app.todayNews.newscard.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.system.videoplayer.AbsSmartVideoEventListener;
import com.smart.system.videoplayer.SmartAbsVideoView;
import com.smart.system.videoplayer.SmartDataSource;
import com.smart.system.videoplayer.SmartVideoView;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.app.todayNews.entity.NewsCardItem;
import com.zalriren.app.todayNews.listimageloader.BitmapDisplayManager;
import com.zalriren.app.todayNews.listimageloader.BitmapDisplayView;
import com.zalriren.app.todayNews.newscard.ClickableTipsUtils;
import com.zalriren.app.todayNews.newscard.DarkModeHelper;

import java.util.List;

/**
 * Video card of the feed (display 9): title, a 16:9 player with the thumbnail, and the label
 * bar. On pages without direct play the start button opens the item like a click on the card.
 */
public class CardsItemVideoHolder extends CardsItemBaseViewHolder implements IVideoViewHolder {
    private static final String TAG = "CardsItemVideoHolder";
    /**
     * SmartVideoView states: 0 not started, 1 preparing, 2 prepared, 3 buffering, 4 playing.
     */
    private static final int V_STATE_NORMAL = 0;
    private static final int V_STATE_PLAYING = 4;

    private final SmartVideoView mSmartVideoView;

    public CardsItemVideoHolder(Context context, View itemView, BitmapDisplayManager displayManager, boolean darkMode, SmartInfoPage page) {
        super(context, itemView, displayManager, darkMode, page);
        mType = 9;
        mTitleTextView = (TextView) itemView.findViewById(R.id.tvTitle);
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
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
        // The thumbnail is loaded into the player itself; only the label bar's avatar is added
        // by the base class.
    }

    @Override
    public void setNewsBean(NewsCardItem newsBean, int position) {
        super.setNewsBean(newsBean, position);
        InfoStreamNewsBean bean = (InfoStreamNewsBean) newsBean;
        mTitleTextView.setText(bean.getTitle());
        if (bean.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mTitleTextView, mDarkMode);
        } else {
            DarkModeHelper.setNoReadTextColor(mContext, mTitleTextView, mDarkMode);
        }
        fillComBoxView(bean);
        setImageViews();

        mSmartVideoView.setUp(new SmartDataSource(bean.getVideoUrl(), null, false, bean.getVideoDuration()));
        String thumbUrl = bean.getVideoThumbUrl();
        if (TextUtils.isEmpty(thumbUrl)) {
            thumbUrl = CommonUtils.getListIndex(bean.getImages(), 0);
        }
        DebugLogUtil.d(TAG, "setNewsBean position:" + position + ", thumbUrl:" + thumbUrl);
        Glide.with(mContext).load(thumbUrl).into(mSmartVideoView.getThumbImageView());
    }

    @Override
    public void setTitleColor(int color) {
        mTitleTextView.setTextColor(color);
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        releaseVideoIfPlaying();
        hideClickableTips();
        CommonUtils.clearGlideTarget(mContext, mSmartVideoView.getThumbImageView());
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
        if (!mSmartInfoPage.isSupportDirectPlay() || isHidden()) {
            return false;
        }
        return mNewsBean instanceof InfoStreamNewsBean
                && !TextUtils.isEmpty(((InfoStreamNewsBean) mNewsBean).getVideoUrl());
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
