/*
 * Video bar that adds a relation text view on top of the play-count behavior. It inflates its own
 * layout, then looks up the extra view after the parent lookups. It shows that view only for
 * non-ad items.
 */
package com.zz.app.todayNews.newscard.combox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.system.commonlib.ViewUtils;
import com.zz.app.todayNews.R;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.TextSize;

public class ComBoxViewVideo2Impl extends ComBoxViewVideoImpl {
    private TextView mTvRelation;

    public ComBoxViewVideo2Impl(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.smart_info_combox_for_video2;
    }

    @Override
    protected void setupViews(Context context, ViewGroup parent) {
        // Runs the parent lookups first, since the base inflation of this class's layout must
        // happen before tvRelation can be found.
        super.setupViews(context, parent);
        mTvRelation = parent.findViewById(R.id.tvRelation);
    }

    @Override
    public void setTextSize(TextSize textSize) {
        super.setTextSize(textSize);
        CommonUtils.setTextSize(mTvRelation, textSize);
    }

    @Override
    public void setTextParams(String textLabels, boolean isAd, int playCount) {
        super.setTextParams(textLabels, isAd, playCount);
        // Applied after the parent has filled the secondary text: an ad hides the relation text,
        // and any other item shows it.
        ViewUtils.setVisibility(mTvRelation, isAd ? View.GONE : View.VISIBLE);
    }
}
