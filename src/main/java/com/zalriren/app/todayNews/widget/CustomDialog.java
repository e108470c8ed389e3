/*
 * Builds a message dialog entirely in code. Builder collects the message, cancel behaviour and an
 * optional button, and create assembles a vertical layout of message, divider and button on a
 * white background inside a transparent window. Each create call makes a new dialog from the
 * builder's current values. The button either hands the click to the caller's listener or, with
 * none, dismisses the dialog.
 */
package com.zalriren.app.todayNews.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A small centred message dialog with one button, built in code through Builder.
 */
public class CustomDialog extends Dialog {

    /**
     * Private, so dialogs come only from Builder.create.
     */
    private CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private String mMessage;
        private boolean mCancelable = true;
        private String mNegativeText;
        private DialogInterface.OnClickListener mNegativeListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /**
         * The button; its listener gets (dialog, DialogInterface.BUTTON_NEGATIVE). Without a
         * listener the button just dismisses the dialog.
         */
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(mContext);
            // Window features must be requested before setContentView, which comes last here.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(mCancelable);
            // One flag governs both back-key cancel and touch outside the dialog.
            dialog.setCanceledOnTouchOutside(mCancelable);

            int padding = ViewUtils.dip2px(mContext, 20);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackground(new SimpleShapeDrawable(Color.WHITE, ViewUtils.dip2px(mContext, 10)));
            root.setMinimumWidth(ViewUtils.dip2px(mContext, 270));

            TextView tvMessage = new TextView(mContext);
            tvMessage.setText(mMessage);
            tvMessage.setTextColor(0xFF333333);
            tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvMessage.setGravity(Gravity.CENTER);
            // With 20dp padding the message gets 20dp at the sides and 30dp above and below.
            tvMessage.setPadding(padding, padding + padding / 2, padding, padding + padding / 2);
            root.addView(tvMessage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            // Without button text there is no divider or button; with setCancelable(false) as
            // well, the dialog closes only when code dismisses it.
            if (mNegativeText != null) {
                View divider = new View(mContext);
                divider.setBackgroundColor(0xFFE5E5E5);
                // The divider is one raw pixel tall, not 1dp.
                root.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

                TextView btnNegative = new TextView(mContext);
                btnNegative.setText(mNegativeText);
                btnNegative.setTextColor(0xFFD33B3B);
                btnNegative.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                btnNegative.setGravity(Gravity.CENTER);
                btnNegative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read from the builder at click time, and the dialog is
                        // not dismissed for it; the listener must dismiss if the dialog should
                        // close.
                        if (mNegativeListener != null) {
                            mNegativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
                root.addView(btnNegative, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        ViewUtils.dip2px(mContext, 48)));
            }

            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background leaves only the root's own background visible
                // around the content.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            return dialog;
        }
    }
}
