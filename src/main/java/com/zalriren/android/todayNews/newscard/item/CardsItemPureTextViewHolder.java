/*
 * Binds a news item as a text-only card. The constructor finds the title view and applies the
 * Roboto Light font. setNewsBean runs the base binding first, then sets the title and calls
 * fillComBoxView and setImageViews. It finishes by coloring the title by read state, using the
 * dark-mode flag from construction.
 */
package com.zalriren.android.todayNews.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalriren.android.todayNews.R;
import com.zalriren.android.todayNews.SmartInfoPage;
import com.zalriren.android.todayNews.common.util.FontCacheUtil;
import com.zalriren.android.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.android.todayNews.entity.NewsCardItem;
import com.zalriren.android.todayNews.listimageloader.BitmapDisplayManager;
import com.zalriren.android.todayNews.listimageloader.BitmapDisplayView;
import com.zalriren.android.todayNews.newscard.DarkModeHelper;

import java.util.List;

/**
 * 纯文字类型的文章view容器
 */
public class CardsItemPureTextViewHolder extends CardsItemBaseViewHolder {

	private boolean mDarkMode = false;

	public CardsItemPureTextViewHolder(Context context, View itemView, BitmapDisplayManager manager, boolean dartMode, SmartInfoPage parent) {
		super(context, itemView, manager, dartMode, parent);
		mDarkMode = dartMode;
		mTitleTextView = (TextView) itemView.findViewById(R.id.cards_item_puretext_title);
		FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);
		// Type code for the text-only layout, distinct from the codes the other card holders set.
		mType = 1;
	}

	@Override
	public void setNewsBean(NewsCardItem item, int mDisplayItemCount) {
		super.setNewsBean(item, mDisplayItemCount);
		// Throws ClassCastException if the item is not an InfoStreamNewsBean.
		InfoStreamNewsBean newsBean = (InfoStreamNewsBean) item;
		mTitleTextView.setText(newsBean.getTitle());
		fillComBoxView(newsBean);
		// 初始化图片View
		setImageViews();

		if (newsBean.isRead()) {
			DarkModeHelper.setAlreadlyReadTextColor(mContext, mTitleTextView, mDarkMode);
		} else {
			DarkModeHelper.setNoReadTextColor(mContext, mTitleTextView, mDarkMode);
		}
	}

	@Override
	public void setTitleColor(int color) {
		mTitleTextView.setTextColor(color);
	}

	/**
	 * Adds nothing, so the list the base class passes in stays unchanged for this card.
	 */
	@Override
	protected void addImageViews(List<BitmapDisplayView> imageViews) {
		// For Only Text 不支持图片化
	}

}
