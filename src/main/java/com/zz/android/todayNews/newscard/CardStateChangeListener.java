/*
 * Callback through which a card container reports horizontal movement as a float scroll offset.
 */
package com.zz.android.todayNews.newscard;

public interface CardStateChangeListener {
    void onCardContainerHorizontalMove(float scrollOffset);
}
