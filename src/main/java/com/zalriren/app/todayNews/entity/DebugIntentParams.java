package com.zalriren.app.todayNews.entity;

import java.io.Serializable;

/**
 * Video fields handed to the debug tool pages (VideoInfoActivity, CustomDetailToolsActivity)
 * as an Intent extra.
 */
public class DebugIntentParams implements Serializable {
    public String title;
    public String thumb_url;
    public String v_play_url;
    public String v_web_url;
    public long v_dur;
    public int playCount;
    public String custom_detail_deeplink;
}
