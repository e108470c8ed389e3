/*
 * Favorites list adapter that adds no behaviour of its own: the constructor passes the context,
 * RecyclerView, page handler and channel straight to MultiItemAdapter.
 */
package com.zz.android.todayNews.ui.favorite;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.zz.android.todayNews.SmartInfoPage;
import com.zz.android.todayNews.entity.MultiChannel;
import com.zz.android.todayNews.newscard.view.MultiItemAdapter;

public class RvFavoritesAdapter extends MultiItemAdapter {

    public RvFavoritesAdapter(Context context, RecyclerView recyclerView, SmartInfoPage handler, MultiChannel channel) {
        super(context, recyclerView, handler, channel);
    }
}
