/*
 * A FrameLayout that draws a light gray hairline along its bottom edge, on top of its children.
 */
package com.zz.android.todayNews.newscard.view;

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
 * 在底部绘制一条分割线的FrameLayout
 */
public class VideoBottomAdFrameLayout extends FrameLayout {
    /**
     * Created once in init rather than in dispatchDraw, so nothing is allocated on each frame.
     */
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
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        // The same opaque color as the flat divider in RecyclerViewDecoration.
        mPaint.setColor(0xFFF0F0F0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super puts the line over the children.
        super.dispatchDraw(canvas);
        // y is height-1 so the line falls on the last pixel row inside the view; at y=height it
        // would be clipped. The default stroke width of 0 draws a one-pixel hairline.
        canvas.drawLine(0,getHeight()-1,getWidth(),getHeight()-1,mPaint);
    }
}
