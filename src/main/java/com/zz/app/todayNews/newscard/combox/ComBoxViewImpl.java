/*
 * Builds and drives the bottom info bar of a news card inside a caller-supplied parent. The
 * constructor inflates the layout chosen by the overridable getLayoutResId, then setupViews caches
 * the child views. Subclasses change the bar by overriding those two hooks. After construction,
 * the setters fill the label, author and secondary text, and they apply text size and click
 * listeners. Any child a given layout lacks stays null, and the methods skip it.
 */
package com.zz.app.todayNews.newscard.combox;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.system.commonlib.ViewUtils;
import com.zz.app.todayNews.R;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.TextSize;
import com.zz.app.todayNews.widget.AvatarImageView;

/**
 * Plain bar with no favorite support, so the favorite getter returns null and the favorite setter
 * does nothing.
 */
public class ComBoxViewImpl implements IComBox {
    @Nullable
    protected TextView mTvLabel;//置顶/广告标签
    @Nullable
    protected TextView mTvFirst;//作者
    @Nullable
    protected TextView mTvSecond;//广告/其他信息/播放量
    @Nullable
    protected View mTvMisLike;
    @Nullable
    protected ImageView mIvAdLogo;
    @Nullable
    protected View mVgAuthor;
    @Nullable
    protected AvatarImageView mIvAuthorIcon;
    @Nullable
    protected View mIvCpLogo;
    /**
     * The container that the layout is inflated into and in which every child lookup runs; the
     * caller owns it.
     */
    protected final ViewGroup mParentView;

    public ComBoxViewImpl(Context context, ViewGroup parent) {
        mParentView = parent;
        // setupViews is a virtual call made during construction, so subclass overrides run before
        // the subclass constructor bodies and must not depend on fields those bodies set.
        setupViews(context, parent);
    }

    protected int getLayoutResId() {
        return R.layout.smart_info_combox;
    }

    protected void setupViews(Context context, ViewGroup parent) {
        // Attaches the inflated layout directly to the parent; mParentView and parent are the same
        // object here, so the lookups below search the freshly added children.
        LayoutInflater.from(context).inflate(getLayoutResId(), mParentView);
        mTvLabel = parent.findViewById(R.id.bottom_00first_text);
        mTvFirst = parent.findViewById(R.id.bottom_first_text);
        mTvSecond = parent.findViewById(R.id.bottom_second_text);
        mTvMisLike = parent.findViewById(R.id.bottom_container_mislike);
        mIvAdLogo = parent.findViewById(R.id.bottom_container_adlogo);
        mVgAuthor = parent.findViewById(R.id.vgAvatar);
        mIvAuthorIcon = parent.findViewById(R.id.avatar);
        mIvCpLogo = parent.findViewById(R.id.ivCpLogo);
    }

    @Nullable
    public AvatarImageView getIvAuthorIcon() {
        return mIvAuthorIcon;
    }

    @Nullable
    public View getIvCpLogo() {
        return mIvCpLogo;
    }

    @Nullable
    public View getVgAuthor() {
        return mVgAuthor;
    }

    @Override
    public View getTvMisLike() {
        return mTvMisLike;
    }

    @Override
    public void setTextSize(TextSize textSize) {
        // Only the three text fields are resized here; subclasses that add their own text views
        // extend this.
        CommonUtils.setTextSize(mTvLabel, textSize);
        CommonUtils.setTextSize(mTvFirst, textSize);
        CommonUtils.setTextSize(mTvSecond, textSize);
    }

    @Override
    public void setChildViewClickListener(@Nullable View.OnClickListener clickListener) {
        // The listener is attached only to the dislike view; passing null clears it.
        if (mTvMisLike != null) {
            mTvMisLike.setOnClickListener(clickListener);
        }
    }

    /**
     * 设置 标签信息，例如 置顶，广告 等
     */
    @Override
    public void setLabelText(String labelText) {
        if (mTvLabel != null) {
            // An empty or null label hides the view and clears its text, so a recycled card does
            // not keep a stale label taking space.
            if (!TextUtils.isEmpty(labelText)) {
                mTvLabel.setText(labelText);
                mTvLabel.setVisibility(View.VISIBLE);
            } else {
                mTvLabel.setText(null);
                mTvLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置 作者 信息
     */
    @Override
    public void setAuthorText(String authorText) {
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

    /**
     * 设置 其他相关信息，比如广告，时间，播放量 等
     */
    @Override
    public void setTextParams(String textLabels, boolean isAd, int playCount) {
        // An ad always shows the ad text even when labels are given; otherwise the labels are
        // shown, or the text is cleared when they are empty; playCount is ignored in this base
        // version.
        if (isAd) {
            ViewUtils.setText(mTvSecond, "广告");
        } else if (!TextUtils.isEmpty(textLabels)) {
            ViewUtils.setText(mTvSecond, textLabels);
        } else {
            ViewUtils.setText(mTvSecond, null);
        }
        // The ad logo follows isAd alone, whichever text branch was taken above.
        ViewUtils.setVisibility(mIvAdLogo, isAd ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setMisLikeVisibility(int visibility) {
        // Setting visibility only when it differs avoids redundant updates on rebinding.
        if (mTvMisLike != null && mTvMisLike.getVisibility() != visibility) {
            mTvMisLike.setVisibility(visibility);
        }
    }

    @Override
    public View getBtnFavorite() {
        return null;
    }

    @Override
    public void setFavoriteStatus(boolean isLiked) {

    }
}
