/*
 * Extends ComBoxViewForVideo without changes, so it acts as ComBoxView does for the type it is
 * given.
 */
package com.zz.android.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class ComBoxViewForVideo2 extends ComBoxViewForVideo {
    public ComBoxViewForVideo2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
