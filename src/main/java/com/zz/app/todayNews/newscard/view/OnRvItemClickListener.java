/*
 * Callback for item clicks in the news list.
 */
package com.zz.app.todayNews.newscard.view;

import android.view.View;

import com.zz.app.todayNews.entity.NewsCardItem;

public interface OnRvItemClickListener {
    void onItemClick(boolean isRecommendChannel, View view, NewsCardItem item, int position, int type);
}
