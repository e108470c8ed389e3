/*
 * Adapter for the favorites list that passes its arguments unchanged to MultiItemAdapter and
 * overrides nothing, so it behaves exactly as its parent does.
 */
package com.zalriren.app.todayNews.ui.favorite;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.newscard.view.MultiItemAdapter;

public class RvFavoritesAdapter extends MultiItemAdapter {

    public RvFavoritesAdapter(Context context, RecyclerView recyclerView, SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(context, recyclerView, smartInfoPage, multiChannel);
    }
}
