/*
 * Shows a date header row of the favorites list. It looks up the date TextView once at
 * construction, and on each bind it writes the FavDateItem's label into it after the base class
 * has bound the row.
 */
package com.zalriren.android.todayNews.ui.favorite.vh;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.zalriren.android.todayNews.R;
import com.zalriren.android.todayNews.SmartInfoPage;
import com.zalriren.android.todayNews.entity.MultiChannel;
import com.zalriren.android.todayNews.entity.NewsCardItem;
import com.zalriren.android.todayNews.newscard.vh.BaseViewHolder;
import com.zalriren.android.todayNews.ui.favorite.FavDateItem;

public class FavDateViewHolder extends BaseViewHolder {
    private TextView mTvDate;

    public FavDateViewHolder(@NonNull View itemView, int itemRvType, SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(itemView, itemRvType, smartInfoPage, multiChannel);
        mTvDate = itemView.findViewById(R.id.tvDate);
        itemView.setTag(R.id.smart_info_tag_rv_divider, false);
    }

    @Override
    public void onBindViewHolder(NewsCardItem item, int position) {
        super.onBindViewHolder(item, position);
        // The cast assumes only FavDateItem rows reach this holder; any other NewsCardItem throws
        // ClassCastException.
        FavDateItem dateItem = (FavDateItem) item;
        mTvDate.setText(dateItem.getDateStr());
    }
}
