package com.zalriren.app.todayNews.viewpagerindicator;

/**
 * A pager adapter that can give each page a tab icon. 0 means the page has no icon.
 */
public interface IconPagerAdapter {

    int getIconResId(int index);

    int getCount();
}
