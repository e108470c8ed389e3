/*
 * Records analytics events for the info-stream feature: each public method builds a DataMap of
 * key/value fields and hands it to StatsAgent.onEvent, together with a fixed event key and the app
 * context from SmartInfoStream. Channel-based events read the position id, channel id and
 * mixed-list flag from the given MultiChannel or ChannelBean, and many also add a fixed sv string.
 * The int overload of slow_btn_click turns a detail-page start scene into a SlowBtnScene string
 * and then defers to the String overload, so both paths log the same event.
 */
package com.smart.system.infostream.stats;

import android.support.annotation.Keep;

import com.smart.system.infostream.SmartInfoStream;
import com.smart.system.infostream.common.network.utils.NetWorkUtils;
import com.smart.system.infostream.common.util.CommonUtils;
import com.smart.system.infostream.entity.ChannelBean;
import com.smart.system.infostream.entity.MultiChannel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SmartInfoStatsUtils {

    /**
     * info_drama_tab_change，微短剧 Tab 切换
     */
    public static void drama_tab_changed(String scene, int tab) {
        // The tab index is converted with String.valueOf, so tab 2 is logged as the text "2",
        // whereas the other methods append their int fields directly.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                "info_drama_tab_change",
                DataMap.get().append("scene", scene)
                        .append("tab", String.valueOf(tab))
        );
    }

    /**
     * smart_info_tt_news_ad_click，穿山甲平台新闻广告 - 广告点击
     */
    public static void info_tt_news_ad_click(ChannelBean channelBean) {
        // The click, play, show and video-play ad events send the same four channel fields and
        // differ only in the event key; channelBean must be non-null because its getters are
        // called without a check.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                "smart_info_tt_news_ad_click",
                DataMap.get()
                        .append("posId", channelBean.getPositionId())
                        .append("cpKey", channelBean.getCpKey())
                        .append("sdkChannel", channelBean.getSdkChannelId())
                        .append("chName", channelBean.getName())
        );
    }

    /**
     * smart_info_tt_news_ad_play，穿山甲平台新闻广告 - 广告播放
     */
    public static void info_tt_news_ad_play(ChannelBean channelBean) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                "smart_info_tt_news_ad_play",
                DataMap.get()
                        .append("posId", channelBean.getPositionId())
                        .append("cpKey", channelBean.getCpKey())
                        .append("sdkChannel", channelBean.getSdkChannelId())
                        .append("chName", channelBean.getName())
        );
    }

    /**
     * smart_info_tt_news_ad_show，穿山甲平台新闻广告 - 广告展示
     */
    public static void info_tt_news_ad_show(ChannelBean channelBean) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                "smart_info_tt_news_ad_show",
                DataMap.get()
                        .append("posId", channelBean.getPositionId())
                        .append("cpKey", channelBean.getCpKey())
                        .append("sdkChannel", channelBean.getSdkChannelId())
                        .append("chName", channelBean.getName())
        );
    }

    /**
     * smart_info_tt_news_req，穿山甲平台新闻广告 - 请求
     */
    public static void info_tt_news_req(ChannelBean channelBean, boolean success, int reqNum) {
        // ret turns the boolean into a number, so a failed request logs ret 0 and a successful one
        // logs ret 1, while reqNum is logged exactly as the caller passed it.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                "smart_info_tt_news_req",
                DataMap.get()
                        .append("posId", channelBean.getPositionId())
                        .append("cpKey", channelBean.getCpKey())
                        .append("sdkChannel", channelBean.getSdkChannelId())
                        .append("chName", channelBean.getName())
                        .append("ret", success ? 1 : 0)
                        .append("reqNum", reqNum)
        );
    }

    /**
     * smart_info_tt_news_video_play，穿山甲平台新闻广告 - 视频广告开始播放
     */
    public static void info_tt_news_video_play(ChannelBean channelBean) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                "smart_info_tt_news_video_play",
                DataMap.get()
                        .append("posId", channelBean.getPositionId())
                        .append("cpKey", channelBean.getCpKey())
                        .append("sdkChannel", channelBean.getSdkChannelId())
                        .append("chName", channelBean.getName())
        );
    }

    /**
     * info_slowbtn_click，横竖屏按钮点击
     */
    public static void slow_btn_click(String scene, int status, String cid) {
        // scene is logged as given; when the call comes through the int overload it can be null
        // for an unmapped start scene, and neither status nor cid is checked here.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                "info_slowbtn_click",
                DataMap.get().append("scene", scene)
                        .append("status", status)
                        .append("cid", cid)
        );
    }

    /**
     * 刷新事件
     */
    public static void smart_info_refresh(MultiChannel ch, int refreshType) {
        // The network type is read at the moment of the call, so it reflects the connection at the
        // time the event is logged.
        int netType = NetWorkUtils.getNetworkType(SmartInfoStream.getAppCtx());
        // mixedList is derived from isBaiduMixed: a mixed channel logs "mixedChannel" and every
        // other channel logs "regChannel"; the switch, impression and video events use the same
        // rule.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                "smart_info_refresh",
                DataMap.get().append("sv", "1.32.4")
                        .append("pid", ch.getPositionId())
                        .append("cid", ch.getId())
                        .append("refreshType", refreshType)
                        .append("netType", netType)
                        .append("mixedList", ch.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * 请求事件
     */
    public static void smart_info_request_1(ChannelBean ch, int retCount, int retryCount, String reqStatus) {
        // Unlike the MultiChannel methods, this one reads the mixed flag through
        // ChannelBean.getBaiduMixed and also logs the SDK channel id and cpKey; retCount and
        // retryCount are two separate counters supplied by the caller.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                "smart_info_request_1",
                DataMap.get().append("sv", "1.32.4")
                        .append("pid", ch.getPositionId())
                        .append("cid", ch.getId())
                        .append("cpChannelId", ch.getSdkChannelId())
                        .append("cpKey", ch.getCpKey())
                        .append("reqStatus", reqStatus)
                        .append("retCount", retCount)
                        .append("retryCount", retryCount)
                        .append("mixedList", ch.getBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * 切换事件
     */
    public static void smart_info_switch(MultiChannel ch, int switchType) {
        // switchType is passed through unchanged, and its meaning is set by the caller.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                "smart_info_switch",
                DataMap.get().append("sv", "1.32.4")
                        .append("pid", ch.getPositionId())
                        .append("cid", ch.getId())
                        .append("switchType", switchType)
                        .append("mixedList", ch.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * 视频广告曝光事件
     */
    public static void smart_info_video_bottom_ad_impression(MultiChannel ch, int repeatCount) {
        // The ad id comes from the channel itself, while the caller supplies repeatCount for each
        // impression.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                "smart_info_video_bottom_ad_impression",
                DataMap.get().append("sv", "1.32.4")
                        .append("pid", ch.getPositionId())
                        .append("cid", ch.getId())
                        .append("adId", ch.getVideoBottomAdId())
                        .append("repeatCount", repeatCount)
                        .append("mixedList", ch.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * 相关视频播放完成
     */
    public static void smart_info_video_complete(MultiChannel ch, String cpKey, int contentType) {
        // The completion and pause events share one field layout and differ only in their event
        // key.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                "smart_info_video_complete",
                DataMap.get().append("sv", "1.32.4")
                        .append("pid", ch.getPositionId())
                        .append("cid", ch.getId())
                        .append("cpKey", cpKey)
                        .append("contentType", contentType)
                        .append("mixedList", ch.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * 视频直接播放
     */
    public static void smart_info_video_direct_play(MultiChannel ch, String channelId, int cpKey) {
        // The int parameter named cpKey is logged under "cp" and the channelId string under
        // "sdkCid", so these keys do not follow the parameter names.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                "smart_info_video_direct_play",
                DataMap.get().append("sv", "1.32.4")
                        .append("pid", ch.getPositionId())
                        .append("cid", ch.getId())
                        .append("sdkCid", channelId)
                        .append("cp", cpKey)
                        .append("mixedList", ch.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * 视频暂停事件
     */
    public static void smart_info_video_paused(MultiChannel ch, String cpKey, int contentType) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                "smart_info_video_paused",
                DataMap.get().append("sv", "1.32.4")
                        .append("pid", ch.getPositionId())
                        .append("cid", ch.getId())
                        .append("cpKey", cpKey)
                        .append("contentType", contentType)
                        .append("mixedList", ch.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * 视频播放事件
     */
    public static void smart_info_video_playing(MultiChannel ch, int cpChannelId,
                                                String cpKey, boolean isFullScreen, long playDuration, int contentType) {
        // full is "2" for full screen and "1" otherwise. playDur keeps the sub-second part and is
        // formatted to one decimal by format0. For example, 2500 ms becomes 2.5.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                "smart_info_video_playing",
                DataMap.get().append("sv", "1.32.4")
                        .append("pid", ch.getPositionId())
                        .append("cid", ch.getId())
                        .append("cp", cpChannelId)
                        .append("cpKey", cpKey)
                        .append("full", isFullScreen ? "2" : "1")
                        .append("playDur", CommonUtils.format0(playDuration / 1000f, 1))
                        .append("contentType", contentType)
                        .append("mixedList", ch.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * 启动流资讯页面
     */
    public static void start_news_activity(String scene, String pid) {
        // Unlike the channel events, pid here is a plain string from the caller, and no sv or
        // mixedList field is added.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                "smart_info_start_activity",
                DataMap.get().append("scene", scene)
                        .append("pid", pid)
        );
    }

    /**
     * SOURCE retention means the annotation is dropped at compile time; only its String constants
     * matter, as compile-time values that are inlined and used for the scene field.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SlowBtnScene {
        String listDetailPage = "listDetailPage";//列表页点击
        /**
         * No start-scene number maps to this value, so it is logged only when a caller passes it
         * directly to the String overload.
         */
        String fullscreen = "fullscreen";//全屏页
        String favDetailPage = "favDetailPage";//极速版收藏记录
        String hisDetailPage = "hisDetailPage";//极速版历史记录
    }

    @Keep
    public static void slow_btn_click(int detailPageStartScene, int status, String cid) {
        // Translating first lets this overload reuse the String overload's event definition.
        final String scene = detailPageStartSceneToSlowBtnScene(detailPageStartScene);
        slow_btn_click(scene, status, cid);
    }

    /**
     * Maps 1 to listDetailPage, 2 to favDetailPage and 3 to hisDetailPage; for example, a start
     * scene of 2 is logged as favDetailPage.
     */
    private static String detailPageStartSceneToSlowBtnScene(int detailPageStartScene) {
        switch (detailPageStartScene) {
            case 1: {
                return SlowBtnScene.listDetailPage;
            }
            case 2: {
                return SlowBtnScene.favDetailPage;
            }
            case 3: {
                return SlowBtnScene.hisDetailPage;
            }
        }
        // Any other number, such as 0 or 4, falls through to here, and the event is still sent,
        // with a null scene.
        return null;
    }



}
