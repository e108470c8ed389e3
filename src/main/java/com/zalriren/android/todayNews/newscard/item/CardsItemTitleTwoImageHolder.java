/*
 * Lays out a news card with a title and two side-by-side images, then binds a bean's title, first
 * two image paths and read state to it. The constructor finds the views, sets the title font and
 * image corners, and calls initImages(). initImages() fixes both image sizes from the base class's
 * available width, so sizes are set once per holder rather than on every bind. setNewsBean() sets
 * both image paths and then calls the base class's setImageViews(). addImageViews() supplies both
 * image views to the list the base class passes in.
 */
package com.zalriren.android.todayNews.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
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

public class CardsItemTitleTwoImageHolder extends CardsItemBaseViewHolder {
	private final boolean mDarkMode;
	private CardsItemImageView mFirstImage;
	private CardsItemImageView mSecondImage;

	public CardsItemTitleTwoImageHolder(Context context, View itemView, BitmapDisplayManager bitmapDisplayManager,
	                                    boolean darkMode, SmartInfoPage smartInfoPage) {
		super(context, itemView, bitmapDisplayManager, darkMode, smartInfoPage);
		mDarkMode = darkMode;
		mFirstImage = (CardsItemImageView) itemView.findViewById(R.id.cards_item_title_twoImage_firstImage);
		mSecondImage = (CardsItemImageView) itemView.findViewById(R.id.cards_item_title_twoImage_secondImage);
		mTitleTextView = (TextView) itemView.findViewById(R.id.cards_item_title_twoImage_title);
		mType = 3;
		// The two images get complementary corner arguments: the radius goes in the first and
		// third positions for one and in the second and fourth for the other.
		mFirstImage.setCornerRadius(mImageCornerRadius, 0, mImageCornerRadius, 0);
		mSecondImage.setCornerRadius(0, mImageCornerRadius, 0, mImageCornerRadius);
		FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);

		initImages();
	}

	/**
	 * img:1:0.6308725
	 */
	private void initImages() {
		// 第一张图
		RelativeLayout.LayoutParams layoutParamsFirstImage = (RelativeLayout.LayoutParams)
				mFirstImage.getLayoutParams();
		// Each image takes half of what is left of mLayoutChildsWidth after the gap between the
		// images. With 1000 px available and a 20 px gap, the width is (1000 - 20) / 2 = 490 and
		// the height is (int)(490 * 0.6308725) = 309, truncated.
		layoutParamsFirstImage.width = (mLayoutChildsWidth -
				mContext.getResources().getDimensionPixelOffset(
						R.dimen.smart_info_card_item_title_twoImage_marginInImage)) / 2;
		layoutParamsFirstImage.height = (int)(layoutParamsFirstImage.width*0.6308725f);
		mFirstImage.setLayoutParams(layoutParamsFirstImage); // 给第一张图片赋尺寸
		// The same fixed size is passed to the view's own setters as well as to its layout params.
		mFirstImage.setFixdHeight(layoutParamsFirstImage.height);
		mFirstImage.setFixdWidth(layoutParamsFirstImage.width);
		DebugLogUtil.d("Card_image","TitleTwoImage firstImage_height =  " + String.valueOf(layoutParamsFirstImage.height));
		DebugLogUtil.d("Card_image","TitleTwoImage firstImage_width =  " + String.valueOf(layoutParamsFirstImage.width));

		// 第二张图
		RelativeLayout.LayoutParams layoutParamsSecondImage = (RelativeLayout.LayoutParams)
				mSecondImage.getLayoutParams();
		layoutParamsSecondImage.width = (mLayoutChildsWidth -
				mContext.getResources().getDimensionPixelOffset(
						R.dimen.smart_info_card_item_title_twoImage_marginInImage)) / 2;
		// Both widths come from the same formula, so basing this height on the first image's width
		// gives the second image the same height as the first.
		layoutParamsSecondImage.height = (int)(layoutParamsFirstImage.width*0.6308725f);
		layoutParamsSecondImage.addRule(RelativeLayout.ALIGN_PARENT_END); // 靠右对齐
		mSecondImage.setLayoutParams(layoutParamsSecondImage); // 给第二张图片赋尺寸
		mSecondImage.setFixdHeight(layoutParamsSecondImage.height);
		mSecondImage.setFixdWidth(layoutParamsSecondImage.width);
		DebugLogUtil.d("Card_image","TitleTwoImage secondImage_height =  " + String.valueOf(layoutParamsFirstImage.height));
		DebugLogUtil.d("Card_image","TitleTwoImage secondImage_width =  " + String.valueOf(layoutParamsFirstImage.width));
	}

	@Override
	protected void addImageViews(List<BitmapDisplayView> imagesView) {
		// Adds the first image before the second.
		imagesView.add(mFirstImage);
		imagesView.add(mSecondImage);
	}

	@Override
	public void setNewsBean(NewsCardItem newInfoBean, int position) {
		// Base binding runs first. The cast below requires the bean to be an InfoStreamNewsBean,
		// otherwise it throws ClassCastException.
		super.setNewsBean(newInfoBean, position);
		InfoStreamNewsBean infoStreamItem = (InfoStreamNewsBean) newInfoBean;
		setTextView(infoStreamItem.getTitle());
		fillComBoxView(infoStreamItem);
		// The bean must carry at least two image paths. Only indices 0 and 1 are read, and any
		// further paths are ignored.
		mFirstImage.setImagePath(infoStreamItem.getImages().get(0)); // 第一张图
		mSecondImage.setImagePath(infoStreamItem.getImages().get(1)); // 第二张图
		setImageViews();

		// Both branches set the title color on every bind, so a recycled holder does not keep the
		// previous item's read color.
		if (infoStreamItem.isRead()) {
			DarkModeHelper.setAlreadlyReadTextColor(mContext, mTitleTextView, mDarkMode);
		} else {
			DarkModeHelper.setNoReadTextColor(mContext, mTitleTextView, mDarkMode);
		}
	}

	public void setTextView(String title) {
		mTitleTextView.setText(title);
	}
	
	@Override
	public void setTitleColor(int color) {
		mTitleTextView.setTextColor(color);
	}
}
