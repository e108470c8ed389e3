/*
 * Image-only news row: loads the first image URL of the bound InfoStreamNewsBean into the
 * thumbnail and clears that Glide load on recycle.
 */
package com.zz.app.todayNews.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zz.app.todayNews.R$id;
import com.zz.app.todayNews.SmartInfoPage;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.InfoStreamNewsBean;
import com.zz.app.todayNews.entity.MultiChannel;
import com.zz.app.todayNews.entity.NewsCardItem;

public class PureImageHolder extends AbsNewsViewHolder {
    private ImageView ivThumb;


    public PureImageHolder(@NonNull View itemView, int itemViewType, @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(itemView, itemViewType, smartInfoPage, multiChannel);
        ivThumb = (ImageView) itemView.findViewById(R$id.ivThumb);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsCardItem baseNews, int position) {
        super.onBindViewHolder(baseNews, position);
        // The item must be an InfoStreamNewsBean; another type fails this cast.
        InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) baseNews;
        // With an empty URL list nothing is loaded, and the view keeps what it showed after the
        // last recycle.
        if (!CommonUtils.isEmpty(infoStreamNewsBean.getImageUrlList())) {
            Glide.with(getContext()).load(infoStreamNewsBean.getImageUrlList().get(0)).into(ivThumb);
        }
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem baseNews, int position) {
        super.onViewRecycled(baseNews, position);
        // Clears the thumbnail's Glide load before the holder is reused for another item.
        CommonUtils.clearGlideTarget(getContext(), ivThumb);
    }
}
