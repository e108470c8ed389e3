/*
 * Static helpers that turn news-feed, channel, third-party ad and video actions into analytics
 * events. Each method builds a chain of key-value pairs with DataMap.get().append(...) and passes
 * it, together with the application context from SmartInfoStream.getAppCtx(), to
 * StatsAgent.onEvent, which forwards it to every analytics wrapper. The channel-level events share
 * a common shape: a fixed "sv" string, the channel's position id and id, and a "mixedList" label
 * taken from the channel's Baidu-mixed flag. The SlowBtnScene strings name the scenes of the
 * slow-button event, and the int overload of slow_btn_click converts a detail-page start scene
 * into one of them.
 */
package com.zz.app.todayNews.stats;

import android.support.annotation.Keep;

import com.zz.app.todayNews.SmartInfoStream;
import com.zz.app.todayNews.common.network.utils.NetWorkUtils;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.ChannelBean;
import com.zz.app.todayNews.entity.MultiChannel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Holds no state; every member is static.
 */
public class SmartInfoStatsUtils {

    /**
     * With SOURCE retention the annotation is dropped at compile time, so it only marks which
     * strings belong in a scene parameter; any String still compiles and is sent.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SlowBtnScene {

        /**
         * detailPageStartSceneToSlowBtnScene never returns this value, so it reaches the report
         * only when a caller passes it to the String overload directly.
         */
        String fullscreen = "fullscreen";

        String listDetailPage = "listDetailPage";

        String favDetailPage = "favDetailPage";

        String hisDetailPage = "hisDetailPage";
    }

    /*二级页切换*/
    public static void drama_tab_changed(String page, int tab) {
        // The tab index is converted with String.valueOf, so tab 2 is sent as "2"; most other
        // methods here append ints as they are.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_drama_tab_change", DataMap.get()
                .append("scene", page)
                .append("tab", String.valueOf(tab))
        );
    }

    /*第三方信息流广告点击*/
    public static void info_tt_news_ad_click(ChannelBean bean) {
        // Sends the same four ChannelBean fields as the play, show and video-play events, which
        // keeps ad records joinable. The getters are called directly, so a null bean throws a
        // NullPointerException before anything is sent.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_click", DataMap.get()
                .append("posId", bean.getPositionId())
                .append("cpKey", bean.getCpKey())
                .append("sdkChannel", bean.getSdkChannelId())
                .append("chName", bean.getName())
        );
    }
    /*第三方广点通信息流广告播放*/
    public static void info_tt_news_ad_play(ChannelBean bean) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_play", DataMap.get()
                .append("posId", bean.getPositionId())
                .append("cpKey", bean.getCpKey())
                .append("sdkChannel", bean.getSdkChannelId())
                .append("chName", bean.getName())
        );
    }
    /*第三方广点通信息流广告曝光*/
    public static void info_tt_news_ad_show(ChannelBean bean) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_ad_show", DataMap.get()
                .append("posId", bean.getPositionId())
                .append("cpKey", bean.getCpKey())
                .append("sdkChannel", bean.getSdkChannelId())
                .append("chName", bean.getName())
        );
    }
    /*第三方广点通信息流广告请求数*/
    public static void info_tt_news_req(ChannelBean bean, boolean isSuccess, int n) {
        // ret is 1 when isSuccess is true and 0 otherwise; reqNum carries n unchanged, for example
        // a success with n = 3 sends ret 1 and reqNum 3.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_req", DataMap.get()
                .append("posId", bean.getPositionId())
                .append("cpKey", bean.getCpKey())
                .append("sdkChannel", bean.getSdkChannelId())
                .append("chName", bean.getName())
                .append("ret", isSuccess ? 1 : 0)
                .append("reqNum", n)
        );
    }

    /*第三方广点通信息流广告视频播放*/
    public static void info_tt_news_video_play(ChannelBean bean) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_tt_news_video_play", DataMap.get()
                .append("posId", bean.getPositionId())
                .append("cpKey", bean.getCpKey())
                .append("sdkChannel", bean.getSdkChannelId())
                .append("chName", bean.getName())
        );
    }

    public static void slow_btn_click(@SlowBtnScene String scene, int status, String cid) {
        // Reports under "info_slowbtn_click", the same id as UmEventId.EVENT_SLOW_BTN_CLICK. When
        // called from the int overload, scene can be null and is appended as null.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_slowbtn_click", DataMap.get()
                .append("scene", scene)
                .append("status", status)
                .append("cid", cid)
        );
    }

    public static void smart_info_refresh(MultiChannel channel, int type) {
        // The network type is read at the moment of the call, so it describes the connection at
        // refresh time rather than at request time.
        int netWorkType = NetWorkUtils.getNetworkType(SmartInfoStream.getAppCtx());
        // mixedList is "mixedChannel" when isBaiduMixed() returns true and "regChannel" otherwise;
        // the other MultiChannel events use the same rule.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_refresh", DataMap.get()
                .append("sv", "1.32.3-SNAPSHOT")
                .append("pid", channel.getPositionId())
                .append("cid", channel.getId())
                .append("refreshType", type)
                .append("netType", netWorkType)
                .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    public static void smart_info_request_1(ChannelBean bean, int retCount, int retryCount,
                                            String status) {
        // Unlike the MultiChannel events, this one reads the flag through
        // ChannelBean.getBaiduMixed(). It sends the retry count and the result count as separate
        // keys, next to the caller's status string.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_request_1", DataMap.get()
                .append("sv", "1.32.3-SNAPSHOT")
                .append("pid", bean.getPositionId())
                .append("cid", bean.getId())
                .append("cpChannelId", bean.getSdkChannelId())
                .append("cpKey", bean.getCpKey())
                .append("reqStatus", status)
                .append("retCount", retCount)
                .append("retryCount", retryCount)
                .append("mixedList", bean.getBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    public static void smart_info_switch(MultiChannel channel, int type) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_switch", DataMap.get()
                .append("sv", "1.32.3-SNAPSHOT")
                .append("pid", channel.getPositionId())
                .append("cid", channel.getId())
                .append("switchType", type)
                .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    public static void smart_info_video_bottom_ad_impression(MultiChannel channel,
                                                             int repeatCount) {
        // The ad id comes from channel.getVideoBottomAdId() rather than from a parameter, so the
        // caller only supplies how many times the ad has been shown.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_video_bottom_ad_impression",
                DataMap.get()
                        .append("sv", "1.32.3-SNAPSHOT")
                        .append("pid", channel.getPositionId())
                        .append("cid", channel.getId())
                        .append("adId", channel.getVideoBottomAdId())
                        .append("repeatCount", repeatCount)
                        .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    public static void smart_info_video_complete(MultiChannel channel, String adId,
                                                 int contentType) {
        // The adId argument is stored under the key "cpKey", not "adId", matching the paused and
        // playing events.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_video_complete", DataMap.get()
                .append("sv", "1.32.3-SNAPSHOT")
                .append("pid", channel.getPositionId())
                .append("cid", channel.getId())
                .append("cpKey", adId)
                .append("contentType", contentType)
                .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    public static void smart_info_video_direct_play(MultiChannel channel, String adId, int type) {
        // Here adId is sent as "sdkCid" and type as "cp", which are different keys from the
        // complete and paused events.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_video_direct_play", DataMap.get()
                .append("sv", "1.32.3-SNAPSHOT")
                .append("pid", channel.getPositionId())
                .append("cid", channel.getId())
                .append("sdkCid", adId)
                .append("cp", type)
                .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    public static void smart_info_video_paused(MultiChannel channel, String adId, int contentType) {
        // Carries the same keys as smart_info_video_complete, so the two can be compared record
        // for record.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_video_paused", DataMap.get()
                .append("sv", "1.32.3-SNAPSHOT")
                .append("pid", channel.getPositionId())
                .append("cid", channel.getId())
                .append("cpKey", adId)
                .append("contentType", contentType)
                .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * type goes out as "cp" and adId as "cpKey", the same as in the direct-play event.
     */
    public static void smart_info_video_playing(MultiChannel channel, int type, String adId,
                                                boolean isFull, long playDuration,
                                                int contentType) {
        // full is "2" for fullscreen and "1" otherwise. playDur is converted to seconds with a
        // fractional division before formatting, so 12,345 ms becomes 12.3.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_video_playing", DataMap.get()
                .append("sv", "1.32.3-SNAPSHOT")
                .append("pid", channel.getPositionId())
                .append("cid", channel.getId())
                .append("cp", type)
                .append("cpKey", adId)
                .append("full", isFull ? "2" : "1")
                .append("playDur", CommonUtils
                        .format0(playDuration / 1000f, 1))
                .append("contentType", contentType)
                .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /*启动信息流*/
    public static void start_news_activity(String scene, String positionId) {
        // Uses the same id as UmEventId.EVENT_START_INFO_ACTIVITY, but as a literal, so changing
        // the constant does not change this event.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_start_activity", DataMap.get()
                .append("scene", scene)
                .append("pid", positionId)
        );
    }

    /*按详情页启动场景值上报，场景值先转换为SlowBtnScene*/
    @Keep
    public static void slow_btn_click(int scene, int status, String cid) {
        // Overload resolution keeps the two slow_btn_click methods apart: an int scene comes here
        // and is mapped first, while a String goes straight to the reporting overload. @Keep stops
        // shrinking tools from removing or renaming this entry point.
        slow_btn_click(detailPageStartSceneToSlowBtnScene(scene), status, cid);
    }

    /**
     * Maps 1 to listDetailPage, 2 to favDetailPage and 3 to hisDetailPage; the cases return
     * immediately, so there is no fall-through.
     */
    private static @SlowBtnScene
    String detailPageStartSceneToSlowBtnScene(int scene) {
        switch (scene) {
            case 1:
                return SlowBtnScene.listDetailPage;
            case 2:
                return SlowBtnScene.favDetailPage;
            case 3:
                return SlowBtnScene.hisDetailPage;
        }
        // Any other value, including 0 or a negative one, ends up here, and the event is then
        // reported with a null scene.
        return null;
    }
}
