/*
 * A video bottom bar variant that adds a relation text view, looked up in setupViews after the
 * video and base views. It is shown for non-ads and hidden for ads once the inherited text logic
 * has run, and text size changes reach it along with the inherited views.
 */
package com.zalriren.app.todayNews.newscard.combox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.system.commonlib.ViewUtils;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.TextSize;

public class ComBoxViewVideo2Impl extends ComBoxViewVideoImpl {
    private TextView mTvRelation;

    public ComBoxViewVideo2Impl(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.smart_info_combox_for_video2;
    }

    @Override
    public void setTextParams(String clockString, boolean isAd, int playCount) {
        // The video text rules run first, then the relation text is toggled solely on isAd,
        // regardless of the clock string or play count.
        super.setTextParams(clockString, isAd, playCount);
        //显示相关度文本
        ViewUtils.setVisibility(mTvRelation,isAd ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTextSize(TextSize textSize) {
        super.setTextSize(textSize);
        CommonUtils.setTextSize(mTvRelation, textSize);
    }

    @Override
    protected void setupViews(Context context, ViewGroup parentView) {
        super.setupViews(context, parentView);

        mTvRelation = (TextView)parentView.findViewById(R.id.tvRelation);
    }
}
