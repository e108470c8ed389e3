/*
 * A NewsCardView variant that passes its arguments unchanged to the parent and only swaps the
 * inflated layout for the hot-word merge layout.
 */
package com.zz.android.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zz.android.todayNews.R$layout;
import com.zz.android.todayNews.SmartInfoPage;
import com.zz.android.todayNews.entity.MultiChannel;

public class HotNewsCardView extends NewsCardView {
    public HotNewsCardView(Context context, @NonNull MultiChannel multiChannel, @NonNull SmartInfoPage smartInfoPage, int pagePosition) {
        super(context, multiChannel, smartInfoPage, pagePosition);
    }

    @Override
    protected int getLayoutResId() {
        return R$layout.smart_info_news_card_hot_word_merge;
    }
}
