/*
 * Saves a list of MultiChannel objects to a single file under the data cache directory with Java
 * object serialization, and reads that list back. There is one instance, and it keeps no data in
 * fields. getCachedChannels and setCachedChannels are both synchronized on that instance, so a
 * read never overlaps a write. Reads give back an empty list when the file is missing or reading
 * fails, and writes replace the old file.
 */
package com.zz.app.todayNews.newspagercard.cache;

import com.zz.app.todayNews.common.data.DataCache;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.common.util.FileUtils;
import com.zz.app.todayNews.entity.MultiChannel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 信息流多频道频道信息缓存
 */
public class InfoStreamChannelCache {
    private static final String CHANNEL_CACHE_FILE_NAME = "infostreamchannels";
    private static final String TAG = "InfoStream_InfoStreamChannelCache";
    /**
     * The holder class is initialized only on the first getInstance call, so the instance is
     * created lazily, and class initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static InfoStreamChannelCache sInstance = new InfoStreamChannelCache();
    }

    private String getCacheFilePath() {
        String path = DataCache.getCachePath() + "/smartInfo" + File.separator + CHANNEL_CACHE_FILE_NAME;
        DebugLogUtil.d(TAG, "getCacheFilePath path = " + path);
        return path;
    }

    private InfoStreamChannelCache() {

    }

    public static InfoStreamChannelCache getInstance() {
        return SingletonHolder.sInstance;
    }

    public synchronized ArrayList<MultiChannel> getCachedChannels() {
        // Starts as an empty list, which is what the caller gets if the file is absent or any
        // exception is caught.
        ArrayList<MultiChannel> channels = new ArrayList<MultiChannel>();
        ObjectInputStream objectInputStream = null;
        FileInputStream fileInputStream = null;
        try {
            String path = getCacheFilePath();
            File file = new File(path);
            if (file.exists()) {
                fileInputStream = new FileInputStream(file.toString());
                objectInputStream = new ObjectInputStream(fileInputStream);
                // If the file holds some other type, the unchecked cast throws, the exception is
                // caught before the assignment, and the empty list is returned.
                channels = (ArrayList<MultiChannel>) objectInputStream.readObject();
                DebugLogUtil.d(TAG, "read cached channel info " + channels);
            } else {
                DebugLogUtil.d(TAG, "getCachedChannels file not exist.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed so the file handle is released even when the
            // ObjectInputStream constructor failed.
            CommonUtils.close(objectInputStream);
            CommonUtils.close(fileInputStream);
        }
        return channels;
    }

    public synchronized void setCachedChannels(List<MultiChannel> list) {
        ObjectOutputStream objectOutputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            String path = getCacheFilePath();
            File file = new File(path);
            // Any existing file is deleted and recreated, so the new list is written to a new
            // file.
            if (file.exists()) {
                DebugLogUtil.d(TAG, "save channel cache to new file");
                FileUtils.delete(path);
            }
            FileUtils.createFile(path);
            fileOutputStream = new FileOutputStream(file.toString());
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            // Each element must be Serializable; otherwise the exception is only printed, and the
            // caller gets no sign that saving failed.
            objectOutputStream.writeObject(list);
            objectOutputStream.flush();
            DebugLogUtil.d(TAG, "channel info " + list + " saved");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CommonUtils.close(objectOutputStream);
            CommonUtils.close(fileOutputStream);
        }
    }
}
