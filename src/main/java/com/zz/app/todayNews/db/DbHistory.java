/*
 * Synchronous ContentResolver access to the history table, keyed by customId, through static
 * synchronized methods so that one thread at a time works on it. insertOrUpdateHistory pairs
 * isExist with an update or an insert, and because the class lock is reentrant, the check and the
 * write happen under one hold. No other method of this class can run between them. queryHistory
 * reads the newest rows up to a cap, and deleteOutOfRange removes every row not in a given list,
 * which DbUtils uses to trim the table after a full read.
 */
package com.zz.app.todayNews.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.zz.app.todayNews.SmartInfoStream;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.InfoStreamNewsBean;

import java.util.ArrayList;
import java.util.List;

public class DbHistory {

    final static String TAG = "DbHistory";

    /**
     * A null selection deletes every history row.
     */
    synchronized static void deleteAll() {
        ContentResolver cr = SmartInfoStream.getAppCtx().getContentResolver();
        int ret = cr.delete(DbSettings.History.CONTENT_URI, null, null);
        DebugLogUtil.d(TAG, "deleteAll i:" + ret);
    }

    /**
     * Keeps only the rows whose _ID is in the list and deletes the rest. For ids 5, 7 and 9 the
     * where clause is "_id not in (5,7,9)". An empty list returns early, which also avoids
     * building an empty "not in ()" clause.
     */
    synchronized static void deleteOutOfRange(List<InfoStreamNewsBean> list) {
        if (CommonUtils.isEmpty(list)) {
            return;
        }

        StringBuffer idBuffer = new StringBuffer();
        idBuffer.append(BaseColumns._ID);
        idBuffer.append(" not in (");
        final int size = list.size();
        for (int i = 0; i < size; i++) {
            InfoStreamNewsBean item = list.get(i);
            idBuffer.append(item.get_ID());
            if (i < size - 1) {
                idBuffer.append(",");
            }
        }
        idBuffer.append(")");

        String where = idBuffer.toString();
        ContentResolver cr = SmartInfoStream.getAppCtx().getContentResolver();
        int ret = cr.delete(DbSettings.History.CONTENT_URI, where, null);
        DebugLogUtil.d(TAG, "deleteOutOfRange deleteOutOfRange ret:" + ret + ", where:" + where);
    }

    synchronized static void insertHistory(InfoStreamNewsBean news) {
        ContentResolver cr = SmartInfoStream.getAppCtx().getContentResolver();
        ContentValues cv = DbUtils.toContentValues(news);
        cr.insert(DbSettings.History.CONTENT_URI, cv);
        DebugLogUtil.d(TAG, "insertHistory cv:" + cv);
    }

    /**
     * A row found by customId is overwritten in place, which also restamps its createDate and
     * moves it to the front of queryHistory. Otherwise a new row is added.
     */
    synchronized static void insertOrUpdateHistory(InfoStreamNewsBean news) {
        boolean isExist = isExist(news.getCustomId());
        DebugLogUtil.d(TAG, "insertOrUpdateHistory isExist:" + isExist);

        if (isExist) {
            updateHistory(news);
        } else {
            insertHistory(news);
        }
    }

    /**
     * True when any history row has this customId; a null cursor or an exception gives false.
     */
    synchronized static boolean isExist(String customId) {
        ContentResolver cr = SmartInfoStream.getAppCtx().getContentResolver();
        Cursor cursor = null;
        boolean result = false;
        try {
            String[] projection = {DbSettings.News.customId};
            String selection =  DbSettings.News.customId + " = ?";
            cursor = cr.query (DbSettings.History.CONTENT_URI,
                    projection,
                    selection,
                    new String[]{String.valueOf(customId)}, null);
            if(cursor != null && cursor.getCount() > 0) {
                result = true;
            }
        } catch (Exception e) {
            DebugLogUtil.d(TAG, "isExist" + e);
        } finally {
            CommonUtils.close(cursor);
        }

        return result;
    }

    /**
     * Returns at most maxCount rows, newest createDate first. The limit rides on the sort-order
     * string because this query call has no separate limit argument.
     */
    synchronized static List<InfoStreamNewsBean> queryHistory(int maxCount) {
        ContentResolver cr = SmartInfoStream.getAppCtx().getContentResolver();
        Cursor cursor = null;
        List<InfoStreamNewsBean> list = new ArrayList<>();
        try {
            String sortOrder = DbSettings.ChangeLogColumns.createDate + " desc limit " + maxCount;
            cursor = cr.query(DbSettings.History.CONTENT_URI,
                    null,
                    null,
                    null,
                    sortOrder);
            if (null != cursor) {
                DebugLogUtil.d(TAG, "queryHistory getCount:" + cursor.getCount());

                while (cursor.moveToNext()) {
                    InfoStreamNewsBean news = DbUtils.cursorToNews(cursor, new InfoStreamNewsBean());
                    list.add(news);
                }
            } else {
                DebugLogUtil.d(TAG, "queryHistory cursor = null");
            }
        } catch (Exception e) {
            DebugLogUtil.d(TAG, "queryHistory", e);
        } finally {
            CommonUtils.close(cursor);
        }

        return list;
    }

    /**
     * Updates every row with the bean's customId using all values from toContentValues; the
     * affected count is only logged.
     */
    synchronized static void updateHistory(InfoStreamNewsBean news) {
        String customId = news.getCustomId();
        ContentResolver cr = SmartInfoStream.getAppCtx().getContentResolver();
        ContentValues cv = DbUtils.toContentValues(news);
        String selection = DbSettings.News.customId + " = ?";
        int ret = cr.update(DbSettings.History.CONTENT_URI, cv, selection, new String[]{String.valueOf(customId)});
        DebugLogUtil.d(TAG, "updateHistory ret:" + ret + ", cv:" + cv);
    }
}
