/*
 * A horizontal row for one hot-topic entry. It centers children vertically, pads 8 dp left and
 * right and 10 dp top and bottom, then inflates its layout into itself. The child views are
 * exposed as public final fields for a binder to fill. tvLabel and tvRank are image views, while
 * tvTitle and tvScore hold text.
 */
package com.zz.app.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.system.commonlib.ViewUtils;
import com.smart.system.videoplayer.widget.RoundImageView;
import com.zz.app.todayNews.R;

public class TopicHotView extends LinearLayout {

    public final TextView tvTitle;
    public final ImageView tvLabel;
    public final TextView tvScore;
    public final ImageView tvRank;
    public final RoundImageView ivThumb;

    public TopicHotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Orientation, gravity and padding are set on this view before inflating, so the layout's
        // children sit inside them.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int paddingHorizontal = ViewUtils.dp2px(context,8);
        int paddingvertical = ViewUtils.dp2px(context,10);
        setPadding(paddingHorizontal,paddingvertical,paddingHorizontal,paddingvertical);

        inflate(context, R.layout.smart_info_topic_hot_view, this);
        // Each cast must match the view type in the layout, or construction throws a
        // ClassCastException.
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvLabel = (ImageView) findViewById(R.id.tvLabel);
        tvScore = (TextView) findViewById(R.id.tvScore);
        tvRank = (ImageView) findViewById(R.id.tvRank);
        ivThumb = (RoundImageView) findViewById(R.id.ivThumb);
    }
}
