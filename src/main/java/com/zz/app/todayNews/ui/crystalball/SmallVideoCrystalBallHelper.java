/*
 * Drives a floating ball shown over small-video content. The constructor wires the click handler
 * and starts a background icon load. That load caches the icon under a hash of its URL and checks
 * it against an optional MD5. If the activity is still alive, it then fills the view on the UI
 * thread, records an impression and persists a collapse once the user closes the label. A click
 * collapses the ball, tries each deep link first as an app-market link and then as an app launch,
 * falls back to an in-app detail page, and reports which path won. BallEntity is the Gson-parsed
 * configuration behind all of this.
 */
package com.zz.app.todayNews.ui.crystalball;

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
import com.zz.app.todayNews.InfoStreamPreferences;
import com.zz.app.todayNews.SmartInfoStream;
import com.zz.app.todayNews.StoreManager;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.network.download.DownloadManager;
import com.zz.app.todayNews.common.thread.NotImmediateWorkerPool;
import com.zz.app.todayNews.common.thread.UiThreadUtil;
import com.zz.app.todayNews.common.thread.Worker;
import com.zz.app.todayNews.common.util.AppMarketUtils;
import com.zz.app.todayNews.common.util.BitmapUtils;
import com.zz.app.todayNews.common.util.ColorUtils;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.common.util.FileUtils;
import com.zz.app.todayNews.common.util.MD5Util;
import com.zz.app.todayNews.stats.DataMap;
import com.zz.app.todayNews.stats.StatsAgent;

import java.io.File;
import java.util.List;

/**
 * 小视频悬浮球组件业务逻辑
 */
public class SmallVideoCrystalBallHelper implements View.OnClickListener {
    public static final String TAG = "SmallVideoCrystalBallHelper";

    private Activity mActivity;
    private SmallVideoCrystalBallView mBallView;
    private BallEntity mBallEntity;

    private String mPosId;

    /**
     * Registers itself as the view's click listener, then starts the asynchronous icon load; the
     * ball is made visible only from fillBallView, which runs only after a bitmap has loaded.
     */
    public SmallVideoCrystalBallHelper(@NonNull Activity activity, @NonNull String posId, @NonNull SmallVideoCrystalBallView ballView, @NonNull BallEntity ballEntity) {
        mActivity = activity;
        mPosId = posId;
        mBallView = ballView;
        mBallEntity = ballEntity;

        mBallView.setOnClickListener(this);

        init();
    }

    /**
     * 填充悬浮球view
     */
    private void fillBallView(@Nullable Bitmap bmp, @NonNull BallEntity ballEntity, boolean isExpand) {
        DebugLogUtil.d(TAG, "fillBallView bmp:" + bmp + ", " + ballEntity);

        //图标填充
        mBallView.setIcon(bmp);
        // An empty or null txt falls back to the default label; the second argument to
        // ColorUtils.parseColor is the color used when bgColor cannot be used.
        mBallView.setText(TextUtils.isEmpty(ballEntity.txt) ? "打开App看视频更流畅" : ballEntity.txt);
        mBallView.setBgColor(ColorUtils.parseColor(ballEntity.bgColor, 0xcce60000));
        mBallView.setViewExpand(isExpand);
        mBallView.setVisibility(View.VISIBLE);

        // Only a collapse is persisted: writing false makes the next init read isExpand as false,
        // so once closed the label stays collapsed on later screens; nothing in this class writes
        // true back.
        mBallView.setOnViewChangedListener(new SmallVideoCrystalBallView.OnViewChangedListener() {
            @Override
            public void onExpand(boolean isExpand) {
                if (!isExpand) {
                    InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setBooleanPreferences("small_video_crystal_ball_expand", Boolean.FALSE);
                }
            }
        });

        //曝光记录
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_video_crystal_ball_impression", DataMap.get().append("posId", mPosId).append("viewExpand", isExpand ? 1 : 0));
    }

    /**
     * Does nothing when iconUrl is empty, so such an entity never gets its view filled.
     */
    private void init() {
        if (!TextUtils.isEmpty(mBallEntity.iconUrl)) {
            NotImmediateWorkerPool.getInstance().execute(new Worker("get_icon") {
                @Override
                protected void runTask() {
                    // Runs on the worker pool because loadIcon does disk and network I/O; a null
                    // bitmap (failed download, MD5 mismatch or failed decode) leaves the view
                    // untouched.
                    final Bitmap bmp = loadIcon(mBallEntity.iconUrl, mBallEntity.iconMd5);
                    if (bmp != null) {
                        // Read off the UI thread and defaulting to true, so the label starts
                        // expanded until the user has collapsed it once.
                        final boolean isExpand = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).getBooleanPreferences("small_video_crystal_ball_expand", Boolean.TRUE);
                        UiThreadUtil.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The activity may have finished while the icon loaded; filling
                                // its view is then skipped.
                                if (!mActivity.isDestroyed() && !mActivity.isFinishing()) {
                                    fillBallView(bmp, mBallEntity, isExpand);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 下载icon
     *
     * @return 本地icon的bmp
     */
    @WorkerThread
    private Bitmap loadIcon(String iconUrl, @Nullable String iconMD5) {
        // Records whether a fresh download was written, so the final check below works for both
        // the cache path and the network path.
        boolean isSaveSuccess = false;
        //icon缓存文件夹地址
        String iconDir = mActivity.getCacheDir() + File.separator + "smart_info" + File.separator + "small_video_crystal_ball_icon" + File.separator;
        //icon文件名
        String fileName = MD5Util.getMD5String(iconUrl);
        // Naming the file by the URL's hash means a changed iconUrl maps to a new file, and the
        // cleanup below can treat every other name in the folder as stale.
        String filePath = iconDir + fileName;
        File icon = new File(filePath);
        //icon是否存在本地
        boolean iconExists = icon.exists();

        DebugLogUtil.d(TAG, "loadIcon iconUrl :" + iconUrl + ", exists:" + iconExists);

        // A cached file is kept only when no expected MD5 is given or the hashes match
        // case-insensitively; otherwise it is deleted and fetched again.
        if (iconExists) {
            //校验md5
            if (iconMD5 != null) {
                String localIconMD5 = MD5Util.getFileMD5String(icon);
                DebugLogUtil.d(TAG, "loadIcon 本地存在icon md5 :" + localIconMD5 + ", iconMd5:" + iconMD5);
                if (!iconMD5.equalsIgnoreCase(localIconMD5)) {
                    //md5不等，删除本地icon重新下载
                    icon.delete();
                    iconExists = false;
                }
            }
        }

        if (!iconExists) {
            //网络下载icon
            byte[] downloadIcon = DownloadManager.getInstance(mActivity.getApplicationContext()).downloadBitmap(iconUrl, false);
            // A null result means the download failed; nothing is saved, the cleanup still runs
            // and the method returns null.
            if (downloadIcon != null) {
                boolean mdCheckIsOk = true;
                //校验md5
                if (iconMD5 != null) {
                    String downloadIconMD5 = MD5Util.getMD5String(downloadIcon);
                    DebugLogUtil.d(TAG, "loadIcon 网络下载icon md5 :" + downloadIconMD5 + ", iconMd5:" + iconMD5);
                    // A mismatched download is dropped without writing, so it never enters the
                    // cache and this call returns null.
                    if (!iconMD5.equalsIgnoreCase(downloadIconMD5)) {
                        //md5不等，不写入本地
                        mdCheckIsOk = false;
                    }
                }

                if (mdCheckIsOk) {
                    isSaveSuccess = StoreManager.saveDownloadFile(downloadIcon, filePath);
                    DebugLogUtil.d(TAG, "loadIcon 网络下载icon 写入成功:" + isSaveSuccess);
                }
            }

            //清理旧数据
            File files[] = new File(iconDir).listFiles();
            // Cleanup runs only on a cache miss and deletes every file whose name differs from the
            // current hash, such as an icon from a previous iconUrl; listFiles returns null when
            // the folder does not exist yet.
            if (files != null) {
                for (File file : files) {
                    if (!fileName.equals(file.getName())) {
                        //删除废弃图片
                        FileUtils.delete(file);
                    }
                }
            }
        }
        // True when the cached copy passed its check or a new download was saved.
        iconExists = isSaveSuccess || iconExists;

        //本地返回bmp
        Bitmap bmp = null;
        if (iconExists) {
            // The bitmap is always read back from disk, even right after a download, so both paths
            // decode the same file.
            bmp = BitmapUtils.decodeFileOriginal(filePath);
        }
        return bmp;
    }

    /**
     * Builds an intent for the app's own detail screen, limited to this package by setPackage;
     * onClick passes an empty channelId.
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
        // Collapsing first means opening a target also persists the collapsed state through the
        // view's listener.
        if (v == mBallView) {
            //打开app
            mBallView.collapse();

            //失败时将会通过sdk webview进行跳转
            int finalPage = 1;
            // finalPage records the outcome for stats: 1 is the web fallback, 2 an app launched
            // from a deep link, 3 an app-market page.
            if (!CommonUtils.isEmpty(mBallEntity.deeplink)) {
                String deepLinkUrl;
                boolean started;
                // Links are tried in list order, each first as a market link and then as an app
                // launch, and the first success stops the loop; with two links where only the
                // second launches an app, finalPage ends as 2.
                for (int i = 0; i < mBallEntity.deeplink.size(); i++) {
                    deepLinkUrl = mBallEntity.deeplink.get(i);

                    //应用市场
                    started = AppMarketUtils.startAppMarket(mActivity, deepLinkUrl);
                    if (started) {
                        finalPage = 3;
                        break;
                    }

                    //启动app
                    started = CommonUtils.startApp(mActivity, deepLinkUrl);
                    if (started) {
                        finalPage = 2;
                        break;
                    }
                }
            }
            // Reached when the list is empty or every entry failed; the entity's url is then
            // handed to the detail screen.
            if (finalPage == 1) {
                mActivity.startActivity(toIntent(mPosId, mBallEntity.url, ""));
            }
            StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_video_crystal_ball_click", DataMap.get().append("posId", mPosId).append("finalPage", finalPage));
        }
    }

    /**
     * Configuration parsed from JSON with field names matching the serialized keys; a null iconMd5
     * skips every hash check in loadIcon.
     */
    public static class BallEntity {
        @SerializedName("iconUrl")
        String iconUrl;
        @SerializedName("txt")
        String txt;
        @SerializedName("bgColor")
        String bgColor;
        @SerializedName("url")
        String url;
        @SerializedName("deeplink")
        List<String> deeplink;
        @SerializedName("iconMd5")
        String iconMd5;

        /**
         * Returns null on any parse failure instead of throwing, so callers must null-check before
         * building the helper.
         */
        public static BallEntity fromJson(String jsonEntity) {
            try {
                return SmartInfoStream.GSON.fromJson(jsonEntity, BallEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * 检测显示有效
         */
        public boolean isEnable() {
            // Usable only with an icon URL plus at least one click target, either a url or a
            // non-empty deeplink list; for example, an iconUrl with only deeplink [x] passes.
            return !TextUtils.isEmpty(iconUrl)
                    && (!TextUtils.isEmpty(url)
                    || !CommonUtils.isEmpty(deeplink)
            );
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
