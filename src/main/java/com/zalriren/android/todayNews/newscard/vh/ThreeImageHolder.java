/*
 * Binds a news card that shows three thumbnails in a row, on top of the shared card content bound
 * by AbsNewsViewHolder. The constructor looks up the three image views once and fixes their corner
 * rounding. Each bind loads the item's image URLs into them by index through Glide, and recycling
 * clears those Glide targets.
 */
package com.zalriren.android.todayNews.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.smart.system.videoplayer.widget.RoundImageView;
import com.zalriren.android.todayNews.R;
import com.zalriren.android.todayNews.SmartInfoPage;
import com.zalriren.android.todayNews.common.util.CommonUtils;
import com.zalriren.android.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.android.todayNews.entity.MultiChannel;
import com.zalriren.android.todayNews.entity.NewsCardItem;

/**
 * 资讯  3图样式
 */
public class ThreeImageHolder extends AbsNewsViewHolder {
    static String TAG = "ThreeImageHolder";
    /**
     * Views in display order left, middle, right; index i always shows entry i of the item's image
     * URL list.
     */
    private final RoundImageView[] mIvThumbs;

    public ThreeImageHolder(@NonNull View itemView, int type, @NonNull SmartInfoPage smartInfoPage, MultiChannel mMultiChannel) {
        super(itemView, type, smartInfoPage, mMultiChannel);

        mIvThumbs = new RoundImageView[]{itemView.findViewById(R.id.imageLeft), itemView.findViewById(R.id.imageMid), itemView.findViewById(R.id.imageRight)};
        // The two outer thumbnails take the radius in mirrored argument positions and the middle
        // one takes zero.
        mIvThumbs[0].setCornerRadius(getImageCornerRadius(), 0, getImageCornerRadius(), 0);
        mIvThumbs[1].setCornerRadius(0);
        mIvThumbs[2].setCornerRadius(0, getImageCornerRadius(), 0, getImageCornerRadius());

    }

    @Override
    public void onBindViewHolder(@NonNull NewsCardItem bean, int position) {
        super.onBindViewHolder(bean, position);
        // The cast assumes only InfoStreamNewsBean items reach this holder; any other NewsCardItem
        // throws ClassCastException here.
        InfoStreamNewsBean data = (InfoStreamNewsBean) bean;

        for(int i=0; i<mIvThumbs.length; i++) {
            RoundImageView ivThumb = mIvThumbs[i];
            // Index i pairs view i with URL i, so a list of five URLs shows only its first three.
            String url = CommonUtils.getListIndex(data.getImageUrlList(), i);
            Glide.with(getContext())
                    .load(url)
                    .into(ivThumb);
        }
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem bean, int position) {
        super.onViewRecycled(bean, position);
        // Clearing the Glide targets stops a load for the old item from finishing into a view that
        // is about to show another item.
        CommonUtils.clearGlideTarget(getContext(), mIvThumbs);
    }
}
