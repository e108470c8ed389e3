/*
 * Binds a text-plus-single-image news card. The constructor rounds the one thumbnail view,
 * onBindViewHolder loads the first image URL with Glide only when it is non-empty, and
 * onViewRecycled blanks and clears that view.
 */
package com.zz.android.todayNews.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.smart.system.videoplayer.widget.RoundImageView;
import com.zz.android.todayNews.R$id;
import com.zz.android.todayNews.SmartInfoPage;
import com.zz.android.todayNews.common.util.CommonUtils;
import com.zz.android.todayNews.entity.InfoStreamNewsBean;
import com.zz.android.todayNews.entity.MultiChannel;
import com.zz.android.todayNews.entity.NewsCardItem;

public class TxtImgHolder extends AbsNewsViewHolder {
    private final RoundImageView mIvThumb;

    public TxtImgHolder(@NonNull View itemView, int viewType, @NonNull SmartInfoPage smartInfoPage,MultiChannel multiChannel) {
        super(itemView, viewType, smartInfoPage, multiChannel);
        mIvThumb = (RoundImageView) itemView.findViewById(R$id.ivThumb);
        mIvThumb.setCornerRadius(getImageCornerRadius());

    }

    @Override
    public void onBindViewHolder(@NonNull NewsCardItem item, int position) {
        super.onBindViewHolder(item, position);
        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) item;
        String url = CommonUtils.getListIndex(newsBean.getImageUrlList(), 0);
        // With a null or empty first URL no request is issued, so the view keeps whatever it
        // already shows.
        if(!TextUtils.isEmpty(url)){
            Glide.with(getContext()).load(url).into(mIvThumb);
        }

    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem item, int position) {
        super.onViewRecycled(item, position);
        // Blanking the drawable here matters because bind may skip loading; without it, a reused
        // row whose item has no URL would keep the last item's image.
        mIvThumb.setImageDrawable(null);
        CommonUtils.clearGlideTarget(getContext(),mIvThumb);
    }
}
