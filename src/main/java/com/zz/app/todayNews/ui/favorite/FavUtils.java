/*
 * Keeps a cached answer to whether favorites exist and groups a favorites list by day.
 * checkFavoriteExist answers from the static cache or fills it with one DbUtils lookup, and
 * setFavoriteExist overwrites that cache. insertFavDateItem labels each entry against the current
 * time using getDiffDays and inserts a FavDateItem header wherever the label changes.
 */
package com.zz.app.todayNews.ui.favorite;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;

import com.smart.system.commonlib.DateUtils;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.db.DbUtils;
import com.zz.app.todayNews.entity.InfoStreamNewsBean;
import com.zz.app.todayNews.newscard.FnRunnable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 收藏工具类
 */
public class FavUtils {
    static final String TAG = "FavUtils";
    public static final long TIME_MILLS_OF_DAY = 24 * 60 * 60 * 1000L;//一天的毫秒数

    @Keep
    public static void checkFavoriteExist(@Nullable final FnRunnable<Boolean> cb) {
        DebugLogUtil.d(TAG, "checkFavoriteEmpty sCheckFavoriteExist:" + sCheckFavoriteExist);
        // Reads the cache once so the null check and the value given to cb agree.
        final Boolean sCached = sCheckFavoriteExist;
        if (sCached == null) {
            DbUtils.checkFavoriteExist(new FnRunnable<Boolean>() {
                @Override
                protected void call(@NonNull Boolean isEmpty) {
                    // The result is cached even when cb is null, so later calls skip the database.
                    sCheckFavoriteExist = isEmpty;
                    if (cb != null) {
                        cb.setArg(isEmpty).run();
                    }
                }
            });
        } else {
            if (cb != null) {
                cb.setArg(sCached).run();
            }
        }
    }

    /**
     * 两个时间相差天数计算
     * @param timeMills1 时间1
     * @param timeMills2 时间2
     * @return 相差天数（时间1-时间2）的天数
     */
    static public int getDiffDays(long timeMills1, long timeMills2) {
        // Counts whole days by integer division of local-time millis: 36 h and 20 h give 1 - 0 = 1.
        TimeZone timeZone = TimeZone.getDefault();
        // Each instant uses its own zone offset, so daylight-saving shifts are counted per time.
        long localMills1 = timeMills1 + timeZone.getOffset(timeMills1);
        long localMills2 = timeMills2 + timeZone.getOffset(timeMills2);
        long diff = localMills1 / TIME_MILLS_OF_DAY - localMills2 / TIME_MILLS_OF_DAY;
        return (int) diff;
    }

    public static void setFavoriteExist(Boolean favoriteExist) {
        sCheckFavoriteExist = favoriteExist;
    }

    /**
     * Null means unknown and triggers a lookup, so setFavoriteExist(null) forces a new lookup.
     */
    private static Boolean sCheckFavoriteExist;

    /**
     * 插入日期分割线条目
     * @param list 收藏列表
     */
    public static List<InfoStreamNewsBean> insertFavDateItem(List<InfoStreamNewsBean> list) {
        long curTimeMills = System.currentTimeMillis();
        Calendar curCalendar = Calendar.getInstance();
        curCalendar.setTimeInMillis(curTimeMills);
        int curYear = curCalendar.get(Calendar.YEAR);
        //当年日前格式为如：12月12日 或 12 Dec
        Locale locale = Locale.getDefault();
        String bestPattern = DateFormat.getBestDateTimePattern(locale, "MMMMd");
        SimpleDateFormat dateFormatThisYear = new SimpleDateFormat(bestPattern, locale);
        //非当年日前格式为如：1993年12月12日 或 1993 12 Dec
        SimpleDateFormat dateFormatOtherYear = null;
        //最后一条日期数据
        String lastDateStr = null;
        InfoStreamNewsBean lastItem = null;
        int i = 0;
        // The list is changed in place, so it must support add(int, E); the size is read again on
        // each pass because headers make the list longer.
        while (i <= list.size() - 1){
            InfoStreamNewsBean item = list.get(i);
            long favItemTime = item.getFavDate();
            Date date = DateUtils.getDate(favItemTime);
            // Reusing curCalendar is fine here because curYear was read from it before the loop.
            curCalendar.setTime(date);
            int favItemYear = curCalendar.get(Calendar.YEAR);
            String favItemDateStr = null;
            //判断时间所属
            int days = getDiffDays(curTimeMills, favItemTime);
            if (days == 0) {
                favItemDateStr = "今天";
            } else if (days == 1) {
                favItemDateStr = "昨天";
            } else if (favItemYear != curYear) {
                if (dateFormatOtherYear == null) {
                    String bestPattern1 = DateFormat.getBestDateTimePattern(locale, "yMMMMd");
                    dateFormatOtherYear = new SimpleDateFormat(bestPattern1, locale);
                }
                favItemDateStr = dateFormatOtherYear.format(date);
            }else {
                favItemDateStr = dateFormatThisYear.format(date);
            }
            //增加线条目
            if (!favItemDateStr.equals(lastDateStr)) {
                FavDateItem favDateItem = new FavDateItem(favItemDateStr);
                list.add(i, favDateItem);
                // The item moved to i + 1, so the next unseen item is at i + 2. For example, [A
                // today, B today, C yesterday] becomes [H, A, B, H, C] as i goes 0, 2, 3, 5.
                i+=2;

                lastDateStr = favItemDateStr;
                // The entry just before a new header is marked as the last favorite of its day,
                // which is B in that example.
                if (lastItem != null) {
                    ((InfoStreamNewsBean)lastItem).setLastFavOfDay(true);
                }
            }else{
                i+=1;
            }
            lastItem = item;
        }
        return list;
    }
}
