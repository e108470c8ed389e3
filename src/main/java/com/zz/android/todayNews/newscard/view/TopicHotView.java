/*
 * A row view for a hot topic entry. It is a horizontal, vertically centred layout that inflates
 * its children into itself and exposes them as public final fields for a caller to fill in.
 */
package com.zz.android.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.system.commonlib.ViewUtils;
import com.smart.system.videoplayer.widget.RoundImageView;
import com.zz.android.todayNews.R$id;
import com.zz.android.todayNews.R$layout;

public class TopicHotView extends LinearLayout {
    public final TextView tvTitle;
    public final ImageView tvLabel;
    public final TextView tvScore;
    public final ImageView tvRank;
    public final RoundImageView ivThumb;

    public TopicHotView(Context ctx, @Nullable AttributeSet attrs) {
        super(ctx, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Padding is 8 dp left and right and 10 dp top and bottom, converted to pixels for the
        // screen density.
        int padding = ViewUtils.dp2px(ctx,8);
        int paddingV = ViewUtils.dp2px(ctx,10);
        setPadding(padding,paddingV,padding,paddingV);
        // The layout must contain all five ids below with matching view types, or a cast throws or
        // a field ends up null. tvLabel and tvRank are ImageViews, not TextViews.
        inflate(ctx,R$layout.smart_info_topic_hot_view, this);
        tvTitle = (TextView) findViewById(R$id.tvTitle);
        tvLabel = (ImageView) findViewById(R$id.tvLabel);
        tvScore = (TextView) findViewById(R$id.tvScore);
        tvRank = (ImageView) findViewById(R$id.tvRank);
        ivThumb = (RoundImageView) findViewById(R$id.ivThumb);

    }
}
