/*
 * Declares the calls a news card makes to its presenter across creation, top and bottom refresh,
 * image release, visibility changes and exit. The two lifecycle hooks marked deprecated are still
 * part of the contract, so every implementation must provide them.
 */
package com.zalriren.android.todayNews.newscard.presenter;

public interface InfoStreamPresenter {

    /**
     * 卡片创建处理
     */
    void onCardCreate();

    /**
     * 卡片数据重载，顶部刷新处理
     */
    void onCardTopRefresh(boolean isSmartRefresh, String position);

    /**
     * 卡片数据重载，底部刷新处理
     */
    void onCardBottomRefresh();

    /**
     * 卡片释放图片显示
     */
    void releaseCardImage();

    /**
     * 卡片页面处于显示状态
     */
    @Deprecated
    void onCardResume();

    /**
     * 卡片页面处于停止状态
     */
    @Deprecated
    void onCardStop();

    /**
     * 卡片隐藏
     */
    void onCardHide();


    void onReadyToShow(boolean readyToShow);

    /**
     * 卡片离开后处理
     */
    void onCardExit(int exitReason);

    /**
     * 卡片滚动到底部操作汇报
     */
    void onCardScrollEnd(int exitReason);


    int getDataCount();

}
