/*
 * Lets channel and card loading code push card views, channel lists, and empty, offline or refresh
 * states to a pager view, and read back its current page and position id.
 */
package com.zz.android.todayNews.newspagercard.presenter;

import com.zz.android.todayNews.entity.MultiChannel;
import com.zz.android.todayNews.newscard.view.AbsNewsCardView;

import java.util.List;

public interface NewsCardPagerCallback {

    void onChannelPagerRefreshed();

    int getCurrentPage();

    void setCardViews(List<AbsNewsCardView> views);

    String getPositionId();

    void showEmptyView();

    void showNoNetView();

    void showRefreshView();

    void onChannelInfoLoadComplete(List<MultiChannel> mChannels);
}
