/*
 * Builds the settings screen, and onCreate wires it all together. onCreate looks up the rows and
 * routes their clicks through the single onClick switch. It fills a RecyclerView of recommended
 * apps from server config, shows a market-comment row only under several conditions, and ties the
 * personalized-recommendation switch to a stored preference. The textViews and baseTextSizes
 * arrays are filled together in onCreate and stay index-aligned, so onFontScaleSelected can
 * rescale every listed view from its unscaled size. The dialogs, in-app browser pages, favorites
 * and history are all opened from onClick.
 */
package com.smart.app.zhangzhong.xin.todayNews.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.smart.app.zhangzhong.xin.todayNews.DebugLogUtil;
import com.smart.app.zhangzhong.xin.todayNews.FontScaleSettings;
import com.smart.app.zhangzhong.xin.todayNews.MarketLauncher;
import com.smart.app.zhangzhong.xin.todayNews.MyApplication;
import com.smart.app.zhangzhong.xin.todayNews.PreferenceUtil;
import com.smart.app.zhangzhong.xin.todayNews.SerCfgManager;
import com.smart.app.zhangzhong.xin.todayNews.SizeUtil;
import com.smart.app.zhangzhong.xin.todayNews.analysis.ActiveEvents;
import com.smart.app.zhangzhong.xin.todayNews.analysis.DataMap;
import com.smart.app.zhangzhong.xin.todayNews.analysis.EventTracker;
import com.smart.app.zhangzhong.xin.todayNews.minors.MinorsModeDialog;
import com.smart.app.zhangzhong.xin.todayNews.minors.ReadMeActivity;
import com.smart.app.zhangzhong.xin.todayNews.network.resp.RecApp;
import com.smart.app.zhangzhong.xin.todayNews.ui.CustomDialog;
import com.smart.app.zhangzhong.xin.todayNews.ui.SettingItem;
import com.smart.app.zhangzhong.xin.todayNews.util.AliveDaysUtils;
import com.smart.app.zhangzhong.xin.todayNews.util.CommonUtils2;
import com.smart.app.zhangzhong.xin.todayNews.util.StatusBarHelper;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoStream;

import java.util.List;

public class SettingActivity extends BaseActivity implements FontScaleSettings.FontScaleCallback, View.OnClickListener {
    private TextView sizeLabel;
    private SettingItem settingItem;
    private RelativeLayout marketContainer;
    /**
     * Stays null when MarketLauncher has no handler for this build's channel; onCreate and
     * onClickMarket both check for that before using it.
     */
    @Nullable
    private MarketLauncher.MarketHandler marketHelper;
    /**
     * Views whose text size follows the font-scale setting; element i pairs with baseTextSizes[i],
     * so both arrays must keep the same order and length.
     */
    private TextView[] textViews = null;
    private Switch personalSwitch = null;
    private float[] baseTextSizes = null; // 保存每个TextView原始的尺寸作为basesize
    private RecyclerView recAppList;
    private TextView qqGroupText;
    private TextView qqGroupTitle;

    /**
     * Adapter that binds each RecApp of the server list to a row; getItemCount reads the list it
     * was given, so the list decides the row count.
     */
    public class RecAppAdapter extends RecyclerView.Adapter<RecAppAdapter.RecAppViewHolder> {

        private List<RecApp> apps;
        private Context context;

        public RecAppAdapter(List<RecApp> apps, Context context) {
            this.apps = apps;
            this.context = context;
        }

        @Override
        public void onBindViewHolder(RecAppViewHolder recAppViewHolder, int i) {
            final RecApp app = apps.get(i);
            MyApplication application = MyApplication.getInstance();
            DataMap dataMap = DataMap.create();
            dataMap.putString("pkgName", app.getPkgName());
            EventTracker.onEvent(application, "rec_app_exp", dataMap);
            recAppViewHolder.titleText.setText(app.getTitle());
            recAppViewHolder.subtitleText.setText(app.getSub());
            // Glide loads the icon only when the app supplies a picture URL.
            if (!TextUtils.isEmpty(app.getPic())) {
                Glide.with(context).load(app.getPic()).into(recAppViewHolder.icon);
            }
            recAppViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyApplication application = MyApplication.getInstance();
                    DataMap dataMap = DataMap.create();
                    dataMap.putString("pkgName", app.getPkgName());
                    EventTracker.onEvent(application, "rec_app_click", dataMap);

                    // Tries the app's deeplink first; only if startAppByUri reports failure does
                    // it open the app's web URL in SmartInfoDetailActivity under the fixed
                    // position id "defPosId" and an empty channel.
                    boolean bool = CommonUtils2.startAppByUri(context, app.getDeeplink());
                    if (!bool) {
                        Intent intent = SmartInfoDetailActivity.newDetailIntent("defPosId", app.getURL(), "");
                        context.startActivity(intent);
                    }

                }
            });
        }

        @Override
        public RecAppViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_setting_rec_app, viewGroup, false);
            return new RecAppViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }

        /**
         * Looks up the three child views once per row so binding does not search the layout again.
         */
        class RecAppViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            public TextView titleText;
            public TextView subtitleText;

            public RecAppViewHolder(View view) {
                super(view);
                icon = view.findViewById(R.id.icon);
                titleText = view.findViewById(R.id.title);
                subtitleText = view.findViewById(R.id.subtitle);
            }

        }
    }

    /**
     * Rebuilds each size from its base pixel size, not from the current one, so repeated changes
     * do not compound; for example a base of 15px at scale 1.2 gives 18px, converted to sp because
     * setTextSize(float) takes sp.
     */
    @Override
    public void onFontScaleSelected(float scale) {
        // 更新控件文字
        for (int i = 0; i < textViews.length; i++) {
            textViews[i].setTextSize(SizeUtil.px2sp(this, baseTextSizes[i] * scale));
        }
        // 更新标签文字
        sizeLabel.setText(FontScaleSettings.getFontScaleLabel(scale));
    }

    public void onBackClick() {
        finish();
    }

    public void openFontScaleDialog() {
        FontScaleSettings.showFontScaleDialog(this, "setting", this);
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap, so it closes only through its two
     * buttons; the positive button goes to launchQq.
     */
    public void showQqGroupDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("您有什么建议来QQ群和我们说说吧～");
        builder.setPositiveButton("启动QQ", (dialog, which) -> launchQq(dialog, which));
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Dismisses the dialog before trying the launch; if openQqChat returns false, a toast asks the
     * user to install the QQ client.
     */
    private void launchQq(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (!openQqChat(SerCfgManager.getInstance().getQqKey())) {
            Toast.makeText(this, "请先安装手Q客户端", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Opens the page in this app's own browser activity through openBrowser, then reports the
     * click with scene "setting"; openUserAgreement follows the same steps.
     */
    public void openPrivacyPolicy() {
        openBrowser("https://privacy.example/static/privacy/privacy.html?pkg=com.smart.app.zhangzhong.xin.todayNews");
        DataMap data = DataMap.create();
        data.putString("scene", "setting");
        EventTracker.onEvent(this, "click_privacy_policy", data);
    }

    public void openUserAgreement() {
        openBrowser("http://privacy.example/static/privacy/videoprotocol.html");
        DataMap data = DataMap.create();
        data.putString("scene", "setting");
        EventTracker.onEvent(this, "click_user_agreement", data);
    }

    /****************
     *
     * 发起手Q客户端申请加群流程。
     *
     * @param key 群的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public boolean openQqChat(String key) {
        // The group key from SerCfgManager is appended to the end of the fixed URI; when no
        // installed app handles the URI, startActivity throws and the catch turns that into false.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; only views registered with this listener in onCreate reach here,
        // and unknown ids fall to the empty default.
        switch (v.getId()) {
            case R.id.font_setting_layout: {
                openFontScaleDialog();
                break;
            }
            case R.id.user_agree_layout: {
                openUserAgreement();
                break;
            }
            case R.id.feed_back_layout: {
                showQqGroupDialog();
                break;
            }
            case R.id.private_policy_layout: {
                openPrivacyPolicy();
                break;
            }
            case R.id.favorite_layout: {
                SmartInfoStream.getInstance().startFavoriteActivity(this, "setting");
                break;
            }
            case R.id.history_layout: {
                SmartInfoStream.getInstance().startHistoryActivity(this, "setting");
                break;
            }
            case R.id.minors_mode_item: {
                // The dialog's chosen action comes back through handleSettingAction;
                // marketContainer is handed to the dialog along with it.
                MinorsModeDialog.showMinorsDialog(this, false, action -> handleSettingAction(action), marketContainer, false);
                break;
            }
            case R.id.btn_back: {
                onBackClick();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Action 1 also opens ReadMeActivity; every action, including 1, is reported with scene
     * "setting".
     */
    private void handleSettingAction(int action) {
        if (action == 1) {
            ReadMeActivity.start(this);
        }

        // 上报未成年人模式选择
        ActiveEvents.reportMinorsModeDialog("setting", action);
    }

    @Keep
    public void onClickMarket(View v) {
        if (marketHelper != null) {
            marketHelper.openComment(this);
        }
    }

    /**
     * An implicit action limited to this app's own package by setPackage, so only this app's
     * browser activity can resolve it; NEW_TASK is added to the launch.
     */
    private void openBrowser(String url) {
        Intent intent = new Intent("com.smart.app.zhangzhong.xin.todayNews.ACTION_START_BROWSER_ACTIVITY");
        intent.setPackage(getPackageName());
        intent.setData(Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
        DebugLogUtil.log("SettingActivity", "SettingActivity.onCreate savedInstanceState:" + savedInstanceState);
        setContentView(R.layout.act_setting);
        sizeLabel = findViewById(R.id.font_size_setting_tips);
        settingItem = findViewById(R.id.minors_mode_item);
        marketContainer = findViewById(R.id.market_container);
        settingItem.setOnClickListener(this);
        findViewById(R.id.font_setting_layout).setOnClickListener(this);
        findViewById(R.id.user_agree_layout).setOnClickListener(this);
        findViewById(R.id.feed_back_layout).setOnClickListener(this);
        findViewById(R.id.private_policy_layout).setOnClickListener(this);
        findViewById(R.id.favorite_layout).setOnClickListener(this);
        findViewById(R.id.history_layout).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        personalSwitch = findViewById(R.id.personal_swith);
        // Order matters here because baseTextSizes is indexed the same way; qqGroupText and
        // qqGroupTitle are assigned inside the initializer, and tv_title comes from the webview
        // library's resources.
        textViews = new TextView[]{
                findViewById(com.smart.system.webview.R.id.tv_title), findViewById(R.id.personal_recommend_title), findViewById(R.id.personal_recommend_explain), settingItem.titleView, this.sizeLabel, findViewById(R.id.reader_setting_text), findViewById(R.id.user_agree_text), findViewById(R.id.private_policy_text), qqGroupText = findViewById(R.id.feed_back_text), qqGroupTitle = findViewById(R.id.rec_app_title), findViewById(R.id.personal_recommend_explain_2), findViewById(R.id.personal_status_txtview)
        };
        recAppList = findViewById(R.id.rec_app_list);
        // An empty list hides the app list, its title and its layout together; otherwise all three
        // are shown and the adapter is attached.
        List<RecApp> recApps = SerCfgManager.getInstance().getRecApps();
        if (!recApps.isEmpty()) {
            recAppList.setVisibility(View.VISIBLE);
            // qqGroupTitle holds the rec_app_title view, so it is shown and hidden with the app
            // list rather than with the QQ row.
            qqGroupTitle.setVisibility(View.VISIBLE);
            findViewById(R.id.rec_app_layout).setVisibility(View.VISIBLE);
            recAppList.setLayoutManager(new LinearLayoutManager(this));
            recAppList.addItemDecoration(new DividerItemDecoration(SettingActivity.this, DividerItemDecoration.VERTICAL));
            // Nested scrolling and focus are turned off, and the size is fixed, so the list
            // neither takes its own scroll gestures nor grabs focus.
            recAppList.setNestedScrollingEnabled(false);
            recAppList.setFocusable(false);
            recAppList.setHasFixedSize(true);
            RecAppAdapter adapter = new RecAppAdapter(recApps, this);
            recAppList.setAdapter(adapter);
        } else {
            recAppList.setVisibility(View.GONE);
            qqGroupTitle.setVisibility(View.GONE);
            findViewById(R.id.rec_app_layout).setVisibility(View.GONE);
        }
        baseTextSizes = new float[textViews.length];
        float scale = FontScaleSettings.getFontScale(this);
        // The views were inflated at the current scale, so dividing it out recovers the base size;
        // 18px at scale 1.2 stores 15px.
        for (int i = 0; i < textViews.length; i++) {
            float textSize = textViews[i].getTextSize();
            // 按比例设置原始的字体大小
            baseTextSizes[i] = textSize / scale;
        }
        sizeLabel.setText(FontScaleSettings.getFontScaleLabel(scale));
        qqGroupText.setText("QQ群:" + SerCfgManager.getInstance().getQq());

        // The market row appears only when a handler exists, the app has been alive at least 10
        // days or the build is in debug mode, and isAvailable returns true; at 9 days outside
        // debug, isAvailable is never called and the row stays hidden.
        marketHelper = MarketLauncher.getMarketHandler(MyApplication.getSmartLibsChannel());
        if (marketHelper != null) {
            int aliveDays = AliveDaysUtils.getAliveDays();
            boolean supportMarketVersion = false;
            if (aliveDays >= 10 || DebugLogUtil.isDebug()) {
                supportMarketVersion = marketHelper.isAvailable(this);
                if (supportMarketVersion) {
                    findViewById(R.id.face_community_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.market_split).setVisibility(View.VISIBLE);
                }
            }
            DebugLogUtil.log("SettingActivity", "aliveDays:" + aliveDays + ", supportMarketVersion:" + supportMarketVersion);
        }

        // Defaults to on when the preference is unset; the listener is attached after setChecked,
        // so restoring the state does not fire it or write the preference again.
        personalSwitch.setChecked(PreferenceUtil.getBoolean("personalized_recommendation", true));
        personalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saves the choice and pushes it to SmartInfoStream at once, so both stay in step.
                PreferenceUtil.putBoolean("personalized_recommendation", isChecked);
                SmartInfoStream.setPersonalRecommend(isChecked);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
