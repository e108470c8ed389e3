/*
 * Reads the parameters a news detail page is opened with from an Intent and exposes them through
 * getters. Values come from extras first. When a data Uri exists, the news id and the original URL
 * fall back to its pos_id and url query parameters if the extras left them empty. The custom
 * detail subclass calls this constructor before adding its own fields, and it reads baseNews
 * directly because the field is protected.
 */
package com.zz.android.todayNews.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.IntDef;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zz.android.todayNews.common.util.CommonUtils;
import com.zz.android.todayNews.entity.FullscreenVideo;
import com.zz.android.todayNews.entity.InfoStreamNewsBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 详情页 Intent 参数
 */
@Keep
public class DetailActivityIntentParams {
    /**
     * 新闻ID
     */
    public static final String INTENT_POS_ID = "intent_pos_id";
    /**
     * 新闻原始Url(当不是抓取的新闻时，调用webview话使用)
     */
    public static final String INTENT_ADWEBVIEW_URL = "intent_adwebview_url";
    /**
     * 栏目Id
     */
    public static final String INTENT_CHANNEL_ID = "intent_channel_id";
    /**
     * cp
     */
    public static final String INTENT_ACCESS_CP = "intent_access_cp";
    /**
     * 相关资讯 Key
     */
    public static final String EXTRA_KEY_RELATION = "relation";
    /**
     * 开始场景. 目前是默认值必须传-1
     */
    public static final String EXTRA_KEY_START_SCENE = "start_scene";
    /**
     * 基础新闻数据
     */
    public static final String EXTRA_KEY_BASE_NEWS = "baseNews";
    /**
     * 是否支持收藏功能
     */
    public static final String EXTRA_KEY_SUPPORT_FAV_BTN = "supportFavBtn";
    /**
     * 视频是否慢速播放
     */
    public static final String EXTRA_KEY_SLOW_PLAY = "slow_play";
    /**
     * 全屏视频实体
     */
    public static final String EXTRA_KEY_FULL_SCREEN_VIDEO = "fullscreen_video";
    /**
     * 新闻ID. Uri 查询参数名
     */
    private static final String QUERY_KEY_POS_ID = "pos_id";
    /**
     * 新闻原始Url Uri 查询参数名
     */
    private static final String QUERY_KEY_URL = "url";

    /**
     * Deserialized from the baseNews extra; null when that extra is absent.
     */
    @Nullable
    protected InfoStreamNewsBean baseNews;

    /**
     * Read only from extras; unlike posId and url, it has no Uri fallback.
     */
    @NonNull
    private String channelId;
    private String posId;
    @Nullable
    private String url;
    @NonNull
    private Intent intent;
    /**
     * -1 when the cp extra is missing.
     */
    private int cp;
    private boolean relation;
    private boolean supportFav;
    /**
     * Defaults to -1, which lies outside the StartScene values 1–3, so "no scene given" can be
     * told apart from every listed scene.
     */
    private int startScene;
    /**
     * Three states: null means the slow_play extra was never set, so callers can apply their own
     * default; it is true or false only when the sender put the extra.
     */
    private Boolean slowPlay = null;
    private FullscreenVideo fullV;

    public DetailActivityIntentParams(@NonNull Intent intent) {
        this.intent = intent;
        posId = intent.getStringExtra(INTENT_POS_ID);
        url = intent.getStringExtra(INTENT_ADWEBVIEW_URL);
        channelId = intent.getStringExtra(INTENT_CHANNEL_ID);
        cp = intent.getIntExtra(DetailActivityIntentParams.INTENT_ACCESS_CP, -1);
        relation = intent.getBooleanExtra(DetailActivityIntentParams.EXTRA_KEY_RELATION, false);
        startScene = intent.getIntExtra(DetailActivityIntentParams.EXTRA_KEY_START_SCENE, -1);//参数默认值必须为-1

        baseNews = (InfoStreamNewsBean) intent.getSerializableExtra(EXTRA_KEY_BASE_NEWS);
        supportFav = intent.getBooleanExtra(EXTRA_KEY_SUPPORT_FAV_BTN, false); //默认不支持收藏
        fullV = (FullscreenVideo) intent.getSerializableExtra(EXTRA_KEY_FULL_SCREEN_VIDEO);

        // hasExtra is checked first because getBooleanExtra alone cannot tell an absent key from
        // an explicit false.
        if(intent.hasExtra(EXTRA_KEY_SLOW_PLAY)){
            slowPlay = intent.getBooleanExtra(EXTRA_KEY_SLOW_PLAY, false);
        }

        Uri uri = intent.getData();
        if(uri != null){
            // Uri values only fill gaps, so a non-empty posId extra is never overwritten.
            if(TextUtils.isEmpty(posId))
                posId = uri.getQueryParameter(QUERY_KEY_POS_ID);
            if(TextUtils.isEmpty(url)) {
                String queryUrl = uri.getQueryParameter(QUERY_KEY_URL);
                // Decoded only when present, so an empty or missing url query leaves url null
                // instead of passing an empty string to decodeUrl.
                if (!TextUtils.isEmpty(queryUrl)) {
                    url = CommonUtils.decodeUrl(queryUrl);
                }
            }
        }
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    @Nullable
    public InfoStreamNewsBean getBaseNews() {
        return baseNews;
    }

    @Nullable
    public Boolean getSlowPlay() {
        return slowPlay;
    }

    @NonNull
    public String getChannelId() {
        return channelId;
    }

    @NonNull
    public String getPosId() {
        return posId;
    }

    public int getCp() {
        return cp;
    }

    public boolean isRelation() {
        return relation;
    }

    @StartScene
    public int getStartScene() {
        return startScene;
    }

    /**
     * Source-retention IntDef: lint uses it to check that startScene values match these constants,
     * and it has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({StartScene.listPage, StartScene.favPage, StartScene.hisPage})
    @Keep
    public @interface StartScene{
        int listPage = 1;
        int favPage = 2;
        int hisPage = 3;
    }

    public boolean isSupportFav() {
        return supportFav;
    }

    @Nullable
    public FullscreenVideo getFullV() {
        return fullV;
    }
}
