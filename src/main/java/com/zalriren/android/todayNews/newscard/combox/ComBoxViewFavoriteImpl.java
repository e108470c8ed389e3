/*
 * Extends the base bottom strip with a favorite button whose label and icon follow a boolean
 * status. It swaps in its own layout and adds three lookups after the base ones. It also hooks the
 * favorite button into the shared click listener and the text sizing.
 */
package com.zalriren.android.todayNews.newscard.combox;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalriren.android.todayNews.R;
import com.zalriren.android.todayNews.common.util.CommonUtils;
import com.zalriren.android.todayNews.entity.TextSize;

public class ComBoxViewFavoriteImpl extends ComBoxViewImpl {

    /**
     * These fields are assigned from setupViews, which runs inside the superclass constructor, so
     * giving them initializers here would overwrite those values once that constructor returns.
     */
    private View mBtnFav;
    private TextView mTvFavStatus;
    private View mIvFavStatus;

    public ComBoxViewFavoriteImpl(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.smart_info_combox_favorite;
    }

    @Override
    public View getBtnFavorite() {
        return mBtnFav;
    }

    @Override
    public void setChildViewClickListener(@Nullable View.OnClickListener onClickListener) {
        super.setChildViewClickListener(onClickListener);

        // The favorite button gets the same listener that the base class gives the dislike view.
        mBtnFav.setOnClickListener(onClickListener);
    }

    @Override
    public void setFavoriteStatus(boolean flag) {
        // True shows the collected label and drawable, and false shows the plain collect ones.
        if (flag) {
            mTvFavStatus.setText("已收藏");
            mIvFavStatus.setBackgroundResource(R.drawable.smart_info_ic_collected);
        } else {
            mTvFavStatus.setText("收藏");
            mIvFavStatus.setBackgroundResource(R.drawable.smart_info_ic_collect);
        }
    }

    @Override
    public void setTextSize(TextSize textSize) {
        super.setTextSize(textSize);
        CommonUtils.setTextSize(mTvFavStatus, textSize);
    }

    @Override
    protected void setupViews(Context context, ViewGroup parentView) {
        super.setupViews(context, parentView);

        mBtnFav = parentView.findViewById(R.id.btnFavorite);
        mTvFavStatus = (TextView) parentView.findViewById(R.id.tvFavorite);
        mIvFavStatus = parentView.findViewById(R.id.ivFavStatus);
    }
}
