/*
 * Turns info-stream events into analytics reports. Each static method builds a DataMap of
 * key/value pairs from its arguments and passes it, with a fixed event name, to
 * StatsAgent.onEvent. The nested annotation interfaces and the int constants define the string and
 * number values that callers pass for fields such as scene, event, contentType, status and
 * refreshType. getStatsContentType sorts a list item into one of the contentType codes, which the
 * click and exposure methods then report. The class keeps no mutable state; some methods report
 * through the application context from SmartInfoStream and others through a Context the caller
 * passes.
 */
package com.zalriren.app.todayNews.stats;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;

import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.baiducpu.CpuManager;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.network.utils.NetWorkUtils;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.ChannelBean;
import com.zalriren.app.todayNews.entity.IBaseNews;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.entity.NewsCardItemAd;
import com.zalriren.app.todayNews.entity.NewsEntry;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 资讯流统计策略
 */
public class InfoStreamStatisticsPolicy {

    //资讯流统计内容类型
    @IntDef({TYPE_AD,TYPE_CONTENT, TYPE_AD_SDK_VIEW,TYPE_KS_ENTRY,TYPE_TT_ENTRY, TYPE_AD_SDK_NATIVE_AD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ContentType {
        // Values 1 to 6 here equal the TYPE_* constants declared on the class further down, so
        // either set can be used where ContentType is expected.
        int TYPE_AD = 1;
        int TYPE_CONTENT = 2;
        int TYPE_AD_SDK_VIEW = 3;
        int TYPE_KS_ENTRY = 4;
        int TYPE_TT_ENTRY = 5;
        int TYPE_AD_SDK_NATIVE_AD = 6;
    }

    /**
     * The StringDef list tells lint which values are accepted; loadSuccessExp is not in it, so
     * lint flags it where AdEvent is expected.
     */
    @StringDef({AdEvent.load, AdEvent.loadFailure, AdEvent.loadSuccess, AdEvent.preload, AdEvent.exposure, AdEvent.click, AdEvent.removeByUser})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdEvent {
        String load = "load"; //广告请求事件
        String loadFailure = "loadFailure"; //广告加载失败
        @Deprecated
        String loadSuccessExp = "loadSuccessExp";
        String loadSuccess = "loadSuccess"; //广告SDK成功终态回调
        String preload = "preload"; //广告预加载事件
        //SDK曝光事件
        String exposure = "exposure";
        //SDK点击事件
        String click = "click";
        //广告已被用户移除
        String removeByUser = "removeByUser";
    }

    /**
     * The adType parameter of preload_ad and info_load_ad is documented with these two values, and
     * it is sent under the adType key.
     */
    @StringDef({AdType.Feed,AdType.Banner})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdType {
        String Feed = "feed";   //信息流广告
        String Banner = "banner";//banner广告
    }

    /**
     * All four scene constants are in the StringDef list, so lint accepts any of them where
     * AdScene is expected.
     */
    @StringDef({AdScene.fullscreenTop,AdScene.fullscreenBottom, AdScene.BarrageAd, AdScene.FullscreenCornerAd})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdScene {
        String fullscreenTop = "fullscreenTop";      //全屏顶部
        String fullscreenBottom = "fullscreenBottom"; //全屏底部
        String BarrageAd = "barrageAd";              //全屏弹幕广告
        String FullscreenCornerAd = "fullscreenCornerAd";              //全屏角标浮层广告
    }

    /**
     * 首页跳转详情页的上报场景
     */
    @StringDef({ StartFavScene.detailPage, StartFavScene.homePage})
    @Retention(RetentionPolicy.SOURCE)
    public @interface StartFavScene {
        // start_favorite, start_hot_list and start_history document their scene argument with
        // these values.
        String detailPage = "detailPage"; //详情页点击跳转
        String homePage = "homePage"; //首页点击跳转
    }

    /**
     * 收藏的上报场景
     */
    @StringDef({FavScene.favList,FavScene.detailPage})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FavScene {
        // favorite documents its scene with these values; detailPage has the same string as
        // StartFavScene.detailPage, so the two scenes share one value.
        String favList = "favList";     //收藏列表
        String detailPage = "detailPage";//详情页内收藏
    }

    //列表item上报的展示类型
    @StringDef({ViewType.ViewTypeBdTopic,ViewType.ViewTypeBdHot})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
        // The deprecated card click and exposure methods document their viewType with these two
        // values, while info_click and info_exp report bean.getItemViewType() instead.
        String ViewTypeBdTopic = "bdtopic"; //热门话题
        String ViewTypeBdHot = "bdhot";//热榜
    }

    //二跳详情页视频播放方式上报的场景
    @StringDef({CustomDetailVPlayScene.ListClick,CustomDetailVPlayScene.Next,CustomDetailVPlayScene.Replay,CustomDetailVPlayScene.Default})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CustomDetailVPlayScene {
        // custom_detail_v_play_start sends its playScene argument unchanged under the playScene
        // key; these are the scene values defined for that report.
        String ListClick = "listClick"; //点击条目播放
        String Next = "next";           //点击详情下方推荐条目
        String Replay = "replay";       //播放完成后点击重播
        String Default = "default";     //默认播放
    }

    /**
     * full2_ad_exp sends its adScene argument under the adPos key, and its inline comment points
     * to these positions.
     */
    @StringDef({Full2AdPos.fullTiny,Full2AdPos.VInner,Full2AdPos.Top,Full2AdPos.Bottom})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Full2AdPos {
        String fullTiny = "fullTiny"; //小屏广告
        String Top = "top";   //顶部海报
        String Bottom = "bottom"; //底部海报
        String VInner = "vInner";//v内贴片
    }

    //二跳详情页条目显示上报的内容类型（cp）
    public static final int TYPE_AD = 1;
    /**
     * Same codes as ContentType; getStatsContentType returns these class-level constants.
     */
    public static final int TYPE_CONTENT = 2;
    public static final int TYPE_AD_SDK_VIEW = 3; //原生直接信息流广告
    public static final int TYPE_KS_ENTRY = 4; //快手入口
    public static final int TYPE_TT_ENTRY = 5; //头条入口
    public static final int TYPE_AD_SDK_NATIVE_AD = 6; //新版原生信息流广告

    //APP下载状态（status）
    public static final int TYPE_APP_DOWNLOAD_START = 1;    //广告开始下载
    /**
     * downloadAppStatistis reports one of these codes under status, numbered 1 to 4 in the order
     * start, download done, install done, open.
     */
    public static final int TYPE_APP_DOWNLOAD_SUCCESS = 2;  //广告下载完成
    public static final int TYPE_APP_INSTALL_SUCCESS = 3;   //广告安装完成
    public static final int TYPE_APP_OPEN = 4;              //广告打开成功

    //统计上报的移动数据网络类型
    public static final int TYPE_MOBILE_DATA = 2;

    //刷新方式上报（refreshType）
    public static final int VALUE_REFRESH_AUTO = 1;
    /**
     * Refresh-type codes run from 1 to 7 with no gaps, starting at VALUE_REFRESH_AUTO.
     */
    public static final int VALUE_REFRESH_CLICK_TOP = 2;
    public static final int VALUE_REFRESH_CLICK_TIP = 3;
    public static final int VALUE_REFRESH_TOP = 4;
    public static final int VALUE_REFRESH_BOTTOM = 5;
    public static final int VALUE_REFRESH_SWITCH_CHANNEL = 6;
    public static final int VALUE_REFRESH_CLICK_BACK = 7;

    //切换频道上报（type）
    public static final int NONE = -1;
    /**
     * NONE is -1, so it cannot clash with the positive channel-switch codes 1 to 3.
     */
    public static final int SWICTH_CHANNEL_SLIDE = 1;
    public static final int SWICTH_CHANNEL_CLICK = 2;
    public static final int SWICTH_CHANNEL_DEFAULT_ENTER = 3;

    /**
     * infosRequestConfigSstatistics reports reqStatus as an int, and its inline comment gives 1
     * for success and 2 for failure, matching these values.
     */
    public static final int REQUEST_SUCCESS = 1;
    public static final int REQUEST_FAIL = 2;

    /**
     * Log tag for the DebugLogUtil.d calls in the scroll and config-request methods.
     */
    public static final String TAG = "InfoStreamStatisticsPolicy";

    /**
     * 获取条目显示上报的内容类型
     */
    public static int getStatsContentType(IBaseNews info) {
        // The class checks run before isAd, so a NewsCardItemAd yields 3 whatever isAd returns.
        // info must be non-null: null fails both instanceof checks and then throws at info.isAd().
        if (info instanceof NewsCardItemAd) {
            //原生信息流广告sdk
            return TYPE_AD_SDK_VIEW;
        }
        // A NewsEntry maps to 5; no branch in this method returns TYPE_KS_ENTRY (4).
        if (info instanceof NewsEntry) {
            //头条入口
            return TYPE_TT_ENTRY;
        }
        // Trace: an ad item whose getNativeAdType() is 3 returns TYPE_AD_SDK_NATIVE_AD (6), an ad
        // with any other native type returns TYPE_AD (1), and a non-ad item of neither class falls
        // through to TYPE_CONTENT (2).
        if (info.isAd()) {
            if (info.getNativeAdType() == 3) {
                //新版原生广告
                return TYPE_AD_SDK_NATIVE_AD;
            }
            return TYPE_AD;
        }
        //内容
        return TYPE_CONTENT;
    }

    /** 统计到banner */
    public static void banner_ad(String scene, String event, String adId) {
        // scene, event and adId are sent unchanged under keys of the same names; banner_ad,
        // feed_ad, interstitial_ad and reward_ad differ only in their event name.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_banner_ad", DataMap.get()
                .append("scene", scene)
                .append("event", event)
                .append("adId", adId) //广告位ID
        );
    }

    /** 统计到feed流 */
    public static void feed_ad(String scene, String event, String adId) {
        // Same three fields as banner_ad, under the feed event name.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_feed_ad", DataMap.get()
                .append("scene", scene)
                .append("event", event)
                .append("adId", adId) //广告位ID
        );
    }

    /** 插屏广告统计 */
    public static void interstitial_ad(String scene, String event, String adId) {
        // Same three fields as banner_ad, under the interstitial event name.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_interstitial_ad", DataMap.get()
                .append("scene", scene)
                .append("event", event)
                .append("adId", adId) //广告位ID
        );
    }

    /** 预加载   adType 使用 {@link AdType}  */
    public static void preload_ad(String scene,String event, String adId, String adType) {
        // Sends under the same event name as interstitial_ad and adds an adType key, so rows from
        // the two methods share one event name and differ by that key.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_interstitial_ad", DataMap.get()
                .append("scene", scene)
                .append("event",event)
                .append("adId", adId) //广告位ID
                .append("adType", adType)
        );
    }

    /** 激励广告统计 */
    public static void reward_ad(String scene, String event, String adId) {
        // Same three fields as banner_ad, under the reward event name.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_reward_ad", DataMap.get()
                .append("scene", scene)
                .append("event", event)
                .append("adId", adId) //广告位ID
        );
    }

    //下载状态上报
    public static void downloadAppStatistis(
            Context ctx,
            String sv,
            String pid, String cid, int cp, String cpKey, int status,
            String packageName) {
        // Reports through the caller's Context rather than the app context. cp and status are sent
        // as ints, status being one of the TYPE_APP_* codes, and packageName goes under the
        // shorter key pkgName.
        StatsAgent.onEvent(ctx, "smart_info__app_download", DataMap.get()
            .append("sv", sv)
            .append("pid", pid)
            .append("cid", cid)
            .append("cp", cp)
            .append("cpKey", cpKey)
            .append("status", status)    //下载状态
            .append("pkgName", packageName)
        );
    }

    //信息流页面滑动统计
    public static void infosPageScrollStatistics(Context context, String sv, String pid, String cid) {
        DebugLogUtil.d(TAG, "信息流页面滑动统计");
        // The debug log line comes first, so each scroll report also shows up in the debug log.
        StatsAgent.onEvent(context, "smart_info_scroll_ver", DataMap.get()
            .append("sv", sv)
            .append("pid", pid)
            .append("cid", cid)
        );
    }

    /**
     * 首页资讯流请求/取数据统计
     */
    public static void smart_info_request(
            ChannelBean ch,
            long cost,
            String reqStatus,
            int bdBackNum,
            int backNum,
            int hitNum,
            int redbookNum,
            int bdOnlyImgNum,
            int videoNum,
            int redbookVideoNum
    ) {
        // ch is dereferenced without a null check, so callers must pass a channel. Pairs are sent
        // as comma-joined strings: with bdBackNum 10, backNum 8 and hitNum 3, retCount is "10,8"
        // and insertApi is "3,13". The parentheses around bdBackNum + hitNum make it an integer
        // sum; without them string concatenation would give "3,103". mixedList is mixedChannel
        // when getBaiduMixed() is true, otherwise regChannel.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_request", DataMap.get()
                .append("sv", "1.32.3-SNAPSHOT")
                .append("pid", ch.getPositionId())
                .append("cid", ch.getId())
                .append("cp", ch.getAccessCp())
                .append("cpKey", ch.getCpKey())
                .append("startTime", CommonUtils.format0(cost, 2))/*请求耗时*/
                .append("reqStatus", reqStatus)/*数据请求状态*/
                .append("retCount", bdBackNum + "," + backNum)
                .append("insertApi", hitNum + "," + (bdBackNum + hitNum))
                .append("mixedImgTxtToVideo", redbookNum + "," + videoNum)
                .append("mixedImgTxt", bdOnlyImgNum + "," + redbookNum)
                .append("mixedVideo", redbookVideoNum + "," + videoNum)
                .append("mixedList", ch.getBaiduMixed() ? "mixedChannel" : "regChannel")/*mixedChannel混合频道; regChannel普通频道*/
        );
    }

    /**
     * 信息流配置请求统计
     */
    public static void infosRequestConfigSstatistics(Context context, String sv, int reqStatus) {
        // Logs sv and reqStatus before the support check, so the log line appears even when
        // nothing is reported.
        DebugLogUtil.d(TAG, "信息流信息配置请求统计 " + sv + " " + reqStatus);
        // Only this method gates on StatsAgent.support(); when it returns false the config request
        // is logged but not sent. Every other method here calls onEvent directly.
        if (StatsAgent.support()) {
            StatsAgent.onEvent(context, "smart_info_config_request", DataMap.get()
                    .append("sv", sv)
                    .append("reqStatus", reqStatus)     /*配置请求状态, 1成功, 2失败*/
            );
        }
    }

    /**
     *  资讯点击统计
     * @param channel 频道
     * @param bean 资讯条目
     * @param contentType 条目显示上报的内容类型，定义于 {@link ContentType}
     */
    public static void info_click(MultiChannel channel, InfoStreamNewsBean bean, int contentType) {
        // A null channel or bean drops the click silently; both are dereferenced for most fields,
        // so the guard keeps the report from throwing.
        if (channel == null || bean == null) {
            return;
        }
        // Values come from the channel and bean, with sv fixed and cpAppId read from the
        // CpuManager singleton at call time. contentType is passed through unchecked.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_click", DataMap.get()
            .append("sv", "1.32.3-SNAPSHOT")      /*sdk版本*/
            .append("pid", channel.getPositionId())     /*频道上报ID*/
            .append("cid", channel.getId())             /*频道ID*/
            .append("cName", channel.getName())         /*频道名称*/
            .append("cp", bean.getAccessCp())
            .append("cpKey", bean.getCpKey())
            .append("cpSrc", bean.getCpSrc())
            .append("contentType", contentType)         /*{@link ContentType}*/
            .append("adCh", channel.getListADPlaceId()) /*频道广告位*/
            .append("viewType", bean.getItemViewType())

            .append("useScene", bean.getUseScene())
            .append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())  /*百度ID*/
            .append("location", channel.getCity())                      /*城市*/
            .append("mixedList",channel.isBaiduMixed() ? "mixedChannel" : "regChannel")/*mixedChannel混合频道; regChannel普通频道*/
        );
    }

    /**
     *  资讯曝光统计 {@link #info_click(MultiChannel, InfoStreamNewsBean, int)}
     *
     * @param channel 频道
     * @param bean 资讯条目
     * @param contentType 条目显示上报的内容类型，定义于 {@link ContentType}
     */
    public static void info_exp(MultiChannel channel, InfoStreamNewsBean bean, int contentType, boolean isVisibleToUser) {
        // Same guard as info_click: a null channel or bean means no exposure is sent.
        if (channel == null || bean == null) {
            return;
        }
        // Sends the same fields as info_click plus isVisibleToUser, reported as 1 or 0 rather than
        // as a boolean.
        StatsAgent.onEvent(SmartInfoStream .getAppCtx(), "smart_info_exposure", DataMap.get()
            .append("sv", "1.32.3-SNAPSHOT")      /*sdk版本*/
            .append("pid", channel.getPositionId())     /*频道上报ID*/
            .append("cid", channel.getId())             /*频道ID*/
            .append("cName", channel.getName())         /*频道名称*/
            .append("cp", bean.getAccessCp())
            .append("cpKey", bean.getCpKey())
            .append("cpSrc", bean.getCpSrc())
            .append("contentType", contentType)         /*{@link ContentType}*/
            .append("adCh", channel.getListADPlaceId()) /*频道广告位*/
            .append("viewType", bean.getItemViewType())
            .append("isVisibleToUser", isVisibleToUser ? 1 : 0) /*是否用户可见状态的曝光*/
            .append("useScene", bean.getUseScene())    /*使用场景*/
            .append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())  /*百度ID*/
            .append("location", channel.getCity())                      /*城市*/
            .append("mixedList",channel.isBaiduMixed() ? "mixedChannel" : "regChannel")/*mixedChannel混合频道; regChannel普通频道*/
        );
    }

    /**
     * 资讯流item卡片点击统计
     */
    @Deprecated
    public static void infosCardItemClickStatistics(Context context, MultiChannel channel, String sv, String pid, String cid, Integer cp, String cpKey, String cpSrc, int contentType, String viewType, int useScene) {
        // This overload reports an empty adCh and passes viewType on. It delegates to the full
        // overload, which also adds netType.
        infosCardItemClickStatistics(context, channel, sv, pid, cid, cp, cpKey, cpSrc, contentType, "", viewType, useScene);
    }

    /**
     * 资讯流item卡片点击统计
     */
    @Deprecated
    public static void infosCardItemClickStatistics(Context context, @Nullable MultiChannel channel, String sv, String pid, String cid, Integer cp, String cpKey, String cpSrc, int contentType, String adCh, String viewType, int useScene) {
        // netType is reduced to -1, 0, 1 or 2 by networkTypeForStatistic before sending. Unlike
        // info_click, this path accepts a null channel: location is then null and mixedList falls
        // back to regChannel. It also sends bdSubChannelId, which info_click and info_exp omit.
        int netType = networkTypeForStatistic(context);
        StatsAgent.onEvent(context, "smart_info_click", DataMap.get()
                .append("sv", sv)           /*sdk版本*/
                .append("pid", pid)         /*频道上报ID*/
                .append("cid", cid)         /*频道ID*/
                .append("cp", cp)
                .append("cpKey", cpKey)
                .append("cpSrc", cpSrc)
                .append("contentType", contentType)
                .append("netType", netType)
                .append("adCh", adCh)/*频道广告位*/
                .append("viewType", viewType)/*bdhot热榜bdtopic 热门*/
                .append("useScene", useScene)    /*使用场景*/
                .append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())  /*百度ID*/
                .append("bdSubChannelId", CpuManager.getInstance().getBdSubChannelId()) /*百度子渠道号*/
                .append("location", channel == null ? null : channel.getCity())/*城市*/
                .append("mixedList",channel != null && channel.isBaiduMixed() ? "mixedChannel" : "regChannel")/*mixedChannel混合频道; regChannel普通频道*/
        );
    }


    /**
     * 资讯流item卡片可见情况统计
     */
    @Deprecated
    public static void infosCardItemExposureStatistics(Context context, @Nullable MultiChannel channel, String sv, String pid, String cid, Integer cp, String cpKey, String cpSrc, int contentType, String adCh, String viewType, boolean isVisibleToUser, int useScene) {
        // Same shape as the deprecated click method without netType and with isVisibleToUser as 1
        // or 0; a null channel again yields a null location and regChannel.
        StatsAgent.onEvent(context, "smart_info_exposure", DataMap.get()
                .append("sv", sv)       /*sdk版本*/
                .append("pid", pid)     /*频道上报ID*/
                .append("cid", cid)     /*频道ID*/
                .append("cp", cp)
                .append("cpKey", cpKey)
                .append("cpSrc", cpSrc)
                .append("contentType", contentType)
                .append("adCh", adCh)   /*频道广告位*/
                .append("viewType", viewType)   /*bdhot热榜bdtopic 热门*/
                .append("isVisibleToUser", isVisibleToUser ? 1 : 0) /*是否用户可见状态的曝光*/
                .append("useScene", useScene)    /*使用场景*/
                .append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())  /*百度ID*/
                .append("bdSubChannelId", CpuManager.getInstance().getBdSubChannelId()) /*百度子渠道号*/
                .append("location", channel == null ? null : channel.getCity())/*城市*/
                .append("mixedList",channel != null && channel.isBaiduMixed() ? "mixedChannel" : "regChannel")/*mixedChannel混合频道; regChannel普通频道*/
        );
    }


    /**
     * 收藏
     *
     * @param scene 分为 来自二跳详情页和收藏列表 {@link FavScene}
     */
    public static void favorite(InfoStreamNewsBean bean, String scene, boolean isFav) {
        // bean must be non-null, since getCpKey is called without a guard; favStatus is 1 when an
        // item is favorited and 0 when it is removed.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx() , "info_favorite", DataMap.get()
                .append("scene", scene) //{@link FavScene}
                .append("cpKey", bean.getCpKey())
                .append("favStatus", isFav ? 1 : 0) // 0取消收藏 1收藏
        );

    }

    /**
     * 进入收藏列表
     *
     * @param scene {@link StartFavScene}
     */
    public static void start_favorite(String scene) {
        // Only the scene is sent; start_hot_list and start_history below send the same single
        // field under their own event names.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx() , "info_start_favorite", DataMap.get()
                .append("scene",scene)
        );

    }

    /**
     * 进入热门列表
     *
     * @param scene {@link StartFavScene}
     */
    public static void start_hot_list(String scene) {
        // Same single scene field as start_favorite, under the hot-list event name.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx() , "info_start_hot_list", DataMap.get()
                .append("scene",scene)
        );

    }

    /**
     * 进入历史列表
     *
     * @param scene {@link StartFavScene}
     */
    public static void start_history(String scene) {
        // Same single scene field as start_favorite, under the history event name.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx() , "info_start_history", DataMap.get()
                .append("scene",scene)
        );

    }

    /**
     *
     * @param channelId 频道id
     * @param word 敏感词
     */
    public static void sensitive_words(String channelId, String word) {
        // channelId goes under the cid key, and the word is sent as given.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx() , "info_sensitive_words", DataMap.get()
                .append("cid",channelId)
                .append("word",word)
        );
    }

    /**
     * 详情页全屏按钮展示
     */
    public static void detail_full_btn_exp(String tuid, String itemId) {
        // tuid is sent under pid and itemId under cid, reusing the keys other events use for
        // channels; detail_full_btn_click sends the same pair.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_detail_fullbtn_exp", DataMap.get()
                .append("pid", tuid)     /*tuid*/
                .append("cid", itemId)   /*itemId*/
        );
    }


    /**
     * 详情页全屏按钮点击
     */
    public static void detail_full_btn_click(String tuid, String itemId) {
        // Same pid and cid mapping as detail_full_btn_exp, under the click event name.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_detail_fullbtn_click", DataMap.get()
                .append("pid", tuid)     /*tuid*/
                .append("cid", itemId)   /*itemId*/
        );
    }



    public static void list_full_btn_exp(int fullStyle, String tuid, String itemId) {
        // fullStyle is sent as an int beside the same pid and cid mapping as the detail-page
        // full-screen button events.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_list_fullbtn_exp", DataMap.get()
                .append("fullStyle", fullStyle) //全屏类型
                .append("pid", tuid)     /*tuid*/
                .append("cid", itemId)   /*itemId*/
        );
    }

    public static void list_full_btn_click(int fullStyle, String tuid, String itemId) {
        // Mirrors list_full_btn_exp under the click event name.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_list_fullbtn_click", DataMap.get()
                .append("fullStyle", fullStyle) //全屏类型
                .append("pid", tuid)     /*tuid*/
                .append("cid", itemId)   /*itemId*/
        );
    }

    /**
     *
     * @param word     上报为pid
     * @param itemId   上报为cid
     */
    public static void full2_land_click(String word, String itemId) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx() , "info_full2_land_click", DataMap.get()
                .append("pid",word)
                .append("cid",itemId)
        );

    }

    /**
     * adScene is sent under the adPos key and adEvent under adType. Both are plain strings and are
     * not checked against Full2AdPos or AdEvent.
     */
    public static void full2_ad_exp(String word, String itemId,
                                    String adScene, String adId, String adEvent, @Nullable Integer exp) {
        DataMap map = DataMap.get()
                .append("adPos", adScene)//上报的adpos  Full2AdPos
                .append("pid",word)
                .append("cid",itemId)
                .append("adType", adEvent)
                .append("adId", adId)

                ;


        // repeatCount is added only when exp is non-null, so a null exp produces an event without
        // that key rather than a null value.
        if (exp != null) {
            map.append("repeatCount", exp);
        }

        // The map is built first so that the optional key can be added before sending.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx() , "info_full2_ad_exp", map);
    }

    /**
     * @param pid
     * @param cid
     * @param type
     * @param useScene
     */
    public static void custom_detail_item_exposure(Context context, String pid, String cid, int type, int useScene) {
        // type is sent under cp and useScene under contentType. Callers must pass them in this
        // order: both are ints, so a swap still compiles.
        StatsAgent.onEvent(context, "info_custom_detail_item_exp", DataMap.get()
                .append("sv", "1.32.3-SNAPSHOT") /*sdk版本*/
                .append("pid", pid)                     //频道上报ID
                .append("cid", cid)                     //频道ID
                .append("cp", type)
                .append("contentType", useScene)
                .append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())  /*百度ID*/
                .append("bdSubChannelId", CpuManager.getInstance().getBdSubChannelId()) /*百度子渠道号*/
        );
    }

    /**
     * @param pid
     * @param cid
     * @param type
     * @param useScene
     */
    public static void custom_detail_item_click(Context context, String pid, String cid, int type, int useScene) {
        // Same field mapping as custom_detail_item_exposure, under the click event name.
        StatsAgent.onEvent(context, "info_custom_detail_item_click", DataMap.get()
                .append("sv", "1.32.3-SNAPSHOT")  /*sdk版本*/
                .append("pid", pid)                     //频道上报ID
                .append("cid", cid)                     //频道ID
                .append("cp", type)
                .append("contentType", useScene)
                .append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())  /*百度ID*/
                .append("bdSubChannelId", CpuManager.getInstance().getBdSubChannelId()) /*百度子渠道号*/
        );
    }

    public static void custom_detail_v_play_start(Context context, String tuid, String itemId, String playScene) {
        // playScene is sent unchanged; the CustomDetailVPlayScene values describe the scenes it
        // takes.
        StatsAgent.onEvent(context, "info_custom_detail_v_play_start", DataMap.get()
                .append("sv", "1.32.3-SNAPSHOT") /*sdk版本*/
                .append("pid", tuid)
                .append("cid", itemId)                     //itemId
                .append("playScene", playScene)
        );
    }

    public static void custom_detail_float_ad_exposure(Context context, String tuid, String itemId, String adId) {
        // tuid and itemId follow the pid and cid mapping used by the other detail-page events,
        // with adId added.
        StatsAgent.onEvent(context, "info_custom_detail_float_ad_exp", DataMap.get()
                .append("sv", "1.32.3-SNAPSHOT") /*sdk版本*/
                .append("pid", tuid)
                .append("cid", itemId)
                .append("adId", adId)
        );
    }

    /**
     * @param tuid
     * @param itemId
     * @param adId
     * @param adScene
     */
    public static void custom_detail_v_middle_ad_exposure(Context context, String tuid, String itemId, String adId, int adScene) {
        // adScene here is an int, unlike the String scenes of the other ad methods, and is sent
        // under adScene.
        StatsAgent.onEvent(context, "info_custom_detail_v_middle_ad_exp", DataMap.get()
                .append("sv", "1.32.3-SNAPSHOT") /*sdk版本*/
                .append("pid", tuid)
                .append("cid", itemId)
                .append("adScene", adScene)
                .append("adId", adId)
        );
    }

    /**
     * @param tuid
     * @param itemId
     * @param adId
     */
    public static void custom_detail_v_bottom_ad_exposure(Context context, String tuid, String itemId, String adId) {
        // Same fields as the float-ad exposure, under the bottom-ad event name.
        StatsAgent.onEvent(context, "info_custom_detail_v_bottom_ad_exp", DataMap.get()
                .append("sv", "1.32.3-SNAPSHOT") /*sdk版本*/
                .append("pid", tuid)
                .append("cid", itemId)
                .append("adId", adId)
        );
    }

    public static void custom_detail_v_btn(Context context, String tuid, String itemId, String button) {
        // button is sent as given; no constant set in this class constrains it.
        StatsAgent.onEvent(context, "info_custom_detail_v_btn", DataMap.get()
                .append("sv", "1.32.3-SNAPSHOT") /*sdk版本*/
                .append("pid", tuid)
                .append("cid", itemId)
                .append("button", button)
        );
    }

    public static void info_load_ad(String adScene, String adId, String adType, String adEvent) {
        // adType and adEvent are documented as AdType and AdEvent values, but any string is sent
        // as given.
        DataMap map = DataMap.get()
                .append("adScene", adScene)
                .append("adId", adId) //广告位ID
                .append("adType", adType) //{@link AdType}
                .append("adEvent", adEvent) //{@link AdEvent}
                .append("adId", adId) //广告位ID
                ;

        // Sent through the application context from SmartInfoStream, not a caller Context.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_load_ad", map);
    }


    /**
     * 获取统计用的网络类型：-1、0、1 原样上报，其余统一按移动数据上报
     */
    private static int networkTypeForStatistic(Context context) {
        // Example: if getNetworkType returns 4, which is not -1, 0 or 1, then 2 is reported; a
        // result of 1 is reported unchanged. A result of 2 also stays 2, since TYPE_MOBILE_DATA
        // equals 2.
        int statNetType = NetWorkUtils.getNetworkType(context);
        if (statNetType != -1 && statNetType != 0 && statNetType != 1) {
            statNetType = TYPE_MOBILE_DATA;
        }
        return statNetType;
    }

}
