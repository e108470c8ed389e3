/*
 * Builds analytics events for the info stream and sends them through StatsAgent.onEvent. Each
 * public static method collects values from its arguments, from a channel (MultiChannel or
 * ChannelBean), from a news bean, or from the CpuManager singleton. It packs them into a DataMap
 * under fixed keys and sends them under a fixed event name. The nested annotation types and int
 * constants define the codes callers pass in for content type, scenes, ad events and positions.
 * getStatsContentType turns a news object into the content-type code that info_click and info_exp
 * expect. The class keeps no state; some methods use the application context from SmartInfoStream,
 * and others take a Context argument.
 */
package com.zz.app.todayNews.stats;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;

import com.zz.app.todayNews.SmartInfoStream;
import com.zz.app.todayNews.baiducpu.CpuManager;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.network.utils.NetWorkUtils;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.ChannelBean;
import com.zz.app.todayNews.entity.IBaseNews;
import com.zz.app.todayNews.entity.InfoStreamNewsBean;
import com.zz.app.todayNews.entity.MultiChannel;
import com.zz.app.todayNews.entity.NewsCardItemAd;
import com.zz.app.todayNews.entity.NewsEntry;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 信息流卡片点击、卡片展示、广告、按钮点击等统计
 */
@SuppressWarnings("WeakerAccess")
public class InfoStreamStatisticsPolicy {
    /**
     * Log tag passed to DebugLogUtil in infosRequestConfigSstatistics and
     * infosPageScrollStatistics.
     */
    public static final String TAG = "InfoStreamStatisticsPolicy";

    public static final int NONE = -1;

    /**
     * The channel-switch codes here and the refresh codes below both start at 1, so the same
     * number means different things in each set; keep the two sets apart when adding values.
     */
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

    public static final int TYPE_AD = 1;//广告卡片，默认样式
    public static final int TYPE_CONTENT = 2;//内容卡片
    public static final int TYPE_AD_SDK_VIEW = 3;//广告view卡片，模板广告
    /**
     * 聚合入口
     */
    public static final int TYPE_KS_ENTRY = 4;
    /**
     * 聚合入口
     */
    public static final int TYPE_TT_ENTRY = 5;
    /**
     * SDK原生广告卡片
     */
    public static final int TYPE_AD_SDK_NATIVE_AD = 6;

    @IntDef({TYPE_AD, TYPE_CONTENT, TYPE_AD_SDK_VIEW, TYPE_KS_ENTRY, TYPE_TT_ENTRY, TYPE_AD_SDK_NATIVE_AD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ContentType {
        int TYPE_AD = 1;
        int TYPE_CONTENT = 2;
        int TYPE_AD_SDK_VIEW = 3;
        int TYPE_KS_ENTRY = 4;
        int TYPE_TT_ENTRY = 5;
        int TYPE_AD_SDK_NATIVE_AD = 6;
    }

    //重要：mixedList 混合信息源 ["regChannel"   :  常规渠道, "mixedChannel"：baidu混合信息源渠道]

    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
        String ViewTypeBdHot = "bdhot"; //热门卡片
        String ViewTypeBdTopic = "bdtopic";//bd专题卡片
    }

    /**
     * 根据信息类型获取统计用的contentType
     */
    public static int getStatsContentType(IBaseNews news) {
        // The two instanceof checks come before isAd(), so a NewsCardItemAd is always reported as
        // 3 and a NewsEntry as 5, whatever isAd() would return for them.
        if (news instanceof NewsCardItemAd) {
            return TYPE_AD_SDK_VIEW;
        }
        if (news instanceof NewsEntry) {
            return TYPE_TT_ENTRY;
        }
        // news must be non-null: a null passes both instanceof tests as false and then isAd()
        // throws NullPointerException. Example: an ad with native ad type 3 yields 6, an ad with
        // any other native type yields 1, and a non-ad yields 2.
        if (news.isAd()) {
            // 原生广告类型为3时记为SDK原生广告
            if (news.getNativeAdType() == 3) {
                return TYPE_AD_SDK_NATIVE_AD;
            }
            return TYPE_AD;
        }
        return TYPE_CONTENT;
    }

    /**
     * 统计信息卡片item点击事件
     * 优先使用这个统计方法
     */
    public static void info_click(MultiChannel channelBean
            , InfoStreamNewsBean news
            , @ContentType int contentType) {

        // Nothing is sent when either argument is null, because the channel and the news bean
        // supply every other payload field.
        if (channelBean == null || news == null) {
            return;
        }
        // sv is a fixed literal in this method, while the deprecated methods take sv from the
        // caller.
        String sv = "1.32.3-SNAPSHOT";
        String pid = channelBean.getPositionId();
        String cid = channelBean.getId();
        String cName = channelBean.getName();
        int cp = news.getAccessCp();
        String cpKey = news.getCpKey();
        String cpSrc = news.getCpSrc();
        // contentType is taken as given and not recomputed from news; callers normally obtain it
        // from getStatsContentType.
        @ContentType int type = contentType;
        String adCh = channelBean.getListADPlaceId();

        String viewType = news.getItemViewType();
        int useScene = news.getUseScene();
        // cpAppId is read from the CpuManager singleton each time an event is sent, so it reflects
        // that manager's current state.
        String cpAppId = CpuManager.getInstance().getBdCpuAppSid();
        //当前渠道的城市信息
        String location = channelBean.getCity();
        //当前渠道是联合资源/常规资源
        String mixedList = channelBean.isBaiduMixed() ? "mixedChannel" : "regChannel";

        // This sends the same event name as the deprecated infosCardItemClickStatistics. This
        // version adds cName, but it reports neither netType nor bdSubChannelId.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_click",
                DataMap.get().append("sv", sv).append("pid", pid).append("cid", cid)
                        .append("cName", cName).append("cp", cp).append("cpKey", cpKey)
                        .append("cpSrc", cpSrc).append("contentType", type).append("adCh", adCh)
                        .append("viewType", viewType).append("useScene", useScene)
                        .append("cpAppId", cpAppId).append("location", location)
                        .append("mixedList", mixedList)
        );
    }

    /**
     * 统计信息卡片曝光事件
     * 优先使用这个统计方法
     */
    public static void info_exp(MultiChannel channelBean
            , InfoStreamNewsBean news
            , @ContentType int contentType
            , boolean isVisibleToUser) {
        // Same null guard as info_click: with a missing channel or news bean, no exposure event is
        // sent.
        if (channelBean == null || news == null) {
            return;
        }
        String sv = "1.32.3-SNAPSHOT";
        String pid = channelBean.getPositionId();
        String cid = channelBean.getId();
        String cName = channelBean.getName();
        int cp = news.getAccessCp();
        String cpKey = news.getCpKey();
        String cpSrc = news.getCpSrc();
        @ContentType int type = contentType;
        String adCh = channelBean.getListADPlaceId();
        String viewType = news.getItemViewType();

        // useScene and cpAppId are gathered exactly as in info_click, so both events carry
        // matching values for the same card.
        int useScene = news.getUseScene();
        String cpAppId = CpuManager.getInstance().getBdCpuAppSid();
        //当前渠道的城市信息
        String location = channelBean.getCity();
        //当前渠道是联合资源/常规资源
        String mixedList = channelBean.isBaiduMixed() ? "mixedChannel" : "regChannel";

        // Shares the event name smart_info_exposure with the deprecated
        // infosCardItemExposureStatistics. isVisibleToUser is sent as 1 or 0 rather than as a
        // boolean.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_exposure",
                DataMap.get().append("sv", sv).append("pid", pid).append("cid", cid)
                        .append("cName", cName).append("cp", cp).append("cpKey", cpKey)
                        .append("cpSrc", cpSrc).append("contentType", type).append("adCh", adCh).append("viewType", viewType)
                        .append("isVisibleToUser", isVisibleToUser ? 1 : 0)
                        .append("useScene", useScene).append("cpAppId", cpAppId)
                        .append("location", location).append("mixedList", mixedList)
        );
    }

    /**
     * 信息卡片曝光统计
     */
    @Deprecated
    public static void infosCardItemExposureStatistics(Context context
            , @Nullable MultiChannel channelBean
            , String sv, String pid, String cid
            , Integer cp, String cpKey, String cpSrc
            , @ContentType int contentType
            , String adCh
            , String viewType
            , boolean isVisibleToUser
            , int useScene) {

        // Unlike info_exp, this older path also reports bdSubChannelId. It receives pid, cid and
        // the cp fields as separate arguments instead of reading them from beans.
        String cpAppId = CpuManager.getInstance().getBdCpuAppSid();
        String subChannelId = CpuManager.getInstance().getBdSubChannelId();
        //当前渠道的城市信息
        String location = channelBean != null ? channelBean.getCity() : null;
        //当前渠道是联合资源/常规资源
        String mixedList = channelBean != null && channelBean.isBaiduMixed() ? "mixedChannel" : "regChannel";

        StatsAgent.onEvent(context, "smart_info_exposure",
                DataMap.get().append("sv", sv).append("pid", pid).append("cid", cid)
                        .append("cp", cp).append("cpKey", cpKey).append("cpSrc", cpSrc)
                        .append("contentType", contentType).append("adCh", adCh)
                        .append("viewType", viewType)
                        .append("isVisibleToUser", isVisibleToUser ? 1 : 0)
                        .append("useScene", useScene)
                        .append("cpAppId", cpAppId).append("bdSubChannelId", subChannelId)
                        .append("location", location).append("mixedList", mixedList));
    }

    /**
     * 兼容旧代码统计
     *
     * @see #infosCardItemClickStatistics(Context, MultiChannel, String, String, String, Integer, String, String, int, String, String, int)
     */
    @Deprecated
    public static void infosCardItemClickStatistics(Context context
            , MultiChannel channelBean, String sv, String pid, String cid
            , Integer cp, String cpKey, String cpSrc, @ContentType int contentType
            , String viewType
            , int useScene) {
        // Forwards to the full overload with an empty string as adCh; all other arguments pass
        // through unchanged.
        infosCardItemClickStatistics(context, channelBean, sv, pid, cid, cp, cpKey, cpSrc, contentType, "", viewType, useScene);
    }

    /**
     * 信息卡片点击
     */
    @Deprecated
    public static void infosCardItemClickStatistics(Context context
            , @Nullable MultiChannel channelBean, String sv, String pid, String cid
            , Integer cp, String cpKey, String cpSrc, @ContentType int contentType
            , String adCh
            , String viewType
            , int useScene) {
        // Only the deprecated click path reports netType, computed by networkTypeForStatistic
        // before the payload is built.
        int netType = networkTypeForStatistic(context);

        String cpAppId = CpuManager.getInstance().getBdCpuAppSid();
        // The sub-channel id comes from CpuManager, not from the channel argument, so it does not
        // depend on whether channelBean is null.
        String subChannelId = CpuManager.getInstance().getBdSubChannelId();
        //当前渠道的城市信息
        String location = channelBean != null ? channelBean.getCity() : null;
        //当前渠道是联合资源/常规资源
        String mixedList = channelBean != null && channelBean.isBaiduMixed() ? "mixedChannel" : "regChannel";

        StatsAgent.onEvent(context, "smart_info_click",
                DataMap.get().append("sv", sv).append("pid", pid).append("cid", cid)
                        .append("cp", cp).append("cpKey", cpKey).append("cpSrc", cpSrc)
                        .append("contentType", contentType).append("netType", netType)
                        .append("adCh", adCh)
                        .append("viewType", viewType)
                        .append("useScene", useScene)
                        .append("cpAppId", cpAppId).append("bdSubChannelId", subChannelId)
                        .append("location", location).append("mixedList", mixedList));
    }

    /**
     * 请求成功
     */
    public static final int REQUEST_SUCCESS = 1;
    /**
     * 请求失败
     */
    public static final int REQUEST_FAIL = 2;

    /**
     * 信息流信息配置请求统计
     */
    public static void infosRequestConfigSstatistics(Context context, String sv, int reqStatus) {
        // The debug log is written before the support check, so it appears even when the event
        // itself is not sent.
        DebugLogUtil.d(TAG, "信息流信息配置请求统计 " + sv + " " + reqStatus);
        // This is the only method here that checks StatsAgent.support() before calling onEvent;
        // the others call onEvent directly.
        if (StatsAgent.support()) {
            StatsAgent.onEvent(context, "smart_info_config_request",
                    DataMap.get().append("sv", sv)
                            .append("reqStatus", reqStatus));
        }
    }

    /**
     * 信息流页面滑动统计
     */
    public static void infosPageScrollStatistics(Context context, String sv, String pid, String cid) {
        DebugLogUtil.d(TAG, "信息流页面滑动统计");
        // pid and cid are both added to the payload.
        StatsAgent.onEvent(context, "smart_info_scroll_ver",
                DataMap.get().append("sv", sv).append("pid", pid).append("cid", cid));
    }

    /**
     * Collapses the value from NetWorkUtils.getNetworkType into the reported set {-1, 0, 1, 2}.
     * Example: a raw type of 1 is sent as 1, while a raw type of 4 or 5 is sent as 2.
     */
    private static int networkTypeForStatistic(Context context) {
        /* 统计用网络类型：
         * -1、0、1 原样上报，
         * 其余均记为 2：移动网络
         */
        int netType = NetWorkUtils.getNetworkType(context);
        netType = netType == -1 ||
                netType == 0 ||
                netType == 1 ? netType : 2;
        return netType;
    }

    /**
     * 设置信息卡片收藏事件
     */
    public static void favorite(InfoStreamNewsBean infoStreamNewsBean, @FavScene String scene
            , boolean isFavorite) {
        // isFavorite is sent as favStatus 1 or 0. infoStreamNewsBean must be non-null, because
        // getCpKey is called on it without a check.
        int favStatus = isFavorite ? 1 : 0;
        String cpKey = infoStreamNewsBean.getCpKey();
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_favorite",
                DataMap.get().append("scene", scene)
                        .append("cpKey", cpKey)
                        .append("favStatus", favStatus));
    }

    /**
     * 收藏列表
     */
    public static void start_favorite(@StartFavScene String scene) {
        // start_favorite, start_hot_list and start_history send the same payload shape, a single
        // scene value from StartFavScene; they differ only in the event name.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_start_favorite",
                DataMap.get().append("scene", scene));
    }

    /**
     * 热点列表
     */
    public static void start_hot_list(@StartFavScene String scene) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_start_hot_list",
                DataMap.get().append("scene", scene));
    }

    /**
     * 历史列表
     */
    public static void start_history(@StartFavScene String scene) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_start_history",
                DataMap.get().append("scene", scene));
    }

    /**
     * 公共
     */
    @Retention(RetentionPolicy.SOURCE)
    public static @interface AdEvent {

        /**
         * 加载
         */
        public static final String load = "load";
        /**
         * 预加载
         */
        public static final String preload = "preload";
        /**
         * 加载成功
         */
        public static final String loadSuccess = "loadSuccess";
        /**
         * 加载成功与展示
         */
        @Deprecated
        public static final String loadSuccessExp = "loadSuccessExp";
        /**
         * 加载失败
         */
        public static final String loadFailure = "loadFailure";
        /**
         * 被用户移除
         */
        public static final String removeByUser = "removeByUser";
        /**
         * 点击
         */
        public static final String click = "click";
        /**
         * 展示
         */
        public static final String exposure = "exposure";
    }

    /**
     * Play-trigger scenes for custom_detail_v_play_start, which sends the value under the key
     * playScene.
     */
    @Retention(RetentionPolicy.SOURCE)
    public static @interface CustomDetailVPlayScene {
        public static final String Default = "default";
        public static final String ListClick = "listClick";
        public static final String Next = "next";
        public static final String Replay = "replay";
    }

    /**
     * Scene values sent as adScene by info_load_ad and as scene by banner_ad, feed_ad, preload_ad,
     * interstitial_ad and reward_ad.
     */
    @Retention(RetentionPolicy.SOURCE)
    public static @interface AdScene {
        public static final String fullscreenTop = "fullscreenTop";
        public static final String fullscreenBottom = "fullscreenBottom";
        /**
         * 全屏角标广告
         */
        public static final String FullscreenCornerAd = "fullscreenCornerAd";
        /**
         * 弹幕广告
         */
        public static final String BarrageAd = "barrageAd";
    }

    /**
     * Ad format values sent as adType by info_load_ad and preload_ad.
     */
    @Retention(RetentionPolicy.SOURCE)
    public static @interface AdType {
        public static final String Banner = "banner";
        public static final String Feed = "feed";
    }

    /**
     * full2广告位置
     */
    @Retention(RetentionPolicy.SOURCE)
    public static @interface Full2AdPos {
        /**
         * 顶部广告
         */
        public static final String Top = "top";
        /**
         * 底部广告
         */
        public static final String Bottom = "bottom";
        /**
         * Sits among the positions described as full2 ad slots, the set of values callers can pass
         * as adPos to full2_ad_exp.
         */
        public static final String VInner = "vInner";
        /**
         * 全屏播放时底部tiny广告
         */
        public static final String fullTiny = "fullTiny";
    }

    /**
     * Scene values for the favorite event: favList or detailPage.
     */
    @Retention(RetentionPolicy.SOURCE)
    public static @interface FavScene {
        /**
         * 收藏列表
         */
        public static final String favList = "favList";
        /**
         * 详情页收藏状态设置事件
         */
        public static final String detailPage = "detailPage";
    }

    /**
     * Scene values shared by start_favorite, start_hot_list and start_history.
     */
    @Retention(RetentionPolicy.SOURCE)
    public static @interface StartFavScene {
        /**
         * 首页
         */
        public static final String homePage = "homePage";
        /**
         * 详情页
         */
        public static final String detailPage = "detailPage";
    }

    /**
     * Four codes, numbered 1 to 4, that follow the download-to-open sequence of an app.
     */
    public static final int TYPE_APP_DOWNLOAD_START = 1;
    public static final int TYPE_APP_DOWNLOAD_SUCCESS = 2;
    public static final int TYPE_APP_INSTALL_SUCCESS = 3;
    public static final int TYPE_APP_OPEN = 4;

    /**
     * Equal to the value 2 that networkTypeForStatistic reports for every network type other than
     * -1, 0 and 1.
     */
    public static final int TYPE_MOBILE_DATA = 2;

    /**
     * 详情页横版全文按钮展示事件
     */
    public static void detail_full_btn_exp(String pid, String cid) {
        // detail_full_btn_exp and detail_full_btn_click send the same pid and cid payload under
        // different event names, so an exposure and its click can be matched by those two keys.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_detail_fullbtn_exp",
                DataMap.get().append("pid", pid).append("cid", cid));
    }

    /**
     * 详情页横版全文按钮点击事件
     */
    public static void detail_full_btn_click(String pid, String cid) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_detail_fullbtn_click",
                DataMap.get().append("pid", pid).append("cid", cid));
    }

    /**
     * 列表横版直接全文按钮展示
     */
    public static void list_full_btn_exp(int fullStyle, String pid, String cid) {
        // fullStyle is passed through unchanged. The list button events otherwise mirror the
        // detail-page pair above.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_list_fullbtn_exp",
                DataMap.get().append("fullStyle", fullStyle).append("pid", pid).append("cid", cid));
    }

    /**
     * 列表横版直接全文按钮点击
     */
    public static void list_full_btn_click(int fullStyle, String pid, String cid) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_list_fullbtn_click",
                DataMap.get().append("fullStyle", fullStyle).append("pid", pid).append("cid", cid));
    }

    //
    // V 详情页
    //

    /**
     * V号信息卡片播放触发事件
     *
     * @param scene {@link CustomDetailVPlayScene}
     */
    public static void custom_detail_v_play_start(Context context, String pid, String cid, String scene) {
        // The scene argument is sent under the key playScene, and sv is the same fixed literal
        // used by info_click.
        StatsAgent.onEvent(context, "info_custom_detail_v_play_start",
                DataMap.get().append("sv", "1.32.3-SNAPSHOT").append("pid", pid).append("cid", cid).append("playScene", scene));
    }

    /**
     * V号中部banner展示事件
     */
    public static void custom_detail_v_middle_ad_exposure(Context context, String pid, String cid
            , String adId
            , int adScene) {
        // Besides the id pair, the middle-banner event reports the adScene code and the ad id.
        StatsAgent.onEvent(context, "info_custom_detail_v_middle_ad_exp",
                DataMap.get().append("sv", "1.32.3-SNAPSHOT").append("pid", pid).append("cid", cid).append("adScene", adScene).append("adId", adId));
    }

    /**
     * V号底部banner展示事件
     */
    public static void custom_detail_v_bottom_ad_exposure(Context context, String pid, String cid, String adId) {
        // The bottom-banner and float ad events send the same payload shape as each other and
        // differ only in the event name.
        StatsAgent.onEvent(context, "info_custom_detail_v_bottom_ad_exp",
                DataMap.get().append("sv", "1.32.3-SNAPSHOT").append("pid", pid).append("cid", cid).append("adId", adId));
    }

    /**
     * V号悬浮广告展示事件
     */
    public static void custom_detail_float_ad_exposure(Context context, String pid, String cid, String adId) {
        StatsAgent.onEvent(context, "info_custom_detail_float_ad_exp",
                DataMap.get().append("sv", "1.32.3-SNAPSHOT").append("pid", pid).append("cid", cid).append("adId", adId));
    }

    /**
     * V号按钮点击事件
     */
    public static void custom_detail_v_btn(Context context, String pid, String cid, String btn) {
        // btn is sent under the key button and is otherwise passed through unchanged.
        StatsAgent.onEvent(context, "info_custom_detail_v_btn",
                DataMap.get().append("sv", "1.32.3-SNAPSHOT").append("pid", pid).append("cid", cid).append("button", btn));
    }

    /**
     * V号item 曝光事件
     */
    public static void custom_detail_item_exposure(Context context, String pid, String cid, int cp, int contentType) {
        // cpAppId and bdSubChannelId are read from CpuManager on every call, as in the deprecated
        // click and exposure paths.
        StatsAgent.onEvent(context, "info_custom_detail_item_exp",
                DataMap.get().append("sv", "1.32.3-SNAPSHOT").append("pid", pid).append("cid", cid)
                        .append("cp", cp).append("contentType", contentType)
                        .append("cpAppId", CpuManager.getInstance().getBdCpuAppSid()).append("bdSubChannelId", CpuManager.getInstance().getBdSubChannelId()));
    }

    /**
     * V号item 点击事件
     */
    public static void custom_detail_item_click(Context context, String pid, String cid, int cp, int contentType) {
        // Same payload as custom_detail_item_exposure, under the click event name, so the exposure
        // and click counts for an item line up field for field.
        StatsAgent.onEvent(context, "info_custom_detail_item_click",
                DataMap.get().append("sv", "1.32.3-SNAPSHOT").append("pid", pid).append("cid", cid)
                        .append("cp", cp).append("contentType", contentType)
                        .append("cpAppId", CpuManager.getInstance().getBdCpuAppSid()).append("bdSubChannelId", CpuManager.getInstance().getBdSubChannelId()));
    }

    //
    // 全面屏的广告
    //

    /**
     * 广告加载事件
     *
     * @see #full2_ad_exp(String, String, String, String, String, Integer)
     */
    public static void info_load_ad(@AdScene String adScene
            , String adId
            , @AdType String adType
            , @AdEvent String adEvent) {
        // The event code goes under the key adEvent here, while banner_ad, feed_ad and the others
        // below send it under the key event.
        DataMap dataMap = DataMap.get().append("adScene", adScene)
                .append("adId", adId)
                .append("adType", adType);
        dataMap.append("adEvent", adEvent);
        dataMap.append("adId", adId);

        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_load_ad", dataMap);
    }


    /**
     * full2广告曝光事件，repeatCount可为空
     */
    public static void full2_ad_exp(String pid, String cid, String adPos
            , String adId, String adType, @Nullable Integer count) {
        DataMap dataMap = DataMap.get().append("adPos", adPos)
                .append("pid", pid).append("cid", cid).append("adType", adType).append("adId", adId);
        // repeatCount is appended only for a non-null count, so exposures without a count carry no
        // repeatCount key at all.
        if (count != null) {
            dataMap.append("repeatCount", count);
        }

        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_full2_ad_exp", dataMap);
    }

    /**
     * 点击了全屏横播上的“点击查看全文”按钮
     */
    public static void full2_land_click(String pid, String cid) {
        // Sends only pid and cid under the full2 landscape-click event name.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_full2_land_click", DataMap.get().append("pid", pid).append("cid", cid));
    }

    /**
     * banner广告
     */
    public static void banner_ad(@AdScene String scene
            , @AdEvent String adEvent
            , String adId) {
        // banner_ad, feed_ad, interstitial_ad and reward_ad build the same three-field payload
        // (scene, event, adId) and differ only in the event name.
        DataMap dataMap = DataMap.get().append("scene", scene).append("event", adEvent);
        dataMap.append("adId", adId);

        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_banner_ad", dataMap);
    }

    /**
     * 部分feed流广告
     */
    public static void feed_ad(@AdScene String scene
            , @AdEvent String adEvent
            , String adId) {
        DataMap dataMap = DataMap.get().append("scene", scene).append("event", adEvent);
        dataMap.append("adId", adId);

        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_feed_ad", dataMap);
    }

    /**
     * 预加载模版广告
     */
    public static void preload_ad(@AdScene String scene
            , @AdEvent String adEvent
            , String adId
            , @AdType String adType) {
        // Builds the same payload as the plain ad methods and adds adType as a fourth field.
        DataMap dataMap = DataMap.get().append("scene", scene).append("event", adEvent);
        dataMap.append("adId", adId);
        dataMap.append("adType", adType);

        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_interstitial_ad", dataMap);
    }

    /**
     * 插页广告
     */
    public static void interstitial_ad(@AdScene String scene
            , @AdEvent String adEvent
            , String adId) {
        DataMap dataMap = DataMap.get().append("scene", scene).append("event", adEvent);
        dataMap.append("adId", adId);

        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_interstitial_ad", dataMap);
    }

    /**
     * 激励广告
     */
    public static void reward_ad(@AdScene String scene
            , @AdEvent String adEvent
            , String adId) {
        DataMap dataMap = DataMap.get().append("scene", scene).append("event", adEvent);
        dataMap.append("adId", adId);

        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_reward_ad", dataMap);
    }

    /**
     * 应用下载统计
     */
    public static void downloadAppStatistis(Context context, String sv, String pid, String cid, int type, String cpKey
            , int downloadStatus, String appName) {
        // Sends the download status together with the channel ids and the cpKey.
        StatsAgent.onEvent(context, "smart_info__app_download",
                DataMap.get().append("sv", sv).append("pid", pid).append("cid", cid)
                        .append("cp", type).append("cpKey", cpKey).append("status", downloadStatus)
                        .append("pkgName", appName));
    }

    /**
     * 信息流的敏感词统计
     */
    public static void sensitive_words(String cid, String word) {

        // Reports the cid together with the word exactly as passed in.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_sensitive_words",
                DataMap.get().append("cid", cid).append("word", word));
    }

    /**
     * channelBean must be non-null, because its getters are called without a check. Several values
     * are sent as "a,b" strings built from count pairs.
     */
    public static void smart_info_request(ChannelBean channelBean, long startApiTime
            , String status
            , int returnCount
            , int returnMixedCount
            , int insertCount
            , int insertTextCount
            , int insertImgCount
            , int insertMixedCount
            , int insertVideoCount) {
        // Example with returnCount 10, returnMixedCount 3 and insertCount 2: retCount is "10,3"
        // and insertApi is "2,12", where the second number is returnCount plus insertCount.
        // startApiTime is formatted through CommonUtils.format0 with the argument 2.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_request",
                DataMap.get()
                        .append("sv", "1.32.3-SNAPSHOT")
                        .append("pid", channelBean.getPositionId()).append("cid", channelBean.getId())
                        .append("cp", channelBean.getAccessCp())
                        .append("cpKey", channelBean.getCpKey())
                        .append("startTime", CommonUtils.format0(startApiTime, 2))
                        .append("reqStatus", status)
                        .append("retCount", returnCount + "," + returnMixedCount)
                        .append("insertApi", insertCount + "," + (returnCount + insertCount))
                        .append("mixedImgTxtToVideo", (insertTextCount + "," + insertMixedCount))
                        .append("mixedImgTxt", insertImgCount + "," + insertTextCount)
                        .append("mixedVideo", insertVideoCount + "," + insertMixedCount)
                        .append("mixedList", channelBean.getBaiduMixed() ? "mixedChannel" : "regChannel"));
    }
}
