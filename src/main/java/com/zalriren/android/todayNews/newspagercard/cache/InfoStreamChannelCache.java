/*
 * Saves a list of MultiChannel objects to one cache file with Java object serialization and reads
 * it back. One instance, reached through getInstance, serves all callers, and both the read and
 * the write are synchronized on it, so within one process a read never overlaps a write. A read
 * returns an empty list when the file is absent or reading fails. A write deletes any old file
 * before writing the new list.
 */
package com.zalriren.android.todayNews.newspagercard.cache;

import com.zalriren.android.todayNews.common.data.DataCache;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.common.util.CommonUtils;
import com.zalriren.android.todayNews.common.util.FileUtils;
import com.zalriren.android.todayNews.entity.MultiChannel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class InfoStreamChannelCache {
    private final static String TAG = "InfoStream_InfoStreamChannelCache";
    private final static String CHANNEL_CACHE_FILE_NAME = "infostreamchannels";

    /**
     * Puts the file in a "smartInfo" subfolder of the DataCache cache path, and logs the path on
     * every call.
     */
    private String getCacheFilePath() {
        String cacheFilePath = DataCache.getCachePath() + "/smartInfo" + File.separator + CHANNEL_CACHE_FILE_NAME;
        DebugLogUtil.d(TAG, "getCacheFilePath path = " + cacheFilePath);
        return cacheFilePath;
    }

    public static InfoStreamChannelCache getInstance() {
        //保证线程安全
        return SingletonHolder.sInstance;
    }

    /**
     * The list starts empty, so callers get it back unchanged when the file is missing or when any
     * exception is thrown before readObject returns.
     */
    public synchronized ArrayList<MultiChannel> getCachedChannels() {
        ArrayList<MultiChannel> channels = new ArrayList<>();
        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            String cachePath = getCacheFilePath();
            File f = new File(cachePath);
            if (!f.exists()) {
                DebugLogUtil.d(TAG, "getCachedChannels file not exist.");
                return channels;
            }
            fileInputStream = new FileInputStream(f.toString());
            objectInputStream = new ObjectInputStream(fileInputStream);
            // The cast is unchecked, so a file holding another object type is not caught at this
            // line.
            channels = (ArrayList<MultiChannel>) objectInputStream.readObject();
            DebugLogUtil.d(TAG, "read cached channel info " + channels);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CommonUtils.close(objectInputStream);
            CommonUtils.close(fileInputStream);
        }
        return channels;
    }

    /**
     * Exceptions, including those from list elements that cannot be serialized, are printed and
     * swallowed, so the caller is never told that the save failed.
     */
    public synchronized void setCachedChannels(List<MultiChannel> channels) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            String cachePath = getCacheFilePath();
            File f = new File(cachePath);
            // Deleting first means the new file holds only the list from this call.
            if (f.exists()) {
                DebugLogUtil.d(TAG, "save channel cache to new file");
                FileUtils.delete(cachePath);
            }
            FileUtils.createFile(cachePath);
            fos = new FileOutputStream(f.toString());
            oos = new ObjectOutputStream(fos);
            oos.writeObject(channels);
            // Flushes the object stream's buffered data into the file stream before the streams
            // are closed.
            oos.flush();
            DebugLogUtil.d(TAG, "channel info " + channels + " saved");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CommonUtils.close(oos);
            CommonUtils.close(fos);
        }
    }

    /**
     * The JVM creates sInstance once, when this holder class is first used by getInstance.
     */
    private static class SingletonHolder {
        private static InfoStreamChannelCache sInstance = new InfoStreamChannelCache();
    }

    private InfoStreamChannelCache() {
    }
}
