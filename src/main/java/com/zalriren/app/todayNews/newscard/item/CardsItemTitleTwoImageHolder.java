/*
 * Binds a news card made of a title and two images side by side. The constructor finds the views,
 * gives the two images mirrored corner radii, applies a font to the title and sizes both images
 * once through initImages. Each bind through setNewsBean sets the title, the shared combo view,
 * both image paths and a title color that depends on whether the item has been read. addImageViews
 * hands both image views to the base class list.
 */
package com.zalriren.app.todayNews.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.FontCacheUtil;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.app.todayNews.entity.NewsCardItem;
import com.zalriren.app.todayNews.listimageloader.BitmapDisplayManager;
import com.zalriren.app.todayNews.listimageloader.BitmapDisplayView;
import com.zalriren.app.todayNews.newscard.DarkModeHelper;

import java.util.List;

/**
 * 标题 + 两张小图
 */
public class CardsItemTitleTwoImageHolder extends CardsItemBaseViewHolder{

    private CardsItemImageView mFirstImage;  //第一张图
    private CardsItemImageView mSecondImage; //第二张图
    /**
     * Kept so each bind can pick the read or unread title color for the current theme.
     */
    private final boolean mDarkMode;

    public CardsItemTitleTwoImageHolder(Context context, View itemView, BitmapDisplayManager sameBitmapManager, boolean isDarkMode, SmartInfoPage smartInfoPage) {
        super(context, itemView, sameBitmapManager, isDarkMode,smartInfoPage);
        mDarkMode = isDarkMode;
        mFirstImage = (CardsItemImageView)itemView.findViewById(R.id.cards_item_title_twoImage_firstImage);
        mSecondImage = (CardsItemImageView)itemView.findViewById(R.id.cards_item_title_twoImage_secondImage);
        mTitleTextView = (TextView)itemView.findViewById(R.id.cards_item_title_twoImage_title);
        mType = 3; //两图样式

        // The radius arguments are mirrored, so each image gets mImageCornerRadius in the
        // positions the other image leaves at 0.
        mFirstImage.setCornerRadius(mImageCornerRadius,0 ,mImageCornerRadius,0);
        mSecondImage.setCornerRadius(0,mImageCornerRadius,0,mImageCornerRadius);

        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);
        // Runs last because it needs the image views found above and mLayoutChildsWidth and
        // mContext from the base constructor.
        initImages();
    }

    protected void addImageViews(List<BitmapDisplayView> contents) {
        contents.add(mFirstImage);
        contents.add(mSecondImage);
    }

    public void setNewsBean(NewsCardItem bean, int position) {
        super.setNewsBean(bean, position);

        // Throws ClassCastException if this holder is bound to any other NewsCardItem type.
        InfoStreamNewsBean rawNewsBean = (InfoStreamNewsBean) bean;

        setTextView(rawNewsBean.getTitle());
        fillComBoxView(rawNewsBean);

        // Requires at least two image entries; a shorter list makes get(1) throw
        // IndexOutOfBoundsException.
        mFirstImage.setImagePath(rawNewsBean.getImages().get(0));
        mSecondImage.setImagePath(rawNewsBean.getImages().get(1));
        // Called after both paths are set so the images load the new item's pictures.
        setImageViews();

        if(rawNewsBean.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mTitleTextView, mDarkMode);
        } else {
            DarkModeHelper.setNoReadTextColor(mContext, mTitleTextView, mDarkMode);
        }
    }

    public void setTextView(String title) {
    	mTitleTextView.setText(title);
    }

    private void initImages() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)(mFirstImage.getLayoutParams());
        // Each image takes half of the width left after the gap; for example, 1000 px wide with a
        // 20 px gap gives (1000 - 20) / 2 = 490, and integer division drops an odd leftover pixel.
        params.width = (mLayoutChildsWidth - mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_title_twoImage_marginInImage)) / 2;
        // Height follows the width by a fixed ratio, so 490 * 0.6308725 = 309.13, which is
        // truncated to 309.
        params.height = (int)(params.width * 0.6308725F);
        mFirstImage.setLayoutParams(params);
        // The image view also receives the computed size through setFixdHeight and setFixdWidth,
        // not only through its layout params.
        mFirstImage.setFixdHeight(params.height);
        mFirstImage.setFixdWidth(params.width);
        DebugLogUtil.d("Card_image", "TitleTwoImage firstImage_height =  " + String.valueOf(params.height));
        DebugLogUtil.d("Card_image", "TitleTwoImage firstImage_width =  " + String.valueOf(params.width));

        params = (RelativeLayout.LayoutParams)(mSecondImage.getLayoutParams());
        params.width = (mLayoutChildsWidth - mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_title_twoImage_marginInImage)) / 2;
        params.height = (int)(params.width * 0.6308725F);
        // Pins the second image to the parent's end edge, so the gap lies between the two images.
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        mSecondImage.setLayoutParams(params);
        mSecondImage.setFixdHeight(params.height);
        mSecondImage.setFixdWidth(params.width);
        DebugLogUtil.d("Card_image", "TitleTwoImage secondImage_height =  " + String.valueOf(params.height));
        DebugLogUtil.d("Card_image", "TitleTwoImage secondImage_width =  " + String.valueOf(params.width));
    }

	@Override
	public void setTitleColor(int color) {
        mTitleTextView.setTextColor(color);		
	}

}
