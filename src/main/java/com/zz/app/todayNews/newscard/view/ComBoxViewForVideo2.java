/*
 * Subclass of ComBoxViewForVideo with no added behaviour, so it acts exactly like ComBoxView.
 */
package com.zz.app.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class ComBoxViewForVideo2 extends ComBoxViewForVideo {

    public ComBoxViewForVideo2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


}
