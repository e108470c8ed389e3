// Stand-in for the maker's video player library (not served here): a FrameLayout clipped to a rounded outline.
package com.smart.system.videoplayer.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

public class RoundFrameLayout extends FrameLayout {
    private boolean mRoundShapeEnable;
    private int mCornerRadiusPx;

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Corner radius in dp; takes effect with setRoundShapeEnable(true). */
    public void setCornerRadius(int radiusDp) {
        mCornerRadiusPx = (int) (radiusDp * getResources().getDisplayMetrics().density + 0.5f);
        updateOutline();
    }

    public void setRoundShapeEnable(boolean enable) {
        mRoundShapeEnable = enable;
        updateOutline();
    }

    private void updateOutline() {
        if (mRoundShapeEnable && mCornerRadiusPx > 0) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mCornerRadiusPx);
                }
            });
            setClipToOutline(true);
        } else {
            setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            setClipToOutline(false);
        }
    }
}
