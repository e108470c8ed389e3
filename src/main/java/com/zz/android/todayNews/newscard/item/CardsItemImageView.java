/*
 * Image view for card pictures that remembers which image path it is currently showing, so
 * repeated loader callbacks for the same path do not redraw it. Loaded bitmaps are set as the
 * view's background and, unless disabled, played with a load animation. The default and fail
 * states show a placeholder colour and forget the shown path. The fixed width and height are read
 * by the image loader as the requested size.
 */
package com.zz.android.todayNews.newscard.item;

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
import com.zz.android.todayNews.R$anim;
import com.zz.android.todayNews.R$color;
import com.zz.android.todayNews.listimageloader.BitmapDisplayView;

/**
 * Card播放状态图片.
 * 
 *
 */
@SuppressLint("AppCompatCustomView")
public class CardsItemImageView extends RoundImageView implements BitmapDisplayView {

	private int mFixedWidth;
	private int mFixedHeight;
	private String TAG = "CardsItemImageView";
	@Nullable
    private String mImagePath;
    /**
     * Load animation created in both constructors and replayed on each new bitmap.
     */
    private Animation animation;
    /**
     * Path whose bitmap is currently drawn; it is reset when the placeholder colour is shown.
     */
    private String mPlayingImagePath;
    /**
     * On by default; setUseAnim(false) turns off the animation on new bitmaps.
     */
    private boolean useAnim = true;

	/**
	 * Constructor, 供代码动态创建.
	 *
	 * @param context
	 */
	public CardsItemImageView(Context context) {
		// Leaves mPlayingImagePath unset; only the XML constructor initialises it.
		super(context);
		animation = AnimationUtils.loadAnimation(getContext(), R$anim.smart_info_card_item_imageview_loadimage);
	}

	/**
	 * Constructor,供xml引用.
	 *
	 * @param context
	 * @param attrs
	 */
	public CardsItemImageView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
        animation = AnimationUtils.loadAnimation(getContext(), R$anim.smart_info_card_item_imageview_loadimage);
        mPlayingImagePath = "";
	}

	@Override
	public void displayCorrectBitmap(Bitmap bitmap) {
		//如果当前所请求的图片已经显示了,则跳过
        if(mImagePath == null || mImagePath.equals(mPlayingImagePath)){
            return;
        }

        // Stops any running animation first so it restarts for the new bitmap.
        this.clearAnimation();
        this.setBackground(new BitmapDrawable(bitmap));
        mPlayingImagePath = mImagePath;
        if (useAnim) {
            this.startAnimation(animation);    
        }
	}

	@Override
	public void displayDefaultBitmap() {
        // A rebind to the path that is already shown keeps the loaded bitmap instead of dropping
        // back to the placeholder.
        if(mImagePath != null && mImagePath.equals(mPlayingImagePath)){
            return;
        }
        this.setBackground(getResources().getDrawable(R$color.smart_info_card_item_image_def_color));
        mPlayingImagePath = "";
	}

	@Override
	public void displayFailBitmap() {
        // Same guard as the default state, so a failed reload does not wipe a bitmap that is
        // already shown for this path.
        if(mImagePath != null && mImagePath.equals(mPlayingImagePath)){
            return;
        }
		this.setBackground(getResources().getDrawable(R$color.smart_info_card_item_image_def_color));
		mPlayingImagePath = "";
	}

	@Override
	public int getFixedHeight() {
		return mFixedHeight;
	}

	@Override
	public int getFixedWidth() {
		return mFixedWidth;
	}

	@Nullable
    @Override
	public String getImagePath() {
		return mImagePath;
	}

	@Override
	public void loadImgComplete(String imagePath) {

	}

	/**
	 * Sets the height passed to the image loader as the requested size.
	 */
	public void setFixdHeight(int fixedHeight) {
		this.mFixedHeight = fixedHeight;
	}

	public void setFixdWidth(int fixedWidth) {
		this.mFixedWidth = fixedWidth;
	}

    /**
     * 设置mImagePath
     *
     * @param imagePath
     */
	@Override
	public void setImagePath(String imagePath) {
		this.mImagePath = imagePath;
	}

    @Override
    public ImageView getDisplayBitmapImageView() {
        return this;
    }

    public void setUseAnim(boolean useAnim) {
        this.useAnim = useAnim;
    }
}
