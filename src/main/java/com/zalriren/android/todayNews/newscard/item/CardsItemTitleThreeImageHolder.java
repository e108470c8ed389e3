/*
 * Binds a news item as a card with a title and three images in a row. The constructor gives the
 * first and third images the corner radius in mirrored argument slots and sizes all three to equal
 * thirds of the child width. addImageViews hands the three views to the base class in first,
 * second, third order. setNewsBean runs the base binding, sets the title and calls fillComBoxView.
 * It then assigns the first three image paths and calls setImageViews. It ends with the read-state
 * title color, using the dark-mode flag from construction.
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

/**
 * 三图类型的文章view容器
 */
public class CardsItemTitleThreeImageHolder extends CardsItemBaseViewHolder {

	private CardsItemImageView mFirstImage;
	private CardsItemImageView mSecondImage;
	private CardsItemImageView mThreeImage;

	private final boolean mDarkMode;

	public CardsItemTitleThreeImageHolder(Context context, View itemView, BitmapDisplayManager manager, boolean dartMode, SmartInfoPage parent) {
		super(context, itemView, manager, dartMode, parent);
		mDarkMode = dartMode;
		mFirstImage = (CardsItemImageView) itemView.findViewById(R.id.cards_item_title_threeImage_firstImage);
		mSecondImage = (CardsItemImageView) itemView.findViewById(R.id.cards_item_title_threeImage_secondImage);
		mThreeImage = (CardsItemImageView) itemView.findViewById(R.id.cards_item_title_threeImage_threeImage);
		// The first and third images take the radius in mirrored argument slots. The middle image
		// gets no corner call. The later four-argument call on the third image sets its final
		// radii.
		mFirstImage.setCornerRadius(mImageCornerRadius, 0, mImageCornerRadius, 0);
		mThreeImage.setCornerRadius(0);
		mThreeImage.setCornerRadius(0, mImageCornerRadius, 0,mImageCornerRadius);
		mTitleTextView = (TextView) itemView.findViewById(R.id.cards_item_title_threeImage_title);
		mType = 4;
		FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);
		initImages();
	}

	@SuppressWarnings("deprecation")
	private void initImages() {
		RelativeLayout.LayoutParams firstParams = (RelativeLayout.LayoutParams) mFirstImage.getLayoutParams();
		// Each image gets one third of the child width left after the margin dimension. With a
		// child width of 1000 px and a margin of 40 px, (1000 - 40) / 3 = 320. Integer division
		// drops any remainder, so a remaining 959 gives 319.
		firstParams.width = (mLayoutChildsWidth - mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_title_threeImage_marginInImage)) / 3;
		// Height keeps a ratio of about 0.649. A width of 320 px gives (int) 207.83 = 207 px.
		firstParams.height = (int) ((float) firstParams.width * 0.6494845F);
		RelativeLayout.LayoutParams secondParams = (RelativeLayout.LayoutParams) mSecondImage.getLayoutParams();
		secondParams.width = (mLayoutChildsWidth - mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_title_threeImage_marginInImage))
				/ 3;
		// The second and third heights reuse the first image's width. It equals theirs because the
		// same formula produces all three.
		secondParams.height = (int) ((float) firstParams.width * 0.6494845F);
		// Centering the second image and aligning the third to the parent's end spreads the three
		// across the row. The first stays at the start, where RelativeLayout places children with
		// no rule.
		secondParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams threeParams = (RelativeLayout.LayoutParams) mThreeImage.getLayoutParams();
		threeParams.width = (mLayoutChildsWidth - mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_title_threeImage_marginInImage))
				/ 3;
		threeParams.height = (int) ((float) firstParams.width * 0.6494845F);
		threeParams.addRule(RelativeLayout.ALIGN_PARENT_END);
		mFirstImage.setLayoutParams(firstParams);
		// Each fixed width and height copies its view's layout params, so the fixed size and the
		// laid-out size agree.
		mFirstImage.setFixdWidth(firstParams.width);
		mFirstImage.setFixdHeight(firstParams.height);
		mSecondImage.setLayoutParams(secondParams);
		mSecondImage.setFixdWidth(secondParams.width);
		mSecondImage.setFixdHeight(secondParams.height);
		mThreeImage.setLayoutParams(threeParams);
		mThreeImage.setFixdWidth(threeParams.width);
		mThreeImage.setFixdHeight(threeParams.height);
		DebugLogUtil.e("Card_image", "threeImage layoutParams.width = " + String.valueOf(firstParams.width));
		DebugLogUtil.e("Card_image", "threeImage layoutParams height = " + firstParams.height);
	}

	@Override
	protected void addImageViews(List<BitmapDisplayView> imageViews) {
		imageViews.add(mFirstImage);
		imageViews.add(mSecondImage);
		imageViews.add(mThreeImage);
	}

	@Override
	public void setNewsBean(NewsCardItem item, int mDisplayItemCount) {
		super.setNewsBean(item, mDisplayItemCount);
		// Throws ClassCastException if the item is not an InfoStreamNewsBean.
		InfoStreamNewsBean newsBean = (InfoStreamNewsBean) item;

		setTitleTextView(newsBean.getTitle());

		fillComBoxView(newsBean);

		// 加载图片
		mFirstImage.setImagePath(newsBean.getImages().get(0));
		// With the get(0) call just above, this needs getImages() to hold at least three paths. A
		// shorter list makes get(1) or get(2) throw IndexOutOfBoundsException before setImageViews
		// runs.
		mSecondImage.setImagePath(newsBean.getImages().get(1));
		mThreeImage.setImagePath(newsBean.getImages().get(2));

		setImageViews();
		// 处理已读的文字颜色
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
	 * 设置文章标题
	 * 
	 * @param title 标题
	 */
	public void setTitleTextView(String title) {
		// Only sets the text. setNewsBean relies on this call and then recolors the title after
		// binding.
		mTitleTextView.setText(title);
	}

}
