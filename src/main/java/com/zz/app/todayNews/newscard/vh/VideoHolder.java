/*
 * Binds a video news item into a player view that is configured once in the constructor: no
 * fullscreen, rounded corners, 16:9 ratio fields and a start-click listener. Each bind gives the
 * player a new data source built from the item's video URL and duration, tags the player with the
 * item, and loads the cover into its thumbnail view through Glide. Recycling clears only that
 * thumbnail's Glide target.
 */
package com.zz.app.todayNews.newscard.vh;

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
import com.zz.app.todayNews.R$id;
import com.zz.app.todayNews.SmartInfoPage;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.InfoStreamNewsBean;
import com.zz.app.todayNews.entity.MultiChannel;
import com.zz.app.todayNews.entity.NewsCardItem;

public class VideoHolder extends AbsNewsViewHolder {
    static String TAG = "VideoHolder";
    private final SmartVideoView mSmartVideoView;

    public VideoHolder(@NonNull View itemView, int viewType, @NonNull SmartInfoPage infoPage, MultiChannel multiChannel) {
        super(itemView, viewType, infoPage, multiChannel);
        mSmartVideoView = (SmartVideoView) itemView.findViewById(R$id.videoPlayer);
        mSmartVideoView.setSupportFullscreen(false);
        // mSmartVideoEventListener is declared further down, but Java runs field initializers
        // right after super() and before the rest of this constructor body, so the listener is
        // already non-null here.
        mSmartVideoView.setOnSmartVideoEventListener(mSmartVideoEventListener);
        mSmartVideoView.setRoundShapeEnable(true);
        mSmartVideoView.setCornerRadius(getImageCornerRadius());
        mSmartVideoView.heightRatio = 9;
        mSmartVideoView.widthRatio = 16;

    }

    /**
     * Returns 4 on the favorites page and 2 on every other page, as this holder's combo-box type.
     */
    @Override
    protected int getComBoxViewType() {
        if (mSmartInfoPage.isFavoritePage()) {
            return 4;//仅收藏页面使用
        }else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull NewsCardItem newsCardItem, int position) {
        super.onBindViewHolder(newsCardItem, position);
        final InfoStreamNewsBean bean = (InfoStreamNewsBean) newsCardItem;
        SmartDataSource dataSource = new SmartDataSource(bean.getVideoUrl(), null, false, bean.getVideoDuration());
        mSmartVideoView.setUp(dataSource);
        // The bound item is stored as the player view's tag so it can be read back from the view.
        mSmartVideoView.setTag(newsCardItem);
        final String vThumbUrl = bean.getVideoThumbUrl();
        DebugLogUtil.d(TAG, "onBindViewHolder vThumbUrl:" + vThumbUrl);
        Glide.with(getContext())
                .load(vThumbUrl)
                .listener(new RequestListener<Drawable>() {
                    // Both callbacks return false, so Glide goes on with its normal handling and
                    // still sets the image or error state on the target; the listener only adds
                    // logging.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        DebugLogUtil.d(TAG, "onBindViewHolder [图片加载失败] vThumbUrl:" + vThumbUrl + ", " + bean.getTitle());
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
    protected void onViewRecycled(@Nullable NewsCardItem data, int position) {
        super.onViewRecycled(data, position);
        CommonUtils.clearGlideTarget(getContext(), mSmartVideoView.getThumbImageView());
    }

    private AbsSmartVideoEventListener mSmartVideoEventListener = new AbsSmartVideoEventListener() {
        @Override
        public boolean onClickStart() {
            DebugLogUtil.d(TAG, "onClickStart isSupportDirectPlay:" + mSmartInfoPage.isSupportDirectPlay());
            // When direct play is off, a tap on start becomes a click on the whole item view and
            // true is returned. Otherwise false is returned and the item view gets no click.
            if (!mSmartInfoPage.isSupportDirectPlay()) {
                //点击播放按钮，触发点击事件
                itemView.performClick();
                return true;
            }
            return false;
        }
    };
}
