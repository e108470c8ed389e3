/*
 * Binds the list footer, whose root view is a BottomLoadingView, and forwards a loading state to
 * it, either read from a bound BottomBean or passed in directly.
 */
package com.zz.android.todayNews.newscard.item;

import android.content.Context;
import android.view.View;

import com.zz.android.todayNews.SmartInfoPage;
import com.zz.android.todayNews.entity.NewsCardItem;
import com.zz.android.todayNews.listimageloader.BitmapDisplayManager;
import com.zz.android.todayNews.listimageloader.BitmapDisplayView;
import com.zz.android.todayNews.newscard.bean.BottomBean;
import com.zz.android.todayNews.newscard.view.BottomLoadingView;

import java.util.List;

public class FootViewHolder extends CardsItemBaseViewHolder {

    private final BottomLoadingView mLoadingView;

    public FootViewHolder(Context context, View itemView, BitmapDisplayManager bitmapDisplayUtils,
            boolean isStaticSkin, SmartInfoPage smartInfoPage) {
        super(context, itemView, bitmapDisplayUtils, isStaticSkin, smartInfoPage);
        // The cast requires the footer's root layout to be a BottomLoadingView; otherwise
        // construction throws.
        mLoadingView = (BottomLoadingView) itemView;
        // Dark styling follows the static-skin flag.
        mLoadingView.setDarkMode(isStaticSkin);

    }

    @Override
    public void setNewsBean(NewsCardItem item, int position) {
        super.setNewsBean(item, position);
        updateState(item);
    }

    @Override
    public void setTitleColor(int color) {

    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {

    }

    public void updateState(NewsCardItem item) {
        // Any item that is not a BottomBean resets the view to state 0.
        int state = 0;
        if (item instanceof BottomBean) {
            state = ((BottomBean) item).getState();
        }
        if (mLoadingView != null) {
            mLoadingView.updateState(state);
        }
    }

    /**
     * Lets callers change the footer state without rebinding an item.
     */
    public void updateState(int state) {
        if (mLoadingView != null) {
            mLoadingView.updateState(state);
        }
    }

}
