/*
 * Debug screen that shows a video detail entry's fields and lets the tester edit them. It then
 * rebuilds a deep link and a push JSON payload from the edited values. onCreate fills the views
 * from a DebugIntentParams extra: some values come from its fields, the rest from the query
 * parameters of its custom_detail_deeplink. generatePushJson reads the views back and keeps the
 * link in mDeeplink for the launch button. The click handler copies values to the clipboard, opens
 * the H5 URL in a browser, or fires the saved deep link.
 */
package com.zz.app.todayNews.activity;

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

import com.zz.app.todayNews.InfoStreamManager;
import com.zz.app.todayNews.R;
import com.zz.app.todayNews.SmartInfoStream;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.entity.DebugIntentParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomDetailToolsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Extra key under which start() stores the Serializable DebugIntentParams and onCreate reads
     * it back.
     */
    private static final String EXTRA_KEY_INTENT_PARAMS = "params";

    //视频属性
    private TextView labelPlayUrl;
    private TextView tvPlayUrl;
    private TextView tvH5Url;
    private TextView tvThumbUrl;
    private TextView tvVideoId;
    private EditText tvVideoDur;
    private EditText tvVideoTitle;
    private EditText tvPlayCount;
    private EditText tvVideoSize;
    private EditText tvVideoInnerAdId;
    private EditText tvVideoBottomAdId;
    private EditText tvBottomFeedAdId;
    private EditText tvBottomBannerAdId;
    private EditText tvListAdId;
    private EditText tvListAdPos;
    private EditText tvBottomAdStartDelay;
    private Spinner spinnerBottomAdType;
    private Switch switchBottomAutoHideOrShow;

    private TextView tvGetPushJson;
    private TextView tvPushJson;
    private TextView tvPushJsonLen;

    private TextView tvDeviceToken;

    /**
     * Set only by generatePushJson. Until the push JSON has been generated it stays null, and the
     * deep link button does nothing.
     */
    private String mDeeplink;

    private static final String FLOAT_AD_TYPE_FEED = "feed";
    private static final String FLOAT_AD_TYPE_BANNER = "banner";
    /**
     * The order is relied on: position 0 is feed and position 1 is banner. Both onCreate's spinner
     * selection and generatePushJson's ad id choice index this list.
     */
    private static List<String> AD_TYPE_ITEMS = CommonUtils.asListExcludeNull(FLOAT_AD_TYPE_FEED,FLOAT_AD_TYPE_BANNER);

    /**
     * Marks the jump state on InfoStreamManager before starting the screen. Returns false in every
     * case.
     */
    public static boolean start(Activity context, DebugIntentParams params) {
        Intent intent = new Intent();
        intent.setClass(context, CustomDetailToolsActivity.class);
        intent.putExtra(EXTRA_KEY_INTENT_PARAMS, params);
        InfoStreamManager.getInstance().setIsJumpOtherPage("video_info_activity",true); //设置跳转状态
        context.startActivity(intent);
        return false;
    }

    /**
     * Builds a VIEW intent for the given URI and limits it to this app's package, so only an
     * activity of this app can handle the link.
     */
    public static void startCustomActivity(Context context, String deepLink){
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(deepLink));
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        // Views held in fields are matched by identity; the others are matched by resource id.
        if (v == tvGetPushJson) {
            generatePushJson();
        }else if(v == tvPushJson || v.getId() == R.id.tvCopyPushJson) {
            Toast.makeText(getApplicationContext(), "复制push:" + tvPushJson.getText(), Toast.LENGTH_LONG).show();
            CommonUtils.copyStr(getApplicationContext(), tvPushJson.getText().toString());
        }else if(v.getId() == R.id.btnOpenH5) {
            CommonUtils.startBrowser(this,tvH5Url.getText().toString());
        }else if(v == tvDeviceToken) {
            Toast.makeText(getApplicationContext(), "复制umeng push token:" + tvDeviceToken.getText(), Toast.LENGTH_LONG).show();
            CommonUtils.copyStr(getApplicationContext(), tvDeviceToken.getText().toString());
        }else if(v.getId() == R.id.tvStartDeeplink) {
            // An empty or null link means generatePushJson has not run yet, so nothing is
            // launched.
            if (!TextUtils.isEmpty(mDeeplink)) {
                startCustomActivity(this,mDeeplink);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smart_info_activity_custom_detail_tools);

        tvVideoId = findViewById(R.id.tvVideoId);

        tvDeviceToken = findViewById(R.id.tvDeviceToken);

        tvVideoTitle = findViewById(R.id.tvVideoTitle);

        tvH5Url = findViewById(R.id.tvH5Url);

        tvVideoSize = findViewById(R.id.tvVideoSize);

        tvPlayUrl = findViewById(R.id.tvPlayUrl);
        labelPlayUrl = findViewById(R.id.labelPlayUrl);

        tvPlayCount = findViewById(R.id.tvPlayCount);

        tvVideoDur = findViewById(R.id.tvVideoDur);

        tvThumbUrl = findViewById(R.id.tvThumbUrl);

        tvVideoBottomAdId = findViewById(R.id.tvVideoBottomAdId);
        tvListAdId = findViewById(R.id.tvListAdId);
        tvListAdPos = findViewById(R.id.tvListAdPos);
        tvVideoInnerAdId = findViewById(R.id.tvVideoInnerAdId);
        tvBottomBannerAdId = findViewById(R.id.tvBottomBannerAdId);
        tvBottomFeedAdId= findViewById(R.id.tvBottomFeedAdId);
        tvBottomAdStartDelay= findViewById(R.id.tvBottomAdStartDelay);
        switchBottomAutoHideOrShow = findViewById(R.id.switchBottomAutoHideOrShow);
        spinnerBottomAdType = findViewById(R.id.spinnerBottomAdType);

        tvGetPushJson = findViewById(R.id.tvGetPushJson);
        tvPushJson = findViewById(R.id.tvPushJson);
        tvPushJsonLen = findViewById(R.id.tvPushJsonLen);

        tvGetPushJson.setOnClickListener(this);
        tvPushJson.setOnClickListener(this);

        // The params extra is required: every following read dereferences it without a null check.
        DebugIntentParams intentParams = (DebugIntentParams) this.getIntent().getSerializableExtra(EXTRA_KEY_INTENT_PARAMS);

        final String tvWebUrl = intentParams.v_web_url;

        // The udid and pkg_name query parameters are stripped from the web URL before it is shown.
        // The same happens to pkg on the play URL.
        String removeTempKeyUrl = CommonUtils.removeParams(tvWebUrl,"udid","pkg_name");

        String videoPlayUrl = CommonUtils.removeParams(intentParams.v_play_url,"pkg");

        tvDeviceToken.setText(SmartInfoStream.getInstance().getUmengDeviceToken());
        tvH5Url.setText(removeTempKeyUrl);

        // 测试环境的播放地址改成正式环境
        if(videoPlayUrl != null && videoPlayUrl.contains("://t-nav.example/")){
            videoPlayUrl = videoPlayUrl.replaceAll("://t-nav.example/","://nav.example/");
            // The label turns red so the tester can see the shown address differs from the one
            // received.
            labelPlayUrl.setText("播放地址(已改成正式环境)");
            labelPlayUrl.setTextColor(Color.RED);
        }

        tvPlayUrl.setText(videoPlayUrl);
        tvVideoTitle.setText(intentParams.title);
        tvThumbUrl.setText(CommonUtils.removeParams(intentParams.thumb_url,"v","a","d","t"));
        tvPlayCount.setText(String.valueOf(intentParams.playCount));
        tvVideoDur.setText(String.valueOf(intentParams.v_dur));

        // Missing query parameters come back as null, which shows as empty text in the views
        // below.
        Uri uri = Uri.parse(intentParams.custom_detail_deeplink);
        String videoId = uri.getQueryParameter("video_id");
        tvVideoId.setText(videoId);

        String size = uri.getQueryParameter("size");
        tvVideoSize.setText(size);
        String adId = uri.getQueryParameter("float_ad_id");               //底部悬浮小屏广告id
        tvBottomFeedAdId.setText(adId);
        String bannerAdId = uri.getQueryParameter("float_banner_ad_id");  //底部悬浮Banner广告id
        tvBottomBannerAdId.setText(bannerAdId);
        String listAdId = uri.getQueryParameter("list_ad_id");            //列表流ID
        tvListAdId.setText(listAdId);
        String v_list_ad_pos = uri.getQueryParameter("list_ad_pos");     //列表流广告位子
        tvListAdPos.setText(v_list_ad_pos);
        String vInnerADId = uri.getQueryParameter("v_middle_ad_id");
        tvVideoInnerAdId.setText(vInnerADId);
        String vBottomADId = uri.getQueryParameter("v_bottom_ad_id");
        tvVideoBottomAdId.setText(vBottomADId);

        String adDelay = uri.getQueryParameter("float_ad_delay");
        tvBottomAdStartDelay.setText(adDelay);
        String adAutoHideShow = uri.getQueryParameter("ad_auto_hide_show");
        // Only the exact value "1" turns the switch on; a missing or any other value leaves it
        // off.
        switchBottomAutoHideOrShow.setChecked( "1".equals(adAutoHideShow) );

        String adType = uri.getQueryParameter("float_ad_type");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,AD_TYPE_ITEMS);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerBottomAdType.setAdapter(adapter);
        // Any value other than "banner", including a missing one, selects feed.
        if(FLOAT_AD_TYPE_BANNER.equals(adType)){
            spinnerBottomAdType.setSelection(1);
        }else {
            spinnerBottomAdType.setSelection(0);
        }

    }

    private void generatePushJson(){
        // Every field value is URL-encoded, so an & or = in it stays inside its own parameter.
        String dl = "smartapp://smartinfo/customdetail?video_id=" + CommonUtils.encodeUrl(tvVideoId.getText().toString());
        dl = dl + "&v_play_url=" + CommonUtils.encodeUrl(tvPlayUrl.getText().toString());
        dl = dl + "&v_title=" + CommonUtils.encodeUrl(tvVideoTitle.getText().toString());
        dl = dl + "&v_play_counts=" + CommonUtils.encodeUrl(tvPlayCount.getText().toString());
        dl = dl + "&v_dur=" + CommonUtils.encodeUrl(tvVideoDur.getText().toString());
        dl = dl + "&v_thumb=" + CommonUtils.encodeUrl(tvThumbUrl.getText().toString());
        dl = dl + "&list_ad_id=" + CommonUtils.encodeUrl(tvListAdId.getText().toString());
        dl = dl + "&list_ad_pos=" + CommonUtils.encodeUrl(tvListAdPos.getText().toString());
        dl = dl + "&v_middle_ad_id=" + CommonUtils.encodeUrl(tvVideoInnerAdId.getText().toString());
        dl = dl + "&v_bottom_ad_id=" + CommonUtils.encodeUrl(tvVideoBottomAdId.getText().toString());
        dl = dl + "&size=" + CommonUtils.encodeUrl(tvVideoSize.getText().toString());

        // The selected position indexes AD_TYPE_ITEMS directly. The type string is appended
        // without encoding because it is one of the two fixed values.
        int spinnerPos = spinnerBottomAdType.getSelectedItemPosition();
        dl = dl + "&float_ad_type=" + AD_TYPE_ITEMS.get(spinnerPos);
        // Only the ad id that matches the chosen type is written. For example, position 1 yields
        // "&float_ad_type=banner&float_banner_ad_id=…" and the feed id field is dropped, just as
        // onCreate reads only the matching key back.
        if(spinnerPos == 0) {
            dl = dl + "&float_ad_id=" + CommonUtils.encodeUrl(tvBottomFeedAdId.getText().toString());
        }else {
            dl = dl + "&float_banner_ad_id=" + CommonUtils.encodeUrl(tvBottomBannerAdId.getText().toString());
        }
        dl = dl + "&float_ad_delay=" + CommonUtils.encodeUrl(tvBottomAdStartDelay.getText().toString());
        // The switch is written as "1" or "0", matching the "1" check onCreate uses when reading
        // it.
        dl = dl + "&ad_auto_hide_show=" +( switchBottomAutoHideOrShow.isChecked() ? "1" : "0");

        JSONObject customDetailJSon = new JSONObject();
        // If put throws, the exception is ignored and the JSON is built from whatever keys were
        // already added.
        try {
            customDetailJSon.put("type", 1);
            customDetailJSon.put("url", tvH5Url.getText());
            customDetailJSon.put("deeplink", dl);
        } catch (JSONException e) {
        }

        // Strips every whitespace character, including those inside values. Deep link values are
        // already encoded, so they contain none.
        String pushJson = customDetailJSon.toString().replaceAll("\\s*", "");

        // Saved after the display values are set up, so the deep link button launches exactly the
        // link that was last generated.
        mDeeplink = dl;
        tvPushJson.setText(pushJson);
        // The length shown is that of the whitespace-stripped JSON, which is the same text that
        // gets copied.
        tvPushJsonLen.setText("长度：" + pushJson.length());
    }
}
