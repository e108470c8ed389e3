/*
 * Builds analytics events for the information stream and passes each one to StatsAgent.onEvent.
 * Each reporting method fills a DataMap with key/value pairs taken from its arguments and reports
 * it under a fixed event name. Several methods also read values from MultiChannel, ChannelBean,
 * InfoStreamNewsBean or the CpuManager singleton. Methods that take no Context use
 * SmartInfoStream.getAppCtx(). The int constants and the SOURCE-retained annotation interfaces
 * hold the codes and strings that callers pass as values, and getStatsContentType maps a news item
 * to the content-type code used by the click and exposure events. The class has no mutable fields,
 * and only infosRequestConfigSstatistics checks StatsAgent.support() before sending.
 */
package com.zalriren.android.todayNews.stats;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalriren.android.todayNews.SmartInfoStream;
import com.zalriren.android.todayNews.baiducpu.CpuManager;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.common.network.utils.NetWorkUtils;
import com.zalriren.android.todayNews.common.util.CommonUtils;
import com.zalriren.android.todayNews.entity.ChannelBean;
import com.zalriren.android.todayNews.entity.IBaseNews;
import com.zalriren.android.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.android.todayNews.entity.MultiChannel;
import com.zalriren.android.todayNews.entity.NewsCardItemAd;
import com.zalriren.android.todayNews.entity.NewsEntry;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 信息流埋点
 */
public class InfoStreamStatisticsPolicy {
    /**
     * Log tag used by the DebugLogUtil.d calls in infosPageScrollStatistics and
     * infosRequestConfigSstatistics.
     */
    public static final String TAG = "InfoStreamStatisticsPolicy";

    public static final int NONE = -1;

    /**
     * Value that networkTypeForStatistic reports for any network type other than -1, 0 or 1.
     */
    public static final int TYPE_MOBILE_DATA = 2;

    //网络请求情况统计
    public static final int REQUEST_SUCCESS = 1;
    /**
     * Together with REQUEST_SUCCESS, these int codes fit the int reqStatus of
     * infosRequestConfigSstatistics; smart_info_request takes its status as a String instead.
     */
    public static final int REQUEST_FAIL = 2;

    public static final int SWICTH_CHANNEL_SLIDE = 1;
    public static final int SWICTH_CHANNEL_CLICK = 2;
    public static final int SWICTH_CHANNEL_DEFAULT_ENTER = 3;

    public static final int VALUE_REFRESH_AUTO = 1;
    public static final int VALUE_REFRESH_CLICK_TOP = 2;
    public static final int VALUE_REFRESH_CLICK_TIP = 3;
    public static final int VALUE_REFRESH_TOP = 4;
    public static final int VALUE_REFRESH_BOTTOM = 5;
    public static final int VALUE_REFRESH_SWITCH_CHANNEL = 6;
    public static final int VALUE_REFRESH_CLICK_BACK = 7;

    public static final int TYPE_AD = 1;
    public static final int TYPE_CONTENT = 2;
    public static final int TYPE_AD_SDK_VIEW = 3;
    public static final int TYPE_KS_ENTRY = 4;
    public static final int TYPE_TT_ENTRY = 5;
    public static final int TYPE_AD_SDK_NATIVE_AD = 6;

    /**
     * SOURCE retention keeps this annotation out of compiled classes, so it only marks int
     * parameters in source. Its members mirror the class-level TYPE_* fields, so either set gives
     * the same number.
     */
    @Retention(RetentionPolicy.SOURCE)
    /** 内容类型 */
    public @interface ContentType {
        /** 广告 */
        int TYPE_AD = 1;

        /** 信息流视频/图文信息 */
        int TYPE_CONTENT = 2;

        /** SDK提供的信息流卡片广告 */
        int TYPE_AD_SDK_VIEW = 3;

        /** 快手首页卡片 */
        int TYPE_KS_ENTRY = 4;

        /** 头条首页卡片 */
        int TYPE_TT_ENTRY = 5;

        /** 双三方模式 */
        int TYPE_AD_SDK_NATIVE_AD = 6;
    }

    /**
     * String markers for the viewType parameter of the deprecated click and exposure methods, also
     * retained only in source.
     */
    @Retention(RetentionPolicy.SOURCE)
    /** ViewType */
    public @interface ViewType {
        /** 百度热点*/
        String ViewTypeBdHot = "bdhot";
        //百度话题
        String ViewTypeBdTopic = "bdtopic";
    }

    //app下载统计

    public static final int TYPE_APP_DOWNLOAD_START = 1;
    /**
     * Together with TYPE_APP_DOWNLOAD_START, these form the stage codes 1 to 4 that fit the int
     * status of downloadAppStatistis.
     */
    public static final int TYPE_APP_DOWNLOAD_SUCCESS = 2;
    public static final int TYPE_APP_INSTALL_SUCCESS = 3;
    public static final int TYPE_APP_OPEN =4;


    /**
     * Sends sv, pid and cid exactly as given under smart_info_scroll_ver, after a debug log line.
     */
    public static void infosPageScrollStatistics(Context context, String sv, String pid, String cid) {
        DebugLogUtil.d(TAG, "信息流页面滑动统计");
        StatsAgent.onEvent(context, "smart_info_scroll_ver",
                DataMap.get()
                        .append("sv", sv)
                        .append("pid", pid)
                        .append("cid", cid)
        );
    }

    /**
     * The log line is written before the support check, so it appears even when
     * StatsAgent.support() returns false and no event is sent.
     */
    public static void infosRequestConfigSstatistics(Context context, String sv, int reqStatus) {
        DebugLogUtil.d(TAG, "信息流信息配置请求统计 " + sv + " " + reqStatus);
        if (StatsAgent.support()) {
            StatsAgent.onEvent(context, "smart_info_config_request",
                    DataMap.get()
                            .append("sv", sv)
                            .append("reqStatus", reqStatus)
            );
        }
    }

    /**
     * Strings for the adType parameter of preload_ad and info_load_ad. The annotation is applied
     * to itself and retained only in source.
     */
    @AdType
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdType {
        String Feed = "feed";
        String Banner = "banner";
    }

    /**
     * Scene strings passed as the scene or adScene of the ad methods: banner_ad, feed_ad,
     * interstitial_ad, reward_ad, preload_ad and info_load_ad.
     */
    @AdScene
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdScene {
        String fullscreenTop = "fullscreenTop";
        String fullscreenBottom = "fullscreenBottom";
        String FullscreenCornerAd = "fullscreenCornerAd";
        String BarrageAd = "barrageAd";
    }

    /**
     * Scene strings for favorite, which reports where a favorite was toggled.
     */
    @FavScene
    @Retention(RetentionPolicy.SOURCE)
    public @interface FavScene {
        String favList = "favList";
        String detailPage = "detailPage";
    }

    /**
     * Scene strings for start_history, start_favorite and start_hot_list.
     */
    @StartFavScene
    @Retention(RetentionPolicy.SOURCE)
    public @interface StartFavScene {
        String homePage = "homePage";
        String detailPage = "detailPage";
    }

    /**
     * Event strings for the event or adEvent key of the ad methods. The event is sent as the
     * string itself, so a new member needs no other change here.
     */
    @AdEvent
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdEvent {
        /** 加载事件 - 兼容旧数据 */
        @Deprecated
        String loadSuccessExp = "loadSuccessExp";

        /**
         * Marks a load attempt, as listed in the info_load_ad notes; loadSuccess and loadFailure
         * report its outcome.
         */
        String load = "load";

        /** 播放、展现 */
        String exposure = "exposure";

        /** 加载成功 */
        String loadSuccess = "loadSuccess";

        /** 加载失败 */
        String loadFailure = "loadFailure";

        /** 点击 */
        String click = "click";

        /** 用户主动删除 */
        String removeByUser = "removeByUser";

        /** 预加载 */
        String preload = "preload";
    }

    /**
     * Position strings for the adPos key of full2_ad_exp.
     */
    @Full2AdPos
    @Retention(RetentionPolicy.SOURCE)
    public @interface Full2AdPos {
        String Top = "top";
        String Bottom = "bottom";
        String VInner = "vInner";
        /** 版权说明下面的小窗口 */
        String fullTiny = "fullTiny";
    }

    /**
     * Scene strings for the playScene key of custom_detail_v_play_start.
     */
    @CustomDetailVPlayScene
    @Retention(RetentionPolicy.SOURCE)
    public @interface CustomDetailVPlayScene {
        /** 默认开始播放 */
        String Default = "default";

        /** 重播模式 */
        String Replay = "replay";

        /** 下一个视频 */
        String Next = "next";

        /** 从列表点击进入 */
        String ListClick = "listClick";
    }

    /**
     * favStatus is sent as 1 for true and 0 for false. bean must be non-null because getCpKey is
     * called on it without a check.
     */
    public static void favorite(InfoStreamNewsBean bean, @FavScene String scene, boolean favStatus) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_favorite",
                DataMap.get()
                        .append("scene", scene)
                        .append("cpKey", bean.getCpKey())
                        .append("favStatus", favStatus ? 1 : 0)
        );
    }

    /**
     * start_history, start_favorite and start_hot_list share one shape: a single scene key, each
     * under its own event name.
     */
    public static void start_history(@StartFavScene String scene) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_start_history",
                DataMap.get()
                        .append("scene", scene)
        );
    }

    public static void start_favorite(@StartFavScene String scene) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_start_favorite",
                DataMap.get()
                        .append("scene", scene)
        );
    }

    public static void start_hot_list(@StartFavScene String scene) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_start_hot_list",
                DataMap.get()
                        .append("scene", scene)
        );
    }

    /**
     * Several keys join two ints with a comma. For example, retCount 8, retCountAll 10 and
     * insertApi 2 give retCount "8,10" and insertApi "2,10", because the second part of insertApi
     * is retCount plus insertApi. The three mixed keys pair their counts as follows:
     * mixedImgTxtToVideo with mixedVideo, mixedImgTxt with mixedImgTxtToVideo, and mixedVideoAlt
     * with mixedVideo.
     */
    public static void smart_info_request(ChannelBean bean, long startTime, String status, int retCount,
                                          int retCountAll, int insertApi, int mixedImgTxtToVideo,
                                          int mixedImgTxt, int mixedVideo, int mixedVideoAlt) {
        // sv is a string literal written into the map here rather than a parameter. startTime goes
        // through CommonUtils.format0 with 2. mixedList is chosen from the bean's mixed flag.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_request",
                DataMap.get()
                        .append("sv", "1.32.3-SNAPSHOT")
                        .append("pid", bean.getPositionId())
                        .append("cid", bean.getId())
                        .append("cp", bean.getAccessCp())
                        .append("cpKey", bean.getCpKey())
                        .append("startTime", CommonUtils.format0(startTime, 2))
                        .append("reqStatus", status)
                        .append("retCount", retCount + "," + retCountAll)
                        .append("insertApi", insertApi + "," + (retCount + insertApi))
                        .append("mixedImgTxtToVideo", mixedImgTxtToVideo + "," + mixedVideo)
                        .append("mixedImgTxt", mixedImgTxt + "," + mixedImgTxtToVideo)
                        .append("mixedVideo", mixedVideoAlt + "," + mixedVideo)
                        .append("mixedList", bean.getBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }


    /**
     * Takes its identifiers from the channel and bean getters instead of separate arguments.
     * Unlike the deprecated overloads, it sends neither netType nor bdSubChannelId.
     */
    public static void info_click(@Nullable MultiChannel channel, InfoStreamNewsBean bean, @ContentType int contentType) {
        // Both objects supply keys, so if either one is null the event is dropped silently rather
        // than sent partly empty.
        if (channel == null || bean == null) {
            return;
        }
        // cpAppId is read from the CpuManager singleton on every call, so it reflects that value
        // at the time of the click.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_click",
                DataMap.get()
                        .append("sv", "1.32.3-SNAPSHOT")
                        .append("pid", channel.getPositionId())
                        .append("cid", channel.getId())
                        .append("cName", channel.getName())
                        .append("cp", bean.getAccessCp())
                        .append("cpKey", bean.getCpKey())
                        .append("cpSrc", bean.getCpSrc())
                        .append("contentType", contentType)
                        .append("adCh", channel.getListADPlaceId())
                        .append("viewType", bean.getItemViewType())
                        .append("useScene", bean.getUseScene())
                        .append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())
                        .append("location", channel.getCity())
                        .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * Has the same keys and sources as info_click, plus isVisibleToUser sent as 1 or 0, under
     * smart_info_exposure.
     */
    public static void info_exp(MultiChannel channel, InfoStreamNewsBean bean,
                                @ContentType int contentType, boolean isVisibleToUser) {
        // As in info_click, a null channel or bean ends the call without sending anything.
        if (channel == null || bean == null) {
            return;
        }
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_exposure",
                DataMap.get()
                        .append("sv", "1.32.3-SNAPSHOT")
                        .append("pid", channel.getPositionId())
                        .append("cid", channel.getId())
                        .append("cName", channel.getName())
                        .append("cp", bean.getAccessCp())
                        .append("cpKey", bean.getCpKey())
                        .append("cpSrc", bean.getCpSrc())
                        .append("contentType", contentType)
                        .append("adCh", channel.getListADPlaceId())
                        .append("viewType", bean.getItemViewType())
                        .append("isVisibleToUser", isVisibleToUser ? 1 : 0)
                        .append("useScene", bean.getUseScene())
                        .append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())
                        .append("location", channel.getCity())
                        .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * Delegates to the full overload with an empty adCh, so events from this path carry adCh ""
     * and not an ad place id.
     */
    @Deprecated
    public static  void infosCardItemClickStatistics(Context context, MultiChannel channel, String sv, String pid, String cid, Integer cp, String cpKey, String cpSrc, int contentType, String viewType, int useScene) {
        infosCardItemClickStatistics(context, channel, sv, pid, cid,cp ,cpKey ,cpSrc ,contentType ,"",viewType ,useScene);
    }

    /**
     * The only click path here that reports netType. A null channel is allowed: location is then
     * sent as null and mixedList falls back to regChannel.
     */
    @Deprecated
    public static void infosCardItemClickStatistics(Context context,
                                                    @Nullable MultiChannel channel,
                                                    String sv,
                                                    String pid,
                                                    String cid,
                                                    Integer cp,
                                                    String cpKey,
                                                    String cpSrc,
                                                    @ContentType int contentType,
                                                    String adCh,
                                                    @ViewType String viewType,
                                                    int useScene
    ) {
        // The code is collapsed before the map is built, so the reduced value, not the raw one
        // from NetWorkUtils, is what gets sent.
        int netType = networkTypeForStatistic(context);
        StatsAgent.onEvent(context, "smart_info_click",
                DataMap.get()
                        .append("sv", sv)
                        .append("pid", pid)
                        .append("cid", cid)
                        .append("cp", cp)
                        .append("cpKey", cpKey)
                        .append("cpSrc", cpSrc)
                        .append("contentType", contentType)
                        .append("netType", netType)
                        .append("adCh", adCh)
                        .append("viewType", viewType)
                        .append("useScene", useScene)
                        .append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())
                        .append("bdSubChannelId", CpuManager.getInstance().getBdSubChannelId())
                        .append("location", channel != null ? channel.getCity() : null)
                        .append("mixedList", channel != null && channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * channel 可能为null
     */
    @Deprecated
    public static void infosCardItemExposureStatistics(Context context,
                                                       @Nullable MultiChannel channel,
                                                       String sv,
                                                       String pid,
                                                       String cid,
                                                       Integer cp,
                                                       String cpKey,
                                                       String cpSrc,
                                                       @ContentType int contentType,
                                                       String adCh,
                                                       @ViewType String viewType,
                                                       boolean isVisibleToUser,
                                                       int useScene
    ) {
        // Sends the same keys as the click overload, without netType and with isVisibleToUser as 1
        // or 0. A null channel gives a null location and mixedList regChannel.
        StatsAgent.onEvent(context, "smart_info_exposure",
                DataMap.get()
                        .append("sv", sv)
                        .append("pid", pid)
                        .append("cid", cid)
                        .append("cp", cp)
                        .append("cpKey", cpKey)
                        .append("cpSrc", cpSrc)
                        .append("contentType", contentType)
                        .append("adCh", adCh)
                        .append("viewType", viewType)
                        .append("isVisibleToUser", isVisibleToUser ? 1 : 0)
                        .append("useScene", useScene)
                        .append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())
                        .append("bdSubChannelId", CpuManager.getInstance().getBdSubChannelId())
                        .append("location", channel != null ? channel.getCity() : null)
                        .append("mixedList", channel != null && channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * For example, a raw type of 4 is sent as 2, while 1 stays 1. A raw 2 also stays 2, because
     * TYPE_MOBILE_DATA has that value.
     */
    private static int networkTypeForStatistic(Context context) {
        int netType = NetWorkUtils.getNetworkType(context);
        // -1、0、1 原样上报，其余类型统一记为移动数据
        if (netType != -1 && netType != 0 && netType != 1) {
            netType = TYPE_MOBILE_DATA;
        }
        return netType;
    }

    /**
     * The order of the checks matters. The two instanceof tests run first, so a NewsCardItemAd or
     * NewsEntry gets its own code even if isAd() would be true. Only then is isAd() read: native
     * ad type 3 gives TYPE_AD_SDK_NATIVE_AD, any other ad type gives TYPE_AD, and non-ads give
     * TYPE_CONTENT. news must be non-null, since a null fails both instanceof tests and reaches
     * news.isAd().
     */
    public static @ContentType
    int getStatsContentType(IBaseNews news) {
        if (news instanceof NewsCardItemAd) {
            return TYPE_AD_SDK_VIEW;
        } else if (news instanceof NewsEntry) {
            return TYPE_TT_ENTRY;
        } else if (news.isAd()) {
            if (news.getNativeAdType() == 3) {
                return TYPE_AD_SDK_NATIVE_AD;
            } else {
                return TYPE_AD;
            }
        } else {
            return TYPE_CONTENT;
        }
    }

    /**
     * status fits the TYPE_APP_* download codes. Every argument, including pkgName, is sent
     * unchanged.
     */
    public static void downloadAppStatistis(Context context, String sv, String pid, String cid, int cp, String cpKey,
                                            int status, String pkgName) {
        StatsAgent.onEvent(context, "smart_info__app_download",
                DataMap.get()
                        .append("sv", sv)
                        .append("pid", pid)
                        .append("cid", cid)
                        .append("cp", cp)
                        .append("cpKey", cpKey)
                        .append("status", status)
                        .append("pkgName", pkgName)
        );
    }


    /**
     * detail_full_btn_exp and detail_full_btn_click send only pid and cid, each under its own
     * event name.
     */
    public static void detail_full_btn_exp(String pid, String cid) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_detail_fullbtn_exp", DataMap.get().append("pid", pid).append("cid", cid));
    }

    public static void detail_full_btn_click(String pid, String cid) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_detail_fullbtn_click", DataMap.get().append("pid", pid).append("cid", cid));
    }

    /**
     * The list button pair adds fullStyle ahead of pid and cid, under separate exposure and click
     * event names.
     */
    public static void list_full_btn_exp(int fullStyle, String pid, String cid) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_list_fullbtn_exp",
                DataMap.get()
                        .append("fullStyle", fullStyle)
                        .append("pid", pid)
                        .append("cid", cid)
        );
    }

    public static void list_full_btn_click(int fullStyle, String pid, String cid) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_list_fullbtn_click",
                DataMap.get()
                        .append("fullStyle", fullStyle)
                        .append("pid", pid)
                        .append("cid", cid)
        );
    }

    public static void full2_ad_exp(String pid, String cid, @Full2AdPos String adPos,
                                    String adId, String adType, @Nullable Integer repeatTime) {
        final DataMap dataMap = DataMap.get()
                .append("adPos", adPos)
                .append("pid", pid)
                .append("cid", cid)
                .append("adType", adType)
                .append("adId", adId);

        // repeatCount is present only when repeatTime is non-null, so null and zero stay apart:
        // null leaves the key out, and 0 sends repeatCount 0.
        if (repeatTime != null) {
            dataMap.append("repeatCount", repeatTime);
        }

        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_full2_ad_exp", dataMap);
    }

    /**
     * Sends pid and cid under info_full2_land_click.
     */
    public static void full2_land_click(String pid, String cid) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_full2_land_click",
                DataMap.get()
                        .append("pid", pid)
                        .append("cid", cid)
        );
    }

    /**
     * banner_ad, feed_ad, interstitial_ad and reward_ad send the same three keys, scene, event and
     * adId, and differ only in event name.
     */
    public static void banner_ad(@AdScene String scene, @AdEvent String event,
                                 String adId) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_banner_ad",
                DataMap.get()
                        .append("scene", scene)
                        .append("event", event)
                        .append("adId", adId));
    }

    public static void feed_ad(@AdScene String scene, @AdEvent String event,
                               String adId) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_feed_ad",
                DataMap.get()
                        .append("scene", scene)
                        .append("event", event)
                        .append("adId", adId));
    }

    public static void interstitial_ad(@AdScene String scene, @AdEvent String event,
                                       String adId) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_interstitial_ad",
                DataMap.get()
                        .append("scene", scene)
                        .append("event", event)
                        .append("adId", adId));
    }

    /**
     * The idStr argument is sent under the adId key, like the adId arguments of the sibling
     * methods.
     */
    public static void reward_ad(@AdScene String scene, @AdEvent String event,
                                 String idStr) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_reward_ad",
                DataMap.get()
                        .append("scene", scene)
                        .append("event", event)
                        .append("adId", idStr));
    }

    /**
     * Sends under the same event name as interstitial_ad and adds an adType key to the three
     * common ad keys.
     */
    public static void preload_ad(@AdScene String scene, @AdEvent String event,
                                  String id, @AdType String adType) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_interstitial_ad",
                DataMap.get()
                        .append("scene", scene)
                        .append("event", event)
                        .append("adId", id)
                        .append("adType", adType));
    }

    /**
     * 中屏、上屏、下屏、弹幕广告统一上报到info_load_ad
     *
     * @param adScene 广告场景参考枚举值 AdScene.*
     * @param adId    当前全屏广告对应的广告位ID
     * @param adType  广告种类 feed-信息流、banner-横幅
     * @param adEvent 广告事件 参考AdEvent.*
     *                load 广告加载
     *                exposure 展现曝光
     *                click 广告点击
     *                预加载 preload
     *                预加载成功 loadSuccess
     *                预加载失败 loadFailure
     */
    public static void info_load_ad(@AdScene String adScene, String adId, @AdType String adType, @AdEvent String adEvent) {
        // Every ad format is reported under the single event name info_load_ad, and the formats
        // are told apart by the adType and adScene keys, not by separate event names.
        DataMap dataMap = DataMap.get()
                .append("adScene", adScene)
                .append("adId", adId)
                .append("adType", adType)
                .append("adEvent", adEvent)
                .append("adId", adId);
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_load_ad", dataMap);
    }

    /**
     * 敏感词
     *
     * @param cid  cid
     * @param word 敏感词
     */
    public static void sensitive_words(String cid, String word) {
        // Sends the matched word as raw text, together with the cid where it appeared.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_sensitive_words",
                DataMap.get()
                        .append("cid", cid)
                        .append("word", word));
    }

    /**
     * Like the other custom detail methods, this one takes an explicit Context, sets sv inline,
     * and sends the pId and cId arguments under the pid and cid keys.
     */
    public static void custom_detail_float_ad_exposure(Context context, String pId, String cId, String adId) {
        StatsAgent.onEvent(context, "info_custom_detail_float_ad_exp",
                DataMap.get()
                        .append("sv", "1.32.3-SNAPSHOT")
                        .append("pid", pId)
                        .append("cid", cId)
                        .append("adId", adId)

        );

    }

    public static void custom_detail_v_middle_ad_exposure(Context context, String pId, String cId, String adId, int adScene) {
        StatsAgent.onEvent(context, "info_custom_detail_v_middle_ad_exp",
                DataMap.get()
                        .append("sv", "1.32.3-SNAPSHOT")
                        .append("pid", pId)
                        .append("cid", cId)
                        .append("adScene", adScene)
                        .append("adId", adId)

        );

    }

    /**
     * Sends the same keys as the float ad exposure, under its own bottom-position event name.
     */
    public static void custom_detail_v_bottom_ad_exposure(Context context, String pId, String cId, String adId) {
        StatsAgent.onEvent(context, "info_custom_detail_v_bottom_ad_exp",
                DataMap.get()
                        .append("sv", "1.32.3-SNAPSHOT")
                        .append("pid", pId)
                        .append("cid", cId)
                        .append("adId", adId)

        );

    }


    /**
     * cpAccessType is sent under the cp key. cpAppId and bdSubChannelId are both read from the
     * CpuManager singleton at call time.
     */
    public static void custom_detail_item_exposure(Context context, String pId, String cId,
                                                   int cpAccessType, int contentType) {
        StatsAgent.onEvent(context, "info_custom_detail_item_exp",
                DataMap.get()
                        .append("sv", "1.32.3-SNAPSHOT")
                        .append("pid", pId)
                        .append("cid", cId)
                        .append("cp", cpAccessType)
                        .append("contentType", contentType)
                        .append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())
                        .append("bdSubChannelId", CpuManager.getInstance().getBdSubChannelId())

        );
    }

    /**
     * Sends the same keys and sources as custom_detail_item_exposure, under the click event name.
     */
    public static void custom_detail_item_click(Context context, String pId, String cId,
                                                int cpAccessType, int contentType) {
        StatsAgent.onEvent(context, "info_custom_detail_item_click",
                DataMap.get()
                        .append("sv", "1.32.3-SNAPSHOT")
                        .append("pid", pId)
                        .append("cid", cId)
                        .append("cp", cpAccessType)
                        .append("contentType", contentType)
                        .append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())
                        .append("bdSubChannelId", CpuManager.getInstance().getBdSubChannelId())

        );
    }


    /**
     * buttonId is sent under the button key, next to the fixed sv and the pid and cid.
     */
    public static void custom_detail_v_btn(Context context, String pId, String cId, String buttonId) {
        StatsAgent.onEvent(context, "info_custom_detail_v_btn",
                DataMap.get()
                        .append("sv", "1.32.3-SNAPSHOT")
                        .append("pid", pId)
                        .append("cid", cId)
                        .append("button", buttonId)
        );
    }


    /**
     * playScene takes one of the CustomDetailVPlayScene strings and is sent with the fixed sv, pid
     * and cid.
     */
    public static void custom_detail_v_play_start(Context context, String pId, String cId, @CustomDetailVPlayScene String playScene) {
        StatsAgent.onEvent(context, "info_custom_detail_v_play_start",
                DataMap.get()
                        .append("sv", "1.32.3-SNAPSHOT")
                        .append("pid", pId)
                        .append("cid", cId)
                        .append("playScene", playScene)
        );
    }

}
