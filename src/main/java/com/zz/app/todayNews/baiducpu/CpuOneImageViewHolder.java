/*
 * Binds a news card with a title and one image. The constructor fixes the image size from
 * dimension resources and rounds all corners. initWidgetWithData picks the first URL, from the
 * full image list for ads and from the small image list otherwise, then calls setImageViews, and
 * addImageViews adds the single view to the base class's list.
 */
package com.zz.app.todayNews.baiducpu;

import android.content.Context;
import android.view.View;

import com.zz.app.todayNews.R$dimen;
import com.zz.app.todayNews.R$id;
import com.zz.app.todayNews.SmartInfoPage;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.listimageloader.BitmapDisplayManager;
import com.zz.app.todayNews.listimageloader.BitmapDisplayView;
import com.zz.app.todayNews.newscard.item.CardsItemImageView;

import java.util.List;

// 左标题右图样式
public class CpuOneImageViewHolder extends AbsCpuViewHolder {
    private final CardsItemImageView mImageView;

    public CpuOneImageViewHolder(Context context, View view, BitmapDisplayManager bitmapDisplayManager, boolean isDisplayTag, SmartInfoPage infoPage) {
        super(context, view, bitmapDisplayManager, isDisplayTag, infoPage);
        // The size is fixed here from resources, unlike the three-image holder, which derives it
        // from the layout width.
        mImageView = (CardsItemImageView) view.findViewById(R$id.image_cc);

        // 设置图片大小
        mImageView.setFixdWidth(context.getResources().getDimensionPixelSize(R$dimen.smart_info_card_item_leftTitle_rightImage_image_width));
        mImageView.setFixdHeight(context.getResources().getDimensionPixelSize(R$dimen.smart_info_card_item_leftTitle_rightImage_image_height));
        mImageView.setCornerRadius(mImageCornerRadius);
    }

    @Override
    public int getType() {
        return 1001;
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> displayViewList) {
        super.addImageViews(displayViewList);
        displayViewList.add(mImageView);
    }

    @Override
    public void initWidgetWithData(CpuNativeCardItem itemData, int position) {
        super.initWidgetWithData(itemData, position);
        // Reads the lists straight from the item and uses only index 0.
        List<String> imageUrls = itemData.isAd() ? itemData.getImageUrls() : itemData.getSmallImageUrls();
        String imagePath = CommonUtils.getListIndex(imageUrls, 0);
        mImageView.setImagePath(imagePath);

        // Runs after the path has been assigned.
        setImageViews();
    }
}
