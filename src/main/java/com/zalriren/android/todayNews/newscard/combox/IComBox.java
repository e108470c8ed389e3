/*
 * Contract for a card's bottom strip. Setters fill its text, ad and size state, and getters expose
 * child views so callers can bind images or clicks.
 */
package com.zalriren.android.todayNews.newscard.combox;

import android.support.annotation.Nullable;
import android.view.View;

import com.zalriren.android.todayNews.entity.TextSize;
import com.zalriren.android.todayNews.widget.AvatarImageView;

public interface IComBox {

    void setAuthorText(String last2Text);

    AvatarImageView getIvAuthorIcon();

    View getVgAuthor();

    View getIvCpLogo();

    void setLabelText(String last3Text);

    void setTextParams(String param, boolean isAd, int mintusParam);

    void setMisLikeVisibility(int visibility);

    View getTvMisLike();

    void setChildViewClickListener(@Nullable View.OnClickListener onClickListener);

    /**
     * The base implementation returns null, and among these classes only the favorite variant
     * supplies a view.
     */
    View getBtnFavorite();

    void setFavoriteStatus(boolean flag);

    void setTextSize(TextSize textSize);
}
