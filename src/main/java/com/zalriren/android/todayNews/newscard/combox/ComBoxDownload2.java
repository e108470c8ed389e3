/*
 * A RelativeLayout that inflates a download-style layout into itself and exposes four child views
 * through getters: the app-name text, the download button, the creative view and the dislike view.
 * The three shorter constructors each chain down to the four-argument one, which does the
 * inflation and the lookups.
 */
package com.zalriren.android.todayNews.newscard.combox;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalriren.android.todayNews.R;

public class ComBoxDownload2 extends RelativeLayout {
    private final TextView mBtnDownload;
    private final TextView mTvAppName;
    private View mCreativeView;

    public View getCreativeView() {
        return mCreativeView;
    }

    private final View mDownTvMisLike;

    public ComBoxDownload2(Context context) {
        this(context, null);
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
    public View getBtnMisLike() {
        return mDownTvMisLike;
    }

    public ComBoxDownload2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComBoxDownload2(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The four-argument RelativeLayout constructor exists only from API level 21, so every path
     * through this class needs that level. Inflation must come before the findViewById calls,
     * because those calls search the children just attached to this layout.
     */
    public ComBoxDownload2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(context, R.layout.smart_info_combox_download2, this);
        mBtnDownload = (TextView) findViewById(R.id.download);
        mTvAppName = (TextView) findViewById(R.id.app_name);
        mCreativeView = (View) findViewById(R.id.creativeView);

        mDownTvMisLike = findViewById(R.id.downTvMisLike);
    }
}
