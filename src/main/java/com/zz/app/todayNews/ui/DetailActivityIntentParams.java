/*
 * Parses the common detail-page launch parameters from an Intent and exposes them through
 * read-only getters. The constructor keeps the Intent and reads each extra with its own default.
 * Then, if a data Uri is present, it uses the Uri's "pos_id" and "url" query values, but only
 * where the matching extras were empty. Subclasses call this constructor first and read more
 * fields from the same Intent.
 */
package com.zz.app.todayNews.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.FullscreenVideo;
import com.zz.app.todayNews.entity.InfoStreamNewsBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
public class DetailActivityIntentParams {

    // intent 属性
    public static final String INTENT_POS_ID = "intent_pos_id";
    public static final String INTENT_CHANNEL_ID = "intent_channel_id";
    public static final String INTENT_ADWEBVIEW_URL = "intent_adwebview_url";
    public static final String INTENT_ACCESS_CP = "intent_access_cp";
    public static final String EXTRA_KEY_RELATION = "relation"; // 是否显示详情相关
    public static final String EXTRA_KEY_START_SCENE = "start_scene";
    public static final String EXTRA_KEY_BASE_NEWS = "baseNews";
    public static final String EXTRA_KEY_SUPPORT_FAV_BTN = "supportFavBtn";
    public static final String EXTRA_KEY_FULL_SCREEN_VIDEO = "fullscreen_video";
    public static final String EXTRA_KEY_SLOW_PLAY = "slow_play";

    /**
     * Source-retention annotation grouping the allowed start-scene values; the constants are plain
     * ints passed under EXTRA_KEY_START_SCENE.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface StartScene {
        int listPage = 1;     //新闻列表页
        int favPage = 2;      //收藏页
        int hisPage = 3;      //历史记录页
    }

    /**
     * These query keys are private because they only serve as fallbacks inside the constructor.
     */
    private static final String QUERY_KEY_POS_ID = "pos_id";
    private static final String QUERY_KEY_URL = "url";

    @NonNull
    private Intent intent;
    private String posId;
    @Nullable
    private String url;
    @NonNull
    private String channelId;
    /**
     * -1 when the access extra is missing.
     */
    private int cp;
    private boolean relation;
    /**
     * -1 when the extra is missing, which matches none of the StartScene values.
     */
    private int startScene;
    @Nullable protected InfoStreamNewsBean baseNews;
    private boolean supportFav;
    private FullscreenVideo fullV;
    // 仅当 intent 携带该参数时才有值
    private Boolean slowPlay = null;


    public DetailActivityIntentParams(@NonNull Intent intent) {
        this.intent = intent;
        posId = intent.getStringExtra(INTENT_POS_ID);
        url = intent.getStringExtra(INTENT_ADWEBVIEW_URL);
        channelId = intent.getStringExtra(INTENT_CHANNEL_ID);
        cp = intent.getIntExtra(INTENT_ACCESS_CP, -1);
        relation = intent.getBooleanExtra(EXTRA_KEY_RELATION, false);

        startScene = intent.getIntExtra(EXTRA_KEY_START_SCENE, -1);
        // The Serializable extra is cast directly, so a value of another type under this key
        // throws ClassCastException during construction.
        baseNews = (InfoStreamNewsBean) intent.getSerializableExtra(EXTRA_KEY_BASE_NEWS);
        supportFav = intent.getBooleanExtra(EXTRA_KEY_SUPPORT_FAV_BTN, false);
        fullV = (FullscreenVideo) intent.getSerializableExtra(EXTRA_KEY_FULL_SCREEN_VIDEO);
        // The hasExtra check keeps slowPlay null when the key is absent, so callers can tell "not
        // given" apart from an explicit false.
        if (intent.hasExtra(EXTRA_KEY_SLOW_PLAY)) {
            slowPlay = intent.getBooleanExtra(EXTRA_KEY_SLOW_PLAY, false);
        }

        Uri data = intent.getData();
        if (data != null) {
            if (TextUtils.isEmpty(posId)) {
                posId = data.getQueryParameter(QUERY_KEY_POS_ID);
            }
            // The query url is decoded only if it is non-empty; an empty or missing query value
            // leaves url as the extra gave it (null or "").
            if (TextUtils.isEmpty(url)) {
                String urlString = data.getQueryParameter(QUERY_KEY_URL);
                if (!TextUtils.isEmpty(urlString)) {
                    url = CommonUtils.decodeUrl(urlString);
                }
            }
        }
    }

    @Nullable
    public InfoStreamNewsBean getBaseNews() {
        return baseNews;
    }

    @NonNull
    public String getChannelId() {
        return channelId;
    }

    public int getCp() {
        return cp;
    }

    @Nullable
    public FullscreenVideo getFullV() {
        return fullV;
    }

    @NonNull
    public String getPosId() {
        return posId;
    }

    /**
     * Returns null, true or false; null means the launching Intent did not carry the slow-play
     * key.
     */
    @Nullable
    public Boolean getSlowPlay() {
        return slowPlay;
    }

    public int getStartScene() {
        return startScene;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    public boolean isRelation() {
        return relation;
    }

    public boolean isSupportFav() {
        return supportFav;
    }
}
