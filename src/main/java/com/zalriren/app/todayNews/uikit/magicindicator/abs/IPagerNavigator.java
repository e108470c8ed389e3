package com.zalriren.app.todayNews.uikit.magicindicator.abs;

/**
 * The navigator a MagicIndicator holds. MagicIndicator forwards the ViewPager's page events to it.
 */
public interface IPagerNavigator {

    /**
     * Called after MagicIndicator has added the navigator as its child.
     */
    void onAttachToMagicIndicator();

    /**
     * Called before MagicIndicator drops the navigator for another one.
     */
    void onDetachFromMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * Rebuilds the tabs from the adapter, for example after the page list changed.
     */
    void notifyDataSetChanged();
}
