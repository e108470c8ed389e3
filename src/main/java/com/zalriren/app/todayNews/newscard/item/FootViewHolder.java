/*
 * Binds the list footer: the item view itself is a BottomLoadingView, and the holder passes it a
 * state number taken from a BottomBean, or 0 for any other item. The footer has no title and no
 * images, so the title-color and image-list hooks do nothing.
 */
package com.zalriren.app.todayNews.newscard.item;

import android.content.Context;
import android.view.View;

import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.entity.NewsCardItem;
import com.zalriren.app.todayNews.listimageloader.BitmapDisplayManager;
import com.zalriren.app.todayNews.listimageloader.BitmapDisplayView;
import com.zalriren.app.todayNews.newscard.bean.BottomBean;
import com.zalriren.app.todayNews.newscard.view.BottomLoadingView;

import java.util.List;

public class FootViewHolder extends CardsItemBaseViewHolder {

    private final BottomLoadingView mLoadingView;

    public FootViewHolder(Context context, View view, BitmapDisplayManager sameBitmapManager, boolean isDarkMode, SmartInfoPage smartInfoPage) {
        super(context, view, sameBitmapManager, isDarkMode,smartInfoPage);
        // Requires the footer's item view to be a BottomLoadingView, or the cast throws.
        mLoadingView = (BottomLoadingView) view;
        mLoadingView.setDarkMode(isDarkMode);
    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    @Override
	public void setNewsBean(NewsCardItem newsBean, int index) {
    	super.setNewsBean(newsBean, index);
    	updateState(newsBean);
	}

	/**
	 * A null item or any type other than BottomBean falls back to state 0.
	 */
	public void updateState(NewsCardItem bottomBean) {
        int state = 0;
        if (bottomBean instanceof BottomBean) {
            state = ((BottomBean) bottomBean).getState();
        }
        if (mLoadingView != null) {
            mLoadingView.updateState(state);
        }
    }

    /**
     * Lets callers change the footer state directly, without binding a new item.
     */
    public void updateState(int state) {
        if (mLoadingView != null) {
            mLoadingView.updateState(state);
        }
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> contents) {
    }

    @Override
    public void setTitleColor(int color) {
    }
}
