// Stand-in for the maker's video player library (not served here): an ImageView clipped to rounded corners.
package com.smart.system.videoplayer.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Background and image are both clipped, each corner with its own radius (in dp).
 */
@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView {
    /** Top left, top right, bottom left, bottom right, in px. */
    private final float[] mRadii = new float[4];
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCornerRadius(int radiusDp) {
        setCornerRadius(radiusDp, radiusDp, radiusDp, radiusDp);
    }

    public void setCornerRadius(int topLeftDp, int topRightDp, int bottomLeftDp, int bottomRightDp) {
        float density = getResources().getDisplayMetrics().density;
        mRadii[0] = topLeftDp * density;
        mRadii[1] = topRightDp * density;
        mRadii[2] = bottomLeftDp * density;
        mRadii[3] = bottomRightDp * density;
        updatePath();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePath();
    }

    private void updatePath() {
        mClipPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        // Path corner order: top left, top right, bottom right, bottom left.
        mClipPath.addRoundRect(mRect, new float[]{
                mRadii[0], mRadii[0], mRadii[1], mRadii[1],
                mRadii[3], mRadii[3], mRadii[2], mRadii[2]}, Path.Direction.CW);
    }

    private boolean isRound() {
        return mRadii[0] > 0 || mRadii[1] > 0 || mRadii[2] > 0 || mRadii[3] > 0;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!isRound()) {
            super.draw(canvas);
            return;
        }
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
