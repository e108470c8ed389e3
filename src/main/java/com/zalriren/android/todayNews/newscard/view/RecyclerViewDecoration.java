/*
 * Gives each RecyclerView item a gap below it and draws a divider line inside that gap. Both
 * callbacks use the same per-view tag check, so an item either gets both the gap and the line or
 * neither. The first constructor takes its drawable, height and side margin from resources. The
 * second uses a fixed light grey colour and a height given by the caller, with no side margin.
 */
package com.zalriren.android.todayNews.newscard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalriren.android.todayNews.R$dimen;
import com.zalriren.android.todayNews.R$drawable;
import com.zalriren.android.todayNews.R$id;

/**
 * 自定义ItemDecoration，设置Item间距和开启分割线
 *
 */

public class RecyclerViewDecoration extends RecyclerView.ItemDecoration {
    public static final int[] ATRRS = new int[]{
            android.R.attr.listDivider
    };
    /**
     * Painted into each reserved gap; its bounds are reset for every child before drawing.
     */
    private Drawable mDivider;

    /**
     * Horizontal inset applied to both ends of the line; it stays 0 with the two-argument
     * constructor, so the line then spans the full width.
     */
    private int mMargin = 0;

    /**
     * Pixel height used both for the reserved gap and for the drawn line, which keeps the two
     * aligned.
     */
    private int mDividerHeight;

    private Context mContext;


    public RecyclerViewDecoration(Context context) {
        mContext = context;

        mDivider = context.getDrawable(R$drawable.smart_info_card_recyclerview_divider);
        mDividerHeight = context.getResources().getDimensionPixelSize(R$dimen
                .smart_info_card_item_divider_height);

        mMargin = mContext.getResources().getDimensionPixelOffset(R$dimen
                .smart_info_card_item_margin_left);
    }

    public RecyclerViewDecoration(Context context, int dividerHeight) {
        mContext = context;
        mDivider = new ColorDrawable(0xfff0f0f0);
        mDividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView
            parent, @NonNull RecyclerView.State state) {
        // Only the bottom offset is set, so the gap sits under the item and the first item gets
        // nothing above it.
        if (hasDivider(view)) {
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    /**
     * A view with no tag, or a tag that is not a Boolean, counts as having a divider; only a
     * Boolean false under this key removes it.
     */
    private static boolean hasDivider(View view) {
        Object tag = view.getTag(R$id.smart_info_tag_rv_divider);
        if (tag instanceof Boolean) {
            return (boolean) tag;
        }
        return true;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView
            .State state) {
        // With a parent 1080 px wide and a margin of 32 px, the line runs from x 32 to x 1048.
        int left = mMargin;
        int right = parent.getWidth() - mMargin;
        int count = parent.getChildCount();

        // Covers every attached child, so each reserved gap gets its line drawn.
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            boolean isGone = child.getVisibility() == View.GONE;
            boolean disableMargin = hasDivider(child);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts after the child's bottom margin, where the gap reserved in
            // getItemOffsets begins; for example, a child bottom of 300, a margin of 0 and a
            // height of 2 give bounds from y 300 to y 302.
            final int top = child.getBottom() + lp.bottomMargin;
            final int bottom = top + mDividerHeight;

            // Bounds are set for every child, but the drawable is painted only when the child is
            // not GONE and its tag allows a divider.
            mDivider.setBounds(left, top, right, bottom);

            if (!isGone && disableMargin) {
                mDivider.draw(c);
            }
        }
    }

}
