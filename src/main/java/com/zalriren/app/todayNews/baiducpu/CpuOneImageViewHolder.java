/*
 * Binds a Baidu feed card that shows one image. The constructor fixes the image view's size and
 * corner radius from resources, addImageViews adds it to the base class's image list, and
 * initWidgetWithData sets the first URL before calling setImageViews.
 */
package com.zalriren.app.todayNews.baiducpu;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.listimageloader.BitmapDisplayManager;
import com.zalriren.app.todayNews.listimageloader.BitmapDisplayView;
import com.zalriren.app.todayNews.newscard.item.CardsItemImageView;

import java.util.List;

/**
 * 百度信息流广告---1张图片
 */
public class CpuOneImageViewHolder extends AbsCpuViewHolder {
    private final CardsItemImageView mImageView;

    public CpuOneImageViewHolder(Context context, View itemView, BitmapDisplayManager bitmapDisplayManager, boolean debug, SmartInfoPage page) {
        super(context, itemView, bitmapDisplayManager, debug, page);
        // The layout must contain R.id.image_cc as a CardsItemImageView.
        mImageView = (CardsItemImageView) itemView.findViewById(R.id.image_cc);

        Resources res = context.getResources();
        mImageView.setFixdWidth(res.getDimensionPixelSize(R.dimen.smart_info_card_item_leftTitle_rightImage_image_width));
        mImageView.setFixdHeight(res.getDimensionPixelSize(R.dimen.smart_info_card_item_leftTitle_rightImage_image_height));
        // mImageCornerRadius comes from AbsCpuViewHolder and is read after super() has run.
        mImageView.setCornerRadius(mImageCornerRadius);
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> views) {
        // Keeps the base class's views and appends this holder's image.
        super.addImageViews(views);
        views.add(mImageView);
    }

    @Override
    public void initWidgetWithData(CpuNativeCardItem item, int position) {
        super.initWidgetWithData(item, position);

        // Ads use the full list and everything else the small list, so unlike
        // CpuNativeCardItem.getImageUrlList an image-type news item also gets a small image here.
        List<String> urls = item.isAd() ? item.getImageUrls() : item.getSmallImageUrls();
        String url = CommonUtils.getListIndex(urls, 0);

        mImageView.setImagePath(url);
        // Runs after setImagePath so the new path is in place when the base class handles its
        // image views.
        setImageViews();
    }

    @Override
    public int getType() {
        return 1001;
    }
}
