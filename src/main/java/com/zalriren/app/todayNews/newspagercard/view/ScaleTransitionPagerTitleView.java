/*
 * Extends the colour-changing tab title with scaling: the title grows toward mSelectedScale as it
 * is entered and shrinks back to 1 as it is left. The percentages come from the indicator's scroll
 * callbacks.
 */
package com.zalriren.app.todayNews.newspagercard.view;

import android.content.Context;

import com.zalriren.app.todayNews.uikit.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 带颜色渐变和缩放动画效果的TitleView
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView
{

    private float mSelectedScale = 1.0f;    // 被选中的tab标题缩放的比例

    public ScaleTransitionPagerTitleView(Context context)
    {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight)
    {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // A scale of 1 makes both formulas constant, so the scale calls are skipped.
        if (mSelectedScale != 1.0f)
        {
            // Goes linearly from 1 at enterPercent 0 to mSelectedScale at 1. For example, a scale
            // of 1.2 at 0.5 gives 1.1.
            setScaleX((mSelectedScale - 1.0f) * enterPercent + 1.0f);
            setScaleY((mSelectedScale - 1.0f) * enterPercent + 1.0f);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight)
    {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        if (mSelectedScale != 1.0f)
        {
            // Goes linearly from mSelectedScale at leavePercent 0 back to 1 at 1. For example, a
            // scale of 1.2 at 0.25 gives 1.15.
            setScaleX(mSelectedScale + (1.0f - mSelectedScale) * leavePercent);
            setScaleY(mSelectedScale + (1.0f - mSelectedScale) * leavePercent);
        }
    }

    public void setSelectedScale(float selectedScale)
    {
        this.mSelectedScale = selectedScale;
    }
}
