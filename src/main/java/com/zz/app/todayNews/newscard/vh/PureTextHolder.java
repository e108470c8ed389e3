/*
 * Text-only news row that adds no views or logic; all binding and event handling come from
 * AbsNewsViewHolder and BaseViewHolder.
 */
package com.zz.app.todayNews.newscard.vh;

import android.support.annotation.NonNull;
import android.view.View;

import com.zz.app.todayNews.SmartInfoPage;
import com.zz.app.todayNews.entity.MultiChannel;

/**
 * @des 纯文本
 */
public class PureTextHolder extends AbsNewsViewHolder {

    public PureTextHolder(@NonNull View itemView, int itemViewType, @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(itemView, itemViewType, smartInfoPage, multiChannel);
    }

}
