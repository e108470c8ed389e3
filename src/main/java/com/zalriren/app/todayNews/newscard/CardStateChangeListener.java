/*
 * Callback for hosts that want the horizontal distance a card container has moved.
 */
package com.zalriren.app.todayNews.newscard;

public interface CardStateChangeListener {
    void onCardContainerHorizontalMove(float deltaX);
}
