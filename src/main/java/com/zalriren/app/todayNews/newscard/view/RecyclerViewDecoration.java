/*
 * Draws a horizontal divider under each RecyclerView item that has not opted out. getItemOffsets
 * reserves mDividerHeight pixels below every item that passes hasDivider. onDraw then paints
 * mDivider into that gap, inset by mMargin on both sides. The divider is painted before the items
 * themselves are drawn. A view opts out by storing Boolean false under its
 * smart_info_tag_rv_divider tag.
 */
package com.zalriren.app.todayNews.newscard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.R;

public class RecyclerViewDecoration extends RecyclerView.ItemDecoration {
    public static final int[] ATRRS = new int[]{android.R.attr.listDivider};
    private Context mContext;
    private Drawable mDivider;
    private int mDividerHeight;
    /**
     * Horizontal inset applied to both ends of the divider; it stays 0 when the height-only
     * constructor is used.
     */
    private int mMargin = 0;

    public RecyclerViewDecoration(Context context) {
        mContext = context;
        mDivider = context.getDrawable(R.drawable.smart_info_card_recyclerview_divider);
        mDividerHeight = context.getResources().getDimensionPixelSize(R.dimen.smart_info_card_item_divider_height);
        mMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_margin_left);
    }

    /**
     * Uses an opaque light-gray ColorDrawable and the caller's height in pixels, with no side
     * margin.
     */
    public RecyclerViewDecoration(Context context, int dividerHeight) {
        mContext = context;
        mDivider = new ColorDrawable(0xfff0f0f0);
        mDividerHeight = dividerHeight;
    }

    /**
     * Returns the Boolean stored under the divider tag; a missing tag, or a tag of any other type,
     * counts as true.
     */
    private static boolean hasDivider(View view) {
        Object tag = view.getTag(R.id.smart_info_tag_rv_divider);
        if (tag instanceof Boolean) {
            return (boolean) tag;
        }
        return true;//默认有分割线
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (hasDivider(view)) {
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // For example, with a 1080 px wide list and mMargin 16, the divider spans x 16 to 1064.
        int left = mMargin;
        int right = parent.getWidth() - mMargin;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            boolean gone = child.getVisibility() == View.GONE;
            boolean hasDivider = hasDivider(child);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //当view被隐藏时不绘制分割线

            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDividerHeight;
            // The bounds start just below the child's bottom margin, which is the band that
            // getItemOffsets reserved.
            mDivider.setBounds(left, top, right, bottom);
            if (!gone && hasDivider) {
                mDivider.draw(c);
            }
        }
    }

}
