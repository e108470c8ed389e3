/*
 * Plain-text news card that adds no views or binding of its own; everything it shows comes from
 * the inherited news holder behavior.
 */
package com.zalriren.android.todayNews.newscard.vh;

import android.support.annotation.NonNull;
import android.view.View;

import com.zalriren.android.todayNews.SmartInfoPage;
import com.zalriren.android.todayNews.entity.MultiChannel;

/**
 * 纯文本
 */

public class PureTextHolder extends AbsNewsViewHolder {
    public PureTextHolder(@NonNull View itemView, int itemViewType, @NonNull SmartInfoPage smartInfoPage, MultiChannel channel) {
        super(itemView, itemViewType, smartInfoPage, channel);
    }

}
