/*
 * Reserves a gap under each RecyclerView item and paints a divider into it. getItemOffsets and
 * onDraw must agree on which items get a divider, so both ask hasDivider, which reads a Boolean
 * view tag. The first constructor takes the drawable, height and side inset from resources, and
 * the second uses a flat color with no inset.
 */
package com.zz.android.todayNews.newscard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zz.android.todayNews.R$dimen;
import com.zz.android.todayNews.R$drawable;
import com.zz.android.todayNews.R$id;

public class RecyclerViewDecoration extends RecyclerView.ItemDecoration {


    public static final int[] ATRRS = new int[]{
            android.R.attr.listDivider//系统自带属性
    };
    private Context mContext;
    private Drawable mDivider;
    private int mDividerHeight;
    private int mMargin = 0;

    /**
     * The resource inset is applied on both sides, so the line stops short of the list edges.
     */
    public RecyclerViewDecoration(Context ctx) {
        mContext = ctx;

        mDivider = ctx.getDrawable(R$drawable.smart_info_card_recyclerview_divider);
        mDividerHeight = ctx.getResources().getDimensionPixelSize(
            R$dimen.smart_info_card_item_divider_height
        );
        mMargin = mContext.getResources().getDimensionPixelOffset(
            R$dimen.smart_info_card_item_margin_left
        );
    }


    /**
     * mMargin stays 0 here, so the line spans the full list width; dividerHeight is in pixels.
     */
    public RecyclerViewDecoration(Context ctx, int dividerHeight) {
        mContext = ctx;
        mDivider = new ColorDrawable(0xFFF0F0F0);
        mDividerHeight = dividerHeight;
    }

    /**
     * Only a Boolean false tag turns the divider off; an absent tag or a tag of any other type
     * keeps it, so items opt out rather than in.
     */
    private static boolean hasDivider(View item) {
        Object tag = item.getTag(R$id.smart_info_tag_rv_divider);
        if (tag instanceof Boolean) {
            return (boolean) tag;
        } else {
            return true;
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (hasDivider(view)) {
            // Only the bottom edge gets space, so the first item has no line above it and the last
            // item still has one below.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        //绘制分割线
        int left = mMargin;
        // Example: a 1080 px wide list with a 48 px margin draws the line from x=48 to x=1032.
        int right = parent.getWidth() - mMargin;
        int childCount = parent.getChildCount();
        // Covers every attached child, so each reserved gap gets its line drawn.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            boolean gone = child.getVisibility() == View.GONE;
            boolean hasDivider = hasDivider(child);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding bottomMargin puts the line just past the child's margin, inside the gap
            // reserved by getItemOffsets.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDividerHeight;
            mDivider.setBounds(left, top, right, bottom);
            // GONE children and opted-out children are skipped, which matches the zero offset
            // given to opted-out items.
            if (!gone && hasDivider) {
                mDivider.draw(c);
            }
        }
    }
}
