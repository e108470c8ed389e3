package com.smart.app.zhangzhong.xin.todayNews.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Full-size layer of an in-page dialog (the root of ts_minors_dialog). Touches it does not use
 * pass on to the page beneath, so the dialog's own touch listener decides what an outside touch
 * does.
 */
public class DialogRelativeLayout extends RelativeLayout {

    public DialogRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The dialog inflates this layer without a parent and adds it without layout params, so its
     * match_parent is lost; it takes all the room its parent offers instead of wrapping its content.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(fill(widthMeasureSpec), fill(heightMeasureSpec));
    }

    private static int fill(int measureSpec) {
        if (MeasureSpec.getMode(measureSpec) == MeasureSpec.AT_MOST) {
            return MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(measureSpec), MeasureSpec.EXACTLY);
        }
        return measureSpec;
    }
}
