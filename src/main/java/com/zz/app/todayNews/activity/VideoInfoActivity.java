/*
 * Shows debug details of one video and builds a push payload for it. start packs the video fields
 * into a serializable DebugIntentParams, sets the manager's jump flag for this page and launches
 * the activity. onCreate reads that object back and fills the text and image views. It hides the
 * thumbnail rows when the thumbnail url is empty and the play-url rows when the play url is empty,
 * and wires buttons that copy values to the clipboard or open the web url. It then builds a
 * deeplink from custom_detail_deeplink plus the video fields, strips named query pairs with
 * removeParams, and wraps the web url and deeplink in a JSON object shown as the copyable push
 * json.
 */
package com.zz.app.todayNews.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.zz.app.todayNews.InfoStreamManager;
import com.zz.app.todayNews.R;
import com.zz.app.todayNews.SmartInfoStream;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.DebugIntentParams;
import com.zz.app.todayNews.widget.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoInfoActivity extends AppCompatActivity {

  private static final String EXTRA_KEY_INTENT_PARAMS = "params";
  private TextView mTvTitle;
  private TextView mTvPlayUrl;
  private ImageView mIvThumb;
  private TextView mTvCopyPlayUrl;
  private TextView tvDeviceToken;
  private TextView mTvPlayCount;
  private TextView mTvVDur;
  private TextView mTvCopyThumbUrl;
  private TextView mTvThumbUrl;
  private TextView mTvWebUrl;
  private TextView mTvStartBrowser;
  private TextView mTvPushJsonLen;
  private TextView mTvCopyPushJson;
  private TextView mTvPushJson;


  /**
   * Always returns false after launching; the fields are logged, then sent as one Serializable
   * extra.
   */
  public static boolean start(Context context, String title, String thumb_url,
                              String v_play_url, String v_web_url, int playCount, long v_dur, String custom_detail_deeplink) {
    DebugLogUtil.d("VideoInfo", "title:" + title);
    DebugLogUtil.d("VideoInfo", "thumb_url:" + thumb_url);
    DebugLogUtil.d("VideoInfo", "v_play_url:" + v_play_url);
    DebugLogUtil.d("VideoInfo", "v_web_url:" + v_web_url);
    DebugLogUtil.d("VideoInfo", "playCount:" + playCount);
    DebugLogUtil.d("VideoInfo", "v_dur:" + v_dur);
    Intent intent = new Intent();
    DebugIntentParams intentParams = new DebugIntentParams();
    intentParams.title = title;
    intentParams.thumb_url = thumb_url;
    intentParams.v_play_url = v_play_url;
    intentParams.v_web_url = v_web_url;
    intentParams.playCount = playCount;
    intentParams.v_dur = v_dur;
    intentParams.custom_detail_deeplink = custom_detail_deeplink;
    intent.setClass(context, VideoInfoActivity.class).putExtra(EXTRA_KEY_INTENT_PARAMS, intentParams);
    // Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK,
    // since there is no current task to join.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    // The flag is set under the name video_info_activity just before the launch.
    InfoStreamManager.getInstance().setIsJumpOtherPage("video_info_activity", true);
    context.startActivity(intent);
    return false;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ViewUtils.setStatusBarColor(this, 0xffffffff, 0xffffffff, true);
    setContentView(R.layout.smart_info_activity_video_info);
    mTvTitle = findViewById(R.id.tvTitle);
    mTvPlayUrl = findViewById(R.id.tvPlayUrl);
    mIvThumb = findViewById(R.id.ivThumb);
    mTvCopyPlayUrl = findViewById(R.id.tvCopyPlayUrl);
    mTvPlayCount = findViewById(R.id.tvPlayCount);
    mTvVDur = findViewById(R.id.tvVDur);
    mTvCopyThumbUrl = findViewById(R.id.tvCopyThumbUrl);
    mTvThumbUrl = findViewById(R.id.tvThumbUrl);
    mTvWebUrl = findViewById(R.id.tvWebUrl);
    mTvStartBrowser = findViewById(R.id.tvStartBrowser);
    mTvPushJsonLen = findViewById(R.id.tvPushJsonLen);
    mTvCopyPushJson = findViewById(R.id.tvCopyPushJson);
    mTvPushJson = findViewById(R.id.tvPushJson);
    tvDeviceToken = findViewById(R.id.tvDeviceToken);
    // The activity must be launched through start, because intentParams is used below with no null
    // check.
    final DebugIntentParams intentParams = (DebugIntentParams) getIntent().getSerializableExtra(EXTRA_KEY_INTENT_PARAMS);
    DebugLogUtil.d("ActivityVideoInfo", "intentParams:" + intentParams);
    // The token is shown as text, and tapping it copies the same value and shows it in a toast.
    final String deviceToken = SmartInfoStream.getInstance().getUmengDeviceToken();
    tvDeviceToken.setText(deviceToken);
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
    // The thumbnail, its url and its copy button appear only when the url is non-empty; Glide
    // loads with the application context, so the load follows the application's lifecycle.
    if (!TextUtils.isEmpty(intentParams.thumb_url)) {
      mIvThumb.setVisibility(View.VISIBLE);
      mTvCopyThumbUrl.setVisibility(View.VISIBLE);
      mTvThumbUrl.setVisibility(View.VISIBLE);
      mTvThumbUrl.setText(intentParams.thumb_url);
      Glide.with(getApplicationContext()).load(intentParams.thumb_url).into(mIvThumb);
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
    // ACTION_VIEW with the parsed web url lets the system choose the app that opens it.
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

    // The udid and pkg_name pairs are removed before the url goes into the JSON.
    String web_url = removeParams(intentParams.v_web_url, "udid", "pkg_name");
    // A null play url becomes an empty string, so the deeplink then gets an empty v_play_url
    // value.
    String v_play_url = intentParams.v_play_url == null ? "" : removeParams(intentParams.v_play_url, "pkg");
    // Each field below starts with '&', so the prefix is expected to already hold a query; a null
    // prefix would be concatenated as the text null.
    String deeplink = intentParams.custom_detail_deeplink;
    // The play URL, title and thumbnail URL are encoded before being appended.
    deeplink += "&v_play_url=" + CommonUtils.encodeUrl(v_play_url);
    deeplink += "&v_title=" + CommonUtils.encodeUrl(intentParams.title);
    // Play count and duration are numbers and are appended without encoding.
    deeplink += "&v_play_counts=" + intentParams.playCount;
    deeplink += "&v_dur=" + intentParams.v_dur;
    // The thumbnail url loses its v, a, d and t pairs before encoding; a null thumbnail gives an
    // empty v_thumb.
    deeplink +=
        "&v_thumb=" + (intentParams.thumb_url == null ? ""
            : CommonUtils.encodeUrl(removeParams(intentParams.thumb_url, "v", "a", "d", "t")));
    // This runs on the whole assembled deeplink, so any ad_auto_hide_show or size pair carried by
    // the prefix is removed as well.
    deeplink = removeParams(deeplink, "ad_auto_hide_show", "size");


    // The payload has three keys: type fixed at 1, url set to the cleaned web url, and the
    // deeplink.
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("type", 1);
      jsonObject.put("url", web_url);
      jsonObject.put("deeplink", deeplink);
    } catch (JSONException e) {
    }
    String json = jsonObject.toString();
    // All whitespace is removed, including spaces inside values. The length
    // shown below is that of the stripped string.
    final String pushJson = json.replaceAll("\\s*", "");
    DebugLogUtil.d("ActivityVideoInfo", "json:" + json);
    mTvCopyPushJson.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Toast.makeText(getApplicationContext(), "push json已复制", Toast.LENGTH_LONG).show();
        CommonUtils.copyStr(getApplicationContext(), pushJson);
      }
    });
    // The length is the character count of the stripped string, the same text that is copied.
    mTvPushJsonLen.setText("长度：" + pushJson.length());
    mTvPushJson.setText(pushJson);
    Button tvCustomDetailTools = findViewById(R.id.tvCustomDetailTools);
    tvCustomDetailTools.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The same params object is handed on unchanged to the custom detail tools screen.
        CustomDetailToolsActivity.start(VideoInfoActivity.this, intentParams);
      }
    });

  }

  /**
   * Removes every "name=value" pair for each name, together with a leading '&' when there is one.
   * Example: "a?x=1&udid=5&y=2" with "udid" gives "a?x=1&y=2". A pair right after '?' loses no
   * '&': "a?udid=5&y=2" gives "a?&y=2". Names are used as regex text and match only a whole name,
   * so "v" leaves "dv=1".
   */
  public static String removeParams(String url, String... params) {
    String result = url;
    for (String param : params) {
      // "&?" takes an optional separator; the lookbehind requires the name to start the string or
      // follow '&' or '?', and "[^&]*" takes the value up to the next '&'. At the very start
      // nothing precedes the name, so "udid=5&y=2" with "udid" becomes "&y=2".
      result = result.replaceAll("&?(?<![^&?])" + param + "=[^&]*", "");
    }
    return result;
  }
}
