/*
 * A FrameLayout that draws a thin light-gray line along its bottom edge, on top of its children.
 */
package com.zalriren.app.todayNews.newscard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VideoBottomAdFrameLayout extends FrameLayout {

    private Paint mPaint;

    public VideoBottomAdFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public VideoBottomAdFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every shorter constructor leads into the four-argument one, so init runs once; that
     * FrameLayout constructor needs API level 21.
     */
    public VideoBottomAdFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VideoBottomAdFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // The stroke width stays at its default of 0, which Canvas draws as a one-pixel hairline
        // at any density. The color matches the divider drawable in RecyclerViewDecoration's
        // height-only constructor.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xfff0f0f0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super puts the line over the children rather than under them.
        super.dispatchDraw(canvas);
        // Runs flat along y = height - 0.5, for example 99.5 in a 100 px view. This
        // keeps it in the last pixel row.
        canvas.drawLine(0, getHeight() - 0.5f, getWidth(), getHeight() - 0.5f, mPaint);
    }
}
