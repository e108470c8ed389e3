/*
 * Extends the shared bottom bar with a favorite button and its status text and icon. It swaps in
 * its own layout resource, which the base constructor inflates, and then looks up the extra views.
 * It also extends text sizing and click wiring to the new views, and it renders the liked state.
 */
package com.zz.app.todayNews.newscard.combox;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zz.app.todayNews.R;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.TextSize;

public class ComBoxViewFavoriteImpl extends ComBoxViewImpl {
    /**
     * These fields are assigned from setupViews while the superclass constructor runs, so adding
     * field initializers here would overwrite the looked-up views after construction.
     */
    private View mBtnFav;
    private TextView mTvFavStatus;
    private View mIvFavStatus;

    public ComBoxViewFavoriteImpl(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.smart_info_combox_favorite;
    }

    @Override
    protected void setupViews(Context context, ViewGroup parent) {
        // The base call inflates the favorite layout returned by getLayoutResId into parent, and
        // the three lookups below depend on that inflation having already happened.
        super.setupViews(context, parent);
        mBtnFav = parent.findViewById(R.id.btnFavorite);
        mTvFavStatus = parent.findViewById(R.id.tvFavorite);
        mIvFavStatus = parent.findViewById(R.id.ivFavStatus);
    }

    @Override
    public View getBtnFavorite() {
        return mBtnFav;
    }

    @Override
    public void setTextSize(TextSize textSize) {
        super.setTextSize(textSize);
        CommonUtils.setTextSize(mTvFavStatus, textSize);
    }

    @Override
    public void setChildViewClickListener(@Nullable View.OnClickListener clickListener) {
        super.setChildViewClickListener(clickListener);
        mBtnFav.setOnClickListener(clickListener);
    }

    @Override
    public void setFavoriteStatus(boolean isLiked) {
        // A liked item shows the collected text and the filled icon, and anything else falls back
        // to the plain collect text and icon, so repeated calls just reapply the state.
        if (isLiked) {
            mTvFavStatus.setText("已收藏");
            mIvFavStatus.setBackgroundResource(R.drawable.smart_info_ic_collected);
        } else {
            mTvFavStatus.setText("收藏");
            mIvFavStatus.setBackgroundResource(R.drawable.smart_info_ic_collect);
        }
    }
}
