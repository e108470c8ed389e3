/*
 * Forwards every page change event of a ViewPager to a MagicIndicator, which passes it on to its
 * current navigator.
 */
package com.zz.app.todayNews.uikit.magicindicator;

import android.support.v4.view.ViewPager;

/**
 * 将{@link MagicIndicator}与{@link ViewPager}绑定帮助类
 */
public class ViewPagerHelper {

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        // The listener is added, not set, so each bind call adds one more forwarder, and binding
        // twice delivers every event twice.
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
