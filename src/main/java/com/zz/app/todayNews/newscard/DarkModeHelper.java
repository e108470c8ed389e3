/*
 * Applies light or dark theme colors to the news card views. Each method picks between a color
 * resource and its `_dark` pair from the `isDark` flag and either returns the resolved color int
 * or sets it on the given view. Most view setters pass the view to `checkViewIsNull` first, so a
 * null view is logged and skipped rather than throwing. `context` is used on every path, so it
 * must be non-null.
 */
package com.zz.app.todayNews.newscard;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.zz.app.todayNews.R;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.newscard.item.CardsItemBaseViewHolder;
import com.zz.app.todayNews.newscard.view.ComBoxView;

/**
 * 类的描述: 新热点资讯暗黑模式适配帮助工具
 */

public class DarkModeHelper {
    private static final String TAG = "DarkModeHelper";

    /**
     * Returns true and logs an error when the view is missing. Each `TextView`/`View` setter below
     * returns at once on true, so callers may pass views that were not inflated for a layout.
     */
    private static boolean checkViewIsNull(View v) {
        if (v == null) {
            DebugLogUtil.e(TAG, "View == null!");
            return true;
        }

        return false;
    }

    /**
     * Returns a resolved ARGB color int, not a resource id, so the result can go straight to
     * `setTextColor` or `setBackgroundColor`.
     */
    public static int getDivisionColor(Context context, boolean isDark) {
        return isDark ?
                context.getResources().getColor(R.color.smart_info_card_pager_title_divider_color_dark) :
                context.getResources().getColor(R.color.smart_info_card_pager_title_divider_color);
    }

    public static int getSelectedColor(Context context, boolean isDark) {
        return isDark ?
                context.getResources().getColor(R.color.smart_info_card_pager_selected_title_color_dark) :
                context.getResources().getColor(R.color.smart_info_card_pager_selected_title_color);
    }

    /**
     * Reads the same two resources as `getSelectedColor`, so both return the same int for the same
     * `isDark` value.
     */
    public static int getStartColor(Context context, boolean isDark) {
        return isDark ?
                context.getResources().getColor(R.color.smart_info_card_pager_selected_title_color_dark) :
                context.getResources().getColor(R.color.smart_info_card_pager_selected_title_color);
    }

    /**
     * Read and unread titles use separate resource pairs; compare with `setNoReadTextColor`
     * further down.
     */
    public static void setAlreadlyReadTextColor(Context context, TextView view, boolean isDark) {
        if (checkViewIsNull(view)) {
            return;
        }

        if (isDark) {
            view.setTextColor(context.getResources().getColor(R.color.smart_info_card_item_already_read_text_dark));
        } else {
            view.setTextColor(context.getResources().getColor(R.color.smart_info_card_item_already_read_text));
        }
    }

    /**
     * Takes a `ComBoxView` rather than a plain `View`. Like the other background setters, it
     * resolves the color through `ContextCompat.getColor`, whereas the text setters go through
     * `getResources().getColor`.
     */
    public static void setBackgroundColor(Context context, ComBoxView view, boolean isDark) {
        if (checkViewIsNull(view)) {
            return;
        }

        if (isDark) {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.smart_info_card_item_background_color_dark));
        } else {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.smart_info_card_item_background_color));
        }
    }

    /**
     * Uses the `smart_info_card_background` pair, which is separate from the
     * `smart_info_card_background_color` pair in `setListContainerBackgroundColor`. Changing one
     * does not recolor the other.
     */
    public static void setCardContainerBackgroundColor(Context context, View view, boolean isDark) {
        if (checkViewIsNull(view)) {
            return;
        }

        if (isDark) {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.smart_info_card_background_dark));
        } else {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.smart_info_card_background));
        }
    }

    public static void setHintBackgroundColor(Context context, View view, boolean isDark) {
        if (checkViewIsNull(view)) {
            return;
        }

        if (isDark) {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.smart_info_header_hint_view_color_dark));
        } else {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.smart_info_header_hint_view_color));
        }
    }

    /**
     * Unlike the view setters, a null holder returns without a log line. The title gets the
     * already-read text colors, so it matches `setAlreadlyReadTextColor`. The holder decides which
     * views `setTitleColor` touches.
     */
    public static void setHolderTitleColor(Context context, CardsItemBaseViewHolder holder, boolean isDark) {
        if (holder == null) return;

        if (isDark) {
            holder.setTitleColor(context.getResources().getColor(R.color.smart_info_card_item_already_read_text_dark));
        } else {
            holder.setTitleColor(context.getResources().getColor(R.color.smart_info_card_item_already_read_text));
        }
    }

    /**
     * Paints the pager indicator's background, not its text, with the indicator pair.
     */
    public static void setIndicatorBackgroundColor(Context context, View view, boolean isDark) {
        if (checkViewIsNull(view)) {
            return;
        }

        if (isDark) {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.smart_info_card_pager_indicator_color_dark));
        } else {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.smart_info_card_pager_indicator_color));
        }
    }

    public static void setLabelTextColor(Context context, TextView view, boolean isDark) {
        if (checkViewIsNull(view)) {
            return;
        }

        if (isDark) {
            view.setTextColor(context.getResources().getColor(R.color.smart_info_card_item_bottom_label_color_dark));
        } else {
            view.setTextColor(context.getResources().getColor(R.color.smart_info_card_item_bottom_label_color));
        }
    }

    /**
     * The background for the list container behind the cards. A null view is skipped after
     * logging.
     */
    public static void setListContainerBackgroundColor(Context context, View view, boolean isDark) {
        if (checkViewIsNull(view)) {
            return;
        }

        if (isDark) {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.smart_info_card_background_color_dark));
        } else {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.smart_info_card_background_color));
        }
    }

    /**
     * The failure message and the bottom loading text (`setLoadingTextColor`) have separate pairs,
     * so each can be tuned alone.
     */
    public static void setLoadingFailTextColor(Context context, TextView view, boolean isDark) {
        if (checkViewIsNull(view)) {
            return;
        }

        if (isDark) {
            view.setTextColor(context.getResources().getColor(R.color.smart_info_loading_fail_text_color_dark));
        } else {
            view.setTextColor(context.getResources().getColor(R.color.smart_info_loading_fail_text_color));
        }
    }

    public static void setLoadingTextColor(Context context, TextView view, boolean isDark) {
        if (checkViewIsNull(view)) {
            return;
        }

        if (isDark) {
            view.setTextColor(context.getResources().getColor(R.color.smart_info_bottom_loading_text_color_dark));
        } else {
            view.setTextColor(context.getResources().getColor(R.color.smart_info_bottom_loading_text_color));
        }
    }

    /**
     * The counterpart of `setAlreadlyReadTextColor` for items not yet read. Callers switch between
     * the two as the item's read state changes.
     */
    public static void setNoReadTextColor(Context context, TextView view, boolean isDark) {
        if (checkViewIsNull(view)) {
            return;
        }

        if (isDark) {
            view.setTextColor(context.getResources().getColor(R.color.smart_info_card_item_no_read_text_dark));
        } else {
            view.setTextColor(context.getResources().getColor(R.color.smart_info_card_item_no_read_text));
        }
    }

    public static void setSourceTextColor(Context context, TextView view, boolean isDark) {
        if (checkViewIsNull(view)) {
            return;
        }

        if (isDark) {
            view.setTextColor(context.getResources().getColor(R.color.smart_info_card_item_bottom_source_color_dark));
        } else {
            view.setTextColor(context.getResources().getColor(R.color.smart_info_card_item_bottom_source_color));
        }
    }

    /**
     * Uses the news card title pair, which differs from the read/unread item text pairs above.
     */
    public static void setTitleTextColor(Context context, TextView view, boolean isDark) {
        if (checkViewIsNull(view)) {
            return;
        }

        if (isDark) {
            view.setTextColor(context.getResources().getColor(R.color.smart_info_news_card_title_text_color_dark));
        } else {
            view.setTextColor(context.getResources().getColor(R.color.smart_info_news_card_title_text_color));
        }
    }
}
