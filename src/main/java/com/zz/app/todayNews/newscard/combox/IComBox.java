/*
 * The contract a news card uses to fill and wire its bottom info bar. It covers the optional child
 * views, the text setters, sizing, clicks and the favorite state, so card code works with any
 * layout variant.
 */
package com.zz.app.todayNews.newscard.combox;

import android.support.annotation.Nullable;
import android.view.View;

import com.zz.app.todayNews.entity.TextSize;
import com.zz.app.todayNews.widget.AvatarImageView;

public interface IComBox {
    /**
     * This getter has no nullable annotation, but in the base implementation it returns whatever
     * lookup found, which can be null.
     */
    View getTvMisLike();

    @Nullable
    View getVgAuthor();

    @Nullable
    AvatarImageView getIvAuthorIcon();

    @Nullable
    View getIvCpLogo();

    @Nullable
    View getBtnFavorite();

    /**
     * 设置 标签信息，例如 置顶，广告 等
     */
    void setLabelText(String labelText);

    /**
     * 设置 作者 信息
     */
    void setAuthorText(String authorText);

    /**
     * 设置 其他相关信息，比如广告，时间，播放量 等
     */
    void setTextParams(String textLabels, boolean isAd, int playCount);

    void setMisLikeVisibility(int visibility);

    void setTextSize(TextSize textSize);

    void setChildViewClickListener(@Nullable View.OnClickListener clickListener);

    /**
     * Implementations without a favorite control may ignore this call.
     */
    void setFavoriteStatus(boolean isLiked);
}
