/*
 * Builds and drives a horizontal tab strip for a pager. Titles and an indicator come from a
 * CommonNavigatorAdapter; the titles sit in a LinearLayout over an indicator layer, and both sit
 * in a HorizontalScrollView. rebuild creates the whole view tree, but only on attach, on
 * notifyDataSetChanged, or on setAdapter after a first build. Each layout pass measures title and
 * text bounds and hands copies to the indicator, which needs them to place its mark. Pager
 * callbacks then feed scroll fractions to the titles and the indicator, while mCurrentIndex and
 * mScrollState decide when colours snap and when the strip scrolls to centre the selected title.
 */
package com.zalriren.app.todayNews.uikit.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalriren.app.todayNews.uikit.magicindicator.ScrollState;
import com.zalriren.app.todayNews.uikit.magicindicator.abs.IPagerNavigator;
import com.zalriren.app.todayNews.uikit.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zalriren.app.todayNews.uikit.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zalriren.app.todayNews.uikit.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal tab strip: one title per page from the adapter, with the adapter's indicator drawn
 * under the titles. In adjust mode the titles share the width evenly and do not scroll.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    /**
     * Added to the strip before the title container, so the indicator is drawn beneath the titles.
     */
    private FrameLayout mIndicatorContainer;
    private CommonNavigatorAdapter mAdapter;
    private IPagerIndicator mIndicator;
    private boolean mAdjustMode;
    private int mCurrentIndex;
    /**
     * Set only by onPageScrollStateChanged; while it is not idle, titles and indicator follow
     * scroll events and layout does not move the strip.
     */
    private int mScrollState = ScrollState.SCROLL_STATE_IDLE;
    /**
     * Refilled on every layout pass; the indicator receives copies, so clearing these lists does
     * not empty the lists it holds.
     */
    private final List<Rect> mTitleBounds = new ArrayList<>();
    private final List<Rect> mContentBounds = new ArrayList<>();

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // The same adapter again is ignored, so a changed page list needs notifyDataSetChanged to
        // rebuild.
        if (mAdapter == adapter) {
            return;
        }
        mAdapter = adapter;
        // Before attachment there is nothing to rebuild yet; onAttachToMagicIndicator builds it.
        if (mTitleContainer != null) {
            rebuild();
        }
    }

    public void setAdjustMode(boolean adjustMode) {
        // Takes effect on the next rebuild, which sets fill-viewport and title widths from it;
        // scrollToTitle reads it at once.
        mAdjustMode = adjustMode;
    }

    private int getCount() {
        return mAdapter != null ? mAdapter.getCount() : 0;
    }

    /**
     * Drops all titles and the indicator and builds them again from the adapter.
     */
    private void rebuild() {
        removeAllViews();
        mScrollView = new HorizontalScrollView(getContext());
        mScrollView.setHorizontalScrollBarEnabled(false);
        // In adjust mode the strip is stretched to the scroll view's width so the weighted titles
        // below can split it.
        mScrollView.setFillViewport(mAdjustMode);
        FrameLayout strip = new FrameLayout(getContext());
        mIndicatorContainer = new FrameLayout(getContext());
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        strip.addView(mIndicatorContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        strip.addView(mTitleContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScrollView.addView(strip, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mScrollView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int count = getCount();
        // Keeps the selection inside the new range: index 5 with 3 titles becomes 2, and any index
        // with no titles becomes 0.
        if (mCurrentIndex >= count) {
            mCurrentIndex = Math.max(0, count - 1);
        }
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = mAdapter.getTitleView(getContext(), i);
            if (titleView instanceof View) {
                LinearLayout.LayoutParams lp;
                if (mAdjustMode) {
                    // Width 0 with weight 1 shares the width evenly: four titles in a 360px strip
                    // get 90px each.
                    lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
                } else {
                    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                mTitleContainer.addView((View) titleView, lp);
            }
        }
        mIndicator = mAdapter != null ? mAdapter.getIndicator(getContext()) : null;
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Snaps colours and selection to the current title, since no scroll event has yet run for
        // the new views.
        applySelection(mCurrentIndex, true);
    }

    /**
     * Marks index as the only selected title; withColors also moves the title colours there at
     * once, with no transition in between.
     */
    private void applySelection(int index, boolean withColors) {
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mTitleContainer.getChildAt(i);
            if (!(child instanceof IPagerTitleView)) {
                continue;
            }
            IPagerTitleView title = (IPagerTitleView) child;
            if (i == index) {
                if (withColors) {
                    // A fraction of 1 gives the end colour at once: fully entered here, fully left
                    // below.
                    title.onEnter(i, count, 1f, false);
                }
                title.onSelected(i, count);
            } else {
                if (withColors) {
                    title.onLeave(i, count, 1f, false);
                }
                title.onDeselected(i, count);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null) {
            return;
        }
        // Title positions exist only after layout, so bounds are taken here on every pass rather
        // than in rebuild.
        collectTitleBounds();
        if (mIndicator != null) {
            mIndicator.onTitleBoundsChanged(new ArrayList<>(mTitleBounds), new ArrayList<>(mContentBounds));
            // Places the indicator under the current title now that bounds are known.
            mIndicator.onPageScrolled(mCurrentIndex, 0f, 0);
        }
        // Only while idle, so a layout during a drag or fling does not pull the strip away from
        // the user's scroll.
        if (mScrollState == ScrollState.SCROLL_STATE_IDLE) {
            scrollToTitle(mCurrentIndex);
        }
    }

    /**
     * Title bounds are the child bounds; content bounds are the text width centred in the title
     * (the whole title for titles that are not TextViews).
     */
    private void collectTitleBounds() {
        mTitleBounds.clear();
        mContentBounds.clear();
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mTitleContainer.getChildAt(i);
            // The title container fills the strip from its origin, so child bounds are already in
            // strip coordinates as the indicator expects.
            Rect bounds = new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            mTitleBounds.add(bounds);
            Rect content = new Rect(bounds);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                CharSequence text = textView.getText();
                int textWidth = text == null ? 0 : (int) textView.getPaint().measureText(text.toString());
                int centerX = bounds.centerX();
                // Example: a title from 100 to 200 with text 60 wide gives content 120 to 180; an
                // odd width of 61 loses a pixel to integer halving.
                content.left = centerX - textWidth / 2;
                content.right = centerX + textWidth / 2;
            }
            mContentBounds.add(content);
        }
    }

    /**
     * Scrolls the strip so the given title sits in the middle, as far as the strip allows.
     */
    private void scrollToTitle(int index) {
        // Before the first layout the bounds list is empty, so early calls do nothing; adjust mode
        // never scrolls.
        if (mScrollView == null || mAdjustMode || index < 0 || index >= mTitleBounds.size()) {
            return;
        }
        Rect bounds = mTitleBounds.get(index);
        int target = bounds.centerX() - mScrollView.getWidth() / 2;
        // Example: title centre 500 in a 360px view gives 320; a first title centred at 90 gives
        // -90, clamped to 0.
        mScrollView.smoothScrollTo(Math.max(0, target), 0);
    }

    @Override
    public void onAttachToMagicIndicator() {
        rebuild();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mTitleContainer == null) {
            return;
        }
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mTitleContainer.getChildAt(i);
            if (!(child instanceof IPagerTitleView)) {
                continue;
            }
            IPagerTitleView title = (IPagerTitleView) child;
            // position is the page on the left; moving right leaves it and enters position + 1.
            if (i == position) {
                // Example: position 1 at offset 0.3 gives title 1 leave 0.3, title 2 enter 0.3,
                // and every other title leave 1, which is the normal colour.
                title.onLeave(i, count, positionOffset, true);
            } else if (i == position + 1) {
                title.onEnter(i, count, positionOffset, true);
            } else {
                title.onLeave(i, count, 1f, true);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Stored before the attach check, so a later rebuild starts on this page.
        mCurrentIndex = position;
        if (mTitleContainer == null) {
            return;
        }
        // A jump without scrolling (setCurrentItem without smooth scroll) sends no scroll
        // events, so the colours and the line are set here.
        boolean idle = mScrollState == ScrollState.SCROLL_STATE_IDLE;
        // While scrolling, onPageScrolled already moves the colours, so only the selected flags
        // change here.
        applySelection(position, idle);
        if (idle && mIndicator != null) {
            mIndicator.onPageScrolled(position, 0f, 0);
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        // Runs even mid-scroll, unlike the layout path, so the strip follows each new selection.
        scrollToTitle(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        rebuild();
        // New titles have no bounds until the next layout, which collects them again and places
        // the indicator.
        requestLayout();
    }
}
