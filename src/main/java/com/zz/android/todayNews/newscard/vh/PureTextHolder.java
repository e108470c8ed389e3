/*
 * Holder for text-only news rows. It adds no views or binding of its own and takes all behavior
 * from AbsNewsViewHolder.
 */
package com.zz.android.todayNews.newscard.vh;

import android.support.annotation.NonNull;
import android.view.View;

import com.zz.android.todayNews.SmartInfoPage;
import com.zz.android.todayNews.entity.MultiChannel;

public class PureTextHolder extends AbsNewsViewHolder {

    public PureTextHolder(@NonNull View itemView, int itemViewType,
                          @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(itemView, itemViewType, smartInfoPage, multiChannel);
    }
}
