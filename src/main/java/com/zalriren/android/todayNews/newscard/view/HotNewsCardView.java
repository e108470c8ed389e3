/*
 * News card for a hot-news channel that inherits all behaviour from NewsCardView and only chooses
 * which layout resource it inflates.
 */
package com.zalriren.android.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zalriren.android.todayNews.R;
import com.zalriren.android.todayNews.SmartInfoPage;
import com.zalriren.android.todayNews.entity.MultiChannel;

/**
 * 时事热点
 */
public class HotNewsCardView extends NewsCardView {

    /**
     * Passes every argument unchanged to NewsCardView, including pagePosition.
     */
    public HotNewsCardView(Context context, @NonNull MultiChannel multiChannel, @NonNull SmartInfoPage smartInfoPage, int pagePosition) {
        super(context, multiChannel, smartInfoPage, pagePosition);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.smart_info_news_card_hot_word_merge;
    }

}
