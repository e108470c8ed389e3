/*
 * Binds a news item as a card that shows only one wide image, with no title text. The constructor
 * finds the image view and sizes it from the card's child width. setNewsBean lets the base class
 * bind before loading the item's first image path and calling setImageViews. addImageViews exposes
 * that single image view to the base class.
 */
package com.zalriren.android.todayNews.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalriren.android.todayNews.R;
import com.zalriren.android.todayNews.SmartInfoPage;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.common.util.DeviceUtils;
import com.zalriren.android.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.android.todayNews.entity.NewsCardItem;
import com.zalriren.android.todayNews.listimageloader.BitmapDisplayManager;
import com.zalriren.android.todayNews.listimageloader.BitmapDisplayView;

import java.util.List;

public class CardsItemOnlyImageHolder extends CardsItemBaseViewHolder {

	private CardsItemImageView mImageView;

	public CardsItemOnlyImageHolder(Context context, View itemView, BitmapDisplayManager manager, boolean dartMode, SmartInfoPage parent) {
		super(context, itemView, manager, dartMode, parent);
		mImageView = (CardsItemImageView) itemView.findViewById(R.id.cards_item_title_only_Image);
		// Type code that tells this layout apart from its sibling holders.
		mType = 5;
		initImages();
	}

	private void initImages() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
		// Width is the child width less one dp, and height keeps a ratio of about 0.557. With a
		// child width of 1000 px and one dp equal to 3 px, width is 997 and height is (int) 555.37
		// = 555. The fixed size is then given the same two values.
		params.width = mLayoutChildsWidth - DeviceUtils.dp2px(mContext, 1);
		params.height = (int) ((float) params.width * 0.557047F);
		mImageView.setLayoutParams(params);
		mImageView.setFixdWidth(params.width);
		mImageView.setFixdHeight(params.height);
		mImageView.setCornerRadius(mImageCornerRadius);
		DebugLogUtil.d("Card_image", "OnlyImage_height =  " + String.valueOf(params.height));
		DebugLogUtil.d("Card_image", "OnlyImage_width =  " + String.valueOf(params.width));
	}
	
	@Override
	protected void addImageViews(List<BitmapDisplayView> imageViews) {
		imageViews.add(mImageView);
	}
	
	@Override
	public void setNewsBean(NewsCardItem item, int mDisplayItemCount) {
		super.setNewsBean(item, mDisplayItemCount);
		// The item must be an InfoStreamNewsBean, and its getImages() must hold at least one path,
		// or get(0) throws.
		InfoStreamNewsBean newsBean = (InfoStreamNewsBean) item;

		mImageView.setImagePath(newsBean.getImages().get(0));
		setImageViews();
		
	}

	/**
	 * This holder never looks up a title view, so there is nothing to color and the call does
	 * nothing.
	 */
	@Override
	public void setTitleColor(int color) {

	}

	@Override
	protected boolean supportLabel() {
		return false;
	}

}
