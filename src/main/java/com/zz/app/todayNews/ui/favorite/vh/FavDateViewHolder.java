/*
 * Binds a FavDateItem by showing its date label in the row's tvDate text view, after the base
 * class has bound the item.
 */
package com.zz.app.todayNews.ui.favorite.vh;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.zz.app.todayNews.R;
import com.zz.app.todayNews.SmartInfoPage;
import com.zz.app.todayNews.entity.MultiChannel;
import com.zz.app.todayNews.entity.NewsCardItem;
import com.zz.app.todayNews.newscard.vh.BaseViewHolder;
import com.zz.app.todayNews.ui.favorite.FavDateItem;

/**
 * 收藏页面日期分割线条目 ViewHolder
 */
public class FavDateViewHolder extends BaseViewHolder{

    private TextView mTvDate;
    public FavDateViewHolder(@NonNull View itemView, int viewType, SmartInfoPage smartInfoPage, MultiChannel channel) {
        super(itemView, viewType, smartInfoPage,channel);
        // The inflated layout must contain tvDate; otherwise mTvDate is null and binding fails.
        mTvDate = itemView.findViewById(R.id.tvDate);
        itemView.setTag(R.id.smart_info_tag_rv_divider, false);//关闭道RecyclerView.addItemDecoration()绘制Divider


    }

    @Override
    public void onBindViewHolder(NewsCardItem bean, int position) {
        super.onBindViewHolder(bean, position);
        // The cast requires the bound bean to be a FavDateItem, and any other bean throws
        // ClassCastException here.
        FavDateItem item = (FavDateItem) bean;
        mTvDate.setText(item.getDateStr());
    }


}
