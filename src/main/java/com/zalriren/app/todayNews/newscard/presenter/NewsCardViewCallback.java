package com.zalriren.app.todayNews.newscard.presenter;

import com.zalriren.app.todayNews.newscard.view.RecyclerViewBaseAdapter;

/**
 * InfoStreamView 暴露给 InfoStreamPresenter 的接口，不泄露View，保证Presenter层的独立性
 */
public interface NewsCardViewCallback {

    /**
     * 获取卡片位置id
     */
    String getPositionId();

    /**
     * Foreground state is asked separately from isResume; implementations answer each on its own.
     */
    boolean isForeground();

    /**
     * 是否可见
     */
    boolean isResume();

    /**
     * 滚动到指定位置
     *
     * @param position 滚动到指定位置
     */
    void scrollToPosition(int position);

    /**
     * 滚动到顶部并显示刷新提示文案
     *
     * @param message 刷新的提示文案
     */
    void scrollToTopAndShowRefreshView(Object message);

    /**
     * 设置新闻列表 adapter
     *
     * @param adapter 新闻列表 adapter
     */
    void setAdapter(RecyclerViewBaseAdapter adapter);

    /**
     * 刷新完成
     */
    void setRefreshComplete(String hitWords);

    /**
     * 显示或隐藏空视图
     *
     * @param show 是否显示
     */
    void showEmptyView(boolean show);

    /**
     * 显示刷新提示
     *
     * @param message 刷新的提示文案
     */
    void showRefreshView(Object message);
}
