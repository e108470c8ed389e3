/*
 * Opens a news list for the recommend channel, fed by a CpuNativeDataLoader. onCreate reads the
 * launch extras into fields and builds one ChannelBean, which it wraps in a MultiChannel. It
 * merges per-launch widget options with the global text sizes from SmartInfoConfig. It then adds a
 * NewsCardView to the layout's rootView, configures it and shows it. The only later interaction is
 * onClick, which closes the screen.
 */
package com.zalriren.android.todayNews.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.smart.system.commonlib.ViewUtils;
import com.zalriren.android.todayNews.R;
import com.zalriren.android.todayNews.SmartInfoConfig;
import com.zalriren.android.todayNews.SmartInfoPage;
import com.zalriren.android.todayNews.SmartInfoStream;
import com.zalriren.android.todayNews.SmartInfoWidgetParams;
import com.zalriren.android.todayNews.baiducpu.CpuChannel;
import com.zalriren.android.todayNews.baiducpu.CpuManager;
import com.zalriren.android.todayNews.baiducpu.CpuNativeDataLoader;
import com.zalriren.android.todayNews.common.debug.DebugLogUtil;
import com.zalriren.android.todayNews.entity.ChannelBean;
import com.zalriren.android.todayNews.entity.MultiChannel;
import com.zalriren.android.todayNews.newscard.view.NewsCardView;
import com.zalriren.android.todayNews.widget.SwipeBackLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * All setup happens in onCreate and nothing is reloaded afterwards, so the extras are read only
 * once for each activity instance.
 */
public class SmartInfoCpuRecChannelActivity extends BaseActivity {

    private static final String TAG = "SmartInfoCpuRecChannelActivity";

    /**
     * Callers must put values under these keys. When a key is missing, the getters fall back to 0
     * for channelCp, 18 for textSize, true for supportAdPadding, false for isDark and 0 for
     * imageCornerRadius, and the strings and the ad position list come back null.
     */
    public final static String EXTRA_CHANNEL_CP = "channelCp";
    public final static String EXTRA_CHANNEL_ID = "channelId";
    public final static String EXTRA_CHANNEL_NAME = "channelName";
    public final static String EXTRA_POS_ID = "posId";
    public final static String EXTRA_HOT_WORD = "hotWord";
    public final static String EXTRA_IS_DARK = "isDark";
    public final static String EXTRA_TEXT_SIZE = "textSize";
    public final static String EXTRA_LIST_AD_POS = "listAdPos";
    public final static String EXTRA_LIST_AD_ID = "listAdId";
    public final static String EXTRA_SUPPORT_AD_PADDING = "supportAdPadding";
    public final static String EXTRA_IMAGE_CORNER_RADIUS = "imageCornerRadius";

    private int mChannelCp;
    private String mChannelId;
    private String mChannelName;
    private String mPosId;
    private String mHotWord;
    private boolean mIsDark;
    private int mTextSize;
    private List<Integer> mAdPos;
    private String mListAdId;
    /**
     * The initial true is replaced in onCreate by the extra, whose default is also true.
     */
    private boolean mSupportAdPadding = true;
    private int mImageCornerRadius;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLogUtil.d(TAG, "SmartInfoCpuRecChannelActivity.onCreate");
        ViewUtils.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
        setContentView(R.layout.smart_info_activity_recommend_channel);

        SwipeBackLayout swipeBackLayout = (SwipeBackLayout) findViewById(R.id.swipeBackLayout);
        // Swipe-back is switched off only when the device runs exactly API level 26 (Android O),
        // not on later releases.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            /*禁止右滑返回*/
            swipeBackLayout.setSwipeEnable(false);
        }

        Intent intent = getIntent();
        mChannelCp = intent.getIntExtra(EXTRA_CHANNEL_CP, 0);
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

        DebugLogUtil.d(TAG, "onCreate mChannelCp:" + mChannelCp
                    + ", mChannelId:" + mChannelId
                    + ", mChannelName:" + mChannelName
                    + ", mPosId:" + mPosId
                    + ", mHotWord:" + mHotWord
                    + ", mAdPos:" + mAdPos
                    + ", mListAdId:" + mListAdId
                    + ", mSupportAdPadding:" + mSupportAdPadding);

        // The app sid from the CpuManager singleton and mPosId go into the loader, which is handed
        // to the card view further down.
        String appSId = CpuManager.getInstance().getBdCpuAppSid();

        CpuNativeDataLoader cpuNativeDataLoader = new CpuNativeDataLoader(SmartInfoCpuRecChannelActivity.this, mPosId, appSId);


        // The bean describes the single channel the list shows. Its SDK channel id is the
        // recommend channel's numeric value as a string, and topic cards are turned off.
        ChannelBean channelBean = new ChannelBean();
        channelBean.setAccessType(1);
        channelBean.setId(mChannelId);
        channelBean.setAccessCp(34);
        channelBean.setAccessType(1);
        channelBean.setHotWord(mHotWord);
        channelBean.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_RECOMMEND.getValue()));
        channelBean.setPositionId(mPosId);
        channelBean.setName(mChannelName);
        channelBean.setListADPositionIds(mAdPos);
        channelBean.setListADPlaceId(mListAdId);
        channelBean.setTopicEnable(false);
        channelBean.setTopicAggEnable(false);

        // The MultiChannel holds only that one bean and repeats its id, position id, name and ad
        // settings. Because of the call order, the ad position ids end up as mAdPos from the
        // intent, set after the empty list.
        MultiChannel multiChannel = new MultiChannel();
        multiChannel.setId(mChannelId);
        multiChannel.addChannel(channelBean);
        multiChannel.setListADPositionIds(new ArrayList<Integer>());
        multiChannel.setPositionId(mPosId);
        multiChannel.setName(mChannelName);
        multiChannel.setListADPositionIds(mAdPos);
        multiChannel.setListADPlaceId(mListAdId);
        multiChannel.setTopicEnable(false);
        multiChannel.setTopicAggEnable(false);

        SmartInfoConfig smartInfoConfig = SmartInfoStream.getInstance().getSmartInfoConfig();

        // Dark style is fixed off here and again through setDarkMode below. Only the label and
        // title text sizes are copied from the global params, and only when those exist.
        SmartInfoWidgetParams widgetParams = SmartInfoWidgetParams.obtain()
                    .setPosId(mPosId)
                    .setSupportAdPadding(mSupportAdPadding)
                    .setDarkStyle(false)
                    .setImageCornerRadius(mImageCornerRadius);
        SmartInfoWidgetParams globalInfoWidgetParams = smartInfoConfig.getGlobalInfoWidgetParams();
        if (globalInfoWidgetParams != null) {
            widgetParams.setTextSizeLabel(globalInfoWidgetParams.getTextSizeLabel());
            widgetParams.setTextSizeTitle(globalInfoWidgetParams.getTextSizeTitle());
        }

        SmartInfoPage smartInfoPage = new SmartInfoPage();
        smartInfoPage.setSmartInfoWidgetParams(widgetParams);

        // The card is inflated with a merge layout and fills the root LinearLayout, since -1 is
        // MATCH_PARENT for both width and height.
        NewsCardView newsCardView = new NewsCardView(this, multiChannel, smartInfoPage, R.layout.smart_info_news_card_view_layout_merge);
        LinearLayout rootView = (LinearLayout) findViewById(R.id.rootView);
        rootView.addView(newsCardView, new LinearLayout.LayoutParams(-1, -1));


        // These setters run after the card is attached but before onCardCreateNoLoad and show. The
        // card therefore starts without cache, title or side margin, with child focus blocked,
        // with jumps to other pages ignored, and with the loader built above as its data source.
        newsCardView.setSupportCache(false);
        newsCardView.setHotWordCardView(false);
        newsCardView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        newsCardView.setDarkMode(false);
        newsCardView.setSideMargin(0);
        newsCardView.setNoTitle(true);
        newsCardView.setContainerType(2);
        newsCardView.setCpuNativeDataLoader(cpuNativeDataLoader);
        newsCardView.setIgnoreJumpOtherPage(true);
        newsCardView.onCardCreateNoLoad();

        newsCardView.show(true);

    }

    /**
     * Only the view with id btnBack has an effect, which is to finish the activity. Clicks from
     * any other view are ignored.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            finish();
        }
    }
}
