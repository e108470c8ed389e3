/*
 * Hot-search row built from the bound CpuNativeCardItem. It shows the rank (position + 1), the hot
 * word, a viewer-count label and a thumbnail. The top three ranks get their own colours and are
 * the only ones to show the label icon. Exposure is reported on every bind, and the thumbnail's
 * Glide load is cleared on recycle.
 */
package com.zz.app.todayNews.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.system.videoplayer.widget.RoundImageView;
import com.zz.app.todayNews.R$color;
import com.zz.app.todayNews.R$id;
import com.zz.app.todayNews.SmartInfoPage;
import com.zz.app.todayNews.baiducpu.CpuNativeCardItem;
import com.zz.app.todayNews.baiducpu.CpuNativeDataWrapper;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.MultiChannel;
import com.zz.app.todayNews.entity.NewsCardItem;

/**
 * @des 热搜
 */
public class HotWordHolder extends BaseViewHolder {
    /**
     * Rank colours for positions 0, 1 and 2; index 2 is also used for every later position.
     */
    private static final int[] mRankColor = {R$color.smart_info_red, R$color.smart_info_darkorange, R$color.smart_info_khaki};
    public final TextView tvTitle, tvScore, tvRank;
    public final ImageView ivLabel;
    public final RoundImageView ivThumb;

    public HotWordHolder(@NonNull View itemView, int itemViewType, @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(itemView, itemViewType, smartInfoPage, multiChannel);
        tvTitle = (TextView) itemView.findViewById(R$id.tvTitle);
        ivLabel = (ImageView) itemView.findViewById(R$id.ivLabel);
        tvScore = (TextView) itemView.findViewById(R$id.tvScore);
        tvRank = (TextView) itemView.findViewById(R$id.tvRank);
        ivThumb = (RoundImageView) itemView.findViewById(R$id.ivThumb);
        ivThumb.setCornerRadius(4);
    }

    @Override
    public void onBindViewHolder(NewsCardItem baseNews, int position) {
        super.onBindViewHolder(baseNews, position);
        // The item must be a CpuNativeCardItem; it is read through its CpuNativeDataWrapper type.
        CpuNativeDataWrapper cpuNativeDataWrapper = (CpuNativeCardItem) baseNews;
        // Score is scaled by 1,000,000 and rounded, e.g. 0.0123 becomes 12300, followed by the
        // viewer-count suffix.
        tvScore.setText(Math.round(cpuNativeDataWrapper.getScore() * 1000000.0) + "人在看");
        tvRank.setText(String.valueOf(position + 1));
        tvTitle.setText(cpuNativeDataWrapper.getHotWord());
        // Each branch sets both colour and label visibility, since a reused holder keeps the
        // values of its previous row.
        if (position == 0) {
            tvRank.setTextColor(itemView.getResources().getColor(mRankColor[0]));
            ivLabel.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            tvRank.setTextColor(itemView.getResources().getColor(mRankColor[1]));
            ivLabel.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            tvRank.setTextColor(itemView.getResources().getColor(mRankColor[2]));
            ivLabel.setVisibility(View.VISIBLE);
        } else {
            tvRank.setTextColor(itemView.getResources().getColor(mRankColor[2]));
            ivLabel.setVisibility(View.GONE);
        }
        // The image value gets "https:" in front, so a scheme-relative value starting with "//"
        // becomes a full https address.
        Glide.with(getContext()).load("https:" + cpuNativeDataWrapper.getImage()).into(ivThumb);

        notifyItemExposure();
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem baseNews, int position) {
        super.onViewRecycled(baseNews, position);
        CommonUtils.clearGlideTarget(getContext(), ivThumb);
    }
}
