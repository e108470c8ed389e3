package com.zalriren.app.todayNews.listimageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A view that BitmapDisplayManager can load an image into. The view decides how a loaded,
 * default or failed image is shown.
 */
public interface BitmapDisplayView {

    /**
     * Called after the bitmap for path has been delivered to displayCorrectBitmap.
     */
    void loadImgComplete(String path);

    void displayCorrectBitmap(Bitmap bitmap);

    void displayDefaultBitmap();

    void displayFailBitmap();

    /**
     * The view the load is bound to; a new load for the same view replaces the previous one.
     */
    ImageView getDisplayBitmapImageView();

    /**
     * Size to load at, in px; 0 or less loads at the image's own size.
     */
    int getFixedHeight();

    int getFixedWidth();

    String getImagePath();

    void setImagePath(String path);
}
