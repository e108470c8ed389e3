/*
 * Opens a full-screen feed for the recommend channel. onCreate reads the launch extras and wraps
 * them in a single ChannelBean inside a MultiChannel. It builds widget params that borrow the
 * global text sizes, then creates a NewsCardView that loads through a CpuNativeDataLoader for the
 * given position id. The view is added to the root layout, configured, and only then created and
 * shown. The back button finishes the activity.
 */
package com.zalriren.app.todayNews.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.smart.system.commonlib.ViewUtils;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoConfig;
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.SmartInfoWidgetParams;
import com.zalriren.app.todayNews.baiducpu.CpuChannel;
import com.zalriren.app.todayNews.baiducpu.CpuManager;
import com.zalriren.app.todayNews.baiducpu.CpuNativeDataLoader;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.entity.ChannelBean;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.newscard.view.NewsCardView;
import com.zalriren.app.todayNews.widget.SwipeBackLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * cpu推荐频道页(内容列表)
 */
public class SmartInfoCpuRecChannelActivity extends BaseActivity {
    private static final String TAG = "SmartInfoCpuRecChannelActivity";

    /**
     * Extra keys callers use to fill the intent. When an extra is missing, ints default to 0
     * except text size (18), booleans default to false except supportAdPadding (true), and strings
     * and the ad position list stay null.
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
    private int mImageCornerRadius;
    private boolean mSupportAdPadding = true;

    /**
     * Only the view whose id is btnBack reacts. Clicks from any other view are ignored.
     */
    public void onClick(View view) {
        int val = view.getId();
        if (val == R.id.btnBack) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLogUtil.d(TAG, "SmartInfoCpuRecChannelActivity.onCreate");

        // Paints the status bar white before the layout is set, so the page opens with a white
        // bar.
        ViewUtils.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
        setContentView(R.layout.smart_info_activity_recommend_channel);

        SwipeBackLayout rootView = this.findViewById(R.id.swipeBackLayout);
        // Swipe-back is turned off only on API level 26. Every other level keeps the layout's own
        // setting.
        if (Build.VERSION.SDK_INT == 26) {
            rootView.setSwipeEnable(false);
        }

        // Extras are read once per creation. A missing posId leaves mPosId null, and that null is
        // passed unchanged into the loader, both channel objects and the widget params.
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
        DebugLogUtil.d(TAG, "onCreate mChannelCp:" + mChannelCp + ", mChannelId:" + mChannelId
                + ", mChannelName:" + mChannelName + ", mPosId:" + mPosId + ", mHotWord:" + mHotWord
                + ", mAdPos:" + mAdPos + ", mListAdId:" + mListAdId + ", mSupportAdPadding:" + mSupportAdPadding);

        // The loader pairs the position id with the app sid from the CpuManager singleton. It does
        // nothing until setCpuNativeDataLoader hands it to the card view below.
        CpuNativeDataLoader dataLoader = new CpuNativeDataLoader(this, mPosId, CpuManager.getInstance().getBdCpuAppSid());

        // Describes the one channel shown here. Its SDK channel id is the string form of
        // CHANNEL_RECOMMEND's value, so the recommend feed is requested whatever mChannelId holds.
        // Topic and topic aggregation are switched off.
        ChannelBean channelBean = new ChannelBean();
        channelBean.setAccessType(MultiChannel.ACCESS_TYPE_SDK);
        channelBean.setId(mChannelId);
        channelBean.setAccessCp(34);
        channelBean.setAccessType(MultiChannel.ACCESS_TYPE_SDK);
        channelBean.setHotWord(mHotWord);
        channelBean.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_RECOMMEND.getValue()));
        channelBean.setPositionId(mPosId);
        channelBean.setName(mChannelName);
        channelBean.setListADPositionIds(mAdPos);
        channelBean.setListADPlaceId(mListAdId);
        channelBean.setTopicEnable(false);
        channelBean.setTopicAggEnable(false);

        // Wraps only this bean and repeats its id, name, position and list-ad settings at the
        // MultiChannel level, which is what NewsCardView is constructed from.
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
        // Dark style is fixed to false here, matching the setDarkMode(false) call further down.
        SmartInfoWidgetParams smartInfoWidgetParams = SmartInfoWidgetParams.obtain()
                .setPosId(mPosId)
                .setSupportAdPadding(mSupportAdPadding)
                .setDarkStyle(false)
                .setImageCornerRadius(mImageCornerRadius);

        // Label and title text sizes are copied only when global widget params are configured.
        // Otherwise this code sets no text size.
        SmartInfoWidgetParams globalInfoWidgetParams = smartInfoConfig.getGlobalInfoWidgetParams();
        if (globalInfoWidgetParams != null) {
            smartInfoWidgetParams.setTextSizeLabel(globalInfoWidgetParams.getTextSizeLabel());
            smartInfoWidgetParams.setTextSizeTitle(globalInfoWidgetParams.getTextSizeTitle());
        }

        SmartInfoPage smartInfoPage = new SmartInfoPage();
        smartInfoPage.setSmartInfoWidgetParams(smartInfoWidgetParams);
        // The card view is built from the MultiChannel and a page holding the widget params, using
        // the merge layout.
        NewsCardView newsCardView = new NewsCardView(this, multiChannel, smartInfoPage,
                R.layout.smart_info_news_card_view_layout_merge);

        LinearLayout rootLayout = this.findViewById(R.id.rootView);
        // MATCH_PARENT in both directions lets the card fill the rootView LinearLayout.
        rootLayout.addView(newsCardView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // Turns off the cache, marks the view as not a hot-word card, and blocks focus from
        // reaching its children.
        newsCardView.setSupportCache(false);
        newsCardView.setHotWordCardView(false);
        newsCardView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        newsCardView.setDarkMode(false);
        newsCardView.setSideMargin(0);
        newsCardView.setNoTitle(true);
        newsCardView.setContainerType(2);

        newsCardView.setCpuNativeDataLoader(dataLoader);
        newsCardView.setIgnoreJumpOtherPage(true);

        // Runs after every setter, so the loader and flags are already in place when the card is
        // created and shown.
        newsCardView.onCardCreateNoLoad();
        newsCardView.show(true);
    }
}
