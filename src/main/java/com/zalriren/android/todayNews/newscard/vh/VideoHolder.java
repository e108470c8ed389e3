/*
 * Binds a news card that embeds a video player instead of still images. The constructor sets up
 * the player once: no fullscreen, rounded corners, a 16:9 width-to-height ratio, and a start-click
 * listener. Each bind hands the player a data source built from the item's video URL and duration,
 * then loads the cover image into the player's thumbnail view through Glide. The listener reads
 * mSmartInfoPage on every start click to choose between playing in the card and opening the card
 * like a normal tap.
 */
package com.zalriren.android.todayNews.newscard.vh;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.smart.system.videoplayer.AbsSmartVideoEventListener;
import com.smart.system.videoplayer.SmartDataSource;
import com.smart.system.videoplayer.SmartVideoView;
import com.zalriren.android.todayNews.R;
import com.zalriren.android.todayNews.SmartInfoPage;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.common.util.CommonUtils;
import com.zalriren.android.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.android.todayNews.entity.MultiChannel;
import com.zalriren.android.todayNews.entity.NewsCardItem;

/**
 * 视频类型
 */
public class VideoHolder extends AbsNewsViewHolder {
    static String TAG = "VideoHolder";
    private final SmartVideoView mSmartVideoView;

    public VideoHolder(@NonNull View itemView, int type, @NonNull SmartInfoPage smartInfoPage, MultiChannel mMultiChannel) {
        super(itemView, type, smartInfoPage, mMultiChannel);

        mSmartVideoView = itemView.findViewById(R.id.videoPlayer);
        mSmartVideoView.setSupportFullscreen(false);
        mSmartVideoView.setOnSmartVideoEventListener(mSmartVideoEventListener);
        mSmartVideoView.setRoundShapeEnable(true);
        mSmartVideoView.setCornerRadius(getImageCornerRadius());
        // The two ratio fields together give width 16 to height 9.
        mSmartVideoView.heightRatio = 9;
        mSmartVideoView.widthRatio = 16;
    }

    @Override
    protected int getComBoxViewType() {
        // On the favorite page the holder reports type 4 instead of 2 to the base class's
        // getComBoxViewType hook.
        if (mSmartInfoPage.isFavoritePage()) {
            return 4;
        }

        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull NewsCardItem bean, int position) {
        super.onBindViewHolder(bean, position);
        final InfoStreamNewsBean item = (InfoStreamNewsBean) bean;

        SmartDataSource sds = new SmartDataSource(item.getVideoUrl(), null, false, item.getVideoDuration());
        mSmartVideoView.setUp(sds);
        // The bound item is also kept as the player's view tag.
        mSmartVideoView.setTag(bean);
        final String vThumbUrl = item.getVideoThumbUrl();
        DebugLogUtil.d(TAG, "onBindViewHolder vThumbUrl:" + vThumbUrl);
        Glide.with(getContext())
                .load(vThumbUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        DebugLogUtil.d(TAG, "onBindViewHolder [图片加载失败] vThumbUrl:" + vThumbUrl + ", " + item.getTitle());
                        // Returning false lets Glide go on to handle the target as usual; the
                        // listener only logs the failing URL and the item title.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(mSmartVideoView.getThumbImageView());
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem bean, int position) {
        super.onViewRecycled(bean, position);
        // Only the thumbnail's Glide load is cleared here; the data source set in onBindViewHolder
        // is replaced on the next bind.
        CommonUtils.clearGlideTarget(getContext(), mSmartVideoView.getThumbImageView());
    }

    /**
     * Created with the holder and registered on the player in the constructor, so it reads the
     * page's direct-play setting at click time rather than at bind time.
     */
    private AbsSmartVideoEventListener mSmartVideoEventListener = new AbsSmartVideoEventListener() {

        @Override
        public boolean onClickStart() {
            DebugLogUtil.d(TAG, "onClickStart isSupportDirectPlay:" + mSmartInfoPage.isSupportDirectPlay());
            if(!mSmartInfoPage.isSupportDirectPlay()) {
                // 点击卡片上的视频播放按钮时，启动详情页，而不是直接播放视频。
                itemView.performClick();
                // Returns true when the tap was redirected to the card and false when the player
                // should start on its own.
                return true;
            }

            return false;
        }
    };

}
