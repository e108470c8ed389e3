/*
 * Base bottom bar for a news card: the constructor inflates a layout chosen by the overridable
 * getLayoutResId into the given parent and caches its child views, and the setters then fill or
 * hide them. Any cached view may be missing from a given layout, so the setters that call a view
 * directly check it for null first. Subclasses swap the layout and extend setupViews to look up
 * extra views.
 */
package com.zalriren.app.todayNews.newscard.combox;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.system.commonlib.ViewUtils;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.TextSize;
import com.zalriren.app.todayNews.widget.AvatarImageView;

public class ComBoxViewImpl implements IComBox{
    /**
     * Assigned before setupViews runs, because setupViews inflates into this field rather than
     * into its own parameter.
     */
    protected final ViewGroup mParentView;

    //标签
    @Nullable
    protected TextView mTvLabel;

    //作者文本
    @Nullable
    protected TextView mTvFirst;

    //广告和时间文本，通过setTextParams设置
    @Nullable
    protected TextView mTvSecond;

    //作者图标
    @Nullable
    protected AvatarImageView mIvAuthorIcon;

    //作者图标容器
    @Nullable
    protected View mVgAuthor;

    //不感兴趣按钮
    @Nullable
    protected View mTvMisLike;

    /**
     * Ad badge, shown only when setTextParams receives isAd true.
     */
    @Nullable
    protected ImageView mIvAdLogo;

    //cp图标
    @Nullable
    protected View mIvCpLogo;

    public ComBoxViewImpl(Context context, ViewGroup parentView){
        mParentView = parentView;
        // Called from the constructor, so an overriding setupViews runs before the subclass's
        // field initializers and constructor body; an initializer on a field set there would
        // overwrite the value found.
        setupViews(context,mParentView);
    }

    @Nullable
    @Override
    public AvatarImageView getIvAuthorIcon(){
        return mIvAuthorIcon;
    }

    @Nullable
    @Override
    public View getIvCpLogo() {
        return mIvCpLogo;
    }

    protected int getLayoutResId(){
        return R.layout.smart_info_combox;
    }

    @Override
    public View getTvMisLike() {
        return mTvMisLike;
    }

    @Nullable
    public View getVgAuthor(){
        return mVgAuthor;
    }

    /**
     * The base layout has no favorite button.
     */
    @Override
    public View getBtnFavorite() {
        return null;
    }

    @Override
    public void setAuthorText(String cPname) {
        // An empty or null name clears the text and uses GONE so the view takes no space; nothing
        // happens when the layout lacks this view.
        if(mTvFirst != null) {
            if (!TextUtils.isEmpty(cPname)) {
                mTvFirst.setText(cPname);
                mTvFirst.setVisibility(View.VISIBLE);
            } else {
                mTvFirst.setText(null);
                mTvFirst.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setChildViewClickListener(@Nullable View.OnClickListener listener) {
        if(mTvMisLike != null){
            mTvMisLike.setOnClickListener(listener);
        }
    }

    @Override
    public void setLabelText(String text) {
        if(mTvLabel != null) {
            if (!TextUtils.isEmpty(text)) {
                mTvLabel.setText(text);
                mTvLabel.setVisibility(View.VISIBLE);
            } else {
                mTvLabel.setText(null);
                mTvLabel.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setMisLikeVisibility(int visibility) {
        // Skips the call when the visibility already matches.
        if(mTvMisLike != null && mTvMisLike.getVisibility() != visibility){
            mTvMisLike.setVisibility(visibility);
        }
    }

    @Override
    public void setFavoriteStatus(boolean isFavorite) {

    }

    @Override
    public void setTextParams(String clockString,boolean isAd,int playCount) {
        //广告显示"广告"
        if(isAd){
            ViewUtils.setText(mTvSecond,"广告");
        }else if(!TextUtils.isEmpty(clockString)){
            ViewUtils.setText(mTvSecond,clockString);
        }else{
            ViewUtils.setText(mTvSecond,null);
        }

        ViewUtils.setVisibility(mIvAdLogo,isAd ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTextSize(TextSize textSize) {
        CommonUtils.setTextSize(mTvLabel,textSize);
        CommonUtils.setTextSize(mTvFirst,textSize);
        CommonUtils.setTextSize(mTvSecond,textSize);
    }

    protected void setupViews(Context context,ViewGroup parentView){
        LayoutInflater.from(context).inflate(getLayoutResId(),mParentView);
        mTvLabel = (TextView)parentView.findViewById(R.id.bottom_00first_text);
        mTvFirst = (TextView)parentView.findViewById(R.id.bottom_first_text);
        mTvSecond = (TextView)parentView.findViewById(R.id.bottom_second_text);

        mTvMisLike = parentView.findViewById(R.id.bottom_container_mislike);

        mIvAdLogo = (ImageView)parentView.findViewById(R.id.bottom_container_adlogo);

        mVgAuthor = parentView.findViewById(R.id.vgAvatar);
        mIvAuthorIcon = (AvatarImageView) parentView.findViewById(R.id.avatar);

        mIvCpLogo = parentView.findViewById(R.id.ivCpLogo);
    }
}
