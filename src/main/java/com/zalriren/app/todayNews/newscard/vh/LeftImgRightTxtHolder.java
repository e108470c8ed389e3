/*
 * Binds an image-and-text news card whose thumbnail sits in a rounded frame with an ad badge and a
 * play-time label. The thumbnail loads from the item's first image URL, and the badge follows the
 * item's ad flag. The label shows nothing for an ad, "now playing" for a playing video, the video
 * length when it is known, and is hidden otherwise. Recycling clears the image.
 */
package com.zalriren.app.todayNews.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.system.videoplayer.SmartVideoUtils;
import com.smart.system.videoplayer.widget.RoundFrameLayout;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.entity.NewsCardItem;

/**
 * 功    能: 展示图文的资讯列表视图
 */
public class LeftImgRightTxtHolder extends AbsNewsViewHolder {
    private ImageView mIvThumb;
    private TextView mTvPlayDur;
    private View mVgThumbAdLogo;
    private RoundFrameLayout mVgThumb;


    public LeftImgRightTxtHolder(@NonNull View itemView, int itemViewType, @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(itemView, itemViewType, smartInfoPage, multiChannel);

        mVgThumb = itemView.findViewById(R.id.vgThumb);
        mIvThumb = mVgThumb.findViewById(R.id.ivThumb);
        mVgThumbAdLogo = mVgThumb.findViewById(R.id.vgThumbAdLogo);
        mTvPlayDur = mVgThumb.findViewById(R.id.tvPlayDur);

        // The corner radius comes from the page's widget params and is read once, at construction.
        mVgThumb.setCornerRadius(getImageCornerRadius());
        mVgThumb.setRoundShapeEnable(true);
    }

    public ImageView getThumbView() {
        return mIvThumb;
    }

    @Override
    public void onBindViewHolder(NewsCardItem baseNews, int position) {
        super.onBindViewHolder(baseNews, position);

        InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) baseNews;

        // Takes entry 0 of the image list; the isEmpty check skips the load when the result is
        // either null or an empty string.
        String thumbUrl = CommonUtils.getListIndex(infoStreamNewsBean.getImageUrlList(), 0);
        if (!TextUtils.isEmpty(thumbUrl)) {
            Glide.with(getContext()).load(thumbUrl).into(mIvThumb);
        }

        boolean isShowAd = infoStreamNewsBean.isAd();
        if (isShowAd) {
            mVgThumbAdLogo.setVisibility(View.VISIBLE);
        } else {
            mVgThumbAdLogo.setVisibility(View.GONE);
        }

        // Order of precedence: an ad always hides the label, then a playing video shows "正在播放",
        // then a positive duration is formatted by stringForTime, and zero or below hides it. Each
        // branch sets both the text and the visibility because the view is reused.
        if (isShowAd) {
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
    protected void onViewRecycled(@Nullable NewsCardItem baseNews, int position) {
        super.onViewRecycled(baseNews, position);

        // Clears the Glide target and also drops the drawable, so the old thumbnail does not stay
        // when the next item has no URL to load.
        CommonUtils.clearGlideTarget(getContext(), mIvThumb);
        mIvThumb.setImageDrawable(null);
    }
}
