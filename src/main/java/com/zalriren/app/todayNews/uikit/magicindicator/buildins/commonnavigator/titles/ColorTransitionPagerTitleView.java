/*
 * Shows a single-line, centred tab title whose text colour the navigator drives: onEnter blends
 * from the normal to the selected colour and onLeave blends back, each by a fraction from 0 to 1.
 * onSelected and onDeselected do nothing, so colour changes come only through those two calls and
 * the normal-colour setter.
 */
package com.zalriren.app.todayNews.uikit.magicindicator.buildins.commonnavigator.titles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.zalriren.app.todayNews.newscard.DarkModeHelper;
import com.zalriren.app.todayNews.uikit.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A text tab whose colour blends from the normal to the selected colour as the page is entered,
 * and back as it is left.
 */
@SuppressLint("AppCompatCustomView")
public class ColorTransitionPagerTitleView extends TextView implements IPagerTitleView {

    private int mNormalColor;
    private int mSelectedColor;

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
        mNormalColor = Color.BLACK;
        mSelectedColor = DarkModeHelper.getSelectedColor(context, false);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        setTextColor(mNormalColor);
    }

    /**
     * null keeps the current colour.
     */
    public void setNormalColor(Integer normalColor) {
        if (normalColor != null) {
            mNormalColor = normalColor;
            // Repaints with the normal colour at once, whatever state the title is in.
            setTextColor(mNormalColor);
        }
    }

    /**
     * null keeps the current colour.
     */
    public void setSelectedColor(Integer selectedColor) {
        if (selectedColor != null) {
            // Not repainted here; the new colour shows from the next onEnter or onLeave.
            mSelectedColor = selectedColor;
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // leavePercent 0 keeps the selected colour and 1 reaches the normal one.
        setTextColor(blend(mSelectedColor, mNormalColor, leavePercent));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(blend(mNormalColor, mSelectedColor, enterPercent));
    }

    /**
     * Blends each ARGB channel linearly; fraction 0 gives from, 1 gives to.
     */
    private static int blend(int from, int to, float fraction) {
        // Example: black to opaque red at 0.5 gives red 127.5, cut to 127 by the int cast, while
        // alpha stays 255.
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.argb(a, r, g, b);
    }
}
