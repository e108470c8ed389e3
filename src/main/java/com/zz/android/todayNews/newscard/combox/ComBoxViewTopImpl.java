/*
 * The same bottom bar as the base class. Its getLayoutResId supplies the top-card layout, which
 * setupViews in the base constructor inflates.
 */
package com.zz.android.todayNews.newscard.combox;

import android.content.Context;
import android.view.ViewGroup;

import com.zz.android.todayNews.R;

public class ComBoxViewTopImpl extends ComBoxViewImpl {
    public ComBoxViewTopImpl(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.smart_info_combox_top;
    }
}
