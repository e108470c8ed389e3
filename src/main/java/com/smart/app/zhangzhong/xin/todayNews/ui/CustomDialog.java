/*
 * Builds a dialog whose whole content is made in code from the values gathered by Builder.
 * create() stacks, in a vertical card, the message, the custom view, a one-pixel divider and a 50
 * dp button row. The row holds the negative button, then a split line only when both buttons
 * exist, then the positive button. The window's background is made transparent and its width set
 * to 85% of the screen. Each button calls its listener with the dialog and its which constant, or
 * dismisses the dialog when it has no listener, and every text size goes through the builder's
 * scale rule.
 */
package com.smart.app.zhangzhong.xin.todayNews.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.app.zhangzhong.xin.todayNews.util.DensityUtils;
import com.smart.system.commonlib.ViewUtils;

/**
 * The app's alert dialog: a message and/or a custom view above a row of up to two buttons, drawn
 * in code on a white rounded card.
 */
public class CustomDialog extends Dialog {
    /**
     * ARGB colours for the message text, the negative and positive button labels, and both divider
     * lines.
     */
    private static final int COLOR_TEXT = 0xff333333;
    private static final int COLOR_NEGATIVE = 0xff666666;
    private static final int COLOR_POSITIVE = 0xffe0432d;
    private static final int COLOR_DIVIDER = 0xffe6e6e6;

    /**
     * Private, so only Builder.create makes one; the title is dropped here because a window
     * feature must be requested before create() sets the content view.
     */
    private CustomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Activity activity;
        private String message;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private View customView;
        /**
         * 0 means unset: text then follows the app's font scale like any sp size.
         */
        private float textSizeScale;
        /**
         * True by default, so the back key cancels the dialog unless setCancelable(false) is
         * called.
         */
        private boolean cancelable = true;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The button only calls the listener, which dismisses the dialog if it should close; with no
         * listener the button just closes the dialog.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Shown below the message, or alone when there is no message.
         */
        public Builder setCustomView(View view) {
            this.customView = view;
            return this;
        }

        /**
         * Draws the dialog's text at this font scale instead of the current one, e.g. to preview a
         * newly chosen size.
         */
        public Builder setTextSizeScale(float scale) {
            this.textSizeScale = scale;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Each call makes a new dialog from the builder's current fields; the custom view is added
         * to the new card, and adding a view that already has a parent throws
         * IllegalStateException.
         */
        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(activity);
            // Side and bottom padding of the message; its top gets half again, e.g. 60 px from
            // dp2px gives 60 + 30 = 90 px.
            int padding = DensityUtils.dp2px(activity, 20);

            LinearLayout card = new LinearLayout(activity);
            card.setOrientation(LinearLayout.VERTICAL);
            // The card paints its own white background, since the window's background is cleared
            // further down.
            ViewUtils.setGradientDrawable(card, DensityUtils.dp2px(activity, 12), Color.WHITE, 0, 0);

            // Only null skips the message; an empty string still adds a padded, empty text view.
            if (message != null) {
                TextView messageView = new TextView(activity);
                messageView.setText(message);
                messageView.setTextColor(COLOR_TEXT);
                messageView.setGravity(Gravity.CENTER);
                setTextSize(messageView, 16);
                messageView.setPadding(padding, padding + padding / 2, padding, padding);
                card.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (customView != null) {
                card.addView(customView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            View divider = new View(activity);
            divider.setBackgroundColor(COLOR_DIVIDER);
            // Height 1 is raw pixels, not dp, so the line stays one pixel on every screen.
            card.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

            LinearLayout buttons = new LinearLayout(activity);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            card.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(activity, 50)));
            // Added first, so the negative button sits on the left in a left-to-right layout and
            // the positive one on the right.
            if (negativeText != null) {
                addButton(dialog, buttons, negativeText, COLOR_NEGATIVE, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            }
            if (positiveText != null) {
                // The split line is drawn only between two buttons; a single button fills the row
                // alone.
                if (negativeText != null) {
                    View split = new View(activity);
                    split.setBackgroundColor(COLOR_DIVIDER);
                    buttons.addView(split, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                addButton(dialog, buttons, positiveText, COLOR_POSITIVE, positiveListener, DialogInterface.BUTTON_POSITIVE);
            }

            dialog.setContentView(card);
            dialog.setCancelable(cancelable);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 85% of the screen's pixel width, e.g. 1080 px gives 918 px; the height follows the
            // card.
            int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.85f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }

        /**
         * Width 0 with weight 1 makes the buttons share the row equally, while the 1 px split line
         * keeps its fixed width.
         */
        private void addButton(final CustomDialog dialog, LinearLayout row, String text, int color,
                               final DialogInterface.OnClickListener listener, final int which) {
            TextView button = new TextView(activity);
            button.setText(text);
            button.setTextColor(color);
            button.setGravity(Gravity.CENTER);
            setTextSize(button, 16);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // which is BUTTON_NEGATIVE or BUTTON_POSITIVE, so one listener can serve both
                    // buttons.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        /**
         * A positive scale gives a fixed size in dip that bypasses the system font scale, e.g. 16
         * × 1.15 = 18.4 dip; zero or a negative scale keeps the sp size.
         */
        private void setTextSize(TextView view, float sp) {
            if (textSizeScale > 0) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sp * textSizeScale);
            } else {
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            }
        }
    }
}
