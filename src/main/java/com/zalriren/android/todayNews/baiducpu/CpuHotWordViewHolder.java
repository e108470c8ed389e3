/*
 * Binds one row of a hot-search ranking from a CpuNativeCardItem: title, 1-based rank, viewer
 * count text and a thumbnail. The top three positions get their own rank colour and a visible
 * icon. Every later row reuses the third colour and hides the icon. The thumbnail is the only
 * image handed to the base class for loading.
 */
package com.zalriren.android.todayNews.baiducpu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalriren.android.todayNews.R;
import com.zalriren.android.todayNews.SmartInfoPage;
import com.zalriren.android.todayNews.entity.NewsCardItem;
import com.zalriren.android.todayNews.listimageloader.BitmapDisplayManager;
import com.zalriren.android.todayNews.listimageloader.BitmapDisplayView;
import com.zalriren.android.todayNews.newscard.item.CardsItemBaseViewHolder;
import com.zalriren.android.todayNews.newscard.item.CardsItemImageView;

import java.util.List;

public class CpuHotWordViewHolder extends CardsItemBaseViewHolder {

    /**
     * Indexed by zero-based position 0 to 2; positions 3 and above reuse the last entry.
     */
    private static final int[] mRankColor = {R.color.smart_info_red, R.color.smart_info_darkorange, R.color.smart_info_khaki};

    TextView titleTv;//标题
    ImageView iconImg;//图标
    TextView randTv;//序号
    TextView randomTv;//热度
    CardsItemImageView imgView;//图片


    public CpuHotWordViewHolder(Context context, View view, BitmapDisplayManager displayManager, boolean isFloor, SmartInfoPage smartInfoPage) {
        super(context, view, displayManager, isFloor, smartInfoPage);
        titleTv = (TextView) view.findViewById(R.id.item_title);
        iconImg = (ImageView) view.findViewById(R.id.item_icon);
        randTv = (TextView) view.findViewById(R.id.item_rank);
        randomTv = (TextView) view.findViewById(R.id.item_hotlevel);
        imgView = (CardsItemImageView) view.findViewById(R.id.cards_item_leftText_rightImage_image);
        imgView.setUseAnim(false);
        imgView.setCornerRadius(mImageCornerRadius);
    }

    @Override
    public int getType() {
        return 1004;
    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    @Override
    public void setTitleColor(int titlecolor) {

    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
        // Clearing first ensures the base class loads only this thumbnail, whatever the list held
        // before.
        imageViews.clear();
        imageViews.add(imgView);
    }

    @Override
    public void setNewsBean(NewsCardItem newsBean, int position) {
        super.setNewsBean(newsBean, position);
        // Assumes every item bound here is a CpuNativeCardItem; any other type throws
        // ClassCastException.
        CpuNativeCardItem cardItem = (CpuNativeCardItem) newsBean;
        // The score is scaled by one million and rounded; for example, a score of 0.0125 becomes
        // 12500 followed by the viewer suffix.
        String hotLevel = Math.round((cardItem.getScore() * 1E06)) + "人在看";
        randomTv.setText(hotLevel);
        // Position is zero-based, so the first row shows 1.
        randTv.setText(String.valueOf(position + 1));
        titleTv.setText(cardItem.getHotWord());

        if (position == 0) {
            randTv.setTextColor(itemView.getResources().getColor(mRankColor[0]));
            iconImg.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            randTv.setTextColor(itemView.getResources().getColor(mRankColor[1]));
            iconImg.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            randTv.setTextColor(itemView.getResources().getColor(mRankColor[2]));
            iconImg.setVisibility(View.VISIBLE);
        } else {
            randTv.setTextColor(itemView.getResources().getColor(mRankColor[2]));
            iconImg.setVisibility(View.GONE);
        }
        imgView.setImagePath("https:" + cardItem.getImage());
        setImageViews();
    }
}
