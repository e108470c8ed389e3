/*
 * Base implementation of IComBox. It inflates a bottom-bar layout into the given parent and keeps
 * nullable references to the label, text, mislike, ad-logo, author and provider-logo views found
 * there. Subclasses change the layout by overriding getLayoutResId and add views by extending
 * setupViews. A layout may lack an id, so every lookup can yield null, and the setters either test
 * for null or go through ViewUtils.
 */
package com.zz.android.todayNews.newscard.combox;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.system.commonlib.ViewUtils;
import com.zz.android.todayNews.R;
import com.zz.android.todayNews.common.util.CommonUtils;
import com.zz.android.todayNews.entity.TextSize;
import com.zz.android.todayNews.widget.AvatarImageView;

public class ComBoxViewImpl implements IComBox {

    @Nullable
    protected TextView mTvLabel;

    @Nullable
    protected TextView mTvFirst;

    @Nullable
    protected TextView mTvSecond;

    @Nullable
    protected View mTvMisLike;

    @Nullable
    protected ImageView mIvAdLogo;

    @Nullable
    protected AvatarImageView mIvAuthorIcon;

    @Nullable
    protected View mVgAuthor;

    @Nullable
    protected View mIvCpLogo;

    protected final ViewGroup mParentView;

    /**
     * mParentView is set before setupViews because setupViews inflates into it. In the other order
     * the inflation root would be null, the layout would not be attached, and the lookups in
     * rootView would find nothing.
     */
    public ComBoxViewImpl(Context context, ViewGroup viewGroup) {
        this.mParentView = viewGroup;
        setupViews(context, viewGroup);
    }

    @Nullable
    @Override
    public AvatarImageView getIvAuthorIcon() {
        return mIvAuthorIcon;
    }

    @Nullable
    @Override
    public View getIvCpLogo() {
        return mIvCpLogo;
    }

    protected int getLayoutResId() {
        return R.layout.smart_info_combox;
    }

    @Override
    public View getTvMisLike() {
        return mTvMisLike;
    }

    @Nullable
    @Override
    public View getVgAuthor() {
        return mVgAuthor;
    }

    /**
     * Null or empty text clears the view and hides it with GONE so it takes no space, and
     * non-empty text shows it. setLabelText below applies the same rule to the label.
     */
    @Override
    public void setAuthorText(String firstText) {
        if (mTvFirst != null) {
            if (!TextUtils.isEmpty(firstText)) {
                mTvFirst.setText(firstText);
                mTvFirst.setVisibility(View.VISIBLE);
            } else {
                mTvFirst.setText(null);
                mTvFirst.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The base layout has no favorite button, so this returns null and setFavoriteStatus does
     * nothing. ComBoxViewFavoriteImpl overrides both.
     */
    @Override
    public View getBtnFavorite() {
        return null;
    }

    @Override
    public void setChildViewClickListener(@Nullable View.OnClickListener clickListener) {
        if (mTvMisLike != null)
            mTvMisLike.setOnClickListener(clickListener);
    }

    @Override
    public void setLabelText(String labelText) {
        if (mTvLabel != null) {
            if (!TextUtils.isEmpty(labelText)) {
                mTvLabel.setText(labelText);
                mTvLabel.setVisibility(View.VISIBLE);
            } else {
                mTvLabel.setText(null);
                mTvLabel.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setMisLikeVisibility(int visibility) {
        // Calls setVisibility only when the view's current value differs from the requested one.
        if (mTvMisLike != null && mTvMisLike.getVisibility() != visibility)
            mTvMisLike.setVisibility(visibility);
    }

    @Override
    public void setFavoriteStatus(boolean isFav) {

    }

    @Override
    public void setTextParams(String content, boolean isAd, int playCount) {
        if (isAd)
            ViewUtils.setText(mTvSecond, "广告");
        else {
            if (!TextUtils.isEmpty(content)) {
                ViewUtils.setText(mTvSecond, content);
            } else {
                ViewUtils.setText(mTvSecond, null);
            }
        }

        ViewUtils.setVisibility(mIvAdLogo, isAd ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTextSize(TextSize textSize) {
        CommonUtils.setTextSize(mTvLabel, textSize);
        CommonUtils.setTextSize(mTvFirst, textSize);
        CommonUtils.setTextSize(mTvSecond, textSize);
    }

    /**
     * getLayoutResId is a virtual call, so a subclass's layout is inflated even though this runs
     * inside the base constructor, before the subclass's field initializers.
     */
    protected void setupViews(Context context, ViewGroup rootView) {
        LayoutInflater.from(context).inflate(getLayoutResId(), mParentView);
        mTvLabel = (TextView) rootView.findViewById(R.id.bottom_00first_text);
        mTvFirst = (TextView) rootView.findViewById(R.id.bottom_first_text);
        mTvSecond = (TextView) rootView.findViewById(R.id.bottom_second_text);
        mTvMisLike = rootView.findViewById(R.id.bottom_container_mislike);
        mIvAdLogo = (ImageView) rootView.findViewById(R.id.bottom_container_adlogo);
        mVgAuthor = rootView.findViewById(R.id.vgAvatar);
        mIvAuthorIcon = (AvatarImageView) rootView.findViewById(R.id.avatar);
        mIvCpLogo = rootView.findViewById(R.id.ivCpLogo);
    }
}
