/*
 * Holds the load-more row with only BaseViewHolder behaviour: it has no binding of its own, and a
 * tap on it reaches the listener as a non-ad item click.
 */
package com.zalriren.app.todayNews.newscard.vh;

import android.support.annotation.NonNull;
import android.view.View;

import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.entity.MultiChannel;

/**
 * 功    能: 加载更多
 *
 */
public class LoadMoreHolder extends BaseViewHolder {
    public LoadMoreHolder(@NonNull View itemView, int itemViewType, @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(itemView, itemViewType, smartInfoPage, multiChannel);
    }
}
