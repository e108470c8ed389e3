/*
 * Binds a news item with three thumbnails into a list row. The constructor finds the left, middle
 * and right RoundImageView once and fixes their corner radii. onBindViewHolder fills slot i from
 * the item's image URL list through Glide, and onViewRecycled hands the same three views to
 * CommonUtils.clearGlideTarget. The array order is what maps URL index 0, 1, 2 to left, middle,
 * right.
 */
package com.zz.android.todayNews.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.smart.system.videoplayer.widget.RoundImageView;
import com.zz.android.todayNews.R$id;
import com.zz.android.todayNews.SmartInfoPage;
import com.zz.android.todayNews.common.util.CommonUtils;
import com.zz.android.todayNews.entity.InfoStreamNewsBean;
import com.zz.android.todayNews.entity.MultiChannel;
import com.zz.android.todayNews.entity.NewsCardItem;

public class ThreeImageHolder extends AbsNewsViewHolder {
    private final RoundImageView[] mIvThumbs;

    static String TAG = ThreeImageHolder.class.getSimpleName();

    public ThreeImageHolder(@NonNull View itemView, int viewType, @NonNull SmartInfoPage smartInfoPage,MultiChannel multiChannel) {
        super(itemView, viewType, smartInfoPage, multiChannel);
        RoundImageView ivThumbLeft = (RoundImageView) itemView.findViewById(R$id.imageLeft);
        RoundImageView ivThumbMid = (RoundImageView) itemView.findViewById(R$id.imageMid);
        RoundImageView ivThumbRight = (RoundImageView) itemView.findViewById(R$id.imageRight);
        mIvThumbs = new RoundImageView[]{ivThumbLeft, ivThumbMid, ivThumbRight};
        // The outer images take getImageCornerRadius() in mirrored pairs of the four-value setter,
        // while the middle one gets 0, so only the outer images are rounded.
        mIvThumbs[0].setCornerRadius(getImageCornerRadius(), 0, getImageCornerRadius(), 0);
        mIvThumbs[1].setCornerRadius(0);
        mIvThumbs[2].setCornerRadius(0, getImageCornerRadius(), 0, getImageCornerRadius());
    }

    @Override
    public void onBindViewHolder(@NonNull NewsCardItem item, int position) {
        super.onBindViewHolder(item, position);
        // Items bound here must be InfoStreamNewsBean; any other NewsCardItem fails this cast with
        // ClassCastException.
        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) item;
        for (int i = 0; i < mIvThumbs.length; i++) {
            RoundImageView imageView = mIvThumbs[i];
            // A load is started for every slot, so slot i always gets a request for whatever
            // getListIndex returns at index i.
            String url = CommonUtils.getListIndex(newsBean.getImageUrlList(), i);
            Glide.with(getContext()).load(url).into(imageView);
        }
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem item, int position) {
        super.onViewRecycled(item, position);

        CommonUtils.clearGlideTarget(getContext(), mIvThumbs);
    }
}
