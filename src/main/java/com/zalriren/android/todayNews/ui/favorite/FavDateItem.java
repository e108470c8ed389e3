/*
 * A header row for the favorites list that carries one day's label, shown above the saved items
 * from that day.
 */
package com.zalriren.android.todayNews.ui.favorite;

import com.zalriren.android.todayNews.entity.InfoStreamNewsBean;

public class FavDateItem extends InfoStreamNewsBean {
    String dateStr;
    public FavDateItem(String dateStr) {
        this.dateStr = dateStr;
        // view type of the date header row
        setItemViewType(103);
    }

    public String getDateStr() {
        return dateStr;
    }
}
