/*
 * Binds a text-only news card. The constructor finds the title view, applies the Roboto Light font
 * and sets type 1. setNewsBean writes the title, fills the shared bottom row through
 * fillComBoxView, and colours the title by read state and dark mode. No image views are
 * registered, so this class adds nothing to the list that setImageViews uses.
 */
package com.zz.android.todayNews.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zz.android.todayNews.R;
import com.zz.android.todayNews.SmartInfoPage;
import com.zz.android.todayNews.common.util.FontCacheUtil;
import com.zz.android.todayNews.entity.InfoStreamNewsBean;
import com.zz.android.todayNews.entity.NewsCardItem;
import com.zz.android.todayNews.listimageloader.BitmapDisplayManager;
import com.zz.android.todayNews.listimageloader.BitmapDisplayView;
import com.zz.android.todayNews.newscard.DarkModeHelper;

import java.util.List;

public class CardsItemPureTextViewHolder extends CardsItemBaseViewHolder {

    private boolean mDarkMode;

    public CardsItemPureTextViewHolder(Context context, View itemView,
            BitmapDisplayManager bitmapDisplayManager, boolean darkMode,
            SmartInfoPage smartInfoPage) {
        super(context, itemView, bitmapDisplayManager, darkMode, smartInfoPage);
        // Kept so setNewsBean can pass the same dark-mode flag to the read and unread colour
        // helpers.
        mDarkMode = darkMode;
        mTitleTextView = (TextView) itemView
                .findViewById(R.id.cards_item_puretext_title);
        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);
        mType = 1;
    }

    @Override
    public void setNewsBean(NewsCardItem newsItem, int pos) {
        super.setNewsBean(newsItem, pos);
        InfoStreamNewsBean news = (InfoStreamNewsBean) newsItem;
        mTitleTextView.setText(news.getTitle());
        fillComBoxView(news);
        setImageViews();
        // Read items get the already-read colour and unread items the normal one, each chosen for
        // the current mode.
        if(news.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mTitleTextView, mDarkMode);
        } else {
            DarkModeHelper.setNoReadTextColor(mContext, mTitleTextView, mDarkMode);
        }
    }

    @Override
    public void setTitleColor(int titleColor) {
        mTitleTextView.setTextColor(titleColor);

    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> mImageViews) {
    }
}
