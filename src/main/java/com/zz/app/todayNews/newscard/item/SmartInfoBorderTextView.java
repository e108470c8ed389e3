/*
 * A TextView that strokes a rounded-rectangle outline around its text. Stroke width, corner
 * radius, stroke color and whether the stroke follows the text color come from XML attributes with
 * dp defaults. Any padding left at zero is replaced by a small dp default. Each draw can resync
 * the stroke color with the text color, resets padding from dimension resources by text length,
 * and strokes a rectangle inset by the stroke width.
 */
package com.zz.app.todayNews.newscard.item;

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

import com.zz.app.todayNews.R$dimen;
import com.zz.app.todayNews.R$styleable;

@SuppressLint("AppCompatCustomView")
public class SmartInfoBorderTextView extends TextView {

    //默认描边宽度,dp
    public static final float DEFAULT_STROKE_WIDTH = 1f;
    //默认圆角大小
    public static final float DEFAULT_CORNER_RADIUS = 5f;
    //左右默认内边距 4dp
    public static final float DEFAULT_LR_PADDING = 4f;
    //上下默认内边距 1.5dp
    public static final float DEFAULT_TB_PADDING = 1.5f;

    /**
     * Reused for every draw; only its color changes, set in onDraw.
     */
    private Paint mPaint = new Paint();

    //描边的画笔宽度
    private int mStrokeWidth;
    //圆角半径
    private int mCornerRadius;
    //描边颜色
    private int mStrokeColor;
    //是否跟随字体颜色变化
    private boolean mFollowTextColor;

    private RectF mRectF;

    public SmartInfoBorderTextView(Context context) {
        this(context, null);
    }

    public SmartInfoBorderTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartInfoBorderTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        // Defaults are converted from dp to px and truncated. At density 2.75, 1dp gives 2.75, cut
        // to 2 px, and 5dp gives 13.75, cut to 13 px.
        mStrokeWidth = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_STROKE_WIDTH, displayMetrics));
        mCornerRadius = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_CORNER_RADIUS, displayMetrics));


        TypedArray ta = context.obtainStyledAttributes(attrs, R$styleable.SmartInfoBorderTextView);
        // XML values replace the defaults; getDimensionPixelSize rounds them to whole pixels.
        mStrokeWidth = ta.getDimensionPixelSize(R$styleable.SmartInfoBorderTextView_smart_info_strokeWidth, mStrokeWidth);
        mCornerRadius = ta.getDimensionPixelSize(R$styleable.SmartInfoBorderTextView_smart_info_cornerRadius, mCornerRadius);
        // Transparent means "not set". Both the default and an explicitly transparent color are
        // replaced by the current text color below.
        mStrokeColor = ta.getColor(R$styleable.SmartInfoBorderTextView_smart_info_strokeColor, Color.TRANSPARENT);
        mFollowTextColor = ta.getBoolean(R$styleable.SmartInfoBorderTextView_smart_info_followTextColor, true);
        // Recycled right after reading; no attribute may be read from ta after this.
        ta.recycle();
        mRectF = new RectF();

        if (mStrokeColor == Color.TRANSPARENT) {
            mStrokeColor = getCurrentTextColor();
        }

        int paddingLeft;
        int paddingRight;
        int paddingTop;
        int paddingBottom;

        // Only sides with zero padding get the default; non-zero XML padding is kept. At density
        // 2, 4dp gives 8 px left and right, and 1.5dp gives 3 px top and bottom.
        paddingLeft = getPaddingLeft() == 0 ? (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,DEFAULT_LR_PADDING, displayMetrics)) : getPaddingLeft();
        paddingRight = getPaddingRight() == 0 ? (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_LR_PADDING, displayMetrics)) : getPaddingRight();
        paddingTop = getPaddingTop() == 0 ? (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TB_PADDING, displayMetrics)) : getPaddingTop();
        paddingBottom = getPaddingBottom() == 0 ? (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TB_PADDING, displayMetrics)) : getPaddingBottom();
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        /*设置画笔绘制属性*/
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mStrokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The color is rechecked on every draw, so text color changes recolor the border. With
        // following turned off, the color fixed at construction stays.
        if (mFollowTextColor && mStrokeColor != getCurrentTextColor()) {
            mStrokeColor = getCurrentTextColor();
        }

        mPaint.setColor(mStrokeColor);

        // Text longer than one character gets one pair of padding dimensions, and exactly one
        // character gets another. Empty text keeps its current padding.
        if (getText().length() > 1) {
            setPadding((int) (getContext().getResources().getDimension(R$dimen.smart_info_borderTextView_padding_leftOrRight)),
                    (int) (getContext().getResources().getDimension(R$dimen.smart_info_borderTextView_padding_topOrBottom)),
                    (int) (getContext().getResources().getDimension(R$dimen.smart_info_borderTextView_padding_leftOrRight)),
                    (int) (getContext().getResources().getDimension(R$dimen.smart_info_borderTextView_padding_topOrBottom)));
        } else if (getText().length() == 1) {
            setPadding((int) (getContext().getResources().getDimension(R$dimen.smart_info_borderTextView_padding_one_leftOrRight)),
                    (int) (getContext().getResources().getDimension(R$dimen.smart_info_borderTextView_padding_one_topOrBottom)),
                    (int) (getContext().getResources().getDimension(R$dimen.smart_info_borderTextView_padding_one_leftOrRight)),
                    (int) (getContext().getResources().getDimension(R$dimen.smart_info_borderTextView_padding_one_topOrBottom)));
        }

        /* * 这里注意要处理的重要的一点*/
        /* 画笔绘出的矩形两个顶点是取的中轴线，而不是去掉画笔宽度前的顶点位置
         * 这里直接画布局最大最小的边界，这样可能最边缘的部分会被切割掉一小部分 但是肉眼不可见。
         * （如果想避免这种情况发生可以重写这里的坐标*/
        mRectF.left = mStrokeWidth;
        mRectF.top = mStrokeWidth;
        mRectF.right = getWidth() - mStrokeWidth;
        mRectF.bottom = getHeight() - mStrokeWidth;
        // The same radius is used on both axes. With width 100 and stroke 2, the rectangle spans 2
        // to 98 horizontally.
        canvas.drawRoundRect(mRectF, mCornerRadius, mCornerRadius, mPaint);
    }
}
