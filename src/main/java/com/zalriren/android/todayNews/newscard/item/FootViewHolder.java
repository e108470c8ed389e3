/*
 * Binds the list's footer, whose item view is itself a BottomLoadingView, by passing a loading
 * state from the bound item to that view.
 */
package com.zalriren.android.todayNews.newscard.item;

import android.content.Context;
import android.view.View;

import com.zalriren.android.todayNews.SmartInfoPage;
import com.zalriren.android.todayNews.entity.NewsCardItem;
import com.zalriren.android.todayNews.listimageloader.BitmapDisplayManager;
import com.zalriren.android.todayNews.listimageloader.BitmapDisplayView;
import com.zalriren.android.todayNews.newscard.bean.BottomBean;
import com.zalriren.android.todayNews.newscard.view.BottomLoadingView;

import java.util.List;

public class FootViewHolder extends CardsItemBaseViewHolder {
	private final BottomLoadingView mLoadingView;

	public FootViewHolder(Context context, View itemView, BitmapDisplayManager bitmapDisplayManager,
	                      boolean darkMode, SmartInfoPage smartInfoPage) {
		super(context, itemView, bitmapDisplayManager, darkMode, smartInfoPage);
		// The item view must be a BottomLoadingView, or this cast throws ClassCastException.
		mLoadingView = (BottomLoadingView)itemView;
		mLoadingView.setDarkMode(darkMode);
	}

	@Override
	protected void addImageViews(List<BitmapDisplayView> imagesView) {

	}

	@Override
	protected boolean supportLabel() {
		return false;
	}

	@Override
	public void setTitleColor(int color) {

	}

	@Override
	public void setNewsBean(NewsCardItem newInfoBean, int position) {
		super.setNewsBean(newInfoBean, position);
		// Every bind refreshes the loading view's state from the new item.
		updateState(newInfoBean);
	}

	public void updateState(NewsCardItem newInfoBean) {
		// Items that are not a BottomBean, including null, fall back to state 0.
		int state = 0;
		if (newInfoBean instanceof BottomBean) {
			BottomBean bottomBean = (BottomBean) newInfoBean;
			state = bottomBean.getState();
		}
		if (mLoadingView != null) {
			mLoadingView.updateState(state);
		}
	}

	/**
	 * Lets callers change the footer state directly without binding a new item.
	 */
	public void updateState(int state) {
		if (mLoadingView != null) {
			mLoadingView.updateState(state);
		}
	}
}
