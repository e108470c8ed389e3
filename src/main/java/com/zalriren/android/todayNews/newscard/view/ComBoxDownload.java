/*
 * A RelativeLayout that inflates a fixed download-row layout in its constructor. It keeps
 * references to the app name, download button, ad logo and not-interested view. Callers fill and
 * wire those views through the getters.
 */
package com.zalriren.android.todayNews.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalriren.android.todayNews.R$id;
import com.zalriren.android.todayNews.R$layout;

public class ComBoxDownload extends RelativeLayout {
    private final TextView mTvAppName;
    /**
     * The download button is a TextView in this layout, not a Button.
     */
    private final TextView mBtnDownload;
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
     * Every shorter constructor ends here, so the layout is inflated and its four children are
     * found once, at construction. The getters hand back those same views.
     */
    public ComBoxDownload(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(context, R$layout.smart_info_cpu_item_download, this);
        mBtnDownload = (TextView)findViewById(R$id.download);
        mTvAppName = (TextView)findViewById(R$id.app_name);
        mIvAdLogo = (ImageView)findViewById(R$id.ad_logo);
        mDownTvMisLike = findViewById(R$id.downTvMisLike);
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
