package com.zalriren.app.todayNews.entity;

import android.app.Activity;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.smart.system.advertisement.JJAdNativeBaseViewBinder;
import com.zalriren.app.todayNews.newscard.presenter.InfoStreamPresenterImpl;

import java.util.List;

/**
 * One news item of a channel's list, as the news API sends it (see the sample JSON in
 * network/FeedRelationService), plus what the feed records on it while it is shown. Items of the
 * content SDKs extend it. It travels in Intents and in the list cache by Java serialization, so
 * listeners are transient.
 */
@Keep
public class InfoStreamNewsBean extends NewsCardItem implements IBaseNews {

    /**
     * Kind of a channel's content when picture-and-text and video channels are mixed.
     */
    public static final int MIXED_TYPE_IMG_TXT = 1;
    public static final int MIXED_TYPE_VIDEO = 2;

    /**
     * flag of an ad.
     */
    private static final int FLAG_AD = 1;
    /**
     * display of a video item.
     */
    private static final int DISPLAY_VIDEO = 9;

    @SerializedName("i")
    private String id;
    /**
     * Id kept with favourites and history; the item id when not set.
     */
    @SerializedName("customId")
    private String customId;
    @SerializedName("t")
    private String title;
    /**
     * The author or source.
     */
    @SerializedName("o")
    private String origin;
    /**
     * The author's icon.
     */
    @SerializedName("ou")
    private String iconUrl;
    @SerializedName("img")
    private List<String> images;
    /**
     * The page the item opens.
     */
    @SerializedName("cu")
    private String clickUrl;
    /**
     * Deep link opened instead of clickUrl when set, such as "smartapp://smartinfo/customdetail?...".
     */
    @SerializedName("it")
    private String customIntent;
    @SerializedName("lb")
    private String label;
    /**
     * Publishing time, epoch milliseconds.
     */
    @SerializedName("ut")
    private long newsUpdateTime;
    /**
     * Layout of the item: 1 title only, 2 big image, 3 two images, 4 three images, 5 image only,
     * 6 image beside the title, 9 video.
     */
    @SerializedName(SerializedName_display)
    private int display;
    /**
     * 1 for an ad.
     */
    @SerializedName("flag")
    private int flag;
    @SerializedName(SerializedName_accessCp)
    private int accessCp;
    @SerializedName("cp")
    private String cpKey;
    /**
     * The content's origin, such as "elad".
     */
    @SerializedName("cpsrc")
    private String cpSrc;
    @SerializedName("v")
    private String videoUrl;
    @SerializedName("vt")
    private String videoThumbUrl;
    /**
     * Video length, milliseconds.
     */
    @SerializedName("vd")
    private long videoDuration;
    @SerializedName("pc")
    private int playCounts;
    /**
     * Links requested when the item is clicked, shown, or its video ends.
     */
    @SerializedName("cm")
    private List<String> clickMonitorList;
    @SerializedName("pm")
    private List<String> exposureMonitorList;
    @SerializedName("vm")
    private List<String> reportUrlsVEnd;
    /**
     * App of a download ad.
     */
    @SerializedName("du")
    private String appDownloadUrl;
    @SerializedName("an")
    private String appName;

    /**
     * Where the item is shown; set by the feed.
     */
    @SerializedName("positionId")
    private String positionId;
    @SerializedName("jjChannelId")
    private String jjChannelId;
    @SerializedName("cpChannelId")
    private String cpChannelId;
    @SerializedName("useScene")
    private int useScene;
    @SerializedName("mixedType")
    private int mixedType;
    @SerializedName("mixedRealTimeReq")
    private boolean mixedRealTimeReq;
    @SerializedName("isRead")
    private boolean isRead;
    @SerializedName("hasReportClick")
    private boolean hasReportClick;
    @SerializedName("hasReportExposure")
    private boolean hasReportExposure;
    @SerializedName("hasReportVEnd")
    private boolean hasReportVEnd;

    /**
     * Row id, favourite state and time of a favourite or history item read from the database.
     */
    private int _ID;
    private boolean favStatus;
    private long favDate;
    private boolean lastFavOfDay;

    private transient boolean playingVideo;
    @Nullable
    private transient IBaseNews.OnNewsStatusListener newsStatusListener;

    public InfoStreamNewsBean() {
        dataType = ITEM_TYPE_INFOSTREAM;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCustomId() {
        return TextUtils.isEmpty(customId) ? id : customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    /**
     * The author shown for the item.
     */
    public String getNewsAuthor() {
        return origin;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * The images the list shows.
     */
    public List<String> getImageUrlList() {
        return images;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getCustomIntent() {
        return customIntent;
    }

    public void setCustomIntent(String customIntent) {
        this.customIntent = customIntent;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getNewsUpdateTime() {
        return newsUpdateTime;
    }

    public void setNewsUpdateTime(long newsUpdateTime) {
        this.newsUpdateTime = newsUpdateTime;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public int getFlag() {
        return flag;
    }

    public int getAccessCp() {
        return accessCp;
    }

    public void setAccessCp(int accessCp) {
        this.accessCp = accessCp;
    }

    public String getCpKey() {
        return cpKey;
    }

    public void setCpKey(String cpKey) {
        this.cpKey = cpKey;
    }

    public String getCpSrc() {
        return cpSrc;
    }

    public void setCpSrc(String cpSrc) {
        this.cpSrc = cpSrc;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideo(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoThumbUrl() {
        return videoThumbUrl;
    }

    public void setVideoThumbUrl(String videoThumbUrl) {
        this.videoThumbUrl = videoThumbUrl;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public int getPlayCounts() {
        return playCounts;
    }

    public void setPlayCounts(int playCounts) {
        this.playCounts = playCounts;
    }

    public List<String> getClickMonitorList() {
        return clickMonitorList;
    }

    public List<String> getExposureMonitorList() {
        return exposureMonitorList;
    }

    public List<String> getReportUrlsVEnd() {
        return reportUrlsVEnd;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppNameOrBrandName() {
        return appName;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getJjChannelId() {
        return jjChannelId;
    }

    public void setJjChannelId(String jjChannelId) {
        this.jjChannelId = jjChannelId;
    }

    /**
     * The provider's channel id the item came from.
     */
    public void setCpChannelId(String cpChannelId) {
        this.cpChannelId = cpChannelId;
    }

    public int getUseScene() {
        return useScene;
    }

    public void setUseScene(int useScene) {
        this.useScene = useScene;
    }

    /**
     * MIXED_TYPE_IMG_TXT or MIXED_TYPE_VIDEO.
     */
    public void setMixedType(int mixedType) {
        this.mixedType = mixedType;
    }

    /**
     * Whether the item came with the request just made rather than from the mixing cache.
     */
    public void setMixedRealTimeReq(boolean mixedRealTimeReq) {
        this.mixedRealTimeReq = mixedRealTimeReq;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public boolean hasReportClick() {
        return hasReportClick;
    }

    public void setHasReportClick(boolean hasReportClick) {
        this.hasReportClick = hasReportClick;
    }

    public boolean hasReportExposure() {
        return hasReportExposure;
    }

    public void setHasReportExposure(boolean hasReportExposure) {
        this.hasReportExposure = hasReportExposure;
    }

    public boolean hasReportVEnd() {
        return hasReportVEnd;
    }

    public void setHasReportVEnd(boolean hasReportVEnd) {
        this.hasReportVEnd = hasReportVEnd;
    }

    public int get_ID() {
        return _ID;
    }

    public void set_ID(int _ID) {
        this._ID = _ID;
    }

    public boolean isFavStatus() {
        return favStatus;
    }

    public void setFavStatus(boolean favStatus) {
        this.favStatus = favStatus;
    }

    public long getFavDate() {
        return favDate;
    }

    public void setFavDate(long favDate) {
        this.favDate = favDate;
    }

    public boolean isLastFavOfDay() {
        return lastFavOfDay;
    }

    public void setLastFavOfDay(boolean lastFavOfDay) {
        this.lastFavOfDay = lastFavOfDay;
    }

    public boolean isPlayingVideo() {
        return playingVideo;
    }

    public void setPlayingVideo(boolean playingVideo) {
        this.playingVideo = playingVideo;
    }

    @Override
    public boolean isAd() {
        return flag == FLAG_AD;
    }

    @Override
    public boolean isAdPlace() {
        return false;
    }

    @Override
    public int getNativeAdType() {
        return 0;
    }

    /**
     * An ad whose click downloads an app.
     */
    public boolean isAppDownload() {
        return isAd() && !TextUtils.isEmpty(appDownloadUrl);
    }

    /**
     * An item that cannot be shown any more; news of the API stay valid.
     */
    public boolean isInvalid() {
        return false;
    }

    /**
     * "ad", "video" or "news", for the statistics.
     */
    public String getJjType() {
        if (isAd()) {
            return "ad";
        }
        return display == DISPLAY_VIDEO ? "video" : "news";
    }

    /**
     * Drawable of the ad-source logo; 0 for none.
     */
    public int getAdDrawableResId() {
        return 0;
    }

    /**
     * Reports that the item's view came on screen.
     */
    public void handleNewsImpression(View view) {
        InfoStreamPresenterImpl.handleNewsImpression(view.getContext(), view, this);
    }

    /**
     * News of the API are not SDK downloads: the state stays Normal.
     */
    public AppDownStatus getAppDownStatus() {
        return AppDownStatus.Normal;
    }

    public int getAppDownProgress() {
        return 0;
    }

    /**
     * SDK items pause their app download; news of the API have none.
     */
    public void pauseAppDownload() {
    }

    public void resumeAppDownload() {
    }

    /**
     * Receives ad clicks and download changes of SDK items; null stops them.
     */
    public void setNewsStatusListener(@Nullable IBaseNews.OnNewsStatusListener listener) {
        this.newsStatusListener = listener;
    }

    /**
     * SDK items hand their views to the SDK here. Clicks on news and ads of the API go through
     * the list's own click handling, so this registers nothing for them.
     */
    public void registerViewForInteraction(Activity activity, View adView, List<View> clickViews,
                                           List<View> creativeViews, JJAdNativeBaseViewBinder viewBinder) {
    }

    @Override
    public String toString() {
        return "InfoStreamNewsBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", display=" + display +
                ", flag=" + flag +
                ", accessCp=" + accessCp +
                ", cpKey='" + cpKey + '\'' +
                ", itemViewType=" + itemViewType +
                ", positionId='" + positionId + '\'' +
                ", jjChannelId='" + jjChannelId + '\'' +
                '}';
    }
}
