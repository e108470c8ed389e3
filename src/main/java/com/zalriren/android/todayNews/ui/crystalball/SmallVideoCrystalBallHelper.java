/*
 * Shows a floating ball on a small-video screen that sends the user to an app market, an installed
 * app or an in-app H5 detail page. The constructor sets the click handler and calls init. init
 * loads the icon on a worker thread, either from an MD5-checked cache file or by downloading it.
 * It then posts to the UI thread to fill and show the view, but only if the icon decoded and the
 * activity is still alive. Whether the text part starts expanded comes from a preference that
 * becomes false once the ball is collapsed. Impressions and clicks are reported through
 * StatsAgent.
 */
package com.zalriren.android.todayNews.ui.crystalball;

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
import com.zalriren.android.todayNews.InfoStreamPreferences;
import com.zalriren.android.todayNews.SmartInfoStream;
import com.zalriren.android.todayNews.StoreManager;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.common.network.download.DownloadManager;
import com.zalriren.android.todayNews.common.thread.NotImmediateWorkerPool;
import com.zalriren.android.todayNews.common.thread.UiThreadUtil;
import com.zalriren.android.todayNews.common.thread.Worker;
import com.zalriren.android.todayNews.common.util.AppMarketUtils;
import com.zalriren.android.todayNews.common.util.BitmapUtils;
import com.zalriren.android.todayNews.common.util.ColorUtils;
import com.zalriren.android.todayNews.common.util.CommonUtils;
import com.zalriren.android.todayNews.common.util.FileUtils;
import com.zalriren.android.todayNews.common.util.MD5Util;
import com.zalriren.android.todayNews.stats.DataMap;
import com.zalriren.android.todayNews.stats.StatsAgent;

import java.io.File;
import java.util.List;

public class SmallVideoCrystalBallHelper implements View.OnClickListener {

    public static final String TAG = "SmallVideoCrystalBallHelper";

    private Activity mActivity;
    private String mPosId;
    private SmallVideoCrystalBallView mBallView;
    private BallEntity mBallEntity;

    public SmallVideoCrystalBallHelper(@NonNull Activity activity, @NonNull String posId, @NonNull SmallVideoCrystalBallView ballView, @NonNull BallEntity ballEntity) {
        mActivity = activity;
        mPosId = posId;
        mBallView = ballView;
        mBallEntity = ballEntity;
        mBallView.setOnClickListener(this);

        init();
    }

    /**
     * Runs on the UI thread once the icon is ready. It applies text, colour and expand state,
     * makes the ball visible and logs one impression for each fill.
     */
    private void fillBallView(@Nullable Bitmap bmp, @NonNull BallEntity ballEntity, boolean viewExpand) {
        DebugLogUtil.d(TAG, "fillBallView bmp:" + bmp + ", " + ballEntity);
        mBallView.setIcon(bmp);
        // An empty or null txt falls back to the built-in label.
        mBallView.setText(TextUtils.isEmpty(ballEntity.txt) ? "打开App看视频更流畅" : ballEntity.txt);
        // The second argument is the default colour that ColorUtils.parseColor falls back on when
        // bgColor cannot be used.
        mBallView.setBgColor(ColorUtils.parseColor(ballEntity.bgColor, 0xCCE60000));
        mBallView.setViewExpand(viewExpand);
        mBallView.setVisibility(View.VISIBLE);
        mBallView.setOnViewChangedListener(new SmallVideoCrystalBallView.OnViewChangedListener() {

            @Override
            public void onExpand(boolean expand) {
                // Only collapsing is saved. Nothing here writes true, so after the first collapse
                // every later ball starts with its text hidden.
                if (!expand) {
                    InfoStreamPreferences infoStreamPreferences = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx());
                    infoStreamPreferences.setBooleanPreferences("small_video_crystal_ball_expand", false);
                }
            }
        });
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_video_crystal_ball_impression",
                DataMap.get()
                        .append("posId", mPosId)
                        .append("viewExpand", viewExpand ? 1 : 0));
    }

    private void init() {
        if (!TextUtils.isEmpty(mBallEntity.iconUrl)) { // 有图标链接才做加载
            // With no icon URL nothing is scheduled, so fillBallView never runs and the view is
            // left as it is.
            NotImmediateWorkerPool.getInstance().execute(new Worker("get_icon") {
                @Override
                protected void runTask() {
                    final Bitmap bmp = loadIcon(mBallEntity.iconUrl, mBallEntity.iconMd5);
                    // A failed download or decode leaves the ball unfilled; no retry is made.
                    if (bmp != null) {
                        final InfoStreamPreferences infoStreamPreferences = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx());
                        // Read on the worker thread so that the UI runnable only applies it; it
                        // defaults to expanded.
                        final boolean viewExpand = infoStreamPreferences.getBooleanPreferences("small_video_crystal_ball_expand", true);

                        UiThreadUtil.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The worker may finish after the user has left the screen, so
                                // filling a destroyed or finishing activity's view is skipped.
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

    @WorkerThread
    private Bitmap loadIcon(String iconUrl, @Nullable String iconMd5) {
        // Icons are cached in a private subfolder of the activity's cache dir.
        String dirPath = mActivity.getCacheDir() + File.separator + "smart_info" + File.separator + "small_video_crystal_ball_icon" + File.separator;
        // The file name is the MD5 of the URL, so each URL maps to exactly one cache file.
        String fileName = MD5Util.getMD5String(iconUrl);
        String path = dirPath + fileName;
        File localFile = new File(path);
        boolean exists = localFile.exists();
        DebugLogUtil.d(TAG, "loadIcon iconUrl :" + iconUrl + ", exists:" + exists);

        // A cached file is checked only when the entity gives an iconMd5. Without one, an existing
        // file is used as is.
        if (exists && iconMd5 != null) {
            String localFileMd5 = MD5Util.getFileMD5String(localFile);
            DebugLogUtil.d(TAG, "loadIcon 本地存在icon md5 :" + localFileMd5 + ", iconMd5:" + iconMd5);
            // A hash mismatch deletes the stale file and forces the download branch below.
            if (!iconMd5.equalsIgnoreCase(localFileMd5)) {
                localFile.delete();
                exists = false;
            }
        }

        if (!exists) {
            byte[] resp = DownloadManager.getInstance(mActivity.getApplicationContext()).downloadBitmap(iconUrl, false);
            if (resp != null) {
                boolean canSave = true;
                // With no iconMd5 the downloaded bytes are saved without checking; with one, they
                // must match, ignoring case.
                if (iconMd5 != null) {
                    String respMd5 = MD5Util.getMD5String(resp);
                    DebugLogUtil.d(TAG, "loadIcon 网络下载icon md5 :" + respMd5 + ", iconMd5:" + iconMd5);
                    if (iconMd5.equalsIgnoreCase(respMd5)) {
                        canSave = true;
                    } else {
                        canSave = false;
                    }
                }
                // Bytes that fail the check are not written, so exists stays false and the method
                // returns null.
                if (canSave) {
                    boolean success = StoreManager.saveDownloadFile(resp, path);
                    DebugLogUtil.d(TAG, "loadIcon 网络下载icon 写入成功:" + success);
                    if (success) {
                        exists = true;
                    }
                }
            }
            // After any download attempt, even a failed one, every other file in the folder is
            // deleted, so the cache holds at most the current icon. listFiles returns null if the
            // folder does not exist.
            File dir = new File(dirPath);
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (!fileName.equals(f.getName())) {
                        FileUtils.delete(f);
                    }
                }
            }
        }

        return exists ? BitmapUtils.decodeFileOriginal(path) : null;
    }

    /**
     * setPackage limits the implicit smartapp URI to this app, so only its own detail activity can
     * receive the URL.
     */
    private static final Intent toIntent(String posId, String url, String channelId) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("smartapp://smartinfo/detail"));
        intent.setPackage(SmartInfoStream.getAppCtx().getPackageName());
        intent.putExtra("intent_pos_id", posId);
        intent.putExtra("intent_adwebview_url", url);
        intent.putExtra("intent_channel_id", channelId);
        return intent;
    }

    @Override
    public void onClick(View v) {
        if (v == mBallView) {
            // The text part is collapsed before navigating, and this also saves the collapsed
            // preference.
            mBallView.collapse();
            
            // finalPage: 1-H5，2-app，3-应用商店
            int finalPage = 1;
            // deeplink list
            if (!CommonUtils.isEmpty(mBallEntity.deeplink)) {
                // Each deeplink is tried first as an app-market link, then as an app launch, and
                // the first success stops the loop. For example, with ["a","b"], if "a" fails both
                // and "b" opens an app, finalPage becomes 2.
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
            // If no deeplink opened anything, or none were given, the H5 page opens with an empty
            // channel id.
            if (finalPage == 1) {
                mActivity.startActivity(toIntent(mPosId, mBallEntity.url, ""));
            }
            // finalPage is sent as 1, 2 or 3, so the stats show which target actually opened.
            StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_video_crystal_ball_click",
                    DataMap.get()
                            .append("posId", mPosId)
                            .append("finalPage", finalPage));
        }
    }

    /**
     * 水晶球
     */
    public static class BallEntity {
        /**
         * These fields are package-private and are filled by Gson from the JSON keys named in the
         * annotations.
         */
        @SerializedName("iconUrl")
        String iconUrl;
        @SerializedName("iconMd5")
        String iconMd5;
        @SerializedName("txt")
        String txt;
        @SerializedName("bgColor")
        String bgColor;
        @SerializedName("url")
        String url;
        @SerializedName("deeplink")
        List<String> deeplink;

        /**
         * Returns null instead of throwing on bad JSON, so callers must null-check before using
         * the result.
         */
        public static BallEntity fromJson(String json) {
            try {
                return SmartInfoStream.GSON.fromJson(json, BallEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public boolean isEnable() {
            // 有图标链接，同时有url或者deeplink才算可用
            return !TextUtils.isEmpty(iconUrl)
                    && (!TextUtils.isEmpty(url) || !CommonUtils.isEmpty(deeplink));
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
