/*
 * Opens a recommended news channel in its own screen from values passed in the launch intent.
 * onCreate reads the extras into fields, wraps them in a single ChannelBean inside a MultiChannel,
 * and builds widget parameters from the intent plus the global SmartInfoConfig. It then creates a
 * NewsCardView from the channel and page, adds it to the root layout, configures it with a
 * CpuNativeDataLoader and shows it. Everything happens once in onCreate, and no state is shared
 * with other methods.
 */
package com.zz.app.todayNews.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.smart.system.commonlib.ViewUtils;
import com.zz.app.todayNews.R;
import com.zz.app.todayNews.SmartInfoConfig;
import com.zz.app.todayNews.SmartInfoPage;
import com.zz.app.todayNews.SmartInfoStream;
import com.zz.app.todayNews.SmartInfoWidgetParams;
import com.zz.app.todayNews.baiducpu.CpuChannel;
import com.zz.app.todayNews.baiducpu.CpuManager;
import com.zz.app.todayNews.baiducpu.CpuNativeDataLoader;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.entity.ChannelBean;
import com.zz.app.todayNews.entity.MultiChannel;
import com.zz.app.todayNews.newscard.view.NewsCardView;
import com.zz.app.todayNews.widget.SwipeBackLayout;

import java.util.ArrayList;
import java.util.List;

public class SmartInfoCpuRecChannelActivity extends BaseActivity {
    private static final String TAG = "SmartInfoCpuRecChannelActivity";
    public static final String EXTRA_CHANNEL_CP = "channelCp";
    public static final String EXTRA_CHANNEL_ID = "channelId";
    public static final String EXTRA_CHANNEL_NAME = "channelName";
    public static final String EXTRA_POS_ID = "posId";
    public static final String EXTRA_HOT_WORD = "hotWord";
    public static final String EXTRA_IS_DARK = "isDark";
    public static final String EXTRA_TEXT_SIZE = "textSize";
    public static final String EXTRA_LIST_AD_POS = "listAdPos";
    public static final String EXTRA_LIST_AD_ID = "listAdId";
    public static final String EXTRA_SUPPORT_AD_PADDING = "supportAdPadding";
    public static final String EXTRA_IMAGE_CORNER_RADIUS = "imageCornerRadius";

    private int mChannelCp;
    private String mChannelId;
    private String mChannelName;
    private String mPosId;
    private String mHotWord;
    private int mTextSize;
    private List<Integer> mAdPos;
    private String mListAdId;
    private boolean mSupportAdPadding = true;
    private int mImageCornerRadius;
    private boolean mIsDark;

    /**
     * Finishes the activity when the back button is clicked; clicks on any other view id are
     * ignored.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLogUtil.d(TAG, "SmartInfoCpuRecChannelActivity.onCreate");
        ViewUtils.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
        setContentView(R.layout.smart_info_activity_recommend_channel);
        SwipeBackLayout vRoot = findViewById(R.id.swipeBackLayout);
        // Swipe-to-close is turned off only when the device runs API level 26 exactly; every other
        // level keeps the layout's default behaviour.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            vRoot.setSwipeEnable(false);
        }
        // Missing extras fall back to these defaults: cp 0, dark false, text size 18, ad padding
        // true and corner radius 0. Missing string extras and the ad position list come back as
        // null.
        mChannelCp = getIntent().getIntExtra(EXTRA_CHANNEL_CP, 0);
        mChannelId = getIntent().getStringExtra(EXTRA_CHANNEL_ID);
        mChannelName = getIntent().getStringExtra(EXTRA_CHANNEL_NAME);
        mPosId = getIntent().getStringExtra(EXTRA_POS_ID);
        mHotWord = getIntent().getStringExtra(EXTRA_HOT_WORD);
        mIsDark = getIntent().getBooleanExtra(EXTRA_IS_DARK, false);
        mTextSize = getIntent().getIntExtra(EXTRA_TEXT_SIZE, 18);
        mAdPos = getIntent().getIntegerArrayListExtra(EXTRA_LIST_AD_POS);
        mListAdId = getIntent().getStringExtra(EXTRA_LIST_AD_ID);
        mSupportAdPadding = getIntent().getBooleanExtra(EXTRA_SUPPORT_AD_PADDING, true);
        mImageCornerRadius = getIntent().getIntExtra(EXTRA_IMAGE_CORNER_RADIUS, 0);
        DebugLogUtil.d(TAG, "onCreate mChannelCp:" + mChannelCp + ", mChannelId:" + mChannelId + ", mChannelName:" + mChannelName
                + ", mPosId:" + mPosId + ", mHotWord:" + mHotWord + ", mAdPos:" + mAdPos + ", mListAdId:" + mListAdId + ", mSupportAdPadding:" + mSupportAdPadding);
        // The loader is built from the intent's position id and the app sid held by the CpuManager
        // singleton. It is handed to the card view further down, after the view is attached.
        CpuNativeDataLoader cpuNativeDataLoader = new CpuNativeDataLoader(this, mPosId, CpuManager.getInstance().getBdCpuAppSid());
        // The channel gets fixed access values and the recommend channel's numeric value converted
        // to a string as its SDK channel id. Topic and topic aggregation are turned off, and the
        // remaining fields come straight from the intent.
        ChannelBean channel = new ChannelBean();
        channel.setAccessType(1);
        channel.setId(mChannelId);
        channel.setAccessCp(34);
        channel.setAccessType(1);
        channel.setHotWord(mHotWord);
        channel.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_RECOMMEND.getValue()));
        channel.setPositionId(mPosId);
        channel.setName(mChannelName);
        channel.setListADPositionIds(mAdPos);
        channel.setListADPlaceId(mListAdId);
        channel.setTopicEnable(false);
        channel.setTopicAggEnable(false);
        // The multi-channel wraps just the one channel built above and repeats its id, name,
        // position id, ad settings and disabled topic flags.
        MultiChannel multiChannel = new MultiChannel();
        multiChannel.setId(mChannelId);
        multiChannel.addChannel(channel);
        multiChannel.setListADPositionIds(new ArrayList<Integer>());
        multiChannel.setPositionId(mPosId);
        multiChannel.setName(mChannelName);
        multiChannel.setListADPositionIds(mAdPos);
        multiChannel.setListADPlaceId(mListAdId);
        multiChannel.setTopicEnable(false);
        multiChannel.setTopicAggEnable(false);

        SmartInfoConfig config = SmartInfoStream.getInstance().getSmartInfoConfig();
        // Position id, ad padding and corner radius come from the intent, while dark style is
        // forced off regardless of the intent's dark flag.
        SmartInfoWidgetParams widgetParams = SmartInfoWidgetParams.obtain()
                .setPosId(mPosId)
                .setSupportAdPadding(mSupportAdPadding)
                .setDarkStyle(false)
                .setImageCornerRadius(mImageCornerRadius);
        // Label and title text sizes are copied from the global widget params only when they
        // exist. Otherwise the values from obtain() are kept.
        SmartInfoWidgetParams params = config.getGlobalInfoWidgetParams();
        if(params != null){
            widgetParams.setTextSizeLabel(params.getTextSizeLabel());
            widgetParams.setTextSizeTitle(params.getTextSizeTitle());
        }
        // The page only carries the widget params into the card view constructor, together with
        // the merge layout.
        SmartInfoPage page = new SmartInfoPage();
        page.setSmartInfoWidgetParams(widgetParams);
        NewsCardView newsCardView = new NewsCardView(this, multiChannel,page, R.layout.smart_info_news_card_view_layout_merge);
        LinearLayout llRoot = findViewById(R.id.rootView);
        LinearLayout.LayoutParams vLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The card is added first and fills the root in both directions; the calls below then
        // configure it.
        llRoot.addView(newsCardView, vLp);
        newsCardView.setSupportCache(false);
        newsCardView.setHotWordCardView(false);
        newsCardView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        newsCardView.setDarkMode(false);
        newsCardView.setSideMargin(0);
        newsCardView.setNoTitle(true);
        newsCardView.setContainerType(2);
        newsCardView.setCpuNativeDataLoader(cpuNativeDataLoader);
        newsCardView.setIgnoreJumpOtherPage(true);
        // These run last, after every setter above. The card view is created without loading, then
        // shown.
        newsCardView.onCardCreateNoLoad();
        newsCardView.show(true);
    }
}
