/*
 * Callback for a click on a news card list item, passing the item, command, position and whether
 * the activity exists.
 */
package com.zalriren.app.todayNews.newscard.view;

import android.view.View;

import com.zalriren.app.todayNews.entity.NewsCardItem;

public interface OnRvItemClickListener {

  void onItemClick(boolean isActivityExist, View v, NewsCardItem newsCardItem, int cmd, int position);


}
