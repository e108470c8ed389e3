/*
 * Holds one IComBox implementation chosen by a type number and forwards every getter and setter to
 * it. The type comes from the smart_info_type XML attribute when the view is built, or from a
 * later inflate call if the attribute is absent. Until a delegate exists, getters return null and
 * setters do nothing, so callers have to handle null views. The row is horizontal and centred
 * vertically, and each delegate receives the context and this view.
 */
package com.zz.android.todayNews.newscard.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zz.android.todayNews.R;
import com.zz.android.todayNews.entity.TextSize;
import com.zz.android.todayNews.newscard.combox.ComBoxViewFavoriteImpl;
import com.zz.android.todayNews.newscard.combox.ComBoxViewImpl;
import com.zz.android.todayNews.newscard.combox.ComBoxViewTopImpl;
import com.zz.android.todayNews.newscard.combox.ComBoxViewVideo2Impl;
import com.zz.android.todayNews.newscard.combox.ComBoxViewVideoImpl;
import com.zz.android.todayNews.newscard.combox.IComBox;
import com.zz.android.todayNews.widget.AvatarImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 新闻卡片底部信息控件，按类型委托给对应的 IComBox 实现
 */
public class ComBoxView extends LinearLayout {
    private IComBox mIComBox;

    public ComBoxView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);        setOrientation(HORIZONTAL);
        // The -1 default marks a missing attribute; then no delegate is built and code has to call
        // inflate. Any other value goes straight to inflate, so the XML values must match the
        // ComBoxType numbers 0 to 4.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SmartInfoComBox);
        int type = a.getInt(R.styleable.SmartInfoComBox_smart_info_type, -1);
        if (type != -1) {
            inflate(type);
        }
        a.recycle();
    }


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
     * Picks a delegate only once: when one is already set, later calls return at once, so the type
     * cannot be switched. A number outside 0 to 4 leaves the view without a delegate.
     */
    public void inflate(@ComBoxType int type) {
        if (mIComBox != null) {
            return;
        }
        switch (type) {
            case ComBoxType.news_top:
                mIComBox = new ComBoxViewTopImpl(getContext(), this);
                break;
            case ComBoxType.news_img_txt:
                mIComBox = new ComBoxViewImpl(getContext(), this);
                break;
            case ComBoxType.news_video:
                ComBoxViewVideoImpl comBoxViewVideo = new ComBoxViewVideoImpl(getContext(), this);

                mIComBox = comBoxViewVideo;
                break;
            case ComBoxType.news_video2:
                mIComBox = new ComBoxViewVideo2Impl(getContext(), this);
                break;
            case ComBoxType.news_favorite:
                mIComBox = new ComBoxViewFavoriteImpl(getContext(), this);
                break;
        }
    }

    public void setAuthorText(String authorText) {
        if (mIComBox != null) {
            mIComBox.setAuthorText(authorText);
        }
    }

    public void setChildViewClickListener(@Nullable View.OnClickListener chileViewClickListener) {
        if (mIComBox != null) {
            mIComBox.setChildViewClickListener(chileViewClickListener);
        }
    }

    public void setFavoriteStatus(boolean favorite) {
        if (mIComBox != null) {
            mIComBox.setFavoriteStatus(favorite);
        }
    }

    public void setLabelText(String labelStr) {
        if (mIComBox != null) {
            mIComBox.setLabelText(labelStr);
        }
    }

    public void setMisLikeVisibility(int visibility) {
        if (mIComBox != null) {
            mIComBox.setMisLikeVisibility(visibility);
        }
    }

    public void setTextParams(String commentCount, boolean showFitstComment, int cpLogoResId) {
        if (mIComBox != null) {
            mIComBox.setTextParams(commentCount, showFitstComment, cpLogoResId);
        }
    }

    public void setTextSize(TextSize textSize) {
        if (mIComBox != null) {
            mIComBox.setTextSize(textSize);
        }
    }

    /**
     * Source-only IntDef that lets lint check the int passed to inflate. Its values are the
     * numbers tested by the switch in inflate.
     */
    @IntDef({
            ComBoxType.news_top,
            ComBoxType.news_img_txt,
            ComBoxType.news_video,
            ComBoxType.news_video2,
            ComBoxType.news_favorite,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ComBoxType {
        int news_top = 0;
        int news_img_txt = 1;
        int news_video = 2;
        int news_video2 = 3;
        int news_favorite = 4;
    }
}
