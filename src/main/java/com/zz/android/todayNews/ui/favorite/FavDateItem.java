/*
 * A list entry that only carries a date label and sets its view type to 103, which
 * FavDateViewHolder displays.
 */
package com.zz.android.todayNews.ui.favorite;

import com.zz.android.todayNews.entity.InfoStreamNewsBean;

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
