/*
 * Left-image, right-text news row: loads the first image URL into a rounded thumbnail and shows an
 * ad badge for ad items. For other items it shows a play-state or duration label over the
 * thumbnail. Recycle clears the Glide load and the drawable.
 */
package com.zz.app.todayNews.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.system.videoplayer.SmartVideoUtils;
import com.smart.system.videoplayer.widget.RoundFrameLayout;
import com.zz.app.todayNews.R$id;
import com.zz.app.todayNews.SmartInfoPage;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.InfoStreamNewsBean;
import com.zz.app.todayNews.entity.MultiChannel;
import com.zz.app.todayNews.entity.NewsCardItem;

/**
 * @des 左图右文
 */
public class LeftImgRightTxtHolder extends AbsNewsViewHolder {
    private RoundFrameLayout mVgThumb;
    private ImageView mIvThumb;
    private View mVgThumbAdLogo;
    private TextView mTvPlayDur;

    public LeftImgRightTxtHolder(@NonNull View itemView, int itemViewType, @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(itemView, itemViewType, smartInfoPage, multiChannel);
        mVgThumb = (RoundFrameLayout) itemView.findViewById(R$id.vgThumb);
        mIvThumb = (ImageView) mVgThumb.findViewById(R$id.ivThumb);
        mVgThumbAdLogo = mVgThumb.findViewById(R$id.vgThumbAdLogo);
        mTvPlayDur = (TextView) mVgThumb.findViewById(R$id.tvPlayDur);

        // Corner radius comes from the page's widget params and is set once per holder, not per
        // bind.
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
        // Index 0 of the URL list; the check below skips loading when the result is null or empty.
        String imgUrl = CommonUtils.getListIndex(infoStreamNewsBean.getImageUrlList(), 0);
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(getContext()).load(imgUrl).into(mIvThumb);
        }
        boolean isAd = infoStreamNewsBean.isAd();
        // The ad badge and the play label are set on every bind in both directions, because the
        // holder is reused for ad and non-ad rows.
        if (isAd) {
            mVgThumbAdLogo.setVisibility(View.VISIBLE);
        } else {
            mVgThumbAdLogo.setVisibility(View.GONE);
        }

        //非广告才显示播放信息
        if (isAd) {
            mTvPlayDur.setText(null);
            mTvPlayDur.setVisibility(View.GONE);
        } else {
            //正在播放视频
            if (infoStreamNewsBean.isPlayingVideo()) {
                mTvPlayDur.setText("正在播放");
                mTvPlayDur.setVisibility(View.VISIBLE);
            } else if (infoStreamNewsBean.getVideoDuration() > 0) {
                mTvPlayDur.setText(SmartVideoUtils.stringForTime(infoStreamNewsBean.getVideoDuration()));
                mTvPlayDur.setVisibility(View.VISIBLE);
            } else {
                mTvPlayDur.setText(null);
                mTvPlayDur.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem baseNews, int position) {
        super.onViewRecycled(baseNews, position);
        CommonUtils.clearGlideTarget(getContext(), mIvThumb);
        // Also removes the drawable so the old thumbnail does not show before the next load
        // finishes.
        mIvThumb.setImageDrawable(null);
    }
}
