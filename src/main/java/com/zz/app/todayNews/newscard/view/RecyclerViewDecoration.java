/*
 * Draws a horizontal divider under each RecyclerView item and reserves the same height below that
 * item through its offsets, so items never overlap the line. An item opts out by storing Boolean
 * false under the divider tag id, and the offset and drawing passes both read that tag through one
 * helper. The height-only constructor uses a flat light-gray fill across the full width. The
 * context-only constructor loads the drawable, height and a left margin from resources and insets
 * the line by that margin on both sides.
 */
package com.zz.app.todayNews.newscard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zz.app.todayNews.R;

public class RecyclerViewDecoration extends RecyclerView.ItemDecoration {

    public static final int[] ATRRS = new int[]{android.R.attr.listDivider};

    private Drawable mDivider;
    private int mDividerHeight;//分隔线高度
    private Context mContext;
    /**
     * Stays 0 for the height-only constructor, so that divider runs from x 0 to the full parent
     * width.
     */
    private int mMargin = 0;

    public RecyclerViewDecoration(Context context, int dividerHeight) {
        this.mContext = context;
        this.mDivider = new ColorDrawable(0xfff0f0f0);
        this.mDividerHeight=dividerHeight;
    }

    public RecyclerViewDecoration(Context context) {
        this.mContext = context;
        this.mDivider = context.getDrawable(R.drawable.smart_info_card_recyclerview_divider);
        this.mDividerHeight = context.getResources().getDimensionPixelSize(R.dimen.smart_info_card_item_divider_height);
        mMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_margin_left);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = mMargin;
        // The same margin is used on both sides, so the line is centered. With a 1080 px parent
        // and a 48 px margin it spans 48 to 1032.
        int right = parent.getWidth() - mMargin;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            boolean isGone = child.getVisibility() == View.GONE;
            boolean hasDivider = hasDivider(child);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts past the child's bottom margin, in the gap that getItemOffsets
            // reserved. With child bottom 300, bottomMargin 8 and height 2, it fills y 308 to 310.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + this.mDividerHeight;
            mDivider.setBounds(left, top, right, bottom);
            // Bounds are set for every child, but only visible children whose tag allows a divider
            // are painted.
            if ((!isGone) && hasDivider) {
                mDivider.draw(c);
            }
        }
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // This uses the same tag check as onDraw, so a reserved gap and a drawn line always come
        // together.
        if (hasDivider(view)) {
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    private static boolean hasDivider(View view) {
        Object tag = view.getTag(R.id.smart_info_tag_rv_divider);
        // A missing tag or a non-Boolean tag means the item gets a divider.
        boolean hasDivider = true;
        if (tag instanceof Boolean) {
            hasDivider = (boolean) tag;
        }
        return hasDivider;
    }
}
