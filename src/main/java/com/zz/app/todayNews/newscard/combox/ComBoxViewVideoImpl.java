/*
 * Video variant of the bar that adds a play-count icon and can show a formatted play count as the
 * secondary text. setTextParams picks what to show in priority order: the ad text, then the
 * labels, then the play count, then nothing. It remembers the last color applied to the count, so
 * it only recolors the text and icon when the color changes.
 */
package com.zz.app.todayNews.newscard.combox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.system.commonlib.ViewUtils;
import com.zz.app.todayNews.R;
import com.zz.app.todayNews.baiducpu.FeedParseHelper;

public class ComBoxViewVideoImpl extends ComBoxViewImpl {
    @NonNull
    private View mIvPlayCount;
    /**
     * Last color applied by setPlayCountColor; 0 marks it stale so the next play-count bind always
     * applies its color.
     */
    protected int mCurPlayCountColor;
    protected int mDefTextColor;

    public ComBoxViewVideoImpl(Context context, ViewGroup parent) {
        super(context, parent);
        // Set after super returns, so it is still 0 while setupViews runs during construction.
        mDefTextColor = context.getResources().getColor(R.color.smart_info_gray);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.smart_info_combox_for_video;
    }

    @Override
    protected void setupViews(Context context, ViewGroup parent) {
        super.setupViews(context, parent);
        mIvPlayCount = parent.findViewById(R.id.iv_play_count);
    }

    @Override
    public void setTextParams(String textLabels, boolean isAd, int playCount) {
        if (isAd) {
            ViewUtils.setText(mTvSecond, "广告");
            ViewUtils.setTextColor(mTvSecond, mDefTextColor);
            // The text was reset to the default color directly, so the cache is cleared; a later
            // play-count bind then reapplies its color instead of wrongly skipping it.
            mCurPlayCountColor = 0;
            ViewUtils.setVisibility(mIvPlayCount, View.GONE);
        } else if (!TextUtils.isEmpty(textLabels)) {
            ViewUtils.setText(mTvSecond, textLabels);
            ViewUtils.setTextColor(mTvSecond, mDefTextColor);
            mCurPlayCountColor = 0;
            ViewUtils.setVisibility(mIvPlayCount, View.GONE);
        } else if (playCount > 0) {
            ViewUtils.setText(mTvSecond, FeedParseHelper.getFormatPlayCounts(playCount));
            ViewUtils.setVisibility(mIvPlayCount, View.VISIBLE);
            // highlight play counts above 100000
            int color = playCount > 100000 ? 0xffef3737 : mDefTextColor;
            setPlayCountColor(mTvSecond, mIvPlayCount, color);
        } else {
            ViewUtils.setText(mTvSecond, null);
            ViewUtils.setVisibility(mIvPlayCount, View.GONE);
        }
        ViewUtils.setVisibility(mIvAdLogo, isAd ? View.VISIBLE : View.GONE);
    }

    private void setPlayCountColor(@NonNull TextView textView, @NonNull View playCountIcon, int textColor) {
        // If the new color equals the cache, the text and icon tint are already correct, so
        // nothing is redrawn.
        if (mCurPlayCountColor != textColor) {
            mCurPlayCountColor = textColor;
            ViewUtils.setTextColor(textView, textColor);
            playCountIcon.setBackgroundTintList(ColorStateList.valueOf(textColor));
        }
    }
}
