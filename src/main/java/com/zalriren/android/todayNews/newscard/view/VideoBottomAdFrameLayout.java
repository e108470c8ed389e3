/*
 * FrameLayout that draws a light grey line along its bottom edge, on top of its children. Every
 * constructor chains to the four-argument one, which sets up the paint once. Drawing happens in
 * dispatchDraw, after the children, so no child can cover the line.
 */
package com.zalriren.android.todayNews.newscard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 视频底部广告frameLayout
 *
 */

public class VideoBottomAdFrameLayout extends FrameLayout {
    /**
     * Created once in init and reused on every draw, rather than being allocated per frame.
     */
    private Paint mPaint;

    public VideoBottomAdFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public VideoBottomAdFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoBottomAdFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                                    @AttrRes int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VideoBottomAdFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                                    @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // All constructors pass through here, so the paint always exists before the first draw;
        // the four-argument FrameLayout constructor needs API level 21 or later.
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xfff0f0f0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the line that follows is painted over them.
        super.dispatchDraw(canvas);
        // A zero-width hairline flat along the last pixel row. Height 100 gives y 99.5.
        canvas.drawLine(0, getHeight() - 0.5f, getWidth(), getHeight() - 0.5f, mPaint);
    }
}
