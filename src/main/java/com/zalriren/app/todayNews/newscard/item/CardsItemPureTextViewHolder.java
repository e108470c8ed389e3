/*
 * Binds a text-only item: a title set in Roboto Light plus the shared text area that
 * fillComBoxView fills from the bean. addImageViews registers nothing. The title colour follows
 * the item's read flag and the dark-mode flag kept from construction.
 */
package com.zalriren.app.todayNews.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.common.util.FontCacheUtil;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.app.todayNews.entity.NewsCardItem;
import com.zalriren.app.todayNews.listimageloader.BitmapDisplayManager;
import com.zalriren.app.todayNews.listimageloader.BitmapDisplayView;
import com.zalriren.app.todayNews.newscard.DarkModeHelper;

import java.util.List;

public class CardsItemPureTextViewHolder extends CardsItemBaseViewHolder {
    private boolean mDarkMode;

    public CardsItemPureTextViewHolder(Context context, View itemView, BitmapDisplayManager imageLoaderAdapter, boolean darkMode, SmartInfoPage pages) {
        super(context, itemView, imageLoaderAdapter, darkMode, pages);
        mDarkMode = darkMode;
        mTitleTextView = (TextView) itemView.findViewById(R.id.cards_item_puretext_title);
        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf",context);
        // Type code 1 for the text-only layout.
        this.mType = 1;
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> data) {
    }

    @Override
    public void setNewsBean(NewsCardItem bean, int position) {
        super.setNewsBean(bean, position);
        // Every item bound here must be an InfoStreamNewsBean, or the cast throws.
        InfoStreamNewsBean streamNewsBean = (InfoStreamNewsBean) bean;
        mTitleTextView.setText(streamNewsBean.getTitle());
        fillComBoxView(streamNewsBean);
        // Called even though this holder registers no images, in the same bind order the image
        // holders use.
        setImageViews();
        if (streamNewsBean.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mTitleTextView,mDarkMode);
        } else {
            DarkModeHelper.setNoReadTextColor(mContext, mTitleTextView,mDarkMode);
        }
    }

    @Override
    public void setTitleColor(int titleColor) {
        mTitleTextView.setTextColor(titleColor);
    }
}
