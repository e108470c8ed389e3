/*
 * Footer row for loading more items. It adds no binding, and because the base click listener
 * stays, tapping it reports a non-ad item click.
 */
package com.zalriren.android.todayNews.newscard.vh;

import android.support.annotation.NonNull;
import android.view.View;

import com.zalriren.android.todayNews.SmartInfoPage;
import com.zalriren.android.todayNews.entity.MultiChannel;

/**
 * 加载更多布局
 */

public class LoadMoreHolder extends BaseViewHolder {
    public LoadMoreHolder(@NonNull View itemView, int itemViewType, @NonNull SmartInfoPage smartInfoPage, MultiChannel channel) {
        super(itemView, itemViewType, smartInfoPage, channel);

    }

}
