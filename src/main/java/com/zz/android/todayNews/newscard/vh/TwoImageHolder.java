/*
 * Binds a news item with two thumbnails. The constructor finds the left and right RoundImageView,
 * stores them in index order and rounds them with mirrored corner values. onBindViewHolder loads
 * image URL i into slot i with Glide, and onViewRecycled passes both views to
 * CommonUtils.clearGlideTarget. Only the first two entries of the image URL list are read, and any
 * further entries are ignored.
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

public class TwoImageHolder extends AbsNewsViewHolder {
    private final RoundImageView[] mIvThumbs;

    public TwoImageHolder(@NonNull View itemView, int viewType, @NonNull SmartInfoPage smartInfoPage,MultiChannel multiChannel) {
        super(itemView, viewType, smartInfoPage, multiChannel);
        RoundImageView ivThumbLeft = (RoundImageView) itemView.findViewById(R$id.imageLeft);
        RoundImageView ivThumbRight = (RoundImageView) itemView.findViewById(R$id.imageRight);
        mIvThumbs = new RoundImageView[]{ivThumbLeft, ivThumbRight};
        mIvThumbs[0].setCornerRadius(getImageCornerRadius(), 0, getImageCornerRadius(), 0);
        mIvThumbs[1].setCornerRadius(0, getImageCornerRadius(), 0, getImageCornerRadius());
    }

    @Override
    public void onBindViewHolder(@NonNull NewsCardItem item, int position) {
        super.onBindViewHolder(item, position);
        // Items bound here must be InfoStreamNewsBean, or this cast throws ClassCastException.
        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) item;
        for (int i = 0; i < mIvThumbs.length; i++) {
            RoundImageView imageView = mIvThumbs[i];
            // Unlike TxtImgHolder there is no empty-URL check, so whatever getListIndex returns
            // for a missing index goes straight to Glide.
            String url = CommonUtils.getListIndex(newsBean.getImageUrlList(), i);
            Glide.with(getContext()).load(url).into(imageView);
        }
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem item, int position) {
        super.onViewRecycled(item, position);

        CommonUtils.clearGlideTarget(getContext(),mIvThumbs);
    }
}
