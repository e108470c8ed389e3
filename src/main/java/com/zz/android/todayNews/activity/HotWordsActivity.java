/*
 * Shows a single hot-words card full screen. onCreate reads the channel, position, hot word, ad
 * and style extras from the intent. It builds a ChannelBean, wraps it in a one-channel
 * MultiChannel, and passes that with a SmartInfoPage of widget params to a HotWordsCardView. That
 * view is added to the root layout and shown. The back-button click finishes the activity.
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
import com.zz.android.todayNews.SmartInfoPage;
import com.zz.android.todayNews.SmartInfoWidgetParams;
import com.zz.android.todayNews.baiducpu.CpuChannel;
import com.zz.android.todayNews.entity.ChannelBean;
import com.zz.android.todayNews.entity.MultiChannel;
import com.zz.android.todayNews.newscard.view.HotWordsCardView;
import com.zz.android.todayNews.widget.SwipeBackLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 热词卡片
 */
public class HotWordsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys. Callers must put values under exactly these names, or onCreate falls back
     * to its defaults.
     */
    public static final String EXTRA_CHANNEL_ID = "channelId";
    public static final String EXTRA_CHANNEL_NAME = "channelName";
    public static final String EXTRA_CHANNEL_CP = "channelCp";
    public static final String EXTRA_POS_ID = "posId";
    public static final String EXTRA_HOT_WORD = "hotWord";
    public static final String EXTRA_IS_DARK = "isDark";
    public static final String EXTRA_TEXT_SIZE = "textSize";
    public static final String EXTRA_LIST_AD_ID = "listAdId";
    public static final String EXTRA_LIST_AD_POS = "listAdPos";
    public static final String EXTRA_SUPPORT_AD_PADDING = "supportAdPadding";
    public static final String EXTRA_IMAGE_CORNER_RADIUS = "imageCornerRadius";

    private LinearLayout mRootView;
    private HotWordsCardView mHotWordsCardView;
    private String mChannelId;
    private int mChannelCp;
    private String mChannelName;
    private String mPosId;
    private String mHotWord;
    private int mTextSize;
    private String mListAdId;
    private List<Integer> mAdPos;
    private boolean mIsDark;
    /**
     * The initializer matches the default used when the intent lacks the extra.
     */
    private boolean mSupportAdPadding = true;
    private int mImageCornerRadius;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
        setContentView(R$layout.smart_info_activity_hot_words);
        SwipeBackLayout swipeBackLayout = (SwipeBackLayout) findViewById(R$id.swipeBackLayout);
        // Swiping is off on API 26 only, the same rule as the custom detail screen.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            swipeBackLayout.setSwipeEnable(false);
        }
        mRootView = findViewById(R$id.rootView);
        mChannelCp = getIntent().getIntExtra(EXTRA_CHANNEL_CP, 0);
        mChannelId = getIntent().getStringExtra(EXTRA_CHANNEL_ID);
        mChannelName = getIntent().getStringExtra(EXTRA_CHANNEL_NAME);
        mPosId = getIntent().getStringExtra(EXTRA_POS_ID);
        mHotWord = getIntent().getStringExtra(EXTRA_HOT_WORD);
        mIsDark = getIntent().getBooleanExtra(EXTRA_IS_DARK, false);
        // Without extras the defaults are: text size 18, corner radius 0, dark false, cp 0.
        mTextSize = getIntent().getIntExtra(EXTRA_TEXT_SIZE, 18);
        // This is null when the extra is absent. The same list, null or not, is handed to both the
        // bean and the multi-channel.
        mAdPos = getIntent().getIntegerArrayListExtra(EXTRA_LIST_AD_POS);
        mListAdId = getIntent().getStringExtra(EXTRA_LIST_AD_ID);
        mSupportAdPadding = getIntent().getBooleanExtra(EXTRA_SUPPORT_AD_PADDING, true);
        mImageCornerRadius = getIntent().getIntExtra(EXTRA_IMAGE_CORNER_RADIUS, 0);

        ChannelBean channelBean = new ChannelBean();
        channelBean.setAccessType(1);
        channelBean.setId(mChannelId);
        // This placeholder name is overwritten by mChannelName below, so the final name is the
        // intent's value, or null if the extra is missing.
        channelBean.setName("热榜");
        // The channel is configured with access type 1, cp 34, and the SDK channel id of
        // CpuChannel.CHANNEL_RECOMMEND.
        channelBean.setAccessCp(34);
        channelBean.setAccessType(1);
        channelBean.setHotWord(mHotWord);
        channelBean.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_RECOMMEND.getValue()));
        channelBean.setPositionId(mPosId);
        channelBean.setName(mChannelName);
        channelBean.setListADPositionIds(mAdPos);
        channelBean.setListADPlaceId(mListAdId);
        // Topics and topic aggregation are disabled on both the bean and the multi-channel.
        channelBean.setTopicEnable(false);
        channelBean.setTopicAggEnable(false);

        MultiChannel multiChannel = new MultiChannel();
        multiChannel.setId(mChannelId);
        multiChannel.setName("热榜");
        multiChannel.addChannel(channelBean);
        // The empty list and the "热榜" name are both replaced a few lines later, by mAdPos and
        // mChannelName.
        multiChannel.setListADPositionIds(new ArrayList<Integer>());
        multiChannel.setPositionId(mPosId);
        multiChannel.setName(mChannelName);
        multiChannel.setListADPositionIds(mAdPos);
        multiChannel.setListADPlaceId(mListAdId);
        multiChannel.setTopicEnable(false);
        multiChannel.setTopicAggEnable(false);

        SmartInfoPage page = new SmartInfoPage();
        // setDarkStyle is passed a literal false, so the card is built in light style, matching
        // the white status bar set above.
        page.setSmartInfoWidgetParams(SmartInfoWidgetParams.obtain().setPosId(mPosId).setSupportAdPadding(mSupportAdPadding).setDarkStyle(false).setImageCornerRadius(mImageCornerRadius));
        mHotWordsCardView = new HotWordsCardView(this, multiChannel, page);
        mRootView.addView(mHotWordsCardView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // show(true) is called only after the card is attached to the root layout.
        mHotWordsCardView.show(true);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here; clicks on any other view are ignored.
        if (v.getId() == R$id.btnBack) {
            finish();
        }
    }
}
