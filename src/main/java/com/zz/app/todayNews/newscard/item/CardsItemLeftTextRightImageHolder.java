/*
 * Card holder with a title on the left and one image on the right, with a type of 6. The
 * constructor takes the image's fixed load size from dimension resources and applies the page's
 * corner radius. Each bind sets the title and the label bar, gives the image the first path from
 * the bean, loads all images through setImageViews, then colors the title by read state.
 */
package com.zz.app.todayNews.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zz.app.todayNews.R;
import com.zz.app.todayNews.SmartInfoPage;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.util.FontCacheUtil;
import com.zz.app.todayNews.entity.InfoStreamNewsBean;
import com.zz.app.todayNews.entity.NewsCardItem;
import com.zz.app.todayNews.listimageloader.BitmapDisplayManager;
import com.zz.app.todayNews.listimageloader.BitmapDisplayView;
import com.zz.app.todayNews.newscard.DarkModeHelper;

import java.util.List;

public class CardsItemLeftTextRightImageHolder extends CardsItemBaseViewHolder {

    private CardsItemImageView mRightImageView;

    /**
     * Set from the constructor argument and used to choose the title colors on bind.
     */
    private boolean mDarkMode;

    public CardsItemLeftTextRightImageHolder(Context context, View itemView, BitmapDisplayManager bitmapDisplayManager, boolean darkMode, SmartInfoPage smartInfoPage) {
        super(context, itemView, bitmapDisplayManager, darkMode, smartInfoPage);
        mDarkMode = darkMode;
        mTitleTextView = itemView.findViewById(R.id.cards_item_leftText_rightImage_title);
        mRightImageView = itemView.findViewById(R.id.cards_item_leftText_rightImage_image);
        mType = 6;
        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);
        // Dimensions are floats and are cut to int, for example 112.5 px becomes 112.
        float width = mContext.getResources().getDimension(R.dimen.smart_info_card_item_leftTitle_rightImage_image_width);//确保与xml里面的一致
        float height = mContext.getResources().getDimension(R.dimen.smart_info_card_item_leftTitle_rightImage_image_height);
        mRightImageView.setFixdWidth((int) width);
        mRightImageView.setFixdHeight((int) height);
        mRightImageView.setCornerRadius(mImageCornerRadius);
        DebugLogUtil.d("Card_image", "rightImage_height =  " + String.valueOf(mRightImageView.getFixedHeight()));
        DebugLogUtil.d("Card_image", "rightImage_width =  " + String.valueOf(mRightImageView.getFixedWidth()));
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
        imageViews.add(mRightImageView);
    }

    @Override
    public void setNewsBean(NewsCardItem newsBean, int position) {
        // Calling super first stores the bean and position and clears the recycled flag.
        super.setNewsBean(newsBean, position);
        // Only InfoStreamNewsBean items can be bound here.
        InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) newsBean;
        DebugLogUtil.d("TextImageHolder", infoStreamNewsBean.toString());
        mTitleTextView.setText(infoStreamNewsBean.getTitle());
        fillComBoxView(infoStreamNewsBean);
        // Only the first image is used. The path and fillComBoxView's avatar path are set before
        // setImageViews, so a single call loads all of them.
        mRightImageView.setImagePath(infoStreamNewsBean.getImages().get(0));
        setImageViews();
        // Applied on every bind because a reused holder may still carry the previous card's color.
        if (infoStreamNewsBean.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mTitleTextView, mDarkMode);
        } else {
            DarkModeHelper.setNoReadTextColor(mContext, mTitleTextView, mDarkMode);
        }
    }

    @Override
    public void setTitleColor(int colorResId) {
        // The argument goes straight to setTextColor, which treats it as a color value.
        mTitleTextView.setTextColor(colorResId);
    }
}
