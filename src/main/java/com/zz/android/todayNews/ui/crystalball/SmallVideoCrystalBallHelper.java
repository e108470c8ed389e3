/*
 * Shows a floating ball view with an icon, a label and a background color, and opens a target when
 * the ball is tapped. On construction the helper becomes the view's click listener and, if the
 * entity has an icon URL, loads the icon on a worker thread. The icon comes from a cache file
 * checked against an expected MD5, or else from a download. Back on the UI thread, the view is
 * filled only if the activity is still alive. The expanded state is kept in preferences: it is
 * read before filling and written as false whenever the view reports a collapse. A click tries
 * each deeplink in turn, falls back to an in-app detail page, and records which kind of target was
 * opened.
 */
package com.zz.android.todayNews.ui.crystalball;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.zz.android.todayNews.InfoStreamPreferences;
import com.zz.android.todayNews.SmartInfoStream;
import com.zz.android.todayNews.StoreManager;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.network.download.DownloadManager;
import com.zz.android.todayNews.common.thread.NotImmediateWorkerPool;
import com.zz.android.todayNews.common.thread.UiThreadUtil;
import com.zz.android.todayNews.common.thread.Worker;
import com.zz.android.todayNews.common.util.AppMarketUtils;
import com.zz.android.todayNews.common.util.BitmapUtils;
import com.zz.android.todayNews.common.util.ColorUtils;
import com.zz.android.todayNews.common.util.CommonUtils;
import com.zz.android.todayNews.common.util.FileUtils;
import com.zz.android.todayNews.common.util.MD5Util;
import com.zz.android.todayNews.stats.DataMap;
import com.zz.android.todayNews.stats.StatsAgent;

import java.io.File;
import java.util.List;

/**
 * 水晶球类，用来包装一系列逻辑
 * 图片下载、icon展示、打开应用市场、跳转应用等等
 */
public class SmallVideoCrystalBallHelper implements View.OnClickListener {
    public static final String TAG = "SmallVideoCrystalBallHelper";
    private String mPosId;
    private Activity mActivity;
    private SmallVideoCrystalBallView mBallView;
    private BallEntity mBallEntity;

    /**
     * The click handler is attached before init starts the asynchronous load, so a tap can arrive
     * before the icon is shown.
     */
    public SmallVideoCrystalBallHelper(@NonNull Activity activity,
                                       @NonNull String posId,
                                       @NonNull SmallVideoCrystalBallView ballView,
                                       @NonNull BallEntity ballEntity) {
        mActivity = activity;
        mPosId = posId;
        mBallView = ballView;
        mBallEntity = ballEntity;
        mBallView.setOnClickListener(this);
        init();
    }

    /**
     * Runs on the UI thread. An empty or null text gets the default label, and 0xcce60000 is
     * handed to ColorUtils as the fallback color. An impression stat is logged on every fill, with
     * viewExpand sent as 1 or 0.
     */
    private void fillBallView(@Nullable Bitmap bitmap, @NonNull BallEntity ballEntity, boolean viewExpand) {
        DebugLogUtil.d(TAG, "fillBallView bmp:" + bitmap + ", " + ballEntity);

        mBallView.setIcon(bitmap);
        mBallView.setText(TextUtils.isEmpty(ballEntity.txt) ? "打开App看视频更流畅" : ballEntity.txt);
        mBallView.setBgColor(ColorUtils.parseColor(ballEntity.bgColor, 0xcce60000));
        mBallView.setViewExpand(viewExpand);
        mBallView.setVisibility(View.VISIBLE);
        mBallView.setOnViewChangedListener(new SmallVideoCrystalBallView.OnViewChangedListener() {
            @Override
            public void onExpand(boolean expand) {
                // Only collapsing is persisted; nothing here writes true, so once the user
                // collapses a ball, later balls are filled collapsed.
                if (!expand) {
                    InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setBooleanPreferences("small_video_crystal_ball_expand", false);
                }
            }
        });
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_video_crystal_ball_impression", DataMap.get()
                .append("posId", mPosId)
                .append("viewExpand", viewExpand ? 1 : 0));
    }

    /**
     * With an empty icon URL no load is started, so this helper never fills or shows the view.
     */
    private void init() {
        if (!TextUtils.isEmpty(mBallEntity.iconUrl)) {
            NotImmediateWorkerPool.getInstance().execute(new Worker("get_icon") {
                @Override
                protected void runTask() {
                    Bitmap bmp = loadIcon(mBallEntity.iconUrl, mBallEntity.iconMd5);
                    // A null bitmap (download failed, MD5 mismatch or write failure) leaves the
                    // view unfilled.
                    if (bmp != null) {
                        // The preference is read here on the worker thread and captured for the UI
                        // runnable.
                        boolean viewExpand = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).getBooleanPreferences("small_video_crystal_ball_expand", true);
                        UiThreadUtil.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Skips touching views of an activity that was finished or
                                // destroyed while the icon was loading.
                                if (!mActivity.isDestroyed() && !mActivity.isFinishing()) {
                                    fillBallView(bmp, mBallEntity, viewExpand);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * The cache path is cacheDir/smart_info/small_video_crystal_ball_icon/ plus the MD5 of the
     * URL, so each URL maps to one file. Returns null whenever no valid file ends up on disk.
     */
    @WorkerThread
    private Bitmap loadIcon(String iconUrl, @Nullable String iconMd5) {
        String dirPath = mActivity.getCacheDir() + File.separator + "smart_info"
                + File.separator + "small_video_crystal_ball_icon" + File.separator;
        String fileName = MD5Util.getMD5String(iconUrl);
        String iconFilePath = dirPath + fileName;

        File iconFile = new File(iconFilePath);
        boolean writeSuccess = iconFile.exists();
        DebugLogUtil.d(TAG, "loadIcon iconUrl :" + iconUrl + ", exists:" + writeSuccess);

        // A cached file is checked only when an expected MD5 is given; without one, any existing
        // file is used as is. On a case-insensitive mismatch the file is deleted and downloaded
        // again.
        if (writeSuccess && iconMd5 != null) {
            String md5 = MD5Util.getFileMD5String(iconFile);
            DebugLogUtil.d(TAG, "loadIcon 本地存在icon md5 :" + md5 + ", iconMd5:" + iconMd5);
            if (!iconMd5.equalsIgnoreCase(md5)) {
                iconFile.delete();
                writeSuccess = false;
            }
        }

        // Download path. If the data is null, writeSuccess stays false and the method returns
        // null.
        if (!writeSuccess) {
            byte[] data = DownloadManager.getInstance(mActivity.getApplicationContext()).downloadBitmap(iconUrl, false);
            if (data != null) {
                boolean needWriteFile = true;
                if (iconMd5 != null) {
                    String md5 = MD5Util.getMD5String(data);
                    DebugLogUtil.d(TAG, "loadIcon 网络下载icon md5 :" + md5 + ", iconMd5:" + iconMd5);
                    // Downloaded bytes whose MD5 differs from the expected one are never written,
                    // so nothing is decoded.
                    if (!iconMd5.equalsIgnoreCase(md5)) {
                        needWriteFile = false;
                    }
                }

                if (needWriteFile) {
                    writeSuccess = StoreManager.saveDownloadFile(data, iconFilePath);
                    DebugLogUtil.d(TAG, "loadIcon 网络下载icon 写入成功:" + writeSuccess);
                }
            }
            // 删除目录中的旧文件
            File file = new File(dirPath);
            // Every file except the one named after the current URL is removed, so switching to a
            // new icon URL evicts older icons. This runs after any download attempt, even a failed
            // one. listFiles gives null when the directory does not exist or cannot be read.
            File[] fileArr = file.listFiles();
            if (fileArr != null) {
                for (File f: fileArr) {
                    if (!fileName.equals(f.getName())) {
                        FileUtils.delete(f);
                    }
                }
            }
        }

        if (writeSuccess) {
            return BitmapUtils.decodeFileOriginal(iconFilePath);
        }
        return null;
    }

    private static final Intent toIntent(String posId, String adWebViewUrl, String channelId){
        final Intent intent =   new Intent();
        intent.setData(Uri.parse("smartapp://smartinfo/detail"));
        intent.setPackage(SmartInfoStream.getAppCtx().getPackageName());
        intent.putExtra("intent_pos_id", posId);
        intent.putExtra("intent_adwebview_url", adWebViewUrl);
        intent.putExtra("intent_channel_id", channelId);
        return intent;
    }

    @Override
    public void onClick(View view) {
        if (view == mBallView) {
            // Collapsing an expanded view fires the listener, which persists the collapsed state
            // before navigation.
            mBallView.collapse();
            int finalPage = 1;  // 1:跳转到详情 2:跳转到目标app 3:跳转到应用市场
            // 优先deeplink
            if (!CommonUtils.isEmpty(mBallEntity.deeplink)) {
                // For each deeplink, the app market is tried before a direct app launch, and the
                // first success stops the loop. Example: for ["a","b"], if "a" fails both and "b"
                // launches an app, finalPage becomes 2.
                for (int i = 0; i < mBallEntity.deeplink.size(); i++) {
                    String deeplink = mBallEntity.deeplink.get(i);
                    if (AppMarketUtils.startAppMarket(mActivity, deeplink)) {
                        finalPage = 3;
                        break;
                    } else if (CommonUtils.startApp(mActivity, deeplink)) {
                        finalPage = 2;
                        break;
                    }
                }
            }
            // Reached when the deeplink list is null or empty, or when no entry opened anything;
            // the entity url is passed even if it is empty.
            if (finalPage == 1) {
                mActivity.startActivity(toIntent(mPosId, mBallEntity.url, ""));
            }
            StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_video_crystal_ball_click", DataMap.get()
                    .append("posId", mPosId)
                    .append("finalPage", finalPage));
        }
    }

    /**
     * Gson model of the ball configuration; the serialized names match the package-private field
     * names.
     */
    public static class BallEntity {
        @SerializedName("iconUrl")
        String iconUrl;

        @SerializedName("txt")
        String txt;

        @SerializedName("bgColor")
        String bgColor;
        @SerializedName("iconMd5")
        String iconMd5;

        @SerializedName("url")
        String url;

        @SerializedName("deeplink")
        List<String> deeplink;


        /**
         * Any parse exception is printed and turned into a null result, so callers must check for
         * null.
         */
        public static BallEntity fromJson(String json) {
            try {
                return SmartInfoStream.GSON.fromJson(json, BallEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Requires an icon URL and at least one target, either a url or a non-empty deeplink list.
         */
        public boolean isEnable() {
            return !TextUtils.isEmpty(iconUrl) && (!TextUtils.isEmpty(url) || !CommonUtils.isEmpty(deeplink));
        }

        @Override
        public String toString() {
            return "BallEntity{" +
                    "iconUrl='" + iconUrl + '\'' +
                    ", txt='" + txt + '\'' +
                    ", bgColor='" + bgColor + '\'' +
                    ", url='" + url + '\'' +
                    ", deeplink='" + deeplink + '\'' +
                    '}';
        }
    }
}
