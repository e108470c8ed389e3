/*
 * Saves a list of MultiChannel objects to one file under the app cache directory with Java
 * serialization, and reads the list back. A lazily created singleton offers a read method and a
 * write method. Both are synchronized on that one instance, so a read never overlaps a write.
 * Errors are printed and swallowed in both directions: a failed read returns an empty list, and a
 * failed write can leave the file empty or partly written.
 */
package com.zalriren.app.todayNews.newspagercard.cache;

import com.zalriren.app.todayNews.common.data.DataCache;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.common.util.FileUtils;
import com.zalriren.app.todayNews.entity.MultiChannel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class InfoStreamChannelCache {
    private static final String TAG = "InfoStream_InfoStreamChannelCache";
    private static final String CHANNEL_CACHE_FILE_NAME = "infostreamchannels";

    /**
     * Path is cache root + "/smartInfo" + separator + file name, rebuilt on every call so both
     * methods always use the same location.
     */
    private String getCacheFilePath() {
        String path = DataCache.getCachePath() + "/smartInfo" + File.separator + CHANNEL_CACHE_FILE_NAME;
        DebugLogUtil.d(TAG, "getCacheFilePath path = " + path);
        return path;
    }

    /**
     * The holder class is initialized on the first getInstance call, and class initialization runs
     * once, so a single instance is created.
     */
    private static class SingletonHolder {
        private static InfoStreamChannelCache sInstance = new InfoStreamChannelCache();
    }

    public static InfoStreamChannelCache getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * Returns a fresh empty list when the file is missing or any exception occurs while reading.
     */
    public synchronized ArrayList<MultiChannel> getCachedChannels() {
        ArrayList<MultiChannel> ret = new ArrayList<>();
        FileInputStream fin = null;
        ObjectInputStream ois = null;
        try {
            String path = getCacheFilePath();
            File file = new File(path);
            if (file.exists()) {
                fin = new FileInputStream(file.toString());
                ois = new ObjectInputStream(fin);
                // If the stored object is not an ArrayList, the cast throws a ClassCastException
                // that is caught below, and ret stays empty.
                ret = (ArrayList<MultiChannel>) ois.readObject();
                DebugLogUtil.d(TAG, "read cached channel info " + ret);
            } else {
                DebugLogUtil.d(TAG, "getCachedChannels file not exist.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the object stream first, then the file stream beneath it.
            CommonUtils.close(ois);
            CommonUtils.close(fin);
        }
        return ret;
    }

    public synchronized void setCachedChannels(List<MultiChannel> channels) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            String path = getCacheFilePath();
            File file = new File(path);
            // Deletes any old file and creates a new one, so the write starts from an empty file.
            if (file.exists()) {
                DebugLogUtil.d(TAG, "save channel cache to new file");
                FileUtils.delete(path);
            }
            FileUtils.createFile(path);
            fos = new FileOutputStream(file.toString());
            oos = new ObjectOutputStream(fos);
            // Throws if the list or any element is not serializable; the exception is caught and
            // the new file is left incomplete.
            oos.writeObject(channels);
            oos.flush();
            DebugLogUtil.d(TAG, "channel info " + channels + " saved");
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            CommonUtils.close(oos);
            CommonUtils.close(fos);
        }
    }

    private InfoStreamChannelCache(){}
}
