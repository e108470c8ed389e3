/*
 * Adapter for the favorites RecyclerView that declares no members of its own and passes all
 * constructor arguments unchanged to MultiItemAdapter.
 */
package com.zz.app.todayNews.ui.favorite;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.zz.app.todayNews.SmartInfoPage;
import com.zz.app.todayNews.entity.MultiChannel;
import com.zz.app.todayNews.newscard.view.MultiItemAdapter;

public class RvFavoritesAdapter extends MultiItemAdapter {

    public RvFavoritesAdapter(Context context, RecyclerView rv, SmartInfoPage page, MultiChannel channel) {
        super(context, rv, page, channel);
    }

}
