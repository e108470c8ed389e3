/*
 * Shows a text-and-image news item with one thumbnail taken from the first image-list entry. The
 * view is rounded on all corners in the constructor. A bind loads the URL only when it is
 * non-empty, and recycling both blanks the drawable and clears the Glide target.
 */
package com.zz.app.todayNews.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.smart.system.videoplayer.widget.RoundImageView;
import com.zz.app.todayNews.R$id;
import com.zz.app.todayNews.SmartInfoPage;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.InfoStreamNewsBean;
import com.zz.app.todayNews.entity.MultiChannel;
import com.zz.app.todayNews.entity.NewsCardItem;

public class TxtImgHolder extends AbsNewsViewHolder {
    private final RoundImageView mIvThumb;

    public TxtImgHolder(@NonNull View itemView, int viewType, @NonNull SmartInfoPage infoPage, MultiChannel multiChannel) {
        super(itemView, viewType, infoPage, multiChannel);
        mIvThumb = (RoundImageView) itemView.findViewById(R$id.ivThumb);
        mIvThumb.setCornerRadius(getImageCornerRadius());

    }

    @Override
    public void onBindViewHolder(@NonNull NewsCardItem newsCardItem, int position) {
        super.onBindViewHolder(newsCardItem, position);
        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) newsCardItem;
        String thumbUrl = CommonUtils.getListIndex(newsBean.getImageUrlList(), 0);
        // With a null or empty URL no request starts and the view keeps whatever it shows; a view
        // that went through onViewRecycled was already set to a null drawable there.
        if (!TextUtils.isEmpty(thumbUrl)) {
            Glide.with(getContext()).load(thumbUrl).into(mIvThumb);
        }
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem data, int position) {
        super.onViewRecycled(data, position);
        mIvThumb.setImageDrawable(null);
        CommonUtils.clearGlideTarget(getContext(), mIvThumb);
    }
}
