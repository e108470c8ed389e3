/*
 * Interface through which loaded channel info, card views and view states (refresh, no network,
 * empty) are delivered, and the current position id and page are read.
 */
package com.zz.app.todayNews.newspagercard.presenter;

import com.zz.app.todayNews.entity.MultiChannel;
import com.zz.app.todayNews.newscard.view.AbsNewsCardView;

import java.util.List;

public interface NewsCardPagerCallback {
    void onChannelInfoLoadComplete(List<MultiChannel> channels);
    void onChannelPagerRefreshed();
    void setCardViews(List<AbsNewsCardView> list);
    void showRefreshView();
    void showNoNetView();
    void showEmptyView();
    String getPositionId();
    int getCurrentPage();
}
