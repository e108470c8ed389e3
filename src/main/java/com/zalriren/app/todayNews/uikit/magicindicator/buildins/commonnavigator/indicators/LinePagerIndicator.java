package com.zalriren.app.todayNews.uikit.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.zalriren.app.todayNews.newscard.DarkModeHelper;
import com.zalriren.app.todayNews.uikit.magicindicator.buildins.UIUtil;
import com.zalriren.app.todayNews.uikit.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A rounded line at the bottom of the tab strip. It slides from the current title to the next one
 * as the pager scrolls.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /**
     * The line spans the whole title.
     */
    public static final int MODE_MATCH_EDGE = 0;
    /**
     * The line spans the title's text only.
     */
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private int mMode = MODE_MATCH_EDGE;
    private int mLineHeight;
    private List<Rect> mTitleBounds = new ArrayList<>();
    private List<Rect> mContentBounds = new ArrayList<>();

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(DarkModeHelper.getSelectedColor(context, false));
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    /**
     * The line takes the first non-null colour; with none it keeps its colour.
     */
    public void setColors(Integer... colors) {
        if (colors == null) {
            return;
        }
        for (Integer color : colors) {
            if (color != null) {
                mPaint.setColor(color);
                invalidate();
                return;
            }
        }
    }

    public void setLineHeight(int lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    @Override
    public void onTitleBoundsChanged(List<Rect> titleBounds, List<Rect> contentBounds) {
        mTitleBounds = titleBounds;
        mContentBounds = contentBounds;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        List<Rect> bounds = mMode == MODE_WRAP_CONTENT ? mContentBounds : mTitleBounds;
        if (bounds.isEmpty()) {
            return;
        }
        // Clamped, so a position past either end draws under the first or the last title.
        Rect current = bounds.get(Math.max(0, Math.min(position, bounds.size() - 1)));
        Rect next = bounds.get(Math.max(0, Math.min(position + 1, bounds.size() - 1)));
        float left = current.left + (next.left - current.left) * positionOffset;
        float right = current.right + (next.right - current.right) * positionOffset;
        float bottom = getHeight();
        mLineRect.set(left, bottom - mLineHeight, right, bottom);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = mLineHeight / 2f;
        canvas.drawRoundRect(mLineRect, radius, radius, mPaint);
    }
}
