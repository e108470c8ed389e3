/*
 * Binds one entry of a ranked hot-word list. The rank comes from the adapter position and the
 * viewer count from the item's score. The first three places get their own rank colour and a
 * visible label. The thumbnail is loaded with Glide, an exposure is reported on every bind, and
 * recycling clears the image target.
 */
package com.zalriren.app.todayNews.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.system.videoplayer.widget.RoundImageView;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.baiducpu.CpuNativeCardItem;
import com.zalriren.app.todayNews.baiducpu.CpuNativeDataWrapper;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.entity.NewsCardItem;

/**
 * 功    能: 热点关键词列表
 */
public class HotWordHolder extends BaseViewHolder {
    public final TextView tvTitle;
    public final ImageView ivLabel;
    public final TextView tvScore;
    public final TextView tvRank;
    public final RoundImageView ivThumb;

    /**
     * Rank colours for positions 0 to 2; every later position reuses the last entry.
     */
    private static final int[] mRankColor = {
            // 第1名
            R.color.smart_info_red
            // 第2名
            , R.color.smart_info_darkorange
            // 第3名
            , R.color.smart_info_khaki,
    };

    public HotWordHolder(@NonNull View itemView, int itemViewType, @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(itemView, itemViewType, smartInfoPage, multiChannel);

        tvTitle = itemView.findViewById(R.id.tvTitle);
        ivLabel = itemView.findViewById(R.id.ivLabel);
        tvScore = itemView.findViewById(R.id.tvScore);
        tvRank = itemView.findViewById(R.id.tvRank);
        ivThumb = itemView.findViewById(R.id.ivThumb);
        ivThumb.setCornerRadius(4);
    }

    @Override
    public void onBindViewHolder(NewsCardItem baseNews, int position) {
        super.onBindViewHolder(baseNews, position);

        // The item must be a CpuNativeCardItem, which is read here through the
        // CpuNativeDataWrapper type.
        CpuNativeDataWrapper topNews = (CpuNativeCardItem) baseNews;

        // Scales the score by one million and rounds it, so a score of 0.0123 shows "12300人在看".
        tvScore.setText(Math.round(topNews.getScore() * 1000000.0) + "人在看");

        // The rank is one-based, so position 0 shows "1".
        tvRank.setText(String.valueOf(position + 1));

        tvTitle.setText(topNews.getHotWord());

        // Each branch sets both the colour and the label's visibility, because a reused holder
        // would otherwise keep the previous rank's settings.
        if (position == 0) {
            // 热点第1名
            tvRank.setTextColor(itemView.getResources().getColor(mRankColor[0]));
            ivLabel.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            // 热点第2名
            tvRank.setTextColor(itemView.getResources().getColor(mRankColor[1]));
            ivLabel.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            // 热点第3名
            tvRank.setTextColor(itemView.getResources().getColor(mRankColor[2]));
            ivLabel.setVisibility(View.VISIBLE);
        } else {
            // 热点
            tvRank.setTextColor(itemView.getResources().getColor(mRankColor[2]));
            ivLabel.setVisibility(View.GONE);
        }

        // The stored image value has "https:" put in front of it before loading.
        Glide.with(getContext())
                .load("https:" + topNews.getImage())
                .into(ivThumb);

        // Exposure is reported on every bind, so an item bound again is reported again.
        this.notifyItemExposure();
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem baseNews, int position) {
        super.onViewRecycled(baseNews, position);

        CommonUtils.clearGlideTarget(getContext(), ivThumb);
    }
}
