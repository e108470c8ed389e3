/*
 * Card view that shows one aggregation's long title on a fixed yellow background with 4dp rounded
 * corners. The close icon is exposed so the owner can attach its own click handling.
 */
package com.zalriren.app.todayNews.aggregation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.system.commonlib.ViewUtils;
import com.zalriren.app.todayNews.R;

public class AggregationView extends CardView {
    private final TextView mTvTitle;
    private final ImageView mIvClose;

    public AggregationView(@NonNull Context context) {
        super(context);
        setCardBackgroundColor(0xFFFFD86E);
        setRadius(ViewUtils.dp2px(context, 4));

        // The layout's children are inflated into this card before the lookups below, which need
        // them to be present.
        inflate(context, R.layout.smart_info_aggregation, this);

        mTvTitle = findViewById(R.id.tvTitle);
        mIvClose = findViewById(R.id.ivClose);
    }

    public void fillView(BdAggregation aggregation) {
        mTvTitle.setText(aggregation.getLongTitle());
    }

    public View getBtnClose() {
        return mIvClose;
    }
}
