/*
 * Builds analytics events for the news stream and sends each one through StatsAgent.onEvent with
 * the application context from SmartInfoStream.getAppCtx(), an event id and a DataMap of
 * parameters built by chained append calls. Every event id comes from UmEventId except the one in
 * drama_tab_changed. The methods keep no state, so any of them may be called in any order. Most
 * stream and video methods read the same fields from a channel object and add a mixedList value,
 * while the info_tt_news methods send a different set of keys. The int overload of slow_btn_click
 * turns a detail-page scene number into a SlowBtnScene string before reporting.
 */
package com.zz.android.todayNews.stats;

import android.support.annotation.Keep;
import android.support.annotation.StringDef;

import com.zz.android.todayNews.SmartInfoStream;
import com.zz.android.todayNews.common.network.utils.NetWorkUtils;
import com.zz.android.todayNews.common.util.CommonUtils;
import com.zz.android.todayNews.entity.ChannelBean;
import com.zz.android.todayNews.entity.MultiChannel;
import com.zz.android.todayNews.stats.umeng.UmEventId;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SmartInfoStatsUtils {

    public static void slow_btn_click(@SlowBtnScene String scene, int status, String cid) {
        StatsAgent.onEvent(
                SmartInfoStream.getAppCtx(),
                UmEventId.EVENT_SLOW_BTN_CLICK,
                DataMap.get()
                .append("scene", scene)
                .append("status", status)
                .append("cid", cid)
        );
    }

    /**
     * channel must be non-null. Its getters are called while the map is built, so a null channel
     * throws NullPointerException and no event is sent.
     */
    public static void smart_info_refresh(MultiChannel channel, int refreshType) {
        // The network type is looked up on every call, so each refresh event carries the network
        // state at the moment it is reported.
        int netType = NetWorkUtils.getNetworkType(SmartInfoStream.getAppCtx());
        // The sv literal is repeated in every method that sends it, so changing it means editing
        // each copy. mixedList is "mixedChannel" when isBaiduMixed() is true and "regChannel"
        // otherwise.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_INFO_STREAM_REFRESH, DataMap.get()
                .append("sv", "1.32.3-SNAPSHOT")
                .append("pid", channel.getPositionId())
                .append("cid", channel.getId())
                .append("refreshType", refreshType)   //刷新类型
                .append("netType", netType)            //网络类型
                .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }



    /**
     * Same shape as the refresh event, but it takes a ChannelBean, whose flag getter is
     * getBaiduMixed() rather than isBaiduMixed(). It adds the cp channel id, the cp key, the
     * request status and the two counts the caller supplies.
     */
    public static void smart_info_request_1(ChannelBean channel, int retCount, int retryCount, String reqStatus) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_SMART_INFO_REQUEST_1, DataMap.get()
                .append("sv", "1.32.3-SNAPSHOT")  // 模块版本
                .append("pid", channel.getPositionId())  //广告活动/广告位
                .append("cid", channel.getId())       // 频道ID
                .append("cpChannelId", channel.getSdkChannelId())  //cp频道ID
                .append("cpKey", channel.getCpKey())    //cp
                .append("reqStatus", reqStatus)     //请求状态
                .append("retCount", retCount)       //请求正常返回数量
                .append("retryCount", retryCount)      //请求重试次数
                .append("mixedList", channel.getBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * Unlike the other video events, the cp channel id and the cp index come from the caller
     * rather than the channel, and they are sent under the keys sdkCid and cp.
     */
    public static void smart_info_video_direct_play(MultiChannel channel, String cpChannelId, int cp) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_VIDEO_DIRECT_PLAY, DataMap.get()
                .append("sv", "1.32.3-SNAPSHOT")             // 模块版本
                .append("pid", channel.getPositionId())             // 广告活动/广告位
                .append("cid", channel.getId())                  // 频道ID
                .append("sdkCid", cpChannelId)                   // cp频道ID
                .append("cp", cp)                  // cp索引
                .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * type is sent unchanged as switchType. No range check is made here, so its meaning is set by
     * the callers.
     */
    public static void smart_info_switch(MultiChannel channel, int type) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_INFO_STREAM_SWITCH, DataMap.get()
                .append("sv", "1.32.3-SNAPSHOT")      //模块版本
                .append("pid", channel.getPositionId())     //广告活动/广告位
                .append("cid", channel.getId())          //频道ID
                .append("switchType", type)            // 切换类型
                .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }



    /**
     * The complete and paused events send the same keys and differ only in event id, so keeping
     * the two payloads aligned means editing both methods.
     */
    public static void smart_info_video_complete(MultiChannel channel, String cpKey, int contentType) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_LIST_VIDEO_COMPLETE, DataMap.get()
                .append("sv", "1.32.3-SNAPSHOT")      // 模块版本
                .append("pid", channel.getPositionId())     // 广告活动/广告位
                .append("cid", channel.getId())          // 频道ID
                .append("cpKey", cpKey)        // cp
                .append("contentType", contentType)      // 内容类型
                .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }



    public static void smart_info_video_paused(MultiChannel channel, String cpKey, int contentType) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_LIST_VIDEO_PAUSED, DataMap.get()
                .append("sv", "1.32.3-SNAPSHOT")      // 模块版本
                .append("pid", channel.getPositionId())     // 广告活动/广告位
                .append("cid", channel.getId())          // 频道ID
                .append("cpKey", cpKey)     // cp
                .append("contentType", contentType)      // 内容类型
                .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }



    /**
     * The ad id is read from the channel through getVideoBottomAdId() rather than passed in.
     * repeatCount is sent as given.
     */
    public static void smart_info_video_bottom_ad_impression(MultiChannel channel, int repeatCount) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_VIDEO_BOTTOM_AD_IMPRESSION, DataMap.get()
                .append("sv", "1.32.3-SNAPSHOT")      // 模块版本
                .append("pid", channel.getPositionId())     // 广告活动/广告位
                .append("cid", channel.getId())          // 频道ID
                .append("adId", channel.getVideoBottomAdId())      // 广告ID
                .append("repeatCount", repeatCount)      // 重复次数
                .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * full is sent as the string "2" for fullscreen and "1" otherwise. playDur is divided by 1000
     * with fractional division before formatting, so the fraction is kept: 2500 becomes 2.5.
     */
    public static void smart_info_video_playing(MultiChannel channel, int cp, String cpKey, boolean isFull, long playDuration, int contentType) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_LIST_VIDEO_PLAYING, DataMap.get()
                .append("sv", "1.32.3-SNAPSHOT")      // 模块版本
                .append("pid", channel.getPositionId())     // 广告活动/广告位
                .append("cid", channel.getId())          // 频道ID
                .append("cp", cp)     // cp索引
                .append("cpKey", cpKey)    // cp
                .append("full", isFull ? "2" : "1")      // 是否全屏
                .append("playDur", CommonUtils.format0(playDuration / 1000f, 1))   // 播放时长
                .append("contentType", contentType)      // 内容类型
                .append("mixedList", channel.isBaiduMixed() ? "mixedChannel" : "regChannel")
        );
    }

    /**
     * The tt news methods use posId instead of pid, add chName from channel.getName(), and send no
     * sv or mixedList. ret is 1 on success and 0 otherwise, and reqNum carries feedCount as given.
     */
    public static void info_tt_news_req(ChannelBean channel, boolean isSuccess, int feedCount) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_TT_NEWS_REQ, DataMap.get()
                .append("posId", channel.getPositionId())
                .append("cpKey", channel.getCpKey())
                .append("sdkChannel", channel.getSdkChannelId())
                .append("chName", channel.getName())
                .append("ret", isSuccess ? 1 : 0)
                .append("reqNum", feedCount)
        );
    }

    /**
     * Ad show, ad click, video play and ad play send the same four channel fields and differ only
     * in event id.
     */
    public static void info_tt_news_ad_show(ChannelBean channel) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_TT_NEWS_AD_SHOW, DataMap.get()
                .append("posId", channel.getPositionId())
                .append("cpKey", channel.getCpKey())
                .append("sdkChannel", channel.getSdkChannelId())
                .append("chName", channel.getName())
        );
    }

    public static void info_tt_news_ad_click(ChannelBean channel) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_TT_NEWS_AD_CLICK, DataMap.get()
                .append("posId", channel.getPositionId())
                .append("cpKey", channel.getCpKey())
                .append("sdkChannel", channel.getSdkChannelId())
                .append("chName", channel.getName())
        );
    }

    public static void info_tt_news_video_play(ChannelBean channel) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_TT_NEWS_VIDEO_PLAY, DataMap.get()
                .append("posId", channel.getPositionId())
                .append("cpKey", channel.getCpKey())
                .append("sdkChannel", channel.getSdkChannelId())
                .append("chName", channel.getName())
        );
    }

    public static void info_tt_news_ad_play(ChannelBean channel) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_TT_NEWS_AD_PLAY, DataMap.get()
                .append("posId", channel.getPositionId())
                .append("cpKey", channel.getCpKey())
                .append("sdkChannel", channel.getSdkChannelId())
                .append("chName", channel.getName())
        );
    }

    /**
     * The event id here is a literal rather than a UmEventId constant. tabIndex is sent as text,
     * so an index of 2 becomes "2", and the tab name goes out under the key scene.
     */
    public static void drama_tab_changed(String tabName, int tabIndex) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),"info_drama_tab_change",
                DataMap.get().append("scene",tabName).append("tab",String.valueOf(tabIndex)));
    }

    /**
     * from is sent under the key scene and positionId under pid.
     */
    public static void start_news_activity(String from, String positionId) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(),UmEventId.EVENT_START_INFO_ACTIVITY,DataMap.get().append("scene",from).append("pid",positionId));
    }

    @Keep
    public static void slow_btn_click(int pageStartScene, int status, String cid) {
        slow_btn_click(detailPageStartSceneToSlowBtnScene(pageStartScene), status,cid);
    }

    // 1: 列表详情页  2: 收藏详情页  3: 历史详情页
    private static @SlowBtnScene String detailPageStartSceneToSlowBtnScene(int pageStartScene) {
        // The values follow the comment above, so 2 maps to favDetailPage. fullscreen is never
        // produced here and can only be reported through the String overload.
        switch (pageStartScene){
            case 1:
                return SlowBtnScene.listDetailPage;
            case 2:
                return SlowBtnScene.favDetailPage;
            case 3:
                return SlowBtnScene.hisDetailPage;
        }
        // Any other number, such as 0 or 4, falls out of the switch and yields null, which
        // slow_btn_click then sends as the scene value.
        return null;
    }

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({SlowBtnScene.listDetailPage, SlowBtnScene.favDetailPage,
            SlowBtnScene.hisDetailPage, SlowBtnScene.fullscreen})
    public @interface SlowBtnScene {
        // These strings are sent as the scene value, so changing one renames what is reported.
        String listDetailPage = "listDetailPage";
        String favDetailPage = "favDetailPage";
        String hisDetailPage = "hisDetailPage";
        String fullscreen = "fullscreen";
    }

}
