/*
 * Adapts one Baidu content-feed record to the app's card item contract. Each override maps a card
 * field onto the wrapped data, picking ad-specific text, image lists or download states from the
 * item's type string. Items whose type equals "ad", ignoring case, count as ads. The update time
 * is parsed on first request and cached in the object.
 */
package com.zz.app.todayNews.baiducpu;

import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.smart.system.commonlib.DateUtils;
import com.zz.app.todayNews.R$drawable;
import com.zz.app.todayNews.entity.AppDownStatus;
import com.zz.app.todayNews.newscard.presenter.InfoStreamPresenterImpl;

import java.util.Date;
import java.util.List;

public class CpuNativeCardItem extends CpuNativeDataWrapper {
    public static final String CLASS_NAME = CpuNativeCardItem.class.getSimpleName();
    public static final String CONTENT_TYPE_AD = "ad"; // 广告
    public static final String CONTENT_TYPE_IMAGE = "image"; // 图集
    public static final String CONTENT_TYPE_VIDEO = "video"; // 视频
    public static final String CONTENT_TYPE_NEWS = "news"; // 新闻

    /**
     * Null until first read; afterwards it holds the parsed epoch milliseconds, or 0 when parsing
     * failed.
     */
    private Long newsUpdateTime = null;

    public CpuNativeCardItem(IBasicCPUData data) {
        super(data);
    }

    @Override
    public int getAdDrawableResId() {
        return R$drawable.smart_info_ic_adlogo_fe;
    }

    @Override
    public int getAppDownProgress() {
        // The status integer also carries state codes such as -1 or 101 to 104; any value outside
        // 0 to 100 reports zero progress.
        int progress = getDownloadStatus();
        if (progress >= 0 && progress <= 100) {
            return progress;
        }
        return 0;
    }

    @Override
    public AppDownStatus getAppDownStatus() {
        // One status integer holds both progress and state. For example, 55 maps to Running, 102
        // to paused, and any unlisted value such as 200 or -5 falls back to Normal.
        int progress = getDownloadStatus();
        if (progress == -1 || progress == 0) {
            return AppDownStatus.Normal; // 未下载
        } else if (progress > 0 && progress < 101) {
            return AppDownStatus.Running; // 下载中
        } else if (progress == 101) {
            return AppDownStatus.DownSuccessful; // 下载完成
        } else if (progress == 102) {
            return AppDownStatus.DownPaused; // 下载暂停
        } else if (progress == 103) {
            return AppDownStatus.InstallSuccessful; // 安装完成
        } else if (progress == 104) {
            return AppDownStatus.DownFailed; // 下载失败
        } else {
            return AppDownStatus.Normal; // 未下载
        }
    }

    @Override
    public String getAppNameOrBrandName () {
        return super.getBrandName();
    }

    @Override
    public String getClickUrl() {
        return super.getContentClickUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        // Ads and image galleries use the full image list; every other type uses the small images.
        if (isAd() || CONTENT_TYPE_IMAGE.equalsIgnoreCase(getType())) {
            return super.getImageUrls();
        }
        return super.getSmallImageUrls();
    }

    @Override
    public String getJjType() {
        return CpuUtils.getJjType(this);
    }

    @Override
    public String getNewsAuthor() {
        if (isAd()) {
            // Ads show a fixed recommendation label instead of a source author.
            return "精选推荐";
        }
        return super.getAuthor();
    }

    @Override
    public long getNewsUpdateTime() {
        if (newsUpdateTime == null) {
            String UpdateTime = super.getUpdateTime();
            // If the date fails to parse, 0 is cached, so parsing is not retried on later calls.
            Date date = DateUtils.parseDateString(DateUtils.yyyyMMdd_HHmm.get(), UpdateTime);
            if (date != null) {
                newsUpdateTime = date.getTime();
            } else {
                newsUpdateTime = 0L;
            }
        }
        return newsUpdateTime;
    }

    @Override
    public String getPositionId() {
        return super.getPositionId();
    }

    @Override
    public long getVideoDuration() {
        // The SDK duration is multiplied by 1000, so 90 becomes 90000.
        return getDuration() * 1000L;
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
    public void handleNewsImpression(View view) {
        // The SDK impression is recorded on the wrapped data first, then the app's own impression
        // handling runs for the same view.
        super.onImpression(view);
        InfoStreamPresenterImpl.handleNewsImpression(view.getContext(), view, this);
    }

    @Override
    public boolean isAd() {
        return CONTENT_TYPE_AD.equalsIgnoreCase(getType());
    }

    @Override
    public boolean isAppDownload() {
        // Only ads can be app downloads, whatever the download flag says.
        return isAd() && isNeedDownloadApp();
    }

    @Override
    public String toString() {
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

    @Override
    public boolean isInvalid() {
        return false;
    }
}
