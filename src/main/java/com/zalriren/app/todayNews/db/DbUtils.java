/*
 * Gives UI code a non-blocking front end for favorites and history. Each operation posts a
 * Runnable to ThreadUtils' pool, which calls the synchronized DbFavorite or DbHistory method
 * there. Reads post their result back to the UI thread through the Runnable returned by
 * FnRunnable.setArg. Write methods return at once and report no completion, except updateFavorite,
 * which runs an optional endAction. The class also holds the column mapping between
 * InfoStreamNewsBean and rows, which both tables share, and a column-existence check that runs on
 * a raw SQLiteDatabase.
 */
package com.zalriren.app.todayNews.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.smart.system.commonlib.GsonUtils;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.common.util.ThreadUtils;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.app.todayNews.newscard.FnRunnable;

import java.util.List;

public class DbUtils {
    static final String TAG = "DbUtils";


    /**
     * Returns before the delete runs, and nothing signals when it finishes.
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
     * The bean is captured by reference, and its fields are read only when the pool task runs
     * toContentValues. Changes made to the bean before then are therefore saved.
     */
    public static void insertFavorite(final InfoStreamNewsBean m) {
        DebugLogUtil.d(TAG, "insertFavorites customId:" + m.getCustomId());
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                DbFavorite.insertFavorite(m);
            }
        });
    }

    public static void deleteFavorite(final InfoStreamNewsBean m) {
        DebugLogUtil.d(TAG, "deleteFavorite customId:" + m.getCustomId());
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                DbFavorite.deleteFavorite(m);
            }
        });
    }

    public static void insertOrUpdateHistory(final InfoStreamNewsBean m) {
        DebugLogUtil.d(TAG, "insertOrUpdateHistory customId:" + m.getCustomId());
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                DbHistory.insertOrUpdateHistory(m);
            }
        });
    }

    /**
     * The query runs off the UI thread, and the Boolean is delivered to cb on the UI thread.
     */
    public static void checkFavoriteExist(final FnRunnable<Boolean> cb) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                boolean result = DbFavorite.checkFavoriteExist();
                ThreadUtils.runOnUIThread(cb.setArg(result));
            }
        });
    }

    /**
     * The lookup matches on customId alone, as in DbFavorite.checkFavoriteStatus.
     */
    public static void checkFavoriteStatus(final String customId, final FnRunnable<Boolean> cb) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                boolean result = DbFavorite.checkFavoriteStatus(customId);
                ThreadUtils.runOnUIThread(cb.setArg(result));
            }
        });
    }


    /**
     * The callback always receives a list, which is empty if the query failed.
     */
    public static void queryFavorites(final FnRunnable<List<InfoStreamNewsBean>> cb) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                List<InfoStreamNewsBean> result = DbFavorite.queryFavorites();
                ThreadUtils.runOnUIThread(cb.setArg(result));
            }
        });
    }

    /**
     * Reads the 100 newest history rows and hands them to cb on the UI thread. The trim then runs
     * on the same pool thread.
     */
    public static void queryHistory(final FnRunnable<List<InfoStreamNewsBean>> cb) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                List<InfoStreamNewsBean> result = DbHistory.queryHistory(100);
                ThreadUtils.runOnUIThread(cb.setArg(result));

                // Trimming happens only when the cap was reached. With 130 stored rows, 100 are
                // returned and the 30 older ones are deleted. With 60 rows, the table is left
                // alone. The list is shared with cb, but deleteOutOfRange only reads each bean's
                // _id.
                if (result.size() >= 100) {
                    DbHistory.deleteOutOfRange(result);
                }
            }
        });
    }



    /**
     * Returns false when the column is absent or when the query throws, for example if the table
     * does not exist. The table name is concatenated into the SQL.
     */
    public static boolean checkColumnExist(SQLiteDatabase db,String table,String column){
        boolean result = false;
        Cursor cursor = null;
        try{
            // LIMIT 0: only the column names are needed
            cursor = db.rawQuery( "SELECT * FROM " + table + " LIMIT 0",  null);
            // getColumnIndex returns -1 for a column name that is not in the result.
            result = cursor != null && cursor.getColumnIndex(column) != -1;
        }catch (Exception e){
            DebugLogUtil.e(TAG, "checkColumnExist..." + e.getMessage());
        }finally{
            CommonUtils.close(cursor);
        }
        return result;
    }

    @NonNull
    public static ContentValues toContentValues(InfoStreamNewsBean m) {
        ContentValues values = new ContentValues();
        values.put(DbSettings.Favorites.customId, m.getCustomId());
        values.put(DbSettings.Favorites.title, m.getTitle());
        values.put(DbSettings.Favorites.author, m.getNewsAuthor());
        values.put(DbSettings.Favorites.authorIconUrl, m.getIconUrl());
        // The image list is stored as a single JSON text column.
        values.put(DbSettings.Favorites.imageUrls, GsonUtils.toJson(m.getImageUrlList()));
        values.put(DbSettings.Favorites.contentClickUrl, m.getClickUrl());
        values.put(DbSettings.Favorites.label, m.getLabel());
        values.put(DbSettings.Favorites.vUrl, m.getVideoUrl());
        values.put(DbSettings.Favorites.vThumbUrl, m.getVideoThumbUrl());
        values.put(DbSettings.Favorites.vDur, m.getVideoDuration());
        values.put(DbSettings.Favorites.vPlayCounts, m.getPlayCounts());
        values.put(DbSettings.Favorites.viewType, m.getItemViewType());
        // Stamped with the current time on every call, so an update also moves the row's sort
        // position to the present.
        values.put(DbSettings.Favorites.createDate, System.currentTimeMillis());
        values.put(DbSettings.Favorites.updateTime, m.getNewsUpdateTime());
        values.put(DbSettings.Favorites.cpId, m.getAccessCp());
        values.put(DbSettings.Favorites.cpKey, m.getCpKey());
        values.put(DbSettings.Favorites.cpSrc, m.getCpSrc());
        values.put(DbSettings.Favorites.deeplink, m.getCustomIntent());
        return values;
    }

    @NonNull
    public static InfoStreamNewsBean cursorToNews(Cursor cursor, @NonNull InfoStreamNewsBean m) {
        int _id = cursor.getInt(cursor.getColumnIndex(DbSettings.Favorites._ID));
        String customId = cursor.getString(cursor.getColumnIndex(DbSettings.Favorites.customId));
        String title = cursor.getString(cursor.getColumnIndex(DbSettings.Favorites.title));
        String author = cursor.getString(cursor.getColumnIndex(DbSettings.Favorites.author));
        String authorIconUrl = cursor.getString(cursor.getColumnIndex(DbSettings.Favorites.authorIconUrl));
        String imageUrls = cursor.getString(cursor.getColumnIndex(DbSettings.Favorites.imageUrls));
        String contentClickUrl = cursor.getString(cursor.getColumnIndex(DbSettings.Favorites.contentClickUrl));
        String label = cursor.getString(cursor.getColumnIndex(DbSettings.Favorites.label));
        String vUrl = cursor.getString(cursor.getColumnIndex(DbSettings.Favorites.vUrl));
        String vThumbUrl = cursor.getString(cursor.getColumnIndex(DbSettings.Favorites.vThumbUrl));
        long vDur = cursor.getLong(cursor.getColumnIndex(DbSettings.Favorites.vDur));
        int vPlayCounts = cursor.getInt(cursor.getColumnIndex(DbSettings.Favorites.vPlayCounts));
        int viewType = cursor.getInt(cursor.getColumnIndex(DbSettings.Favorites.viewType));
        long createDate = cursor.getLong(cursor.getColumnIndex(DbSettings.Favorites.createDate));
        long updateTime = cursor.getLong(cursor.getColumnIndex(DbSettings.Favorites.updateTime));
        int cpId = cursor.getInt(cursor.getColumnIndex(DbSettings.Favorites.cpId));
        String cpKey = cursor.getString(cursor.getColumnIndex(DbSettings.Favorites.cpKey));
        String cpSrc = cursor.getString(cursor.getColumnIndex(DbSettings.Favorites.cpSrc));
        String deeplink = cursor.getString(cursor.getColumnIndex(DbSettings.Favorites.deeplink));

        m.set_ID(_id);
        m.setCustomId(customId);
        m.setTitle(title);
        // The author column is restored through setOrigin.
        m.setOrigin(author);
        m.setIconUrl(authorIconUrl);
        // Turns the JSON text written by toContentValues back into a list of strings.
        List<String> imgs = (List<String>) GsonUtils.fromJsonSafe(imageUrls, new TypeToken<List<String>>() {
        }.getType());
        m.setImages(imgs);
        m.setClickUrl(contentClickUrl);
        m.setLabel(label);
        m.setVideo(vUrl);
        m.setVideoThumbUrl(vThumbUrl);
        // durations below 3000 are taken as seconds and converted to milliseconds
        m.setVideoDuration(vDur < 3 * 1000 ? 1000 * vDur : vDur);
        m.setPlayCounts(vPlayCounts);
        m.setItemViewType(viewType);
        // The row's createDate, which is the time the row was last written, is exposed as the
        // favorite date.
        m.setFavDate(createDate);
        m.setNewsUpdateTime(updateTime);
        m.setAccessCp(cpId);
        m.setCpKey(cpKey);
        m.setCpSrc(cpSrc);
        m.setCustomIntent(deeplink);
        return m;
    }


    /**
     * Inserts when favStatus is true and deletes otherwise, all on a pool thread. endAction is
     * posted to the UI thread only after the write call returns, and it is skipped when null.
     */
    public static void updateFavorite(final InfoStreamNewsBean m, final boolean favStatus, @Nullable final Runnable endAction) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                if (favStatus) {
                    DbFavorite.insertFavorite(m);
                } else {
                    DbFavorite.deleteFavorite(m);
                }
                if (endAction != null) {
                    ThreadUtils.runOnUIThread(endAction);
                }
            }
        });
    }
}
