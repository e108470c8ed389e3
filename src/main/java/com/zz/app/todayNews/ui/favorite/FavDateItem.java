/*
 * A favorites list entry that holds only a date label and marks itself with view type 103 in its
 * constructor.
 */
package com.zz.app.todayNews.ui.favorite;

import com.zz.app.todayNews.entity.InfoStreamNewsBean;

/**
 * 收藏页面日期分割线条目
 */
public class FavDateItem extends InfoStreamNewsBean {
    String dateStr;//日期：今天、昨天、或按本地格式显示的日期

    public FavDateItem(String dateStr) {
        this.dateStr = dateStr;
        setItemViewType(103);
    }

    public String getDateStr() {
        return dateStr;
    }
}
