package com.zalriren.app.todayNews.uikit.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * The mark drawn under the tab titles of a CommonNavigator. It is laid over the whole title strip.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * Gives the indicator the bounds of every title (titleBounds) and of the text inside it
     * (contentBounds), both in the strip's coordinates, in page order.
     */
    void onTitleBoundsChanged(List<Rect> titleBounds, List<Rect> contentBounds);
}
