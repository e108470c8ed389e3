/*
 * Footer row for load-more lists: a horizontally centered progress bar and message, at least the
 * configured bottom loading height tall. The FooterUIHandler start and end calls switch it between
 * its loading and finished states.
 */
package com.zalriren.android.todayNews.newscard.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalriren.android.todayNews.R;

public class LoadMoreView extends LinearLayout implements BaseMultiItemAdapter.FooterUIHandler {
    public ProgressBar progressBar;
    public TextView tvMsg;

    public LoadMoreView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.smart_info_bottom_loading_height));
        inflate(context, R.layout.smart_info_rv_item_load_more, this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvMsg = (TextView) findViewById(R.id.tvMsg);
    }

    @Override
    public void loadingMoreEnd(String str) {
        // Ending hides the spinner and shows the caller's text; start brings the spinner back with
        // a fixed loading message.
        progressBar.setVisibility(GONE);
        tvMsg.setText(str);
    }

    @Override
    public void loadingMoreStart() {
        progressBar.setVisibility(VISIBLE);
        tvMsg.setText("努力加载中...");
    }
}
