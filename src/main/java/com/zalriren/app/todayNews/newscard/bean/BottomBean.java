package com.zalriren.app.todayNews.newscard.bean;

import com.zalriren.app.todayNews.entity.NewsCardItem;

/**
 * The footer item at the end of a card list. Its data type is the footer type, so the adapter
 * shows it with the footer holder. The state is the footer code: 0 normal, 1 no network, 2 load
 * failure, -1 for hot-word channels.
 */
public class BottomBean extends NewsCardItem {

    private final int mState;

    public BottomBean(int state) {
        mState = state;
        dataType = ITEM_TYPE_FOOTER;
    }

    public int getState() {
        return mState;
    }

    @Override
    public String toString() {
        return "BottomBean{state=" + mState + '}';
    }
}
