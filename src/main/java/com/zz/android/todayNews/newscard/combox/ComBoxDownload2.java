/*
 * A compound view that inflates a download-card layout straight into itself and gives callers its
 * download button, app-name text, mislike view and creative view. Each constructor chains to the
 * four-argument one, which inflates and looks up the children once, so callers get them through
 * the getters instead of searching the tree.
 */
package com.zz.android.todayNews.newscard.combox;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zz.android.todayNews.R;

public class ComBoxDownload2 extends RelativeLayout {

    @NonNull
    private final TextView mBtnDownload;
    @NonNull
    private final TextView mTvAppName;
    private final View mDownTvMisLike;
    private View mCreativeView;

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
     * Inflation has to come before the findViewById calls, because the layout is attached to this
     * view and the ids are looked up among its own children.
     */
    public ComBoxDownload2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(context, R.layout.smart_info_combox_download2, this);
        mBtnDownload = (TextView) findViewById(R.id.download);
        mTvAppName = (TextView) findViewById(R.id.app_name);
        mCreativeView = findViewById(R.id.creativeView);
        mDownTvMisLike = findViewById(R.id.downTvMisLike);
    }

    public View getCreativeView() {
        return mCreativeView;
    }
}
