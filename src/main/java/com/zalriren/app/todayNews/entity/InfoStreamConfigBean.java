package com.zalriren.app.todayNews.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The info stream's server config ("data" of the config answer). Every field has a default, so a
 * config that is missing or lacks a key still works. Times are in milliseconds.
 */
public class InfoStreamConfigBean {

    /**
     * How often the config is fetched again.
     */
    @SerializedName("requestConfigInterval")
    private long requestConfigInterval = 2 * 60 * 60 * 1000L;
    /**
     * Items asked for per list request.
     */
    @SerializedName("refreshNumber")
    private int refreshNumber = 10;
    /**
     * Items kept below the first visible one when a list is trimmed after scrolling.
     */
    @SerializedName("cacheNumber")
    private int cacheNumber = 30;
    /**
     * Load more when this many items are left below the visible ones.
     */
    @SerializedName("remainNumberLoad")
    private int remainNumberLoad = 3;
    /**
     * A channel refreshes by itself when opened this long after its last refresh.
     */
    @SerializedName("refreshInterval")
    private long refreshInterval = 30 * 60 * 1000L;
    /**
     * The same for a switch between channels.
     */
    @SerializedName("refreshIntervalChange")
    private long refreshIntervalChange = 10 * 60 * 1000L;
    @SerializedName("autoPlayEnable")
    private boolean autoPlayEnable = true;
    /**
     * While the app is in an app market's review, no ads and no mixed-in API news are shown.
     */
    @SerializedName("appMarketAuditMode")
    private boolean appMarketAuditMode = false;
    /**
     * Ask before an ad's app is downloaded.
     */
    @SerializedName("downAPPConfirmPolicy")
    private boolean downAPPConfirmPolicy = true;
    @SerializedName("aggregationEnable")
    private boolean aggregationEnable = true;
    /**
     * Share of ads, in percent, among Baidu content items.
     */
    @SerializedName("bdAdPercentage")
    private int bdAdPercentage = 0;
    /**
     * The small-video crystal ball as a JSON text; empty for none.
     */
    @SerializedName("smallVideoCrystalBall")
    private String smallVideoCrystalBall;
    /**
     * Items whose title holds one of these words are not shown.
     */
    @SerializedName("sensitiveWords")
    private List<String> sensitiveWords;
    @SerializedName("fullscreenCfg")
    private FullscreenCfg fullscreenCfg = new FullscreenCfg();
    @SerializedName("favoriteListAd")
    private ListAd favoriteListAd = new ListAd();
    @SerializedName("historyListAd")
    private ListAd historyListAd = new ListAd();

    /**
     * Ads inserted into the favourites or history list.
     */
    public static class ListAd {
        @SerializedName("adId")
        private String adId;
        /**
         * Positions of the ad places in the list.
         */
        @SerializedName("adInsertRule")
        private List<Integer> adInsertRule;

        public String getAdId() {
            return adId;
        }

        public List<Integer> getAdInsertRule() {
            return adInsertRule;
        }

        @Override
        public String toString() {
            return "ListAd{adId='" + adId + "', adInsertRule=" + adInsertRule + '}';
        }
    }

    public long getRequestConfigInterval() {
        return requestConfigInterval;
    }

    public int getRefreshNumber() {
        return refreshNumber;
    }

    public int getCacheNumber() {
        return cacheNumber;
    }

    public int getRemainNumberLoad() {
        return remainNumberLoad;
    }

    public long getRefreshInterval() {
        return refreshInterval;
    }

    public long getRefreshIntervalChange() {
        return refreshIntervalChange;
    }

    public boolean isAutoPlayEnable() {
        return autoPlayEnable;
    }

    public boolean isAppMarketAuditMode() {
        return appMarketAuditMode;
    }

    public boolean isDownAPPConfirmPolicy() {
        return downAPPConfirmPolicy;
    }

    public boolean isAggregationEnable() {
        return aggregationEnable;
    }

    public int getBdAdPercentage() {
        return bdAdPercentage;
    }

    public String getSmallVideoCrystalBall() {
        return smallVideoCrystalBall;
    }

    public List<String> getSensitiveWords() {
        return sensitiveWords;
    }

    /**
     * Never null: a config without it gives the defaults.
     */
    public FullscreenCfg getFullscreenCfg() {
        if (fullscreenCfg == null) {
            fullscreenCfg = new FullscreenCfg();
        }
        return fullscreenCfg;
    }

    public ListAd getFavoriteListAd() {
        if (favoriteListAd == null) {
            favoriteListAd = new ListAd();
        }
        return favoriteListAd;
    }

    public ListAd getHistoryListAd() {
        if (historyListAd == null) {
            historyListAd = new ListAd();
        }
        return historyListAd;
    }

    @Override
    public String toString() {
        return "InfoStreamConfigBean{" +
                "requestConfigInterval=" + requestConfigInterval +
                ", refreshNumber=" + refreshNumber +
                ", cacheNumber=" + cacheNumber +
                ", remainNumberLoad=" + remainNumberLoad +
                ", refreshInterval=" + refreshInterval +
                ", refreshIntervalChange=" + refreshIntervalChange +
                ", autoPlayEnable=" + autoPlayEnable +
                ", appMarketAuditMode=" + appMarketAuditMode +
                ", downAPPConfirmPolicy=" + downAPPConfirmPolicy +
                ", aggregationEnable=" + aggregationEnable +
                ", bdAdPercentage=" + bdAdPercentage +
                ", sensitiveWords=" + sensitiveWords +
                ", fullscreenCfg=" + fullscreenCfg +
                ", favoriteListAd=" + favoriteListAd +
                ", historyListAd=" + historyListAd +
                '}';
    }
}
