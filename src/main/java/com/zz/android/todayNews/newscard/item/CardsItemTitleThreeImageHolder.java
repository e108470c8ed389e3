/*
 * Binds a card with a title above three equal images in a row, with type 4. The constructor finds
 * the views, sets corner radii so the first and third images take complementary patterns, applies
 * Roboto Light to the title and sizes all three images once. setNewsBean writes the title, fills
 * the bottom row, sets image paths 0 to 2 and calls setImageViews, then colours the title by read
 * state. addImageViews registers the images in order: first, second, third.
 */
package com.zz.android.todayNews.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zz.android.todayNews.R;
import com.zz.android.todayNews.SmartInfoPage;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.util.FontCacheUtil;
import com.zz.android.todayNews.entity.InfoStreamNewsBean;
import com.zz.android.todayNews.entity.NewsCardItem;
import com.zz.android.todayNews.listimageloader.BitmapDisplayManager;
import com.zz.android.todayNews.listimageloader.BitmapDisplayView;
import com.zz.android.todayNews.newscard.DarkModeHelper;

import java.util.List;

public class CardsItemTitleThreeImageHolder extends CardsItemBaseViewHolder {
    private CardsItemImageView mFirstImage;
    private CardsItemImageView mSecondImage;
    private CardsItemImageView mThreeImage;
    private final boolean mDarkMode;

    public CardsItemTitleThreeImageHolder(Context context, View itemView,
                                          BitmapDisplayManager bitmapDisplayManager, boolean darkMode,
                                          SmartInfoPage smartInfoPage) {
        super(context, itemView, bitmapDisplayManager, darkMode, smartInfoPage);
        mDarkMode = darkMode;
        mFirstImage = (CardsItemImageView) itemView
                .findViewById(R.id.cards_item_title_threeImage_firstImage);
        mSecondImage = (CardsItemImageView) itemView
                .findViewById(R.id.cards_item_title_threeImage_secondImage);
        mThreeImage = (CardsItemImageView) itemView
                .findViewById(R.id.cards_item_title_threeImage_threeImage);
        // The first and third images take mirror patterns (r,0,r,0) and (0,r,0,r); the middle
        // image gets no radius call here.
        mFirstImage.setCornerRadius(mImageCornerRadius, 0, mImageCornerRadius, 0);
        mThreeImage.setCornerRadius(0);
        mThreeImage.setCornerRadius(0, mImageCornerRadius, 0, mImageCornerRadius);

        mTitleTextView = (TextView) itemView
                .findViewById(R.id.cards_item_title_threeImage_title);
        mType = 4;
        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);
        initImages();
    }

    private void initImages() {
        // 图片高宽比
        float finalScale = 0.6494845f;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFirstImage
                .getLayoutParams();
        // Width is (child width minus the margin dimension) divided by 3 in integer maths, and
        // height is width times 0.6494845, truncated; 720 px less a 24 px margin gives 232 by 150.
        layoutParams.width = (mLayoutChildsWidth - mContext.getResources().getDimensionPixelOffset(
                R.dimen.smart_info_card_item_title_threeImage_marginInImage)) / 3;
        layoutParams.height = (int) (layoutParams.width * finalScale);

        RelativeLayout.LayoutParams layoutParams_second = (RelativeLayout.LayoutParams) mSecondImage
                .getLayoutParams();
        layoutParams_second.width = (mLayoutChildsWidth - mContext.getResources()
                .getDimensionPixelOffset(R.dimen.smart_info_card_item_title_threeImage_marginInImage)) / 3;
        // The heights of the second and third images come from the first image's width, which is
        // the same because all three widths use one formula.
        layoutParams_second.height = (int) (layoutParams.width * finalScale);
        // The middle image is centred, the third is pinned to the parent's end, and the first
        // keeps the position set in its layout.
        layoutParams_second.addRule(RelativeLayout.CENTER_HORIZONTAL);

        RelativeLayout.LayoutParams layoutParams_three = (RelativeLayout.LayoutParams) mThreeImage
                .getLayoutParams();
        layoutParams_three.width = (mLayoutChildsWidth - mContext.getResources()
                .getDimensionPixelOffset(R.dimen.smart_info_card_item_title_threeImage_marginInImage)) / 3;
        layoutParams_three.height = (int) (layoutParams.width * finalScale);
        layoutParams_three.addRule(RelativeLayout.ALIGN_PARENT_END);

        // Each view's fixed width and height are set to the same values as its layout params.
        mFirstImage.setLayoutParams(layoutParams);
        mFirstImage.setFixdWidth(layoutParams.width);
        mFirstImage.setFixdHeight(layoutParams.height);

        mSecondImage.setLayoutParams(layoutParams_second);
        mSecondImage.setFixdWidth(layoutParams_second.width);
        mSecondImage.setFixdHeight(layoutParams_second.height);

        mThreeImage.setLayoutParams(layoutParams_three);
        mThreeImage.setFixdWidth(layoutParams_three.width);
        mThreeImage.setFixdHeight(layoutParams_three.height);
        DebugLogUtil.e("Card_image", "threeImage layoutParams.width = " + String.valueOf(layoutParams.width));
        DebugLogUtil.e("Card_image", "threeImage layoutParams height = " + layoutParams.height);
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> mImageViews) {
        mImageViews.add(mFirstImage);
        mImageViews.add(mSecondImage);
        mImageViews.add(mThreeImage);
    }

    @Override
    public void setNewsBean(NewsCardItem newsItem, int pos) {
        super.setNewsBean(newsItem, pos);
        InfoStreamNewsBean news = (InfoStreamNewsBean) newsItem;
        // Public, so callers can also set the title outside a full bind.
        setTitleTextView(news.getTitle());

        fillComBoxView(news);

        // Indexes 0, 1 and 2 are read, so the item must carry at least three image paths; all are
        // set before setImageViews.
        mFirstImage.setImagePath(news.getImages().get(0));
        mSecondImage.setImagePath(news.getImages().get(1));
        mThreeImage.setImagePath(news.getImages().get(2));
        setImageViews();
        if(news.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mTitleTextView, mDarkMode);
        } else {
            DarkModeHelper.setNoReadTextColor(mContext, mTitleTextView, mDarkMode);
        }
    }

    @Override
    public void setTitleColor(int titleColor) {
        mTitleTextView.setTextColor(titleColor);
    }

    public void setTitleTextView(String title) {
        mTitleTextView.setText(title);
    }

}
