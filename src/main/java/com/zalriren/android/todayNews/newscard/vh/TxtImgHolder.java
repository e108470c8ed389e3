/*
 * Binds a news card with text on one side and a single thumbnail on the other. The constructor
 * finds the thumbnail and rounds all its corners. Binding loads only the first image URL, and
 * recycling blanks the view and clears its Glide target.
 */
package com.zalriren.android.todayNews.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.smart.system.videoplayer.widget.RoundImageView;
import com.zalriren.android.todayNews.R;
import com.zalriren.android.todayNews.SmartInfoPage;
import com.zalriren.android.todayNews.common.util.CommonUtils;
import com.zalriren.android.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.android.todayNews.entity.MultiChannel;
import com.zalriren.android.todayNews.entity.NewsCardItem;

/**
 * 左文右图样式
 */
public class TxtImgHolder extends AbsNewsViewHolder{
    /**
     * Single rounded thumbnail, filled from entry 0 of the item's image URL list.
     */
    private final RoundImageView mIvThumb;

    public TxtImgHolder(@NonNull View itemView, int type, @NonNull SmartInfoPage smartInfoPage, MultiChannel mMultiChannel) {
        super(itemView, type, smartInfoPage, mMultiChannel);

        mIvThumb = itemView.findViewById(R.id.ivThumb);
        mIvThumb.setCornerRadius(getImageCornerRadius());
    }

    @Override
    public void onBindViewHolder(@NonNull NewsCardItem bean, int position) {
        super.onBindViewHolder(bean, position);
        InfoStreamNewsBean data = (InfoStreamNewsBean) bean;
        String url = CommonUtils.getListIndex(data.getImageUrlList(), 0);
        // An empty or null URL starts no load, so the view keeps whatever it held; the blanking in
        // onViewRecycled is what keeps an old picture from appearing on the reused card.
        if(!TextUtils.isEmpty(url)) {
            Glide.with(getContext())
                    .load(url)
                    .into(mIvThumb);
        }
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem bean, int position) {
        super.onViewRecycled(bean, position);
        // The drawable is dropped before the Glide target is cleared, so a recycled card that
        // later binds an item without a URL shows no image at all.
        mIvThumb.setImageDrawable(null);
        CommonUtils.clearGlideTarget(getContext(), mIvThumb);
    }
}
