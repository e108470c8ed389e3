/*
 * Mixes ad entries into news lists. addAdPlaceItems rebuilds a list in place: it pulls out the
 * existing ad beans, then puts ads back at the adPos positions counted over content items. It
 * reuses the pulled-out ads first and creates NewsCardItemAd entries after they run out.
 * addAdPlaceItemsPaging instead inserts a new entry after each content item whose 1-based slot in
 * its page of 10 is listed in adPos; FavDateItem headers are not counted. Both methods return
 * without change in app market audit mode.
 */
package com.zalriren.app.todayNews.newscard;

import android.text.TextUtils;

import com.zalriren.app.todayNews.AdSdKWrapper;
import com.zalriren.app.todayNews.InfoStreamManager;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.app.todayNews.entity.NewsCardItem;
import com.zalriren.app.todayNews.entity.NewsCardItemAd;
import com.zalriren.app.todayNews.ui.favorite.FavDateItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 信息流广告位/运营位工具
 */
public class NewsPlaceUtils {
    private static final String TAG = "NewsPlaceUtils";

    /**
     * 将广告数据分散加入到正常加载的资讯数据中
     *
     * @param newsItems 资讯数据
     * @param adPos     广告位
     * @param adId      广告id
     */
    public static void addAdPlaceItems(List<NewsCardItem> newsItems, List<Integer> adPos, String adId) {
        boolean isAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();

        boolean sdkEnable = AdSdKWrapper.getInstance().ADSDKEnable();
        DebugLogUtil.d(TAG, "addAdPlaceItems adPos:" + adPos + ", adId:" + adId + ", isAppMarketAuditMode:" + isAuditMode);
        if (isAuditMode) {
            // 应用商店审核模式不加载广告数据
            return;
        }

        // Ads are placed only when the SDK is enabled and SmartInfoStream allows loading from it;
        // otherwise the list, including any existing ads, stays as it is.
        if (sdkEnable) { // 开启广告SDK
            if (SmartInfoStream.canLoadAdFromSDK()) {
                // 没有广告位、资讯数据或广告id
                if (CommonUtils.getListSize(adPos) <= 0 || CommonUtils.getListSize(newsItems) <= 0 || TextUtils.isEmpty(adId)) {
                    return;
                }

                // 从原list中筛选出剔除广告的部分
                final List<NewsCardItem> tmpItems = new ArrayList<>(); // 备份
                final List<NewsCardItem> adItems = new ArrayList<>(); // 备份广告list

                for (int i = 0; i < newsItems.size(); i++) {
                    NewsCardItem item = newsItems.get(i);

                    if (item instanceof InfoStreamNewsBean
                            && ((InfoStreamNewsBean) item).isAd()) { // 广告数据
                        adItems.add(item);
                    } else { // 内容数据
                        tmpItems.add(item);
                    }
                }

                // Working from the last position down means each insert lands at or after the
                // positions still to come, so smaller positions keep referring to the original
                // content order. For example, with 5 content items, 1 old ad and adPos [2, 4], the
                // old ad goes in at 4 and then a new entry P goes in at 2, giving c0 c1 P c2 c3 ad
                // c4.
                for (int i = adPos.size() - 1; i >= 0 ; i--) {
                    // 添加广告数据 先从后面开始
                    int maxIndex = tmpItems.size();
                    int targetIndex = adPos.get(i);

                    // A position beyond the current size is skipped, while a position equal to the
                    // size appends at the end; the size includes ads inserted earlier in this
                    // loop.
                    if (targetIndex > maxIndex) { // 超出上限
                        continue;
                    }

                    // 防止下标超出原始数据个数
                    int tmpIndex = Math.min(targetIndex, maxIndex);
                    int index = tmpIndex;
                    // Reused ads already placed before the target shift the index one place right
                    // each; this can happen when adPos is not ascending.
                    for (int j = 0; j < tmpIndex; j++) {
                        if (tmpItems.get(j) instanceof InfoStreamNewsBean
                                && ((InfoStreamNewsBean) tmpItems.get(j)).isAd()) { // 列表前面的广告数据也要占位
                            index++;
                        }
                    }

                    // 避免超出列表范围
                    index = Math.min(index, maxIndex);


                    // When there are more old ads than usable positions, the extra ones are not
                    // put back and are lost when adItems is cleared.
                    if (!CommonUtils.isEmpty(adItems)) {
                        // 重复利用原有的广告数据
                        NewsCardItem adItem = adItems.remove(0);
                        DebugLogUtil.d(TAG, String.format(Locale.US, "addAdCardItems index:%d", index));
                        tmpItems.add(index, adItem);
                    } else {
                        // 新建广告位
                        NewsCardItemAd cardItemAd = new NewsCardItemAd();
                        // The id is the millisecond time as text followed by the index; for
                        // example, time 1234 and index 3 give "12343".
                        cardItemAd.setId(String.valueOf(System.currentTimeMillis()) + index);
                        cardItemAd.setIndex(index);
                        cardItemAd.setAdId(adId);
                        cardItemAd.setItemViewType(-21);
                        DebugLogUtil.d(TAG, String.format(Locale.US, "addAdCardItems () index:%d", index));
                        tmpItems.add(index, cardItemAd);
                    }
                }

                newsItems.clear();
                newsItems.addAll(tmpItems);
                tmpItems.clear();

                adItems.clear();
            }
        }
    }

    /**
     * 按每页10条的位置填充广告位, 日期项不计入位置
     *
     * @param newsItems 展示数据
     * @param adPos     广告位
     */
    public static void addAdPlaceItemsPaging(List newsItems, List<Integer> adPos, String adId) {
        boolean isAuditMode = InfoStreamManager.getInstance().getConfig().isAppMarketAuditMode();
        if (isAuditMode) {
            // 应用商店审核模式不加载广告数据
            return;
        }

        if (CommonUtils.isEmpty(adPos)) {
            return;
        }

        if (CommonUtils.isEmpty(newsItems)) {
            return;
        }

        // 每页广告位 数量
        int countPerPage = 10;
        int countListSize = newsItems.size();
        int newsItemsIndex = 0;
        int tmpIndex = 0; // 已跳过的日期项数量
        int adCount = 0; // 已插入的广告数量
        // Counts original items only: newsItemsIndex is the content items visited and tmpIndex the
        // date items skipped, so inserted ads are never revisited. currentIndex adds adCount to
        // reach the item's real position in the grown list.
        while (newsItemsIndex + tmpIndex < countListSize) {
            int currentIndex = adCount + newsItemsIndex + tmpIndex;
            if (newsItems.get(currentIndex) instanceof FavDateItem) {
                tmpIndex += 1;
                continue;
            }

            // 1-based slot within a page of 10 content items. For example, the 12th content item
            // (newsItemsIndex 11) has slot 2, and its ad goes right after it.
            int index = newsItemsIndex % countPerPage + 1;
            if (adPos.contains(index)) {
                NewsCardItemAd cardItemAd = new NewsCardItemAd();
                cardItemAd.setAdId(adId);
                cardItemAd.setItemViewType(-21);
                newsItems.add(currentIndex + 1, cardItemAd);

                adCount += 1;
            }

            newsItemsIndex += 1;
        }
    }

    /**
     * 测试填充广告位的算法
     */
    public static void test_addAdPlaceItemsPaging() {
        List<Integer> adPosition = Arrays.asList(1,2,3, 4, 5, 6, 7, 9);

        List testList = new ArrayList();
        // Builds 30 news items with a FavDateItem before every 4th one, 38 items in all, then logs
        // the type found at each final index.
        for (int i = 0; i < 30; i++) {
            if (i % 4 == 0) {
                // 加日期
                testList.add(new FavDateItem(String.valueOf(i)));
            }

            // 每个日期下有4条数据

            // 添加新闻
            testList.add(new InfoStreamNewsBean());
        }

        // 添加广告位
        NewsPlaceUtils.addAdPlaceItemsPaging(testList, adPosition, null);

        for (int i = 0; i < testList.size(); i++) {
            Object item = testList.get(i);
            if (item instanceof FavDateItem) {
                DebugLogUtil.d(TAG, i + "日期");
            } else if (item instanceof NewsCardItemAd) {
                DebugLogUtil.d(TAG, i + "广告");
            } else {
                DebugLogUtil.d(TAG, i + "资讯内容");
            }
        }
    }
}
