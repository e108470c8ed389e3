package com.zz.app.todayNews.newscard.presenter;

/**
 * These are the lifecycle and refresh entry points of a card presenter. New callers use
 * onCardCreate and onCardHide, because onCardResume and onCardStop are deprecated in their favour.
 */
public interface InfoStreamPresenter {

    /**
     * 强制停止
     *
     * @deprecated 使用onCardHide
     */
    @Deprecated
    void onCardStop();

    /**
     * 展示
     *
     * @deprecated 使用onCardCreate
     */
    @Deprecated
    void onCardResume();

    /**
     * 隐藏 activity或windows被隐藏，或者灰度控制为不展示信息流时会回调
     *
     */
    void onCardHide();


    /**
     * 展示 activity或windows展示信息时回调. 灰度控制为展示信息流时也会回调
     */
    void onCardCreate();

    /**
     * Presenter 退出
     *
     * @param swtichChangeType 退出类型
     */
    void onCardExit(int swtichChangeType);

    /**
     * 底部加载更多
     */
    void onCardBottomRefresh();

    /**
     * 扩展：有新闻则刷新显示、没有新闻不刷新动作 顶部刷新，(1)点击channel触发，(2)下拉刷新（3）定时刷新
     * （1、会跳到第一项，且刷新； 2、会刷新；3、不一定刷新）
     *
     * @param autoRefresh 能否刷新
     * @param fromType 0默认，1下拉刷新，2切换到当前的TAB触发刷新，3定时刷新，4预加载刷新
     */
    void onCardTopRefresh(boolean autoRefresh, String fromType);

    /**
     * 滚动到列表底部
     *
     * @param pos position
     */
    void onCardScrollEnd(int pos);

    void onReadyToShow(boolean isLarge);

    /**
     * 图片清理，页停止加载
     */
    void releaseCardImage();

    /**
     * @return presenter 持有的列表的实际数据大小
     *
     */
    int getDataCount();

}
