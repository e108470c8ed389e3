/*
 * A pill-shaped floating view with an icon, a text block and a close button; expanding shows the
 * text block and collapsing hides it. The close button and collapse() both switch to collapsed and
 * tell the listener false, which is how the helper stores the state. The background is a rounded
 * shape whose corner radius follows half the view's height.
 */
package com.zalriren.app.todayNews.ui.crystalball;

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

import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.widget.SimpleShapeDrawable;

public class SmallVideoCrystalBallView extends FrameLayout implements View.OnClickListener{

    private LinearLayout mTextLayout;
    private ImageView mIvClose;
    private ImageView mIvIcon;
    private TextView mTvLabel;
    @Nullable
    private SimpleShapeDrawable mShapeDrawable;

    /**
     * Tracks only whether the text block is visible; it stays false until setViewExpand(true) is
     * called.
     */
    private boolean mIsExpand = false;
    private OnViewChangedListener mOnViewChangedListener;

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
     * Notifies only on a real change from expanded, while the close button below notifies even
     * when the view is already collapsed.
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
        // mShapeDrawable is null until setBgColor runs. Once sized, the radius becomes h/2; for
        // example, a height of 80 gives radius 40 and fully rounded ends.
        if (mShapeDrawable != null) {
            mShapeDrawable.setCornerRadius(h/2f);
        }
    }

    @Keep
    public void setBgColor(@ColorInt int color) {
        // The radius comes from the measured height, which is 0 before the first layout;
        // onSizeChanged then sets the real radius.
        mShapeDrawable = new SimpleShapeDrawable(color, getMeasuredHeight()/2f);
        setBackground(mShapeDrawable);
    }

    @Keep
    public void setIcon(Bitmap bmp) {
        mIvIcon.setImageBitmap(bmp);
    }

    @Keep
    public void setIcon(@DrawableRes int resid) {
        mIvIcon.setImageResource(resid);
    }

    public void setOnViewChangedListener(OnViewChangedListener onViewChangedListener) {
        this.mOnViewChangedListener = onViewChangedListener;
    }

    @Keep
    public void setText(String text) {
        mTvLabel.setText(text);
    }

    public interface OnViewChangedListener {
        void onExpand(boolean isExpand);
    }

    @Keep
    public void setViewExpand(boolean expand) {
        this.mIsExpand = expand;
        // GONE takes the text block out of layout, so its space is released; VISIBLE brings it
        // back.
        mTextLayout.setVisibility(expand?VISIBLE:GONE);
    }
}
