/*
 * Contract for a card's bottom bar. Card code can set its texts, visibility, favorite state, text
 * size and click listener without knowing which layout variant is in use.
 */
package com.zz.android.todayNews.newscard.combox;

import android.support.annotation.Nullable;
import android.view.View;

import com.zz.android.todayNews.entity.TextSize;
import com.zz.android.todayNews.widget.AvatarImageView;

public interface IComBox {
    AvatarImageView getIvAuthorIcon();
    View getIvCpLogo();

    View getTvMisLike();

    View getVgAuthor();

    void setAuthorText(String labelText);

    View getBtnFavorite();

    void setLabelText(String labelText);

    void setMisLikeVisibility(int visibility);

    void setFavoriteStatus(boolean isFav);

    void setChildViewClickListener(@Nullable View.OnClickListener clickListener);

    /**
     * The base implementation ignores playCount. The video variants show it when content is empty.
     */
    void setTextParams(String content, boolean isAd, int playCount);

    void setTextSize(TextSize textSize);
}
