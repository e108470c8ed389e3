/*
 * Contract for a news card's bottom bar: getters expose child views for callers to bind, and
 * setters fill text, visibility, favorite state and text size. Getters marked nullable may return
 * null when a layout lacks that view.
 */
package com.zalriren.app.todayNews.newscard.combox;

import android.support.annotation.Nullable;
import android.view.View;

import com.zalriren.app.todayNews.entity.TextSize;
import com.zalriren.app.todayNews.widget.AvatarImageView;

public interface IComBox {
    //作者头像
    @Nullable
    AvatarImageView getIvAuthorIcon();
    //cp logo
    @Nullable
    View getIvCpLogo();
    //不感兴趣
    View getTvMisLike();
    @Nullable
    View getVgAuthor();
    //收藏按钮
    View getBtnFavorite();
    void setAuthorText(String cPname);
    void setChildViewClickListener(@Nullable View.OnClickListener listener);
    void setLabelText(String text);
    void setMisLikeVisibility(int visibility);
    void setFavoriteStatus(boolean isFavorite);
    void setTextParams(String clockString, boolean isAd, int playCount);

    void setTextSize(TextSize textSize);
}
