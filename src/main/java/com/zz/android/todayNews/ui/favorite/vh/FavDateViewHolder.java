/*
 * Shows a day-header row. The constructor finds the date TextView and tags the row with false
 * under the divider key. Each bind casts the item to FavDateItem and shows its label.
 */
package com.zz.android.todayNews.ui.favorite.vh;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.zz.android.todayNews.R;
import com.zz.android.todayNews.SmartInfoPage;
import com.zz.android.todayNews.entity.MultiChannel;
import com.zz.android.todayNews.entity.NewsCardItem;
import com.zz.android.todayNews.newscard.vh.BaseViewHolder;
import com.zz.android.todayNews.ui.favorite.FavDateItem;

public class FavDateViewHolder extends BaseViewHolder {

    private TextView mTvDate;

    public FavDateViewHolder(@NonNull View itemView, int viewType, SmartInfoPage handler, MultiChannel channel) {
        super(itemView, viewType, handler, channel);
        mTvDate = itemView.findViewById(R.id.tvDate);

        itemView.setTag(R.id.smart_info_tag_rv_divider, false);
    }

    @Override
    public void onBindViewHolder(NewsCardItem item, int position) {
        super.onBindViewHolder(item, position);

        // The cast throws ClassCastException for any item that is not a FavDateItem, so only that
        // item's view type may map to this holder.
        FavDateItem favDateItem = (FavDateItem) item;
        mTvDate.setText(favDateItem.getDateStr());
    }
}
