/*
 * Saves a list of MultiChannel objects to one file under the data cache directory with Java object
 * serialization, and reads it back. One shared instance comes from getInstance. Both public
 * methods are synchronized on it, so a read never overlaps a write. A write replaces the whole
 * file, and a read returns an empty list when the file is missing or cannot be read.
 */
package com.zz.android.todayNews.newspagercard.cache;

import com.zz.android.todayNews.common.data.DataCache;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.util.CommonUtils;
import com.zz.android.todayNews.common.util.FileUtils;
import com.zz.android.todayNews.entity.MultiChannel;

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
	 * The cache root, a "smartInfo" folder and the fixed file name; reads and writes both call
	 * this, so they always reach the same file.
	 */
	private String getCacheFilePath() {
		String cachePath = DataCache.getCachePath() + "/" + "smartInfo" + File.separator + CHANNEL_CACHE_FILE_NAME;

		DebugLogUtil.d(TAG, "getCacheFilePath path = " + cachePath);
		return cachePath;
	}

	public static InfoStreamChannelCache getInstance() {
		return SingletonHolder.sInstance;
	}

	/**
	 * result is replaced only after readObject and the cast succeed, so on a missing file or any
	 * exception the caller gets the fresh empty list.
	 */
	public synchronized ArrayList<MultiChannel> getCachedChannels() {
		ArrayList<MultiChannel> result = new ArrayList<MultiChannel>();

		FileInputStream fis = null;
		ObjectInputStream ois = null;

		try {
			String path = getCacheFilePath();
			File file = new File(path);
			if (!file.exists()) {
				DebugLogUtil.d(TAG, "getCachedChannels file not exist.");
				return result;
			}

			fis = new FileInputStream(file.toString());
			ois = new ObjectInputStream(fis);
			result = (ArrayList<MultiChannel>) ois.readObject();

			DebugLogUtil.d(TAG, "read cached channel info " + result);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the object stream before the file stream it wraps.
			CommonUtils.close(ois);
			CommonUtils.close(fis);
		}

		return result;
	}

	/**
	 * Any existing file is deleted and created again, so the old contents never mix with the new;
	 * exceptions are only printed, so the caller gets no sign that the save failed.
	 */
	public synchronized void setCachedChannels(List<MultiChannel> result) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;

		try {
			String path = getCacheFilePath();
			File file = new File(path);
			if (file.exists()) {
				DebugLogUtil.d(TAG, "save channel cache to new file");
				FileUtils.delete(path);
			}

			FileUtils.createFile(path);

			fos = new FileOutputStream(file.toString());
			oos = new ObjectOutputStream(fos);
			oos.writeObject(result);
			oos.flush();

			DebugLogUtil.d(TAG, "channel info " + result + " saved");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			CommonUtils.close(oos);
			CommonUtils.close(fos);
		}
	}

	/**
	 * The JVM loads this holder on the first getInstance call, so the instance is built lazily and
	 * only once.
	 */
	private static class SingletonHolder {
		private static InfoStreamChannelCache sInstance = new InfoStreamChannelCache();
	}

	private InfoStreamChannelCache() {
	}
}
