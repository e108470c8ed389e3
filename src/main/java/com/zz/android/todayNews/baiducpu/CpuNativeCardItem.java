/*
 * Adapts one Baidu content record, through CpuNativeDataWrapper, to the app's news-card interface.
 * It maps the SDK's numeric download status to AppDownStatus and a progress value, picks an image
 * list by content type, and treats the "ad" type as an advertisement with a fixed author label.
 * The parsed update time is cached after the first call.
 */
package com.zz.android.todayNews.baiducpu;

import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.smart.system.commonlib.DateUtils;
import com.zz.android.todayNews.R$drawable;
import com.zz.android.todayNews.entity.AppDownStatus;
import com.zz.android.todayNews.newscard.presenter.InfoStreamPresenterImpl;

import java.util.Date;
import java.util.List;

public class CpuNativeCardItem extends CpuNativeDataWrapper {
    public static final String CLASS_NAME = CpuNativeCardItem.class.getSimpleName();
    public static final String CONTENT_TYPE_IMAGE = "image";
    public static final String CONTENT_TYPE_NEWS = "news";
    public static final String CONTENT_TYPE_AD = "ad";
    public static final String CONTENT_TYPE_VIDEO = "video";
    /**
     * Boxed so that null means "not parsed yet"; a failed parse stores 0 so parsing is not
     * retried.
     */
    private Long newsUpdateTime = null;

    public CpuNativeCardItem(IBasicCPUData basicCPUData) {
        super(basicCPUData);
    }

    @Override
    public int getAdDrawableResId() {
        return R$drawable.smart_info_ic_adlogo_fe;
    }

    @Override
    public boolean isInvalid() {
        return false;
    }

    @Override
    public boolean isAppDownload() {
        // A download card needs both conditions: a non-ad item that needs a download still counts
        // as a plain content card.
        return isAd() && isNeedDownloadApp();
    }

    @Override
    public AppDownStatus getAppDownStatus() {
        AppDownStatus appDownStatus = AppDownStatus.Normal;

        // Status ranges, e.g. 0 or -1 give Normal, 1–100 give Running, 101 download done, 102
        // paused, 103 installed, 104 failed, and any other value falls back to Normal.
        int status = getDownloadStatus();
        if (status == -1 || status == 0) {
            appDownStatus = AppDownStatus.Normal;
        } else if (status > 0 && status < 101) {
            appDownStatus = AppDownStatus.Running;
        } else if (status == 101) {
            appDownStatus = AppDownStatus.DownSuccessful;
        } else if (status == 102) {
            appDownStatus = AppDownStatus.DownPaused;
        } else if (status == 103) {
            appDownStatus = AppDownStatus.InstallSuccessful;
        } else if (status == 104) {
            appDownStatus = AppDownStatus.DownFailed;
        } else {
            appDownStatus = AppDownStatus.Normal;
        }
        return appDownStatus;
    }

    @Override
    public int getAppDownProgress() {
        int status = getDownloadStatus();
        // Only 0–100 is treated as progress, so terminal codes such as 101 or 103 report 0.
        if (status >= 0 && status <= 100) {
            return status;
        } else {
            return 0;
        }
    }

    @Override
    public String getAppNameOrBrandName() {
        return super.getBrandName();
    }

    @Override
    public String getClickUrl() {
        return super.getContentClickUrl();
    }

    @Override
    public String getJjType() {
        String jjType = CpuUtils.getJjType(this);
        return jjType;
    }

    @Override
    public List<String> getImageUrlList() {
        // Ads and "image" items, with the type matched case-insensitively, use the full image
        // list, while every other content type uses the small thumbnails.
        if (isAd() || CONTENT_TYPE_IMAGE.equalsIgnoreCase(getType())) {
            return super.getImageUrls();
        } else {
            return super.getSmallImageUrls();
        }
    }

    @Override
    public long getVideoDuration() {
        final long duration = getDuration();
        // The raw duration is scaled by 1000, e.g. 15 becomes 15000.
        return duration * 1000;
    }

    @Override
    public String getVideoThumbUrl() {
        return getThumbUrl();
    }

    @Override
    public String getVideoUrl() {
        return getVUrl();
    }

    @Override
    public String getNewsAuthor() {
        if (isAd()) {
            // Ad items show a fixed recommendation label in place of an author.
            return "精选推荐";
        }
        return super.getAuthor();
    }

    @Override
    public String getPositionId() {
        return super.getPositionId();
    }

    @Override
    public long getNewsUpdateTime() {
        if (newsUpdateTime == null) {
            String updateTime = super.getUpdateTime();
            // Parsed with the yyyyMMdd_HHmm pattern from DateUtils; a value that does not parse
            // leaves date null and gives 0.
            Date date = DateUtils.parseDateString(DateUtils.yyyyMMdd_HHmm.get(), updateTime);
            if (date != null) {
                newsUpdateTime = date.getTime();
            } else {
                newsUpdateTime = 0L;
            }
        }
        return newsUpdateTime;
    }

    @Override
    public boolean isAd() {
        return CONTENT_TYPE_AD.equalsIgnoreCase(getType());
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CpuNativeCardItem{");
        sb.append("Title=").append(getTitle());
        sb.append(", JjType=").append(getJjType());
        sb.append(", Type=").append(getType());
        sb.append(", isAppDownload=").append(isAppDownload());
        sb.append(", getDownloadStatus=").append(getDownloadStatus());
        sb.append(", VUrl=").append(getVUrl());
        sb.append(", HotWord='").append(getHotWord()).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void handleNewsImpression(View view) {
        // The wrapper's own impression report runs first, then the shared presenter handles the
        // card using the view's context.
        super.onImpression(view);
        InfoStreamPresenterImpl.handleNewsImpression(view.getContext(), view, this);
    }

}
