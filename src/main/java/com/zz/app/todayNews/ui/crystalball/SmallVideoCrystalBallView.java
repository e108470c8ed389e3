/*
 * Custom frame layout for the floating ball that inflates an icon, a text label section and a
 * close button. Its background is a rounded shape whose corner radius tracks half the view's
 * height. setViewExpand shows or hides the label section, and both the close button and collapse()
 * hide it and notify the registered OnViewChangedListener. The helper sets the icon, text, color
 * and expand state and listens for collapses to persist them.
 */
package com.zz.app.todayNews.ui.crystalball;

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

import com.zz.app.todayNews.R;
import com.zz.app.todayNews.widget.SimpleShapeDrawable;

/**
 * 小视频悬浮球控件
 */
public class SmallVideoCrystalBallView extends FrameLayout implements View.OnClickListener {

    private TextView mTvLabel;
    private ImageView mIvIcon;
    private ImageView mIvClose;
    private LinearLayout mTextLayout;

    /**
     * Mirrors the label visibility so collapse() can tell whether there is anything to hide.
     */
    private boolean mIsExpand = false;
    @Nullable
    private SimpleShapeDrawable mShapeDrawable;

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

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the height gives a pill shape, so h = 80 yields radius 40; the drawable is null
        // until setBgColor runs, so earlier size changes are ignored.
        if (mShapeDrawable != null) {
            mShapeDrawable.setCornerRadius(h / 2f);
        }
    }

    @Keep
    public void setIcon(@DrawableRes int res) {
        mIvIcon.setImageResource(res);
    }

    @Keep
    public void setIcon(Bitmap bmp) {
        mIvIcon.setImageBitmap(bmp);
    }

    @Keep
    public void setText(String label) {
        mTvLabel.setText(label);
    }

    @Keep
    public void setViewExpand(boolean isExpand) {
        mIsExpand = isExpand;
        mTextLayout.setVisibility(isExpand ? View.VISIBLE : View.GONE);
    }

    @Keep
    public void setBgColor(@ColorInt int bgColor) {
        // getMeasuredHeight is 0 before the first measure, giving square corners until
        // onSizeChanged sets the real radius.
        mShapeDrawable = new SimpleShapeDrawable(bgColor, getMeasuredHeight() / 2f);
        setBackground(mShapeDrawable);
    }

    @Override
    public void onClick(View v) {
        // Closing by the button always notifies, even when already collapsed, unlike collapse().
        if (v.getId() == R.id.ivClose) {
            setViewExpand(false);
            if (mOnViewChangedListener != null) {
                mOnViewChangedListener.onExpand(false);
            }
        }
    }

    /**
     * 折叠
     */
    public void collapse() {
        // Acts only when expanded, so calling this on every click reports at most one collapse to
        // the listener.
        if (mIsExpand) {
            setViewExpand(false);
            if (mOnViewChangedListener != null) {
                mOnViewChangedListener.onExpand(false);
            }
        }
    }

    /**
     * Only one listener is held; a later call replaces the earlier one, and null stops
     * notifications.
     */
    public void setOnViewChangedListener(OnViewChangedListener onViewChangedListener) {
        mOnViewChangedListener = onViewChangedListener;
    }

    public interface OnViewChangedListener {
        void onExpand(boolean isExpand);
    }
}
