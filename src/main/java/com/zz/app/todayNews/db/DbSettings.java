/*
 * Holds the database file name, table schemas, column names and content URIs that the favorites
 * and history code shares with SmartInfoContentProvider. Column names live in the News and
 * ChangeLogColumns interfaces. Both table classes implement News, so the same constants, plus _ID
 * from BaseColumns, name the columns in both tables. Favorites differs from History only by its
 * extra status column. Settings builds a URI and a helper for invoking provider methods by name
 * through ContentResolver.call.
 */
package com.zz.app.todayNews.db;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;

public class DbSettings {

    public static final String DB_NAME = "smart_info.db";

    /**
     * Names shared by both tables. DbUtils writes and reads rows through these constants, so
     * renaming one changes the column in both schemas and in every query.
     */
    interface News extends ChangeLogColumns {
        String customId = "customId";
        String title = "title";
        String author = "author";
        String authorIconUrl = "authorIconUrl";
        String imageUrls = "imageUrls";
        String contentClickUrl = "contentClickUrl";
        String label = "label";
        String vUrl = "vUrl";
        String vThumbUrl = "vThumbUrl";
        String updateTime = "updateTime";
        String cpId = "cpId";
        String cpKey = "cpKey";
        String cpSrc = "cpSrc";
        String vDur = "vDur";
        String vPlayCounts = "vPlayCounts";
        String viewType = "viewType";
        String deeplink = "deeplink";
    }

    interface ChangeLogColumns extends BaseColumns {
        public static final String modified = "modified";

        String createDate = "createDate";
    }

    public static final class Favorites implements News {

        /**
         * Refers to TABLE_NAME and status before their declarations. This works only because both
         * are compile-time constant strings that are inlined; if either stopped being a constant,
         * it would read as null here. New rows get status 1 by default.
         */
        public static String SQL_CREATE = "CREATE TABLE IF NOT EXISTS " + Favorites.TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY," +
                ChangeLogColumns.modified + " INTEGER," +
                customId + " TEXT DEFAULT NULL," +
                News.title + " TEXT DEFAULT NULL," +
                News.author + " TEXT DEFAULT NULL," +
                News.authorIconUrl + " TEXT DEFAULT NULL," +
                News.imageUrls + " TEXT DEFAULT NULL," +
                News.contentClickUrl + " TEXT DEFAULT NULL," +
                News.label + " TEXT DEFAULT NULL," +
                News.vUrl + " TEXT DEFAULT NULL," +
                News.vThumbUrl + " TEXT DEFAULT NULL," +
                News.updateTime + " INTEGER," +
                News.cpId + " INTEGER," +
                News.cpKey + " TEXT DEFAULT NULL," +
                News.cpSrc + " TEXT DEFAULT NULL," +
                News.vDur + " INTEGER," +
                News.vPlayCounts + " INTEGER," +
                News.viewType + " INTEGER," +
                News.createDate + " INTEGER," +
                Favorites.status + " INTEGER DEFAULT 1," +
                News.deeplink + " TEXT DEFAULT NULL" + ");";

        public static final String TABLE_NAME = "Favorites";

        /**
         * Base URI for the whole table. getContentUri appends a row id, so id 42 gives this URI
         * followed by /42.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://"
                + SmartInfoContentProvider.AUTHORITY + "/" + TABLE_NAME);

        public static Uri getContentUri(long id) {
            return Uri.parse("content://"
                    + SmartInfoContentProvider.AUTHORITY + "/" + TABLE_NAME + "/" + id);
        }

        public static final String status = "status";
    }

    public static final class History implements News {

        /**
         * Same columns as Favorites without status, so history queries cannot filter on it.
         */
        public static String SQL_CREATE = "CREATE TABLE IF NOT EXISTS " + History.TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY," +
                ChangeLogColumns.modified + " INTEGER," +
                customId + " TEXT DEFAULT NULL," +
                News.title + " TEXT DEFAULT NULL," +
                News.author + " TEXT DEFAULT NULL," +
                News.authorIconUrl + " TEXT DEFAULT NULL," +
                News.imageUrls + " TEXT DEFAULT NULL," +
                News.contentClickUrl + " TEXT DEFAULT NULL," +
                News.label + " TEXT DEFAULT NULL," +
                News.vUrl + " TEXT DEFAULT NULL," +
                News.vThumbUrl + " TEXT DEFAULT NULL," +
                News.updateTime + " INTEGER," +
                News.cpId + " INTEGER," +
                News.cpKey + " TEXT DEFAULT NULL," +
                News.cpSrc + " TEXT DEFAULT NULL," +
                News.vDur + " INTEGER," +
                News.vPlayCounts + " INTEGER," +
                News.viewType + " INTEGER," +
                News.createDate + " INTEGER," +
                News.deeplink + " TEXT DEFAULT NULL" + ");";

        public static final String TABLE_NAME = "History";

        public static final Uri CONTENT_URI = Uri.parse("content://"
                + SmartInfoContentProvider.AUTHORITY + "/" + TABLE_NAME);

        public static Uri getContentUri(long id) {
            return Uri.parse("content://"
                    + SmartInfoContentProvider.AUTHORITY + "/" + TABLE_NAME + "/" + id);
        }


    }

    public static final class Settings {

        public static final String execSQL = "execSQL";
        public static final String METHOD_1 = "method_1";

        /**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI = Uri.parse("content://"
                + SmartInfoContentProvider.AUTHORITY + "/settings");

        /**
         * Forwards to ContentResolver.call on the settings URI with no extra argument and no
         * bundle; the result is whatever Bundle the provider returns.
         */
        public static Bundle call(ContentResolver cr, String method) {
            return cr.call(CONTENT_URI, method, null, null);
        }
    }
}
