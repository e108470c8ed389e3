/*
 * A TextView that draws a rounded rectangle outline inside its bounds after the text. The
 * constructor reads stroke width, corner radius, stroke color and the follow-text-color flag from
 * XML attributes, with dp defaults converted to pixels. It also replaces any zero padding with a
 * default. onDraw can update the stroke color to match the text color, resets the padding
 * according to the text length, and draws the outline inset by the stroke width.
 */
package com.zalriren.app.todayNews.newscard.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.R;

/**
 * 带边框的文字
 */
@SuppressLint("AppCompatCustomView")
public class SmartInfoBorderTextView extends TextView {

    /**
     * These defaults are given in dp and are converted to pixels with the display density in the
     * constructor.
     */
    public final static float DEFAULT_LR_PADDING = 4f; //dp
    public final static float DEFAULT_TB_PADDING = 1.5f; //dp
    public final static float DEFAULT_STROKE_WIDTH = 1f; //dp
    public final static float DEFAULT_CORNER_RADIUS = 5f; //dp
    private int mStrokeWidth;
    private int mCornerRadius;
    private int mStrokeColor;
    private boolean mFollowTextColor; //描边的颜色是否跟随 字体颜色

    private Paint mPaint;
    private RectF mRectF;

    public SmartInfoBorderTextView(Context context) {
        this(context, null);
    }

    public SmartInfoBorderTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartInfoBorderTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The int cast truncates, so 1.5 dp at density 1.5 gives 2.25, which becomes 2 px.
        mStrokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_STROKE_WIDTH, dm);
        mCornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_CORNER_RADIUS, dm);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SmartInfoBorderTextView);
        // XML attributes override the converted defaults and are already in pixels.
        mStrokeWidth = ta.getDimensionPixelSize(R.styleable.SmartInfoBorderTextView_smart_info_strokeWidth, mStrokeWidth);
        mCornerRadius = ta.getDimensionPixelSize(R.styleable.SmartInfoBorderTextView_smart_info_cornerRadius, mCornerRadius);
        // Transparent acts as the "not set" marker, so a stroke explicitly set to transparent also
        // falls back to the text color below.
        mStrokeColor = ta.getColor(R.styleable.SmartInfoBorderTextView_smart_info_strokeColor, Color.TRANSPARENT);
        mFollowTextColor = ta.getBoolean(R.styleable.SmartInfoBorderTextView_smart_info_followTextColor, true);
        ta.recycle();
        mRectF = new RectF();
        if (mStrokeColor == Color.TRANSPARENT) {
            mStrokeColor = getCurrentTextColor();
        }
        // Only zero values are replaced, so a padding set to 0 in XML still gets the default.
        int paddingLeft = getPaddingLeft() == 0 ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_LR_PADDING, dm) : getPaddingLeft();
        int paddingRight = getPaddingRight() == 0 ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_LR_PADDING, dm) : getPaddingRight();
        int paddingTop = getPaddingTop() == 0 ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TB_PADDING, dm) : getPaddingTop();
        int parginBottom = getPaddingBottom() == 0 ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TB_PADDING, dm) : getPaddingBottom();
        setPadding(paddingLeft, paddingTop, paddingRight, parginBottom);
        // Stroke style draws only the outline, leaving the text area unfilled.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mStrokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When the flag is set, the border follows any later change to the text color at the next
        // draw.
        if (mFollowTextColor) {
            if (mStrokeColor != getCurrentTextColor()) {
                mStrokeColor = getCurrentTextColor();
            }
        }
        mPaint.setColor(mStrokeColor);

        // Longer text and single-character text use separate padding dimensions, while empty text
        // keeps the current padding.
        if(getText().length() > 1){
            setPadding((int) getContext().getResources().getDimension(R.dimen.smart_info_borderTextView_padding_leftOrRight),
                    (int)getContext().getResources().getDimension(R.dimen.smart_info_borderTextView_padding_topOrBottom),
                    (int) getContext().getResources().getDimension(R.dimen.smart_info_borderTextView_padding_leftOrRight),
                    (int)getContext().getResources().getDimension(R.dimen.smart_info_borderTextView_padding_topOrBottom));
        } else if(getText().length() == 1) {
            setPadding((int) getContext().getResources().getDimension(R.dimen.smart_info_borderTextView_padding_one_leftOrRight),
                    (int)getContext().getResources().getDimension(R.dimen.smart_info_borderTextView_padding_one_topOrBottom),
                    (int) getContext().getResources().getDimension(R.dimen.smart_info_borderTextView_padding_one_leftOrRight),
                    (int)getContext().getResources().getDimension(R.dimen.smart_info_borderTextView_padding_one_topOrBottom));
        }

        // The rectangle is inset by the full stroke width on each side; for example, a 100x40 view
        // with a 3 px stroke gives a rectangle from (3,3) to (97,37).
        mRectF.left = mStrokeWidth;
        mRectF.top = mStrokeWidth;
        mRectF.right = getWidth() - mStrokeWidth;
        mRectF.bottom = getHeight() - mStrokeWidth;
        canvas.drawRoundRect(mRectF, mCornerRadius, mCornerRadius, mPaint);
    }

}
