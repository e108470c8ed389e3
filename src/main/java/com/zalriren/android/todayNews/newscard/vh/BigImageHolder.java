/*
 * Binds a large-image news card. On top of the inherited news binding it loads the first image URL
 * into one ImageView with Glide, and it cancels that load when the row is recycled.
 */
package com.zalriren.android.todayNews.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalriren.android.todayNews.R$id;
import com.zalriren.android.todayNews.SmartInfoPage;
import com.zalriren.android.todayNews.common.util.CommonUtils;
import com.zalriren.android.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.android.todayNews.entity.MultiChannel;
import com.zalriren.android.todayNews.entity.NewsCardItem;

/**
 * 大图ViewHolder
 */

public class BigImageHolder extends AbsNewsViewHolder {
    private ImageView ivThumb;
    public BigImageHolder(@NonNull View itemView, int itemViewType, @NonNull SmartInfoPage smartInfoPage, MultiChannel channel) {
        super(itemView, itemViewType, smartInfoPage, channel);

        ivThumb = (ImageView) itemView.findViewById(R$id.ivThumb);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsCardItem newsCardItem, int position) {
        super.onBindViewHolder(newsCardItem, position);

        // The item must be an InfoStreamNewsBean, or the cast throws.
        final InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) newsCardItem;
        // With an empty URL list nothing is loaded, so the view stays as the last recycle left it.
        if (!CommonUtils.isEmpty(infoStreamNewsBean.getImageUrlList())) {
            Glide.with(getContext()).load(infoStreamNewsBean.getImageUrlList().get(0)).into(ivThumb);
        }
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem newsCardItem, int position) {
        super.onViewRecycled(newsCardItem, position);
        // Clearing the Glide target stops an unfinished request from landing in a view that has
        // since been rebound to another item.
        CommonUtils.clearGlideTarget(getContext(), ivThumb);
    }
}
