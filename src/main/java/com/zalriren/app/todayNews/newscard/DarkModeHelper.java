/*
 * Static helpers for the news card UI. Each one picks the light or the dark color resource from
 * the isDarkMode flag its caller passes in, then either returns the color int or applies it to a
 * view. No mode is stored here, so callers must call the setters again after the mode changes
 * before views update. Each setter that takes a View or TextView sends it through checkViewIsNull,
 * which logs an error and turns a null view into a no-op. Text colors are resolved with
 * Resources.getColor and backgrounds with ContextCompat.getColor.
 */
package com.zalriren.app.todayNews.newscard;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.newscard.item.CardsItemBaseViewHolder;
import com.zalriren.app.todayNews.newscard.view.ComBoxView;

/**
 * 夜间模式帮助类
 */
public class DarkModeHelper {
    /**
     * Log tag for the null-view error that checkViewIsNull writes.
     */
    private static final String TAG = "DarkModeHelper";
    
    /**
     * Returns the resolved divider color int without touching any view; context is dereferenced
     * directly, so it must be non-null.
     */
    public static int getDivisionColor(Context context, boolean isDarkMode) {
        int divisionColor;
        if (isDarkMode) {
            divisionColor = context.getResources().getColor(R.color.smart_info_card_pager_title_divider_color_dark);
        } else {
            divisionColor = context.getResources().getColor(R.color.smart_info_card_pager_title_divider_color);
        }
        return divisionColor;
    }
    
    /**
     * Returns the selected-title color int, using the dark variant when isDarkMode is true.
     */
    public static int getSelectedColor(Context context, boolean isDarkMode) {
        int selectedColor;
        if (isDarkMode) {
            selectedColor = context.getResources().getColor(R.color.smart_info_card_pager_selected_title_color_dark);
        } else {
            selectedColor = context.getResources().getColor(R.color.smart_info_card_pager_selected_title_color);
        }
        return selectedColor;
    }
    
    /**
     * Reads the same two resources as getSelectedColor, so for equal arguments both return the
     * same value.
     */
    public static int getStartColor(Context context, boolean isDarkMode) {
        int selectedColor;
        if (isDarkMode) {
            selectedColor = context.getResources().getColor(R.color.smart_info_card_pager_selected_title_color_dark);
        } else {
            selectedColor = context.getResources().getColor(R.color.smart_info_card_pager_selected_title_color);
        }
        return selectedColor;
    }
    
    /**
     * Uses the same resource pair as setHolderTitleColor, so a read item's TextView and a view
     * holder's title get matching colors.
     */
    public static void setAlreadlyReadTextColor(Context context, TextView textView, boolean isDarkMode) {
        if (checkViewIsNull(textView)) return;
        if (isDarkMode) {
            textView.setTextColor(context.getResources().getColor(R.color.smart_info_card_item_already_read_text_dark));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.smart_info_card_item_already_read_text));
        }
    }
    
    /**
     * ComBoxView is passed to checkViewIsNull, so it must be a View. This sets the item
     * background, not the container background that setCardContainerBackgroundColor applies.
     */
    public static void setBackgroundColor(Context context, ComBoxView view, boolean isDarkMode) {
        if (checkViewIsNull(view)) return;
        if (isDarkMode) {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.smart_info_card_item_background_color_dark));
        } else {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.smart_info_card_item_background_color));
        }
    }
    
    /**
     * Uses the smart_info_card_background pair, which is separate from the
     * smart_info_card_background_color pair applied by setListContainerBackgroundColor, so the
     * container and the list can differ.
     */
    public static void setCardContainerBackgroundColor(Context context, View view, boolean isDarkMode) {
        if (checkViewIsNull(view)) return;
        if (isDarkMode) {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.smart_info_card_background_dark));
        } else {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.smart_info_card_background));
        }
    }
    
    public static void setHintBackgroundColor(Context context, View view, boolean isDarkMode) {
        if (checkViewIsNull(view)) return;
        if (isDarkMode) {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.smart_info_header_hint_view_color_dark));
        } else {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.smart_info_header_hint_view_color));
        }
    }
    
    /**
     * A null holder returns here without going through checkViewIsNull, so no error is logged; the
     * resolved color is handed to the holder's setTitleColor.
     */
    public static void setHolderTitleColor(Context context, CardsItemBaseViewHolder holder, boolean isDarkMode) {
        if (holder == null) return;
        if (isDarkMode) {
            holder.setTitleColor(context.getResources().getColor(R.color.smart_info_card_item_already_read_text_dark));
        } else {
            holder.setTitleColor(context.getResources().getColor(R.color.smart_info_card_item_already_read_text));
        }
    }
    
    public static void setIndicatorBackgroundColor(Context context, View view, boolean isDarkMode) {
        if (checkViewIsNull(view)) return;
        if (isDarkMode) {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.smart_info_card_pager_indicator_color_dark));
        } else {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.smart_info_card_pager_indicator_color));
        }
    }
    
    public static void setLabelTextColor(Context context, TextView textView, boolean isDarkMode) {
        if (checkViewIsNull(textView)) return;
        if (isDarkMode) {
            textView.setTextColor(context.getResources().getColor(R.color.smart_info_card_item_bottom_label_color_dark));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.smart_info_card_item_bottom_label_color));
        }
    }

    public static void setListContainerBackgroundColor(Context context, View view, boolean isDarkMode) {
        if (checkViewIsNull(view)) return;
        if (isDarkMode) {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.smart_info_card_background_color_dark));
        } else {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.smart_info_card_background_color));
        }
    }

    /**
     * Loading-failure text has its own resource pair, separate from the bottom loading text that
     * setLoadingTextColor sets.
     */
    public static void setLoadingFailTextColor(Context context, TextView textView, boolean isDarkMode) {
        if (checkViewIsNull(textView)) return;
        if (isDarkMode) {
            textView.setTextColor(context.getResources().getColor(R.color.smart_info_loading_fail_text_color_dark));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.smart_info_loading_fail_text_color));
        }
    }

    public static void setLoadingTextColor(Context context, TextView textView, boolean isDarkMode) {
        if (checkViewIsNull(textView)) return;
        if (isDarkMode) {
            textView.setTextColor(context.getResources().getColor(R.color.smart_info_bottom_loading_text_color_dark));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.smart_info_bottom_loading_text_color));
        }
    }
    
    public static void setNoReadTextColor(Context context, TextView textView, boolean isDarkMode) {
        if (checkViewIsNull(textView)) return;
        if (isDarkMode) {
            textView.setTextColor(context.getResources().getColor(R.color.smart_info_card_item_no_read_text_dark));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.smart_info_card_item_no_read_text));
        }
    }
    
    public static void setSourceTextColor(Context context, TextView textView, boolean isDarkMode) {
        if (checkViewIsNull(textView)) return;
        if (isDarkMode) {
            textView.setTextColor(context.getResources().getColor(R.color.smart_info_card_item_bottom_source_color_dark));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.smart_info_card_item_bottom_source_color));
        }
    }
    
    /**
     * Uses the news card title pair, not the already-read pair that setHolderTitleColor and
     * setAlreadlyReadTextColor apply.
     */
    public static void setTitleTextColor(Context context, TextView textView, boolean isDarkMode) {
        if (checkViewIsNull(textView)) return;
        if (isDarkMode) {
            textView.setTextColor(context.getResources().getColor(R.color.smart_info_news_card_title_text_color_dark));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.smart_info_news_card_title_text_color));
        }
    }
    
    /**
     * Returns true for null so each caller can return early in one line. Only the view is checked,
     * so a null context with a non-null view still fails when the color is resolved.
     */
    private static boolean checkViewIsNull(View view) {
        // View为null时记录错误日志并跳过设置
        if (view == null) {
            DebugLogUtil.e(TAG, "View == null!");
            return true;
        }
        return false;
    }
}
