/*
 * Extends the base detail-page parameters with video fields, a list of end report URLs and several
 * ad slot settings, all read once in the constructor from an Intent. Video fields come first from
 * Intent extras. When the Intent carries a data Uri, the video id and ad settings are read from
 * its query string. Each video field that is still empty or zero then falls back to the matching
 * query parameter. Callers read the public fields directly after construction.
 */
package com.zalriren.app.todayNews.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zalriren.app.todayNews.common.util.CommonUtils;

import java.util.List;

public class CustomDetailActivityIntentParams extends DetailActivityIntentParams
{
    /**
     * These extra keys are checked first; the QUERY_KEY_V_* names below hold the query-string
     * fallbacks for the same values.
     */
    public static final String EXTRA_KEY_V_TITLE = "vTitle";
    public static final String EXTRA_KEY_V_THUMB = "vThumb";
    public static final String EXTRA_KEY_V_PLAY_URL = "vPlayUrl";
    public static final String EXTRA_KEY_V_Duration = "vDur";
    public static final String EXTRA_KEY_V_PLAY_COUNTS = "vPlayCounts";
    /**
     * Only set from the video_id query parameter, so it stays null when the Intent has no data
     * Uri.
     */
    public String videoId;
    
    public String videoTitle;
    public String videoThumbUrl;
    public String videoPlayUrl;
    public int    videoDuration;
    public int    videoPlayCounts;
    
    public static final String EXTRA_KEY_REPORT_URLS_V_END = "reportUrlsVEnd";
    public List<String> reportUrlsVEnd;
    
    public static final String QUERY_KEY_VIDEO_ID = "video_id";
    
    public static final String QUERY_KEY_V_TITLE = "v_title";
    public static final String QUERY_KEY_V_THUMB = "v_thumb";
    public static final String QUERY_KEY_V_PLAY_URL = "v_play_url";
    public static final String QUERY_KEY_V_DUR = "v_dur";
    public static final String QUERY_KEY_V_PLAY_COUNTS = "v_play_counts";
    
    /**
     * Read from the size parameter with 20 passed as the default to CommonUtils.parseInt; without
     * a data Uri it keeps the Java default of 0 instead.
     */
    public int size;
    public static final String QUERY_KEY_SIZE = "size";
    
    public String listAdId;
    public static final String QUERY_KEY_LIST_AD_ID = "list_ad_id";
    
    /**
     * Filled by URL-decoding the list_ad_pos parameter and then parsing the result as a JSON
     * array.
     */
    public List<Integer> listAdPos;
    public static final String QUERY_KEY_LIST_AD_POS = "list_ad_pos";
    
    public static final String QUERY_KEY_FLOAT_AD_ID = "float_ad_id";
    public String floatAdId;
    
    public static final String QUERY_KEY_FLOAT_BANNER_AD_ID = "float_banner_ad_id";
    
    public String floatBannerAdId;
    public static final String QUERY_KEY_FLOAT_AD_DELAY = "float_ad_delay";
    
    public int floatAdDelay;
    /**
     * 是否是自动隐藏和出现的广告
     */
    public static final String QUERY_KEY_FLOAT_AD_AUTO_HIDE_SHOW = "ad_auto_hide_show";
    /**
     * Only this exact string turns floatAdAutoHideAndShow on; any other value, or a missing
     * parameter, leaves it false.
     */
    private static final String FLOAT_AD_AUTO_HIDE_AND_SHOW       = "1";
    public boolean floatAdAutoHideAndShow                  = false;
    public static final String QUERY_KEY_FLOAT_AD_TYPE          = "float_ad_type";
    
    public String floatAdType;
    public static final String QUERY_KEY_V_MIDDLE_AD_ID = "v_middle_ad_id";
    
    public static final String QUERY_KEY_V_BOTTOM_AD_ID = "v_bottom_ad_id";
    
    public String vMiddleAdId;
    public String vBottomAdId;
    
    public CustomDetailActivityIntentParams(@NonNull Intent intent)
    {
        super(intent);
        // Extras are read before the Uri so the checks below can tell whether an extra already
        // supplied a value; the two int extras default to 0.
        videoPlayUrl     = intent.getStringExtra(EXTRA_KEY_V_PLAY_URL);
        videoTitle       = intent.getStringExtra(EXTRA_KEY_V_TITLE);
        videoThumbUrl    = intent.getStringExtra(EXTRA_KEY_V_THUMB);
        videoDuration    = intent.getIntExtra(EXTRA_KEY_V_Duration, 0);
        videoPlayCounts  = intent.getIntExtra(EXTRA_KEY_V_PLAY_COUNTS, 0);
        reportUrlsVEnd   = intent.getStringArrayListExtra(EXTRA_KEY_REPORT_URLS_V_END);
        Uri data         = intent.getData();
        // Without a data Uri, every query-only field keeps its Java default: null strings, 0 for
        // size and floatAdDelay, and false for the flag.
        if (data != null)
        {
            videoId      = data.getQueryParameter(QUERY_KEY_VIDEO_ID);
            size         = CommonUtils.parseInt(data.getQueryParameter(QUERY_KEY_SIZE), 20);
            listAdId     = data.getQueryParameter(QUERY_KEY_LIST_AD_ID);
            floatAdId    = data.getQueryParameter(QUERY_KEY_FLOAT_AD_ID);
            floatBannerAdId = data.getQueryParameter(QUERY_KEY_FLOAT_BANNER_AD_ID);
            floatAdDelay = CommonUtils.parseInt(data.getQueryParameter(QUERY_KEY_FLOAT_AD_DELAY), 0);
            // equals is called on the constant, so a missing (null) parameter gives false rather
            // than a NullPointerException.
            floatAdAutoHideAndShow = FLOAT_AD_AUTO_HIDE_AND_SHOW.equals(data.getQueryParameter(QUERY_KEY_FLOAT_AD_AUTO_HIDE_SHOW));
            floatAdType  = data.getQueryParameter(QUERY_KEY_FLOAT_AD_TYPE);
            vMiddleAdId  = data.getQueryParameter(QUERY_KEY_V_MIDDLE_AD_ID);
            vBottomAdId  = data.getQueryParameter(QUERY_KEY_V_BOTTOM_AD_ID);
            listAdPos    = CommonUtils.parseJSONArray(CommonUtils.decodeUrl(data.getQueryParameter(QUERY_KEY_LIST_AD_POS)));
            // Extras win over the query string, which is used only when the extra was null or
            // empty. For example, an Intent with a vTitle extra keeps that title even if the Uri
            // also has v_title.
            if (TextUtils.isEmpty(videoTitle))
            {
                videoTitle          = CommonUtils.decodeUrl(data.getQueryParameter(QUERY_KEY_V_TITLE));
            }
            if (TextUtils.isEmpty(videoThumbUrl))
            {
                videoThumbUrl       = CommonUtils.decodeUrl(data.getQueryParameter(QUERY_KEY_V_THUMB));
            }
            
            if (TextUtils.isEmpty(videoPlayUrl))
            {
                videoPlayUrl        = CommonUtils.decodeUrl(data.getQueryParameter(QUERY_KEY_V_PLAY_URL));
            }
            // Zero means "not supplied" here, so an extra explicitly set to 0 is also replaced by
            // the v_dur parameter.
            if (videoDuration == 0)
            {
                videoDuration       = CommonUtils.parseInt(data.getQueryParameter(QUERY_KEY_V_DUR), 0);
            }
            if (videoPlayCounts == 0)
            {
                videoPlayCounts     = CommonUtils.parseInt(data.getQueryParameter(QUERY_KEY_V_PLAY_COUNTS), 0);
            }
        }
    }
}
