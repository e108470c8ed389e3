/*
 * Wraps one Baidu content-union record (IBasicCPUData) through CpuNativeDataWrapper and adapts it
 * to the news-card accessors the feed calls. It picks an image list by content type, maps the
 * SDK's integer download status to both a 0–100 progress and an AppDownStatus, and converts the
 * update time and video duration to milliseconds. The parsed update time is cached in a field
 * after the first call. Impressions are reported to the wrapped data first, then to the feed
 * presenter.
 */
package com.zalriren.app.todayNews.baiducpu;

import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.smart.system.commonlib.DateUtils;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.entity.AppDownStatus;
import com.zalriren.app.todayNews.newscard.presenter.InfoStreamPresenterImpl;

import java.util.Date;
import java.util.List;

/**
 * 百度CPU 资讯类型
 **/

public class CpuNativeCardItem extends CpuNativeDataWrapper {
    public static final String CLASS_NAME = CpuNativeCardItem.class.getSimpleName();
    public static final String CONTENT_TYPE_AD = "ad";
    public static final String CONTENT_TYPE_NEWS = "news";
    public static final String CONTENT_TYPE_VIDEO = "video";
    public static final String CONTENT_TYPE_IMAGE = "image";
    /**
     * Cache for getNewsUpdateTime: null means not parsed yet, 0 means the time string could not be
     * parsed.
     */
    private Long newsUpdateTime = null;

    public CpuNativeCardItem(IBasicCPUData baiduAd) {
        super(baiduAd);
    }

    @Override
    public List<String> getImageUrlList() {
        // Ads and image-type items use the full image list; news and video items use the
        // small-image list.
        if (isAd() || "image".equalsIgnoreCase(getType())) {
            return super.getImageUrls();
        }

        return super.getSmallImageUrls();
    }

    @Override
    public int getAppDownProgress() {
        int progress = getDownloadStatus();
        // Values above 100 are status codes rather than percentages, so they (and -1) report 0
        // progress; e.g. 57 gives 57, 102 gives 0.
        if (progress < 0 || progress > 100) {
            progress = 0;
        }

        return progress;
    }

    @Override
    public AppDownStatus getAppDownStatus() {
        int progress = getDownloadStatus();

        AppDownStatus status;
        // Mapping used here: -1 and 0 idle, 1–100 downloading, 101 downloaded, 102 paused, 103
        // installed, 104 failed; any other value falls back to Normal.
        if (progress == -1 || progress == 0) {
            status = AppDownStatus.Normal;
        } else if (progress > 0 && progress < 101) {
            status = AppDownStatus.Running;
        } else if (progress == 101) {
            status = AppDownStatus.DownSuccessful;
        } else if (progress == 102) {
            status = AppDownStatus.DownPaused;
        } else if (progress == 103) {
            status = AppDownStatus.InstallSuccessful;
        } else if (progress == 104) {
            status = AppDownStatus.DownFailed;
        } else {
            status = AppDownStatus.Normal;
        }

        return status;
    }

    @Override
    public String getNewsAuthor() {
        if (isAd()) {
            return "精选推荐";
        } else {
            return super.getAuthor();
        }
    }

    @Override
    public String getClickUrl() {
        return super.getContentClickUrl();
    }

    @Override
    public String getAppNameOrBrandName() {

        return super.getBrandName();
    }

    @Override
    public boolean isInvalid() {
        return false;
    }

    @Override
    public boolean isAd() {
        // Case-insensitive, so "AD" or "Ad" also count as ads.
        return CONTENT_TYPE_AD.equalsIgnoreCase(getType());
    }

    @Override
    public boolean isAppDownload() {
        // Only ad items can be app downloads, whatever the download flag says on a news item.
        return isAd() && isNeedDownloadApp();
    }

    @Override
    public String getPositionId() {
        return super.getPositionId();
    }

    @Override
    public long getNewsUpdateTime() {
        // Parsed once with the DateUtils.yyyyMMdd_HHmm formatter; later calls return the cached
        // millis, including the 0 stored when parsing fails.
        if (newsUpdateTime == null) {
            String news_update_time = super.getUpdateTime();
            Date date = DateUtils.parseDateString(DateUtils.yyyyMMdd_HHmm.get(), news_update_time);
            if (date != null) {
                newsUpdateTime = date.getTime();
            } else {
                newsUpdateTime = 0L;
            }
        }

        return newsUpdateTime;
    }

    @Override
    public String getJjType() {
        return CpuUtils.getJjType(this);
    }

    @Override
    public int getAdDrawableResId() {
        return R.drawable.smart_info_ic_adlogo_fe;
    }

    @Override
    public String getVideoUrl() {
        return getVUrl();
    }

    @Override
    public long getVideoDuration() {
        // Multiplies the duration by 1000 to get milliseconds; e.g. 95 becomes 95000.
        return getDuration() * 1000L;
    }

    @Override
    public String getVideoThumbUrl() {
        return getThumbUrl();
    }

    @Override
    public void handleNewsImpression(View view) {
        // Lets the wrapped Baidu data record the impression before the presenter runs its own
        // impression handling.
        super.onImpression(view);
        InfoStreamPresenterImpl.handleNewsImpression(view.getContext(), view, this);
    }

    @Override
    public String toString() {
        // Used by CpuNativeDataLoader to log each converted item; calling it also runs getJjType.
        return "CpuNativeCardItem{" +
                "Title=" + getTitle() +
                ", JjType=" + getJjType() +
                ", Type=" + getType() +
                ", isAppDownload=" + isAppDownload() +
                ", getDownloadStatus=" + getDownloadStatus() +
                ", VUrl=" + getVUrl() +
                ", HotWord='" + getHotWord() + '\'' +
                '}';
    }
}
