/*
 * Draws a bitmap centre-cropped inside a circle and serves as a BitmapDisplayView target. The
 * loader side reads the view, the fixed size and the image path from it and calls back with the
 * loaded, default or failed image. The circle path is rebuilt on each size change and applied as a
 * clip around the normal ImageView drawing.
 */
package com.zalriren.app.todayNews.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.listimageloader.BitmapDisplayView;

/**
 * Round author icon of a card, loaded by BitmapDisplayManager at its fixed size.
 */
@SuppressLint("AppCompatCustomView")
public class AvatarImageView extends ImageView implements BitmapDisplayView {
    private final Path mClipPath = new Path();
    private int mFixedWidth;
    private int mFixedHeight;
    private String mImagePath;

    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClipPath.reset();
        // The diameter is the shorter side: a 120x80 view gets a circle of radius 40 centred at
        // (60, 40).
        mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saved and restored so the clip covers only the image drawing.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public void loadImgComplete(String path) {
    }

    @Override
    public void displayCorrectBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    @Override
    public void displayDefaultBitmap() {
        // Default and fail states both show the same placeholder colour.
        setImageResource(R.color.smart_info_card_item_image_def_color);
    }

    @Override
    public void displayFailBitmap() {
        setImageResource(R.color.smart_info_card_item_image_def_color);
    }

    @Override
    public ImageView getDisplayBitmapImageView() {
        return this;
    }

    @Override
    public int getFixedHeight() {
        return mFixedHeight;
    }

    @Override
    public int getFixedWidth() {
        return mFixedWidth;
    }

    @Override
    public String getImagePath() {
        return mImagePath;
    }

    @Override
    public void setImagePath(String path) {
        mImagePath = path;
    }

    /**
     * The fixed size is 0 until set through these setters.
     */
    public void setFixdWidth(int width) {
        mFixedWidth = width;
    }

    public void setFixdHeight(int height) {
        mFixedHeight = height;
    }
}
