/*
 * Extends the base detail-page parameters with video and ad settings read from the launching
 * Intent. The superclass constructor runs first and fills the shared fields. The video fields then
 * come from Intent extras. When the Intent carries a data URI, the ad and paging fields are read
 * from its query string, and any video field that came back empty or zero is filled from the same
 * query. Every field is public and is set once, in the constructor.
 */
package com.zalriren.android.todayNews.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zalriren.android.todayNews.common.util.CommonUtils;

import java.util.List;

public class CustomDetailActivityIntentParams extends DetailActivityIntentParams {

    public static final String EXTRA_KEY_V_PLAY_URL = "vPlayUrl";// 视频
    public static final String EXTRA_KEY_V_TITLE = "vTitle";// 视频
    public static final String EXTRA_KEY_V_THUMB = "vThumb";// 视频
    public static final String EXTRA_KEY_V_Duration = "vDur";// 视频
    public static final String EXTRA_KEY_V_PLAY_COUNTS = "vPlayCounts";// 播放量
    public static final String EXTRA_KEY_REPORT_URLS_V_END = "reportUrlsVEnd";// 上报地址

    /**
     * Only the exact query value "1" turns on floatAdAutoHideAndShow; "true", "0" or a missing
     * parameter all leave it false.
     */
    private static final String FLOAT_AD_AUTO_HIDE_AND_SHOW = "1";

    public String videoPlayUrl;
    public String videoTitle;
    public String videoThumbUrl;
    public int videoDuration;
    public int videoPlayCounts;
    public List<String> reportUrlsVEnd;

    public boolean floatAdAutoHideAndShow = false;
    public String floatAdType;

    /**
     * The fields from videoId down are read only from the data URI; with no URI they keep their
     * Java defaults of null, 0 or false.
     */
    public String videoId;
    public int size;
    public String listAdId;
    public String floatAdId;
    public String floatBannerAdId;
    public int floatAdDelay;// 广告延迟时间
    public String vMiddleAdId;
    public String vBottomAdId;
    public List<Integer> listAdPos;


    public static final String QUERY_KEY_VIDEO_ID = "video_id";
    public static final String QUERY_KEY_SIZE = "size";
    public static final String QUERY_KEY_FLOAT_AD_AUTO_HIDE_SHOW = "ad_auto_hide_show";// 自动隐藏带显示
    public static final String QUERY_KEY_FLOAT_AD_DELAY = "float_ad_delay";// 延迟展示时间
    public static final String QUERY_KEY_FLOAT_AD_TYPE = "float_ad_type";// 类型
    public static final String QUERY_KEY_FLOAT_AD_ID = "float_ad_id";
    public static final String QUERY_KEY_FLOAT_BANNER_AD_ID = "float_banner_ad_id";
    public static final String QUERY_KEY_V_MIDDLE_AD_ID = "v_middle_ad_id";
    public static final String QUERY_KEY_V_BOTTOM_AD_ID = "v_bottom_ad_id";
    public static final String QUERY_KEY_LIST_AD_ID = "list_ad_id";
    public static final String QUERY_KEY_LIST_AD_POS = "list_ad_pos";
    public static final String QUERY_KEY_V_PLAY_URL = "v_play_url";// 视频
    public static final String QUERY_KEY_V_TITLE = "v_title";// 视频
    public static final String QUERY_KEY_V_THUMB = "v_thumb";// 视频
    public static final String QUERY_KEY_V_DUR = "v_dur";// 视频
    public static final String QUERY_KEY_V_PLAY_COUNTS = "v_play_counts";// 播放量

    public CustomDetailActivityIntentParams(@NonNull Intent intent) {
        super(intent);

        this.videoPlayUrl = intent.getStringExtra(EXTRA_KEY_V_PLAY_URL);
        this.videoTitle = intent.getStringExtra(EXTRA_KEY_V_TITLE);
        this.videoThumbUrl = intent.getStringExtra(EXTRA_KEY_V_THUMB);
        // A duration or play count of 0 counts as unset, so a launcher that sends 0 explicitly
        // still gets the URI value further down.
        this.videoDuration = intent.getIntExtra(EXTRA_KEY_V_Duration, 0);
        this.videoPlayCounts = intent.getIntExtra(EXTRA_KEY_V_PLAY_COUNTS, 0);
        this.reportUrlsVEnd = intent.getStringArrayListExtra(EXTRA_KEY_REPORT_URLS_V_END);

        // Extras were read first, so they take priority and the URI only fills gaps.
        Uri uri = intent.getData();
        if (uri != null) {
            videoId = uri.getQueryParameter(QUERY_KEY_VIDEO_ID);
            // 20 is the default handed to CommonUtils.parseInt for the page size.
            size = CommonUtils.parseInt(uri.getQueryParameter(QUERY_KEY_SIZE), 20);

            listAdId = uri.getQueryParameter(QUERY_KEY_LIST_AD_ID);
            floatAdId = uri.getQueryParameter(QUERY_KEY_FLOAT_AD_ID);
            floatBannerAdId = uri.getQueryParameter(QUERY_KEY_FLOAT_BANNER_AD_ID);
            floatAdDelay = CommonUtils.parseInt(uri.getQueryParameter(QUERY_KEY_FLOAT_AD_DELAY), 0);
            floatAdAutoHideAndShow = FLOAT_AD_AUTO_HIDE_AND_SHOW.equals(uri.getQueryParameter(QUERY_KEY_FLOAT_AD_AUTO_HIDE_SHOW));// 自动隐藏带显示
            floatAdType = uri.getQueryParameter(QUERY_KEY_FLOAT_AD_TYPE);
            vMiddleAdId = uri.getQueryParameter(QUERY_KEY_V_MIDDLE_AD_ID);
            vBottomAdId = uri.getQueryParameter(QUERY_KEY_V_BOTTOM_AD_ID);
            // The ad position list is URL-decoded before it is parsed as a JSON array of integers.
            listAdPos = CommonUtils.parseJSONArray(CommonUtils.decodeUrl(uri.getQueryParameter(QUERY_KEY_LIST_AD_POS)));

            // TextUtils.isEmpty treats null and "" alike, so an empty extra still falls back to
            // the query value, which is URL-decoded first.
            if (TextUtils.isEmpty(this.videoTitle)) {
                this.videoTitle = CommonUtils.decodeUrl(uri.getQueryParameter(QUERY_KEY_V_TITLE));
            }
            if (TextUtils.isEmpty(this.videoThumbUrl)) {
                this.videoThumbUrl = CommonUtils.decodeUrl(uri.getQueryParameter(QUERY_KEY_V_THUMB));
            }
            if (TextUtils.isEmpty(this.videoPlayUrl)) {
                this.videoPlayUrl = CommonUtils.decodeUrl(uri.getQueryParameter(QUERY_KEY_V_PLAY_URL));
            }
            if (this.videoDuration == 0) {
                this.videoDuration = CommonUtils.parseInt(uri.getQueryParameter(QUERY_KEY_V_DUR), 0);
            }
            if (this.videoPlayCounts == 0) {
                this.videoPlayCounts = CommonUtils.parseInt(uri.getQueryParameter(QUERY_KEY_V_PLAY_COUNTS), 0);
            }
        }
    }
}
