/*
 * Builds the minors-mode prompt by inflating a layout and adding its container to a
 * caller-supplied ViewGroup instead of showing a system dialog. Each button removes the container
 * and passes a choice code to the listener: CHOICE_START, CHOICE_READ_MORE, CHOICE_NOT_PROMPT, or
 * 5 for the close icon. A touch on the container outside the content passes 4. The third button
 * appears only when needPromptUncloseArea is true, and enableAutoHide delays the content's
 * appearance by 3 seconds.
 */
package com.smart.app.zhangzhong.xin.todayNews.minors;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.app.zhangzhong.xin.todayNews.R;
import com.smart.app.zhangzhong.xin.todayNews.ui.DebouncedClickListener;
import com.smart.app.zhangzhong.xin.todayNews.widget.DialogRelativeLayout;
import com.smart.system.commonlib.ViewUtils;

public class MinorsModeDialog {
    /**
     * 确定
     */
    public static final int CHOICE_START = 2;
    /**
     * 去了解
     */
    public static final int CHOICE_READ_MORE = 1;
    /**
     * 不再提示
     */
    public static final int CHOICE_NOT_PROMPT = 3;

    /**
     * Receives the choice codes, including 4 and 5, which have no named constants.
     */
    public interface OnDialogChoiceListener {
        /**
         * 用户的选择
         */
        void onClick(int choice);
    }

    public static void showMinorsDialog(@NonNull final Activity activity,
                                        boolean needPromptUncloseArea,
                                        @Nullable final OnDialogChoiceListener choiceListener,
                                        final ViewGroup dialogParent,
                                        boolean enableAutoHide) {
        LayoutInflater from = LayoutInflater.from(activity);
        final ViewGroup root = (ViewGroup) from.inflate(R.layout.ts_minors_dialog, null);
        final DialogRelativeLayout container = root.findViewById(R.id.minors_mode_dialog_container);
        final View readMoreButton = root.findViewById(R.id.button_read_more);

        final TextView negativeButton = root.findViewById(R.id.button_start_minors_mode);
        final int negativeButtonBorderColor = Color.BLACK;
        ViewUtils.setGradientDrawable(negativeButton, 25, Color.WHITE, 1, negativeButtonBorderColor);

        final TextView thirdButton = root.findViewById(R.id.action_third_button);

        final ImageView closeButton = root.findViewById(R.id.close_iv);

        final LinearLayout contentLayout = root.findViewById(R.id.minors_dialog_content);
        // MinorsModeManager passes true here once dialogAutoShowCount reaches 5. When it is false,
        // the third button is GONE and takes no space.
        if (needPromptUncloseArea) {
            final int thirdButtonBorderColor = Color.BLACK;
            ViewUtils.setGradientDrawable(thirdButton, 25, Color.WHITE, 1, thirdButtonBorderColor);
            thirdButton.setVisibility(View.VISIBLE);
        } else {
            thirdButton.setVisibility(View.GONE);
        }

        // Replaces the content's XML layout params with wrap-content params pinned to the parent's
        // bottom edge.
        RelativeLayout.LayoutParams contentParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentLayout.setLayoutParams(contentParam);

        // With enableAutoHide, the content becomes visible and starts its enter animation 3000 ms
        // later on dialogParent's message queue. The container is added at once either way, so its
        // dismiss-on-touch handler is active during the delay.
        if (enableAutoHide) {
            dialogParent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    contentLayout.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.ts_launch_ad_minors_mode_dialog_enter_alpha);
                    contentLayout.setAnimation(animation);

                }
            }, 3000);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.ts_launch_ad_minors_mode_dialog_enter_alpha);
            contentLayout.setAnimation(animation);
        }
        dialogParent.addView(container);
        // Any touch that reaches the container removes it and reports 4, whether or not a listener
        // exists. Returning false leaves the event unconsumed.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                removeDialogView(dialogParent, container);
                if (choiceListener != null) {
                    choiceListener.onClick(4);
                }
                return false;
            }
        });
        // Setting a listener makes the content clickable, so touches inside it are consumed there
        // and never reach the container's dismiss handler.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 消费内容区域的点击
            }
        });
        // The view is removed only when a listener exists; with a null listener this button leaves
        // the dialog on screen. The read-more, third and close buttons behave the same way.
        negativeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (choiceListener != null) {
                    removeDialogView(dialogParent, container);
                    choiceListener.onClick(CHOICE_START);
                }
            }
        });

        readMoreButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (choiceListener != null) {
                    removeDialogView(dialogParent, container);
                    choiceListener.onClick(CHOICE_READ_MORE);
                }
            }
        });

        thirdButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (choiceListener != null) {
                    removeDialogView(dialogParent, container);
                    choiceListener.onClick(CHOICE_NOT_PROMPT);
                }
            }
        });
        // The close icon reports 5.
        closeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (choiceListener != null) {
                    removeDialogView(dialogParent, container);
                    choiceListener.onClick(5);
                }
            }
        });
    }

    /**
     * Detaches the container from its parent; ViewGroup.removeView does nothing if the container
     * has already been removed.
     */
    public static void removeDialogView(ViewGroup dialogParent, ViewGroup container) {
        dialogParent.removeView(container);
    }
}
