/*
 * A centered horizontal footer row, with a progress bar and a message, that serves as the
 * adapter's FooterUIHandler. loadingMoreStart shows the bar with a loading message, and
 * loadingMoreEnd hides it and shows the caller's text.
 */
package com.zalriren.app.todayNews.newscard.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalriren.app.todayNews.R;

public class LoadMoreView extends LinearLayout implements BaseMultiItemAdapter.FooterUIHandler {
    public TextView tvMsg;
    public ProgressBar progressBar;

    public LoadMoreView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The minimum height keeps the footer's size steady when the bar is hidden.
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.smart_info_bottom_loading_height));
        LinearLayout.inflate(context, R.layout.smart_info_rv_item_load_more, this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvMsg = (TextView) findViewById(R.id.tvMsg);
    }

    @Override
    public void loadingMoreEnd(String msg) {
        progressBar.setVisibility(View.GONE);
        // The message stays until the next loadingMoreStart replaces it.
        tvMsg.setText(msg);
    }

    @Override
    public void loadingMoreStart() {
        progressBar.setVisibility(View.VISIBLE);
        tvMsg.setText("努力加载中...");
    }
}
