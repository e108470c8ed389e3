/*
 * Horizontal, vertically centred row that hands every info-bar call to one IComBox implementation
 * chosen by type. The type comes from the smart_info_type XML attribute in the constructor, or
 * from a later inflate call when the attribute is absent. Until an implementation exists, each
 * setter does nothing and each getter returns null, so callers must handle null views. Once
 * chosen, the implementation is never replaced.
 */
package com.zz.app.todayNews.newscard.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zz.app.todayNews.R$styleable;
import com.zz.app.todayNews.entity.TextSize;
import com.zz.app.todayNews.newscard.combox.ComBoxViewFavoriteImpl;
import com.zz.app.todayNews.newscard.combox.ComBoxViewImpl;
import com.zz.app.todayNews.newscard.combox.ComBoxViewTopImpl;
import com.zz.app.todayNews.newscard.combox.ComBoxViewVideo2Impl;
import com.zz.app.todayNews.newscard.combox.ComBoxViewVideoImpl;
import com.zz.app.todayNews.newscard.combox.IComBox;
import com.zz.app.todayNews.widget.AvatarImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 新闻卡片信息栏，按类型加载对应的 IComBox 实现。
 */
public class ComBoxView extends LinearLayout {
    /**
     * Set at most once, by inflate; null means no type has been chosen yet.
     */
    private IComBox mIComBox;

    public ComBoxView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        // -1 is the default when the attribute is missing, which leaves the choice to a later
        // inflate call.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R$styleable.SmartInfoComBox);
        int comBoxType = typedArray.getInt(R$styleable.SmartInfoComBox_smart_info_type, -1);
        if (comBoxType != -1) {
            inflate(comBoxType);
        }
        // Recycled after use, as TypedArray requires.
        typedArray.recycle();
    }

    /**
     * Null when no implementation is set.
     */
    public View getBtnFavorite() {
        if (mIComBox != null) {
            return mIComBox.getBtnFavorite();
        }
        return null;
    }

    @Nullable
    public AvatarImageView getIvAuthorIcon() {
        if (mIComBox != null) {
            return mIComBox.getIvAuthorIcon();
        }
        return null;
    }

    @Nullable
    public View getIvCpLogo() {
        if (mIComBox != null) {
            return mIComBox.getIvCpLogo();
        }
        return null;
    }

    @Nullable
    public View getTvMisLike() {
        if (mIComBox != null) {
            return mIComBox.getTvMisLike();
        }
        return null;
    }

    @Nullable
    public View getVgAuthor() {
        if (mIComBox != null) {
            return mIComBox.getVgAuthor();
        }
        return null;
    }

    /**
     * The first known type wins, and later calls return at once. An unknown type leaves mIComBox
     * null, so a later call can still choose. Each implementation is given this view as its host.
     */
    public void inflate(@ComBoxType int comBoxType) {
        if (mIComBox != null) {
            return;
        }
        switch (comBoxType) {
            case ComBoxType.news_img_txt:
                mIComBox = new ComBoxViewImpl(getContext(), this);
                break;
            case ComBoxType.news_video:
                mIComBox = new ComBoxViewVideoImpl(getContext(), this);
                break;
            case ComBoxType.news_video2:
                mIComBox = new ComBoxViewVideo2Impl(getContext(), this);
                break;
            case ComBoxType.news_top:
                mIComBox = new ComBoxViewTopImpl(getContext(), this);
                break;
            case ComBoxType.news_favorite:
                mIComBox = new ComBoxViewFavoriteImpl(getContext(), this);
                break;
            default:
                break;
        }
    }

    /**
     * This and the following setters forward to the implementation and are silently dropped while
     * none is set.
     */
    public void setAuthorText(String text) {
        if (mIComBox != null) {
            mIComBox.setAuthorText(text);
        }
    }

    public void setChildViewClickListener(@Nullable View.OnClickListener l) {
        if (mIComBox != null) {
            mIComBox.setChildViewClickListener(l);
        }
    }

    public void setFavoriteStatus(boolean isFavorite) {
        if (mIComBox != null) {
            mIComBox.setFavoriteStatus(isFavorite);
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

    public void setTextParams(String text, boolean isRead, int itemType) {
        if (mIComBox != null) {
            mIComBox.setTextParams(text, isRead, itemType);
        }
    }

    public void setTextSize(TextSize textSize) {
        if (mIComBox != null) {
            mIComBox.setTextSize(textSize);
        }

    }

    /**
     * Values of the smart_info_type attribute are passed straight to inflate, so they must match
     * these numbers. SOURCE retention means the annotation only guides compile-time checks.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ComBoxType {
        int news_top = 0;
        int news_img_txt = 1;
        int news_video = 2;
        int news_video2 = 3;
        int news_favorite = 4;
    }
}
