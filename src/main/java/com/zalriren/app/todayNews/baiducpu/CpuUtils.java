package com.zalriren.app.todayNews.baiducpu;

import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.zalriren.app.todayNews.SmartInfoConfig;
import com.zalriren.app.todayNews.SmartInfoStream;

/**
 * Mappings between the feed's values and the Baidu content (CPU) SDK's.
 */
public class CpuUtils {

    /**
     * The feed's own type name of a Baidu item: "ad", "video" or "news".
     */
    public static String getJjType(CpuNativeCardItem item) {
        if (item.isAd()) {
            return "ad";
        }
        if (item.getDisplay() == 1003) {
            return "video";
        }
        return "news";
    }

    /**
     * The "locknews" request extra: "1" when the feed runs on the lock screen, else "0".
     */
    public static String getLockNewsValue() {
        return SmartInfoStream.getInstance().isKeyguard() ? "1" : "0";
    }

    /**
     * The display value (list row layout) for an item view type from
     * DataCheckHelper.checkBdItemViewType: 9 video, 4 three images, 10 hot word, else one image.
     */
    public static int getViewType(int itemViewType) {
        switch (itemViewType) {
            case 9:
                return 1003;
            case 4:
                return 1002;
            case 10:
                return 1004;
            default:
                return 1001;
        }
    }

    /**
     * The landing page font size for a SmartInfoConfig font type.
     */
    public static CpuLpFontSize toCpuLpFontSize(int fontType) {
        switch (fontType) {
            case SmartInfoConfig.FONT_TYPE_SMALL:
                return CpuLpFontSize.REGULAR;
            case SmartInfoConfig.FONT_TYPE_LARGE:
                return CpuLpFontSize.EXTRA_LARGE;
            case SmartInfoConfig.FONT_TYPE_LARGE_1:
                return CpuLpFontSize.XX_LARGE;
            case SmartInfoConfig.FONT_TYPE_NORMAL:
            default:
                return CpuLpFontSize.LARGE;
        }
    }
}
