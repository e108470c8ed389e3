/*
 * Shows a text-only news card; it adds no views or binding of its own and passes every constructor
 * argument straight to AbsNewsViewHolder.
 */
package com.zalriren.app.todayNews.newscard.vh;

import android.support.annotation.NonNull;
import android.view.View;

import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.entity.MultiChannel;

/**
 * 功    能: 展示纯文本信息的资讯列表视图
 */
public class PureTextHolder extends AbsNewsViewHolder {


    public PureTextHolder(@NonNull View itemView, int itemViewType, @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(itemView, itemViewType, smartInfoPage, multiChannel);
    }
}
