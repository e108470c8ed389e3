/*
 * A FrameLayout that holds one IPagerNavigator and forwards page-scroll callbacks to it. Pager
 * events arrive through the three onPage methods and are dropped while no navigator is set.
 * setNavigator swaps navigators: it detaches the old one, clears the child views, adds the new one
 * as a full-width child, and then tells it that it is attached.
 */
package com.zalriren.app.todayNews.uikit.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zalriren.app.todayNews.uikit.magicindicator.abs.IPagerNavigator;

/**
 * 可以和ViewPager交互的IPagerNavigator导航抽象实现，职责：
 * 持有IPagerNavigator具体实现类，并将ViewPager的滚动转发给IPagerNavigator
 * <p>
 * has-a IPagerNavigator,
 */
public class MagicIndicator extends FrameLayout {

    private IPagerNavigator mNavigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IPagerNavigator getNavigator() {
        return mNavigator;
    }

    public void onPageScrollStateChanged(int state) {
        if (mNavigator != null) {
            mNavigator.onPageScrollStateChanged(state);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mNavigator != null) {
            mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (mNavigator != null) {
            mNavigator.onPageSelected(position);
        }
    }

    public void setNavigator(IPagerNavigator navigator) {
        // Returns early for the same instance, so a navigator is not detached and re-added to
        // itself.
        if (mNavigator == navigator) {
            return;
        }
        if (mNavigator != null) {
            mNavigator.onDetachFromMagicIndicator();
        }
        mNavigator = navigator;
        // Runs even when the new navigator is null or not a View, which leaves the container
        // empty.
        removeAllViews();
        // Only View navigators are added and receive onAttachToMagicIndicator. A non-View
        // navigator still receives scroll events, but no attach call.
        if (mNavigator instanceof View) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            addView((View) mNavigator, lp);
            // Called after addView, so the navigator is already a child when it is notified.
            mNavigator.onAttachToMagicIndicator();
        }
    }
}
