/*
 * Validates news items before display: maps each item's display style to a view type, drops items
 * lacking what their style needs, restricts video-only channels, and removes items whose titles
 * contain configured sensitive words. checkNewsCardInfoData runs these checks over a list and
 * stamps the items that pass with channel, scene and view type. checkBdItemViewType separately
 * picks a view type for Baidu native cards from their type and image counts.
 */
package com.zalriren.android.todayNews.newscard.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.smart.system.commonlib.CommonUtils;
import com.zalriren.android.todayNews.InfoStreamManager;
import com.zalriren.android.todayNews.baiducpu.CpuNativeCardItem;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.entity.ChannelBean;
import com.zalriren.android.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.android.todayNews.entity.NewsCardItem;
import com.zalriren.android.todayNews.stats.InfoStreamStatisticsPolicy;

import java.util.ArrayList;
import java.util.List;

/**
 * 1、检查数据显示类型
 * 2、过滤敏感词汇
 */
public class DataCheckHelper {

    static final String TAG = "DataCheckHelper";

    /**
     * Video cards, and ad cards carrying a video URL, get 9; otherwise three or more small or
     * regular images give 4, and anything else 6. Example: a news card with two images gets 6.
     */
    public static int checkBdItemViewType(CpuNativeCardItem cpuNativeCardItem) {
        String cardType = cpuNativeCardItem.getType();//卡片类型
        List<String> limgs = cpuNativeCardItem.getImageUrls();//多图
        List<String> slimgs = cpuNativeCardItem.getSmallImageUrls();//小图

        if (cardType.equalsIgnoreCase("video")
                || (cardType.equalsIgnoreCase("ad") && !TextUtils.isEmpty(cpuNativeCardItem.getVUrl()))) {//视频
            return 9;
        } else if ((slimgs != null && slimgs.size() >= 3) || (limgs != null && limgs.size() >= 3)) {//多图
            return 4;
        }
        return 6;
    }

    /**
     * 检查显示类型
     *
     * @param newsBean
     * @return
     */
    public static int checkItemViewType(@Nullable InfoStreamNewsBean newsBean) {
        // The display style itself becomes the view type only when the item has what that style
        // needs; otherwise, and for null or styles outside 1 to 6 and 9, the result is -1.
        // Example: display 3 with two images yields 3, display 4 with two images yields -1.
        if (newsBean == null) return -1;
        int displayStyle = newsBean.getDisplay();
        List<String> images = newsBean.getImages();

        switch (displayStyle) {
            case 1:
                if (!TextUtils.isEmpty(newsBean.getTitle())) {
                    return 1;
                }
                break;
            case 2:
                if (!CommonUtils.isEmpty(images)) {
                    return 2;
                }
                break;
            case 3:
                if (CommonUtils.getListSize(images) >= 2) {
                    //有2张图就展示三图样式
                    return 3;
                }
                break;
            case 4:
                if (CommonUtils.getListSize(images) >= 3) {
                    return 4;
                }
                break;
            case 5:
                if (!CommonUtils.isEmpty(images)) {
                    return 5;
                }
                break;
            case 6:
                if (!CommonUtils.isEmpty(images)) {
                    return 6;
                }
                break;
            case 9:
                if (!CommonUtils.isEmpty(images)) {
                    return 9;
                }
                break;
            default:
                break;
        }
        return -1;

    }

    /**
     * 数据检查
     */
    public static void checkNewsCardInfoData(List<NewsCardItem> infoList, ChannelBean channelBean, int useScence) {
        // Removals are collected and applied after the loop so indices stay valid while iterating.
        List<NewsCardItem> removeList = new ArrayList<>();
        if (infoList == null) return;
        int listSize = infoList.size();
        for (int i = 0; i < listSize; i++) {
            NewsCardItem newsCardItem = infoList.get(i);

            // Any item that is not an InfoStreamNewsBean is dropped.
            if (!(newsCardItem instanceof InfoStreamNewsBean)) {
                removeList.add(newsCardItem);
                continue;
            }
            InfoStreamNewsBean newsBean = (InfoStreamNewsBean) newsCardItem;
            int itemViewType = checkItemViewType(newsBean);
            if (itemViewType == -1) {//检查显示方式
                removeList.add(newsBean);
            } else if (!checkNewsCardStyleType(newsBean)) {//检查显示内容
                removeList.add(newsBean);
            } else if (channelBean.isOnlyVideo() && !newsBean.isAd()
                    && newsBean.getDisplay() != 9) {
                removeList.add(newsBean);
            } else {
                String sensitiveWord = filterSensitiveWords(newsBean);//过滤敏感词汇
                // A sensitive-word hit removes the item and reports the matched word with the
                // channel id to statistics.
                if (sensitiveWord != null) {
                    removeList.add(newsBean);
                    InfoStreamStatisticsPolicy.sensitive_words(channelBean.getId(), sensitiveWord);
                } else {
                    // Only items passing every check are stamped with channel, scene and view
                    // type.
                    newsBean.setChannelBean(channelBean);
                    newsBean.setUseScene(useScence);
                    newsBean.setItemViewType(itemViewType);
                }
            }
        }

        infoList.removeAll(removeList);
    }


    private static boolean checkNewsCardItemType(InfoStreamNewsBean newsBean) {
        if (newsBean == null) return false;
        return newsBean.getDataType() == 13;
    }


    /**
     * 检查新闻显示样式要求
     *
     * @param newsCardItem
     * @return
     */
    private static boolean checkNewsCardStyleType(InfoStreamNewsBean newsCardItem) {
        // Requires a title for style 1, at least one image for 2, 5, 6 and 9, two for 3 and three
        // for 4; null and any other style fail.
        if (newsCardItem == null) return false;
        int displayStyle = newsCardItem.getDisplay();
        List<String> images = newsCardItem.getImages();
        switch (displayStyle) {
            case 1:
                if (TextUtils.isEmpty(newsCardItem.getTitle())) {
                    return false;
                }
                return true;
            case 2:
            case 5:
            case 6:
            case 9:
                //没有图片则不显示
                if (images == null || images.size() < 1) {
                    return false;
                }
                return true;
            case 3:
                //2张小图
                if (images == null || images.size() < 2) {
                    return false;
                }
                return true;
            case 4:
                if (images == null || images.size() < 3) {
                    return false;
                }
                return true;
            default:
                return false;
        }
    }


    /**
     * 过滤敏感词汇
     *
     * @param newsItem
     * @return
     */
    public static String filterSensitiveWords(InfoStreamNewsBean newsItem) {
        //标题黑词过滤
        List<String> sensitiveWords = InfoStreamManager.getInstance().getConfig().getSensitiveWords();
        // Uses the project's list-size helper rather than the imported commonlib CommonUtils; a
        // size of 0 skips filtering.
        int size = com.zalriren.android.todayNews.common.util.CommonUtils.getListSize(sensitiveWords);
        String title = newsItem.getTitle();
        // Ads and items with empty titles are never filtered; matching is a case-sensitive
        // substring test, empty words are skipped, the first matching word is returned and null
        // means no match.
        if (size > 0 && !TextUtils.isEmpty(title) && !newsItem.isAd()) {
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

    /**
     * 判断是否为壹览文章
     *
     * @return
     */
    public static boolean isYilan(@NonNull InfoStreamNewsBean itemData) {
        // Either field equal to "elad" is enough; calling equals on the literal keeps null fields
        // from throwing.
        return "elad".equals(itemData.getCpSrc()) || "elad".equals(itemData.getCpKey());
    }

}
