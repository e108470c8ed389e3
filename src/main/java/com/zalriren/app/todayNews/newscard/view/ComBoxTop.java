/*
 * A ComBoxView that adds nothing of its own; its box type comes from the smart_info_type layout
 * attribute as in the parent.
 */
package com.zalriren.app.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class ComBoxTop extends ComBoxView{

    public ComBoxTop(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

}
