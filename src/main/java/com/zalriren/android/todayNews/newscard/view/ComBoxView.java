/*
 * A horizontal, vertically centered LinearLayout that forwards every getter and setter to a single
 * IComBox implementation. The implementation is chosen by type, either from the smart_info_type
 * XML attribute at construction or by a later inflate call. Until one is chosen, setters do
 * nothing and getters return null. Once chosen, it never changes.
 */
package com.zalriren.android.todayNews.newscard.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zalriren.android.todayNews.R$styleable;
import com.zalriren.android.todayNews.entity.TextSize;
import com.zalriren.android.todayNews.newscard.combox.ComBoxViewFavoriteImpl;
import com.zalriren.android.todayNews.newscard.combox.ComBoxViewImpl;
import com.zalriren.android.todayNews.newscard.combox.ComBoxViewTopImpl;
import com.zalriren.android.todayNews.newscard.combox.ComBoxViewVideo2Impl;
import com.zalriren.android.todayNews.newscard.combox.ComBoxViewVideoImpl;
import com.zalriren.android.todayNews.newscard.combox.IComBox;
import com.zalriren.android.todayNews.widget.AvatarImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * ComBox 表示相关内容对应的具体的编辑信息的内容。
 */

public class ComBoxView extends LinearLayout {

    /**
     * Set at most once, in inflate.
     */
    private IComBox mIComBox;

    public ComBoxView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        final TypedArray a = context.obtainStyledAttributes(attrs, R$styleable.SmartInfoComBox);
        // The default of -1 means the attribute is absent. The view then stays empty until a
        // caller runs inflate.
        @ComBoxType int type = a.getInt(R$styleable.SmartInfoComBox_smart_info_type, -1);
        if (type != -1) {
            inflate(type);
        }
        // TypedArray instances are pooled and must be recycled once read.
        a.recycle();

    }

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
     * The first successful call wins, and later calls return at once even with a different type. A
     * type outside 0 to 4 matches no case and leaves mIComBox null, so a later call can still pick
     * one.
     */
    public void inflate(@ComBoxType int type) {
        if (mIComBox != null) {
            return;
        }
        switch (type) {
            case ComBoxType.news_top:
                // Each implementation receives this view along with the context.
                mIComBox = new ComBoxViewTopImpl(getContext(), this);
                break;
            case ComBoxType.news_img_txt:
                mIComBox = new ComBoxViewImpl(getContext(), this);
                break;
            case ComBoxType.news_video:
                mIComBox = new ComBoxViewVideoImpl(getContext(), this);
                break;
            case ComBoxType.news_favorite:
                mIComBox = new ComBoxViewFavoriteImpl(getContext(), this);
                break;
            case ComBoxType.news_video2:
                mIComBox = new ComBoxViewVideo2Impl(getContext(), this);
                break;
        }

    }

    public void setAuthorText(String authorText) {
        if (mIComBox != null) {
            mIComBox.setAuthorText(authorText);
        }
    }

    public void setChildViewClickListener(@Nullable View.OnClickListener onClickListener) {
        if (mIComBox != null) {
            mIComBox.setChildViewClickListener(onClickListener);
        }
    }

    public void setFavoriteStatus(boolean isFavorite) {
        if (mIComBox != null) {
            mIComBox.setFavoriteStatus(isFavorite);
        }
    }



    public void setLabelText(String labelText) {
        if (mIComBox != null) {
            mIComBox.setLabelText(labelText);
        }
    }

    public void setMisLikeVisibility(int visibility) {
        if (mIComBox != null) {
            mIComBox.setMisLikeVisibility(visibility);
        }
    }

    public void setTextParams(String labelText, boolean isShowRedDot, int newsCardShowType) {
        if (mIComBox != null) {
            mIComBox.setTextParams(labelText, isShowRedDot, newsCardShowType);
        }
    }

    public void setTextSize(TextSize textSize) {
        if (mIComBox != null) {
            mIComBox.setTextSize(textSize);
        }
    }

    /**
     * The integer from the XML attribute is compared with these constants in inflate. For example,
     * 2 selects the video implementation and 4 the favorite one.
     */
    @IntDef({ComBoxType.news_top, ComBoxType.news_img_txt, ComBoxType.news_video, ComBoxType.news_video2, ComBoxType.news_favorite})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ComBoxType {
        int news_top = 0;
        int news_img_txt = 1;
        int news_video = 2;
        int news_video2 = 3;
        int news_favorite = 4; //收藏

    }
}
