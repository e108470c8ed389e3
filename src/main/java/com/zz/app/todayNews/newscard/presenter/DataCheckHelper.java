/*
 * Validates and classifies news card items before display. checkNewsCardInfoData runs each item
 * through checks in a fixed order (view type, style fit, video-only channel, sensitive words),
 * removes any that fail, and stamps the survivors with channel, use scene and view type. The other
 * methods map display codes or Baidu item types to view types and match titles against configured
 * sensitive words.
 */
package com.zz.app.todayNews.newscard.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.smart.system.commonlib.CommonUtils;
import com.zz.app.todayNews.InfoStreamManager;
import com.zz.app.todayNews.baiducpu.CpuNativeCardItem;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.entity.ChannelBean;
import com.zz.app.todayNews.entity.InfoStreamNewsBean;
import com.zz.app.todayNews.entity.NewsCardItem;
import com.zz.app.todayNews.stats.InfoStreamStatisticsPolicy;

import java.util.ArrayList;
import java.util.List;

public class DataCheckHelper {
    static final String TAG = "DataCheckHelper";

    /**
     * 对接收到的数据进行检查
     *
     * @param list
     */
    public static void checkNewsCardInfoData(List<NewsCardItem> list, ChannelBean channelBean, int useScene) {
        List<NewsCardItem> deletes = new ArrayList<>();
        if (list == null) {
            return;
        }
        // Failed items are collected and removed after the loop, not during the indexed walk,
        // where removal would shift later indexes.
        for (int i = 0, len = list.size(); i < len; i++) {
            NewsCardItem item = list.get(i);
            // Items that are not InfoStreamNewsBean are always dropped.
            if (!(item instanceof InfoStreamNewsBean)) {
                deletes.add(item);
                continue;
            }
            InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) item;
            //首先检查cardItem类型
            int itemViewType = checkItemViewType(infoStreamNewsBean);
            if (itemViewType == -1) {
                deletes.add(infoStreamNewsBean);
                continue;
            }

            // 排除未能适配样式的
            if(!checkNewsCardStyleType(infoStreamNewsBean)){
                deletes.add(infoStreamNewsBean);
                continue;
            }

            // channelBean is dereferenced here, so it must not be null for any item that reaches
            // this check.
            if (channelBean.isOnlyVideo()) {
                // In a video-only channel, non-ad content must have display code 9; ads pass
                // regardless.
                if ((!infoStreamNewsBean.isAd()) && (infoStreamNewsBean.getDisplay() != 9)) {
                    deletes.add(infoStreamNewsBean);
                    continue;
                }
            }
            // 数据过滤
            String filterSensitiveKey = filterSensitiveWords(infoStreamNewsBean);
            // A match drops the item and reports the channel id with the matched word.
            if (filterSensitiveKey != null) {
                deletes.add(infoStreamNewsBean);
                InfoStreamStatisticsPolicy.sensitive_words(channelBean.getId(), filterSensitiveKey);
                continue;
            }
            infoStreamNewsBean.setChannelBean(channelBean);
            infoStreamNewsBean.setUseScene(useScene);
            infoStreamNewsBean.setItemViewType(itemViewType);
        }
        list.removeAll(deletes);
    }


    /**
     * 1:只有标题<br/>
     * 2:1大图<br/>
     * 3:3小图横排<br/>
     * 4:1大图+3小图横排<br/>
     * 5:1小图纵排+2文字<br/>
     * 6:1小图(右)+2文字<br/>
     * 9:视频<br/>
     *
     * @param item
     * @return 对应的视图类型；-1：类型错误
     */
    public static int checkItemViewType(@Nullable InfoStreamNewsBean item) {
        // Returns the display code itself when the item has what that layout needs: a non-empty
        // title for 1, at least one image for 2, 5, 6 and 9, at least two for 3, at least three
        // for 4. Null items, other codes or missing data give -1. Example: display 4 with two
        // images gives -1.
        if (item == null) {
            return -1;
        }
        int type = item.getDisplay();
        List<String> imgUrls = item.getImages();
        switch (type) {
            case 1://只有标题
                if (!TextUtils.isEmpty(item.getTitle())) {
                    return 1;
                }
                break;
            case 2://1大图
                if (!CommonUtils.isEmpty(imgUrls)) {
                    return 2;
                }
                break;
            case 3://3小图横排
                if (CommonUtils.getListSize(imgUrls) >= 2) {
                    return 3;
                }
                break;
            case 4://1大图+3小图横排
                if (CommonUtils.getListSize(imgUrls) >= 3) {
                    return 4;
                }
                break;
            case 5:// 1小图纵排+2文字
                if (!CommonUtils.isEmpty(imgUrls)) {
                    return 5;
                }
                break;
            case 6:// 1小图(右)+2文字
                if (!CommonUtils.isEmpty(imgUrls)) {
                    return 6;
                }
                break;
            case 9://视频
                if (!CommonUtils.isEmpty(imgUrls)) {
                    return 9;
                }
                break;
        }
        return -1;
    }

    public static int checkBdItemViewType(CpuNativeCardItem item) {
        // Maps a Baidu item to a view type. Type video, or type ad with a non-empty video URL,
        // gives 9; three or more images in either the small or the regular list give 4; everything
        // else, including no images, gives 6. The type must be non-null. Example: a news item with
        // two images gives 6.
        String type = item.getType();
        List<String> imgUrls = item.getImageUrls();
        List<String> smallImgUrls = item.getSmallImageUrls();
        if (type.equalsIgnoreCase("video") || (type.equalsIgnoreCase("ad") && !TextUtils.isEmpty(item.getVUrl()))) {
            return 9;
        } else {
            if ((smallImgUrls != null && smallImgUrls.size() >= 3) || (imgUrls != null && imgUrls.size() >= 3)) {
                return 4;
            } else if ((smallImgUrls != null && smallImgUrls.size() == 1) || (imgUrls == null || imgUrls.size() == 1)) {
                return 6;
            } else {
                return 6;
            }
        }
    }

    private static boolean checkNewsCardItemType(InfoStreamNewsBean item){
        // True only for data type 13; null gives false.
        if(item == null) {
            return false;
        }
        return item.getDataType()==13;
    }

    /**
     *
     * @param item
     * @return      true：当前样式可以适配
     */
    private static boolean checkNewsCardStyleType(InfoStreamNewsBean item){


        if(item == null) {
            return false;
        }
        // Same per-code requirements as checkItemViewType, with explicit null checks on the image
        // list; unknown codes fail.
        int type = item.getDisplay();
        List<String> imgUrls = item.getImages();
        switch (type) {
            case 2://1大图
                if (imgUrls != null && imgUrls.size() >= 1) {
                    return true;
                }
                break;
            case 3://3小图横排
                if (imgUrls != null && imgUrls.size() >= 2) {
                    return true;
                }
                break;
            case 9://视频
                if (imgUrls != null && imgUrls.size() >= 1) {
                    return true;
                }
                break;
            case 4://1大图+3小图横排
                if (imgUrls != null && imgUrls.size() >= 3) {
                    return true;
                }
                break;
            case 5:// 1小图纵排+2文字
                if (imgUrls != null && imgUrls.size() >= 1) {
                    return true;
                }
                break;
            case 6:// 1小图(右)+2文字
                if (imgUrls != null && imgUrls.size() >= 1) {
                    return true;
                }
                break;
            case 1://只有标题
                if (!TextUtils.isEmpty(item.getTitle())) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 判断字符串是否包含敏感词，包含则过滤
     *
     * @param item
     * @return 返回敏感词匹配到的内容，否则返回空
     */
    public static String filterSensitiveWords(InfoStreamNewsBean item) {
        // Matching is plain substring containment in list order, so the first configured word
        // found wins; ads, empty titles and empty words are skipped. Example: words "", "ab", "b"
        // against title "abc" returns "ab".
        List<String> sensitiveWords = InfoStreamManager.getInstance().getConfig().getSensitiveWords();
        int size = com.zz.app.todayNews.common.util.CommonUtils.getListSize(sensitiveWords);
        String title = item.getTitle();
        if (size > 0 && !TextUtils.isEmpty(title) && !item.isAd()) {
            for (int i = 0; i < size; i++) {
                String word = sensitiveWords.get(i);
                if (!TextUtils.isEmpty(word) && title.contains(word)) {
                    DebugLogUtil.d(TAG, "filterSensitiveWords " + title + " 包含敏感词：" + word);
                    return word;
                }
            }
        }
        return null;
    }

    //判断是否为第三方过来的一览内容
    public static boolean isYilan(@NonNull InfoStreamNewsBean item) {
        // The literal is on the left, so a null source or key gives false rather than throwing.
        return "elad".equals(item.getCpSrc()) || "elad".equals(item.getCpKey());
    }
}
