/*
 * Binds a news row with a rounded thumbnail on the left. The thumbnail comes from the first image
 * URL, an ad logo shows for ad items, and a corner label shows either a now-playing text or the
 * video length. Recycling clears the Glide target and the drawable, so a reused row does not show
 * the previous thumbnail.
 */
package com.zz.android.todayNews.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.system.videoplayer.SmartVideoUtils;
import com.smart.system.videoplayer.widget.RoundFrameLayout;
import com.zz.android.todayNews.R;
import com.zz.android.todayNews.SmartInfoPage;
import com.zz.android.todayNews.common.util.CommonUtils;
import com.zz.android.todayNews.entity.InfoStreamNewsBean;
import com.zz.android.todayNews.entity.MultiChannel;
import com.zz.android.todayNews.entity.NewsCardItem;

public class LeftImgRightTxtHolder extends AbsNewsViewHolder {

    private RoundFrameLayout mVgThumb;
    private ImageView mIvThumb;
    private View mVgThumbAdLogo;
    private TextView mTvPlayDur;

    public LeftImgRightTxtHolder(@NonNull View itemView, int itemViewType,
                                 @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(itemView, itemViewType, smartInfoPage, multiChannel);
        mVgThumb = (RoundFrameLayout) itemView.findViewById(R.id.vgThumb);
        mIvThumb = (ImageView) mVgThumb.findViewById(R.id.ivThumb);
        mVgThumbAdLogo = mVgThumb.findViewById(R.id.vgThumbAdLogo);
        mTvPlayDur = (TextView) mVgThumb.findViewById(R.id.tvPlayDur);

        // The corner radius comes from the page's widget params and is set once at construction,
        // so later changes to the params do not reach existing holders.
        mVgThumb.setCornerRadius(getImageCornerRadius());
        mVgThumb.setRoundShapeEnable(true);
    }

    public ImageView getThumbView() {
        return mIvThumb;
    }

    @Override
    public void onBindViewHolder(NewsCardItem newsCardItem, int position) {
        super.onBindViewHolder(newsCardItem, position);

        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) newsCardItem;
        // The URL is taken from index 0 of the image list. When it is empty no load starts, and
        // the image stays cleared from the last recycle.
        String thumbUrl = CommonUtils.getListIndex(newsBean.getImageUrlList(), 0);
        if (!TextUtils.isEmpty(thumbUrl)) {
            Glide.with(getContext()).load(thumbUrl).into(mIvThumb);
        }

        boolean isAd = newsBean.isAd();
        if (isAd) {
            mVgThumbAdLogo.setVisibility(View.VISIBLE);
        } else {
            mVgThumbAdLogo.setVisibility(View.GONE);
        }

        // Order of precedence: ads never show the label, even for video; a playing video shows the
        // now-playing text; otherwise any positive duration shows as formatted time, for example
        // via stringForTime; else the label is hidden.
        if (isAd) {
            mTvPlayDur.setText(null);
            mTvPlayDur.setVisibility(View.GONE);
        } else if (newsBean.isPlayingVideo()) {
            mTvPlayDur.setText("正在播放");
            mTvPlayDur.setVisibility(View.VISIBLE);
        } else if (0 < newsBean.getVideoDuration()) {
            mTvPlayDur.setText(SmartVideoUtils.stringForTime(newsBean.getVideoDuration()));
            mTvPlayDur.setVisibility(View.VISIBLE);
        } else {
            mTvPlayDur.setText(null);
            mTvPlayDur.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem baseNews, int position) {
        super.onViewRecycled(baseNews, position);
        CommonUtils.clearGlideTarget(getContext(), mIvThumb);
        // The drawable is nulled as well, so a row bound without a URL shows no stale image.
        mIvThumb.setImageDrawable(null);
    }
}
