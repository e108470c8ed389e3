/*
 * Drives a floating promo ball shown over a small-video screen. The constructor makes itself the
 * view's click handler and starts init. Init loads the icon on a worker thread and, only if a
 * bitmap comes back, fills and shows the view on the UI thread. Icons are cached under the cache
 * dir, named by an MD5 of their URL, and checked against an optional expected MD5. A click tries
 * each deeplink in order, falls back to a web detail page, and records the outcome in stats. All
 * instances share the expanded or collapsed state through a stored preference.
 */
package com.zalriren.app.todayNews.ui.crystalball;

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
import com.zalriren.app.todayNews.InfoStreamPreferences;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.StoreManager;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.network.download.DownloadManager;
import com.zalriren.app.todayNews.common.thread.NotImmediateWorkerPool;
import com.zalriren.app.todayNews.common.thread.UiThreadUtil;
import com.zalriren.app.todayNews.common.thread.Worker;
import com.zalriren.app.todayNews.common.util.AppMarketUtils;
import com.zalriren.app.todayNews.common.util.BitmapUtils;
import com.zalriren.app.todayNews.common.util.ColorUtils;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.common.util.FileUtils;
import com.zalriren.app.todayNews.common.util.MD5Util;
import com.zalriren.app.todayNews.stats.DataMap;
import com.zalriren.app.todayNews.stats.StatsAgent;

import java.io.File;
import java.util.List;

public class SmallVideoCrystalBallHelper implements View.OnClickListener {

    public static final String TAG = "SmallVideoCrystalBallHelper";

    private Activity mActivity;
    private String mPosId;      // 作为统计用
    private SmallVideoCrystalBallView mBallView;
    private BallEntity mBallEntity;

    public SmallVideoCrystalBallHelper(
            @NonNull Activity activity, @NonNull String posId,
            @NonNull SmallVideoCrystalBallView ballView,
            @NonNull BallEntity ballEntity) {
        this.mActivity = activity;
        this.mPosId = posId;
        this.mBallView = ballView;
        mBallView.setOnClickListener(this);
        this.mBallEntity = ballEntity;
        // Init returns at once; the view is only filled and made visible after the background icon
        // load succeeds.
        init();
    }

    /**
     * Applies the config on the UI thread. An empty txt gets a default label, and bgColor is
     * parsed with a fixed fallback color passed in. The expand state is whatever the caller read
     * from preferences.
     */
    private void fillBallView(@Nullable Bitmap bmp, @NonNull BallEntity ballEntity, boolean viewExpand) {
        DebugLogUtil.d(TAG, "fillBallView bmp:" + bmp + ", " + ballEntity);
        mBallView.setIcon(bmp);
        mBallView.setText(TextUtils.isEmpty(ballEntity.txt) ? "打开App看视频更流畅" : ballEntity.txt);
        mBallView.setBgColor(ColorUtils.parseColor(ballEntity.bgColor, 0xCCE60000));
        mBallView.setViewExpand(viewExpand);
        mBallView.setVisibility(View.VISIBLE);

        // Only collapsing is stored. Once the user collapses the ball, later balls read false and
        // start collapsed, and nothing here ever writes true back.
        mBallView.setOnViewChangedListener(new SmallVideoCrystalBallView.OnViewChangedListener() {
            @Override
            public void onExpand(boolean isExpand) {
                if (!isExpand) {
                    InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setBooleanPreferences(
                            "small_video_crystal_ball_expand", false);
                }
            }
        });
        // One impression event per fill, with viewExpand sent as 1 or 0.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_video_crystal_ball_impression",
                DataMap.get().append("posId", mPosId).append("viewExpand", viewExpand?1:0));
    }

    private void init() {
        /** 加载icon */
        if (!TextUtils.isEmpty(mBallEntity.iconUrl)) {
            NotImmediateWorkerPool.getInstance().execute(new Worker("get_icon") {
                @Override
                protected void runTask() {
                    final Bitmap bmp = loadIcon(mBallEntity.iconUrl, mBallEntity.iconMd5);
                    // A failed load leaves the view untouched, so a ball without a usable icon
                    // never appears.
                    if (bmp != null) {
                        // Read on the worker thread. It defaults to true, so a first-time user
                        // sees the text expanded.
                        final boolean viewExpand = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).getBooleanPreferences(
                                "small_video_crystal_ball_expand", true);
                        UiThreadUtil.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The load can finish after the activity is gone; in that case its
                                // views are not touched.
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
     * 先检查本地icon文件（校验md5），不存在时再从网络下载
     * @param iconUrl 网络地址
     * @return 网络资源或者本地文件资源
     */
    @WorkerThread
    private Bitmap loadIcon(String iconUrl, @Nullable String iconMd5) {
        // The cache file is named by the MD5 of the URL. Each URL therefore maps to one file, and
        // a changed URL gets a new file.
        String iconDirPath = mActivity.getCacheDir() + File.separator + "smart_info" + File.separator + "small_video_crystal_ball_icon" + File.separator;
        String fileName = MD5Util.getMD5String(iconUrl);
        String iconPath = iconDirPath + fileName;
        File iconFile = new File(iconPath);
        boolean isLocalFileExist = iconFile.exists();
        DebugLogUtil.d(TAG, "loadIcon iconUrl :" + iconUrl + ", exists:" + isLocalFileExist);
        // With no expected MD5, an existing file is used as is. With one, a mismatching file is
        // deleted and downloaded again.
        if (isLocalFileExist && iconMd5 != null) {
            String localFileMd5 = MD5Util.getFileMD5String(iconFile);
            DebugLogUtil.d(TAG, "loadIcon 本地存在icon md5 :" + localFileMd5 + ", iconMd5:" + iconMd5);
            if (!iconMd5.equalsIgnoreCase(localFileMd5)) {
                iconFile.delete();
                isLocalFileExist = false;
            }
        }
        if (!isLocalFileExist) {
            // Downloaded bytes are saved only when they match the expected MD5, or when none is
            // given. A mismatch, a failed download or a failed write leaves isLocalFileExist
            // false, so null is returned.
            byte[] bit = DownloadManager.getInstance(mActivity.getApplicationContext()).downloadBitmap(iconUrl, false);
            if (bit != null) {
                boolean iconMd5Match;
                if (iconMd5 != null) {
                    String netFileMd5 = MD5Util.getMD5String(bit);
                    DebugLogUtil.d(TAG, "loadIcon 网络下载icon md5 :" + netFileMd5 + ", iconMd5:" + iconMd5);
                    iconMd5Match = iconMd5.equalsIgnoreCase(netFileMd5);
                } else {
                    iconMd5Match = true;
                }

                if (iconMd5Match) {
                    boolean success = StoreManager.saveDownloadFile(bit, iconPath);
                    DebugLogUtil.d(TAG, "loadIcon 网络下载icon 写入成功:" + success);
                    if (success) {
                        isLocalFileExist = true;
                    }
                }
            }
            // 清除废弃的icon图片
            File file = new File(iconDirPath);
            File[] files = file.listFiles();
            if (files != null) {
                for (File item : files) {
                    if (fileName.equals(item.getName())) {
                        continue;
                    }
                    FileUtils.delete(item);
                }
            }
        }

        // Decodes from the saved file rather than from the downloaded bytes, so cached and fresh
        // icons take the same path.
        if (isLocalFileExist) {
            return BitmapUtils.decodeFileOriginal(iconPath);
        }
        return null;
    }

    /**
     * Gson-mapped config for the ball. Its fields are package-private and the helper reads them
     * directly.
     */
    public static class BallEntity {

        /**
         * 悬浮图标
         */
        @SerializedName("iconUrl")
        String iconUrl;  // icon Url
        @SerializedName("iconMd5")
        String iconMd5;
        /**
         * 悬浮窗打开的广告落地页url
         */
        @SerializedName("url")
        String url;
        /**
         * 悬浮窗文字内容
         */
        @SerializedName("txt")
        String txt;
        /**
         * 悬浮窗文字背景色
         */
        @SerializedName("bgColor")
        String bgColor;
        /**
         * 悬浮窗跳转deepLink url
         */
        @SerializedName("deeplink")
        List<String> deeplink;

        /**
         * Any parse error is printed and returns null, so callers must null-check before building
         * a helper.
         */
        public static BallEntity fromJson(String jsonString) {
            try {
                return SmartInfoStream.GSON.fromJson(jsonString, BallEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Enabled only with an icon and at least one target. For example, iconUrl set, url empty
         * and deeplink ["x"] is enabled; iconUrl set with neither url nor deeplink is not.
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

    /**
     * Builds an intent to this app's own detail screen, limited to this package, and passes the
     * landing URL as intent_adwebview_url.
     */
    private static final Intent toIntent(String posId, String linkUrl, String channelId) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("smartapp://smartinfo/detail"));
        intent.setPackage(SmartInfoStream.getAppCtx().getPackageName());
        intent.putExtra("intent_pos_id", posId);
        intent.putExtra("intent_adwebview_url", linkUrl);
        intent.putExtra("intent_channel_id", channelId);
        return intent;
    }

    @Override
    public void onClick(View v) {
        if (v == mBallView) {
            // Collapses first. collapse reports onExpand(false), so a click also stores the
            // collapsed preference.
            mBallView.collapse();

            // finalPage records the outcome for stats: 3 means the app market opened, 2 means an
            // app started, 1 means the web fallback. Each deeplink is tried first with the market,
            // then as an app. For ["a","b"], where a fails both and b opens the market, finalPage
            // goes 1 then 3.
            int finalPage = 0;
            if (!CommonUtils.isEmpty(mBallEntity.deeplink)) {
                for (int i = 0; i < mBallEntity.deeplink.size(); i++) {
                    String linkUrl = mBallEntity.deeplink.get(i);
                    if (AppMarketUtils.startAppMarket(mActivity, linkUrl)) {
                        finalPage = 3;
                        break;
                    } else if (CommonUtils.startApp(mActivity, linkUrl)) {
                        finalPage = 2;
                        break;
                    } else {
                        finalPage = 1;
                    }
                }
            } else {
                // No deeplinks means going straight to the web page.
                finalPage = 1;
            }

            // 跳webView
            if (finalPage == 1) {
                // Also reached when every deeplink failed; the channel id is passed empty.
                mActivity.startActivity(toIntent(mPosId, mBallEntity.url, ""));
            }

            StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                    "smart_info_video_crystal_ball_click",
                    DataMap.get().append("posId", mPosId).append("finalPage", finalPage));
        }
    }
}
