/*
 * Builds the download row of an ad card by inflating its layout into itself. It exposes the
 * download button, app name, ad logo and dislike view to callers. Every constructor funnels into
 * the four-argument one, so the children are looked up once and held in final fields.
 */
package com.zz.android.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zz.android.todayNews.R;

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

    public ComBoxDownload(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(context, R.layout.smart_info_cpu_item_download, this);
        mBtnDownload = (TextView) findViewById(R.id.download);
        mTvAppName = (TextView) findViewById(R.id.app_name);
        mIvAdLogo = (ImageView) findViewById(R.id.ad_logo);

        mDownTvMisLike = findViewById(R.id.downTvMisLike);
    }

    /**
     * Returns the view found in the constructor; the getters do no lookup of their own.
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
