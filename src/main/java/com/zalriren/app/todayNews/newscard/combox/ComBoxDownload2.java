/*
 * Inflates a download-style layout into this RelativeLayout and exposes its download button, app
 * name text, mislike button and creative view through getters. The three shorter constructors each
 * pass down to the four-argument one, so inflation and the view lookups happen once per instance,
 * in that constructor.
 */
package com.zalriren.app.todayNews.newscard.combox;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalriren.app.todayNews.R;

/**
 * 下载样式的组件
 */
public class ComBoxDownload2 extends RelativeLayout{
    private final TextView mBtnDownload;
    private final TextView mTvAppName;
    private View mCreativeView;
    private final View mDownTvMisLike;

    public ComBoxDownload2(Context context) {
        this(context, null);
    }

    @NonNull
    public TextView geTvAppName(){
        return mTvAppName;
    }

    @NonNull
    public TextView getBtnDownload(){
        return mBtnDownload;
    }

    @NonNull
    public View getBtnMisLike(){
        return mDownTvMisLike;
    }

    public View getCreativeView() {
        return mCreativeView;
    }

    public ComBoxDownload2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComBoxDownload2(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ComBoxDownload2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // The layout must be inflated into this view before the findViewById calls below, or they
        // would find no children to return.
        inflate(context, R.layout.smart_info_combox_download2, this);

        mBtnDownload = findViewById(R.id.download);
        mTvAppName = findViewById(R.id.app_name);
        mCreativeView = findViewById(R.id.creativeView);
        mDownTvMisLike = findViewById(R.id.downTvMisLike);
    }
}
