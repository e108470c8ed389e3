/*
 * Binds a news card with a rounded thumbnail on the left. It loads the first image, shows an ad
 * badge for ad items and fills a corner label with either a now-playing notice or the video
 * duration. Recycling cancels the load and blanks the image, so a later bind without an image
 * shows nothing stale.
 */
package com.zalriren.android.todayNews.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.system.videoplayer.SmartVideoUtils;
import com.smart.system.videoplayer.widget.RoundFrameLayout;
import com.zalriren.android.todayNews.R$id;
import com.zalriren.android.todayNews.SmartInfoPage;
import com.zalriren.android.todayNews.common.util.CommonUtils;
import com.zalriren.android.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.android.todayNews.entity.MultiChannel;
import com.zalriren.android.todayNews.entity.NewsCardItem;

/**
 * 左图右文
 */

public class LeftImgRightTxtHolder extends AbsNewsViewHolder {
    private RoundFrameLayout mVgThumb;
    private ImageView mIvThumb;
    private View mVgThumbAdLogo;
    private TextView mTvPlayDur;

    public LeftImgRightTxtHolder(@NonNull View itemView, int itemViewType, @NonNull SmartInfoPage smartInfoPage, MultiChannel channel) {
        super(itemView, itemViewType, smartInfoPage, channel);

        // The image, ad badge and duration label are looked up inside the thumbnail frame rather
        // than the whole row.
        mVgThumb = (RoundFrameLayout) itemView.findViewById(R$id.vgThumb);
        mIvThumb = (ImageView) mVgThumb.findViewById(R$id.ivThumb);
        mVgThumbAdLogo = mVgThumb.findViewById(R$id.vgThumbAdLogo);
        mTvPlayDur = (TextView) mVgThumb.findViewById(R$id.tvPlayDur);

        // 设置圆角
        mVgThumb.setCornerRadius(getImageCornerRadius());
        // The corner radius is read from the widget params once, in the constructor, so existing
        // holders keep the radius they were built with.
        mVgThumb.setRoundShapeEnable(true);
    }

    public ImageView getThumbView() {
        return mIvThumb;
    }

    @Override
    public void onBindViewHolder(NewsCardItem newsCardItem, int position) {
        super.onBindViewHolder(newsCardItem, position);

        final InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) newsCardItem;

        // 图片
        String imageUrl = CommonUtils.getListIndex(infoStreamNewsBean.getImageUrlList(), 0);
        // TextUtils.isEmpty treats null and "" alike, so an item without images skips loading.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(getContext()).load(imageUrl).into(mIvThumb);
        }

        // 广告标识
        boolean isAd = infoStreamNewsBean.isAd();
        if (isAd) {
            mVgThumbAdLogo.setVisibility(View.VISIBLE);
        } else {
            mVgThumbAdLogo.setVisibility(View.GONE);
        }


        // Label priority: ad items always hide it, then a playing video shows the playing text,
        // then a positive duration is formatted by stringForTime. A zero or negative duration
        // hides the label, and setText(null) clears any old text.
        if (isAd) {
            mTvPlayDur.setText(null);
            mTvPlayDur.setVisibility(View.GONE);
        } else if (infoStreamNewsBean.isPlayingVideo()) {
            mTvPlayDur.setText("正在播放");
            mTvPlayDur.setVisibility(View.VISIBLE);
        } else if (0 < infoStreamNewsBean.getVideoDuration()) {
            mTvPlayDur.setText(SmartVideoUtils.stringForTime(infoStreamNewsBean.getVideoDuration()));
            mTvPlayDur.setVisibility(View.VISIBLE);
        } else {
            mTvPlayDur.setText(null);
            mTvPlayDur.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem newsCardItem, int position) {
        super.onViewRecycled(newsCardItem, position);
        CommonUtils.clearGlideTarget(getContext(), mIvThumb);
        // The drawable is also set to null, so nothing from the previous item remains even if the
        // next bind loads no image.
        mIvThumb.setImageDrawable(null);
    }
}
