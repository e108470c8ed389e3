/*
 * Debug screen that shows the fields of a video item, lets them be edited, and rebuilds a
 * customdetail deeplink and a push JSON from them. start() puts a DebugIntentParams into the
 * intent. onCreate reads it back and fills the fields, partly from the item and partly from the
 * query of its custom_detail_deeplink. The generate view builds the deeplink and JSON and stores
 * the deeplink in mDeeplink, which the start-deeplink click then opens. Other clicks copy the JSON
 * or device token to the clipboard, or open the H5 URL in a browser.
 */
package com.zz.android.todayNews.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.zz.android.todayNews.InfoStreamManager;
import com.zz.android.todayNews.R$id;
import com.zz.android.todayNews.R$layout;
import com.zz.android.todayNews.SmartInfoStream;
import com.zz.android.todayNews.common.util.CommonUtils;
import com.zz.android.todayNews.entity.DebugIntentParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 自定义详情页调试业务工具类
 */
public class CustomDetailToolsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The order is a contract: spinner position 0 means "feed" and 1 means "banner". onCreate's
     * selection and generatePushJson's choice of ad id both depend on these indexes.
     */
    private static List<String> AD_TYPE_ITEMS = CommonUtils.asListExcludeNull("feed", "banner");
    private static final String EXTRA_KEY_INTENT_PARAMS = "params";
    private static final String FLOAT_AD_TYPE_BANNER = "banner";
    private static final String FLOAT_AD_TYPE_FEED = "feed";
    private TextView tvDeviceToken;
    private TextView tvH5Url;
    private EditText tvVideoTitle;
    private EditText tvVideoSize;
    private TextView tvPlayUrl;
    private EditText tvPlayCount;
    private EditText tvVideoDur;
    private TextView tvThumbUrl;
    private EditText tvVideoInnerAdId;
    private EditText tvVideoBottomAdId;
    private TextView tvGetPushJson;
    private TextView tvPushJson;
    private TextView tvPushJsonLen;
    private EditText tvListAdId;
    private EditText tvListAdPos;
    private TextView tvVideoId;

    private EditText tvBottomFeedAdId;
    private EditText tvBottomBannerAdId;
    private EditText tvBottomAdStartDelay;
    private Switch switchBottomAutoHideOrShow;
    private Spinner spinnerBottomAdType;
    private TextView labelPlayUrl;

    /**
     * Sets the "video_info_activity" jump flag on InfoStreamManager before launching, and always
     * returns false.
     */
    public static boolean start(Activity activity, DebugIntentParams params) {
        Intent intent = new Intent();
        intent.setClass(activity, CustomDetailToolsActivity.class);
        intent.putExtra(EXTRA_KEY_INTENT_PARAMS, params);
        InfoStreamManager.getInstance().setIsJumpOtherPage("video_info_activity", true);
        activity.startActivity(intent);
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R$layout.smart_info_activity_custom_detail_tools);
        tvVideoId = findViewById(R$id.tvVideoId);
        tvDeviceToken = findViewById(R$id.tvDeviceToken);
        tvVideoTitle = findViewById(R$id.tvVideoTitle);
        tvH5Url = findViewById(R$id.tvH5Url);
        tvVideoSize = findViewById(R$id.tvVideoSize);
        tvPlayUrl = findViewById(R$id.tvPlayUrl);
        labelPlayUrl = findViewById(R$id.labelPlayUrl);
        tvPlayCount = findViewById(R$id.tvPlayCount);
        tvVideoDur = findViewById(R$id.tvVideoDur);
        tvThumbUrl = findViewById(R$id.tvThumbUrl);
        tvVideoBottomAdId = findViewById(R$id.tvVideoBottomAdId);
        tvListAdId = findViewById(R$id.tvListAdId);
        tvListAdPos = findViewById(R$id.tvListAdPos);
        tvVideoInnerAdId = findViewById(R$id.tvVideoInnerAdId);
        tvBottomBannerAdId = findViewById(R$id.tvBottomBannerAdId);
        tvBottomFeedAdId = findViewById(R$id.tvBottomFeedAdId);
        tvBottomAdStartDelay = findViewById(R$id.tvBottomAdStartDelay);
        switchBottomAutoHideOrShow = findViewById(R$id.switchBottomAutoHideOrShow);
        spinnerBottomAdType = findViewById(R$id.spinnerBottomAdType);
        tvGetPushJson = findViewById(R$id.tvGetPushJson);
        tvPushJson = findViewById(R$id.tvPushJson);

        tvPushJsonLen = findViewById(R$id.tvPushJsonLen);
        tvGetPushJson.setOnClickListener(this);
        tvPushJson.setOnClickListener(this);

        // The extra must be present, as start() puts it. Its fields are read below without a null
        // check.
        DebugIntentParams intentParams = (DebugIntentParams) getIntent().getSerializableExtra(EXTRA_KEY_INTENT_PARAMS);
        String strH5Url = intentParams.v_web_url;
        strH5Url = CommonUtils.removeParams(strH5Url, "udid", "pkg_name");
        String strPlayUrl = intentParams.v_play_url;
        strPlayUrl = CommonUtils.removeParams(strPlayUrl, "pkg");
        tvDeviceToken.setText(SmartInfoStream.getInstance().getUmengDeviceToken());
        tvH5Url.setText(strH5Url);
        // switch test-environment play urls to the production host
        if(strPlayUrl != null && strPlayUrl.contains("://test-api.example/")){
            strPlayUrl=strPlayUrl.replaceAll("://test-api.example/","://api.example/");
            // Red text (0xffff0000) marks that the URL shown differs from the one received.
            labelPlayUrl.setText("播放地址(已改成正式环境)");
            labelPlayUrl.setTextColor(0xffff0000);
        }
        tvPlayUrl.setText(strPlayUrl);
        tvVideoTitle.setText(intentParams.title);
        tvThumbUrl.setText(CommonUtils.removeParams(intentParams.thumb_url, "v", "a", "d", "t"));
        tvPlayCount.setText(String.valueOf(intentParams.playCount));
        tvVideoDur.setText(String.valueOf(intentParams.v_dur));
        // The remaining fields come from the deeplink's query. A missing parameter gives null, and
        // setText(null) leaves the field empty.
        Uri uri = Uri.parse(intentParams.custom_detail_deeplink);
        String tmp = uri.getQueryParameter("video_id");
        tvVideoId.setText(tmp);
        tmp = uri.getQueryParameter("size");
        tvVideoSize.setText(tmp);
        tmp = uri.getQueryParameter("float_ad_id");
        tvBottomFeedAdId.setText(tmp);
        tmp = uri.getQueryParameter("float_banner_ad_id");
        tvBottomBannerAdId.setText(tmp);

        tmp = uri.getQueryParameter("list_ad_id");
        tvListAdId.setText(tmp);
        tmp = uri.getQueryParameter("list_ad_pos");
        tvListAdPos.setText(tmp);

        tmp = uri.getQueryParameter("v_middle_ad_id");
        tvVideoInnerAdId.setText(tmp);
        tmp = uri.getQueryParameter("v_bottom_ad_id");
        tvVideoBottomAdId.setText(tmp);

        tmp = uri.getQueryParameter("float_ad_delay");
        tvBottomAdStartDelay.setText(tmp);

        tmp = uri.getQueryParameter("ad_auto_hide_show");
        // Only the exact value "1" checks the switch. An absent or any other value leaves it
        // unchecked.
        switchBottomAutoHideOrShow.setChecked("1".equals(tmp));

        String adType = uri.getQueryParameter("float_ad_type");
        ArrayAdapter arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, AD_TYPE_ITEMS);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerBottomAdType.setAdapter(arrayAdapter);
        // Only "banner" selects index 1. "feed", null or any other value selects index 0, the feed
        // entry.
        if (FLOAT_AD_TYPE_BANNER.equals(adType)) {
            spinnerBottomAdType.setSelection(1);
        } else {
            spinnerBottomAdType.setSelection(0);
        }
    }

    /**
     * Fires an implicit VIEW intent restricted to this app's package. Only this app's activities
     * that handle the deeplink's scheme and host can receive it.
     */
    public static void startCustomActivity(Context  context,String deeplink){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(deeplink));
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }
    @Override
    public void onClick(View v) {
        if (v == tvGetPushJson) {
            generatePushJson();
        } else if (v == tvPushJson || v.getId() == R$id.tvCopyPushJson) {
            Toast.makeText(getApplicationContext(), "复制push:" + tvPushJson.getText(), Toast.LENGTH_LONG).show();
            CommonUtils.copyStr(getApplicationContext(), tvPushJson.getText().toString());
        } else if (v.getId() == R$id.btnOpenH5) {
            CommonUtils.startBrowser(this, tvH5Url.getText().toString());
        } else if (v == tvDeviceToken) {
            Toast.makeText(getApplicationContext(), "复制umeng push token:" + tvDeviceToken.getText(), Toast.LENGTH_LONG).show();
            CommonUtils.copyStr(getApplicationContext(), tvDeviceToken.getText().toString());
        } else if (v.getId() == R$id.tvStartDeeplink) {
            // mDeeplink stays null until generatePushJson has run, so tapping start before
            // generating does nothing.
            if (!TextUtils.isEmpty(mDeeplink)) {
                startCustomActivity(this, mDeeplink);
            }
        }
    }

    /**
     * Holds the deeplink from the last generation. It does not follow edits made to the fields
     * after that.
     */
    private String mDeeplink;
    /**
     * Builds a customdetail deeplink and wraps it in {"type":1,"url":...,"deeplink":...}. Only
     * v_play_url, v_title, v_thumb and list_ad_pos are URL-encoded; other field values are
     * appended as typed.
     */
    private void generatePushJson() {
        StringBuilder builder = new StringBuilder();
        builder.append("smartapp://smartinfo/customdetail?");
        // The first parameter follows the "?" directly; every later one is prefixed with "&".
        builder.append(String.format("%s=%s", "video_id", tvVideoId.getText()));

        builder.append(String.format("&%s=%s", "v_play_url", CommonUtils.encodeUrl(tvPlayUrl.getText().toString())));
        builder.append(String.format("&%s=%s", "v_title", CommonUtils.encodeUrl(tvVideoTitle.getText().toString())));
        builder.append(String.format("&%s=%s", "v_play_counts", tvPlayCount.getText()));
        builder.append(String.format("&%s=%s", "v_dur", tvVideoDur.getText()));
        builder.append(String.format("&%s=%s", "v_thumb", CommonUtils.encodeUrl(tvThumbUrl.getText().toString())));
        builder.append(String.format("&%s=%s", "list_ad_id", tvListAdId.getText()));
        builder.append(String.format("&%s=%s", "list_ad_pos", CommonUtils.encodeUrl(tvListAdPos.getText().toString())));


        builder.append(String.format("&%s=%s", "v_middle_ad_id", tvVideoInnerAdId.getText()));
        builder.append(String.format("&%s=%s", "v_bottom_ad_id", tvVideoBottomAdId.getText()));
        builder.append(String.format("&%s=%s", "size", tvVideoSize.getText()));

        // The spinner position chooses both the type name and which ad id is sent. For example,
        // position 1 sends float_ad_type=banner with float_banner_ad_id and omits float_ad_id.
        int selectedItemPosition = spinnerBottomAdType.getSelectedItemPosition();
        builder.append(String.format("&%s=%s", "float_ad_type", AD_TYPE_ITEMS.get(selectedItemPosition)));
        if (selectedItemPosition == 0) {
            builder.append(String.format("&%s=%s", "float_ad_id", tvBottomFeedAdId.getText()));
        } else {
            builder.append(String.format("&%s=%s", "float_banner_ad_id", tvBottomBannerAdId.getText()));
        }
        builder.append(String.format("&%s=%s", "float_ad_delay", tvBottomAdStartDelay.getText()));
        // The switch is written as "1" or "0", the same values onCreate reads back.
        builder.append(String.format("&%s=%s", "ad_auto_hide_show", (switchBottomAutoHideOrShow.isChecked() ? "1" : "0")));

        String deeplink = builder.toString();
        JSONObject jsobject = new JSONObject();
        try {
            jsobject.put("type", 1);
            jsobject.put("url", tvH5Url.getText());
            jsobject.put("deeplink", deeplink);
        } catch (JSONException e) {

        }
        // Removes all whitespace from the whole JSON string, including inside values appended as
        // typed. The title is URL-encoded, so a title "a b" goes out as "a+b".
        String push = jsobject.toString().replaceAll("\\s*", "");
        // Saved here so the start-deeplink click opens exactly the deeplink embedded in the
        // displayed JSON.
        mDeeplink = deeplink;
        tvPushJson.setText(push);
        // The length counts characters of the whitespace-stripped string actually shown.
        tvPushJsonLen.setText("长度：" + push.length());
    }
}
