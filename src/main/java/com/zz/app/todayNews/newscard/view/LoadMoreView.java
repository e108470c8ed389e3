/*
 * Footer row for load-more lists: a centered progress bar and message. The adapter's footer
 * handler switches it between a loading state and a finished state that shows a message from the
 * caller.
 */
package com.zz.app.todayNews.newscard.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zz.app.todayNews.R;

public class LoadMoreView extends LinearLayout implements BaseMultiItemAdapter.FooterUIHandler {

    public ProgressBar progressBar;
    public TextView tvMsg;

    public LoadMoreView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        // The minimum height keeps the footer from shrinking when the spinner is GONE.
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.smart_info_bottom_loading_height));

        inflate(context, R.layout.smart_info_rv_item_load_more, this);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvMsg = (TextView)findViewById(R.id.tvMsg);
    }

    @Override
    public void loadingMoreStart() {
        progressBar.setVisibility(View.VISIBLE);
        tvMsg.setText("努力加载中...");
    }

    @Override
    public void loadingMoreEnd(String msg) {
        progressBar.setVisibility(View.GONE);
        tvMsg.setText(msg);
    }
}
