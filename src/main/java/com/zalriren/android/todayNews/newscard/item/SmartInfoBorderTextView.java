/*
 * Draws a rounded-rectangle outline inside a TextView's bounds, on top of the normal text drawing.
 * The constructor reads stroke width, corner radius, stroke color and a follow-text-color flag
 * from XML attributes, falling back to dp defaults. It also fills any padding left at zero with
 * default dp values. onDraw() keeps the outline color in step with the text color when the flag is
 * set, replaces the padding from dimension resources according to text length, and then draws the
 * outline.
 */
package com.zalriren.android.todayNews.newscard.item;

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

import com.zalriren.android.todayNews.R$dimen;
import com.zalriren.android.todayNews.R$styleable;

/**
 * 画边框的TextView
 */

@SuppressLint("AppCompatCustomView")
public class SmartInfoBorderTextView extends TextView {
	/**
	 * Reused for every draw. Its style and width are set once in the constructor, and only its
	 * color changes in onDraw().
	 */
	private Paint mPaint = new Paint();

	private int mStrokeColor;  //边框颜色
	private int mStrokeWidth;  // 边框宽度
	private int mCornerRadius; // 圆角大小
	private boolean mFollowTextColor; // 边框颜色是否跟随文字颜色
	/**
	 * Allocated once and updated in place on every draw.
	 */
	private RectF mRectF;

	/**
	 * All defaults are in dp and are converted to pixels using the screen density.
	 */
	public final static float DEFAULT_TB_PADDING = 1.5f;
	public final static float DEFAULT_LR_PADDING = 4.0f;
	public final static float DEFAULT_CORNER_RADIUS = 5.0f;
	public final static float DEFAULT_STROKE_WIDTH = 1.0f;


	public SmartInfoBorderTextView(Context context) {
		this(context, null);
	}

	public SmartInfoBorderTextView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SmartInfoBorderTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Defaults are converted before the attributes are read so they act as fallbacks. At
		// density 3, a 1 dp stroke becomes 3 px and a 5 dp radius becomes 15 px.
		mStrokeWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_STROKE_WIDTH, metrics);
		mCornerRadius = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_CORNER_RADIUS, metrics);

		TypedArray attributes = context.obtainStyledAttributes(attrs, R$styleable.SmartInfoBorderTextView);
		mStrokeWidth = attributes.getDimensionPixelSize(R$styleable.SmartInfoBorderTextView_smart_info_strokeWidth, mStrokeWidth);
		mCornerRadius = attributes.getDimensionPixelSize(R$styleable.SmartInfoBorderTextView_smart_info_cornerRadius, mCornerRadius);
		// Transparent is both the default and a sentinel that is replaced by the text color below,
		// so an explicitly transparent border cannot be chosen.
		mStrokeColor = attributes.getColor(R$styleable.SmartInfoBorderTextView_smart_info_strokeColor, Color.TRANSPARENT);
		mFollowTextColor = attributes.getBoolean(R$styleable.SmartInfoBorderTextView_smart_info_followTextColor, true);
		attributes.recycle();

		mRectF = new RectF();

		if(mStrokeColor == Color.TRANSPARENT) {
			mStrokeColor = getCurrentTextColor();
		}

		// Only sides left at zero get a default. At density 3, 4 dp becomes 12 px horizontally and
		// 1.5 dp becomes (int) 4.5 = 4 px vertically.
		int left = getPaddingLeft();
		int right = getPaddingRight();
		int top = getPaddingTop();
		int bottom = getPaddingBottom();
		if (getPaddingLeft() == 0) left = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_LR_PADDING, metrics);
		if (getPaddingRight() == 0) right = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_LR_PADDING, metrics);
		if (getPaddingTop() == 0)  top = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TB_PADDING, metrics);
		if (getPaddingBottom() == 0)  bottom = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TB_PADDING, metrics);
		setPadding(left, top, right, bottom);

		// Stroke style draws only the outline, and the width here is in pixels.
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(mStrokeWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The outline is drawn after the text so it sits on top.
		super.onDraw(canvas);
		// With the flag set, the text color is re-read on every draw so later color changes reach
		// the border. With the flag cleared, the color fixed in the constructor stays.
		if(mFollowTextColor && mStrokeColor != getCurrentTextColor()) {
			mStrokeColor = getCurrentTextColor();
		}
		mPaint.setColor(mStrokeColor);
		// Padding is reset from dimension resources on every draw. Text longer than one character
		// uses one pair, exactly one character uses another, and empty text keeps the current
		// padding.
		if(getText().length() >1) {
			this.setPadding(
					(int)getContext().getResources()
							.getDimension(R$dimen.smart_info_borderTextView_padding_leftOrRight),
					(int)getContext().getResources()
							.getDimension(R$dimen.smart_info_borderTextView_padding_topOrBottom),
					(int)getContext().getResources()
							.getDimension(R$dimen.smart_info_borderTextView_padding_leftOrRight),
					(int)getContext().getResources()
							.getDimension(R$dimen.smart_info_borderTextView_padding_topOrBottom));
		} else if(getText().length() == 1){
			this.setPadding(
					(int)getContext().getResources()
							.getDimension(R$dimen.smart_info_borderTextView_padding_one_leftOrRight),
					(int)getContext().getResources()
							.getDimension(R$dimen.smart_info_borderTextView_padding_one_topOrBottom),
					(int)getContext().getResources()
							.getDimension(R$dimen.smart_info_borderTextView_padding_one_leftOrRight),
					(int)getContext().getResources()
							.getDimension(R$dimen.smart_info_borderTextView_padding_one_topOrBottom));
		}
		// The rectangle is inset by the full stroke width, and because a stroke is centered on its
		// path, about half a stroke of gap remains at each edge. A 100 x 40 view with a 3 px
		// stroke gives the rectangle (3, 3, 97, 37).
		mRectF.left = mStrokeWidth;
		mRectF.top = mStrokeWidth;
		mRectF.right = getWidth() - mStrokeWidth;
		mRectF.bottom = getHeight() - mStrokeWidth;
		canvas.drawRoundRect(mRectF, mCornerRadius, mCornerRadius, mPaint);
	}
}
