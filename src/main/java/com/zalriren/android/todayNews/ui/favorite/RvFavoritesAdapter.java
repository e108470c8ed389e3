/*
 * Adds nothing to MultiItemAdapter: the constructor passes its context, RecyclerView, page and
 * channel to the parent, which supplies all the list behavior.
 */
package com.zalriren.android.todayNews.ui.favorite;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.zalriren.android.todayNews.SmartInfoPage;
import com.zalriren.android.todayNews.entity.MultiChannel;
import com.zalriren.android.todayNews.newscard.view.MultiItemAdapter;

public class RvFavoritesAdapter extends MultiItemAdapter {

    public RvFavoritesAdapter(Context context, RecyclerView recyclerView, SmartInfoPage smartInfoPage, MultiChannel ch) {
        super(context, recyclerView, smartInfoPage, ch);
    }
}
