/*
 * Opens a full-screen hot list for one channel. The channel id, name, position id, hot word, list
 * ad positions and ad id, padding flag and corner radius all come from intent extras. From these
 * the activity builds one ChannelBean inside a MultiChannel and a SmartInfoPage carrying widget
 * params. It hands both to a HotWordsCardView, which fills the root layout and is shown at once.
 * The back button finishes the activity.
 */
package com.zz.app.todayNews.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.smart.system.commonlib.ViewUtils;
import com.zz.app.todayNews.R;
import com.zz.app.todayNews.SmartInfoPage;
import com.zz.app.todayNews.SmartInfoWidgetParams;
import com.zz.app.todayNews.baiducpu.CpuChannel;
import com.zz.app.todayNews.entity.ChannelBean;
import com.zz.app.todayNews.entity.MultiChannel;
import com.zz.app.todayNews.newscard.view.HotWordsCardView;
import com.zz.app.todayNews.widget.SwipeBackLayout;

import java.util.ArrayList;
import java.util.List;

public class HotWordsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra keys callers use to pass settings in. onCreate reads each one with the defaults shown
     * there.
     */
    public static final String EXTRA_CHANNEL_CP = "channelCp";
    public static final String EXTRA_CHANNEL_ID = "channelId";
    public static final String EXTRA_CHANNEL_NAME = "channelName";
    public static final String EXTRA_HOT_WORD = "hotWord";
    public static final String EXTRA_POS_ID = "posId";
    public static final String EXTRA_IS_DARK = "isDark";
    public static final String EXTRA_TEXT_SIZE = "textSize";
    public static final String EXTRA_LIST_AD_POS = "listAdPos";
    public static final String EXTRA_LIST_AD_ID = "listAdId";
    public static final String EXTRA_SUPPORT_AD_PADDING = "supportAdPadding";
    public static final String EXTRA_IMAGE_CORNER_RADIUS = "imageCornerRadius";

    private int mChannelCp;
    private String mChannelId, mChannelName;
    private String mPosId;
    private String mHotWord;
    private boolean mIsDark;
    private int mTextSize;
    /**
     * Null if the caller did not pass the extra. It is handed on as-is to both the channel and the
     * multi-channel.
     */
    private List<Integer> mAdPos;
    private String mListAdId;
    private boolean mSupportAdPadding = true;
    private LinearLayout mRootView;
    private HotWordsCardView mHotWordsCardView;
    private int mImageCornerRadius;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is set to white before the layout is inflated, which fits the light style
        // used for the card below.
        ViewUtils.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
        setContentView(R.layout.smart_info_activity_hot_words);

        SwipeBackLayout mSwipeBackLayout = findViewById(R.id.swipeBackLayout);
        // Swiping back is turned off only on API 26 exactly.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            mSwipeBackLayout.setSwipeEnable(false);
        }

        mRootView = findViewById(R.id.rootView);

        mChannelCp = getIntent().getIntExtra(EXTRA_CHANNEL_CP, 0);
        mChannelId = getIntent().getStringExtra(EXTRA_CHANNEL_ID);
        mChannelName = getIntent().getStringExtra(EXTRA_CHANNEL_NAME);
        mPosId = getIntent().getStringExtra(EXTRA_POS_ID);
        mHotWord = getIntent().getStringExtra(EXTRA_HOT_WORD);
        mIsDark = getIntent().getBooleanExtra(EXTRA_IS_DARK, false);
        // The text size defaults to 18 when the extra is absent.
        mTextSize = getIntent().getIntExtra(EXTRA_TEXT_SIZE, 18);
        mAdPos = getIntent().getIntegerArrayListExtra(EXTRA_LIST_AD_POS);
        mListAdId = getIntent().getStringExtra(EXTRA_LIST_AD_ID);
        mSupportAdPadding = getIntent().getBooleanExtra(EXTRA_SUPPORT_AD_PADDING, true);
        mImageCornerRadius = getIntent().getIntExtra(EXTRA_IMAGE_CORNER_RADIUS, 0);

        ChannelBean channelBean = new ChannelBean();
        channelBean.setAccessType(1);
        channelBean.setId(mChannelId);
        // This placeholder name is later replaced by mChannelName, since the last setName call
        // wins.
        channelBean.setName("热榜");
        channelBean.setAccessCp(34);
        channelBean.setAccessType(1);
        channelBean.setHotWord(mHotWord);
        // The SDK channel id is always the recommend channel's value, whatever channel id was
        // passed in.
        channelBean.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_RECOMMEND.getValue()));
        channelBean.setPositionId(mPosId);
        channelBean.setName(mChannelName);
        channelBean.setListADPositionIds(mAdPos);
        channelBean.setListADPlaceId(mListAdId);
        // Topics and topic aggregation are disabled on both the channel and its wrapper.
        channelBean.setTopicEnable(false);
        channelBean.setTopicAggEnable(false);
        MultiChannel multiChannel = new MultiChannel();
        multiChannel.setId(mChannelId);
        multiChannel.setName("热榜");
        multiChannel.addChannel(channelBean);
        // The empty list is immediately replaced by mAdPos a few lines down, so the final value is
        // the one from the intent.
        multiChannel.setListADPositionIds(new ArrayList<>());
        multiChannel.setPositionId(mPosId);
        multiChannel.setName(mChannelName);
        multiChannel.setListADPositionIds(mAdPos);
        multiChannel.setListADPlaceId(mListAdId);
        multiChannel.setTopicEnable(false);
        multiChannel.setTopicAggEnable(false);


        SmartInfoPage smartInfoPage = new SmartInfoPage();
        // The widget is built with the light style, with padding and corner radius taken from the
        // extras.
        SmartInfoWidgetParams smartInfoWidgetParams = SmartInfoWidgetParams.obtain()
                .setPosId(mPosId)
                .setSupportAdPadding(mSupportAdPadding)
                .setDarkStyle(false)
                .setImageCornerRadius(mImageCornerRadius);

        smartInfoPage.setSmartInfoWidgetParams(smartInfoWidgetParams);

        // The card gets both the channel definition and the page settings. It is added to the
        // root, filling it with MATCH_PARENT in both dimensions, and then shown.
        mHotWordsCardView = new HotWordsCardView(this, multiChannel, smartInfoPage);
        mRootView.addView(mHotWordsCardView, new LinearLayout.LayoutParams(-1, -1));
        mHotWordsCardView.show(true);
    }
}
