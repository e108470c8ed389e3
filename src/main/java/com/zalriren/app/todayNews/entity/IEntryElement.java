package com.zalriren.app.todayNews.entity;

import android.content.Context;
import android.view.View;

/**
 * A content entry shown inside the feed (a NewsEntry row): a view supplied by a content SDK.
 */
public interface IEntryElement {

    /**
     * The SDK object behind the entry; null when it is gone.
     */
    Object getElement();

    View getView();

    /**
     * Height in px the row should give the entry view.
     */
    int getExpectHeight(Context context);

    /**
     * Applies the feed's title size to the entry view placed in itemView.
     */
    void relayoutViews(Context context, View itemView, View entryView, TextSize titleTextSize);

    void reportShow();
}
