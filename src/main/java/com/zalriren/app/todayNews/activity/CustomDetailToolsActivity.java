/*
 * Debug screen for the custom video detail page. It takes a DebugIntentParams, fills a form with
 * the video fields and with the ad settings read from the item's custom-detail deeplink, and lets
 * the user edit them. generatePushJson turns the form back into a deeplink and wraps it, together
 * with the H5 URL, into push JSON. onClick dispatches by view to copy that JSON or the push token,
 * open the H5 URL in a browser, or fire the last generated deeplink inside this app.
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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.zalriren.app.todayNews.InfoStreamManager;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.DebugIntentParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义视频页面调试工具
 */
public class CustomDetailToolsActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tvVideoId;
    private TextView tvDeviceToken;
    private EditText tvVideoTitle;
    private TextView tvH5Url;
    private EditText tvVideoSize;
    private TextView tvPlayUrl;
    private TextView labelPlayUrl;
    private EditText tvPlayCount;
    private EditText tvVideoDur;
    private TextView tvThumbUrl;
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
     * Key under which start stores the params and onCreate reads them back.
     */
    private static final String EXTRA_KEY_INTENT_PARAMS = "params";
    /**
     * Last deeplink built by generatePushJson. It stays null until the first generation, and the
     * start-deeplink branch in onClick checks for that.
     */
    private String mDeeplink;

    private static final String FLOAT_AD_TYPE_FEED = "feed";
    private static final String FLOAT_AD_TYPE_BANNER = "banner";
    /**
     * generatePushJson and onCreate both treat spinner position 0 as feed and 1 as banner, so this
     * list must keep that order.
     */
    private static List<String> AD_TYPE_ITEMS = CommonUtils.asListExcludeNull(FLOAT_AD_TYPE_FEED,
            FLOAT_AD_TYPE_BANNER);

    /**
     * Builds a deeplink from the current form fields, then wraps it with the H5 URL into the push
     * JSON shown on screen. Only the play URL, title, thumb URL and list ad position are
     * URL-encoded. The other fields are appended exactly as typed.
     */
    private void generatePushJson() {
        String deeplinkFormat = "smartapp://smartinfo/customdetail?";
        String deeplink = deeplinkFormat;
        //视频id
        deeplink += "video_id=" + tvVideoId.getText();
        //视频播放地址
        deeplink += "&v_play_url=" + CommonUtils.encodeUrl(tvPlayUrl.getText().toString());
        //视频标题
        deeplink += "&v_title=" + CommonUtils.encodeUrl(tvVideoTitle.getText().toString());
        //视频播放量
        deeplink += "&v_play_counts=" + tvPlayCount.getText();
        //视频时长
        deeplink += "&v_dur=" + tvVideoDur.getText();
        //视频缩略图
        deeplink += "&v_thumb=" + CommonUtils.encodeUrl(tvThumbUrl.getText().toString());
        //信息流原生广告位id
        deeplink += "&list_ad_id=" + tvListAdId.getText();
        //信息流原生广告位位置
        deeplink += "&list_ad_pos=" + CommonUtils.encodeUrl(tvListAdPos.getText().toString());
        //视频内部广告id
        deeplink += "&v_middle_ad_id=" + tvVideoInnerAdId.getText();
        //视频底部广告
        deeplink += "&v_bottom_ad_id=" + tvVideoBottomAdId.getText();
        //视频尺寸
        deeplink += "&size=" + tvVideoSize.getText();
        //悬浮广告类型
        int selectedPos = spinnerBottomAdType.getSelectedItemPosition();
        // The selected position indexes AD_TYPE_ITEMS directly. onCreate always selects 0 or 1, so
        // the index is in range.
        deeplink += "&float_ad_type=" + AD_TYPE_ITEMS.get(selectedPos);
        // Only the id field for the chosen type is sent. Feed adds float_ad_id and banner adds
        // float_banner_ad_id, and the other id is left out of the deeplink.
        if (selectedPos == 0) {
            deeplink += "&float_ad_id=" + tvBottomFeedAdId.getText();
        } else {
            deeplink += "&float_banner_ad_id=" + tvBottomBannerAdId.getText();
        }
        //悬浮广告延迟加载时间
        deeplink += "&float_ad_delay=" + tvBottomAdStartDelay.getText();
        //是否需要自动隐藏广告位
        deeplink += "&ad_auto_hide_show=" + (switchBottomAutoHideOrShow.isChecked() ? "1" : "0");
        //生成push json文本
        JSONObject pushJson = new JSONObject();
        // If a put throws, the exception is swallowed and the JSON keeps only the fields added
        // before it.
        try {
            pushJson.put("type", 1);
            pushJson.put("url", tvH5Url.getText());
            pushJson.put("deeplink", deeplink);
        } catch (JSONException e) {
        }
        // Removes every whitespace character from the whole serialized text, including inside
        // values typed as they are. The title is URL-encoded, so a title "a b" goes out as "a+b".
        String json = pushJson.toString().replaceAll("\\s*", "");
        // mDeeplink keeps the deeplink as built, before whitespace removal. If any unencoded field
        // holds a space, the link fired from this screen differs from the one inside the JSON.
        mDeeplink = deeplink;
        tvPushJson.setText(json);
        // The length shown is that of the stripped JSON string, which is the same text that the
        // copy branch puts on the clipboard.
        tvPushJsonLen.setText("长度：" + json.length());
    }

    /**
     * Marks the page jump in InfoStreamManager before launching, then returns false in every case.
     */
    public static boolean start(Activity activity, DebugIntentParams params) {
        Intent customDetailIntent = new Intent();
        customDetailIntent.setClass(activity, CustomDetailToolsActivity.class);
        customDetailIntent.putExtra(EXTRA_KEY_INTENT_PARAMS, params);
        InfoStreamManager.getInstance().setIsJumpOtherPage("video_info_activity", true);
        activity.startActivity(customDetailIntent);
        return false;
    }

    /**
     * 启动深度跳转
     *
     * @param deeplink
     */
    public static void startCustomActivity(Context context, String deeplink) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri mUri = Uri.parse(deeplink);
        intent.setData(mUri);
        // setPackage limits resolution to this app's own activities, so the deeplink can only open
        // a page declared in this package. If no activity matches, startActivity throws
        // ActivityNotFoundException.
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Views are matched by reference first, then by id. The copy branch covers both the JSON
        // text view and a separate copy control.
        if (view == tvGetPushJson) {
            generatePushJson();
        } else if (view == tvPushJson || view.getId() == R.id.tvCopyPushJson) {
            Toast.makeText(getApplicationContext(), "复制push:" + tvPushJson.getText(), Toast.LENGTH_LONG).show();
            CommonUtils.copyStr(getApplicationContext(), tvPushJson.getText().toString());
        } else if (view.getId() == R.id.btnOpenH5) {
            CommonUtils.startBrowser(this, tvH5Url.getText().toString());
        } else if (view == tvDeviceToken) {
            Toast.makeText(getApplicationContext(), "复制umeng push token:" + tvDeviceToken.getText(),
                    Toast.LENGTH_LONG).show();
            CommonUtils.copyStr(getApplicationContext(), tvDeviceToken.getText().toString());
        } else if (view.getId() == R.id.tvStartDeeplink) {
            // Skips the launch until a JSON has been generated at least once.
            if(!TextUtils.isEmpty(mDeeplink)) {
                startCustomActivity(this, mDeeplink);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smart_info_activity_custom_detail_tools);
        tvVideoId = (TextView) findViewById(R.id.tvVideoId);
        tvDeviceToken = (TextView) findViewById(R.id.tvDeviceToken);
        tvVideoTitle = (EditText) findViewById(R.id.tvVideoTitle);
        tvH5Url = (TextView) findViewById(R.id.tvH5Url);
        tvVideoSize = (EditText) findViewById(R.id.tvVideoSize);
        tvPlayUrl = (TextView) findViewById(R.id.tvPlayUrl);
        labelPlayUrl = (TextView) findViewById(R.id.labelPlayUrl);
        tvPlayCount = (EditText) findViewById(R.id.tvPlayCount);
        tvVideoDur = (EditText) findViewById(R.id.tvVideoDur);
        tvThumbUrl = (TextView) findViewById(R.id.tvThumbUrl);
        tvVideoBottomAdId = (EditText) findViewById(R.id.tvVideoBottomAdId);
        tvListAdId = (EditText) findViewById(R.id.tvListAdId);
        tvListAdPos = (EditText) findViewById(R.id.tvListAdPos);
        tvVideoInnerAdId = (EditText) findViewById(R.id.tvVideoInnerAdId);
        tvBottomBannerAdId = (EditText) findViewById(R.id.tvBottomBannerAdId);
        tvBottomFeedAdId = (EditText) findViewById(R.id.tvBottomFeedAdId);
        tvBottomAdStartDelay = (EditText) findViewById(R.id.tvBottomAdStartDelay);
        switchBottomAutoHideOrShow = (Switch) findViewById(R.id.switchBottomAutoHideOrShow);
        spinnerBottomAdType = (Spinner) findViewById(R.id.spinnerBottomAdType);
        tvGetPushJson = (TextView) findViewById(R.id.tvGetPushJson);
        tvPushJson = (TextView) findViewById(R.id.tvPushJson);
        tvPushJsonLen = (TextView) findViewById(R.id.tvPushJsonLen);

        tvGetPushJson.setOnClickListener(this);
        tvPushJson.setOnClickListener(this);

        // params is dereferenced without a check, so the activity must be started with this extra
        // set, as start does.
        DebugIntentParams params = (DebugIntentParams) getIntent().getSerializableExtra(EXTRA_KEY_INTENT_PARAMS);
        String h5Url = params.v_web_url;
        // The udid and pkg_name query parameters are stripped from the H5 URL, and pkg from the
        // play URL, before they are shown.
        h5Url = CommonUtils.removeParams(h5Url, "udid", "pkg_name");
        String playUrl = params.v_play_url;
        playUrl = CommonUtils.removeParams(playUrl, "pkg");
        tvDeviceToken.setText(SmartInfoStream.getInstance().getUmengDeviceToken());
        tvH5Url.setText(h5Url);
        //修改测试域名
        if (playUrl != null && playUrl.contains("://test.host.example/")) {
            playUrl = playUrl.replaceAll("://test.host.example/", "://prod.host.example/");
            labelPlayUrl.setText("播放地址(已改成正式环境)");
            labelPlayUrl.setTextColor(Color.RED);
        }
        tvPlayUrl.setText(playUrl);
        tvVideoTitle.setText(params.title);
        // The thumb URL is shown without its v, a, d and t query parameters.
        tvThumbUrl.setText(CommonUtils.removeParams(params.thumb_url, "v", "a", "d", "t"));
        tvPlayCount.setText(String.valueOf(params.playCount));
        tvVideoDur.setText(String.valueOf(params.v_dur));

        // All ad fields come from the item's existing deeplink. getQueryParameter returns the
        // decoded value, or null for a missing key, which leaves the field empty. On regeneration
        // only list_ad_pos among these fields is encoded again.
        Uri uri = Uri.parse(params.custom_detail_deeplink);
        String videoId = uri.getQueryParameter("video_id");
        tvVideoId.setText(videoId);

        String videoSize = uri.getQueryParameter("size");
        tvVideoSize.setText(videoSize);
        //悬浮广告id
        String feedAdId = uri.getQueryParameter("float_ad_id");
        tvBottomFeedAdId.setText(feedAdId);

        //悬浮广告id
        String bannerAdId = uri.getQueryParameter("float_banner_ad_id");
        tvBottomBannerAdId.setText(bannerAdId);

        //信息流原生广告位id
        String listAdId = uri.getQueryParameter("list_ad_id");
        tvListAdId.setText(listAdId);

        //信息流原生广告位位置
        String listAdPos = uri.getQueryParameter("list_ad_pos");
        tvListAdPos.setText(listAdPos);

        //中间广告id
        String vInnerAdId = uri.getQueryParameter("v_middle_ad_id");
        tvVideoInnerAdId.setText(vInnerAdId);

        //底部广告id
        String bottomAdId = uri.getQueryParameter("v_bottom_ad_id");
        tvVideoBottomAdId.setText(bottomAdId);

        //悬浮广告延迟加载时间
        String floatAdDelay = uri.getQueryParameter("float_ad_delay");
        tvBottomAdStartDelay.setText(floatAdDelay);

        //是否需要自动隐藏广告位
        String adAutoHideOrShow = uri.getQueryParameter("ad_auto_hide_show");
        // Only the exact value "1" turns the switch on; a missing value or any other value leaves
        // it off.
        switchBottomAutoHideOrShow.setChecked("1".equals(adAutoHideOrShow));

        String floatAdType = uri.getQueryParameter("float_ad_type");
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, AD_TYPE_ITEMS);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerBottomAdType.setAdapter(arrayAdapter);
        // Any float_ad_type other than "banner", including a missing one, selects feed at position
        // 0.
        if (FLOAT_AD_TYPE_BANNER.equals(floatAdType)) {
            spinnerBottomAdType.setSelection(1);
        } else {
            spinnerBottomAdType.setSelection(0);
        }
    }

}
