/*
 * Default implementation of a card's bottom strip. It inflates a layout into a given parent,
 * caches the optional child views it finds, and fills them from text, ad and size settings.
 * Subclasses change the layout by overriding getLayoutResId and add views by overriding
 * setupViews, calling the super version first. Any cached view is null when the chosen layout
 * lacks its id, so the setters that touch views directly check for null first. The
 * favorite-related calls do nothing or return null here.
 */
package com.zalriren.android.todayNews.newscard.combox;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.system.commonlib.ViewUtils;
import com.zalriren.android.todayNews.R;
import com.zalriren.android.todayNews.common.util.CommonUtils;
import com.zalriren.android.todayNews.entity.TextSize;
import com.zalriren.android.todayNews.widget.AvatarImageView;

public class ComBoxViewImpl implements IComBox {
    @Nullable
    protected TextView mTvLabel;
    @Nullable
    protected TextView mTvFirst;
    @Nullable
    protected TextView mTvSecond;
    @Nullable
    protected AvatarImageView mIvAuthorIcon;
    /**
     * This field is assigned in the constructor before setupViews runs, because setupViews
     * inflates into it.
     */
    protected final ViewGroup mParentView;
    @Nullable
    protected ImageView mIvAdLogo;
    @Nullable
    protected View mVgAuthor;
    @Nullable
    protected View mTvMisLike;
    @Nullable
    protected View mIvCpLogo;

    public ComBoxViewImpl(Context context, ViewGroup parentView) {
        mParentView = parentView;
        // This runs from the constructor, so subclass overrides execute before any subclass
        // constructor body or field initializer.
        setupViews(context, parentView);
    }

    @Nullable
    public AvatarImageView getIvAuthorIcon() {
        return this.mIvAuthorIcon;
    }

    protected int getLayoutResId() {
        return R.layout.smart_info_combox;
    }

    @Override
    public View getBtnFavorite() {
        return null;
    }

    @Nullable
    public View getIvCpLogo() {
        return this.mIvCpLogo;
    }

    public View getTvMisLike() {
        return this.mTvMisLike;
    }

    @Nullable
    public View getVgAuthor() {
        return this.mVgAuthor;
    }

    @Override
    public void setAuthorText(String authorText) {
        // TextUtils.isEmpty treats null and an empty string alike, so either one clears the view
        // and sets it GONE instead of leaving earlier text visible.
        if (mTvFirst != null) {
            if (!TextUtils.isEmpty(authorText)) {
                mTvFirst.setText(authorText);
                mTvFirst.setVisibility(View.VISIBLE);
            } else {
                mTvFirst.setText(null);
                mTvFirst.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setChildViewClickListener(@Nullable View.OnClickListener onClickListener) {
        if (this.mTvMisLike != null) {
            this.mTvMisLike.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void setFavoriteStatus(boolean flag) {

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
        // setVisibility is called only when the value differs, so asking for the current
        // visibility does nothing.
        if (this.mTvMisLike != null && this.mTvMisLike.getVisibility() != visibility) {
            this.mTvMisLike.setVisibility(visibility);
        }
    }

    @Override
    public void setTextParams(String from, boolean isAd, int readCount) {
        // An ad always shows the fixed ad label, even when from is set, and readCount is ignored
        // in this class; only the video subclass reads it.
        if (isAd) {
            ViewUtils.setText(mTvSecond, "广告");
        } else if (!TextUtils.isEmpty(from)) {
            ViewUtils.setText(mTvSecond, from);
        } else {
            ViewUtils.setText(mTvSecond, null);
        }
        ViewUtils.setVisibility(mIvAdLogo, isAd ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTextSize(TextSize textSize) {
        CommonUtils.setTextSize(mTvLabel, textSize);
        CommonUtils.setTextSize(mTvFirst, textSize);
        CommonUtils.setTextSize(mTvSecond, textSize);
    }

    protected void setupViews(Context context, ViewGroup parentView) {
        final int resId = this.getLayoutResId();
        // Passing the parent as root attaches the inflated children to it, which is why the
        // lookups below search parentView.
        LayoutInflater.from(context).inflate(resId, this.mParentView);

        mTvLabel = parentView.findViewById(R.id.bottom_00first_text);
        mTvFirst = parentView.findViewById(R.id.bottom_first_text);
        mTvSecond = parentView.findViewById(R.id.bottom_second_text);
        mTvMisLike = parentView.findViewById(R.id.bottom_container_mislike);
        mIvAdLogo = parentView.findViewById(R.id.bottom_container_adlogo);
        mVgAuthor = parentView.findViewById(R.id.vgAvatar);
        mIvAuthorIcon = parentView.findViewById(R.id.avatar);
        mIvCpLogo = parentView.findViewById(R.id.ivCpLogo);
    }
}
