/*
 * Row for a download item that inflates its own layout in the constructor. The download button,
 * app name, ad logo and dislike view are therefore found at once and exposed through getters. Each
 * shorter constructor passes null attributes and zero styles down to the four-argument one.
 */
package com.zalriren.app.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.R;

public class ComBoxDownload extends RelativeLayout {
    @NonNull
    private final TextView mBtnDownload;
    @NonNull
    private final TextView mTvAppName;
    @NonNull
    private final ImageView mIvAdLogo;
    @NonNull
    private final View mDownTvMisLike;

    public ComBoxDownload(Context context) {
        this(context,null);
    }

    public ComBoxDownload(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComBoxDownload(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The four-argument RelativeLayout constructor needs API level 21 or later. The non-null marks
     * on the fields hold only while the inflated layout contains all four ids.
     */
    public ComBoxDownload(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(context, R.layout.smart_info_cpu_item_download, this);
        mBtnDownload = findViewById(R.id.download);
        mTvAppName = findViewById(R.id.app_name);
        mIvAdLogo = (ImageView) findViewById(R.id.ad_logo);
        mDownTvMisLike = findViewById(R.id.downTvMisLike);
    }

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
