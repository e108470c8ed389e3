/*
 * Binds the list footer, whose item view is itself a BottomLoadingView. It passes a loading state
 * to that view either from a BottomBean item or directly as an int.
 */
package com.zz.app.todayNews.newscard.item;

import android.content.Context;
import android.view.View;

import com.zz.app.todayNews.SmartInfoPage;
import com.zz.app.todayNews.entity.NewsCardItem;
import com.zz.app.todayNews.listimageloader.BitmapDisplayManager;
import com.zz.app.todayNews.listimageloader.BitmapDisplayView;
import com.zz.app.todayNews.newscard.bean.BottomBean;
import com.zz.app.todayNews.newscard.view.BottomLoadingView;

import java.util.List;

/**
 * 列表底部显示加载状态的ViewHolder
 *
 */
public class FootViewHolder extends CardsItemBaseViewHolder {

    private final BottomLoadingView mLoadingView;

    public FootViewHolder(Context context, View itemView, BitmapDisplayManager bitmapDisplayManager, boolean isDarkMode, SmartInfoPage smartInfoPage) {
        super(context, itemView, bitmapDisplayManager, isDarkMode, smartInfoPage);
        // The item view is cast to the loading view, so the footer layout's root must be a
        // BottomLoadingView.
        mLoadingView = (BottomLoadingView) itemView;
        mLoadingView.setDarkMode(isDarkMode);
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> bitmapDisplayViews) {

    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    @Override
    public void setTitleColor(int colorRes) {

    }

    @Override
    public void setNewsBean(NewsCardItem newsItem, int position) {
        super.setNewsBean(newsItem, position);
        updateState(newsItem);
    }

    /**
     * Any item that is not a BottomBean maps to state 0; what that state shows is up to
     * BottomLoadingView.
     */
    public void updateState(NewsCardItem newsCardItem) {
        int state = 0;
        if (newsCardItem instanceof BottomBean) {
            state = ((BottomBean) newsCardItem).getState();
        }
        if (mLoadingView != null) {
            mLoadingView.updateState(state);
        }
    }

    /**
     * Lets callers change the footer state without binding a new item.
     */
    public void updateState(int state) {
        if (mLoadingView != null) {
            mLoadingView.updateState(state);
        }
    }

}
