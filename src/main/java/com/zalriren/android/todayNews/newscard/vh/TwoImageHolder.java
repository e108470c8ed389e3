/*
 * Binds a news card with two thumbnails side by side, on top of the shared card content bound by
 * AbsNewsViewHolder. The image views are looked up and given their corner rounding once in the
 * constructor. Each bind loads the item's first two image URLs into them through Glide, and
 * recycling clears those targets.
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

public class TwoImageHolder extends AbsNewsViewHolder {
    /**
     * Left and right image views; position i shows entry i of the item's image URL list.
     */
    private final RoundImageView[] mIvThumbs;

    public TwoImageHolder(@NonNull View itemView, int type, @NonNull SmartInfoPage smartInfoPage, MultiChannel mMultiChannel) {
        super(itemView, type, smartInfoPage, mMultiChannel);

        mIvThumbs = new RoundImageView[]{itemView.findViewById(R.id.imageLeft), itemView.findViewById(R.id.imageRight)};
        // The two views take the radius in mirrored argument positions.
        mIvThumbs[0].setCornerRadius(getImageCornerRadius(), 0, getImageCornerRadius(), 0);
        mIvThumbs[1].setCornerRadius(0, getImageCornerRadius(), 0, getImageCornerRadius());
    }

    @Override
    public void onBindViewHolder(@NonNull NewsCardItem bean, int position) {
        super.onBindViewHolder(bean, position);
        // Only InfoStreamNewsBean items may be bound here; anything else fails this cast with
        // ClassCastException.
        InfoStreamNewsBean data = (InfoStreamNewsBean) bean;

        for(int i=0; i<mIvThumbs.length; i++) {
            RoundImageView ivThumb = mIvThumbs[i];
            // With a URL list of three entries, only entries 0 and 1 are shown.
            String url = CommonUtils.getListIndex(data.getImageUrlList(), i);
            Glide.with(getContext())
                    .load(url)
                    .into(ivThumb);
        }
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem bean, int position) {
        super.onViewRecycled(bean, position);
        // Glide targets are cleared so a load for the previous item cannot land in the view after
        // it has been reused.
        CommonUtils.clearGlideTarget(getContext(), mIvThumbs);
    }
}
