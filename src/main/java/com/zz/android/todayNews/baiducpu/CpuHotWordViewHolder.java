/*
 * Shows one entry of a ranked hot-word list: the card's rank number, its title and a "people
 * watching" count, plus a thumbnail image. setNewsBean first lets the base holder bind common
 * state, then fills these views from the item cast to CpuNativeCardItem. The image view is handed
 * to the base class through addImageViews, and setImageViews then loads it.
 */
package com.zz.android.todayNews.baiducpu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zz.android.todayNews.R$color;
import com.zz.android.todayNews.R$id;
import com.zz.android.todayNews.SmartInfoPage;
import com.zz.android.todayNews.entity.NewsCardItem;
import com.zz.android.todayNews.listimageloader.BitmapDisplayManager;
import com.zz.android.todayNews.listimageloader.BitmapDisplayView;
import com.zz.android.todayNews.newscard.item.CardsItemBaseViewHolder;
import com.zz.android.todayNews.newscard.item.CardsItemImageView;

import java.util.List;

public class CpuHotWordViewHolder extends CardsItemBaseViewHolder {
    TextView titleTv;
    ImageView iconImg;
    TextView randTv;
    TextView randomTv;
    CardsItemImageView imgView;
    /**
     * Colors for rank numbers by list position: index 0 for the first row, 1 for the second, 2 for
     * the third and for every later row.
     */
    private static final int[] mRankColor = {R$color.smart_info_red, R$color.smart_info_darkorange, R$color.smart_info_khaki};
    public CpuHotWordViewHolder(Context context, View view, BitmapDisplayManager bdManager, boolean isFullSpan, SmartInfoPage pageId) {
        super(context, view, bdManager, isFullSpan, pageId);
        titleTv = view.findViewById(R$id.item_title);
        iconImg = view.findViewById(R$id.item_icon);
        randTv = view.findViewById(R$id.item_rank);
        randomTv = view.findViewById(R$id.item_hotlevel);
        imgView = view.findViewById(R$id.cards_item_leftText_rightImage_image);
        // Fixed per-holder image setup done once here rather than on each bind; the corner radius
        // comes from the base holder.
        imgView.setUseAnim(false);
        imgView.setCornerRadius(mImageCornerRadius);
    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imgLst) {
        // The list is cleared first, so the base class sees exactly one image view for this card
        // type.
        imgLst.clear();
        imgLst.add(imgView);
    }

    @Override
    public void setNewsBean(NewsCardItem newsInfo, int position) {
        super.setNewsBean(newsInfo, position);
        // The cast throws ClassCastException for any other NewsCardItem, so this holder must only
        // be bound to CpuNativeCardItem data.
        CpuNativeCardItem item = (CpuNativeCardItem) newsInfo;
        double score = item.getScore();
        // The score becomes a viewer count by scaling and rounding, e.g. 0.0123456 × 1E06 =
        // 12345.6, shown as 12346.
        long hotLevel=Math.round(score*1E06 );
        randomTv.setText(hotLevel+ "人在看");
        // Ranks are one-based: adapter position 0 is shown as "1".
        randTv.setText(String.valueOf(position + 1));
        titleTv.setText(item.getHotWord());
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
            // Rows past the top three keep the third color but hide the icon, so only the top
            // three show it.
            randTv.setTextColor(itemView.getResources().getColor(mRankColor[2]));
            iconImg.setVisibility(View.GONE);
        }

        String imgUrl = item.getImage();
        imgView.setImagePath("https:" + imgUrl);
        // Must come after setImagePath so the loader sees the new path.
        setImageViews();
    }

    @Override
    public void setTitleColor(int color) {
        //do nothing
    }

    @Override
    public int getType() {
        return 1004;
    }
}
