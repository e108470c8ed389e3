/*
 * Binds a news item as a big-image card with a title and a count text view. The constructor finds
 * the views and applies the Roboto Light font to both texts. It also sizes the image to the card's
 * child width less one dp. setNewsBean runs the base binding, sets the first image path and calls
 * fillComBoxView before setImageViews. It then sets the title and colors it by read state with the
 * dark-mode flag from construction.
 */
package com.zalriren.android.todayNews.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalriren.android.todayNews.R;
import com.zalriren.android.todayNews.SmartInfoPage;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.common.util.DeviceUtils;
import com.zalriren.android.todayNews.common.util.FontCacheUtil;
import com.zalriren.android.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.android.todayNews.entity.NewsCardItem;
import com.zalriren.android.todayNews.listimageloader.BitmapDisplayManager;
import com.zalriren.android.todayNews.listimageloader.BitmapDisplayView;
import com.zalriren.android.todayNews.newscard.DarkModeHelper;

import java.util.List;

/**
 * 大图类型的文章view容器
 */
public class CardsItemTitleBigImageADHolder extends CardsItemBaseViewHolder {

	private CardsItemImageView mImageView;
	private TextView mCount;
	private final boolean mDarkMode;

	public CardsItemTitleBigImageADHolder(Context context, View itemView, BitmapDisplayManager manager, boolean dartMode, SmartInfoPage parent) {
		super(context, itemView, manager, dartMode, parent);
		mDarkMode = dartMode;
		mTitleTextView = (TextView) itemView.findViewById(R.id.cards_item_title_bigImage_Title);
		mImageView = (CardsItemImageView) itemView.findViewById(R.id.cards_item_title_bigImage_Image);
		mCount = (TextView) itemView.findViewById(R.id.cards_item_title_bigImage_count);
		// Negative type code, distinct from the positive codes the other card holders set.
		mType = -10;
		FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);
		FontCacheUtil.setTextAppearance(mCount, "fonts/Roboto-Light.ttf", context);
		initImages();

	}

	@SuppressWarnings("deprecation")
	private void initImages() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
		// Height keeps the same 0.557 ratio as the other full-width holders. With one dp equal to
		// 3 px, a child width of 1000 px gives width 997 and height (int) 555.37 = 555.
		params.width = mLayoutChildsWidth - DeviceUtils.dp2px(mContext, 1);
		params.height = (int) ((float) params.width * 0.557047F);
		mImageView.setLayoutParams(params);
		// Unlike the other image holders, the fixed width and height are set to 0 here rather than
		// to the layout size just computed.
		mImageView.setFixdWidth(0);
		mImageView.setFixdHeight(0);
		mImageView.setCornerRadius(mImageCornerRadius);
		DebugLogUtil.d("Card_image", "TitleBigImage_height =  " + String.valueOf(params.height));
		DebugLogUtil.d("Card_image", "TitleBigImage_width =  " + String.valueOf(params.width));

	}

	@Override
	protected void addImageViews(List<BitmapDisplayView> imageViews) {
		imageViews.add(mImageView);
	}

	@Override
	public void setNewsBean(NewsCardItem item, int mDisplayItemCount) {
		super.setNewsBean(item, mDisplayItemCount);
		// The item must be an InfoStreamNewsBean, and getImages() must hold at least one path, or
		// the cast or get(0) throws.
		InfoStreamNewsBean newsBean = (InfoStreamNewsBean) item;
		mImageView.setImagePath(newsBean.getImages().get(0));
		fillComBoxView(newsBean);

		setImageViews();
		mTitleTextView.setText(newsBean.getTitle());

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
