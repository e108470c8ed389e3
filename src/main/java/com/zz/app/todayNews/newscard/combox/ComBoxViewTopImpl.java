/*
 * Same bottom bar as the base class, but it inflates the layout used for pinned items.
 */
package com.zz.app.todayNews.newscard.combox;

import android.content.Context;
import android.view.ViewGroup;

import com.zz.app.todayNews.R;

public class ComBoxViewTopImpl extends ComBoxViewImpl {
    public ComBoxViewTopImpl(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.smart_info_combox_top;
    }
}
