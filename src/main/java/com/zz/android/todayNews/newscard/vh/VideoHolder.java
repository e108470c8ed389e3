/*
 * Binds a video news card. The constructor configures the embedded SmartVideoView (no fullscreen,
 * rounded corners, 16:9 ratio) and attaches a click listener. onBindViewHolder hands the player a
 * data source built from the item's video URL and duration, and loads the poster image into the
 * player's thumbnail view with Glide. onViewRecycled clears that thumbnail target. Whether tapping
 * play starts playback in place or acts like a row tap depends on
 * SmartInfoPage.isSupportDirectPlay(), checked at each click.
 */
package com.zz.android.todayNews.newscard.vh;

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
import com.zz.android.todayNews.R$id;
import com.zz.android.todayNews.SmartInfoPage;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.util.CommonUtils;
import com.zz.android.todayNews.entity.InfoStreamNewsBean;
import com.zz.android.todayNews.entity.MultiChannel;
import com.zz.android.todayNews.entity.NewsCardItem;

public class VideoHolder extends AbsNewsViewHolder {
    private final SmartVideoView mSmartVideoView;

    /**
     * Created as a field initializer, so it exists before the constructor registers it on the
     * player; it reads mSmartInfoPage at click time, not at bind time.
     */
    private AbsSmartVideoEventListener mSmartVideoEventListener = new AbsSmartVideoEventListener() {

        /**
         * 点击播放时触发
         * @return  返回true，已自行处理点击；返回false，播放器继续播放
         */
        @Override
        public boolean onClickStart() {
            DebugLogUtil.d(TAG,"onClickStart isSupportDirectPlay:"+mSmartInfoPage.isSupportDirectPlay());
            if(!mSmartInfoPage.isSupportDirectPlay()){
                //如果不支持列表播放视频，那么触发主动点击
                itemView.performClick();
                // Returning true after forwarding the tap to itemView stops the player from
                // starting, so the row's own click handling takes over.
                return true;
            }
            return false;
        }
    };

    static String TAG = VideoHolder.class.getSimpleName();

    public VideoHolder(@NonNull View itemView, int viewType, @NonNull SmartInfoPage smartInfoPage,MultiChannel multiChannel) {
        super(itemView, viewType, smartInfoPage, multiChannel);
        mSmartVideoView = (SmartVideoView) itemView.findViewById(R$id.videoPlayer);
        mSmartVideoView.setSupportFullscreen(false);
        mSmartVideoView.setOnSmartVideoEventListener(mSmartVideoEventListener);
        //将视频显示区域设置为圆角
        mSmartVideoView.setRoundShapeEnable(true);
        mSmartVideoView.setCornerRadius(getImageCornerRadius());
        //视频宽高比 16:9
        mSmartVideoView.heightRatio = 9;
        mSmartVideoView.widthRatio = 16;
    }

    @Override
    protected int getComBoxViewType() {
        // The box view type differs between the favorite page (4) and every other page (2).
        return mSmartInfoPage.isFavoritePage()?4:2;
    }

    @Override
    public void onBindViewHolder(@NonNull NewsCardItem item, int position) {
        super.onBindViewHolder(item, position);
        final InfoStreamNewsBean newsBean = (InfoStreamNewsBean) item;

        // The player is set up again on every bind, replacing the source a reused holder had; the
        // item itself is stored as the view tag.
        SmartDataSource dataSource = new SmartDataSource(newsBean.getVideoUrl(), null, false, newsBean.getVideoDuration());
        mSmartVideoView.setUp(dataSource);
        mSmartVideoView.setTag(item);
        final String vThumbUrl = newsBean.getVideoThumbUrl();
        DebugLogUtil.d(TAG,"onBindViewHolder vThumbUrl:"+vThumbUrl);
        // Both listener methods return false, so Glide still applies the result or its failure
        // handling to the thumbnail; the listener only logs failures with the URL and title.
        Glide.with(getContext()).load(vThumbUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                DebugLogUtil.d(TAG,"onBindViewHolder [图片加载失败] vThumbUrl:"+vThumbUrl+", "+newsBean.getTitle());
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(mSmartVideoView.getThumbImageView());
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem item, int position) {
        super.onViewRecycled(item, position);
        // Only the thumbnail is cleared here; the player keeps its data source until the next bind
        // calls setUp.
        CommonUtils.clearGlideTarget(getContext(),mSmartVideoView.getThumbImageView());
    }
}
