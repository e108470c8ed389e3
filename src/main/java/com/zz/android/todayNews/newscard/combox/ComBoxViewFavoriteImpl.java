/*
 * A variant of the base bottom bar that has a favorite button. It swaps in its own layout and also
 * handles the favorite label, icon, click listener and text size. The parent constructor calls
 * setupViews, which this class extends to look up the extra views, so they exist before any setter
 * runs.
 */
package com.zz.android.todayNews.newscard.combox;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zz.android.todayNews.R;
import com.zz.android.todayNews.common.util.CommonUtils;
import com.zz.android.todayNews.entity.TextSize;

public class ComBoxViewFavoriteImpl extends ComBoxViewImpl {

    /**
     * This field and the two below are assigned from setupViews while the parent constructor runs,
     * so they must keep no initializer. If they had one, Java would run it after super returns and
     * reset them to null.
     */
    private View mBtnFav;

    private TextView mTvFavStatus;

    private View mIvFavStatus;

    public ComBoxViewFavoriteImpl(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public View getBtnFavorite() {
        return mBtnFav;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.smart_info_combox_favorite;
    }

    @Override
    public void setChildViewClickListener(@Nullable View.OnClickListener clickListener) {
        super.setChildViewClickListener(clickListener);
        mBtnFav.setOnClickListener(clickListener);
    }

    @Override
    public void setFavoriteStatus(boolean isFav) {
        if (isFav) {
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
    protected void setupViews(Context context, ViewGroup rootView) {
        super.setupViews(context, rootView);
        mBtnFav = rootView.findViewById(R.id.btnFavorite);
        mTvFavStatus = (TextView) rootView.findViewById(R.id.tvFavorite);
        mIvFavStatus = rootView.findViewById(R.id.ivFavStatus);
    }
}
