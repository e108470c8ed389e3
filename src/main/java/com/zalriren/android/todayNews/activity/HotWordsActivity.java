/*
 * Full-screen hot-words list screen. onCreate reads channel, ad and style settings from intent
 * extras and builds a ChannelBean. It wraps the bean in a MultiChannel with the same id, name and
 * ad settings, and pairs that with a SmartInfoPage carrying widget parameters. It hands both to a
 * HotWordsCardView, adds the view to the root layout and shows it. Swipe-back is disabled on API
 * 26, and the back button finishes the activity.
 */
package com.zalriren.android.todayNews.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.smart.system.commonlib.ViewUtils;
import com.zalriren.android.todayNews.R$id;
import com.zalriren.android.todayNews.R$layout;
import com.zalriren.android.todayNews.SmartInfoPage;
import com.zalriren.android.todayNews.SmartInfoWidgetParams;
import com.zalriren.android.todayNews.baiducpu.CpuChannel;
import com.zalriren.android.todayNews.entity.ChannelBean;
import com.zalriren.android.todayNews.entity.MultiChannel;
import com.zalriren.android.todayNews.newscard.view.HotWordsCardView;
import com.zalriren.android.todayNews.widget.SwipeBackLayout;

import java.util.ArrayList;
import java.util.List;

public class HotWordsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Callers must put extras under these keys; onCreate reads each of them once.
     */
    public static final String EXTRA_CHANNEL_CP = "channelCp";
    public static final String EXTRA_CHANNEL_ID = "channelId";
    public static final String EXTRA_CHANNEL_NAME = "channelName";
    public static final String EXTRA_POS_ID = "posId"; //广告位id
    public static final String EXTRA_HOT_WORD = "hotWord";
    public static final String EXTRA_IMAGE_CORNER_RADIUS = "imageCornerRadius";
    public static final String EXTRA_IS_DARK = "isDark";
    public static final String EXTRA_LIST_AD_ID = "listAdId";
    public static final String EXTRA_LIST_AD_POS = "listAdPos"; //广告位置
    public static final String EXTRA_SUPPORT_AD_PADDING = "supportAdPadding";
    public static final String EXTRA_TEXT_SIZE = "textSize";
    private int mChannelCp;
    private String mChannelId;
    private String mChannelName;
    private String mPosId;
    private String mHotWord;
    private List<Integer> mAdPos;
    private String mListAdId;
    /**
     * The extra read in onCreate also defaults to true, so ad padding stays on unless a caller
     * sends false.
     */
    private boolean mSupportAdPadding = true;
    private int mImageCornerRadius;
    private boolean mIsDark;
    private int mTextSize;

    private LinearLayout mRootView;
    private HotWordsCardView mHotWordsCardView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);


        setContentView(R$layout.smart_info_activity_hot_words);
        SwipeBackLayout swipeBackLayout = (SwipeBackLayout) findViewById(R$id.swipeBackLayout);
        // Equality with O disables swipe-back on API 26 only.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) { //Android 8.0 禁用滑动返回
            swipeBackLayout.setSwipeEnable(false);
        }
        mRootView = (LinearLayout) findViewById(R$id.rootView);


        // Defaults when extras are missing are channel CP 0, dark false, text size 18 and corner
        // radius 0.
        mChannelCp = getIntent().getIntExtra(EXTRA_CHANNEL_CP, 0);
        mChannelId = getIntent().getStringExtra(EXTRA_CHANNEL_ID);
        mChannelName = getIntent().getStringExtra(EXTRA_CHANNEL_NAME);
        mPosId = getIntent().getStringExtra(EXTRA_POS_ID);

        mHotWord = getIntent().getStringExtra(EXTRA_HOT_WORD);
        mIsDark = getIntent().getBooleanExtra(EXTRA_IS_DARK, false);
        mTextSize = getIntent().getIntExtra(EXTRA_TEXT_SIZE, 18);

        // mAdPos is null when the caller sends no ad position list, and that null is passed on to
        // both channel objects.
        mAdPos = getIntent().getIntegerArrayListExtra(EXTRA_LIST_AD_POS);
        mListAdId = getIntent().getStringExtra(EXTRA_LIST_AD_ID);
        mSupportAdPadding = getIntent().getBooleanExtra(EXTRA_SUPPORT_AD_PADDING, true);
        mImageCornerRadius = getIntent().getIntExtra(EXTRA_IMAGE_CORNER_RADIUS, 0);


        // setAccessType and setName are each called twice. The second setName passes the
        // EXTRA_CHANNEL_NAME value after the fixed "热榜".
        ChannelBean channelBean = new ChannelBean();
        channelBean.setAccessType(1);
        channelBean.setId(mChannelId);
        channelBean.setName("热榜");
        // Access CP is fixed at 34 here, not taken from the EXTRA_CHANNEL_CP extra.
        channelBean.setAccessCp(34);
        channelBean.setAccessType(1);
        channelBean.setHotWord(mHotWord);
        // The SDK channel id is the recommend channel's value converted to a string.
        channelBean.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_RECOMMEND.getValue()));
        channelBean.setPositionId(mPosId);
        channelBean.setName(mChannelName);

        channelBean.setListADPositionIds(mAdPos);
        channelBean.setListADPlaceId(mListAdId);
        channelBean.setTopicEnable(false);
        channelBean.setTopicAggEnable(false);


        // The MultiChannel holds this single ChannelBean and repeats its id, name, position id and
        // ad settings.
        MultiChannel multiChannel = new MultiChannel();
        multiChannel.setId(mChannelId);
        multiChannel.setName("热榜");
        multiChannel.addChannel(channelBean);
        // The empty list set here is replaced by mAdPos a few calls later.
        multiChannel.setListADPositionIds(new ArrayList<>());
        multiChannel.setPositionId(mPosId);
        multiChannel.setName(mChannelName);
        multiChannel.setListADPositionIds(mAdPos);
        multiChannel.setListADPlaceId(mListAdId);
        multiChannel.setTopicEnable(false);
        multiChannel.setTopicAggEnable(false);

        SmartInfoPage smartInfoPage = new SmartInfoPage();
        // Dark style is passed as false here, while the EXTRA_IS_DARK value read above is not used
        // in these widget params.
        smartInfoPage.setSmartInfoWidgetParams(SmartInfoWidgetParams.obtain().setPosId(mPosId).setSupportAdPadding(mSupportAdPadding).setDarkStyle(false).setImageCornerRadius(mImageCornerRadius));

        // The card receives the MultiChannel and page built above. It is added to fill the root
        // layout before show(true) is called.
        mHotWordsCardView = new HotWordsCardView(this, multiChannel, smartInfoPage);
        mRootView.addView(mHotWordsCardView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mHotWordsCardView.show(true);

    }

    @Override
    public void onClick(View v) {
        // The back button closes the screen.
        if (v.getId() == R$id.btnBack) {
            finish();
        }
    }
}
