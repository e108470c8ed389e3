/*
 * Validates news items before display. It maps a Baidu SDK item or an app news bean to a card view
 * type. It also filters a list down to items whose display style has the data it needs, that fit a
 * video-only channel, and whose title holds no configured sensitive word. checkNewsCardInfoData
 * drives the filtering through the view-type, style and sensitive-word checks, then tags each
 * survivor with its channel, scene and view type.
 */
package com.zalriren.app.todayNews.newscard.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.smart.system.commonlib.CommonUtils;
import com.zalriren.app.todayNews.InfoStreamManager;
import com.zalriren.app.todayNews.baiducpu.CpuNativeCardItem;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.entity.ChannelBean;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.app.todayNews.entity.NewsCardItem;
import com.zalriren.app.todayNews.stats.InfoStreamStatisticsPolicy;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据检查验证类
 */
public class DataCheckHelper {
    static final String TAG = "DataCheckHelper";

    /**
     * Picks a card type for a Baidu SDK item. Videos, and ads carrying a video URL (&& binds
     * before ||), get 9. Items where either image list has at least three entries get 4.
     * Everything else gets 6, including the single-image case whose branch is empty. Example: two
     * small images and no large ones give 6.
     */
    public static int checkBdItemViewType(CpuNativeCardItem item) {
        String type = item.getType();
        List<String> imgs = item.getImageUrls();
        List<String> sImges = item.getSmallImageUrls();
        if (type.equalsIgnoreCase("video") ||
                type.equalsIgnoreCase("ad") && !TextUtils.isEmpty(item.getVUrl())) {// 广告视频的形式，同视频。
            return 9;
        } else if ((sImges != null && sImges.size() >= 3) ||
                (imgs != null && imgs.size() >= 3)) {
            return 4;
        } else if ((sImges != null && sImges.size() == 1) ||
                imgs == null || imgs.size() == 1) {
            // 单图按默认样式处理
        }
        return 6;
    }


    /**
     * 检测每条新闻的数据类型
     * @param news 资讯
     * @return 样式类型，不满足条件时为-1
     */
    public static int checkItemViewType(@Nullable InfoStreamNewsBean news) {
        // Returns the display code itself when the data suffices: 1 needs a title, 2, 5, 6 and 9
        // need an image, 3 needs two and 4 needs three. Other codes, or missing data, give -1.
        // Example: display 3 with one image gives -1.
        if (news == null) {
            return -1;
        }
        int display = news.getDisplay();
        List<String> images = news.getImages();

        switch (display) {
            case 1:
                if (!TextUtils.isEmpty(news.getTitle())) { //需有标题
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
     * 检查数据是否满足基本条件，否则剔除
     * @param newsList 待检查的资讯列表
     * @param channel  当前频道
     * @param useScene 应用场景
     */
    public static void checkNewsCardInfoData(List<NewsCardItem> newsList, ChannelBean channel, int useScene) {
        // Rejected items are gathered and removed after the loop, because removing them while
        // indexing would shift later items past the counter.
        List<NewsCardItem> removeList = new ArrayList<>();
        if (newsList == null) {
            return;
        }

        int size = newsList.size();
        for (int i = 0; i < size; i++) {
            NewsCardItem cardItem = newsList.get(i);

            // Any item that is not an InfoStreamNewsBean is dropped.
            if (!(cardItem instanceof InfoStreamNewsBean)) {
                removeList.add(cardItem);
                continue;
            }

            InfoStreamNewsBean news = (InfoStreamNewsBean)cardItem;
            int itemType = checkItemViewType(news);
            if (itemType == -1) {
                removeList.add(news);
                continue;
            }

            //检测新闻卡片类型是否是支持
            if (!checkNewsCardStyleType(news)) {
                removeList.add(news);
                continue;
            }

            // On a video-only channel, non-ad items must have display 9 to stay.
            if (channel.isOnlyVideo() && !news.isAd() && news.getDisplay() != 9) {
                removeList.add(news);
                continue;
            }

            //只保留非敏感词（注意：广告不做检测）
            String filterWords = filterSensitiveWords(news);
            // A hit drops the item and reports the channel id and the matched word to statistics.
            if (filterWords != null) { //隐藏掉本条
                removeList.add(news);
                InfoStreamStatisticsPolicy.sensitive_words(channel.getId(), filterWords);
                continue;
            }

            //限制条件过滤完成
            news.setChannelBean(channel);
            news.setUseScene(useScene);
            news.setItemViewType(itemType);
        }

        newsList.removeAll(removeList);
    }

    /**
     * 检查新闻卡片的数据类型是否为13
     */
    private static boolean checkNewsCardItemType(InfoStreamNewsBean news) {
        // True only for a non-null item whose data type is 13.
        if (news == null) {
            return false;
        }

        boolean isTopUp = news.getDataType() == 13;
        return isTopUp;
    }

    /**
     * 检查新闻卡片的样式数据是否满足需求
     * @param news 资讯
     * @return 是否满足
     */
    private static boolean checkNewsCardStyleType(InfoStreamNewsBean news) {
        // Applies the same per-display minimums as checkItemViewType, rejecting null items and
        // unknown display codes.
        if (news == null) {
            return false;
        }

        int display = news.getDisplay();
        List<String> images = news.getImages();

        switch (display) {
            case 1:
                if (TextUtils.isEmpty(news.getTitle())) {
                    return false;
                }
                break;
            case 2:
            case 5:
            case 6:
            case 9:
                if (images == null || images.size() < 1) {
                    return false;
                }
                break;
            case 3:
                if (images == null || images.size() < 2) {
                    return false;
                }
                break;
            case 4:
                if (images == null || images.size() < 3) {
                    return false;
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * 过滤敏感词
     * @param news 资讯
     * @return 命中的敏感词，未命中为null
     */
    public static String filterSensitiveWords(InfoStreamNewsBean news) {
        // Returns the first configured word, in list order, that appears as a substring of the
        // title. Ads, empty titles, an empty word list and blank words never match. Example: with
        // words [x, y] and a title containing only y, the result is y.
        List<String> words = InfoStreamManager.getInstance().getConfig().getSensitiveWords();
        int size  = com.zalriren.app.todayNews.common.util.CommonUtils.getListSize(words);
        String title = news.getTitle();
        if (size > 0 && !TextUtils.isEmpty(title)) {
            if (!news.isAd()) { //不是广告数据
                for (int i = 0; i < size; i++) {
                    String hitWord = words.get(i);
                    if (!TextUtils.isEmpty(hitWord) && title.contains(hitWord)) {
                        DebugLogUtil.d(TAG, "filterSensitiveWords " + title + " 包含敏感词：" + hitWord);
                        return hitWord;
                    }
                }
            }
        }

        return null;
    }

    public static boolean isYilan(@NonNull InfoStreamNewsBean data) {
        // True when either the CP source or the CP key equals "elad"; calling equals on the
        // literal means a null field simply does not match.
        return "elad".equals(data.getCpSrc()) || "elad".equals(data.getCpKey());
    }
}
