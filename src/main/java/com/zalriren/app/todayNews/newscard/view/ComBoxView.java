/*
 * Horizontal, vertically centred row that hands all its content to one IComBox implementation
 * chosen by a type number. The type comes from the smart_info_type layout attribute in the
 * constructor, or from a later inflate call if the attribute is missing. Every getter and setter
 * forwards to that implementation. While none is set, getters return null and setters do nothing.
 */
package com.zalriren.app.todayNews.newscard.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.entity.TextSize;
import com.zalriren.app.todayNews.newscard.combox.ComBoxViewFavoriteImpl;
import com.zalriren.app.todayNews.newscard.combox.ComBoxViewImpl;
import com.zalriren.app.todayNews.newscard.combox.ComBoxViewTopImpl;
import com.zalriren.app.todayNews.newscard.combox.ComBoxViewVideo2Impl;
import com.zalriren.app.todayNews.newscard.combox.ComBoxViewVideoImpl;
import com.zalriren.app.todayNews.newscard.combox.IComBox;
import com.zalriren.app.todayNews.widget.AvatarImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ComBoxView extends LinearLayout {
    /**
     * Set at most once by inflate and never cleared.
     */
    private IComBox mIComBox;

    public ComBoxView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        TypedArray sta = context.obtainStyledAttributes(attrs, R.styleable.SmartInfoComBox);
        // -1 is the default when the attribute is missing. Then no box is built, and inflate can
        // be called later.
        int type = sta.getInt(R.styleable.SmartInfoComBox_smart_info_type, -1);
        if (type != -1) {
            inflate(type);
        }
        // Frees the typed array once the type has been read.
        sta.recycle();
    }

    /**
     * Returns null while no box is set.
     */
    public View getBtnFavorite() {
        return mIComBox != null ? mIComBox.getBtnFavorite() : null;
    }

    @Nullable
    public AvatarImageView getIvAuthorIcon() {
        return mIComBox != null ? mIComBox.getIvAuthorIcon() : null;
    }

    @Nullable
    public View getIvCpLogo() {
        return mIComBox != null ? mIComBox.getIvCpLogo() : null;
    }

    @Nullable
    public View getTvMisLike() {
        return mIComBox != null ? mIComBox.getTvMisLike() : null;
    }

    @Nullable
    public View getVgAuthor() {
        return mIComBox != null ? mIComBox.getVgAuthor() : null;
    }

    /**
     * Only the first call with a known type takes effect, and any later call returns at once. An
     * unknown type leaves the box unset, so another call can still choose. Each implementation
     * gets this view as its container.
     */
    public void inflate(int type) {
        if (mIComBox != null) {
            return;
        }
        switch (type) {
            case ComBoxType.news_video2:
                mIComBox = new ComBoxViewVideo2Impl(getContext(), this);
                break;
            case ComBoxType.news_img_txt:
                mIComBox = new ComBoxViewImpl(getContext(), this);
                break;
            case ComBoxType.news_favorite:
                mIComBox = new ComBoxViewFavoriteImpl(getContext(), this);
                break;
            case ComBoxType.news_video:
                mIComBox = new ComBoxViewVideoImpl(getContext(), this);
                break;
            case ComBoxType.news_top:
                mIComBox = new ComBoxViewTopImpl(getContext(), this);
                break;
        }
    }

    public void setAuthorText(String text) {
        if (mIComBox != null) {
            mIComBox.setAuthorText(text);
        }
    }

    public void setChildViewClickListener(@Nullable OnClickListener onClickListener) {
        if (mIComBox != null) {
            mIComBox.setChildViewClickListener(onClickListener);
        }
    }

    public void setFavoriteStatus(boolean hasFavorite) {
        if (mIComBox != null) {
            mIComBox.setFavoriteStatus(hasFavorite);
        }
    }

    public void setLabelText(String text) {
        if (mIComBox != null) {
            mIComBox.setLabelText(text);
        }
    }

    public void setMisLikeVisibility(int visibility) {
        if (mIComBox != null) {
            mIComBox.setMisLikeVisibility(visibility);
        }
    }

    public void setTextParams(String text, boolean hasVideo, int num) {
        if (mIComBox != null) {
            mIComBox.setTextParams(text, hasVideo, num);
        }
    }

    public void setTextSize(TextSize size) {
        if (mIComBox != null) {
            mIComBox.setTextSize(size);
        }
    }

    /**
     * Type numbers 0 to 4 as read from the layout attribute. Source retention means the annotation
     * only guides lint checks and leaves nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ComBoxType.news_video2,ComBoxType.news_img_txt, ComBoxType.news_favorite, ComBoxType.news_video, ComBoxType.news_top})
    public @interface ComBoxType {
        int news_img_txt = 1;
        int news_favorite = 4;
        int news_video = 2;
        int news_top = 0;
        int news_video2 = 3;
    }

}
