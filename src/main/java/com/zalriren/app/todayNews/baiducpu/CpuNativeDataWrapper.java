package com.zalriren.app.todayNews.baiducpu;

import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;

import java.util.List;

/**
 * A feed item backed by one item of the Baidu content (CPU) SDK. The SDK item is kept out of
 * serialization, so a copy sent through an Intent carries only the feed's own fields.
 */
public class CpuNativeDataWrapper extends InfoStreamNewsBean {

    private final transient IBasicCPUData mCpuData;

    public CpuNativeDataWrapper(IBasicCPUData cpuData) {
        mCpuData = cpuData;
    }

    /**
     * "news", "image", "video", "ad" or "hotkey".
     */
    public String getType() {
        return mCpuData.getType();
    }

    @Override
    public String getTitle() {
        return mCpuData.getTitle();
    }

    public String getAuthor() {
        return mCpuData.getAuthor();
    }

    /**
     * The advertiser's name of an ad.
     */
    public String getBrandName() {
        return mCpuData.getBrandName();
    }

    public String getContentClickUrl() {
        return mCpuData.getContentClickUrl();
    }

    /**
     * As the SDK gives it, "yyyy-MM-dd HH:mm".
     */
    public String getUpdateTime() {
        return mCpuData.getUpdateTime();
    }

    @Override
    public String getIconUrl() {
        return mCpuData.getIconUrl();
    }

    public List<String> getImageUrls() {
        return mCpuData.getImageUrls();
    }

    public List<String> getSmallImageUrls() {
        return mCpuData.getSmallImageUrls();
    }

    public String getThumbUrl() {
        return mCpuData.getThumbUrl();
    }

    public String getVUrl() {
        return mCpuData.getVUrl();
    }

    /**
     * Video length in seconds.
     */
    public int getDuration() {
        return mCpuData.getDuration();
    }

    @Override
    public int getPlayCounts() {
        return mCpuData.getPlayCounts();
    }

    /**
     * -1 or 0 not started, 1..100 progress, 101 downloaded, 102 paused, 103 installed, 104 failed.
     */
    public int getDownloadStatus() {
        return mCpuData.getDownloadStatus();
    }

    public boolean isNeedDownloadApp() {
        return mCpuData.isNeedDownloadApp();
    }

    /**
     * The hot word of a hot-word channel item.
     */
    public String getHotWord() {
        return mCpuData.getHotWord();
    }

    /**
     * Popularity of a hot word, a small fraction.
     */
    public double getScore() {
        return mCpuData.getScore();
    }

    /**
     * Image of a hot word, without scheme ("//host/path").
     */
    public String getImage() {
        return mCpuData.getImage();
    }

    /**
     * Opens the item or ad the way the SDK handles a click on the whole row.
     */
    public void handleCanClickView(View view) {
        mCpuData.handleCanClickView(view);
    }

    /**
     * The click on an ad's action button: downloads, resumes, installs or opens the app.
     */
    public void handleCreativeView(View view) {
        mCpuData.handleCreativeView(view);
    }

    public void onImpression(View view) {
        mCpuData.onImpression(view);
    }

    @Override
    public void pauseAppDownload() {
        mCpuData.pauseAppDownload();
    }

    /**
     * Null stops the status reports.
     */
    public void setStatusListener(IBasicCPUData.CpuNativeStatusCB listener) {
        mCpuData.setStatusListener(listener);
    }
}
