/*
 * Shows the fields of one video item (title, thumbnail, play and web URLs, play count, duration)
 * together with the device token, and builds a push JSON from them. start() packs the arguments
 * into a Serializable DebugIntentParams extra and tells InfoStreamManager that another page is
 * being opened. onCreate reads that extra back, fills the views and attaches clipboard-copy
 * listeners. The push JSON holds type 1, the web URL with udid and pkg_name removed, and a
 * deeplink made from custom_detail_deeplink plus appended video fields. removeParams does every
 * query parameter stripping step.
 */
package com.zalriren.app.todayNews.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zalriren.app.todayNews.InfoStreamManager;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.DebugIntentParams;
import com.zalriren.app.todayNews.widget.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoInfoActivity extends AppCompatActivity {

    private static final String EXTRA_KEY_INTENT_PARAMS = "params";

    private TextView mTvTitle;
    private TextView mTvPlayUrl;
    private ImageView mIvThumb;
    private TextView mTvCopyPlayUrl;
    private TextView mTvPlayCount;
    private TextView mTvVDur;
    private TextView mTvCopyThumbUrl;
    private TextView mTvThumbUrl;
    private TextView mTvWebUrl;
    private TextView mTvStartBrowser;
    private TextView mTvPushJsonLen;
    private TextView mTvCopyPushJson;
    private TextView mTvPushJson;
    private TextView tvDeviceToken;


    /**
     * Each name is placed into the regex as given, so it is read as regex syntax. A match must
     * begin at the start of the string or right after '&' or '?', which keeps "pkg" from matching
     * inside "xpkg=1". Names that only share a prefix, such as "pkg_name", are left alone because
     * "=" must follow the name.
     */
    public static String removeParams(String url, String... params) {
        for (String param : params) {
            // Example: removing udid from "a?x=1&udid=5&y=2" consumes "&udid=5" and gives
            // "a?x=1&y=2". Removing it from "a?udid=5&y=2" has no leading '&' to consume, so the
            // result is "a?&y=2".
            url = url.replaceAll("&?(?<![^&?])" + param + "=[^&]*", "");
        }
        return url;
    }

    /**
     * The boolean result is the constant false in every case.
     */
    public static boolean start(Context context, String title, String thumb_url, String play_url, String web_url, int count, long dur, String custom_detail_deeplink) {
        DebugLogUtil.d("VideoInfo", "title:" + title);
        DebugLogUtil.d("VideoInfo", "thumb_url:" + thumb_url);
        DebugLogUtil.d("VideoInfo", "v_play_url:" + play_url);
        DebugLogUtil.d("VideoInfo", "v_web_url:" + web_url);
        DebugLogUtil.d("VideoInfo", "playCount:" + count);
        DebugLogUtil.d("VideoInfo", "v_dur:" + dur);
        Intent intent = new Intent();
        DebugIntentParams params = new DebugIntentParams();
        params.title = title;
        params.thumb_url = thumb_url;
        params.v_play_url = play_url;
        params.v_web_url = web_url;
        params.playCount = count;
        params.v_dur = dur;
        params.custom_detail_deeplink = custom_detail_deeplink;

        intent.setClass(context, VideoInfoActivity.class);
        intent.putExtra(EXTRA_KEY_INTENT_PARAMS, params);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK on Android.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Sets the jump flag under the "video_info_activity" key before the activity starts.
        InfoStreamManager.getInstance().setIsJumpOtherPage("video_info_activity", true);
        context.startActivity(intent);
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
        setContentView(R.layout.smart_info_activity_video_info);

        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvPlayUrl = (TextView) findViewById(R.id.tvPlayUrl);
        mIvThumb = (ImageView) findViewById(R.id.ivThumb);
        mTvCopyPlayUrl = (TextView) findViewById(R.id.tvCopyPlayUrl);
        mTvPlayCount = (TextView) findViewById(R.id.tvPlayCount);
        mTvVDur = (TextView) findViewById(R.id.tvVDur);
        mTvCopyThumbUrl = (TextView) findViewById(R.id.tvCopyThumbUrl);
        mTvThumbUrl = (TextView) findViewById(R.id.tvThumbUrl);
        mTvWebUrl = (TextView) findViewById(R.id.tvWebUrl);
        mTvStartBrowser = (TextView) findViewById(R.id.tvStartBrowser);
        mTvPushJsonLen = (TextView) findViewById(R.id.tvPushJsonLen);
        mTvCopyPushJson = (TextView) findViewById(R.id.tvCopyPushJson);
        mTvPushJson = (TextView) findViewById(R.id.tvPushJson);
        tvDeviceToken = (TextView) findViewById(R.id.tvDeviceToken);
        // The extra is the DebugIntentParams that start() built; every view setup below reads its
        // fields.
        final DebugIntentParams intentParams =
                (DebugIntentParams) getIntent().getSerializableExtra(EXTRA_KEY_INTENT_PARAMS);
        DebugLogUtil.d("ActivityVideoInfo", "intentParams:" + intentParams);

        final String deviceToken = SmartInfoStream.getInstance().getUmengDeviceToken();
        tvDeviceToken.setText(deviceToken);
        // Tapping the token shows it in a toast and copies it to the clipboard.
        tvDeviceToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "Token已复制:" + deviceToken, Toast.LENGTH_LONG).show();
                CommonUtils.copyStr(getApplicationContext(), deviceToken);
            }
        });
        mTvWebUrl.setText(intentParams.v_web_url);
        mTvPlayCount.setText("播放量：" + String.valueOf(intentParams.playCount));
        mTvVDur.setText("视频时长：" + String.valueOf(intentParams.v_dur));
        mTvTitle.setText(intentParams.title);
        // When the thumbnail URL is empty, the image, its URL text and the copy button are all
        // hidden, so no image load is started.
        if (!TextUtils.isEmpty(intentParams.thumb_url)) {
            mIvThumb.setVisibility(View.VISIBLE);
            mTvCopyThumbUrl.setVisibility(View.VISIBLE);
            mTvThumbUrl.setVisibility(View.VISIBLE);
            mTvThumbUrl.setText(intentParams.thumb_url);
            Glide.with(getApplicationContext())
                    .load(intentParams.thumb_url)
                    .into(mIvThumb);
            mTvCopyThumbUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getApplicationContext(), "图片链接已复制:" + intentParams.thumb_url, Toast.LENGTH_LONG).show();
                    CommonUtils.copyStr(getApplicationContext(), intentParams.thumb_url);
                }
            });
        } else {
            mIvThumb.setVisibility(View.GONE);
            mTvCopyThumbUrl.setVisibility(View.GONE);
            mTvThumbUrl.setVisibility(View.GONE);
        }

        // The play URL row and its copy button appear only when a play URL is present.
        if (!TextUtils.isEmpty(intentParams.v_play_url)) {
            mTvPlayUrl.setVisibility(View.VISIBLE);
            mTvCopyPlayUrl.setVisibility(View.VISIBLE);
            mTvPlayUrl.setText(intentParams.v_play_url);
            mTvCopyPlayUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Toast.makeText(getApplicationContext(), "下载地址已复制:" + intentParams.v_play_url, Toast.LENGTH_LONG).show();
                    CommonUtils.copyStr(getApplicationContext(), intentParams.v_play_url);
                }
            });
        } else {
            mTvPlayUrl.setVisibility(View.GONE);
            mTvCopyPlayUrl.setVisibility(View.GONE);
        }
        // Opens the web URL with a generic VIEW intent, so any app that handles the URI can take
        // it.
        mTvStartBrowser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(intentParams.v_web_url);
                intent.setData(content_url);
                startActivity(intent);
            }
        });

        // For the push JSON the web URL loses its udid and pkg_name parameters, while the
        // displayed web URL keeps them.
        String url = removeParams(intentParams.v_web_url, "udid", "pkg_name");
        // A null play URL becomes an empty string, so the deeplink gets "&v_play_url=" with an
        // empty value.
        String play_url = intentParams.v_play_url == null ? "" : removeParams(intentParams.v_play_url, "pkg");
        String deeplink = intentParams.custom_detail_deeplink;
        // Video fields are appended to the deeplink as query parameters. The play URL, title and
        // thumb URL are URL-encoded, while the count and duration are appended as they are.
        deeplink += "&v_play_url=" + CommonUtils.encodeUrl(play_url);
        deeplink += "&v_title=" + CommonUtils.encodeUrl(intentParams.title);
        deeplink += "&v_play_counts=" + intentParams.playCount;
        deeplink += "&v_dur=" + intentParams.v_dur;
        // The thumb URL loses its v, a, d and t parameters before it is encoded, and a null thumb
        // URL becomes an empty value.
        deeplink += "&v_thumb="
                + CommonUtils.encodeUrl(
                intentParams.thumb_url == null ? "" : removeParams(intentParams.thumb_url, "v", "a", "d", "t"));
        // This runs after the video fields are appended, but those values are URL-encoded, so the
        // regex only sees ad_auto_hide_show and size as real parameters of the deeplink.
        deeplink = removeParams(deeplink, "ad_auto_hide_show", "size");
        JSONObject json = new JSONObject();
        // A JSONException is swallowed, so jsonStr then holds whatever keys were put before the
        // failure.
        try {
            json.put("type", 1);
            json.put("url", url);
            json.put("deeplink", deeplink);
        } catch (JSONException e) {
        }
        String jsonStr = json.toString();
        // Removes every whitespace character from the serialized JSON, including whitespace inside
        // string values. The displayed length is counted after this stripping.
        final String pushJson = jsonStr.replaceAll("\\s*", "");
        DebugLogUtil.d("ActivityVideoInfo", "json:" + jsonStr);
        mTvCopyPushJson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "push json已复制", Toast.LENGTH_LONG).show();
                CommonUtils.copyStr(getApplicationContext(), pushJson);
            }
        });
        // The length shown is the character count after whitespace removal, the same string that
        // gets copied.
        mTvPushJsonLen.setText("长度：" + pushJson.length());
        mTvPushJson.setText(pushJson);

        Button btn = (Button) findViewById(R.id.tvCustomDetailTools);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same DebugIntentParams on to CustomDetailToolsActivity.
                CustomDetailToolsActivity.start(VideoInfoActivity.this, intentParams);
            }
        });
    }
}
