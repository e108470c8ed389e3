package com.zalriren.android.todayNews.newscard;

/**
 * Callback that reports the horizontal swipe distance of a card container while it moves.
 */
public interface CardStateChangeListener {

    /**
     * 左右滑动过程中实时回调滑动距离
     * @param displacement 滑动距离
     */
    void onCardContainerHorizontalMove(float displacement);

}
