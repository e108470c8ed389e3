/*
 * Connects a ViewPager to a MagicIndicator by registering a page-change listener that passes each
 * of the three callbacks through with unchanged arguments.
 */
package com.zalriren.app.todayNews.uikit.magicindicator;

import android.support.v4.view.ViewPager;

/**
 * ViewPager和IPagerNavigator进行绑定
 */
public class ViewPagerHelper {

    /**
     * @param magicIndicator IPagerNavigator的包装类MagicIndicator
     */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        // This adds to the pager's listeners instead of replacing them. Calling bind twice on the
        // same pair registers two listeners, and the indicator then receives every event twice.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }
        });
    }
}
