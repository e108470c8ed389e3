/*
 * Reads the parameters that open a news detail page from an Intent and exposes them through
 * getters. The constructor reads every value from extras. When the Intent has a data URI, it then
 * fills the position ID and page URL from the query string, but only where the extras left them
 * empty. Subclasses run this constructor first and can read baseNews directly because it is
 * protected.
 */
package com.zalriren.android.todayNews.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zalriren.android.todayNews.common.util.CommonUtils;
import com.zalriren.android.todayNews.entity.FullscreenVideo;
import com.zalriren.android.todayNews.entity.InfoStreamNewsBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
public class DetailActivityIntentParams {

    /**
     * 启动页面的场景（类型）
     */
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface StartScene {
        /**
         * 新闻列表页
         */
        int listPage = 1;

        /**
         * 收藏页
         */
        int favPage = 2;

        /**
         * 历史页
         */
        int hisPage = 3;
    }

    // 启动位置ID
    public static final String INTENT_POS_ID = "intent_pos_id";
    // 启动新闻链接
    public static final String INTENT_ADWEBVIEW_URL = "intent_adwebview_url";
    // 频道ID
    public static final String INTENT_CHANNEL_ID = "intent_channel_id";
    /**
     * Read as an int, and -1 when the extra is absent.
     */
    public static final String INTENT_ACCESS_CP = "intent_access_cp";

    private static final String QUERY_KEY_POS_ID = "pos_id";
    private static final String QUERY_KEY_URL = "url";

    //是否关联 true表示是相关新闻详情页
    public static final String EXTRA_KEY_RELATION = "relation";

    //单条新闻
    public static final String EXTRA_KEY_BASE_NEWS = "baseNews";

    //设置支持收藏按钮的显示
    public static final String EXTRA_KEY_SUPPORT_FAV_BTN = "supportFavBtn";

    //设置启动场景
    public static final String EXTRA_KEY_START_SCENE = "start_scene";

    // 设置视频慢播
    public static final String EXTRA_KEY_SLOW_PLAY = "slow_play";

    // 全屏视频
    public static final String EXTRA_KEY_FULL_SCREEN_VIDEO = "fullscreen_video";

    @NonNull
    private Intent intent;

    private String posId;

    @Nullable
    private String url;

    @NonNull
    private String channelId;

    private int cp;

    private boolean relation;

    private int startScene;

    @Nullable
    protected InfoStreamNewsBean baseNews;

    private boolean supportFav;

    /**
     * Has three states: null when the launcher set no slow-play extra, otherwise the extra's
     * boolean. The hasExtra check below keeps "absent" apart from false.
     */
    private Boolean slowPlay = null;

    private FullscreenVideo fullV;

    public DetailActivityIntentParams(@NonNull Intent intent) {
        this.intent = intent;

        this.posId = intent.getStringExtra(INTENT_POS_ID);
        this.url = intent.getStringExtra(INTENT_ADWEBVIEW_URL);
        this.channelId = intent.getStringExtra(INTENT_CHANNEL_ID);
        this.cp = intent.getIntExtra(INTENT_ACCESS_CP, -1);
        this.relation = intent.getBooleanExtra(EXTRA_KEY_RELATION, false);
        // Defaults to -1 when absent, which is none of the StartScene values 1, 2 or 3.
        this.startScene = intent.getIntExtra(EXTRA_KEY_START_SCENE, -1);
        // Both Serializable extras are null when absent; an extra holding a different type makes
        // the cast throw ClassCastException.
        this.baseNews = (InfoStreamNewsBean) intent.getSerializableExtra(EXTRA_KEY_BASE_NEWS);
        this.supportFav = intent.getBooleanExtra(EXTRA_KEY_SUPPORT_FAV_BTN, false);
        this.fullV = (FullscreenVideo) intent.getSerializableExtra(EXTRA_KEY_FULL_SCREEN_VIDEO);

        // 判断是否使用慢播
        if (intent.hasExtra(EXTRA_KEY_SLOW_PLAY)) {
            this.slowPlay = intent.getBooleanExtra(EXTRA_KEY_SLOW_PLAY, false);
        }

        Uri uri = intent.getData();
        if (uri != null) {
            if (TextUtils.isEmpty(this.posId)) {
                this.posId = uri.getQueryParameter(QUERY_KEY_POS_ID);
            }

            // The url query value is decoded only when it is non-empty, so a missing parameter
            // leaves url as the extra left it.
            if (TextUtils.isEmpty(this.url)) {
                String url = uri.getQueryParameter(QUERY_KEY_URL);
                if (!TextUtils.isEmpty(url)) {
                    this.url = CommonUtils.decodeUrl(url);
                }
            }
        }
    }

    public boolean isRelation() {
        return relation;
    }

    public int getStartScene() {
        return startScene;
    }

    @Nullable
    public InfoStreamNewsBean getBaseNews() {
        return baseNews;
    }

    public boolean isSupportFav() {
        return supportFav;
    }

    /**
     * 返回是否使用慢播
     *
     * @return 未设置时为null
     */
    @Nullable
    public Boolean getSlowPlay() {
        return slowPlay;
    }

    /**
     * channelId has no URI fallback; it is whatever the extra held.
     */
    @NonNull
    public String getChannelId() {
        return channelId;
    }

    @NonNull
    public String getPosId() {
        return posId;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    public int getCp() {
        return cp;
    }

    @Nullable
    public FullscreenVideo getFullV() {
        return fullV;
    }
}
