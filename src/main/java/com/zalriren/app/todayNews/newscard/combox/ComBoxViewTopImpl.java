/*
 * Keeps the base bottom bar behavior unchanged and only swaps the layout inflated by the base
 * constructor for the top-style one.
 */
package com.zalriren.app.todayNews.newscard.combox;

import android.content.Context;
import android.view.ViewGroup;

import com.zalriren.app.todayNews.R;

public class ComBoxViewTopImpl extends ComBoxViewImpl{
    public ComBoxViewTopImpl(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutResId(){
        return R.layout.smart_info_combox_top;
    }
}
