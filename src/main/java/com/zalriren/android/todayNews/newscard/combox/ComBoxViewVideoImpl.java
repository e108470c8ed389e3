/*
 * Video variant of the bottom strip whose second text shows, in order of priority, the ad label,
 * the source name, or a formatted play count with a small icon. Play counts above 100000 are
 * tinted red. The last applied tint is cached in mCurPlayCountColor, so a repeated color skips the
 * text and tint updates.
 */
package com.zalriren.android.todayNews.newscard.combox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.system.commonlib.ViewUtils;
import com.zalriren.android.todayNews.R;
import com.zalriren.android.todayNews.baiducpu.FeedParseHelper;

public class ComBoxViewVideoImpl extends ComBoxViewImpl {
    /**
     * Zero marks that no play-count tint is cached, as happens after the ad and source branches.
     */
    protected int mCurPlayCountColor;
    protected int mDefTextColor;

    @NonNull
    private View mIvPlayCount;

    public ComBoxViewVideoImpl(Context context, ViewGroup parentView) {
        super(context, parentView);
        final Resources resources = context.getResources();
        mDefTextColor = resources.getColor(R.color.smart_info_gray);
    }

    /**
     * Compares against the cached color. For example, calls with readCount 150000 and then 200000
     * both pick 0xffef3737, and only the first one changes the text color and the icon tint.
     */
    private void setPlayCountColor(@NonNull TextView tv, @NonNull View ivPlayCount, int newColor) {
        if (mCurPlayCountColor != newColor) {
            mCurPlayCountColor = newColor;
            ViewUtils.setTextColor(tv, newColor);
            ivPlayCount.setBackgroundTintList(ColorStateList.valueOf(newColor));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.smart_info_combox_for_video;
    }

    @Override
    public void setTextParams(String from, boolean isAd, int readCount) {
        if (isAd) {
            ViewUtils.setText(mTvSecond, "广告");
            ViewUtils.setTextColor(mTvSecond, mDefTextColor);
            // text color was changed directly, so the cached play-count color no longer applies
            mCurPlayCountColor = 0;
            ViewUtils.setVisibility(mIvPlayCount, View.GONE);
        } else if (!TextUtils.isEmpty(from)) {
            ViewUtils.setText(mTvSecond, from);
            ViewUtils.setTextColor(mTvSecond, mDefTextColor);
            mCurPlayCountColor = 0;
            ViewUtils.setVisibility(mIvPlayCount, View.GONE);
        } else if (readCount > 0) {
            final String formatPlayCounts = FeedParseHelper.getFormatPlayCounts(readCount);
            ViewUtils.setText(mTvSecond, formatPlayCounts);
            ViewUtils.setVisibility(mIvPlayCount, View.VISIBLE);
            // highlight play counts above 100000
            final int color = readCount > 100000 ? 0xffef3737 : mDefTextColor;
            setPlayCountColor(mTvSecond, mIvPlayCount, color);
        } else {
            ViewUtils.setText(mTvSecond, null);
            ViewUtils.setVisibility(mIvPlayCount, View.GONE);
        }

        ViewUtils.setVisibility(mIvAdLogo, isAd ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setupViews(Context context, ViewGroup parentView) {
        super.setupViews(context, parentView);

        mIvPlayCount = parentView.findViewById(R.id.iv_play_count);
    }
}
