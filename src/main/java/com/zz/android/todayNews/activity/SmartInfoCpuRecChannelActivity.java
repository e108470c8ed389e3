/*
 * Opens a recommended news feed for a single channel, configured entirely from intent extras.
 * onCreate reads the extras into fields and builds a data loader from the position id and the app
 * sid held by the CpuManager singleton. It wraps one ChannelBean in a MultiChannel and hands that,
 * together with a SmartInfoPage of display params, to a NewsCardView added to the root layout. The
 * card is configured through setters first, and onCardCreateNoLoad and show run last. The back
 * button closes the activity.
 */
package com.zz.android.todayNews.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.smart.system.commonlib.ViewUtils;
import com.zz.android.todayNews.R$id;
import com.zz.android.todayNews.R$layout;
import com.zz.android.todayNews.SmartInfoConfig;
import com.zz.android.todayNews.SmartInfoPage;
import com.zz.android.todayNews.SmartInfoStream;
import com.zz.android.todayNews.SmartInfoWidgetParams;
import com.zz.android.todayNews.baiducpu.CpuChannel;
import com.zz.android.todayNews.baiducpu.CpuManager;
import com.zz.android.todayNews.baiducpu.CpuNativeDataLoader;
import com.zz.android.todayNews.common.debug.DebugLogUtil;
import com.zz.android.todayNews.entity.ChannelBean;
import com.zz.android.todayNews.entity.MultiChannel;
import com.zz.android.todayNews.newscard.view.NewsCardView;
import com.zz.android.todayNews.widget.SwipeBackLayout;

import java.util.ArrayList;
import java.util.List;

// CPU渠道推荐频道的Activity


public class SmartInfoCpuRecChannelActivity extends BaseActivity {
    private static final String TAG = "SmartInfoCpuRecChannelActivity";

    /**
     * Intent extra keys read in onCreate. A caller starting this activity must use these keys;
     * missing extras fall back to the defaults given there (0 for ints, null for strings and the
     * list, false for dark, 18 for text size, true for ad padding).
     */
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
    private boolean mIsDark;
    private int mTextSize;
    private List<Integer> mAdPos;
    private String mListAdId;
    /**
     * Starts as true so the field already matches the extra's default before onCreate overwrites
     * it.
     */
    private boolean mSupportAdPadding = true;
    private int mImageCornerRadius; //图片圆角大小


    public SmartInfoCpuRecChannelActivity() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLogUtil.d(TAG, "SmartInfoCpuRecChannelActivity.onCreate");
        ViewUtils.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
        setContentView(R$layout.smart_info_activity_recommend_channel);

        SwipeBackLayout swipeBackLayout = (SwipeBackLayout) findViewById(R$id.swipeBackLayout);
        // Swipe-to-go-back is turned off only when running on API level 26; every other level
        // keeps the layout's setting.
        if (Build.VERSION.SDK_INT == 26) {
            swipeBackLayout.setSwipeEnable(false);
        }

        mChannelCp = getIntent().getIntExtra(EXTRA_CHANNEL_CP, 0);
        mChannelId = getIntent().getStringExtra(EXTRA_CHANNEL_ID);
        mChannelName = getIntent().getStringExtra(EXTRA_CHANNEL_NAME);
        mPosId = getIntent().getStringExtra(EXTRA_POS_ID);
        mHotWord = getIntent().getStringExtra(EXTRA_HOT_WORD);

        mIsDark = getIntent().getBooleanExtra(EXTRA_IS_DARK, false);
        mTextSize = getIntent().getIntExtra(EXTRA_TEXT_SIZE, 18);

        // This is null when the caller sent no list, and the null is passed on unchanged to both
        // the channel and the MultiChannel.
        mAdPos = getIntent().getIntegerArrayListExtra(EXTRA_LIST_AD_POS);
        mListAdId = getIntent().getStringExtra(EXTRA_LIST_AD_ID);

        mSupportAdPadding = getIntent().getBooleanExtra(EXTRA_SUPPORT_AD_PADDING, true);

        mImageCornerRadius = getIntent().getIntExtra(EXTRA_IMAGE_CORNER_RADIUS, 0);

        DebugLogUtil.d(TAG, "onCreate"
                + " mChannelCp:" + mChannelCp
                + ", mChannelId:" + mChannelId
                + ", mChannelName:" + mChannelName
                + ", mPosId:" + mPosId
                + ", mHotWord:" + mHotWord
                + ", mAdPos:" + mAdPos
                + ", mListAdId:" + mListAdId
                + ", mSupportAdPadding:" + mSupportAdPadding
        );

        // The loader is only created here; it reaches the card later through
        // setCpuNativeDataLoader.
        CpuNativeDataLoader cpuNativeDataLoader = new CpuNativeDataLoader(this, mPosId, CpuManager.getInstance().getBdCpuAppSid());

        ChannelBean channel = new ChannelBean();
        channel.setAccessType(1);
        channel.setId(mChannelId);
        channel.setAccessCp(34);
        channel.setAccessType(1);
        channel.setHotWord(mHotWord);
        // The SDK channel id is the string form of the recommend channel's value, so the feed type
        // does not depend on the channel id passed in.
        channel.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_RECOMMEND.getValue()));
        channel.setPositionId(mPosId);
        channel.setName(mChannelName);
        channel.setListADPositionIds(mAdPos);
        channel.setListADPlaceId(mListAdId);
        channel.setTopicEnable(false);
        channel.setTopicAggEnable(false);

        // The MultiChannel holds just this one channel and repeats its id, name, position and ad
        // settings, because NewsCardView is built from a MultiChannel.
        MultiChannel mc = new MultiChannel();
        mc.setId(mChannelId);
        mc.addChannel(channel);
        mc.setListADPositionIds(new ArrayList<>());
        mc.setPositionId(mPosId);
        mc.setName(mChannelName);
        mc.setListADPositionIds(mAdPos);
        mc.setListADPlaceId(mListAdId);
        mc.setTopicEnable(false);
        mc.setTopicAggEnable(false);

        SmartInfoConfig config = SmartInfoStream.getInstance().getSmartInfoConfig();

        // Dark style is fixed to false here, and corner radius and ad padding come from the
        // extras.
        SmartInfoWidgetParams infoWidgetParams = SmartInfoWidgetParams.obtain().setPosId(mPosId).setSupportAdPadding(mSupportAdPadding)
                .setDarkStyle(false)
                .setImageCornerRadius(mImageCornerRadius);
        SmartInfoWidgetParams globalInfoWidgetParams = config.getGlobalInfoWidgetParams();
        // Label and title text sizes are copied from the global params only when they exist.
        // Otherwise the values that obtain() supplies remain.
        if (globalInfoWidgetParams != null) {
            infoWidgetParams.setTextSizeLabel(globalInfoWidgetParams.getTextSizeLabel());
            infoWidgetParams.setTextSizeTitle(globalInfoWidgetParams.getTextSizeTitle());
        }
        SmartInfoPage infoPage = new SmartInfoPage();
        infoPage.setSmartInfoWidgetParams(infoWidgetParams);

        // The card is added to the root LinearLayout so that it fills the whole width and height.
        NewsCardView newsCardView = new NewsCardView(this, mc, infoPage, R$layout.smart_info_news_card_view_layout_merge);
        LinearLayout flRoot = (LinearLayout) findViewById(R$id.rootView);
        flRoot.addView(newsCardView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Every setter from here down runs before onCardCreateNoLoad and show, so the card is
        // fully configured when it is created. Caching is off, the title is hidden, and the side
        // margin is zero.
        newsCardView.setSupportCache(false);
        newsCardView.setHotWordCardView(false);
        // FOCUS_BLOCK_DESCENDANTS keeps the card's child views from taking focus.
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
     * Only the back button id is handled; clicks from any other view do nothing.
     */
    public void onClick(View v) {
        if (v.getId() == R$id.btnBack) {
            finish();
        }
    }
}
