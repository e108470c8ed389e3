/*
 * Ad download row. The constructor inflates a fixed layout into this RelativeLayout and keeps its
 * download button, app name, ad logo and dislike view, which callers fetch through the getters to
 * fill in and wire up.
 */
package com.zz.app.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zz.app.todayNews.R$id;
import com.zz.app.todayNews.R$layout;

public class ComBoxDownload extends RelativeLayout {
    private final TextView mBtnDownload;
    private final TextView mTvAppName;
    private final ImageView mIvAdLogo;
    private final View mDownTvMisLike;
    
    public ComBoxDownload(Context context) {
        this(context, null);
    }

    public ComBoxDownload(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComBoxDownload(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor ends here, so whichever one is used, the layout is inflated and
     * the views are found. inflate attaches the layout's views as children of this view.
     */
    public ComBoxDownload(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(context, R$layout.smart_info_cpu_item_download, this);
        mBtnDownload = (TextView) this.findViewById(R$id.download);
        mTvAppName = (TextView) this.findViewById(R$id.app_name);
        mIvAdLogo = (ImageView) this.findViewById(R$id.ad_logo);
        mDownTvMisLike = this.findViewById(R$id.downTvMisLike);
    }


    /**
     * Name kept as spelled; returns the app name label.
     */
    @NonNull
    public TextView geTvAppName() {
        return mTvAppName;
    }

    @NonNull
    public TextView getBtnDownload() {
        return mBtnDownload;
    }

    @NonNull
    public ImageView getIvAdLogo() {
        return mIvAdLogo;
    }

    @NonNull
    public View getTvMisLike() {
        return mDownTvMisLike;
    }
}
