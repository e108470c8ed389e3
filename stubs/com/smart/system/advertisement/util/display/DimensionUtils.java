// Stand-in for the maker's ad library (not available here): dp to px conversion.
package com.smart.system.advertisement.util.display;

import android.content.Context;

public class DimensionUtils {
    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
