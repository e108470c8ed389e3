/*
 * Parses the shared detail-page inputs from an Intent once, at construction, and exposes them
 * through getters. Most values come from Intent extras with fixed defaults. When a data Uri is
 * present, posId and url fall back to its pos_id and url query parameters if the extras left them
 * empty. Subclasses build on this constructor and can read baseNews directly.
 */
package com.zalriren.app.todayNews.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.FullscreenVideo;
import com.zalriren.app.todayNews.entity.InfoStreamNewsBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 详情页Intent参数
 */
@Keep
public class DetailActivityIntentParams
{
    /**
     * 广告id
     */
    public static final String INTENT_POS_ID = "intent_pos_id";
    /**
     * 广告化链接
     */
    public static final String INTENT_ADWEBVIEW_URL = "intent_adwebview_url";
    /**
     * 文章所属栏目
     */
    public static final String INTENT_CHANNEL_ID = "intent_channel_id";
    /**
     * 接入方别
     */
    public static final String INTENT_ACCESS_CP                   = "intent_access_cp";
    public static final String EXTRA_KEY_SUPPORT_FAV_BTN          = "supportFavBtn";
    public static final String EXTRA_KEY_RELATION                 = "relation";
    public static final String EXTRA_KEY_START_SCENE              = "start_scene";
    public static final String EXTRA_KEY_BASE_NEWS                = "baseNews";
    public static final String EXTRA_KEY_FULL_SCREEN_VIDEO        = "fullscreen_video";
    
    public static final String EXTRA_KEY_SLOW_PLAY = "slow_play";
    /**
     * Null means the extra was absent; it is a Boolean rather than a boolean so callers can tell
     * "not set" apart from an explicit false.
     */
    private Boolean slowPlay = null;
    
    @NonNull
    private Intent intent;
    
    @NonNull
    public String getPosId()
    {
        return posId;
    }
    
    @Nullable
    public String getUrl()
    {
        return url;
    }
    
    @NonNull
    public String getChannelId()
    {
        return channelId;
    }
    
    /**
     * Returns -1 when the access extra is absent.
     */
    public int getCp()
    {
        return cp;
    }
    
    public boolean isRelation()
    {
        return relation;
    }
    
    /**
     * Values follow the StartScene constants; -1 means the start_scene extra was absent.
     */
    public int getStartScene()
    {
        return startScene;
    }
    
    @Nullable
    public InfoStreamNewsBean getBaseNews()
    {
        return baseNews;
    }
    
    public boolean isSupportFav()
    {
        return supportFav;
    }
    
    @Nullable
    public FullscreenVideo getFullV()
    {
        return fullV;
    }
    
    private String      posId;
    @Nullable
    private String      url;
    @NonNull
    private String      channelId;
    private int         cp;
    private boolean     relation;
    private int         startScene; // 1-信息流列表进入，2-收藏进入，3-历史进入
    
    @Nullable
    protected InfoStreamNewsBean baseNews;
    private boolean     supportFav;
    private FullscreenVideo fullV;
    
    private static final String QUERY_KEY_POS_ID = "pos_id";
    private static final String QUERY_KEY_URL = "url";
    
    public DetailActivityIntentParams(@NonNull Intent intent)
    {
        this.intent = intent;
        posId       = intent.getStringExtra(INTENT_POS_ID);
        url         = intent.getStringExtra(INTENT_ADWEBVIEW_URL);
        channelId   = intent.getStringExtra(INTENT_CHANNEL_ID);
        cp          = intent.getIntExtra(INTENT_ACCESS_CP, -1);
        relation    = intent.getBooleanExtra(EXTRA_KEY_RELATION, false);
        startScene  = intent.getIntExtra(EXTRA_KEY_START_SCENE, -1);
        // The serializable extras are cast to their expected types, so a different type stored
        // under either key throws ClassCastException here.
        baseNews    = (InfoStreamNewsBean) intent.getSerializableExtra(EXTRA_KEY_BASE_NEWS);
        supportFav  = intent.getBooleanExtra(EXTRA_KEY_SUPPORT_FAV_BTN, false);
        fullV       = (FullscreenVideo) intent.getSerializableExtra(EXTRA_KEY_FULL_SCREEN_VIDEO);
        // hasExtra is checked first so that an absent key leaves slowPlay null instead of the
        // getBooleanExtra default of false.
        if (intent.hasExtra(EXTRA_KEY_SLOW_PLAY))
        {
            slowPlay = intent.getBooleanExtra(EXTRA_KEY_SLOW_PLAY, false);
        }
        
        Uri data    = intent.getData();
        if (data != null)
        {
            // The Uri is only a fallback: pos_id replaces posId only when the extra was null or
            // empty.
            if (TextUtils.isEmpty(posId))
            {
                posId   = data.getQueryParameter(QUERY_KEY_POS_ID);
            }
            if (TextUtils.isEmpty(url))
            {
                // The url parameter is decoded only when it is non-empty, so an empty or missing
                // value leaves url null.
                String temp = data.getQueryParameter(QUERY_KEY_URL);
                if (!TextUtils.isEmpty(temp))
                {
                    url = CommonUtils.decodeUrl(temp);
                    
                }
            }
        }
    }
    
    /**
     * Source-retention constants that name the startScene values; the annotation has no runtime
     * effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface StartScene
    {
        int listPage = 1;
        int favPage = 2;
        int hisPage = 3;
    }
    
    /**
     * Returns null when the slow_play extra was not supplied, and otherwise the extra's value.
     */
    @Nullable
    public Boolean getSlowPlay()
    {
        return slowPlay;
    }
}
