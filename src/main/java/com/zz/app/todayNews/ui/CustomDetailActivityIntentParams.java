/*
 * Builds the detail screen's video and ad settings from a launching Intent, on top of the base
 * parameters. The constructor reads the video fields from extras first. Only when the Intent
 * carries a data Uri does it read the ad settings from the Uri's query. It then uses the query's
 * video values only to fill fields the extras left empty or zero. Every field is public and is set
 * during construction.
 */
package com.zz.app.todayNews.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zz.app.todayNews.common.util.CommonUtils;

import java.util.List;

public class CustomDetailActivityIntentParams extends DetailActivityIntentParams {

    // 固定视频链接
    public String videoPlayUrl;
    public String videoTitle;
    public String videoThumbUrl;
    public int videoDuration;
    public int videoPlayCounts;
    /**
     * URLs read from the string-list extra; null when the extra is absent, and the query never
     * fills this field.
     */
    public List<String> reportUrlsVEnd;

    public String videoId;
    /**
     * Stays 0 when the Intent has no data Uri; with a Uri it is parsed from the "size" query
     * value, with 20 passed to CommonUtils.parseInt as the fallback.
     */
    public int size;
    public String listAdId;
    public String floatAdId;
    public String floatBannerAdId;
    public int floatAdDelay;
    /**
     * True only when the query value equals "1"; any other value, or no value, gives false.
     */
    public boolean floatAdAutoHideAndShow = false;
    public String floatAdType;
    public String vMiddleAdId;
    public String vBottomAdId;
    /**
     * Positions parsed from the JSON array carried, URL-encoded, in the "list_ad_pos" query value.
     */
    public List<Integer> listAdPos;

    public static final String QUERY_KEY_VIDEO_ID = "video_id";
    public static final String QUERY_KEY_SIZE = "size";
    public static final String QUERY_KEY_LIST_AD_ID = "list_ad_id";
    public static final String QUERY_KEY_FLOAT_AD_ID = "float_ad_id";
    public static final String QUERY_KEY_FLOAT_BANNER_AD_ID = "float_banner_ad_id";
    public static final String QUERY_KEY_FLOAT_AD_DELAY = "float_ad_delay";
    public static final String QUERY_KEY_FLOAT_AD_AUTO_HIDE_SHOW = "ad_auto_hide_show";
    public static final String QUERY_KEY_FLOAT_AD_TYPE = "float_ad_type";
    public static final String QUERY_KEY_V_MIDDLE_AD_ID = "v_middle_ad_id";
    public static final String QUERY_KEY_V_BOTTOM_AD_ID = "v_bottom_ad_id";
    public static final String QUERY_KEY_LIST_AD_POS = "list_ad_pos";

    public static final String QUERY_KEY_V_TITLE = "v_title";
    public static final String QUERY_KEY_V_THUMB = "v_thumb";
    public static final String QUERY_KEY_V_PLAY_URL = "v_play_url";
    public static final String QUERY_KEY_V_DUR = "v_dur";
    public static final String QUERY_KEY_V_PLAY_COUNTS = "v_play_counts";

    /**
     * Values under these extra keys take priority over the matching v_* query keys above.
     */
    public static final String EXTRA_KEY_V_TITLE = "vTitle";
    public static final String EXTRA_KEY_V_THUMB = "vThumb";
    public static final String EXTRA_KEY_V_PLAY_URL = "vPlayUrl";
    public static final String EXTRA_KEY_V_Duration = "vDur";
    public static final String EXTRA_KEY_V_PLAY_COUNTS = "vPlayCounts";
    public static final String EXTRA_KEY_REPORT_URLS_V_END = "reportUrlsVEnd";

    private static final String FLOAT_AD_AUTO_HIDE_AND_SHOW = "1";

    public CustomDetailActivityIntentParams(@NonNull Intent intent) {
        // The base constructor runs first, so the pos id and url fallbacks are already resolved
        // before these fields are read.
        super(intent);
        videoPlayUrl = intent.getStringExtra(EXTRA_KEY_V_PLAY_URL);
        videoTitle = intent.getStringExtra(EXTRA_KEY_V_TITLE);
        videoThumbUrl = intent.getStringExtra(EXTRA_KEY_V_THUMB);
        // A missing extra reads as 0, and 0 later counts as "not set", which lets the query value
        // replace it.
        videoDuration = intent.getIntExtra(EXTRA_KEY_V_Duration, 0);
        videoPlayCounts = intent.getIntExtra(EXTRA_KEY_V_PLAY_COUNTS, 0);
        reportUrlsVEnd = intent.getStringArrayListExtra(EXTRA_KEY_REPORT_URLS_V_END);
        // Without a data Uri, every ad field keeps its Java default (null, 0 or false).
        Uri data = intent.getData();
        if (data != null) {
            videoId = data.getQueryParameter(QUERY_KEY_VIDEO_ID);
            size = CommonUtils.parseInt(data.getQueryParameter(QUERY_KEY_SIZE), 20);
            listAdId = data.getQueryParameter(QUERY_KEY_LIST_AD_ID);
            floatAdId = data.getQueryParameter(QUERY_KEY_FLOAT_AD_ID);
            floatBannerAdId = data.getQueryParameter(QUERY_KEY_FLOAT_BANNER_AD_ID);

            floatAdDelay = CommonUtils.parseInt(data.getQueryParameter(QUERY_KEY_FLOAT_AD_DELAY), 0);
            floatAdAutoHideAndShow = FLOAT_AD_AUTO_HIDE_AND_SHOW.equals(data.getQueryParameter(QUERY_KEY_FLOAT_AD_AUTO_HIDE_SHOW));
            floatAdType = data.getQueryParameter(QUERY_KEY_FLOAT_AD_TYPE);
            vMiddleAdId = data.getQueryParameter(QUERY_KEY_V_MIDDLE_AD_ID);
            vBottomAdId = data.getQueryParameter(QUERY_KEY_V_BOTTOM_AD_ID);
            String listADPos = data.getQueryParameter(QUERY_KEY_LIST_AD_POS);
            // Decoding happens before JSON parsing, so an encoded array value is turned back into
            // plain JSON text first.
            listADPos = CommonUtils.decodeUrl(listADPos);
            listAdPos = CommonUtils.parseJSONArray(listADPos);

            // Query fallbacks apply only when the extra gave null or "", so an Intent carrying
            // both sources keeps the extra's value.
            if (TextUtils.isEmpty(videoTitle)) {
                videoTitle = CommonUtils.decodeUrl(data.getQueryParameter(QUERY_KEY_V_TITLE));
            }
            if (TextUtils.isEmpty(videoThumbUrl)) {
                videoThumbUrl = CommonUtils.decodeUrl(data.getQueryParameter(QUERY_KEY_V_THUMB));
            }
            if (TextUtils.isEmpty(videoPlayUrl)) {
                videoPlayUrl = CommonUtils.decodeUrl(data.getQueryParameter(QUERY_KEY_V_PLAY_URL));
            }
            // Zero is treated as missing. An extra vDur of 0 with v_dur=120 in the query ends as
            // 120. An extra of 45 keeps 45 whatever the query says.
            if (videoDuration == 0) {
                videoDuration = CommonUtils.parseInt(data.getQueryParameter(QUERY_KEY_V_DUR), 0);
            }
            if (videoPlayCounts == 0) {
                videoPlayCounts = CommonUtils.parseInt(data.getQueryParameter(QUERY_KEY_V_PLAY_COUNTS), 0);
            }
        }
    }
}
