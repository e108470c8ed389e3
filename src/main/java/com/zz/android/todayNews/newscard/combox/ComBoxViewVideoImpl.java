/*
 * Video variant of the bottom bar that fills the second line with the ad label, the given content,
 * or a formatted play count. It shows the play-count icon only for the play count. The text color
 * and the icon tint change together through setPlayCountColor, which remembers the last color it
 * applied.
 */
package com.zz.android.todayNews.newscard.combox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.system.commonlib.ViewUtils;
import com.zz.android.todayNews.R;
import com.zz.android.todayNews.baiducpu.FeedParseHelper;

public class ComBoxViewVideoImpl extends ComBoxViewImpl {

    /**
     * Holds the last color applied. It starts at 0, so the first non-zero color is applied.
     */
    protected int mCurPlayCountColor;
    protected int mDefTextColor;

    @NonNull
    private View mIvPlayCount;

    public ComBoxViewVideoImpl(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
        // This is read only after super returns, so it is still 0 while setupViews runs.
        mDefTextColor = context.getResources().getColor(R.color.smart_info_gray);
    }

    private void setPlayCountColor(@NonNull TextView tv, @NonNull View iv, int color) {
        // Does no view work when the color has not changed since the last call.
        if (mCurPlayCountColor != color) {
            mCurPlayCountColor = color;
            ViewUtils.setTextColor(tv, color);
            iv.setBackgroundTintList(ColorStateList.valueOf(color));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.smart_info_combox_for_video;
    }

    @Override
    public void setTextParams(String content, boolean isAd, int playCount) {
        if (isAd) {
            ViewUtils.setText(mTvSecond, "广告");
            setPlayCountColor(mTvSecond, mIvPlayCount, mDefTextColor);
            ViewUtils.setVisibility(mIvPlayCount, View.GONE);
        } else if (!TextUtils.isEmpty(content)) {
            ViewUtils.setText(mTvSecond, content);
            setPlayCountColor(mTvSecond, mIvPlayCount, mDefTextColor);
            ViewUtils.setVisibility(mIvPlayCount, View.GONE);
        } else if (playCount > 0) {
            ViewUtils.setText(mTvSecond, FeedParseHelper.getFormatPlayCounts(playCount));
            ViewUtils.setVisibility(mIvPlayCount, View.VISIBLE);
            // highlight play counts above 100000
            setPlayCountColor(mTvSecond,
                    mIvPlayCount,
                    playCount > 100000 ? 0xFFEF3737 : mDefTextColor);
        } else {
            ViewUtils.setText(mTvSecond, null);
            ViewUtils.setVisibility(mIvPlayCount, View.GONE);
        }
        ViewUtils.setVisibility(mIvAdLogo, isAd ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setupViews(Context context, ViewGroup rootView) {
        super.setupViews(context, rootView);
        mIvPlayCount = rootView.findViewById(R.id.iv_play_count);
    }
}
