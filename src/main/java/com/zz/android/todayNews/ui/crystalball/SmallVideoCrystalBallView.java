/*
 * A pill-shaped FrameLayout that inflates a close button, an icon and a text section. "Expanded"
 * only means the text section is visible. The close button and collapse() hide the text and report
 * false to the listener, while setViewExpand changes the state silently. setBgColor replaces the
 * background drawable, and onSizeChanged keeps its corner radius at half the current height.
 */
package com.zz.android.todayNews.ui.crystalball;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zz.android.todayNews.R;
import com.zz.android.todayNews.widget.SimpleShapeDrawable;

/**
 * 水晶球View，支持伸缩、ICON、bgColor、label等信息
 */
public class SmallVideoCrystalBallView extends FrameLayout implements View.OnClickListener {
    private boolean mIsExpand = false;
    private ImageView mIvClose;
    private ImageView mIvIcon;
    private TextView mTvLabel;
    @Nullable
    private SimpleShapeDrawable mShapeDrawable;
    private LinearLayout mTextLayout;

    private OnViewChangedListener mOnViewChangedListener;

    public interface OnViewChangedListener {
        void onExpand(boolean expand);
    }

    public SmallVideoCrystalBallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.smart_info_small_video_crystal_ball, this, true);

        mIvClose = (ImageView) findViewById(R.id.ivClose);
        mIvIcon = (ImageView) findViewById(R.id.ivIcon);
        mTvLabel = (TextView) findViewById(R.id.tv);

        mTextLayout = (LinearLayout) findViewById(R.id.textLayout);

        mIvClose.setOnClickListener(this);
    }

    /**
     * Acts and notifies only when currently expanded, so repeated calls report the collapse once.
     */
    public void collapse() {
        if (mIsExpand) {
            setViewExpand(false);

            if (mOnViewChangedListener != null) {
                mOnViewChangedListener.onExpand(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Unlike collapse(), this notifies the listener even if the view is already collapsed.
        if (v.getId() == R.id.ivClose) {
            setViewExpand(false);

            if (mOnViewChangedListener != null) {
                mOnViewChangedListener.onExpand(false);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The drawable is null until setBgColor. A radius of half the height gives round ends: for
        // h=80 the radius is 40.
        if (mShapeDrawable != null) {
            mShapeDrawable.setCornerRadius(h / 2.0f);
        }
    }

    @Keep
    public void setBgColor(@ColorInt int color) {
        // Before the first measure, getMeasuredHeight is 0, so the corners start square until
        // onSizeChanged sets the real radius.
        mShapeDrawable = new SimpleShapeDrawable(color, getMeasuredHeight() / 2.0f);
        setBackground(mShapeDrawable);
    }

    @Keep
    public void setViewExpand(boolean isExpand) {
        // Does not notify the listener; only collapse() and the close button do.
        mIsExpand = isExpand;
        mTextLayout.setVisibility(mIsExpand ? VISIBLE : GONE);
    }

    @Keep
    public void setIcon(@DrawableRes int resId) {
        mIvIcon.setImageResource(resId);
    }

    @Keep
    public void setIcon(Bitmap bitmap) {
        mIvIcon.setImageBitmap(bitmap);
    }

    @Keep
    public void setText(String msg) {
        mTvLabel.setText(msg);
    }

    public void setOnViewChangedListener(OnViewChangedListener listener) {
        mOnViewChangedListener = listener;
    }

}
