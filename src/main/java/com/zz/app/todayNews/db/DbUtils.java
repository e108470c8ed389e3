/*
 * Bridges app code and the two table helpers. The public wrappers move onto ThreadUtils' thread
 * pool, call the synchronized methods of DbFavorite or DbHistory there, and post any result back
 * to the UI thread through a FnRunnable whose setArg returns the Runnable to run. The class also
 * converts between InfoStreamNewsBean and rows: toContentValues builds values for inserts and
 * updates, and cursorToNews fills a bean from the current cursor row. Calls return at once, so
 * callers see results only in callbacks, and fire-and-forget writes give no signal when they
 * finish.
 */
package com.zz.app.todayNews.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.smart.system.commonlib.GsonUtils;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.common.util.ThreadUtils;
import com.zz.app.todayNews.db.DbSettings.News;
import com.zz.app.todayNews.entity.InfoStreamNewsBean;
import com.zz.app.todayNews.newscard.FnRunnable;

import java.lang.reflect.Type;
import java.util.List;

public class DbUtils {

    final static String TAG = "DbUtils";

    /**
     * Runs a zero-row query just to read the column metadata. Returns false when the column is
     * absent or the query throws, for example when the table does not exist.
     */
    public static boolean checkColumnExist(SQLiteDatabase db, String tableName, String columnName) {
        boolean result;
        Cursor cursor = null;
        try {
            //不取数据行，只取列名
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            result = cursor != null && cursor.getColumnIndex(columnName) != -1;
        } catch (Exception e) {
            DebugLogUtil.e(TAG, "checkColumnExist..." + e.getMessage());
            result = false;
        } finally {
            CommonUtils.close(cursor);
        }
        return result;
    }

    /**
     * Wipes all history rows on a pool thread and returns before the delete runs.
     */
    public static void clearAllHistory() {
        DebugLogUtil.d(TAG, "clearAllHistory");
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                DbHistory.deleteAll();
            }
        });
    }

    /**
     * Reads the row the cursor is on, so the caller must already have moved it there; the passed
     * bean is filled and returned. Every named column must be present in the cursor. This holds
     * when the query projection is null, as in both list queries.
     */
    @NonNull
    public static InfoStreamNewsBean cursorToNews(Cursor cursor, @NonNull InfoStreamNewsBean news) {

        int _id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
        String customId = cursor.getString(cursor.getColumnIndex(News.customId));
        String title = cursor.getString(cursor.getColumnIndex(News.title));
        String author = cursor.getString(cursor.getColumnIndex(News.author));
        String authorIconUrl = cursor.getString(cursor.getColumnIndex(News.authorIconUrl));
        String imageUrls = cursor.getString(cursor.getColumnIndex(News.imageUrls));
        String contentClickUrl = cursor.getString(cursor.getColumnIndex(News.contentClickUrl));
        String label = cursor.getString(cursor.getColumnIndex(News.label));
        String vUrl = cursor.getString(cursor.getColumnIndex(News.vUrl));
        String vThumbUrl = cursor.getString(cursor.getColumnIndex(News.vThumbUrl));
        long vDur = cursor.getLong(cursor.getColumnIndex(News.vDur));
        int vPlayCounts = cursor.getInt(cursor.getColumnIndex(News.vPlayCounts));
        int viewType = cursor.getInt(cursor.getColumnIndex(News.viewType));
        long createDate = cursor.getLong(cursor.getColumnIndex(News.createDate));
        long updateTime = cursor.getLong(cursor.getColumnIndex(News.updateTime));
        int cpId = cursor.getInt(cursor.getColumnIndex(News.cpId));
        String cpKey = cursor.getString(cursor.getColumnIndex(News.cpKey));
        String cpSrc = cursor.getString(cursor.getColumnIndex(News.cpSrc));
        String deeplink = cursor.getString(cursor.getColumnIndex(News.deeplink));

        news.set_ID(_id);
        news.setCustomId(customId);
        news.setTitle(title);
        news.setOrigin(author);

        news.setIconUrl(authorIconUrl);
        // imageUrls holds the JSON array written by toContentValues and is decoded back into a
        // list of strings.
        Type type = new TypeToken<List<String>>() {}.getType();
        news.setImages((List<String>) com.smart.system.commonlib.GsonUtils.fromJsonSafe(imageUrls, type));
        news.setClickUrl(contentClickUrl);
        news.setLabel(label);

        news.setVideo(vUrl);
        news.setVideoThumbUrl(vThumbUrl);
        // Stored durations below 3000 are multiplied by 1000 and larger ones are kept: 125 becomes
        // 125000, while 4500 stays 4500.
        news.setVideoDuration(vDur < 3000 ? vDur * 1000 : vDur);
        news.setPlayCounts(vPlayCounts);
        news.setItemViewType(viewType);

        // The row's createDate, stamped at insert or update time, is exposed as the favorite date.
        news.setFavDate(createDate);
        news.setNewsUpdateTime(updateTime);
        news.setAccessCp(cpId);
        news.setCpKey(cpKey);
        news.setCpSrc(cpSrc);
        news.setCustomIntent(deeplink);

        return news;
    }

    /**
     * Queues the deletion and returns at once; no callback reports completion.
     */
    public static void deleteFavorite(final InfoStreamNewsBean baseNews) {
        DebugLogUtil.d(TAG, "deleteFavorite customId:" + baseNews.getCustomId());
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                DbFavorite.deleteFavorite(baseNews);
            }
        });
    }

    public static void insertFavorite(final InfoStreamNewsBean baseNews) {
        DebugLogUtil.d(TAG, "insertFavorites customId:" + baseNews.getCustomId());
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                DbFavorite.insertFavorite(baseNews);
            }
        });
    }

    public static void insertOrUpdateHistory(final InfoStreamNewsBean baseNews) {
        DebugLogUtil.d(TAG, "insertOrUpdateHistory customId:" + baseNews.getCustomId());
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                DbHistory.insertOrUpdateHistory(baseNews);
            }
        });
    }

    /**
     * Counts status-1 favorites off the UI thread and delivers the boolean to cb on the UI thread.
     */
    public static void checkFavoriteExist(final FnRunnable<Boolean> cb) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                boolean b = DbFavorite.checkFavoriteExist();

                Runnable r = cb.setArg(b);
                ThreadUtils.runOnUIThread(r);
            }
        });
    }

    /**
     * Looks up the id on a pool thread, then hands the result to cb on the UI thread.
     */
    public static void checkFavoriteStatus(final String customId, final FnRunnable<Boolean> cb) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                boolean isFav = DbFavorite.checkFavoriteStatus(customId);

                Runnable r = cb.setArg(isFav);
                ThreadUtils.runOnUIThread(r);
            }
        });
    }

    public static void queryFavorites(final FnRunnable<List<InfoStreamNewsBean>> cb) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                List<InfoStreamNewsBean> list = DbFavorite.queryFavorites();

                Runnable r = cb.setArg(list);
                ThreadUtils.runOnUIThread(r);
            }
        });
    }

    public static void queryHistory(final FnRunnable<List<InfoStreamNewsBean>> cb) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // Caps the read at 100 rows. The UI callback is posted before trimming. When the
                // cap is reached, every history row outside the 100 just returned is deleted, so
                // the table holds 100 rows after each full read.
                final int maxCount = 100;
                List<InfoStreamNewsBean> list = DbHistory.queryHistory(maxCount);

                Runnable r = cb.setArg(list);
                ThreadUtils.runOnUIThread(r);
                if (list.size() >= maxCount) {
                    DbHistory.deleteOutOfRange(list);
                }
            }
        });
    }

    /**
     * Status and modified are not put, so inserts leave them to their column defaults and updates
     * leave them unchanged.
     */
    @NonNull
    public static ContentValues toContentValues(InfoStreamNewsBean news) {
        ContentValues cv = new ContentValues();
        cv.put(News.customId, news.getCustomId());
        cv.put(News.title, news.getTitle());
        cv.put(News.author, news.getNewsAuthor());
        cv.put(News.authorIconUrl, news.getIconUrl());
        cv.put(News.imageUrls, com.smart.system.commonlib.GsonUtils.toJson(news.getImageUrlList()));
        cv.put(News.contentClickUrl, news.getClickUrl());

        cv.put(News.label, news.getLabel());
        cv.put(News.vUrl, news.getVideoUrl());
        cv.put(News.vThumbUrl, news.getVideoThumbUrl());
        cv.put(News.vDur, news.getVideoDuration());
        cv.put(News.vPlayCounts, news.getPlayCounts());

        cv.put(News.viewType, news.getItemViewType());
        // createDate is always the current time, not a value from the bean. Each insert or update
        // therefore restamps the row, and that row sorts first in both list queries.
        cv.put(News.createDate, System.currentTimeMillis());
        cv.put(News.updateTime, news.getNewsUpdateTime());
        cv.put(News.cpId, news.getAccessCp());
        cv.put(News.cpKey, news.getCpKey());
        cv.put(News.cpSrc, news.getCpSrc());
        cv.put(News.deeplink, news.getCustomIntent());

        return cv;
    }

    /**
     * Writes on the pool thread and posts endAction to the UI thread only after the insert or
     * delete returns; with a null endAction nothing is posted.
     */
    public static void updateFavorite(final InfoStreamNewsBean baseNews, final boolean favStatus,
                                      @Nullable final Runnable endAction) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                if (favStatus) {
                    DbFavorite.insertFavorite(baseNews);
                } else {
                    DbFavorite.deleteFavorite(baseNews);
                }

                if (null != endAction) {
                    ThreadUtils.runOnUIThread(endAction);
                }
            }
        });
    }
}
