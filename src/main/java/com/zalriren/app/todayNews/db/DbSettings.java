/*
 * Defines the database file name, the column names, the table schemas and the content URIs used by
 * DbFavorite, DbHistory and DbUtils. ChangeLogColumns and News are interfaces that hold only
 * column-name constants. History and Favorites implement News, so both share one set of column
 * names plus _ID from BaseColumns. The two SQL_CREATE strings have to list the same columns that
 * DbUtils.toContentValues writes and cursorToNews reads. The only difference between them is the
 * Favorites status column. Settings is a URI used for ContentResolver.call rather than for a
 * table.
 */
package com.zalriren.app.todayNews.db;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;

public class DbSettings {
    public static final String DB_NAME = "smart_info.db";

    /**
     * These timestamp columns are shared by both tables. DbUtils fills createDate with
     * System.currentTimeMillis, so its value is in milliseconds.
     */
    interface ChangeLogColumns extends BaseColumns {
        /**
         * 变更时间
         * <P>Type: INTEGER</P>
         */
        public static final String modified = "modified";

        /**
         * 创建日期
         * <P>Type: INTEGER</P>
         */
        public static final String createDate = "createDate";
    }

    /**
     * Each name here must match a column in both SQL_CREATE strings. cursorToNews looks the names
     * up with getColumnIndex and reads the value at the index it returns.
     */
    interface News extends ChangeLogColumns {
        /**
         * 新闻ID
         * <P>Type: TEXT </P>
         */
        public static final String customId = "customId";

        /**
         * 新闻标题
         * <P>Type: TEXT </P>
         */
        public static final String title = "title";

        /**
         * 新闻作者
         * <P>Type: TEXT </P>
         */
        public static final String author = "author";

        /**
         * 作者头像
         * <P>Type: TEXT </P>
         */
        public static final String authorIconUrl = "authorIconUrl";

        /**
         * 图片列表
         * <P>Type: String </P>
         */
        public static final String imageUrls = "imageUrls";

        /**
         * 点击跳转地址
         * <P>Type: TEXT </P>
         */
        public static final String contentClickUrl = "contentClickUrl";

        /**
         * 标签
         * <P>Type: TEXT </P>
         */
        public static final String label = "label";

        /**
         * 视频播放地址
         * <P>Type: TEXT</P>
         */
        public static final String vUrl = "vUrl";

        /**
         * 视频缩略图地址
         * <P>Type: TEXT</P>
         */
        public static final String vThumbUrl = "vThumbUrl";

        /**
         * 视频新闻时长
         * <P>Type: INTEGER</P>
         */
        public static final String vDur = "vDur";

        /**
         * 视频新闻播放次数
         * <P>Type: INTEGER</P>
         */
        public static final String vPlayCounts = "vPlayCounts";

        /**
         * 更新时间
         * <P>Type: INTEGER </P>
         */
        public static final String updateTime = "updateTime";

        /**
         * 视图类型
         * <P>Type: INTEGER</P>
         */
        public static final String viewType = "viewType";


        /**
         * cpId is stored as INTEGER and filled from the bean's access CP value.
         */
        public static final String cpId = "cpId";

        public static final String cpKey = "cpKey";

        public static final String cpSrc = "cpSrc";

        /**
         * Holds the bean's custom intent string, written by toContentValues and restored by
         * setCustomIntent.
         */
        public static final String deeplink = "deeplink";
    }



    /**
     * Table of viewed items. It has no status column, so DbFavorite's status filter never applies
     * to it.
     */
    public static final class History implements News {
        public static final String TABLE_NAME = "History";
        /**
         * The authority comes from SmartInfoContentProvider, and "/History" is the path segment
         * for the whole table.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + SmartInfoContentProvider.AUTHORITY + "/History");

        /**
         * Executed with IF NOT EXISTS, so running it again on an existing database leaves the
         * table unchanged.
         */
        public static String SQL_CREATE = "CREATE TABLE IF NOT EXISTS History (_id INTEGER PRIMARY KEY,modified INTEGER,customId TEXT DEFAULT NULL,title TEXT DEFAULT NULL,author TEXT DEFAULT NULL,authorIconUrl TEXT DEFAULT NULL,imageUrls TEXT DEFAULT NULL,contentClickUrl TEXT DEFAULT NULL,label TEXT DEFAULT NULL,vUrl TEXT DEFAULT NULL,vThumbUrl TEXT DEFAULT NULL,updateTime INTEGER,cpId INTEGER,cpKey TEXT DEFAULT NULL,cpSrc TEXT DEFAULT NULL,vDur INTEGER,vPlayCounts INTEGER,viewType INTEGER,createDate INTEGER,deeplink TEXT DEFAULT NULL);";

        /**
         * Appends the id as a final path segment, so 42 gives the table URI followed by "/42".
         */
        public static Uri getContentUri(long adiNewsLocationId) {
            return Uri.parse("content://" + SmartInfoContentProvider.AUTHORITY + "/History" + "/" + adiNewsLocationId);
        }
    }

    public static final class Favorites implements News {
        public static final String TABLE_NAME = "Favorites";
        public static final Uri CONTENT_URI = Uri.parse("content://" + SmartInfoContentProvider.AUTHORITY + "/Favorites");

        /**
         * Differs from History only by adding status INTEGER DEFAULT 1. A row inserted without a
         * status therefore counts as an active favorite.
         */
        public static String SQL_CREATE = "CREATE TABLE IF NOT EXISTS Favorites (_id INTEGER PRIMARY KEY,modified INTEGER,customId TEXT DEFAULT NULL,title TEXT DEFAULT NULL,author TEXT DEFAULT NULL,authorIconUrl TEXT DEFAULT NULL,imageUrls TEXT DEFAULT NULL,contentClickUrl TEXT DEFAULT NULL,label TEXT DEFAULT NULL,vUrl TEXT DEFAULT NULL,vThumbUrl TEXT DEFAULT NULL,updateTime INTEGER,cpId INTEGER,cpKey TEXT DEFAULT NULL,cpSrc TEXT DEFAULT NULL,vDur INTEGER,vPlayCounts INTEGER,viewType INTEGER,createDate INTEGER,status INTEGER DEFAULT 1,deeplink TEXT DEFAULT NULL);";
        /**
         * This constant exists only on Favorites; News has no status column.
         */
        public static final String status = "status";

        /**
         * Builds the single-row form of the Favorites URI in the same way History does.
         */
        public static Uri getContentUri(long adiNewsLocationId) {
            return Uri.parse("content://" + SmartInfoContentProvider.AUTHORITY + "/Favorites" + "/" + adiNewsLocationId);
        }
    }

    /**
     * Not backed by a table in this file; the URI is the target of provider method calls.
     */
    public static final class Settings {
        public static final Uri CONTENT_URI = Uri.parse("content://" + SmartInfoContentProvider.AUTHORITY + "/settings");
        /**
         * These strings are method names passed to ContentResolver.call through the call helper
         * below.
         */
        public static final String execSQL = "execSQL";
        public static final String METHOD_1 = "method_1";

        /**
         * Sends the method with a null argument and null extras, and returns whatever Bundle the
         * provider gives back.
         */
        public static Bundle call(ContentResolver contentResolver, String method) {
            return contentResolver.call(CONTENT_URI, method, null, null);
        }
    }
}
