package com.zalriren.app.todayNews.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap decoding.
 */
public class BitmapUtils {

    /**
     * Decodes the file at its original size; null when it is missing or not an image.
     */
    public static Bitmap decodeFileOriginal(String path) {
        if (path == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
