/*
 * Pill-shaped floating view with an icon, a close button and a text area that can be collapsed. It
 * reports collapses to one listener. setViewExpand only changes visibility, while the close button
 * and collapse also notify the listener. The background corner radius follows half the view
 * height, so the ends stay round after each resize.
 */
package com.zalriren.android.todayNews.ui.crystalball;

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

import com.zalriren.android.todayNews.R;
import com.zalriren.android.todayNews.widget.SimpleShapeDrawable;

public class SmallVideoCrystalBallView extends FrameLayout implements View.OnClickListener {

    private OnViewChangedListener mOnViewChangedListener;
    @Nullable
    private SimpleShapeDrawable mShapeDrawable;

    public interface OnViewChangedListener {
        void onExpand(boolean expand);
    }

    private ImageView mIvClose;
    private ImageView mIvIcon;
    private TextView mTvLabel;
    private LinearLayout mTextLayout;
    /**
     * Mirrors whether the text area is visible; collapse reads it to skip work when the text is
     * already hidden.
     */
    private boolean mIsExpand = false;

    public SmallVideoCrystalBallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached straight to this FrameLayout, so the findViewById calls below
        // look up its children.
        LayoutInflater.from(context).inflate(R.layout.smart_info_small_video_crystal_ball, this, true);

        mIvClose = (ImageView) findViewById(R.id.ivClose);
        mIvIcon = (ImageView) findViewById(R.id.ivIcon);
        mTvLabel = (TextView) findViewById(R.id.tv);
        mTextLayout = (LinearLayout) findViewById(R.id.textLayout);

        mIvClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Close hides only the text area, not the whole ball, and always notifies the listener.
        if (v.getId() == R.id.ivClose) {
            setViewExpand(false);
            if (mOnViewChangedListener != null) {
                mOnViewChangedListener.onExpand(false);
            }
        }
    }

    @Keep
    public void setIcon(@DrawableRes int iconResId) {
        mIvIcon.setImageResource(iconResId);
    }

    @Keep
    public void setIcon(Bitmap bitmap) {
        mIvIcon.setImageBitmap(bitmap);
    }

    @Keep
    public void setText(String text) {
        mTvLabel.setText(text);
    }

    public void collapse() {
        // The listener is called only on a real change from expanded to collapsed, so repeated
        // clicks do not write the preference again.
        if (mIsExpand) {
            setViewExpand(false);
            if (mOnViewChangedListener != null) {
                mOnViewChangedListener.onExpand(false);
            }
        }
    }

    @Keep
    public void setViewExpand(boolean isExpand) {
        mIsExpand = isExpand;
        mTextLayout.setVisibility(isExpand ? View.VISIBLE : View.GONE);
    }

    @Keep
    public void setBgColor(@ColorInt int bgColor) {
        // Before layout the measured height can be 0, which gives a square corner; onSizeChanged
        // then sets the real radius.
        mShapeDrawable = new SimpleShapeDrawable(bgColor, (float) getMeasuredHeight()/2);
        setBackground(mShapeDrawable);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mShapeDrawable != null) {
            // Half the height rounds both ends; for example, h = 80 gives a radius of 40.
            mShapeDrawable.setCornerRadius((float) h/2);
        }
    }

    public void setOnViewChangedListener(OnViewChangedListener onViewChangedListener) {
        mOnViewChangedListener = onViewChangedListener;
    }
}
