/*
 * The constructor derives the state from files on disk: a finished APK, a partial ".part" file, or
 * nothing. performClick dispatches on that state. startDownload marks WAITING and runs download on
 * a pool thread. That thread appends to the part file, posts progress through the handler, stops
 * when the pause flag is set, and on success renames the file and posts the install. mState,
 * mProgress and the two flags are volatile because the main thread and the pool thread both use
 * them.
 */
package com.zalriren.app.todayNews.appdownload;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.zalriren.app.todayNews.InfoStreamConstants;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.common.util.MD5Util;
import com.zalriren.app.todayNews.common.util.ThreadUtils;
import com.zalriren.app.todayNews.download.DownloadLayout;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the APK of one news item (getAppDownloadUrl) and installs it. A click on the bound
 * DownloadLayout (or on the item) starts, pauses or resumes the download, installs a downloaded
 * APK and opens an installed app. A paused download resumes where it stopped. State changes are
 * shown on the bound layout, on the main thread.
 */
public class AppDownloadController implements View.OnClickListener, View.OnTouchListener {
    private static final String TAG = "AppDownloadController";

    private final Context mContext;
    private final InfoStreamNewsBean mInfoStreamNewsBean;
    private final Handler mHandler;
    /**
     * Named by the MD5 of the download URL, so every controller for the same URL, across restarts,
     * uses the same files.
     */
    private final File mApkFile;
    private final File mPartFile;
    @Nullable
    private DownloadLayout mDownloadLayout;
    private volatile int mState;
    private volatile int mProgress;
    /**
     * Set by clicks on the main thread and read by the pool thread once per buffer read.
     */
    private volatile boolean mPauseRequested;
    /**
     * True while a pool thread downloads, so a resume during a pause that was not seen yet goes
     * on with the same thread.
     */
    private volatile boolean mDownloading;

    /**
     * @param posId   信息流位置ID
     * @param handler a main-thread handler
     */
    public AppDownloadController(Context context, InfoStreamNewsBean infoStreamNewsBean, String posId,
                                 @Nullable DownloadLayout downloadLayout, Handler handler) {
        // Holding the application context keeps no activity alive while a download runs.
        mContext = context.getApplicationContext();
        mInfoStreamNewsBean = infoStreamNewsBean;
        mDownloadLayout = downloadLayout;
        mHandler = handler;
        String name = MD5Util.getMD5String(infoStreamNewsBean.getAppDownloadUrl());
        mApkFile = new File(AppDownloadConstant.getDownloadAppCache(), name + InfoStreamConstants.DOWNLOAD_APP_SUFFIX);
        mPartFile = new File(mApkFile.getPath() + ".part");
        // A part file alone means PAUSE, but mProgress starts at 0, so the layout shows 0 until
        // the resumed download posts real progress.
        if (mApkFile.exists()) {
            mState = isApkInstalled() ? ApkState.INSTALLED : ApkState.INSTALLING;
        } else if (mPartFile.exists()) {
            mState = ApkState.PAUSE;
        } else {
            mState = ApkState.NONE;
        }
        DebugLogUtil.d(TAG, "new " + infoStreamNewsBean.getAppName() + ", posId:" + posId + ", state:" + mState);
    }

    /**
     * An ApkState value. An APK waiting for installation is reported INSTALLED once its app is on
     * the device.
     */
    public int getCurrentState() {
        // Only INSTALLING is promoted, checked against the package manager on each call; INSTALLED
        // is never turned back here.
        if (mState == ApkState.INSTALLING && isApkInstalled()) {
            mState = ApkState.INSTALLED;
        }
        return mState;
    }

    @Nullable
    public DownloadLayout getDownloadLayout() {
        return mDownloadLayout;
    }

    public InfoStreamNewsBean getInfoStreamNewsBean() {
        return mInfoStreamNewsBean;
    }

    /**
     * Binds layout to this download and shows state on it.
     */
    public void setState(int state, DownloadLayout layout) {
        mDownloadLayout = layout;
        // The caller's state overwrites mState. Like every updateState call, this must run on the
        // main thread.
        updateState(state, mProgress);
    }

    /**
     * The layout now shows another item; the download goes on without it.
     */
    public void unBindLayout() {
        // Posted updates still set mState and mProgress without a layout, so the next setState
        // shows the latest progress.
        mDownloadLayout = null;
    }

    @Override
    public void onClick(View v) {
        performClick();
    }

    /**
     * Presses the download button together with the item, so a tap anywhere on the item shows on
     * it. The touch is not consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        DownloadLayout layout = mDownloadLayout;
        if (layout != null) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                layout.setPressed(true);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                layout.setPressed(false);
            }
        }
        // Returning false leaves the touch to the view, so its click listener still fires.
        return false;
    }

    public void performClick() {
        int state = getCurrentState();
        DebugLogUtil.d(TAG, "performClick state:" + state + ", " + mInfoStreamNewsBean.getAppName());
        switch (state) {
            case ApkState.WAITING:
            case ApkState.DOWNLOADING:
                // Only the flag is set; the state becomes PAUSE when the pool thread next checks
                // it after a read.
                mPauseRequested = true;
                break;
            case ApkState.INSTALLING:
                install();
                break;
            case ApkState.INSTALLED:
                openApp();
                break;
            default:
                // NONE, PAUSE, FAIL and any other value start or resume the download.
                startDownload();
                break;
        }
    }

    private void startDownload() {
        final String url = mInfoStreamNewsBean.getAppDownloadUrl();
        // Clearing the flag before the mDownloading check lets a thread that has not yet seen a
        // pause continue.
        mPauseRequested = false;
        updateState(ApkState.WAITING, mProgress);
        if (mDownloading) {
            return;
        }
        // Set before submitting, so a second click before the thread starts does not launch
        // another thread appending to the same part file.
        mDownloading = true;
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                download(url);
            }
        });
    }

    /**
     * Runs on a pool thread. Continues a partial file with a Range request; a server that answers
     * the whole file restarts it.
     */
    private void download(String url) {
        HttpURLConnection conn = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            File dir = mPartFile.getParentFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Example: a part file of 1,000,000 bytes sends "Range: bytes=1000000-".
            long done = mPartFile.exists() ? mPartFile.length() : 0;
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                done = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("http " + code);
            }
            long length = conn.getContentLength();
            // Resuming at 1,000,000 with a content length of 3,000,000 gives a total of 4,000,000.
            // At 2,000,000 bytes done, progress is 50. An unknown length (-1) keeps progress at 0.
            long total = length > 0 ? done + length : -1;
            in = conn.getInputStream();
            out = new FileOutputStream(mPartFile, done > 0);
            byte[] buffer = new byte[8192];
            int lastProgress = -1;
            int read;
            while ((read = in.read(buffer)) != -1) {
                // The check comes before the write, so the chunk just read is dropped and the part
                // length always equals the bytes written.
                if (mPauseRequested) {
                    DebugLogUtil.d(TAG, "download paused at " + done);
                    // Posts mProgress, the value last applied on the main thread, not this
                    // thread's lastProgress. The return still runs finally, which clears
                    // mDownloading.
                    postState(ApkState.PAUSE, mProgress);
                    return;
                }
                out.write(buffer, 0, read);
                done += read;
                int progress = total > 0 ? (int) (done * 100 / total) : 0;
                // Posting only when the whole percent changes limits updates to about 101 per
                // download.
                if (progress != lastProgress) {
                    lastProgress = progress;
                    postState(ApkState.DOWNLOADING, progress);
                }
            }
            out.close();
            // Closed before the rename so every byte is flushed; nulling it stops finally from
            // closing it again.
            out = null;
            if (!mPartFile.renameTo(mApkFile)) {
                throw new IOException("rename failed " + mApkFile);
            }
            DebugLogUtil.d(TAG, "download done " + mApkFile);
            // Posted because updateState and the layout must be used on the main thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateState(ApkState.INSTALLING, 100);
                    install();
                }
            });
        } catch (IOException e) {
            DebugLogUtil.e(TAG, "download failed " + url, e);
            // The part file is kept, so the next click resumes from its length.
            postState(ApkState.FAIL, mProgress);
        } finally {
            CommonUtils.close(out);
            CommonUtils.close(in);
            if (conn != null) {
                conn.disconnect();
            }
            // Cleared on every exit path, whether finished, paused or failed, so the next
            // startDownload can start a new thread.
            mDownloading = false;
        }
    }

    /**
     * Starts the system installer with the APK, shared through the library's FileProvider.
     */
    private void install() {
        // The authority must match a FileProvider declared for the app whose paths cover the
        // download cache; otherwise getUriForFile throws, and that exception is not caught here.
        Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".smartinfo.fileprovider", mApkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, InfoStreamConstants.APK_MIME_TYPE);
        // NEW_TASK is needed to start an activity from the application context; the read grant
        // lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DebugLogUtil.e(TAG, "install " + mApkFile, e);
        }
    }

    private void openApp() {
        String packageName = getApkPackageName();
        // The package name comes from the downloaded APK, so nothing opens if that file is gone or
        // the app has no launcher activity.
        Intent intent = packageName == null ? null : mContext.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    @Nullable
    private String getApkPackageName() {
        // Parses the APK on disk; returns null if the file is missing or cannot be parsed.
        PackageInfo info = mContext.getPackageManager().getPackageArchiveInfo(mApkFile.getPath(), 0);
        return info == null ? null : info.packageName;
    }

    private boolean isApkInstalled() {
        String packageName = getApkPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Any installed package with this name counts; versions are not compared.
            mContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void postState(final int state, final int progress) {
        // Called from the pool thread; state and progress are final copies captured for the posted
        // runnable.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                updateState(state, progress);
            }
        });
    }

    /**
     * Main thread only.
     */
    private void updateState(int state, int progress) {
        // The state is stored even with no layout bound, so getCurrentState stays correct.
        mState = state;
        mProgress = progress;
        if (mDownloadLayout != null) {
            mDownloadLayout.setState(state, progress);
        }
    }
}
