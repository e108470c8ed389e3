/*
 * Callbacks a presenter uses to drive the multi-channel news pager view: handing over the card
 * views and the loaded channel list, reporting when a refresh is done, switching between
 * no-network, empty and refresh screens, and asking for the current page index and position id.
 */
package com.zalriren.app.todayNews.newspagercard.presenter;

import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.newscard.view.AbsNewsCardView;

import java.util.List;

public interface NewsCardPagerCallback {
    /**
     * 设置卡片列表，UI展示
     */
    void setCardViews(List<AbsNewsCardView> multiChannelAdapter);

    /**
     * 多频道页面刷新完成
     */
    void onChannelPagerRefreshed();
    /**
     * 获取当前ViewPager正在展示的界面的index
     */
    int getCurrentPage();

    /**
     * 获取positionId
     */
    String getPositionId();


    /**
     * 展示无网络界面
     */
    void showNoNetView();

    /**
     * 展示数据为空界面
     */
    void showEmptyView();

    /**
     * 展示刷新界面
     */
    void showRefreshView();

    /**
     * 获取频道信息回调
     * @param channels 频道信息
     */
    void onChannelInfoLoadComplete(List<MultiChannel> channels);
}
