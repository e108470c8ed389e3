/*
 * Two-thumbnail version of the same card. The left and right views come from the layout once. Each
 * bind loads image-list indices 0 and 1 into them through Glide after the base binding, and
 * recycling clears both Glide targets.
 */
package com.zz.app.todayNews.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.smart.system.videoplayer.widget.RoundImageView;
import com.zz.app.todayNews.R$id;
import com.zz.app.todayNews.SmartInfoPage;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.InfoStreamNewsBean;
import com.zz.app.todayNews.entity.MultiChannel;
import com.zz.app.todayNews.entity.NewsCardItem;

public class TwoImageHolder extends AbsNewsViewHolder {
    private final RoundImageView[] mIvThumbs;

    public TwoImageHolder(@NonNull View itemView, int viewType, @NonNull SmartInfoPage infoPage, MultiChannel multiChannel) {
        super(itemView, viewType, infoPage, multiChannel);
        mIvThumbs = new RoundImageView[]{
                (RoundImageView) itemView.findViewById(R$id.imageLeft),
                (RoundImageView) itemView.findViewById(R$id.imageRight)
        };
        // The left view takes the radius in the first and third arguments and the right one in the
        // second and fourth, so the pair is rounded as one strip with a square seam between them.
        mIvThumbs[0].setCornerRadius(getImageCornerRadius(),0, getImageCornerRadius(), 0);
        mIvThumbs[1].setCornerRadius(0, getImageCornerRadius(), 0, getImageCornerRadius());
    }

    @Override
    public void onBindViewHolder(@NonNull NewsCardItem newsCardItem, int position) {
        super.onBindViewHolder(newsCardItem, position);
        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) newsCardItem;
        for (int i = 0; i < mIvThumbs.length; i++) {
            RoundImageView ivThumb = mIvThumbs[i];
            // The loop asks only for indices 0 and 1, so no later entry of the image list is ever
            // requested.
            String url = CommonUtils.getListIndex(newsBean.getImageUrlList(), i);
            Glide.with(getContext()).load(url).into(ivThumb);
        }
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem data, int position) {
        super.onViewRecycled(data, position);
        CommonUtils.clearGlideTarget(getContext(), mIvThumbs);
    }
}
