package com.zalriren.app.todayNews.newscard.presenter;

/**
 * 管理InfoStreamView
 */
public interface InfoStreamPresenter {

    /**
     * 获取数据条数
     */
    int getDataCount();

    /**
     * 卡片创建了，相当于OnCreate()
     */
    void onCardCreate();

    /**
     * 卡片展现了
     */
    @Deprecated
    void onCardResume();

    /**
     * 卡片隐藏了
     */
    void onCardHide();

    /**
     * 卡片不展示了
     */
    @Deprecated
    void onCardStop();

    /**
     * 卡片退出了，相当于onDestroy()
     */
    void onCardExit(int exitType);

    /**
     * 卡片下拉刷新
     */
    void onCardTopRefresh(boolean isPullTopRefresh, String card_column);

    /**
     * 卡片上拉加载更多
     */
    void onCardBottomRefresh();

    /**
     * 卡片滑动到底部
     */
    void onCardScrollEnd(int positon);

    /**
     * 释放卡片图片
     */
    void releaseCardImage();

    /**
     * 卡片准备展示
     */
    void onReadyToShow(boolean asFirst);

}
