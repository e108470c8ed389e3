/*
 * Video variant that adds a relation text view to the video bottom strip. The view is hidden for
 * ads, shown otherwise, and sized along with the other texts.
 */
package com.zalriren.android.todayNews.newscard.combox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.system.commonlib.ViewUtils;
import com.zalriren.android.todayNews.R;
import com.zalriren.android.todayNews.common.util.CommonUtils;
import com.zalriren.android.todayNews.entity.TextSize;

public class ComBoxViewVideo2Impl extends ComBoxViewVideoImpl {
    /**
     * This field is set from setupViews during the superclass constructor, so it must have no
     * initializer.
     */
    private TextView mTvRelation;

    public ComBoxViewVideo2Impl(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.smart_info_combox_for_video2;
    }

    @Override
    public void setTextParams(String from, boolean isAd, int readCount) {
        // The super call fills the source or play-count text first, and this override only adds
        // the relation view's visibility.
        super.setTextParams(from, isAd, readCount);
        ViewUtils.setVisibility(mTvRelation, isAd ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTextSize(TextSize textSize) {
        super.setTextSize(textSize);
        CommonUtils.setTextSize(mTvRelation, textSize);
    }

    @Override
    protected void setupViews(Context context, ViewGroup parentView) {
        super.setupViews(context, parentView);
        mTvRelation = parentView.findViewById(R.id.tvRelation);
    }
}
