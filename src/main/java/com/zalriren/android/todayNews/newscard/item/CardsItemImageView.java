/*
 * RoundImageView that serves as a BitmapDisplayView for the list image loader. It holds the path
 * and fixed size the loader reads, and it shows results as a background drawable.
 * mPlayingImagePath records which path is currently drawn, so repeat callbacks for that path skip
 * both the redraw and the fade-in animation. The default and fail states reset the record.
 */
package com.zalriren.android.todayNews.newscard.item;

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
import com.zalriren.android.todayNews.R$anim;
import com.zalriren.android.todayNews.R$color;
import com.zalriren.android.todayNews.listimageloader.BitmapDisplayView;

@SuppressLint("AppCompatCustomView")
public class CardsItemImageView extends RoundImageView implements BitmapDisplayView {
    private String TAG = "CardsItemImageView";
    
    /**
     * Loaded once per view and replayed each time a new bitmap is drawn, when useAnim is set.
     */
    private Animation animation;

    @Nullable
    private String mImagePath;

    private int mFixedWidth;

    private int mFixedHeight;

    private boolean  useAnim = true;
    
    /**
     * Path of the bitmap now drawn; the three display methods compare it with mImagePath.
     */
    private String mPlayingImagePath;

    public CardsItemImageView(Context context) {
        super(context);
        animation = AnimationUtils.loadAnimation(getContext(), R$anim.smart_info_card_item_imageview_loadimage);
        mPlayingImagePath = "";
    }

    public CardsItemImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        animation = AnimationUtils.loadAnimation(getContext(), R$anim.smart_info_card_item_imageview_loadimage);
        mPlayingImagePath = "";
    }

    @Override
    public String getImagePath() {
        return mImagePath;
    }

    @Override
    public void setImagePath(String aImgPath) {
        mImagePath = aImgPath;
    }

    @Override
    public ImageView getDisplayBitmapImageView() {
        return this;
    }

    @Override
    public void displayCorrectBitmap(Bitmap aBitmap) {
        // Example: the path is set to a URL and the bitmap is drawn, so the recorded path becomes
        // that URL. A second callback for the same URL then returns at once and does not replay
        // the animation.
        if (mImagePath == null || mImagePath.equals(mPlayingImagePath)) {
            return;
        }
        // Stops any running fade before the new bitmap starts its own.
        clearAnimation();
        setBackground(new BitmapDrawable(aBitmap));
        mPlayingImagePath = mImagePath;
        if(useAnim){
            startAnimation(animation);
        }
    }

    @Override
    public void displayDefaultBitmap() {
        // When the current path's bitmap is already drawn, the placeholder color is not applied,
        // so rebinding the same URL does not flash.
        if (mImagePath != null && mImagePath.equals(mPlayingImagePath)) {
            return;
        }
        setBackground(getResources().getDrawable(R$color.smart_info_card_item_image_def_color));
        mPlayingImagePath = "";
    }

    @Override
    public void loadImgComplete(String downloadPath) {
    }

    @Override

    public void displayFailBitmap() {
        if (mImagePath != null && mImagePath.equals(mPlayingImagePath)) {
            return;
        }
        setBackground(getResources().getDrawable(R$color.smart_info_card_item_image_def_color));
        mPlayingImagePath = "";
    }

    @Override
    public int getFixedWidth() {
        return mFixedWidth;
    }

    @Override
    public int getFixedHeight() {
        return mFixedHeight;
    }

    /**
     * Read back through getFixedWidth by the loader; the base holder sets it for avatars.
     */
    public void setFixdWidth(int fixedWidth) {
        mFixedWidth = fixedWidth;
    }

    public void setFixdHeight(int fixedHeight) {
        mFixedHeight = fixedHeight;
    }

    /**
     * When false, new bitmaps appear without the load animation.
     */
    public void setUseAnim(boolean useAnim) {
        this.useAnim = useAnim;
    }

}
