/*
 * Renders one entry of a ranked hot-word list: rank number, title, score line, label icon and
 * thumbnail. The adapter position doubles as the rank, so the list order must match the ranking.
 * Each bind reports an exposure, and recycling cancels the thumbnail load.
 */
package com.zalriren.android.todayNews.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.system.videoplayer.widget.RoundImageView;
import com.zalriren.android.todayNews.R$color;
import com.zalriren.android.todayNews.R$id;
import com.zalriren.android.todayNews.SmartInfoPage;
import com.zalriren.android.todayNews.baiducpu.CpuNativeCardItem;
import com.zalriren.android.todayNews.common.util.CommonUtils;
import com.zalriren.android.todayNews.entity.MultiChannel;
import com.zalriren.android.todayNews.entity.NewsCardItem;

/**
 * 百度热点单个热词的ViewHolder
 */
public class HotWordHolder extends BaseViewHolder {
    /**
     * Colors for ranks one to three; index 2 is reused for every later rank.
     */
    private static final int[] mRankColor;
    static { // 排名数字的颜色，第三名之后沿用最后一个
        mRankColor = new int[] { R$color.smart_info_red, R$color.smart_info_darkorange, R$color.smart_info_khaki };
    }

    public final TextView tvTitle;
    public final ImageView ivLabel;
    public final TextView tvScore;
    public final TextView tvRank;
    public final RoundImageView ivThumb;

    public HotWordHolder(@NonNull View itemView, int itemViewType, @NonNull SmartInfoPage smartInfoPage, MultiChannel channel) {
        super(itemView, itemViewType, smartInfoPage, channel);

        tvTitle = (TextView) itemView.findViewById(R$id.tvTitle);
        ivLabel = (ImageView) itemView.findViewById(R$id.ivLabel);
        tvScore = (TextView) itemView.findViewById(R$id.tvScore);
        tvRank = (TextView) itemView.findViewById(R$id.tvRank);
        ivThumb = (RoundImageView) itemView.findViewById(R$id.ivThumb);
        // A fixed corner radius is set once per holder, not on each bind.
        ivThumb.setCornerRadius(4);
    }

    @Override
    public void onBindViewHolder(NewsCardItem newsCardItem, int position) {
        super.onBindViewHolder(newsCardItem, position);

        // The item must be a CpuNativeCardItem, or the cast throws.
        CpuNativeCardItem cpuNativeCardItem = (CpuNativeCardItem)newsCardItem;

        // 右边的热度数目
        String tips = Math.round(cpuNativeCardItem.getScore() * 1E06) + "人在看";
        // The score is multiplied by 1E06 and rounded before the suffix is added. For example, a
        // score of 0.0042 gives 4200.
        tvScore.setText(tips);
        // The displayed rank is one-based; position 0 shows "1".
        tvRank.setText(String.valueOf(position + 1));
        tvTitle.setText(cpuNativeCardItem.getHotWord());
        // Positions 0 to 2 get their own color and show the label. Position 5, for example, shows
        // "6" in the third color with the label hidden.
        if (position == 0) { // 第一个
            tvRank.setTextColor(itemView.getResources().getColor(mRankColor[0]));
            ivLabel.setVisibility(View.VISIBLE);
        } else if (position == 1) { // 第二个
            tvRank.setTextColor(itemView.getResources().getColor(mRankColor[1]));
            ivLabel.setVisibility(View.VISIBLE);
        } else if (position == 2) { // 第三个
            tvRank.setTextColor(itemView.getResources().getColor(mRankColor[2]));
            ivLabel.setVisibility(View.VISIBLE);
        } else {
            tvRank.setTextColor(itemView.getResources().getColor(mRankColor[2]));
            ivLabel.setVisibility(View.GONE);
        }

        // "https:" is put in front of the stored image value, so that value must be the part of
        // the URL after the scheme.
        Glide.with(getContext()).load("https:" + cpuNativeCardItem.getImage()).into(ivThumb);

        // 上报曝光
        notifyItemExposure();
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem newsCardItem, int position) {
        super.onViewRecycled(newsCardItem, position);
        CommonUtils.clearGlideTarget(getContext(), ivThumb);
    }

}
