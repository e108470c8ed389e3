/*
 * A NewsCardView that differs only in the layout it inflates. Its constructor passes all arguments
 * through unchanged.
 */
package com.zalriren.app.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.entity.MultiChannel;

/**
 * 热点卡片View
 */
public class HotNewsCardView extends NewsCardView {
    public HotNewsCardView(Context context, @NonNull MultiChannel multiChannel, @NonNull SmartInfoPage smartInfoPage, int cacheRefreshSeconds) {
        super(context, multiChannel, smartInfoPage, cacheRefreshSeconds);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.smart_info_news_card_hot_word_merge;
    }
}
