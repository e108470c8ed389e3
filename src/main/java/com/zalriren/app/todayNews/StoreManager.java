package com.zalriren.app.todayNews;

import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes downloaded data to local files.
 */
public class StoreManager {
    private static final String TAG = "StoreManager";

    /**
     * Writes data to path (creating the folders), replacing any file there. False when nothing
     * was written.
     */
    public static boolean saveDownloadFile(byte[] data, String path) {
        if (data == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, false);
            out.write(data);
            out.flush();
            return true;
        } catch (Exception e) {
            DebugLogUtil.d(TAG, "saveDownloadFile " + path + " failed", e);
            file.delete();
            return false;
        } finally {
            CommonUtils.close(out);
        }
    }
}
