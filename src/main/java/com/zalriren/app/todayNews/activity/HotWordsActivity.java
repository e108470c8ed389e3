/*
 * Full-screen hot list page. onCreate reads channel, position and ad settings from intent extras
 * and builds a MultiChannel holding one SDK-access ChannelBean. It hands that channel, with a
 * SmartInfoPage carrying the widget params, to a HotWordsCardView that fills the root layout.
 * Swipe-back is turned off on API level 26, and the back button finishes the page.
 */
package com.zalriren.app.todayNews.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.smart.system.commonlib.ViewUtils;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.SmartInfoWidgetParams;
import com.zalriren.app.todayNews.baiducpu.CpuChannel;
import com.zalriren.app.todayNews.entity.ChannelBean;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.newscard.view.HotWordsCardView;
import com.zalriren.app.todayNews.widget.SwipeBackLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Hot words activity.
 */
public class HotWordsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys that a caller sets; onCreate reads each one with the default noted there.
     */
    public static final String EXTRA_CHANNEL_CP = "channelCp";
    public static final String EXTRA_CHANNEL_ID = "channelId";
    public static final String EXTRA_POS_ID = "posId";
    public static final String EXTRA_HOT_WORD = "hotWord";
    public static final String EXTRA_CHANNEL_NAME = "channelName";
    public static final String EXTRA_IS_DARK = "isDark";
    public static final String EXTRA_TEXT_SIZE = "textSize";
    public static final String EXTRA_LIST_AD_POS = "listAdPos";
    public static final String EXTRA_LIST_AD_ID = "listAdId";
    public static final String EXTRA_SUPPORT_AD_PADDING = "supportAdPadding";
    public static final String EXTRA_IMAGE_CORNER_RADIUS = "imageCornerRadius";
    private LinearLayout mRootView;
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
     * Starts as true, the same fallback onCreate uses when the extra is missing.
     */
    private boolean mSupportAdPadding = true;
    private int mImageCornerRadius;
    private HotWordsCardView mHotWordsCardView;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnBack) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setStatusBarColor(this, -1, -1, true);
        setContentView(R.layout.smart_info_activity_hot_words);
        SwipeBackLayout swipeBackLayout = (SwipeBackLayout) findViewById(R.id.swipeBackLayout);
        if (Build.VERSION.SDK_INT == 26) {
            swipeBackLayout.setSwipeEnable(false);
        }
        mRootView = (LinearLayout) findViewById(R.id.rootView);

        // Defaults for absent extras: cp 0, dark false, text size 18, ad padding true and corner
        // radius 0. The ad position list, ad id and string extras come back null.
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

        // The bean and the wrapping channel get the same id, position id, name, ad position list
        // and ad place id, so both carry the same settings.
        ChannelBean hotWordsChannelBean = new ChannelBean();
        hotWordsChannelBean.setAccessType(MultiChannel.ACCESS_TYPE_SDK);
        hotWordsChannelBean.setId(mChannelId);
        hotWordsChannelBean.setName("热榜");
        hotWordsChannelBean.setAccessCp(34);
        hotWordsChannelBean.setAccessType(MultiChannel.ACCESS_TYPE_SDK);
        hotWordsChannelBean.setHotWord(mHotWord);
        // The SDK channel id is the recommend channel's numeric value, converted to a string.
        hotWordsChannelBean.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_RECOMMEND.getValue()));
        hotWordsChannelBean.setPositionId(mPosId);
        // This replaces the fixed name set above, so the shown name comes from the channelName
        // extra and is null when that extra is absent.
        hotWordsChannelBean.setName(mChannelName);
        hotWordsChannelBean.setListADPositionIds(mAdPos);
        hotWordsChannelBean.setListADPlaceId(mListAdId);
        // Topics and topic aggregation are switched off on both the bean and the channel.
        hotWordsChannelBean.setTopicEnable(false);
        hotWordsChannelBean.setTopicAggEnable(false);

        MultiChannel hotWordsChannel = new MultiChannel();
        hotWordsChannel.setId(mChannelId);
        hotWordsChannel.setName("热榜");
        hotWordsChannel.addChannel(hotWordsChannelBean);
        // This empty list is then replaced by mAdPos a few steps below, which may be null.
        hotWordsChannel.setListADPositionIds(new ArrayList<Integer>());
        hotWordsChannel.setPositionId(mPosId);
        hotWordsChannel.setName(mChannelName);
        hotWordsChannel.setListADPositionIds(mAdPos);
        hotWordsChannel.setListADPlaceId(mListAdId);
        hotWordsChannel.setTopicEnable(false);
        hotWordsChannel.setTopicAggEnable(false);

        SmartInfoPage infoPage = new SmartInfoPage();

        // The widget params always use dark style off here, and carry the position id, padding
        // support and corner radius taken from the extras.
        SmartInfoWidgetParams widgetParams = SmartInfoWidgetParams.obtain().setPosId(mPosId)
                .setSupportAdPadding(mSupportAdPadding)
                .setDarkStyle(false)
                .setImageCornerRadius(mImageCornerRadius);
        infoPage.setSmartInfoWidgetParams(widgetParams);

        mHotWordsCardView = new HotWordsCardView(this, hotWordsChannel, infoPage);
        // The card fills the root layout in both directions (-1 is MATCH_PARENT).
        mRootView.addView(mHotWordsCardView, new LinearLayout.LayoutParams(-1, -1));
        mHotWordsCardView.show(true);
    }
}
