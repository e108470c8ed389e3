package com.smart.app.zhangzhong.xin.todayNews.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.app.zhangzhong.xin.todayNews.util.DensityUtils;

/**
 * A centred picture with a message below, for pages with nothing to show.
 */
public class ErrorPageView extends LinearLayout {
    private final ImageView imageView;
    private final TextView messageView;

    public ErrorPageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        imageView = new ImageView(context);
        int size = DensityUtils.dp2px(context, 120);
        addView(imageView, new LayoutParams(size, size));

        messageView = new TextView(context);
        messageView.setTextColor(0xff999999);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setGravity(Gravity.CENTER);
        LayoutParams messageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = DensityUtils.dp2px(context, 12);
        addView(messageView, messageParams);
    }

    public void showLoadErrorPage(String message, int imageResId, @Nullable View.OnClickListener listener) {
        messageView.setText(message);
        imageView.setImageResource(imageResId);
        setOnClickListener(listener);
        setVisibility(VISIBLE);
    }
}
