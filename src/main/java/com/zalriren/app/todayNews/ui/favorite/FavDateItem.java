/*
 * A list entry that carries only a date label, with view type 103 so the favorites list can render
 * it as a header.
 */
package com.zalriren.app.todayNews.ui.favorite;

import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;

/**
 * 收藏界面日期Item
 */
public class FavDateItem extends InfoStreamNewsBean {

    String dateStr;

    public FavDateItem(String dateStr) {
        this.dateStr = dateStr;
        setItemViewType(103);
    }

    public String getDateStr() {
        return dateStr;
    }

}
