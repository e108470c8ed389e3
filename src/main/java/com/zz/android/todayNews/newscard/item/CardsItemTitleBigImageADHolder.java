/*
 * Binds a card with a title above one large image, with type -10. The constructor finds the title,
 * image and count views, applies Roboto Light to the title and count, and sizes the image once.
 * setNewsBean sets the image path, fills the bottom row, calls setImageViews, then writes the
 * title and colours it by read state and dark mode. addImageViews registers the single image with
 * the base class.
 */
package com.zz.android.todayNews.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zz.android.todayNews.R;
import com.zz.android.todayNews.SmartInfoPage;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.util.DeviceUtils;
import com.zz.android.todayNews.common.util.FontCacheUtil;
import com.zz.android.todayNews.entity.InfoStreamNewsBean;
import com.zz.android.todayNews.entity.NewsCardItem;
import com.zz.android.todayNews.listimageloader.BitmapDisplayManager;
import com.zz.android.todayNews.listimageloader.BitmapDisplayView;
import com.zz.android.todayNews.newscard.DarkModeHelper;

import java.util.List;

public class CardsItemTitleBigImageADHolder extends CardsItemBaseViewHolder {
    private CardsItemImageView mImageView;
    private TextView mCount;
    private final boolean mDarkMode;

    public CardsItemTitleBigImageADHolder(Context context, View itemView,
            BitmapDisplayManager bitmapDisplayManager, boolean darkMode,
            SmartInfoPage smartInfoPage) {
        super(context, itemView, bitmapDisplayManager, darkMode, smartInfoPage);
        mDarkMode = darkMode;
        mTitleTextView = (TextView) itemView
                .findViewById(R.id.cards_item_title_bigImage_Title);
        mImageView = (CardsItemImageView) itemView
                .findViewById(R.id.cards_item_title_bigImage_Image);
        mCount = (TextView) itemView.findViewById(R.id.cards_item_title_bigImage_count);
        // Must come after super, which could otherwise overwrite the type this class assigns.
        mType = -10;
        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);
        FontCacheUtil.setTextAppearance(mCount, "fonts/Roboto-Light.ttf", context);
        initImages();
    }

    private void initImages() {
        float finalScale = 0.557047f;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageView
                .getLayoutParams();
        // Width is the child width less 1 dp, and height is width times 0.557047, truncated; with
        // a 721 px child width and 1 dp equal to 1 px this gives 720 by 401.
        layoutParams.width =  (mLayoutChildsWidth - DeviceUtils.dp2px(mContext, 1));
        layoutParams.height = (int) (layoutParams.width * finalScale);
        mImageView.setLayoutParams(layoutParams);
        // Unlike the image-only card, the fixed width and height are set to 0 here instead of the
        // computed size, while the layout params still carry that size.
        mImageView.setFixdWidth(0);
        mImageView.setFixdHeight(0);
        mImageView.setCornerRadius(mImageCornerRadius);
        DebugLogUtil.d("Card_image", "TitleBigImage_height =  " + String.valueOf(layoutParams.height));
        DebugLogUtil.d("Card_image", "TitleBigImage_width =  " + String.valueOf(layoutParams.width));
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> mImageViews) {
        mImageViews.add(mImageView);
    }

    @Override
    public void setNewsBean(NewsCardItem newsItem, int pos) {
        super.setNewsBean(newsItem, pos);
        InfoStreamNewsBean news = (InfoStreamNewsBean) newsItem;
        // Reads only index 0, so at least one image path is required; it is set before
        // setImageViews so the load uses this item's path.
        mImageView.setImagePath(news.getImages().get(0));
        fillComBoxView(news);
        //设置图片
        setImageViews();
        mTitleTextView.setText(news.getTitle());
        // The title colour follows the read flag, so an item marked read after an earlier bind
        // shows the read colour when bound again.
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
}
