/*
 * A single shared instance changes how saturated a view looks by giving the view a hardware layer
 * whose paint carries a saturation color matrix filter.
 */
package com.smart.app.zhangzhong.xin.todayNews;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

public class SaturationHelper {
    private final Paint paint = new Paint();
    private final ColorMatrix colorMatrix = new ColorMatrix();
    private static SaturationHelper instance;

    private SaturationHelper() {
    }

    /**
     * Created lazily inside a class-level lock, so concurrent first calls share one instance.
     */
    public static SaturationHelper getInstance() {
        synchronized (SaturationHelper.class) {
            if (instance == null) {
                instance = new SaturationHelper();
            }
        }
        return instance;
    }


    /**
     * Saturation 0 draws grey and 1 leaves colours unchanged. Every call reuses the one shared
     * matrix and paint, and replaces the paint's filter.
     */
    public void setSaturation(View view, float saturation) {
        colorMatrix.setSaturation(saturation);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

}
