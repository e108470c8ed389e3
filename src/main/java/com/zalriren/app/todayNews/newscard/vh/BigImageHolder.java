/*
 * Binds a news card with one large image: Glide loads the first URL of the item's image list into
 * ivThumb, and that target is cleared when the holder is recycled.
 */
package com.zalriren.app.todayNews.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.entity.NewsCardItem;

/**
 * 功    能: 展示一张大图的资讯列表视图
 */
public class BigImageHolder extends AbsNewsViewHolder {
    private ImageView ivThumb;


    public BigImageHolder(@NonNull View itemView, int itemViewType, @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(itemView, itemViewType, smartInfoPage, multiChannel);
        ivThumb = itemView.findViewById(R.id.ivThumb);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsCardItem baseNews, int position) {
        super.onBindViewHolder(baseNews, position);

        // The bound item must be an InfoStreamNewsBean; any other type throws ClassCastException
        // here.
        InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) baseNews;

        // With an empty image list, no load is started for this bind.
        if (!CommonUtils.isEmpty(infoStreamNewsBean.getImageUrlList())) {
            String url = infoStreamNewsBean.getImageUrlList().get(0);
            Glide.with(getContext())
                    .load(url)
                    .into(ivThumb);
        }
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem baseNews, int position) {
        super.onViewRecycled(baseNews, position);

        // Hands ivThumb to clearGlideTarget on recycle, pairing with the Glide load in
        // onBindViewHolder.
        CommonUtils.clearGlideTarget(getContext(), ivThumb);
    }
}
