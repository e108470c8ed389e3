/*
 * Rounded image view that acts as a BitmapDisplayView target. It holds the requested path and
 * fixed size that BitmapDisplayManager reads, and it draws the loaded bitmap as its background.
 * mPlayingImagePath records which path is on screen, so repeated callbacks for the same path
 * neither reset it to the default color nor replay the fade animation.
 */
package com.zz.app.todayNews.newscard.item;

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
import com.zz.app.todayNews.R;
import com.zz.app.todayNews.listimageloader.BitmapDisplayView;

@SuppressLint("AppCompatCustomView")
public class CardsItemImageView extends RoundImageView implements BitmapDisplayView {

    @Nullable
    private String mImagePath;
    private int mFixedWidth;
    private int mFixedHeight;
    /**
     * An empty string means the default color is showing and no image.
     */
    private String mPlayingImagePath;
    private String TAG = "CardsItemImageView";
    private boolean useAnim = true;
    private Animation animation;

    public CardsItemImageView(Context context) {
        super(context);
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.smart_info_card_item_imageview_loadimage);
        mPlayingImagePath = "";
    }

    public CardsItemImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.smart_info_card_item_imageview_loadimage);
        mPlayingImagePath = "";
    }


    @Override
    public void displayCorrectBitmap(Bitmap bitmap) {
        // Example: with path "a" and playing "", the bitmap is drawn, playing becomes "a" and the
        // animation runs. A second call while the path is still "a" changes nothing, and a null
        // path ignores the bitmap.
        if (mImagePath != null && !mImagePath.equals(mPlayingImagePath)) {

            // Clears any running animation so that startAnimation plays from the start.
            clearAnimation();
            setBackground(new BitmapDrawable(bitmap));
            mPlayingImagePath = mImagePath;
            if (useAnim) {
                startAnimation(animation);
            }
        }

    }

    @Override
    public void displayDefaultBitmap() {
        // Skipped when the requested path is already on screen, so rebinding to the same image
        // does not flash the default color.
        if (mImagePath == null || !mImagePath.equals(mPlayingImagePath)) {
            setBackground(getResources().getDrawable(R.color.smart_info_card_item_image_def_color));
            mPlayingImagePath = "";
        }
    }


    @Override
    public void displayFailBitmap() {
        // Same guard as displayDefaultBitmap: a load failure for an image already shown leaves it
        // in place.
        if (mImagePath == null || !mImagePath.equals(mPlayingImagePath)) {
            setBackground(getResources().getDrawable(R.color.smart_info_card_item_image_def_color));
            mPlayingImagePath = "";
        }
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
    public ImageView getDisplayBitmapImageView() {
        return CardsItemImageView.this;
    }

    @Override
    public void loadImgComplete(String imagePath) {

    }

    public void setFixdHeight(int fixdHeight) {
        mFixedHeight = fixdHeight;
    }

    public void setFixdWidth(int fixdWidth) {
        mFixedWidth = fixdWidth;
    }

    @Override
    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }
    /**
     * Affects only displayCorrectBitmap; the default and fail colors never animate.
     */
    public void setUseAnim(boolean useAnim) {
       this.useAnim = useAnim;
    }
}
