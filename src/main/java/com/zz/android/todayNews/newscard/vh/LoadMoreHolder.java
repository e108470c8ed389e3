/*
 * Holder for the feed's load-more row. It adds nothing to BaseViewHolder and keeps only the base
 * binding and click behavior.
 */
package com.zz.android.todayNews.newscard.vh;

import android.support.annotation.NonNull;
import android.view.View;

import com.zz.android.todayNews.SmartInfoPage;
import com.zz.android.todayNews.entity.MultiChannel;

public class LoadMoreHolder extends BaseViewHolder {

    public LoadMoreHolder(@NonNull View itemView, int itemViewType, @NonNull SmartInfoPage smartInfoPage,
                          MultiChannel multiChannel) {
        super(itemView, itemViewType, smartInfoPage, multiChannel);
    }
}
