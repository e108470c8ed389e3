/*
 * Card view that shows one aggregation's long title with a close button, built from the
 * smart_info_aggregation layout.
 */
package com.zz.app.todayNews.aggregation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.system.commonlib.ViewUtils;
import com.zz.app.todayNews.R;

public class AggregationView extends CardView {
    private final TextView mTvTitle;
    private final ImageView mIvClose;
    public AggregationView(@NonNull Context context) {
        super(context);

        setCardBackgroundColor(0xffffd86e);
        setRadius(ViewUtils.dp2px(context, 4));
        // The layout is inflated straight into this card, so tvTitle and ivClose are looked up on
        // this view.
        FrameLayout.inflate(context, R.layout.smart_info_aggregation, this);
        mTvTitle = findViewById(R.id.tvTitle);
        mIvClose = findViewById(R.id.ivClose);
    }


    /**
     * Only the long title is shown; the item's other fields are not used here.
     */
    public void fillView(BdAggregation ret) {
        mTvTitle.setText(ret.getLongTitle());

    }

    /**
     * Exposes the close icon so the owner can attach its own click listener.
     */
    public View getBtnClose() {
        return mIvClose;
    }
}
