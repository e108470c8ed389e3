/*
 * A video bottom bar whose second text shows, in priority order, an ad label, a clock string, or a
 * formatted play count with an icon, and is empty otherwise. Play counts above 100000 get a red
 * highlight. A cached color lets repeated binds skip redundant color changes, and the branches
 * that write the default color directly reset that cache.
 */
package com.zalriren.app.todayNews.newscard.combox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.system.commonlib.ViewUtils;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.baiducpu.FeedParseHelper;

public class ComBoxViewVideoImpl extends ComBoxViewImpl {
    //播放次数图标
    @NonNull
    private View mIvPlayCount;
    /**
     * Read in the constructor body, which runs after setupViews, so it is still 0 while the base
     * constructor runs.
     */
    protected int mDefTextColor;
    /**
     * Last color applied to the play count text and icon; 0 counts as unknown, so the next nonzero
     * color is always applied.
     */
    protected int mCurPlayCountColor;

    public ComBoxViewVideoImpl(Context context, ViewGroup parentView) {
        super(context, parentView);

        mDefTextColor = context.getResources().getColor(R.color.smart_info_gray);
    }

    private void setPlayCountColor(@NonNull TextView tvPlayCount,@NonNull View ivPlayCount,int color){
        if(mCurPlayCountColor != color){
            mCurPlayCountColor = color;

            ViewUtils.setTextColor(tvPlayCount,color);
            ivPlayCount.setBackgroundTintList(ColorStateList.valueOf(color));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.smart_info_combox_for_video;
    }

    @Override
    public void setTextParams(String clockString,boolean isAd,int playCount) {
        //广告显示"广告"
        if(isAd){
            ViewUtils.setText(mTvSecond,"广告");
            ViewUtils.setTextColor(mTvSecond,mDefTextColor);
            //文字颜色已直接改为默认色，使播放次数颜色缓存失效
            mCurPlayCountColor = 0;
            ViewUtils.setVisibility(mIvPlayCount, View.GONE);
        }else if(!TextUtils.isEmpty(clockString)){
            ViewUtils.setText(mTvSecond,clockString);
            ViewUtils.setTextColor(mTvSecond,mDefTextColor);
            // Same cache reset as the ad branch, since the text color was just set directly.
            mCurPlayCountColor = 0;
            ViewUtils.setVisibility(mIvPlayCount, View.GONE);
        }else if(playCount > 0){
            // Reached only when there is no ad and no clock string; a play count of zero or below
            // falls to the empty branch.
            ViewUtils.setText(mTvSecond, FeedParseHelper.getFormatPlayCounts(playCount));
            ViewUtils.setVisibility(mIvPlayCount, View.VISIBLE);

            //大于100000，播放文字高亮，否则文字默认颜色
            int color = playCount > 100000 ? 0xffef3737 : mDefTextColor;
            // For example, 150000 gives red 0xffef3737, while exactly 100000 stays gray because
            // the test is strictly greater than.
            setPlayCountColor(mTvSecond,mIvPlayCount,color);
        }else{
            ViewUtils.setText(mTvSecond,null);
            ViewUtils.setVisibility(mIvPlayCount, View.GONE);
        }

        ViewUtils.setVisibility(mIvAdLogo,isAd ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setupViews(Context context, ViewGroup parentView) {
        super.setupViews(context, parentView);

        mIvPlayCount = parentView.findViewById(R.id.iv_play_count);
    }


}
