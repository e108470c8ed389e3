/*
 * A bottom bar variant with a favorite button whose state is shown by a text label and an icon
 * background. It supplies its own layout and looks up the three extra views in setupViews, after
 * the base class has found the shared ones.
 */
package com.zalriren.app.todayNews.newscard.combox;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.TextSize;

public class ComBoxViewFavoriteImpl extends ComBoxViewImpl {
    private View mBtnFav;
    private TextView mTvFavStatus;
    private View mIvFavStatus;

    public ComBoxViewFavoriteImpl(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public View getBtnFavorite() {
        return mBtnFav;
    }

    @Override
    protected int getLayoutResId() {
        return  R.layout.smart_info_combox_favorite;
    }

    @Override
    public void setChildViewClickListener(@Nullable View.OnClickListener listener) {
        super.setChildViewClickListener(listener);
        // The mislike view and the favorite button share one listener, which can tell them apart
        // by the clicked view it receives.
        mBtnFav.setOnClickListener(listener);
    }

    /**
     * Text and icon change together; true shows the collected pair.
     */
    @Override
    public void setFavoriteStatus(boolean isFavorite) {

        if(isFavorite){
            mTvFavStatus.setText("已收藏");
            mIvFavStatus.setBackgroundResource(R.drawable.smart_info_ic_collected);
        }else{
            mTvFavStatus.setText("收藏");
            mIvFavStatus.setBackgroundResource(R.drawable.smart_info_ic_collect);
        }
    }

    @Override
    public void setTextSize(TextSize textSize) {
        super.setTextSize(textSize);
        CommonUtils.setTextSize(mTvFavStatus,textSize);
    }

    /**
     * Runs inside the base constructor; these three fields have no initializers, so the values
     * found here survive construction.
     */
    @Override
    protected void setupViews(Context context, ViewGroup parentView) {
        super.setupViews(context, parentView);

        mBtnFav = parentView.findViewById(R.id.btnFavorite);
        mTvFavStatus = parentView.findViewById(R.id.tvFavorite);
        mIvFavStatus = parentView.findViewById(R.id.ivFavStatus);
    }
}
