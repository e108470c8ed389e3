/*
 * A ComBoxView subtype for video cards that adds no behaviour; its type still comes from XML.
 */
package com.zalriren.android.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class ComBoxViewForVideo extends ComBoxView {
    public ComBoxViewForVideo(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
