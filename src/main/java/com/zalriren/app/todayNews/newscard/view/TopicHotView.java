/*
 * A horizontal row for one hot-topic entry, showing a rank, title, thumbnail, label and score. It
 * sets its own orientation, gravity and padding, inflates its children into itself and exposes
 * them as public fields for the code that fills them.
 */
package com.zalriren.app.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.system.commonlib.ViewUtils;
import com.smart.system.videoplayer.widget.RoundImageView;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.R;

public class TopicHotView extends LinearLayout {
    public final ImageView tvRank;
    public final TextView tvTitle;
    public final RoundImageView ivThumb;
    public final ImageView tvLabel;
    public final TextView tvScore;

    /**
     * This is the only constructor, so code that builds the view directly must pass null for
     * attrs.
     */
    public TopicHotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Gives 8 dp of padding on the left and right and 10 dp on the top and bottom.
        int h = ViewUtils.dp2px(context, 8);
        int v = ViewUtils.dp2px(context, 10);
        setPadding(h, v, h, v);
        inflate(context, R.layout.smart_info_topic_hot_view, this);
        tvTitle = findViewById(R.id.tvTitle);
        tvLabel = findViewById(R.id.tvLabel);
        tvScore = findViewById(R.id.tvScore);
        tvRank = findViewById(R.id.tvRank);
        ivThumb = findViewById(R.id.ivThumb);
    }
}
