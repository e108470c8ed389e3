/*
 * A footer row implementing FooterUIHandler, with a progress spinner and a message.
 * loadingMoreStart shows the spinner with "努力加载中...". loadingMoreEnd hides the spinner and shows
 * the given text.
 */
package com.zz.android.todayNews.newscard.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zz.android.todayNews.R$dimen;
import com.zz.android.todayNews.R$id;
import com.zz.android.todayNews.R$layout;

public class LoadMoreView extends LinearLayout implements BaseMultiItemAdapter.FooterUIHandler {
        public ProgressBar progressBar;
        public TextView tvMsg;
        public LoadMoreView(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            // The bottom-loading dimension is used as a minimum height, so the row keeps that
            // height even when its inflated content is shorter.
            int padding = getResources().getDimensionPixelSize(R$dimen.smart_info_bottom_loading_height);
            setMinimumHeight(padding);
            inflate(context, R$layout.smart_info_rv_item_load_more, this);
            progressBar = findViewById(R$id.progressBar);
            tvMsg = findViewById(R$id.tvMsg);
        }

        @Override
        public void loadingMoreEnd(String msg) {
            // Only loadingMoreStart makes the spinner visible again.
            progressBar.setVisibility(View.GONE);
            tvMsg.setText(msg);
        }

        @Override
        public void loadingMoreStart() {
            progressBar.setVisibility(View.VISIBLE);
            tvMsg.setText("努力加载中...");
        }
}
