/*
 * Inserts ad entries into news lists in place. `addAdPlaceItems` returns unless ads are allowed.
 * It then sets existing ad beans aside and inserts one ad at each configured position, working
 * from the last position back and reusing existing ads before creating new `NewsCardItemAd` items.
 * `addAdPlaceItemsPaging` inserts a new ad after chosen news positions within each block of ten
 * news items and skips date items when counting.
 */
package com.zz.app.todayNews.newscard;

import android.text.TextUtils;

import com.zz.app.todayNews.AdSdKWrapper;
import com.zz.app.todayNews.InfoStreamManager;
import com.zz.app.todayNews.SmartInfoStream;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.InfoStreamNewsBean;
import com.zz.app.todayNews.entity.NewsCardItem;
import com.zz.app.todayNews.entity.NewsCardItemAd;
import com.zz.app.todayNews.ui.favorite.FavDateItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 按指定位置在资讯列表中插入广告
 */
public class NewsPlaceUtils {
    private static final String TAG = "NewsPlaceUtils";

    /**
     * 添加广告项目
     *
     * @param items            原始资讯列表数据
     * @param adPos            广告列表中的位置index, 比如传入{1, 2, 3, 5, 8}, 表示要在第1、2、3、5、8个位置分别插入广告
     * @param adId
     */
    public static void addAdPlaceItems(List<? extends NewsCardItem> items, List<Integer> adPos, String adId) {
        boolean isAppMarketAuditMode = InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
        boolean adsdkEnable = AdSdKWrapper.getInstance().ADSDKEnable();
        DebugLogUtil.d(TAG, "addAdPlaceItems adPos:" + adPos + ", adId:" + adId + ", isAppMarketAuditMode:" + isAppMarketAuditMode);
        // Returns without touching the list in audit mode, when the ad SDK is disabled or cannot
        // load, or when there are no positions, no items or no ad id.
        if (isAppMarketAuditMode || !adsdkEnable || !SmartInfoStream.canLoadAdFromSDK() || CommonUtils.getListSize(adPos) <= 0 || CommonUtils.getListSize(items) <= 0 || TextUtils.isEmpty(adId)) {
            return;
        }

        List<NewsCardItem> infoItems = new ArrayList<>();
        List<NewsCardItem> adItems = new ArrayList<>(); //已有的广告卡片
        // Existing ad beans are pulled out so the positions are counted over news items, and they
        // are reused as the ads to insert.
        for(int i=0;i<items.size();i++) {
            NewsCardItem item = items.get(i);
            if(item instanceof InfoStreamNewsBean && ((InfoStreamNewsBean) item).isAd()) {
                adItems.add(item);
            }else {
                infoItems.add(item);
            }
        }
        //按设置的广告位置从后往前插入广告
        for (int i=adPos.size()-1;i>=0;i--) {
            int  infoItemsCount = infoItems.size();
            int pos = adPos.get(i); //插入位置
            if(pos <= infoItemsCount) {//如果需要插入位置小于等于数组大小, 则需要在相应的位置插入广告
                int index = pos;

                //统计相应位置之前的广告个数, 比如pos=5, 则统计前5项中的广告个数
                int endIndex = Math.min(index, infoItemsCount);
                // Each `InfoStreamNewsBean` with `isAd` among the first `endIndex` entries pushes
                // the index one further. For example, with `pos` 5 and two such ads in the first
                // five entries, the index becomes 7, and it is then capped at the list size.
                for(int j=0;j<endIndex;j++) {
                    NewsCardItem item = infoItems.get(j);
                    if(item instanceof  InfoStreamNewsBean && ((InfoStreamNewsBean) item).isAd()) {
                        index++;
                    }
                }

                index = Math.min(index, infoItemsCount);
                if(!CommonUtils.isEmpty(adItems)) {
                    // Existing ads are used in their original order, so the highest position gets
                    // the first one. Existing ads left over once the positions run out are not put
                    // back into `items`.
                    NewsCardItem adItem = adItems.remove(0);
                    DebugLogUtil.d(TAG, String.format(Locale.US, "addAdCardItems index:%d", index));
                    infoItems.add(index, adItem);
                }else {
                    NewsCardItemAd adCard = new NewsCardItemAd();
                    // The id joins the current millis and the index as text: millis ending in 123
                    // with index 4 gives an id ending in 1234.
                    adCard.setId(String.valueOf(System.currentTimeMillis()) + index);
                    adCard.setIndex(index);
                    adCard.setAdId(adId);
                    adCard.setItemViewType(-21);
                    DebugLogUtil.d(TAG, String.format(Locale.US, "addAdCardItems () index:%d", index));
                    infoItems.add(index, adCard);
                }
            }
        }

        // Writes the result back into the caller's list, which must therefore be mutable.
        items.clear();
        ((List<NewsCardItem>) items).addAll(infoItems);
        infoItems.clear();
        adItems.clear();
    }


    /**
     * 分页添加广告项目, 日期项不计入位置
     *
     * @param items            原始资讯列表数据
     * @param adPos            每10条资讯中的位置, 比如传入{1, 2, 3, 5, 8}, 表示要在每10条中的第1、2、3、5、8条后分别插入广告
     * @param adId
     */
    public static void addAdPlaceItemsPaging(List items, List<Integer> adPos, String adId) {
        // Checks only audit mode and empty input. Unlike `addAdPlaceItems`, there is no ad-SDK or
        // ad-id check.
        boolean isAuditMode = InfoStreamManager.getInstance().getConfig().isAppMarketAuditMode();
        if (isAuditMode || CommonUtils.isEmpty(adPos) || CommonUtils.isEmpty(items)) {
            return;
        }

        int size = items.size();
        int offset = 0;
        int favDateCount = 0;
        int i = 0;
        // `i` counts news items seen, `favDateCount` counts date items skipped, and `offset`
        // counts ads inserted, so `index` is the item's place in the growing list. `size` is the
        // original size, so the loop ends after the original items. `pager` is the item's 1–10
        // slot within its block of ten news items.
        while((i+favDateCount)<size) {
            int index = offset+i+favDateCount;
            int pager = i % 10 + 1;//第几页
            // Every element, date items included, must be an `InfoStreamNewsBean`, or this cast
            // throws before the `FavDateItem` check.
            InfoStreamNewsBean item = (InfoStreamNewsBean) items.get(index);
            if(item instanceof FavDateItem) {
                favDateCount++;
                continue;
            }else {
                if(adPos.contains(pager)) {
                    NewsCardItemAd adItem = new NewsCardItemAd();
                    adItem.setAdId(adId);
                    adItem.setItemViewType(-21);
                    // The ad goes right after the current news item. `offset` moves later indexes
                    // past it.
                    int pos = index + 1;
                    items.add(pos, adItem);
                    offset ++;
                }
            }
            i++;
        }
    }

    ///////////////////////////    测试方法   ///////////////////////////////////////////

    public static void test_addAdPlaceItemsPaging() {
        List<Integer> adPos = Arrays.asList(1, 2, 3, 4, 5,6,7,9);
        List list = new ArrayList<>();
        for(int i=0;i<30;i++) {
            if(i%4 == 0) {
                list.add(new FavDateItem(i +""));
            }
            list.add(new InfoStreamNewsBean());
        }

        addAdPlaceItemsPaging(list, adPos, null);

        for(int i=0;i<list.size();i++) {
            Object item = list.get(i);
            if(item instanceof FavDateItem) {
                DebugLogUtil.d(TAG, i + "日期");
            }else if(item instanceof  NewsCardItemAd) {
                DebugLogUtil.d(TAG, i + "广告");
            }else {
                DebugLogUtil.d(TAG, i + "资讯内容");
            }
        }
    }

}
