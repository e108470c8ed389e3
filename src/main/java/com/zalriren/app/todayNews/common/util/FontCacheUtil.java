package com.zalriren.app.todayNews.common.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces loaded once from the assets and shared.
 */
public class FontCacheUtil {

    private static final Map<String, Typeface> sTypefaces = new HashMap<>();

    /**
     * Sets the asset font on the view; the view keeps its font when the asset is missing.
     */
    public static void setTextAppearance(TextView textView, String assetPath, Context context) {
        if (textView == null) {
            return;
        }
        Typeface typeface = getTypeface(context, assetPath);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }

    private static Typeface getTypeface(Context context, String assetPath) {
        synchronized (sTypefaces) {
            if (sTypefaces.containsKey(assetPath)) {
                return sTypefaces.get(assetPath);
            }
            Typeface typeface = null;
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            } catch (Exception e) {
                // asset not shipped
            }
            sTypefaces.put(assetPath, typeface);
            return typeface;
        }
    }
}
