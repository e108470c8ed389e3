/*
 * Holder with no views or binding of its own; the base class stores the bound item and reports
 * taps on the row as clicks.
 */
package com.zz.app.todayNews.newscard.vh;

import android.support.annotation.NonNull;
import android.view.View;

import com.zz.app.todayNews.SmartInfoPage;
import com.zz.app.todayNews.entity.MultiChannel;

public class LoadMoreHolder extends BaseViewHolder {

    public LoadMoreHolder(@NonNull View itemView, int itemViewType, @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(itemView, itemViewType, smartInfoPage, multiChannel);

    }

}
