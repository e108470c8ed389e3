/*
 * Single callback that receives the card container's horizontal offset as a float.
 */
package com.zz.app.todayNews.newscard;

/**
 * 根据CardContainer滑动偏移修改APP的样式
 */
public interface CardStateChangeListener {
    void onCardContainerHorizontalMove(float offsetPercentX);
}
