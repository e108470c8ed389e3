/*
 * Builds and sends analytics events for the news info stream. Every reporting method puts its
 * parameters into a DataMap of key/value pairs and hands it, under a fixed event name, to
 * StatsAgent.onEvent. The nested annotation types and int constants list the accepted values for
 * several of those parameters, and two helpers turn raw inputs into the codes the events carry: a
 * network type and a content type. The class keeps no state besides its constants. Older methods
 * take the Context from the caller, while newer ones get it from SmartInfoStream.getAppCtx().
 */
package com.zz.android.todayNews.stats;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;

import com.zz.android.todayNews.SmartInfoStream;
import com.zz.android.todayNews.baiducpu.CpuManager;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.common.network.utils.NetWorkUtils;
import com.zz.android.todayNews.common.util.CommonUtils;
import com.zz.android.todayNews.entity.ChannelBean;
import com.zz.android.todayNews.entity.IBaseNews;
import com.zz.android.todayNews.entity.InfoStreamNewsBean;
import com.zz.android.todayNews.entity.MultiChannel;
import com.zz.android.todayNews.entity.NewsCardItemAd;
import com.zz.android.todayNews.entity.NewsEntry;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 信息流统计策略
 */
public class InfoStreamStatisticsPolicy {
    /**
     * Log tag passed to DebugLogUtil.d by the scroll and config-request methods below.
     */
    public static final String TAG = "InfoStreamStatisticsPolicy";

    /**
     * Source-retention StringDef: lint checks the values at call sites, but at runtime any String
     * compiles and passes, so callers cannot rely on the annotation to filter bad values.
     */
    @StringDef({ViewType.ViewTypeBdHot, ViewType.ViewTypeBdTopic})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
        // 百度热点
        String ViewTypeBdHot = "bdhot";

        // 百度话题
        String ViewTypeBdTopic = "bdtopic";
    }

    /**
     * The top-level int fields TYPE_AD through TYPE_AD_SDK_NATIVE_AD further down hold these same
     * six values, so a value from either set means the same content type in the contentType key.
     * getStatsContentType returns these ContentType constants.
     */
    @IntDef({ContentType.TYPE_AD, ContentType.TYPE_CONTENT, ContentType.TYPE_AD_SDK_VIEW, ContentType.TYPE_AD_SDK_NATIVE_AD, ContentType.TYPE_KS_ENTRY, ContentType.TYPE_TT_ENTRY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ContentType {
        // 广告内容
        int TYPE_AD = 1;

        // 信息流资讯内容
        int TYPE_CONTENT = 2;

        // adsdk NativeView广告
        int TYPE_AD_SDK_VIEW = 3;

        // ks 视频入口
        int TYPE_KS_ENTRY = 4;

        // tt 视频入口
        int TYPE_TT_ENTRY = 5;

        // adsdk nativead广告
        int TYPE_AD_SDK_NATIVE_AD = 6;

    }

    // 广告类型
    @StringDef({AdType.Banner, AdType.Feed})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdType {
        // Lowercase strings that go unchanged into the adType key of info_load_ad.
        String Banner = "banner";
        String Feed = "feed";
    }

    // 广告事件
    @StringDef({AdEvent.click, AdEvent.exposure, AdEvent.load, AdEvent.loadSuccess, AdEvent.loadFailure, AdEvent.loadSuccessExp, AdEvent.removeByUser, AdEvent.preload})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdEvent {
        String click = "click";
        String exposure = "exposure";
        String load = "load";
        String loadSuccess = "loadSuccess";
        String loadFailure = "loadFailure";
        // Kept in the allowed set for @AdEvent, so lint still accepts it at call sites while
        // flagging its use as deprecated.
        @Deprecated
        String loadSuccessExp = "loadSuccessExp";
        String removeByUser = "removeByUser";
        String preload = "preload";
    }

    /**
     * 广告位
     */
    @StringDef({AdScene.BarrageAd, AdScene.FullscreenCornerAd, AdScene.fullscreenTop, AdScene.fullscreenBottom})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdScene {
        // 弹幕广告
        String BarrageAd = "barrageAd";
        // Trailing comments give the screen position of each scene; the string itself is what
        // reaches the adScene key.
        String FullscreenCornerAd = "fullscreenCornerAd"; // 全屏页-左下角广告
        String fullscreenTop = "fullscreenTop"; //  全屏页-顶部广告
        String fullscreenBottom = "fullscreenBottom"; // 全屏页-底部广告
    }

    /**
     * 全屏页广告位置
     */
    @StringDef({Full2AdPos.VInner, Full2AdPos.Bottom, Full2AdPos.fullTiny, Full2AdPos.Top})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Full2AdPos {
        // Values for the adPos argument of full2_ad_exp, sent unchanged under the adPos key.
        String VInner = "vInner";
        // 底部位
        String Bottom = "bottom";
        // 小窗位
        String fullTiny = "fullTiny";
        // 顶部位
        String Top = "top";
    }

    /**
     * 播放场景
     * default:默认录播、
     * listClick:列表点击、
     * next：上一个、下一个
     * replay：重播
     */
    @StringDef({CustomDetailVPlayScene.ListClick, CustomDetailVPlayScene.Default, CustomDetailVPlayScene.Next, CustomDetailVPlayScene.Replay})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CustomDetailVPlayScene {
        // 列表点击
        String ListClick = "listClick";
        // 默认录播
        String Default = "default";
        // 上一个、下一个
        String Next = "next";
        // 重播
        String Replay = "replay";
    }

    /**
     * 收藏操作的场景
     */
    @StringDef({FavScene.detailPage, FavScene.favList})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FavScene {
        // 详情页
        String detailPage = "detailPage";
        // 收藏列表页
        String favList = "favList";
    }

    /**
     * 进入收藏列表页的场景
     */
    @StringDef({StartFavScene.detailPage, StartFavScene.homePage})
    @Retention(RetentionPolicy.SOURCE)
    public @interface StartFavScene {
        // 详情页
        String detailPage = "detailPage";
        // 首页我的页
        String homePage = "homePage";
    }

    /**
     * Download status codes for the statType argument of downloadAppStatistis. That method does
     * not check the value, so any int, including NONE (-1), is reported as the status.
     */
    public static final int NONE = -1;// 默认未知状态
    public static final int TYPE_APP_DOWNLOAD_START = 1; // 下载开始状态代号:(1)
    public static final int TYPE_APP_DOWNLOAD_SUCCESS = 2;  // 下载成功状态代号:(2)
    public static final int TYPE_APP_INSTALL_SUCCESS = 3; // 安装成功状态代号:(3)
    public static final int TYPE_APP_OPEN = 4; // 打开状态代号:(4)

    /**
     * Passed as reqStatus to infosRequestConfigSstatistics, which sends the int unchanged.
     */
    public static final int REQUEST_SUCCESS = 1; // 请求配置成功
    public static final int REQUEST_FAIL = 2; // 请求配置失败

    // 切换频道，1 滑动换台，2 点击频道名称，3 默认进入
    public static final int SWICTH_CHANNEL_SLIDE = 1;
    /**
     * Channel-switch codes, listed in order under the comment above: 1 slide, 2 click on the
     * channel name, 3 default entry.
     */
    public static final int SWICTH_CHANNEL_CLICK = 2;
    public static final int SWICTH_CHANNEL_DEFAULT_ENTER = 3;

    /**
     * The single code that networkTypeForStatistic collapses every other network type into.
     */
    public static final int TYPE_MOBILE_DATA= 2;// 移动数据网络状态

    // 内容类型
    public static final int TYPE_AD = 1;
    /**
     * These match ContentType.TYPE_* one for one, so callers holding plain int constants report
     * the same contentType codes as those using the annotation type.
     */
    public static final int TYPE_CONTENT = 2;
    public static final int TYPE_AD_SDK_VIEW = 3;
    public static final int TYPE_KS_ENTRY = 4;
    public static final int TYPE_TT_ENTRY = 5;
    public static final int TYPE_AD_SDK_NATIVE_AD = 6;

    /**
     * 刷新类型，1 自动刷新、2 顶部手动刷新、3 点击“tips”刷新、4 顶部刷新、5
     * 滑到底部刷新、6 滑动换台刷新、7 点击返回刷新
     */
    public static final int VALUE_REFRESH_AUTO = 1;
    /**
     * Refresh-type codes follow the numbering in the comment above, from 1 (auto) to 7 (back
     * click).
     */
    public static final int VALUE_REFRESH_CLICK_TOP = 2;
    public static final int VALUE_REFRESH_CLICK_TIP = 3;
    public static final int VALUE_REFRESH_TOP = 4;
    public static final int VALUE_REFRESH_BOTTOM = 5;
    public static final int VALUE_REFRESH_SWITCH_CHANNEL = 6;
    public static final int VALUE_REFRESH_CLICK_BACK = 7;

    /**
     * Normalizes NetWorkUtils.getNetworkType to a small code set for the netType key of the click
     * event.
     */
    private static int networkTypeForStatistic(Context context) {
        int type = NetWorkUtils.getNetworkType(context);
        // -1, 0 and 1 pass through unchanged. Any other value becomes TYPE_MOBILE_DATA, so a raw 3
        // and a raw 2 are both reported as 2.
        if (type == -1 || type == 0 || type == 1) {
            return type;
        } else {
            return TYPE_MOBILE_DATA;
        }
    }

    /**
     * Maps a news item to a ContentType code. The order of the checks decides the result, because
     * the class checks come before data.isAd(): a NewsCardItemAd gives 3 and a NewsEntry gives 5,
     * whatever isAd() would return for them.
     */
    public static int getStatsContentType(IBaseNews data) {
        // A null data fails both instanceof tests and then reaches data.isAd(), which throws
        // NullPointerException, so callers must pass a non-null item.
        if (data instanceof NewsCardItemAd) {
            return ContentType.TYPE_AD_SDK_VIEW;
        } else if (data instanceof NewsEntry) {
            return ContentType.TYPE_TT_ENTRY;
        } else if (data.isAd()) {
            // Among ads, getNativeAdType() equal to 3 gives TYPE_AD_SDK_NATIVE_AD (6), and any
            // other native type gives TYPE_AD (1). For example, an ad with native type 1 is
            // reported as 1.
            if (data.getNativeAdType() == 3) {
                return ContentType.TYPE_AD_SDK_NATIVE_AD;
            } else {
                return ContentType.TYPE_AD;
            }
        }
        // Reached only for items that are none of the above and return false from isAd(); these
        // are reported as plain content (2).
        return ContentType.TYPE_CONTENT;
    }


    /**
     * 信息流曝光统计
     * 带用户可见参数
     *
     * @param context
     * @param sv              统计版本
     * @param pageId          页面时别
     * @param categoryId      频道id
     * @param accessCp        新闻的渠道
     * @param cpKey           新闻的key
     * @param cpSrc           新闻的来源
     * @param contentType     内容类型
     * @param adPlaceId       广告位id
     * @param itemViewType    展示类型
     * @param isVisibleToUser 是否可见 1 可见，0 不可见
     */
    @Deprecated
    public static void infosCardItemExposureStatistics(Context context, @Nullable MultiChannel bean, String sv, String pageId, String categoryId, Integer accessCp, String cpKey, String cpSrc, @ContentType int contentType, String adPlaceId, String itemViewType, boolean isVisibleToUser, int userScene) {
        // Exposure event with caller-supplied sv. The boolean visibility becomes 1 or 0. A null
        // bean sends a null location and makes mixedList "regChannel"; only a non-null bean with
        // isBaiduMixed() true gives "mixedChannel".
        StatsAgent.onEvent(context, "smart_info_exposure",
                DataMap.get().append("sv", sv)
                        .append("pid", pageId)
                        .append("cid", categoryId)
                        .append("cp", accessCp)
                        .append("cpKey", cpKey)
                        .append("cpSrc", cpSrc)
                        .append("contentType", contentType)
                        .append("adCh", adPlaceId)
                        .append("viewType", itemViewType)
                        .append("isVisibleToUser", isVisibleToUser ? 1 : 0)
                        .append("useScene", userScene)
                        .append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())
                        .append("bdSubChannelId", CpuManager.getInstance().getBdSubChannelId())
                        .append("location", bean != null? bean.getCity() : null)
                        .append("mixedList", bean == null || !bean.isBaiduMixed()? "regChannel": "mixedChannel"));
    }

    /**
     * 信息流点击统计，广告位id为空
     */
    @Deprecated
    public static void infosCardItemClickStatistics(Context context, MultiChannel bean, String sv, String pageId, String categoryId, Integer accessCp, String cpKey, String cpSrc, @ContentType int contentType, String itemViewType, int userScene) {
        // Delegates to the full overload with an empty string as adPlaceId, so the adCh key is
        // always present with "" rather than left out.
        infosCardItemClickStatistics(context, bean, sv, pageId, categoryId, accessCp, cpKey, cpSrc, contentType, "", itemViewType, userScene);
    }

    /**
     * 信息流点击统计
     *
     * @param context
     * @param sv           统计版本
     * @param pageId       页面时别
     * @param categoryId   频道id
     * @param accessCp     新闻的渠道
     * @param cpKey        新闻的key
     * @param cpSrc        新闻的来源
     * @param contentType  内容类型
     * @param adPlaceId    广告位id
     * @param itemViewType 展示类型
     */
    @Deprecated
    public static void infosCardItemClickStatistics(Context context, @Nullable MultiChannel bean, String sv, String pageId, String categoryId, Integer accessCp, String cpKey, String cpSrc, @ContentType int contentType, String adPlaceId, String itemViewType, int userScene) {
        // Network type is read when the event fires, so it reflects the connection at click time,
        // already collapsed to -1, 0, 1 or 2.
        int netType = networkTypeForStatistic(context);
        // Same keys as the exposure event, except that isVisibleToUser is replaced by netType; the
        // null-bean rules for location and mixedList are the same.
        StatsAgent.onEvent(context, "smart_info_click",
                DataMap.get().append("sv", sv)
                        .append("pid", pageId)
                        .append("cid", categoryId)
                        .append("cp", accessCp)
                        .append("cpKey", cpKey)
                        .append("cpSrc", cpSrc)
                        .append("contentType", contentType)
                        .append("netType", netType)
                        .append("adCh", adPlaceId)
                        .append("viewType", itemViewType)
                        .append("useScene", userScene)
                        .append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())
                        .append("bdSubChannelId", CpuManager.getInstance().getBdSubChannelId())
                        .append("location", bean != null? bean.getCity() : null)
                        .append("mixedList", bean == null || !bean.isBaiduMixed()? "regChannel": "mixedChannel"));
    }

    /**
     * 下载状态统计
     *
     * @param context
     * @param sv         统计的版本
     * @param pageId     页面id
     * @param categoryId 频道id
     * @param accessCp   cp id
     * @param cpKey      cpKey
     * @param statType   状态
     * @param pkgName    包名
     */
    public static void downloadAppStatistis(Context context, String sv, String pageId, String categoryId, int accessCp, String cpKey, int statType, String pkgName) {
        // Reports one step of an app download or install, with statType expected to be one of the
        // TYPE_APP_* codes, together with the package name.
        StatsAgent.onEvent(context, "smart_info__app_download",
                DataMap.get().append("sv", sv)
                        .append("pid", pageId)
                        .append("cid", categoryId)
                        .append("cp", accessCp)
                        .append("cpKey", cpKey)
                        .append("status", statType)
                        .append("pkgName", pkgName));
    }

    /**
     * 信息流资讯页滑动统计
     *
     * @param context
     * @param sv         统计版本
     * @param pageId     页面时别
     * @param categoryId 频道id
     */
    public static void infosPageScrollStatistics(Context context, String sv, String pageId, String categoryId) {
        // Logs before sending on every call; no check is made on sv, pageId or categoryId.
        DebugLogUtil.d(TAG, "信息流页面滑动统计");
        StatsAgent.onEvent(context, "smart_info_scroll_ver",
                DataMap.get().append("sv", sv)
                        .append("pid", pageId)
                        .append("cid", categoryId));
    }

    /**
     * 信息流配置请求统计
     *
     * @param context
     * @param sv        统计版本
     * @param reqStatus 请求状态
     */
    public static void infosRequestConfigSstatistics(Context context, String sv, int reqStatus) {
        // The debug log runs before the support check, so it is written even when the event itself
        // is not sent.
        DebugLogUtil.d(TAG, "信息流信息配置请求统计" + " " + sv + " " + reqStatus);
        // Only method here that asks StatsAgent.support() first; when it returns false the
        // config-request event is skipped without notice.
        if (StatsAgent.support()) {
            StatsAgent.onEvent(context, "smart_info_config_request",
                    DataMap.get().append("sv", sv)
                            .append("reqStatus", reqStatus));
        }
    }

    /**
     * Newer-style reporters like this one take no Context and use the application context from
     * SmartInfoStream.getAppCtx().
     */
    public static void start_history(String scene) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_start_history",
                DataMap.get().append("scene", scene));
    }

    public static void start_favorite(String scene) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_start_favorite",
                DataMap.get().append("scene", scene));
    }

    /**
     * bean must be non-null, because its cpKey is read directly. The favStatus key is 1 when the
     * item was favorited and 0 when it was removed.
     */
    public static void favorite(InfoStreamNewsBean bean, String scene, boolean isFavorite) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_favorite",
                DataMap.get().append("scene", scene)
                        .append("cpKey", bean.getCpKey())
                        .append("favStatus", isFavorite ? 1 : 0));
    }

    /**
     * Sends channelName under pid and cpKey under cid, the same keys that the list-card events use
     * for page and channel ids.
     */
    public static void list_full_btn_exp(int fullStyle, String channelName, String cpKey) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_list_fullbtn_exp",
                DataMap.get().append("fullStyle", fullStyle)
                        .append("pid", channelName)
                        .append("cid", cpKey)
        );
    }

    public static void list_full_btn_click(int fullStyle, String channelName, String cpKey) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_list_fullbtn_click",
                DataMap.get().append("fullStyle", fullStyle)
                        .append("pid", channelName)
                        .append("cid", cpKey)
        );
    }

    /**
     * Detail-page counterpart of the list full-screen button events, without a fullStyle key.
     */
    public static void detail_full_btn_exp(String channelName, String cpKey) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_detail_fullbtn_exp",
                DataMap.get().append("pid", channelName)
                        .append("cid", cpKey)
        );
    }

    public static void detail_full_btn_click(String channelName, String cpKey) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_detail_fullbtn_click",
                DataMap.get().append("pid", channelName)
                        .append("cid", cpKey)
        );
    }

    /**
     * Builds the map in steps so that repeatCount can be optional.
     */
    public static void full2_ad_exp(String channelName, String cpKey, @Full2AdPos String adPos,
                                    String adId,
                                    String adType,
                                    @Nullable Integer repeatCount) {
        DataMap dataMap = DataMap.get().append("adPos", adPos)
                .append("pid", channelName)
                .append("cid", cpKey)
                .append("adType", adType)
                .append("adId", adId);
        // When repeatCount is null the key is left out entirely rather than sent as null, so both
        // shapes of the event can arrive.
        if (repeatCount != null) {
            dataMap.append("repeatCount", repeatCount);
        }

        // Event name is fixed; adPos is expected to be one of the Full2AdPos strings.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_full2_ad_exp",
                dataMap
        );
    }

    public static void full2_land_click(String channelName, String cpKey) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_full2_land_click",
                DataMap.get().append("pid", channelName)
                        .append("cid", cpKey)
        );
    }

    public static void sensitive_words(String cpKey, String text) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_sensitive_words",
                DataMap.get().append("cid", cpKey)
                        .append("word", text)
        );
    }

    /**
     * Combines the AdScene, AdType and AdEvent string sets into one ad lifecycle event; the
     * annotations are lint hints only.
     */
    public static void info_load_ad(@AdScene String adScene, String adId, @AdType String adType, @AdEvent String adEvent) {
        DataMap dataMap = DataMap.get().append("adScene", adScene)
                .append("adId", adId)
                .append("adType", adType)
                .append("adEvent", adEvent)
                .append("adId", adId);

        // Sent with the application context, independent of the screen that triggered the ad.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_load_ad", dataMap);
    }

    // 请求的cp、请求状态、返回的infos数量、插入的广告数量、插入资讯融合后的数量、 图多文的数量、 图多文插入前的数量
    // 视频的数量、 视频插入前的数量 融合的频道
    public static void smart_info_request(ChannelBean bean, long expendTime, String requestStatus, int retCount,
                                          int insertCount, int insetSize, int imageTxtSize, int imageTxtOrigin,
                                          int videoSize, int videoOrigin) {
        // Request summary for one channel load. Pairs are joined as "a,b" strings: with retCount
        // 10, insertCount 3 and insetSize 2, retCount becomes "10,3" and insertApi becomes "2,12",
        // because the second part of insertApi is retCount plus insetSize. expendTime goes through
        // CommonUtils.format0 with 2 before it is sent as startTime.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_request",
                DataMap.get().append("sv", "1.32.3-SNAPSHOT")
                        .append("pid", bean.getPositionId())
                        .append("cid", bean.getId())
                        .append("cp", bean.getAccessCp())
                        .append("cpKey", bean.getCpKey())
                        .append("startTime", CommonUtils.format0(expendTime, 2))
                        .append("reqStatus", requestStatus)
                        .append("retCount", retCount + "," + insertCount)
                        .append("insertApi", insetSize + "," + (retCount + insetSize))
                        .append("mixedImgTxtToVideo", imageTxtSize + "," + videoSize)
                        .append("mixedImgTxt", imageTxtOrigin + "," + imageTxtSize)
                        .append("mixedVideo", videoOrigin + "," + videoSize)
                        .append("mixedList", !bean.getBaiduMixed() ? "regChannel" : "mixedChannel")
        );
    }

    /**
     * Shares the info_interstitial_ad event name with interstitial_ad, but also sends adType; the
     * preload argument fills the event key.
     */
    public static void preload_ad(String adscene, String preload, String adId, String adUtils) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_interstitial_ad",
                DataMap.get().append("scene", adscene)
                        .append("event", preload)
                        .append("adId", adId)
                        .append("adType", adUtils)
        );
    }

    /**
     * Same event name as preload_ad, without an adType key, so rows from the two methods differ by
     * that key.
     */
    public static void interstitial_ad(String adscene, String loadSuccess, String adId) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_interstitial_ad",
                DataMap.get().append("scene", adscene)
                        .append("event", loadSuccess)
                        .append("adId", adId)
        );
    }

    /**
     * Feed, reward and banner ad events share one shape: scene, event and adId, under their own
     * event names.
     */
    public static void feed_ad(String adscene, String loadSuccess, String adId) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_feed_ad",
                DataMap.get().append("scene", adscene)
                        .append("event", loadSuccess)
                        .append("adId", adId)
        );
    }

    /**
     * The loadSuccess parameter receives whatever event string the caller passes, not only a
     * success value.
     */
    public static void reward_ad(String adscene, String loadSuccess, String adId) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_reward_ad",
                DataMap.get().append("scene", adscene)
                        .append("event", loadSuccess)
                        .append("adId", adId)
        );
    }

    /**
     * Reports entry into the hot list with a caller-chosen scene string.
     */
    public static void start_hot_list(String scene) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_start_hot_list",
                DataMap.get().append("scene", scene));
    }


    /**
     * Exposure event that reads its fields from the channel and news objects instead of taking
     * separate arguments. It uses a fixed literal sv, and unlike the deprecated overload it adds
     * cName and does not send bdSubChannelId.
     */
    public static void info_exp(MultiChannel multiChannel, InfoStreamNewsBean newsBean, int statsContentType, boolean isVisibleToUser) {
        // Returns without sending when either object is null, so a missing channel or item drops
        // the event instead of throwing.
        if (multiChannel == null || newsBean == null) {
            return;
        }

        // Because multiChannel is non-null here, mixedList depends only on isBaiduMixed(), and
        // location comes straight from getCity().
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_exposure",
                DataMap.get().append("sv", "1.32.3-SNAPSHOT")
                        .append("pid", multiChannel.getPositionId())
                        .append("cid", multiChannel.getId())
                        .append("cName", multiChannel.getName())
                        .append("cp", newsBean.getAccessCp())
                        .append("cpKey", newsBean.getCpKey())
                        .append("cpSrc", newsBean.getCpSrc())
                        .append("contentType", statsContentType)
                        .append("adCh", multiChannel.getListADPlaceId())
                        .append("viewType", newsBean.getItemViewType())
                        .append("isVisibleToUser", isVisibleToUser ? 1 : 0)
                        .append("useScene", newsBean.getUseScene())
                        .append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())
                        .append("location", multiChannel.getCity())
                        .append("mixedList", !multiChannel.isBaiduMixed() ? "regChannel" : "mixedChannel")
        );
    }

    /**
     * Click counterpart of info_exp, with the same null guard and fixed sv; it sends neither
     * netType nor isVisibleToUser.
     */
    public static void info_click(MultiChannel multiChannel, InfoStreamNewsBean newsBean, int statsContentType) {
        if (multiChannel == null || newsBean == null) {
            return;
        }

        // Keys match info_exp apart from isVisibleToUser, so exposure and click rows for the same
        // item can be matched on pid, cid and cpKey.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_click",
                DataMap.get().append("sv", "1.32.3-SNAPSHOT")
                        .append("pid", multiChannel.getPositionId())
                        .append("cid", multiChannel.getId())
                        .append("cName", multiChannel.getName())
                        .append("cp", newsBean.getAccessCp())
                        .append("cpKey", newsBean.getCpKey())
                        .append("cpSrc", newsBean.getCpSrc())
                        .append("contentType", statsContentType)
                        .append("adCh", multiChannel.getListADPlaceId())
                        .append("viewType", newsBean.getItemViewType())
                        .append("useScene", newsBean.getUseScene())
                        .append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())
                        .append("location", multiChannel.getCity())
                        .append("mixedList", !multiChannel.isBaiduMixed() ? "regChannel" : "mixedChannel"));
    }

    /**
     * Banner-slot variant of the scene, event and adId ad event.
     */
    public static void banner_ad(String adscene, String loadSuccess, String adId) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_banner_ad",
                DataMap.get().append("scene", adscene)
                        .append("event", loadSuccess)
                        .append("adId", adId)
        );
    }

    /**
     * Detail-list item exposure. The adProvider int is sent under the cp key, and the CpuManager
     * app and sub-channel ids are read when the event fires.
     */
    public static void custom_detail_item_exposure(Context context, String pageId, String categoryId, int adProvider, int contentType) {
        StatsAgent.onEvent(context, "info_custom_detail_item_exp",
                DataMap.get().append("sv", "1.32.3-SNAPSHOT")
                        .append("pid", pageId)
                        .append("cid", categoryId)
                        .append("cp", adProvider)
                        .append("contentType", contentType)
                        .append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())
                        .append("bdSubChannelId", CpuManager.getInstance().getBdSubChannelId())
        );
    }

    /**
     * The adId argument is sent under the button key.
     */
    public static void custom_detail_v_btn(Context context, String pageId, String categoryId, String adId) {
        StatsAgent.onEvent(context, "info_custom_detail_v_btn",
                DataMap.get().append("sv", "1.32.3-SNAPSHOT")
                        .append("pid", pageId)
                        .append("cid", categoryId)
                        .append("button", adId)
        );
    }

    /**
     * Click counterpart of custom_detail_item_exposure with exactly the same keys, so exposure and
     * click can be compared directly.
     */
    public static void custom_detail_item_click(Context context, String pageId, String categoryId, int adProvider, int contentType) {
        StatsAgent.onEvent(context, "info_custom_detail_item_click",
                DataMap.get().append("sv", "1.32.3-SNAPSHOT")
                        .append("pid", pageId)
                        .append("cid", categoryId)
                        .append("cp", adProvider)
                        .append("contentType", contentType)
                        .append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())
                        .append("bdSubChannelId", CpuManager.getInstance().getBdSubChannelId())
        );
    }

    /**
     * playScene is expected to be one of the CustomDetailVPlayScene strings: listClick, default,
     * next or replay.
     */
    public static void custom_detail_v_play_start(Context context, String pageId, String categoryId, @CustomDetailVPlayScene String playScene) {
        StatsAgent.onEvent(context, "info_custom_detail_v_play_start",
                DataMap.get().append("sv", "1.32.3-SNAPSHOT")
                        .append("pid", pageId)
                        .append("cid", categoryId)
                        .append("playScene", playScene)
        );
    }

    /**
     * The int float_broadcast_ad is sent under adScene, whereas info_load_ad uses the same key
     * name for an AdScene string.
     */
    public static void custom_detail_v_middle_ad_exposure(Context context, String pageId, String categoryId, String adId, int float_broadcast_ad) {
        StatsAgent.onEvent(context, "info_custom_detail_v_middle_ad_exp",
                DataMap.get().append("sv", "1.32.3-SNAPSHOT")
                        .append("pid", pageId)
                        .append("cid", categoryId)
                        .append("adScene", float_broadcast_ad)
                        .append("adId", adId)
        );
    }

    /**
     * Bottom-slot ad exposure for the detail video page, carrying only page, channel and ad id.
     */
    public static void custom_detail_v_bottom_ad_exposure(Context context, String pageId, String categoryId, String adId) {
        StatsAgent.onEvent(context, "info_custom_detail_v_bottom_ad_exp",
                DataMap.get().append("sv", "1.32.3-SNAPSHOT")
                        .append("pid", pageId)
                        .append("cid", categoryId)
                        .append("adId", adId)
        );
    }

    /**
     * Floating-ad exposure with the same keys as the bottom-slot event, told apart only by the
     * event name.
     */
    public static void custom_detail_float_ad_exposure(Context context, String pageId, String categoryId, String adId) {
        StatsAgent.onEvent(context, "info_custom_detail_float_ad_exp",
                DataMap.get().append("sv", "1.32.3-SNAPSHOT")
                        .append("pid", pageId)
                        .append("cid", categoryId)
                        .append("adId", adId)
        );
    }

}
