/*
 * Rounded image view that a bitmap loader drives through the BitmapDisplayView callbacks. The
 * loader reads the path and fixed size set on the view, then calls the default, correct or fail
 * display. Images are drawn as the view background. mPlayingImagePath records which path is
 * currently shown, so the same bitmap is not redrawn and the fade-in plays only when a new image
 * arrives.
 */
package com.zalriren.app.todayNews.newscard.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.smart.system.videoplayer.widget.RoundImageView;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.listimageloader.BitmapDisplayView;

@SuppressLint("AppCompatCustomView")
public class CardsItemImageView extends RoundImageView implements BitmapDisplayView {
    private String TAG = "CardsItemImageView";
    // 图片固定宽高
    private int mFixedWidth, mFixedHeight;
    // 图片的URL
    @Nullable
    private String mImagePath;
    /**
     * Path of the image now drawn, or "" after a placeholder. The one-argument constructor leaves
     * it null, which still counts as "not shown" in the equality checks.
     */
    private String mPlayingImagePath;
    private boolean useAnim = true;
    private Animation animation;

    public CardsItemImageView(Context context) {
        super(context);
        // The animation is loaded once per view and reused for every image.
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.smart_info_card_item_imageview_loadimage);
    }

    public CardsItemImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.smart_info_card_item_imageview_loadimage);
        this.mPlayingImagePath = "";
    }

    @Override
    public void loadImgComplete(String path) {

    }

    @Override
    public void displayCorrectBitmap(Bitmap bitmap) {
        // Skipped when no path is set or when this path is already shown, so rebinding the same
        // URL neither redraws nor replays the animation.
        if (mImagePath != null && !mImagePath.equals(mPlayingImagePath)) {
            clearAnimation();
            // The running animation is cleared first so that the fade restarts cleanly for the new
            // bitmap.
            setBackground(new BitmapDrawable(bitmap));
            mPlayingImagePath = mImagePath;
            if (useAnim) {
                startAnimation(animation);
            }
        }
    }

    @Override
    public void displayDefaultBitmap() {
        // The placeholder replaces anything except the image for the current path. Resetting the
        // shown path to "" lets the next correct bitmap draw and animate.
        if (mImagePath == null || !mImagePath.equals(mPlayingImagePath)) {
            setBackground(getResources().getDrawable(R.color.smart_info_card_item_image_def_color));
            mPlayingImagePath = "";
        }
    }

    @Override
    public void displayFailBitmap() {
        // Uses the same rule and color as the placeholder, so a failed load looks like an unloaded
        // one.
        if (mImagePath == null || !mImagePath.equals(mPlayingImagePath)) {
            setBackground(getResources().getDrawable(R.color.smart_info_card_item_image_def_color));
            mPlayingImagePath = "";
        }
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

    /**
     * Stored for getFixedHeight; setImageViews passes it to the loader as the target height.
     */
    public void setFixdHeight(int fixdHeight) {
        mFixedHeight = fixdHeight;
    }

    public void setFixdWidth(int fixdWidth) {
        mFixedWidth = fixdWidth;
    }

    @Override
    public void setImagePath(String imageUrl) {
        // Changing the path does not redraw by itself; the next display callback compares it
        // against the shown path.
        mImagePath = imageUrl;

    }

    /**
     * Only affects the fade on successful loads; placeholder and failure draws never animate.
     */
    public void setUseAnim(boolean need) {
        this.useAnim = need;
    }
}
