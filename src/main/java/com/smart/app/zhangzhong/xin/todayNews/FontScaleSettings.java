/*
 * Keeps the app's text size as one of four levels (0 to 3) and maps each level to a scale factor,
 * a display label and an ad SDK font size value through parallel arrays. getFontScaleLevel reads
 * the level from the "preferences" file once and then serves it from a static cache.
 * showFontScaleDialog lets the user drag to a level, previewing each choice through the callback.
 * On dismiss, a changed level opens a second dialog: cancel restores the old scale, and confirm
 * saves the level and calls the restart service. createScaledContext and applyFontScale put a
 * chosen scale onto a Context or a Resources.
 */
package com.smart.app.zhangzhong.xin.todayNews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.annotation.IntRange;
import android.util.Log;
import android.view.View;

import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.smart.app.zhangzhong.xin.todayNews.analysis.DataMap;
import com.smart.app.zhangzhong.xin.todayNews.analysis.EventTracker;
import com.smart.app.zhangzhong.xin.todayNews.ui.CustomDialog;
import com.smart.app.zhangzhong.xin.todayNews.util.CommonUtils2;
import com.smart.app.zhangzhong.xin.todayNews.widget.DraggableRadioGroup;

public class FontScaleSettings {
    /**
     * Level 1 is the default, which selects 1.00f and the label "标准".
     */
    private static final int defaultFontScaleLevel = Integer.parseInt("1");
    /**
     * Indexed by level. indexOfFontScale compares these with ==, so callers should pass values
     * taken from this array.
     */
    private static final float[] fontScales = {0.80f, 1.00f, 1.20f, 1.40f};
    @Deprecated
    private static final float[] legacyFontScales = {1f, 1.2f, 1.4f, 1.6f};
    private static final String[] fontScaleLabels = {"小", "标准", "大", "超大"};
    /**
     * Indexed by level, like fontScales: level 0 gives the REGULAR value and level 3 gives
     * XX_LARGE.
     */
    public static final String[] fontScaleValues = {
            CpuLpFontSize.REGULAR.getValue(),
            CpuLpFontSize.LARGE.getValue(),
            CpuLpFontSize.EXTRA_LARGE.getValue(),
            CpuLpFontSize.XX_LARGE.getValue()};

    @IntRange(from = 0, to = 3)
    private static Integer cachedFontScaleLevel;

    public interface FontScaleCallback {
        void onFontScaleSelected(float newFontScale);
    }

    /**
     * commit() writes synchronously, so the level is on disk before the restart service is
     * started; apply() would only queue the write. The key matches the one getFontScaleLevel
     * reads.
     */
    private static void applyFontScaleLevel(Activity activity, int fontScaleLevel) {
        cachedFontScaleLevel = fontScaleLevel;
        PreferenceUtil.getEditor().putInt("font_scale_level", fontScaleLevel).commit();

        // 需要restart
        CommonUtils2.startRestartService(activity, android.os.Process.myPid());
    }

    /**
     * The base configuration is copied, so only the returned context sees the new fontScale and
     * baseCtx keeps its own. The first log line prints the old fontScale because it runs before
     * the assignment.
     */
    public static Context createScaledContext(String tag, Context baseCtx, float fontScale) {
        Configuration configuration = new Configuration(baseCtx.getResources().getConfiguration());
        Log.d("FontScaleSetting", tag + ", createConfigurationContext config.fontScale=" + configuration.fontScale + ", fontScale:" + fontScale);
        configuration.fontScale = fontScale;

        Context newCtx = baseCtx.createConfigurationContext(configuration);
        Log.d("FontScaleSetting", tag + ", createConfigurationContext baseCtx:" + baseCtx + ", newCtx:" + newCtx);
        return newCtx;
    }

    /**
     * Example: 1.20f gives index 2 and the EXTRA_LARGE value. A scale not in fontScales falls back
     * to index 1, the LARGE value.
     */
    public static String getFontScaleValue(float fontScale) {
        int index = indexOfFontScale(fontScale);
        return fontScaleValues[index];
    }

    /**
     * Example: level 3 gives 1.40f.
     */
    public static float getFontScale(Context context) {
        int fontScaleLevel = getFontScaleLevel(context);
        return fontScales[fontScaleLevel];
    }

    public static String getFontScaleLabel(float fontScale) {
        int index = indexOfFontScale(fontScale);
        return fontScaleLabels[index];
    }

    /**
     * Exact float match. Any other value, such as 1.1f or the legacy 1.6f, returns 1.
     */
    private static int indexOfFontScale(float fontScale) {
        int newSelect = 1;
        for (int i = 0; i < fontScales.length; i++) {
            if (fontScale == fontScales[i]) {
                return i;
            }
        }
        return newSelect;
    }

    /**
     * Lookup order: cached value, then the int "font_scale_level" clamped to 3, then the legacy
     * float "font_scale" matched by position, then default 1. Examples: a stored level of 7 gives
     * min(7, 3) = 3; a legacy 1.2f gives 1; a legacy value not in the table keeps 1.
     */
    @IntRange(from = 0, to = 3)
    public static int getFontScaleLevel(Context context) {
        if (cachedFontScaleLevel == null) {
            // Set before reading so that every path that finds nothing usable leaves the default.
            cachedFontScaleLevel = defaultFontScaleLevel;

            SharedPreferences preferences = PreferenceUtil.getPreferences(context);
            int fontScaleLevel = preferences.getInt("font_scale_level", -1);
            // -1 is the "no key" sentinel. A stored negative value also falls through to the
            // legacy path.
            if (fontScaleLevel >= 0) {
                cachedFontScaleLevel = Math.min(fontScaleLevel, fontScales.length - 1);
            } else {
                float fontScale = preferences.getFloat("font_scale", -1.0f);
                // legacy过渡兼容逻辑
                if (fontScale != -1.0f) {
                    for (int i = 0; i < legacyFontScales.length; i++) {
                        if (legacyFontScales[i] == fontScale) {
                            cachedFontScaleLevel = Math.min(i, fontScales.length - 1);
                            break;
                        }
                    }
                }
            }
        }

        return cachedFontScaleLevel;
    }

    /**
     * Returns a 1-based size: 0.80f→1, 1.00f→2, 1.20f→3, 1.40f→4. An unknown scale is first mapped
     * to index 1 and so also gives 2.
     */
    public static int toLpFontSizeIndex(float fontScale) {
        int fontScaleIndex = indexOfFontScale(fontScale);
        switch (fontScaleIndex) {
            case 0:
                fontScaleIndex = 1;
                break;
            case 1:
            default:
                fontScaleIndex = 2;
                break;
            case 2:
                fontScaleIndex = 3;
                break;
            case 3:
                fontScaleIndex = 4;
                break;
        }

        return fontScaleIndex;
    }

    public static void showFontScaleDialog(Activity activity, String scene, FontScaleCallback callback) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        View contentView = View.inflate(activity, R.layout.dialog_font, null);

        // 字号切换
        DraggableRadioGroup draggableRadioGroup = contentView.findViewById(R.id.ll_select_font);
        // A one-element array lets the anonymous listeners update the selection, since captured
        // locals must be effectively final.
        final int[] selected = new int[1];
        final int lastFontScaleLevel = getFontScaleLevel(activity);

        selected[0] = lastFontScaleLevel;
        draggableRadioGroup.setSelectIndex(lastFontScaleLevel);
        draggableRadioGroup.setOnSelectChangedListener(new DraggableRadioGroup.OnSelectChangedListener() {
            @Override
            public void onSelectChanged(int newSelect) {
                selected[0] = newSelect;
                // The scale is only previewed here; nothing is saved until the restart dialog is
                // confirmed.
                if (callback != null) { // 设置字号，立即调整contentView字号
                    callback.onFontScaleSelected(fontScales[newSelect]);
                }
            }
        });

        // The button only dismisses. The change check happens in the dismiss listener, so closing
        // by an outside touch follows the same path.
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCustomView(contentView);
        Dialog dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Compares levels, so dragging away and back to the start counts as unchanged and
                // just reports changed=0.
                boolean isChanged = selected[0] != lastFontScaleLevel;
                String last = fontScaleLabels[lastFontScaleLevel];
                String cur = fontScaleLabels[selected[0]];
                if (isChanged) {
                    showRestartDialog(activity, scene, lastFontScaleLevel, selected[0], callback);
                } else {
                    reportFontScaleToggle(activity, scene, last, cur, false);
                }
            }
        });
        // The back key cannot cancel, but a touch outside can. Both outcomes reach onDismiss.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * The message is drawn at the new scale (see setTextSizeScale). Only the positive button saves
     * anything.
     */
    private static void showRestartDialog(Activity activity, String scene, int lastFontScaleLevel, int newFontScaleLevel,
                                          FontScaleCallback callback) {
        final float fontScale = fontScales[newFontScaleLevel];
        final float lastFontScale = fontScales[lastFontScaleLevel];
        String last = fontScaleLabels[lastFontScaleLevel];
        String cur = fontScaleLabels[newFontScaleLevel];

        DebugLogUtil.debug("FontScaleSetting", "showDialog2 fontScale:" + fontScale + ", lastFontScale:" + lastFontScale);
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage("字号调整后需要重启" + activity.getString(R.string.app_name) + "才能生效");
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
            if (callback != null) {
                callback.onFontScaleSelected(lastFontScale); // 恢复原字号
            }
            // Cancelling still reports an event, with changed=0 and the two labels.
            reportFontScaleToggle(activity, scene, last, cur, false);
        });
        builder.setPositiveButton("确定", (dialog, which) -> {
            // The event is reported before the level is saved and the restart call is made.
            reportFontScaleToggle(activity, scene, last, cur, true);
            dialog.dismiss();
            applyFontScaleLevel(activity, newFontScaleLevel);
        });
        builder.setTextSizeScale(fontScale);// 弹窗也调整字号
        Dialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Sends "toggle_font_scale" with the scene, the old and new labels, and changed as 1 or 0. On
     * the unchanged path, last equals cur.
     */
    private static void reportFontScaleToggle(Activity activity, String scene, String last, String cur, boolean isChanged) {
        DataMap dm = DataMap.create();
        dm.putString("scene", scene);
        dm.putString("last", last);
        dm.putString("cur", cur);
        dm.putInt("changed", isChanged ? 1 : 0);
        EventTracker.onEvent(activity, "toggle_font_scale", dm);
    }

    /**
     * Changes the Resources' own configuration in place. It skips updateConfiguration when the
     * scale already matches.
     */
    public static void applyFontScale(Resources resources, float fontScale) {
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != fontScale) {
            configuration.fontScale = fontScale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

}
