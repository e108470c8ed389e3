/*
 * Horizontal, vertically centred row for a hot-topic entry. It inflates its layout into itself and
 * exposes the child views as public final fields for callers to bind data to. Padding is 8 dp at
 * the sides and 10 dp at the top and bottom.
 */
package com.zalriren.android.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.system.commonlib.ViewUtils;
import com.smart.system.videoplayer.widget.RoundImageView;
import com.zalriren.android.todayNews.R$id;
import com.zalriren.android.todayNews.R$layout;

public class TopicHotView extends LinearLayout {
    public final RoundImageView ivThumb;
    public final TextView tvTitle;
    public final ImageView tvRank;
    public final ImageView tvLabel;
    public final TextView tvScore;

    /**
     * Only the attribute constructor exists, so the view is built from XML or with an explicit
     * AttributeSet.
     */
    public TopicHotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // At a density of 3, this gives 24 px of side padding and 30 px top and bottom.
        int px8 = ViewUtils.dp2px(context, 8);
        int px10 = ViewUtils.dp2px(context, 10);
        setPadding(px8, px10, px8, px10);
        inflate(context, R$layout.smart_info_topic_hot_view, this);
        // Lookups must come after inflate, since the children exist only then; the casts expect
        // tvRank and tvLabel to be ImageViews in the layout.
        tvTitle = (TextView) findViewById(R$id.tvTitle);
        tvLabel = (ImageView) findViewById(R$id.tvLabel);
        tvScore = (TextView) findViewById(R$id.tvScore);
        tvRank = (ImageView) findViewById(R$id.tvRank);
        ivThumb = (RoundImageView) findViewById(R$id.ivThumb);
    }
}
