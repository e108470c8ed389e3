/*
 * A RelativeLayout that inflates its own download-card layout into itself and hands out the child
 * views so callers can fill and wire them. Every constructor overload delegates down to the
 * four-argument one, so the inflate and lookups happen once whichever overload the framework or
 * code uses.
 */
package com.zz.app.todayNews.newscard.combox;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zz.app.todayNews.R;

public class ComBoxDownload2 extends RelativeLayout {
    private final TextView mBtnDownload;
    private final TextView mTvAppName;
    private final View mDownTvMisLike;
    private View mCreativeView;

    public ComBoxDownload2(Context context) {
        this(context, null);
    }

    public ComBoxDownload2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComBoxDownload2(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The inflation must come before the findViewById calls, because the ids only exist in this
     * view's tree once the layout has been attached to it.
     */
    public ComBoxDownload2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(context, R.layout.smart_info_combox_download2, this);
        mBtnDownload = findViewById(R.id.download);
        mTvAppName = findViewById(R.id.app_name);
        mCreativeView = findViewById(R.id.creativeView);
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
    public View getBtnMisLike() {
        return mDownTvMisLike;
    }

    /**
     * Unlike the other getters this one carries no non-null annotation, so callers should be ready
     * for the creative view to be absent from the layout.
     */
    public View getCreativeView() {
        return mCreativeView;
    }
}
