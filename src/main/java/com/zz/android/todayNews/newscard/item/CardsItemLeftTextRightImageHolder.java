/*
 * Card with the title on the left and one image on the right. The constructor finds both views,
 * fixes the image to the dimension sizes and applies the page corner radius. setNewsBean fills the
 * title and label rows, sets the first image URL, calls setImageViews to load everything, and
 * colours the title as read or unread.
 */
package com.zz.android.todayNews.newscard.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.zz.android.todayNews.R$dimen;
import com.zz.android.todayNews.R$id;
import com.zz.android.todayNews.SmartInfoPage;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.util.FontCacheUtil;
import com.zz.android.todayNews.entity.InfoStreamNewsBean;
import com.zz.android.todayNews.entity.NewsCardItem;
import com.zz.android.todayNews.listimageloader.BitmapDisplayManager;
import com.zz.android.todayNews.listimageloader.BitmapDisplayView;
import com.zz.android.todayNews.newscard.DarkModeHelper;

import java.util.List;

/**
 * InfoStream Card 左文字右图片小样式
 * 
 *
 */
public class CardsItemLeftTextRightImageHolder extends CardsItemBaseViewHolder {

	private CardsItemImageView mRightImageView;
	/**
	 * Holds the same constructor value as the base field of the same name and hides it inside this
	 * class.
	 */
	private boolean mDarkMode;

	public CardsItemLeftTextRightImageHolder(@NonNull Context context, @NonNull View itemView, BitmapDisplayManager imageFetcher, boolean darkMode, SmartInfoPage smartInfoPage) {
		super(context, itemView, imageFetcher, darkMode, smartInfoPage);
		this.mDarkMode = darkMode;
		this.mTitleTextView = (TextView) itemView.findViewById(R$id.cards_item_leftText_rightImage_title);
        this.mRightImageView = (CardsItemImageView) itemView.findViewById(R$id.cards_item_leftText_rightImage_image);

		// View type index for this layout.
		this.mType = 6;

		FontCacheUtil.setTextAppearance(this.mTitleTextView, "fonts/Roboto-Light.ttf", context);

		// getDimension returns a float and the cast drops the fraction, e.g. 110.6 px becomes 110.
		mRightImageView.setFixdWidth((int) mContext.getResources().getDimension(R$dimen.smart_info_card_item_leftTitle_rightImage_image_width));
        mRightImageView.setFixdHeight((int) mContext.getResources().getDimension(R$dimen.smart_info_card_item_leftTitle_rightImage_image_height));

        mRightImageView.setCornerRadius(mImageCornerRadius);

        DebugLogUtil.d("Card_image","rightImage_height =  " + String.valueOf(mRightImageView.getFixedHeight()));
        DebugLogUtil.d("Card_image","rightImage_width =  " + String.valueOf(mRightImageView.getFixedWidth()));
	}

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews){
        imageViews.add(mRightImageView);
    }

	@Override
	public void setNewsBean(NewsCardItem bean, int position) {
		super.setNewsBean(bean, position);
		// The bound item must be an InfoStreamNewsBean; any other type fails this cast.
		InfoStreamNewsBean newsBean = (InfoStreamNewsBean) bean;
		DebugLogUtil.d("TextImageHolder", newsBean.toString());
		mTitleTextView.setText(newsBean.getTitle());
		// Runs before setImageViews so the avatar paths are set when the image list is built.
		fillComBoxView(newsBean);
        // Uses only the first image; an empty image list throws IndexOutOfBoundsException here.
        mRightImageView.setImagePath((String) newsBean.getImages().get(0));
        setImageViews();
		//已读与未读的标题颜色不同
		if (newsBean.isRead()) {
			// The read state is set in the base onClick, so a bean clicked earlier gets the read
			// colour when rebound.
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
