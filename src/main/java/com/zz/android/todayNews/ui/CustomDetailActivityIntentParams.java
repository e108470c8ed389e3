/*
 * Extends the base detail-page parameters with short-video info and ad-slot settings read from the
 * same Intent. The constructor first lets the base class read its own fields, then takes the video
 * title, cover, play URL, duration, play count and end-of-play report URLs from extras. When the
 * Intent carries a data Uri, the video id, page size and every ad field come from its query. Each
 * video field that the extras left empty (or 0 for the numbers) is then filled from the query, so
 * extras win when both are present.
 */
package com.zz.android.todayNews.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zz.android.todayNews.common.util.CommonUtils;

import java.util.List;

/**
 * 定制详情页 Intent 参数转换
 */
public class CustomDetailActivityIntentParams extends DetailActivityIntentParams {
    //提供给SDK的intent参数
    public static final String EXTRA_KEY_V_TITLE = "vTitle";//小视频标题
    public static final String EXTRA_KEY_V_THUMB = "vThumb";//小视频封面
    public static final String EXTRA_KEY_V_PLAY_URL = "vPlayUrl";//小视频 URL
    public static final String EXTRA_KEY_V_Duration = "vDur";//小视频 时长
    public static final String EXTRA_KEY_V_PLAY_COUNTS = "vPlayCounts";//小视频 播放次数
    public static final String EXTRA_KEY_REPORT_URLS_V_END = "reportUrlsVEnd";//视频播放完毕的上报链接列表
    //提供给SDK的Uri QUERY参数
    public static final String QUERY_KEY_VIDEO_ID = "video_id";//视频ID
    //小视频字段
    public static final String QUERY_KEY_SIZE = "size";//加载条数，默认20
    public static final String QUERY_KEY_V_TITLE = "v_title";//小视频标题
    public static final String QUERY_KEY_V_THUMB = "v_thumb";//小视频封面
    public static final String QUERY_KEY_V_PLAY_URL = "v_play_url";//小视频 URL
    public static final String QUERY_KEY_V_DUR = "v_dur";//小视频 时长
    public static final String QUERY_KEY_V_PLAY_COUNTS = "v_play_counts";//小视频 播放次数
    //广告字段
    public static final String QUERY_KEY_LIST_AD_POS = "list_ad_pos";//列表广告位置（URL编码的JSON数组）
    public static final String QUERY_KEY_LIST_AD_ID = "list_ad_id";//列表广告位Id
    public static final String QUERY_KEY_FLOAT_BANNER_AD_ID = "float_banner_ad_id";//悬浮Banner广告ID
    public static final String QUERY_KEY_FLOAT_AD_ID = "float_ad_id";//悬浮窗广告ID
    public static final String QUERY_KEY_V_BOTTOM_AD_ID = "v_bottom_ad_id";//视频详情的底部广告id
    public static final String QUERY_KEY_V_MIDDLE_AD_ID = "v_middle_ad_id";//视频详情的中部广告id
    public static final String QUERY_KEY_FLOAT_AD_DELAY = "float_ad_delay";//悬浮窗广告显示延迟，不填时为0
    public static final String QUERY_KEY_FLOAT_AD_AUTO_HIDE_SHOW = "ad_auto_hide_show";//广告是否自动隐藏和显示
    /**
     * Compared by exact string match, so only "1" turns auto hide/show on; "true", "0" or a
     * missing parameter all leave it false.
     */
    private static final String FLOAT_AD_AUTO_HIDE_AND_SHOW = "1";//取值为1时表示自动隐藏和显示
    public static final String QUERY_KEY_FLOAT_AD_TYPE = "float_ad_type";//悬浮窗广告类型

    //视频信息
    public String videoTitle;//小视频标题
    public String videoThumbUrl;//小视频封面
    public String videoPlayUrl;//小视频 URL
    public int videoDuration;//小视频 时长
    public int videoPlayCounts;//小视频 播放次数
    public List<String> reportUrlsVEnd;//视频播放完毕的上报链接列表
    //QUERY参数
    public String videoId;//视频ID
    /**
     * Parsed from the Uri with 20 as the fallback, but it stays 0 when the Intent has no data Uri
     * at all.
     */
    public int size;

    /**
     * Built by URL-decoding the list_ad_pos query value and then parsing it as a JSON array; it
     * stays null without a data Uri.
     */
    public List<Integer> listAdPos;//列表广告位置
    public String listAdId;//列表广告位Id
    public String floatAdId;//悬浮窗广告ID
    public String floatBannerAdId;//悬浮Banner广告ID
    /**
     * Parsed with a fallback of 0; nothing here fixes its unit.
     */
    public int floatAdDelay;//悬浮窗广告显示延迟
    public boolean floatAdAutoHideAndShow = false;//广告是否自动隐藏和显示
    public String floatAdType;//悬浮窗广告类型

    public String vMiddleAdId; // 视频详情的中部广告id
    public String vBottomAdId;// 视频详情的底部广告id


    /**
     * super(intent) runs first, so base fields such as posId and url are set before the subclass
     * reads its own values.
     */
    public CustomDetailActivityIntentParams(@NonNull Intent intent) {
        super(intent);
        videoPlayUrl = intent.getStringExtra(EXTRA_KEY_V_PLAY_URL);
        videoTitle = intent.getStringExtra(EXTRA_KEY_V_TITLE);
        videoThumbUrl = intent.getStringExtra(EXTRA_KEY_V_THUMB);
        // 0 doubles as "missing": the Uri fallback below only applies while the duration is still
        // 0, so an explicit 0 extra behaves like no extra.
        videoDuration = intent.getIntExtra(EXTRA_KEY_V_Duration, 0);

        videoPlayCounts = intent.getIntExtra(EXTRA_KEY_V_PLAY_COUNTS, 0);
        // Null when the extra is absent; this list has no Uri fallback.
        reportUrlsVEnd = intent.getStringArrayListExtra(EXTRA_KEY_REPORT_URLS_V_END);

        // Everything below needs a data Uri; without one, videoId, the ad ids and floatAdType stay
        // null and the int fields keep 0.
        Uri uri = intent.getData();
        if (uri != null) {
            videoId = uri.getQueryParameter(QUERY_KEY_VIDEO_ID);
            size = CommonUtils.parseInt(uri.getQueryParameter(QUERY_KEY_SIZE), 20);

            listAdId = uri.getQueryParameter(QUERY_KEY_LIST_AD_ID);
            floatAdId = uri.getQueryParameter(QUERY_KEY_FLOAT_AD_ID);
            floatBannerAdId = uri.getQueryParameter(QUERY_KEY_FLOAT_BANNER_AD_ID);

            floatAdDelay = CommonUtils.parseInt(uri.getQueryParameter(QUERY_KEY_FLOAT_AD_DELAY), 0);
            floatAdAutoHideAndShow = FLOAT_AD_AUTO_HIDE_AND_SHOW.equals(uri.getQueryParameter(QUERY_KEY_FLOAT_AD_AUTO_HIDE_SHOW));
            floatAdType = uri.getQueryParameter(QUERY_KEY_FLOAT_AD_TYPE);

            vMiddleAdId = uri.getQueryParameter(QUERY_KEY_V_MIDDLE_AD_ID);
            vBottomAdId = uri.getQueryParameter(QUERY_KEY_V_BOTTOM_AD_ID);

            // Two steps: the raw query value is URL-decoded, then parsed as a JSON array of
            // integers, matching the encoded-array format noted on the constant.
            String value = uri.getQueryParameter(QUERY_KEY_LIST_AD_POS);
            value = CommonUtils.decodeUrl(value);
            listAdPos = CommonUtils.parseJSONArray(value);


            // Fallback order: a title set from the extras is kept, and the decoded query value is
            // used only when the extra was null or empty.
            if (TextUtils.isEmpty(videoTitle)) {
                videoTitle = CommonUtils.decodeUrl(uri.getQueryParameter(QUERY_KEY_V_TITLE));
            }

            if (TextUtils.isEmpty(videoThumbUrl)) {
                videoThumbUrl = CommonUtils.decodeUrl(uri.getQueryParameter(QUERY_KEY_V_THUMB));
            }

            if (TextUtils.isEmpty(videoPlayUrl)) {
                videoPlayUrl = CommonUtils.decodeUrl(uri.getQueryParameter(QUERY_KEY_V_PLAY_URL));
            }

            // Same rule for the numeric fields, with 0 as the empty marker: an extra of 15 keeps
            // 15, while a 0 or missing extra lets v_dur=15 in the query supply it.
            if (videoDuration == 0) {
                videoDuration = CommonUtils.parseInt(uri.getQueryParameter(QUERY_KEY_V_DUR), 0);
            }

            if (videoPlayCounts == 0) {
                videoPlayCounts = CommonUtils.parseInt(uri.getQueryParameter(QUERY_KEY_V_PLAY_COUNTS), 0);
            }
        }

    }
}
