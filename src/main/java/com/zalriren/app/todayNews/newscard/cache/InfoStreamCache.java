package com.zalriren.app.todayNews.newscard.cache;

import android.support.annotation.NonNull;

import com.zalriren.app.todayNews.common.data.DataCache;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.common.util.FileUtils;
import com.zalriren.app.todayNews.common.util.MD5Util;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.entity.NewsCardItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The feed lists kept on disk, one Java-serialized file per position and channel, so a reopened
 * feed shows its news before the network answers. Only plain news items are kept; ads, ad places
 * and SDK items are not restorable and are left out.
 */
public class InfoStreamCache {
    private static final String TAG = "InfoStreamCache";
    private static final String CACHE_DIR = "/smartInfo/listCache";

    private static File getCacheDir() {
        return new File(DataCache.getCachePath() + CACHE_DIR);
    }

    private static String getFileName(String posId, String channelId) {
        return MD5Util.getMD5String(posId + "_" + channelId);
    }

    /**
     * The cached news of a channel, newest first; empty when nothing is cached or the file cannot
     * be read.
     */
    @NonNull
    public static synchronized List<InfoStreamNewsBean> read(String posId, String channelId) {
        List<InfoStreamNewsBean> ret = new ArrayList<>();
        File file = new File(getCacheDir(), getFileName(posId, channelId));
        if (!file.exists()) {
            return ret;
        }
        FileInputStream fin = null;
        ObjectInputStream ois = null;
        try {
            fin = new FileInputStream(file);
            ois = new ObjectInputStream(fin);
            Object obj = ois.readObject();
            if (obj instanceof List) {
                for (Object item : (List<?>) obj) {
                    if (item instanceof InfoStreamNewsBean) {
                        ret.add((InfoStreamNewsBean) item);
                    }
                }
            }
        } catch (Exception e) {
            DebugLogUtil.e(TAG, "read " + posId + "_" + channelId, e);
        } finally {
            CommonUtils.close(ois);
            CommonUtils.close(fin);
        }
        DebugLogUtil.d(TAG, "read " + posId + "_" + channelId + ": " + ret.size());
        return ret;
    }

    /**
     * Replaces the cached news of a channel with the plain news items of items.
     */
    public static synchronized void write(String posId, String channelId, List<? extends NewsCardItem> items) {
        ArrayList<InfoStreamNewsBean> news = new ArrayList<>();
        for (NewsCardItem item : items) {
            if (item.getClass() == InfoStreamNewsBean.class) {
                news.add((InfoStreamNewsBean) item);
            }
        }
        String path = new File(getCacheDir(), getFileName(posId, channelId)).getPath();
        FileUtils.delete(path);
        if (news.isEmpty()) {
            return;
        }
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        boolean written = false;
        try {
            FileUtils.createFile(path);
            fos = new FileOutputStream(path);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(news);
            oos.flush();
            written = true;
            DebugLogUtil.d(TAG, "write " + posId + "_" + channelId + ": " + news.size());
        } catch (Exception e) {
            DebugLogUtil.e(TAG, "write " + posId + "_" + channelId, e);
        } finally {
            CommonUtils.close(oos);
            CommonUtils.close(fos);
        }
        // A half-written file would fail every later read.
        if (!written) {
            FileUtils.delete(path);
        }
    }

    /**
     * Deletes the cached lists of channels that are no longer in the channel list.
     */
    public static synchronized void removeNonExistCache(List<MultiChannel> channels) {
        File[] files = getCacheDir().listFiles();
        if (files == null) {
            return;
        }
        Set<String> names = new HashSet<>();
        for (int i = 0; i < CommonUtils.getListSize(channels); i++) {
            MultiChannel channel = channels.get(i);
            names.add(getFileName(channel.getPositionId(), channel.getId()));
        }
        for (File file : files) {
            if (!names.contains(file.getName())) {
                DebugLogUtil.d(TAG, "removeNonExistCache " + file.getName());
                FileUtils.delete(file);
            }
        }
    }
}
