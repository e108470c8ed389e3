/*
 * Debug screen for building a custom-detail push message. start() launches it with
 * DebugIntentParams. onCreate fills the editable fields from those params and from the query
 * parameters of their custom_detail_deeplink. Tapping the generate view turns the fields into a
 * deeplink plus a whitespace-free JSON payload and stores the deeplink in mDeeplink. Other clicks
 * copy the JSON or device token, open the H5 URL, or launch the stored deeplink inside this app.
 * Launching does nothing until a payload has been generated.
 */
package com.zalriren.android.todayNews.activity;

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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.zalriren.android.todayNews.InfoStreamManager;
import com.zalriren.android.todayNews.R$id;
import com.zalriren.android.todayNews.R$layout;
import com.zalriren.android.todayNews.SmartInfoStream;
import com.zalriren.android.todayNews.common.util.CommonUtils;
import com.zalriren.android.todayNews.entity.DebugIntentParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomDetailToolsActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String EXTRA_KEY_INTENT_PARAMS = "params";

    /**
     * AD_TYPE_ITEMS is ordered feed then banner, and that order is the spinner's position mapping.
     * Position 0 means feed and 1 means banner, both when reading the selection in
     * generatePushJson and when preselecting in onCreate.
     */
    private static final String FLOAT_AD_TYPE_FEED = "feed";
    private static final String FLOAT_AD_TYPE_BANNER = "banner";
    private static List<String> AD_TYPE_ITEMS = CommonUtils.asListExcludeNull(FLOAT_AD_TYPE_FEED, FLOAT_AD_TYPE_BANNER);


    private TextView tvVideoId;
    private TextView tvDeviceToken;
    private EditText tvVideoTitle;
    private TextView tvH5Url;
    private EditText tvVideoSize;
    private TextView tvPlayUrl;
    private TextView labelPlayUrl;
    private EditText tvPlayCount;
    private TextView tvThumbUrl;
    private EditText tvVideoDur;

    private EditText tvVideoBottomAdId;
    private EditText tvListAdId;
    private EditText tvListAdPos;
    private EditText tvVideoInnerAdId;
    private EditText tvBottomBannerAdId;
    private EditText tvBottomFeedAdId;
    private EditText tvBottomAdStartDelay;
    private Switch switchBottomAutoHideOrShow;
    private Spinner spinnerBottomAdType;

    private TextView tvGetPushJson;
    private TextView tvPushJson;
    private TextView tvPushJsonLen;

    /**
     * Set only by generatePushJson, so it stays null until the first generate tap.
     */
    private String mDeeplink;

    /**
     * Only the play URL, thumb URL, title and list ad position are URL-encoded. Every other field is
     * appended as typed, so its text must not contain query separators such as & or =.
     */
    private void generatePushJson() {
        // Raw field text is concatenated here; see the encoding note above for which values are
        // escaped.
        String deeplink = "smartapp://smartinfo/customdetail?video_id=" + tvVideoId.getText();
        deeplink += "&v_play_url=" + CommonUtils.encodeUrl(tvPlayUrl.getText().toString());
        deeplink += "&v_title=" + CommonUtils.encodeUrl(tvVideoTitle.getText().toString());
        deeplink += "&v_play_counts=" + tvPlayCount.getText();
        deeplink += "&v_dur=" + tvVideoDur.getText();
        deeplink += "&v_thumb=" + CommonUtils.encodeUrl(tvThumbUrl.getText().toString());

        deeplink += "&list_ad_id=" + tvListAdId.getText();
        deeplink += "&list_ad_pos=" + CommonUtils.encodeUrl(tvListAdPos.getText().toString());
        deeplink += "&v_middle_ad_id=" + tvVideoInnerAdId.getText();
        deeplink += "&v_bottom_ad_id=" + tvVideoBottomAdId.getText();
        deeplink += "&size=" + tvVideoSize.getText();

        // Only one float ad id is emitted, chosen by the spinner. Position 0 adds float_ad_id from
        // the feed field; any other position adds float_banner_ad_id from the banner field, e.g.
        // "&float_ad_type=banner&float_banner_ad_id=...".
        int selectedItemPosition = spinnerBottomAdType.getSelectedItemPosition();
        deeplink += "&float_ad_type=" + AD_TYPE_ITEMS.get(selectedItemPosition);
        if (0 == selectedItemPosition) {
            deeplink += "&float_ad_id=" + tvBottomFeedAdId.getText();
        } else {
            deeplink += "&float_banner_ad_id=" + tvBottomBannerAdId.getText();
        }
        deeplink += "&float_ad_delay=" + tvBottomAdStartDelay.getText();
        // Written as "1" or "0", matching onCreate, which checks the switch only for "1".
        deeplink += "&ad_auto_hide_show=" + (switchBottomAutoHideOrShow.isChecked() ? "1" : "0");

        JSONObject jsonObject = new JSONObject();
        // JSONObject.put declares JSONException for a null key or a non-finite number. Neither
        // occurs with these literal keys and values, so the catch is left empty.
        try {
            jsonObject.put("type", 1); //消息类型
            jsonObject.put("url", tvH5Url.getText()); //兜底地址
            jsonObject.put("deeplink", deeplink); //deeplink 跳转地址
        } catch (JSONException e) {}
        // Strips every whitespace character from the whole JSON, including spaces inside values
        // appended as typed; the encoded title keeps its spaces as "+". The length shown below
        // counts the stripped text.
        String json = jsonObject.toString().replaceAll("\\s*", "");

        // The unstripped deeplink is kept for tvStartDeeplink; only the displayed JSON loses its
        // whitespace.
        mDeeplink = deeplink;

        tvPushJson.setText(json);

        // The label shows the character count of the displayed, stripped JSON.
        tvPushJsonLen.setText("长度：" + json.length());

    }

    /**
     * Before launching, it flags "video_info_activity" as jumping to another page on
     * InfoStreamManager. The result is false on every path.
     */
    public static boolean start(Activity context, DebugIntentParams params) {
        Intent intent = new Intent();
        intent.setClass(context, CustomDetailToolsActivity.class);
        intent.putExtra(EXTRA_KEY_INTENT_PARAMS, params);
        InfoStreamManager.getInstance().setIsJumpOtherPage("video_info_activity", true);
        context.startActivity(intent);
        return false;
    }

    /**
     * Restricting the VIEW intent to this app's package means only this app's activities can
     * resolve the deeplink. If none match, startActivity throws ActivityNotFoundException.
     */
    public static void startCustomActivity(Context context, String deeplink) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(deeplink));
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Views kept in fields are matched by identity; the others are matched by resource id.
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
                // The guard skips launching until generatePushJson has stored a deeplink.
                if (!TextUtils.isEmpty(mDeeplink)) {
                    startCustomActivity(this, mDeeplink);
                }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R$layout.smart_info_activity_custom_detail_tools);
        tvVideoId = (TextView) findViewById(R$id.tvVideoId);
        tvDeviceToken = (TextView) findViewById(R$id.tvDeviceToken);
        tvVideoTitle = (EditText) findViewById(R$id.tvVideoTitle);
        tvH5Url = (TextView) findViewById(R$id.tvH5Url);
        tvVideoSize = (EditText) findViewById(R$id.tvVideoSize);
        tvPlayUrl = (TextView) findViewById(R$id.tvPlayUrl);
        labelPlayUrl = (TextView) findViewById(R$id.labelPlayUrl);
        tvPlayCount = (EditText) findViewById(R$id.tvPlayCount);
        tvVideoDur = (EditText) findViewById(R$id.tvVideoDur);
        tvThumbUrl = (TextView) findViewById(R$id.tvThumbUrl);

        tvVideoBottomAdId = (EditText) findViewById(R$id.tvVideoBottomAdId);
        tvListAdId = (EditText) findViewById(R$id.tvListAdId);
        tvListAdPos = (EditText) findViewById(R$id.tvListAdPos);
        tvVideoInnerAdId = (EditText) findViewById(R$id.tvVideoInnerAdId);
        tvBottomBannerAdId = (EditText) findViewById(R$id.tvBottomBannerAdId);
        tvBottomFeedAdId = (EditText) findViewById(R$id.tvBottomFeedAdId);
        tvBottomAdStartDelay = (EditText) findViewById(R$id.tvBottomAdStartDelay);
        switchBottomAutoHideOrShow = (Switch) findViewById(R$id.switchBottomAutoHideOrShow);
        spinnerBottomAdType = (Spinner) findViewById(R$id.spinnerBottomAdType);

        tvGetPushJson = (TextView) findViewById(R$id.tvGetPushJson);
        tvPushJson = (TextView) findViewById(R$id.tvPushJson);
        tvPushJsonLen = (TextView) findViewById(R$id.tvPushJsonLen);

        // Only these two views are given this activity as listener here.
        tvGetPushJson.setOnClickListener(this);
        tvPushJson.setOnClickListener(this);

        // params is the DebugIntentParams that start() put under EXTRA_KEY_INTENT_PARAMS.
        DebugIntentParams params = (DebugIntentParams) getIntent().getSerializableExtra(EXTRA_KEY_INTENT_PARAMS);
        // The web URL has its udid and pkg_name parameters removed, and the play URL its pkg
        // parameter, before they are shown.
        String url = CommonUtils.removeParams(params.v_web_url, "udid", "pkg_name");
        String v_play_url = CommonUtils.removeParams(params.v_play_url, "pkg");

        tvDeviceToken.setText(SmartInfoStream.getInstance().getUmengDeviceToken());

        tvH5Url.setText(url);
        if (v_play_url != null && v_play_url.contains("://test-server.example/")) {
            v_play_url = v_play_url.replaceAll("://test-server.example/", "://server.example/");
            labelPlayUrl.setText("播放地址(已改成正式环境)");
            labelPlayUrl.setTextColor(Color.RED);
        }
        tvPlayUrl.setText(v_play_url);
        tvVideoTitle.setText(params.title);
        tvThumbUrl.setText(CommonUtils.removeParams(params.thumb_url, "v", "a", "d", "t"));
        // Numeric params are shown as text so they can be edited and re-sent unchanged.
        tvPlayCount.setText(String.valueOf(params.playCount));
        tvVideoDur.setText(String.valueOf(params.v_dur));

        // Each ad and video field is prefilled from the original deeplink's query. A parameter
        // missing from the query gives null, which setText shows as empty text.
        Uri uri = Uri.parse(params.custom_detail_deeplink);
        String videoId = uri.getQueryParameter("video_id");
        tvVideoId.setText(videoId);
        String size = uri.getQueryParameter("size");
        tvVideoSize.setText(size);
        String floatAdId = uri.getQueryParameter("float_ad_id");
        tvBottomFeedAdId.setText(floatAdId);
        String floatBannerAdId = uri.getQueryParameter("float_banner_ad_id");
        tvBottomBannerAdId.setText(floatBannerAdId);
        String listAdId = uri.getQueryParameter("list_ad_id");
        tvListAdId.setText(listAdId);
        String listAdPos = uri.getQueryParameter("list_ad_pos");
        tvListAdPos.setText(listAdPos);
        String videoMiddleAdId = uri.getQueryParameter("v_middle_ad_id");
        tvVideoInnerAdId.setText(videoMiddleAdId);
        String bottomAdId = uri.getQueryParameter("v_bottom_ad_id");
        tvVideoBottomAdId.setText(bottomAdId);
        String floatAdStartDelay = uri.getQueryParameter("float_ad_delay");
        tvBottomAdStartDelay.setText(floatAdStartDelay);
        String floatAdAutoHide = uri.getQueryParameter("ad_auto_hide_show");
        // Only the exact value "1" turns the switch on; absent or any other value leaves it off.
        switchBottomAutoHideOrShow.setChecked("1".equals(floatAdAutoHide));
        String floatAdType = uri.getQueryParameter("float_ad_type");


        // The adapter must be set before setSelection, so the chosen position exists.
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, AD_TYPE_ITEMS);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerBottomAdType.setAdapter(arrayAdapter);
        // "banner" selects position 1. Anything else, including a missing parameter, falls back to
        // feed at position 0.
        if (FLOAT_AD_TYPE_BANNER.equals(floatAdType)) {
            spinnerBottomAdType.setSelection(0x01);
        } else {
            spinnerBottomAdType.setSelection(0);
        }


    }
}
