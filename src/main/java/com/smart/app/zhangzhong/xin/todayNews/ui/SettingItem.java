package com.smart.app.zhangzhong.xin.todayNews.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A settings row: a title on the left (android:text in XML) and an arrow on the right.
 */
public class SettingItem extends RelativeLayout {
    private static final int[] ATTRS = {android.R.attr.text};

    public TextView titleView;

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setTextColor(0xff333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        titleView.setText(a.getText(0));
        a.recycle();
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(titleView, titleParams);

        TextView arrow = new TextView(context);
        arrow.setText(">");
        arrow.setTextColor(0xff999999);
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(arrow, arrowParams);
    }
}
