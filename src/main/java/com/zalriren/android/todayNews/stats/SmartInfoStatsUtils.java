/*
 * Builds and sends the news stream's analytics events. Each public method collects fields from a
 * ChannelBean, a MultiChannel or plain arguments into a DataMap chain. It then passes that chain,
 * with an event id, to StatsAgent.onEvent, which forwards it to each analytics backend that is
 * present. The context is read through SmartInfoStream.getAppCtx() on every call rather than
 * stored. Every event id comes from UmEventId except drama_tab_changed's literal id. SlowBtnScene
 * limits the scene strings for the slow-button event, and the int overload of slow_btn_click maps
 * a start code to one of them before calling the String overload.
 */
package com.zalriren.android.todayNews.stats;

import android.support.annotation.Keep;
import android.support.annotation.StringDef;

import com.zalriren.android.todayNews.SmartInfoStream;
import com.zalriren.android.todayNews.common.network.utils.NetWorkUtils;
import com.zalriren.android.todayNews.common.util.CommonUtils;
import com.zalriren.android.todayNews.entity.ChannelBean;
import com.zalriren.android.todayNews.entity.MultiChannel;
import com.zalriren.android.todayNews.stats.umeng.UmEventId;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 统计工具
 */
public class SmartInfoStatsUtils {

    /**
     * Reports one list request for a channel. channel must be non-null because its getters are
     * called directly, and retCount, retryCount and reqStatus pass through unchanged. mixedList is
     * derived from getBaiduMixed(): true gives "mixedChannel" and false gives "regChannel", the
     * same mapping the MultiChannel events use through isBaiduMixed().
     */
    public static void smart_info_request_1(ChannelBean channel, int retCount, int retryCount,
            String reqStatus) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_SMART_INFO_REQUEST_1,
                DataMap.get()
                        .append("sv", "1.32.3-SNAPSHOT")
                        .append("pid", channel.getPositionId())
                        .append("cid", channel.getId())
                        .append("cpChannelId", channel.getSdkChannelId())
                        .append("cpKey", channel.getCpKey())
                        .append("reqStatus", reqStatus)
                        .append("retCount", retCount)
                        .append("retryCount", retryCount)
                        .append("mixedList", channel.getBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * Maps the detail-page start code to a scene string: 1 gives listDetailPage, 2 gives
     * favDetailPage and 3 gives hisDetailPage. Any other code, such as 0 or 4, returns null, and
     * the caller still sends that null as the scene. fullscreen is never produced here, so a
     * fullscreen caller has to use the String overload directly.
     */
    @SlowBtnScene
    private static String detailPageStartSceneToSlowBtnScene(int detailPageStartScene) {
        // 1: 列表, 2: 收藏, 3: 历史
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
            default: {
                return null;
            }
        }
    }

    @Keep
    public static void slow_btn_click(int detailPageStartScene, int status, String category) {
        slow_btn_click(detailPageStartSceneToSlowBtnScene(detailPageStartScene), status, category);
    }

    /**
     * The tab id is sent as a string, so id 3 goes out as "3", and scene is passed through as
     * given.
     */
    public static void drama_tab_changed(String scene, int id) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_drama_tab_change",
                DataMap.get()
                        .append("scene", scene)
                        .append("tab", String.valueOf(id)));
    }

    /**
     * Needs no channel object, only the caller's scene and position id.
     */
    public static void start_news_activity(String scene, String posId) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_START_INFO_ACTIVITY,
                DataMap.get()
                        .append("scene", scene)
                        .append("pid", posId)
        );
    }

    /**
     * Both overloads end here. The category argument is stored under the cid key, and a null scene
     * from the int overload is passed on as is.
     */
    public static void slow_btn_click(String scene, int status, String category) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_SLOW_BTN_CLICK,
                DataMap.get()
                        .append("scene", scene)
                        .append("status", status)
                        .append("cid", category)
        );
    }

    /**
     * This method and the three after it send the same four channel fields (position id, cpKey,
     * SDK channel id, name) and differ only in event id. bean must be non-null.
     */
    public static void info_tt_news_ad_click(ChannelBean bean) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_TT_NEWS_AD_CLICK,
                DataMap.get()
                        .append("posId", bean.getPositionId())
                        .append("cpKey", bean.getCpKey())
                        .append("sdkChannel", bean.getSdkChannelId())
                        .append("chName", bean.getName())
        );
    }

    public static void info_tt_news_ad_play(ChannelBean bean) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_TT_NEWS_AD_PLAY,
                DataMap.get()
                        .append("posId", bean.getPositionId())
                        .append("cpKey", bean.getCpKey())
                        .append("sdkChannel", bean.getSdkChannelId())
                        .append("chName", bean.getName())
        );
    }

    public static void info_tt_news_video_play(ChannelBean bean) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_TT_NEWS_VIDEO_PLAY,
                DataMap.get()
                        .append("posId", bean.getPositionId())
                        .append("cpKey", bean.getCpKey())
                        .append("sdkChannel", bean.getSdkChannelId())
                        .append("chName", bean.getName())
        );
    }

    public static void info_tt_news_ad_show(ChannelBean bean) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_TT_NEWS_AD_SHOW,
                DataMap.get()
                        .append("posId", bean.getPositionId())
                        .append("cpKey", bean.getCpKey())
                        .append("sdkChannel", bean.getSdkChannelId())
                        .append("chName", bean.getName())
        );
    }

    /**
     * Adds the request outcome to that four-field set: ret is flattened to 1 for true and 0 for
     * false, and adCount is sent as reqNum.
     */
    public static void info_tt_news_req(ChannelBean bean, boolean ret, int adCount) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_TT_NEWS_REQ,
                DataMap.get()
                        .append("posId", bean.getPositionId())
                        .append("cpKey", bean.getCpKey())
                        .append("sdkChannel", bean.getSdkChannelId())
                        .append("chName", bean.getName())
                        .append("ret", ret ? 1 : 0)
                        .append("reqNum", adCount)
        );
    }

    /**
     * type is sent as switchType, and mixedList uses the same mixedChannel/regChannel mapping from
     * isBaiduMixed() as the request event.
     */
    public static void smart_info_switch(MultiChannel multiChannel, int type) {
//        switchType	int	切换类型
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_INFO_STREAM_SWITCH,
                DataMap.get()
                        .append("sv", "1.32.3-SNAPSHOT")
                        .append("pid", multiChannel.getPositionId())
                        .append("cid", multiChannel.getId())
                        .append("switchType", type)
                        .append("mixedList", multiChannel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }


    /**
     * The network type is read before the event is built, so it reflects the connection at the
     * moment this method is called.
     */
    public static void smart_info_refresh(MultiChannel multiChannel, int type) {
//        聚合列表刷新 refreshType	int	刷新类型
        int netWorkType = NetWorkUtils.getNetworkType(SmartInfoStream.getAppCtx());
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_INFO_STREAM_REFRESH,
                DataMap.get()
                        .append("sv", "1.32.3-SNAPSHOT")
                        .append("pid", multiChannel.getPositionId())
                        .append("cid", multiChannel.getId())
                        .append("refreshType", type)
                        .append("netType", netWorkType)
                        .append("mixedList", multiChannel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * playDur converts the position to seconds: currentPosition / 1000f turns 12345 into 12.345,
     * which CommonUtils.format0 then formats with the argument 1. full is sent as "2" when true
     * and "1" when false, and size goes out under the cpKey key.
     */
    public static void smart_info_video_playing(MultiChannel multiChannel, @SmartInfoStream.ContentSourceDef int cp, String size,
            boolean full, long currentPosition, int contentType) {
//        v视频播放   full	string	是否全屏：1-否，2-是     playDur	时长(秒)     size	string	媒体提供的规格的code
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_LIST_VIDEO_PLAYING,
                DataMap.get()
                        .append("sv", "1.32.3-SNAPSHOT")
                        .append("pid", multiChannel.getPositionId())
                        .append("cid", multiChannel.getId())
                        .append("cp", cp)
                        .append("cpKey", size)
                        .append("full", full ? "2" : "1")
                        .append("playDur", CommonUtils.format0(currentPosition / 1000f, 1))
                        .append("contentType", contentType)
                        .append("mixedList", multiChannel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * The pause event adds only the size code (as cpKey) and contentType to the shared channel
     * fields, with no position or fullscreen flag.
     */
    public static void smart_info_video_paused(MultiChannel multiChannel, String size, int contentType) {
//        v暂停
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_LIST_VIDEO_PAUSED,
                DataMap.get()
                        .append("sv", "1.32.3-SNAPSHOT")
                        .append("pid", multiChannel.getPositionId())
                        .append("cid", multiChannel.getId())
                        .append("cpKey", size)
                        .append("contentType", contentType)
                        .append("mixedList", multiChannel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * Sends the same fields as the pause event; only the event id differs.
     */
    public static void smart_info_video_complete(MultiChannel multiChannel, String size, int contentType) {
//        v完播  size	string	媒体提供的规格的code
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_LIST_VIDEO_COMPLETE,
                DataMap.get()
                        .append("sv", "1.32.3-SNAPSHOT")
                        .append("pid", multiChannel.getPositionId())
                        .append("cid", multiChannel.getId())
                        .append("cpKey", size)
                        .append("contentType", contentType)
                        .append("mixedList", multiChannel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * The ad id is read from the MultiChannel itself, and times is sent as repeatCount.
     */
    public static void smart_info_video_bottom_ad_impression(MultiChannel multiChannel,

    int times) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_VIDEO_BOTTOM_AD_IMPRESSION,
                DataMap.get()
                        .append("sv", "1.32.3-SNAPSHOT")
                        .append("pid", multiChannel.getPositionId())
                        .append("cid", multiChannel.getId())
                        .append("adId", multiChannel.getVideoBottomAdId())
                        .append("repeatCount", times)
                        .append("mixedList", multiChannel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * sdkCid is passed through as given, and the value sent under the cp key is the contentType
     * argument.
     */
    public static void smart_info_video_direct_play(MultiChannel multiChannel, String sdkCid,
            int contentType) {
        /**
         * v~smart_info_video_direct_play 视频播放事件
         *
         * 字段：
         * - pid
         * - cid
         * - cp 视频cp
         * - sdkCid
         * - sv
         */
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_VIDEO_DIRECT_PLAY,
                DataMap.get()
                        .append("sv", "1.32.3-SNAPSHOT")
                        .append("pid", multiChannel.getPositionId())
                        .append("cid", multiChannel.getId())
                        .append("sdkCid", sdkCid)
                        .append("cp", contentType)
                        .append("mixedList", multiChannel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * Source retention means lint checks that annotated strings are one of these four constants,
     * and the annotation is absent from the compiled class. Interface fields are implicitly public
     * static final, and each value equals its own name.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({SlowBtnScene.listDetailPage, SlowBtnScene.fullscreen,
            SlowBtnScene.favDetailPage, SlowBtnScene.hisDetailPage})
    public @interface SlowBtnScene {
        String listDetailPage = "listDetailPage";
        String fullscreen = "fullscreen";
        String favDetailPage = "favDetailPage";
        String hisDetailPage = "hisDetailPage";
    }
}
