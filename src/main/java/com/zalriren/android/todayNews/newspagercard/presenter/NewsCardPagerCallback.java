/*
 * Methods a news card pager host implements: two queries (current page, position id), and notices
 * for card views, loaded channels, a finished refresh, and the no-network, refresh or empty view.
 */
package com.zalriren.android.todayNews.newspagercard.presenter;

import com.zalriren.android.todayNews.entity.MultiChannel;
import com.zalriren.android.todayNews.newscard.view.AbsNewsCardView;

import java.util.List;

public interface NewsCardPagerCallback {
    int getCurrentPage();

    String getPositionId();

    void setCardViews(List<AbsNewsCardView> cardViews);

    void onChannelInfoLoadComplete(List<MultiChannel> channels);

    void onChannelPagerRefreshed();

    void showNoNetView();

    void showRefreshView();

    void showEmptyView();
}
