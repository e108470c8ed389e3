/*
 * Shows a date header row in the favorites list by putting a FavDateItem's label into a TextView.
 */
package com.zalriren.app.todayNews.ui.favorite.vh;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.entity.NewsCardItem;
import com.zalriren.app.todayNews.newscard.vh.BaseViewHolder;
import com.zalriren.app.todayNews.ui.favorite.FavDateItem;

public class FavDateViewHolder extends BaseViewHolder {

    private TextView mTvDate;

    public FavDateViewHolder(@NonNull View itemView, int adapterPosition, SmartInfoPage newsDetailsActivity, MultiChannel multiChannel) {
        super(itemView, adapterPosition, newsDetailsActivity, multiChannel);
        mTvDate = itemView.findViewById(R.id.tvDate);
        // Stores Boolean.FALSE under the divider tag id, so this row carries a per-view divider
        // flag that is off.
        itemView.setTag(R.id.smart_info_tag_rv_divider, Boolean.FALSE);
    }

    @Override
    public void onBindViewHolder(NewsCardItem itemNews, int position) {
        super.onBindViewHolder(itemNews, position);
        // The cast requires that only FavDateItem instances are bound to this holder; any other
        // NewsCardItem throws ClassCastException.
        FavDateItem favDateItem = (FavDateItem)itemNews;
        mTvDate.setText(favDateItem.getDateStr());
    }
}
