/*
 * Behaves the same as the base bottom strip but inflates a different layout; every setter and
 * lookup is inherited unchanged.
 */
package com.zalriren.android.todayNews.newscard.combox;

import android.content.Context;
import android.view.ViewGroup;

import com.zalriren.android.todayNews.R;

public class ComBoxViewTopImpl extends ComBoxViewImpl {

    public ComBoxViewTopImpl(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.smart_info_combox_top;
    }
}
