/*
 * A FrameLayout that paints a light-gray one-pixel line along its bottom edge after its children
 * draw, so the line stays visible over them. Every constructor chains to the four-argument one,
 * which prepares the paint once through init.
 */
package com.zz.app.todayNews.newscard.view;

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

    public VideoBottomAdFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VideoBottomAdFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        // The four-argument FrameLayout constructor exists only from API 21 on, and every other
        // constructor routes through it.
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // The paint is created once here and reused on every draw pass.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xfff0f0f0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children draw first, so the line sits on top of them rather than underneath.
        super.dispatchDraw(canvas);
        // Runs along y = height - 1 from the left to the right. For a 100 px tall view
        // that is 99, the last pixel row. The default stroke width of 0 draws a hairline.
        canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, mPaint);
    }

}
