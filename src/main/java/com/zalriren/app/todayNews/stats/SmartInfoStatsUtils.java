/*
 * Turns app activity (news ads shown, played or clicked, feed requests, refreshes, channel
 * switches, video playback, button clicks) into named analytics events. Each static method builds
 * a DataMap of key/value fields, mostly read from a ChannelBean or MultiChannel, and passes it
 * with SmartInfoStream's app context to StatsAgent.onEvent. No state is kept, so calls can come in
 * any order. Events built from a MultiChannel carry the same fixed sv value plus pid, cid and
 * mixedList. Most event id literals equal constants in UmEventId, so renaming an event means
 * changing both places.
 */
package com.zalriren.app.todayNews.stats;

import android.support.annotation.Keep;

import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.common.network.utils.NetWorkUtils;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.ChannelBean;
import com.zalriren.app.todayNews.entity.MultiChannel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SmartInfoStatsUtils {
    /**
     * Sends posId, cpKey, sdkChannel and chName, all read from channelBean, so channelBean must
     * not be null or the first getter throws NullPointerException.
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
     * Sends the same four channel fields as info_tt_news_ad_show, under the ad-play event id.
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
     * Sends the same four channel fields under the ad-click event id.
     */
    public static void info_tt_news_ad_click(ChannelBean channelBean) {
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
     * Sends the same four channel fields under the news video-play event id.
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
     * ret turns the flag into a number and reqNum is reqCount unchanged, so adEnable=false with
     * reqCount=3 reports ret 0 and reqNum 3.
     */
    public static void info_tt_news_req(ChannelBean channelBean, boolean adEnable, int reqCount) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                "smart_info_tt_news_req",
                DataMap.get()
                        .append("posId", channelBean.getPositionId())
                        .append("cpKey", channelBean.getCpKey())
                        .append("sdkChannel", channelBean.getSdkChannelId())
                        .append("chName", channelBean.getName())
                        .append("ret", adEnable ? 1 : 0)
                        .append("reqNum", reqCount)
        );
    }

    /**
     * status carries type. The SlowBtnScene annotation is only checked at source level, so any
     * string, or null, still reaches the event.
     */
    public static void slow_btn_click(@SlowBtnScene String scene, int type, String cid) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                "info_slowbtn_click",
                DataMap.get()
                        .append("scene", scene)
                        .append("status", type)
                        .append("cid", cid)
        );
    }

    /**
     * tab is sent as text, so index 2 becomes "2", while the other methods append their int values
     * directly.
     */
    public static void drama_tab_changed(String scene, int tabIndex) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                "info_drama_tab_change",
                DataMap.get()
                        .append("scene", scene)
                        .append("tab", String.valueOf(tabIndex))
        );
    }

    /**
     * cid is the channel's own id and cpChannelId its SDK channel id. mixedList is "mixedChannel"
     * when the channel's mixed flag is true and "regChannel" otherwise.
     */
    public static void smart_info_request_1(ChannelBean channelBean, int retCount, int retryCount, String reqStatus) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                "smart_info_request_1",
                DataMap.get()
                        .append("sv", "1.32.3-SNAPSHOT")
                        .append("pid", channelBean.getPositionId())
                        .append("cid", channelBean.getId())
                        .append("cpChannelId", channelBean.getSdkChannelId())
                        .append("cpKey", channelBean.getCpKey())
                        .append("reqStatus", reqStatus)
                        .append("retCount", retCount)
                        .append("retryCount", retryCount)
                        .append("mixedList", channelBean.getBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    public static void smart_info_refresh(MultiChannel channel, int refreshType) {
        // The network type is read once, before the map is built, and sent as netType alongside
        // the caller's refreshType.
        int netType = NetWorkUtils.getNetworkType(SmartInfoStream.getAppCtx());
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                "smart_info_refresh",
                DataMap.get()
                        .append("sv", "1.32.3-SNAPSHOT")
                        .append("pid", channel.getPositionId())
                        .append("cid", channel.getId())
                        .append("refreshType", refreshType)
                        .append("netType", netType)
                        .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * Same base fields as smart_info_refresh, with switchType in place of refreshType and netType.
     */
    public static void smart_info_switch(MultiChannel channel, int switchType) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                "smart_info_switch",
                DataMap.get()
                        .append("sv", "1.32.3-SNAPSHOT")
                        .append("pid", channel.getPositionId())
                        .append("cid", channel.getId())
                        .append("switchType", switchType)
                        .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * sdkCid comes from the cpChannelId argument rather than from the channel, and cp carries
     * type.
     */
    public static void smart_info_video_direct_play(MultiChannel channel, String cpChannelId, int type) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                "smart_info_video_direct_play",
                DataMap.get()
                        .append("sv", "1.32.3-SNAPSHOT")
                        .append("pid", channel.getPositionId())
                        .append("cid", channel.getId())
                        .append("sdkCid", cpChannelId)
                        .append("cp", type)
                        .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * full is "2" for full screen and "1" otherwise. playDur arrives in milliseconds and format0
     * turns it into seconds with one decimal, so 12500 ms becomes 12.5.
     */
    public static void smart_info_video_playing(MultiChannel channel, int videoContentType, String cpKey, boolean isFullScreen, long playDur, int contentType) {
        // cp holds videoContentType, while contentType is a separate argument sent under its own
        // key.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                "smart_info_video_playing",
                DataMap.get()
                        .append("sv", "1.32.3-SNAPSHOT")
                        .append("pid", channel.getPositionId())
                        .append("cid", channel.getId())
                        .append("cp", videoContentType)
                        .append("cpKey", cpKey)
                        .append("full", isFullScreen ? "2" : "1")
                        .append("playDur", CommonUtils.
                                format0(playDur, 1))
                        .append("contentType", contentType)
                        .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * cpKey comes from the argument, not from the channel; smart_info_video_complete sends exactly
     * this field set.
     */
    public static void smart_info_video_paused(MultiChannel channel, String cpKey, int contentType) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                "smart_info_video_paused",
                DataMap.get()
                        .append("sv", "1.32.3-SNAPSHOT")
                        .append("pid", channel.getPositionId())
                        .append("cid", channel.getId())
                        .append("cpKey", cpKey)
                        .append("contentType", contentType)
                        .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    public static void smart_info_video_complete(MultiChannel channel, String cpKey, int contentType) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                "smart_info_video_complete",
                DataMap.get()
                        .append("sv", "1.32.3-SNAPSHOT")
                        .append("pid", channel.getPositionId())
                        .append("cid", channel.getId())
                        .append("cpKey", cpKey)
                        .append("contentType", contentType)
                        .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * adId is read from the channel's video bottom ad id, and repeatCount is sent as given.
     */
    public static void smart_info_video_bottom_ad_impression(MultiChannel channel, int repeatCount) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                "smart_info_video_bottom_ad_impression",
                DataMap.get()
                        .append("sv", "1.32.3-SNAPSHOT")
                        .append("pid", channel.getPositionId())
                        .append("cid", channel.getId())
                        .append("adId", channel.getVideoBottomAdId())
                        .append("repeatCount", repeatCount)
                        .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * pid here carries the cplType argument, not a channel position id as in the channel-based
     * events.
     */
    public static void start_news_activity(@SlowBtnScene String scene, String cplType) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),
                "smart_info_start_activity",
                DataMap.get()
                        .append("scene", scene)
                        .append("pid", cplType));
    }


    /**
     * 慢就查看按钮点击统计
     */
    @Keep
    public static void slow_btn_click(int detailPageStartScene, int type, String cid) {
        // The numeric scene code is converted to its SlowBtnScene name first, so codes other than
        // 1, 2 and 3 arrive as a null scene.
        slow_btn_click(detailPageStartSceneToSlowBtnScene(detailPageStartScene), type, cid);
    }

    /**
     * SOURCE retention means the annotation exists only for IDE and lint checks and is gone at
     * runtime. Its fields are implicitly public static final strings.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SlowBtnScene {
        String listDetailPage = "listDetailPage";
        String favDetailPage = "favDetailPage";
        String hisDetailPage = "hisDetailPage";
        /**
         * detailPageStartSceneToSlowBtnScene has no code for fullscreen, so it can only reach the
         * event through the String overload.
         */
        String fullscreen = "fullscreen";
    }

    /**
     * Maps start-scene codes to SlowBtnScene names; for example, code 2 yields "favDetailPage".
     */
    private static @SlowBtnScene
    String detailPageStartSceneToSlowBtnScene(int detailPageStartScene) {
        switch (detailPageStartScene) {
            case 1:
                // 从列表进入详情页
                return SlowBtnScene.listDetailPage;
            case 2:
                // 从收藏列表进入详情页
                return SlowBtnScene.favDetailPage;
            case 3:
                // 从历史列表进入详情页
                return SlowBtnScene.hisDetailPage;
            // Any other code, including 0 and negatives, gives null, which is then handed on as
            // the scene value.
            default:
                return null;
        }
    }


}
