package com.smart.app.zhangzhong.xin.todayNews;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

/**
 * Lazily created singleton. Paint and matrix are shared, so each call replaces the filter on that
 * one Paint.
 */
public class SaturationHelper {
    private final Paint instance = new Paint();
    private final ColorMatrix colorMatrix = new ColorMatrix();
    private static SaturationHelper instance2;

    private SaturationHelper() {
    }

    public static SaturationHelper getInstance() {
        synchronized (SaturationHelper.class) {
            if (instance2 == null) {
                instance2 = new SaturationHelper();
            }
        }
        return instance2;
    }


    /**
     * 0 renders the view in grayscale and 1 leaves colours unchanged. The filter applies through
     * the view's hardware layer.
     */
    public void setSaturation(View view, float saturation) {
        colorMatrix.setSaturation(saturation);
        instance.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        view.setLayerType(View.LAYER_TYPE_HARDWARE, instance);
    }

}
