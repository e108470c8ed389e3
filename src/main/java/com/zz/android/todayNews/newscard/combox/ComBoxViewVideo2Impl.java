/*
 * Extends the video bottom bar with a relation text view. It uses its own layout, hides the
 * relation view for ads and shows it otherwise, and includes it in text sizing.
 */
package com.zz.android.todayNews.newscard.combox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.system.commonlib.ViewUtils;
import com.zz.android.todayNews.R;
import com.zz.android.todayNews.common.util.CommonUtils;
import com.zz.android.todayNews.entity.TextSize;

public class ComBoxViewVideo2Impl extends ComBoxViewVideoImpl {

    private TextView mTvRelation;

    public ComBoxViewVideo2Impl(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.smart_info_combox_for_video2;
    }

    @Override
    public void setTextParams(String content, boolean isAd, int playCount) {
        // The parent sets the second line, the play-count icon and the ad logo first, and only the
        // relation view's visibility is added here.
        super.setTextParams(content, isAd, playCount);
        ViewUtils.setVisibility(mTvRelation, isAd ? View.GONE : View.VISIBLE);

    }

    @Override
    public void setTextSize(TextSize textSize) {
        super.setTextSize(textSize);
        CommonUtils.setTextSize(mTvRelation, textSize);
    }

    @Override
    protected void setupViews(Context context, ViewGroup rootView) {
        // The super call has to come first, because it inflates the layout that this lookup
        // searches.
        super.setupViews(context, rootView);
        mTvRelation = (TextView) rootView.findViewById(R.id.tvRelation);
    }
}
