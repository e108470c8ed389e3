/*
 * Binds a card with a title above two equal images side by side, with type 3. The constructor
 * finds the views, gives the two images mirror corner radii, applies Roboto Light to the title and
 * sizes both images once. setNewsBean writes the title, fills the bottom row, sets image paths 0
 * and 1, calls setImageViews and colours the title by read state. addImageViews registers the
 * first image, then the second.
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

public class CardsItemTitleTwoImageHolder extends CardsItemBaseViewHolder {
    private CardsItemImageView mFirstImage;
    private CardsItemImageView mSecondImage;
    private final boolean mDarkMode;

    public CardsItemTitleTwoImageHolder(Context context, View itemView,
                                        BitmapDisplayManager bitmapDisplayManager, boolean darkMode,
                                        SmartInfoPage smartInfoPage) {
        super(context, itemView, bitmapDisplayManager, darkMode, smartInfoPage);
        mDarkMode = darkMode;
        mFirstImage = (CardsItemImageView) itemView
                .findViewById(R.id.cards_item_title_twoImage_firstImage);
        mSecondImage = (CardsItemImageView) itemView
                .findViewById(R.id.cards_item_title_twoImage_secondImage);
        mTitleTextView = (TextView) itemView
                .findViewById(R.id.cards_item_title_twoImage_title);

        mType = 3;

        // The first image takes (r,0,r,0) and the second (0,r,0,r), so the two together take
        // complementary rounded corners.
        mFirstImage.setCornerRadius(mImageCornerRadius, 0, mImageCornerRadius, 0);
        mSecondImage.setCornerRadius(0, mImageCornerRadius, 0, mImageCornerRadius);

        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);
        // Runs after the views are found and after super, whose fields it reads for the child
        // width and context.
        initImages();
    }

    private void initImages() {
        // 图片高宽比
        float finalScale = 0.6308725f;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFirstImage
                .getLayoutParams();
        // Width is (child width minus the margin dimension) divided by 2 in integer maths, and
        // height is width times 0.6308725, truncated; 720 px less a 16 px margin gives 352 by 222.
        layoutParams.width = (mLayoutChildsWidth - mContext.getResources().getDimensionPixelOffset(
                R.dimen.smart_info_card_item_title_twoImage_marginInImage)) / 2;
        layoutParams.height = (int) (layoutParams.width * finalScale);
        mFirstImage.setLayoutParams(layoutParams);
        mFirstImage.setFixdHeight(layoutParams.height);
        mFirstImage.setFixdWidth(layoutParams.width);
        DebugLogUtil.d("Card_image", "TitleTwoImage firstImage_height =  " + String.valueOf(layoutParams.height));
        DebugLogUtil.d("Card_image", "TitleTwoImage firstImage_width =  " + String.valueOf(layoutParams.width));

        RelativeLayout.LayoutParams layoutParams_second = (RelativeLayout.LayoutParams) mSecondImage
                .getLayoutParams();
        layoutParams_second.width = (mLayoutChildsWidth - mContext.getResources()
                .getDimensionPixelOffset(R.dimen.smart_info_card_item_title_twoImage_marginInImage)) / 2;
        // The second image's height comes from the first image's width, which equals its own, so
        // both images stay the same size.
        layoutParams_second.height = (int) (layoutParams.width * finalScale);
        // The second image is pinned to the parent's end and the first keeps its layout position,
        // which leaves the margin gap between them.
        layoutParams_second.addRule(RelativeLayout.ALIGN_PARENT_END);
        mSecondImage.setLayoutParams(layoutParams_second);
        mSecondImage.setFixdHeight(layoutParams_second.height);
        mSecondImage.setFixdWidth(layoutParams_second.width);
        DebugLogUtil.d("Card_image", "TitleTwoImage secondImage_height =  " + String.valueOf(layoutParams.height));
        DebugLogUtil.d("Card_image", "TitleTwoImage secondImage_width =  " + String.valueOf(layoutParams.width));
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> mImageViews) {
        mImageViews.add(mFirstImage);
        mImageViews.add(mSecondImage);
    }

    @Override
    public void setNewsBean(NewsCardItem newsItem, int pos) {
        super.setNewsBean(newsItem, pos);
        InfoStreamNewsBean news = (InfoStreamNewsBean) newsItem;
        setTextView(news.getTitle());

        fillComBoxView(news);

        // Indexes 0 and 1 are read, so the item must carry at least two image paths before
        // setImageViews loads them.
        mFirstImage.setImagePath(news.getImages().get(0));
        mSecondImage.setImagePath(news.getImages().get(1));
        setImageViews();

        // The title takes the read colour or the normal one, with the dark-mode flag passed
        // through to the helper.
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

    /**
     * Public helper that writes only the title text; setNewsBean uses it for the title.
     */
    public void setTextView(String text) {
        mTitleTextView.setText(text);
    }

}
