/*
 * Works like the three-picture card but with two images. The constructor finds the left and right
 * RoundImageViews and sets their corner radii. Each bind loads image URLs 0 and 1 through Glide
 * after the base bind, and recycling passes both views to CommonUtils.clearGlideTarget.
 */
package com.zalriren.app.todayNews.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.smart.system.videoplayer.widget.RoundImageView;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.entity.NewsCardItem;

public class TwoImageHolder extends AbsNewsViewHolder {
    /**
     * Index 0 is the left view and 1 the right, matching the URL list positions loaded in
     * onBindViewHolder.
     */
    private final RoundImageView[] mIvThumbs;

    public TwoImageHolder(@NonNull View itemView, int viewType, @NonNull SmartInfoPage page, MultiChannel channel) {
        super(itemView, viewType, page, channel);
        mIvThumbs = new RoundImageView[]{
                itemView.findViewById(R.id.imageLeft),
                itemView.findViewById(R.id.imageRight)
        };
        mIvThumbs[0].setCornerRadius(getImageCornerRadius(), 0, getImageCornerRadius(), 0);
        mIvThumbs[1].setCornerRadius(0, getImageCornerRadius(), 0, getImageCornerRadius());
    }

    @Override
    public void onBindViewHolder(@NonNull NewsCardItem item, int position) {
        super.onBindViewHolder(item, position);
        final InfoStreamNewsBean bean = (InfoStreamNewsBean) item;

        for (int i = 0; i < mIvThumbs.length; i++) {
            final RoundImageView imageView = mIvThumbs[i];
            // The looked-up value goes to Glide unchecked; unlike the single-image card there is
            // no empty-URL guard.
            String imgUrl = CommonUtils.getListIndex(bean.getImageUrlList(), i);
            Glide.with(getContext()).load(imgUrl).into(imageView);
        }
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem item, int position) {
        super.onViewRecycled(item, position);
        CommonUtils.clearGlideTarget(getContext(), mIvThumbs);
    }
}
