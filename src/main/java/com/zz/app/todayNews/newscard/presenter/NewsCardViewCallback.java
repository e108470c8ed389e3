package com.zz.app.todayNews.newscard.presenter;

import com.zz.app.todayNews.newscard.view.RecyclerViewBaseAdapter;

/**
 * 信息流View操作回调
 *
 */

public interface NewsCardViewCallback {

    /**
     * 设置适配器
     */
    void setAdapter(RecyclerViewBaseAdapter adapter);

    /**
     * 滚动到指定位置
     */
    void scrollToPosition(int position);

    /**
     * 显示顶部加载中视图
     */
    void showRefreshView(Object extra);

    /**
     * 切换channel
     *
     * @param tag 0默认，1下拉刷新，2切换到当前的TAB触发刷新，3定时刷新，4、预加载刷新
     */
    public void scrollToTopAndShowRefreshView(Object tag);

    /**
     * 设置顶部提示语
     */
    public void setRefreshComplete(String text);

    /**
     * 设置空窗状态
     */
    public void showEmptyView(boolean showEmptyView);

    /**
     * 是否在前台运行
     *
     * @return 前台 true
     */
    boolean isResume();

    /**
     * 是否在前台运行
     *
     * @return 前台 true
     */
    boolean isForeground();

    /**
     * 获取位置id
     *
     * @return 位置id
     */
    String getPositionId();
}
