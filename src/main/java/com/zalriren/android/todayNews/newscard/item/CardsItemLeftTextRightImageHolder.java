/*
 * Binds a news item as a card with its title on the left and one image on the right. The
 * constructor finds the title and image views and applies the Roboto Light font. It also fixes the
 * image size from two dimension resources before any binding. setNewsBean lets the base class bind
 * first, then sets the title, calls fillComBoxView, points the image at the item's first image
 * path and colors the title by read state. addImageViews hands the single image view to the base
 * class's list.
 */
package com.zalriren.android.todayNews.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalriren.android.todayNews.R;
import com.zalriren.android.todayNews.SmartInfoPage;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.common.util.FontCacheUtil;
import com.zalriren.android.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.android.todayNews.entity.NewsCardItem;
import com.zalriren.android.todayNews.listimageloader.BitmapDisplayManager;
import com.zalriren.android.todayNews.listimageloader.BitmapDisplayView;
import com.zalriren.android.todayNews.newscard.DarkModeHelper;

import java.util.List;

/**
 * 左文右图类型的文章view容器
 */
public class CardsItemLeftTextRightImageHolder extends CardsItemBaseViewHolder {

	private CardsItemImageView mRightImageView;
	private boolean mDarkMode = false;

	public CardsItemLeftTextRightImageHolder(Context context, View itemView, BitmapDisplayManager manager, boolean dartMode, SmartInfoPage parent) {
		super(context, itemView, manager, dartMode, parent);
		mDarkMode = dartMode;
		mTitleTextView = (TextView) itemView.findViewById(R.id.cards_item_leftText_rightImage_title);
		mRightImageView = (CardsItemImageView) itemView.findViewById(R.id.cards_item_leftText_rightImage_image);
		// Type code for this layout. Each sibling holder sets a different value (1, 2, 4, 5, 6 and
		// -10).
		mType = 6;
		FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);
		int height = (int) mContext.getResources().getDimension(R.dimen.smart_info_card_item_leftTitle_rightImage_image_height);
		int width = (int) mContext.getResources().getDimension(R.dimen.smart_info_card_item_leftTitle_rightImage_image_width);
		// The fixed size comes from dimension resources rather than from the card's child width,
		// as it does in the full-width holders. So the right image keeps the same size whatever
		// the card width.
		mRightImageView.setFixdWidth(width);
		mRightImageView.setFixdHeight(height);
		mRightImageView.setCornerRadius(mImageCornerRadius);
		DebugLogUtil.d("Card_image", "rightImage_height =  " + String.valueOf(mRightImageView.getFixedHeight()));
		DebugLogUtil.d("Card_image", "rightImage_width =  " + String.valueOf(mRightImageView.getFixedWidth()));
	}

	@Override
	protected void addImageViews(List<BitmapDisplayView> imageViews) {
		imageViews.add(mRightImageView);
	}

	@Override
	public void setNewsBean(NewsCardItem item, int mDisplayItemCount) {
		super.setNewsBean(item, mDisplayItemCount);
		// The item must be an InfoStreamNewsBean, or this cast throws ClassCastException.
		InfoStreamNewsBean newsBean = (InfoStreamNewsBean) item;
		DebugLogUtil.d("TextImageHolder", newsBean.toString());
		mTitleTextView.setText(newsBean.getTitle());
		fillComBoxView(newsBean);
		// getImages() must hold at least one path, or get(0) throws.
		mRightImageView.setImagePath(newsBean.getImages().get(0));

		setImageViews();
		// Both branches pass the dark-mode flag captured at construction. The read and unread
		// colors therefore follow the theme the holder was built with.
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
}
