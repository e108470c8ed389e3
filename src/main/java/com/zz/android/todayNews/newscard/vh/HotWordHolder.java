/*
 * Binds one row of a ranked hot-word list from a CpuNativeCardItem: a rank number taken from the
 * adapter position, the title, a viewer figure scaled from the score, and a rounded thumbnail
 * loaded with Glide. The first three rows get their own rank colors and a visible label, and
 * exposure is reported on every bind.
 */
package com.zz.android.todayNews.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.system.videoplayer.widget.RoundImageView;
import com.zz.android.todayNews.R;
import com.zz.android.todayNews.SmartInfoPage;
import com.zz.android.todayNews.baiducpu.CpuNativeCardItem;
import com.zz.android.todayNews.baiducpu.CpuNativeDataWrapper;
import com.zz.android.todayNews.common.util.CommonUtils;
import com.zz.android.todayNews.entity.MultiChannel;
import com.zz.android.todayNews.entity.NewsCardItem;

public class HotWordHolder extends BaseViewHolder {

    public final TextView tvTitle;
    public final ImageView ivLabel;
    public final TextView tvScore;
    public final TextView tvRank;
    public final RoundImageView ivThumb;

    /**
     * Rank colors for positions 0, 1 and 2. Every later row reuses the last entry.
     */
    private static final int[] mRankColor = new int[]{R.color.smart_info_red, R.color.smart_info_darkorange,
            R.color.smart_info_khaki};

    public HotWordHolder(@NonNull View itemView, int itemViewType,
                         @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(itemView, itemViewType, smartInfoPage, multiChannel);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        ivLabel = itemView.findViewById(R.id.ivLabel);
        tvScore = itemView.findViewById(R.id.tvScore);
        tvRank = itemView.findViewById(R.id.tvRank);
        ivThumb = itemView.findViewById(R.id.ivThumb);
        ivThumb.setCornerRadius(4);
    }

    @Override
    public void onBindViewHolder(NewsCardItem newsCardItem, int position) {
        super.onBindViewHolder(newsCardItem, position);
        // The item must be a CpuNativeCardItem, or the cast throws.
        CpuNativeDataWrapper cardItem = (CpuNativeCardItem) newsCardItem;
        // The score is scaled by one million and rounded, then a fixed suffix is appended. For
        // example, a score of 0.0123 shows as 12300.
        tvScore.setText(Math.round(cardItem.getScore() * 1E06) + "人在看");
        // The position is 0-based but the rank is shown 1-based, so position 0 shows "1".
        tvRank.setText(String.valueOf(position + 1));
        tvTitle.setText(cardItem.getHotWord());
        // Each branch sets both the color and the label visibility, so a reused row never keeps
        // the previous row's top-three styling.
        if (position == 0) {
            tvRank.setTextColor(itemView.getResources().getColor((mRankColor[0])));
            ivLabel.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            tvRank.setTextColor(itemView.getResources().getColor((mRankColor[1])));
            ivLabel.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            tvRank.setTextColor(itemView.getResources().getColor((mRankColor[2])));
            ivLabel.setVisibility(View.VISIBLE);
        } else {
            // From the fourth row on, the label is hidden and the rank keeps the third row's
            // color.
            tvRank.setTextColor(itemView.getResources().getColor((mRankColor[2])));
            ivLabel.setVisibility(View.GONE);
        }
        // The stored image address gets "https:" prefixed, which yields a full URL only if
        // getImage returns an address starting with "//".
        Glide.with(getContext()).load("https:" + cardItem.getImage()).into(ivThumb);
        // Exposure is reported on each bind, so a row scrolled back into view reports again.
        notifyItemExposure();
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem baseNews, int position) {
        super.onViewRecycled(baseNews, position);
        // Releases the thumbnail's Glide target once the row is recycled.
        CommonUtils.clearGlideTarget(getContext(), ivThumb);
    }
}
