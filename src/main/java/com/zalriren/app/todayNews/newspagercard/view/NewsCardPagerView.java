/*
 * Builds a tabbed news widget: a tab strip drives a pager of channel cards, and an error view
 * replaces the pager while loading or after failures. The constructor inflates the layout and
 * creates a NewsCardPagerPresenter that calls back into this view. The presenter pushes cards
 * through setCardViews, channel results through onChannelInfoLoadComplete, and states through the
 * showEmptyView, showNoNetView and showRefreshView calls. Lifecycle calls (create, show, hide,
 * pause, stop, destroy) and user actions are forwarded to the presenter. These include tab clicks,
 * page changes, drag timings, refresh clicks and back presses. The pager and the tab strip share
 * one NewsCardPagerAdapter, so both read the same count and titles.
 */
package com.zalriren.app.todayNews.newspagercard.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.smart.system.commonlib.ViewUtils;
import com.smart.system.videoplayer.SmartAbsVideoView;
import com.zalriren.app.todayNews.ISmartInfoWidget;
import com.zalriren.app.todayNews.InfoStreamManager;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoEventCallback;
import com.zalriren.app.todayNews.SmartInfoPage;
import com.zalriren.app.todayNews.SmartInfoTabStyle;
import com.zalriren.app.todayNews.SmartInfoWidgetParams;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.entity.MultiChannel;
import com.zalriren.app.todayNews.newscard.DarkModeHelper;
import com.zalriren.app.todayNews.newscard.cache.AdViewCache;
import com.zalriren.app.todayNews.newscard.view.AbsNewsCardView;
import com.zalriren.app.todayNews.newscard.view.SimpleViewPager;
import com.zalriren.app.todayNews.newspagercard.presenter.NewsCardPagerCallback;
import com.zalriren.app.todayNews.newspagercard.presenter.NewsCardPagerPresenter;
import com.zalriren.app.todayNews.uikit.magicindicator.MagicIndicator;
import com.zalriren.app.todayNews.uikit.magicindicator.ViewPagerHelper;
import com.zalriren.app.todayNews.uikit.magicindicator.buildins.UIUtil;
import com.zalriren.app.todayNews.uikit.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zalriren.app.todayNews.uikit.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zalriren.app.todayNews.uikit.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zalriren.app.todayNews.uikit.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zalriren.app.todayNews.uikit.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zalriren.app.todayNews.widget.NewsCardPagerErrorView;

import java.util.List;

public class NewsCardPagerView extends RelativeLayout implements ISmartInfoWidget, NewsCardPagerCallback
{
    private final static String TAG = "NewsCardPagerView";

    /**
     * The sentinel id for a view not registered with InfoStreamManager, and the starting value of
     * mPositionId.
     */
    private final static String DEFAULT_POSITION_ID = "default";

    private String mPositionId = DEFAULT_POSITION_ID;
    private Paint mPaint = null;
    private List<String> mDebugMsg = null;
    /**
     * Starts false and is only changed by setDarkMode. initViews therefore colours the error text
     * for the false case at construction.
     */
    private boolean darkMode;

    private SimpleViewPager mViewPager;
    /**
     * Kept so initViewPagerListener can remove the previous listener before adding a new one.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    private LinearLayout mViewPagerContainer;

    private MagicIndicator mMagicIndicator;

    private NewsCardPagerErrorView mErrorView;
    private View mDividerView;

    private NewsCardPagerPresenter mNewsCardPagerPresenter;
    private NewsCardPagerAdapter mPagerAdapter;
    private final SmartInfoPage mSmartInfoPage;
    private SmartInfoWidgetParams mWidgetParams;

    @Override
    public void create()
    {
        mNewsCardPagerPresenter.onCardCreate();
    }

    public NewsCardPagerView(Context context, SmartInfoWidgetParams params)
    {
        super(context);
        // Inflation must come before initViews, which looks up magicIndicator,
        // load_fail_container, view_pager_container, tabLayout and btnSetting in this layout.
        RelativeLayout.inflate(context, R.layout.smart_info_news_card_pager_view_layout, this);
        mSmartInfoPage = new SmartInfoPage();
        mWidgetParams = params;
        mSmartInfoPage.setSmartInfoWidgetParams(params);
        // The presenter is created before initViews, so the tab strip's click handlers and the
        // refresh listener already have a non-null presenter to call.
        mNewsCardPagerPresenter = new NewsCardPagerPresenter(context, this, mSmartInfoPage);
        initViews(context, params);
    }

    @Override
    public void destroy()
    {
        // Undoes the registration made in setPositionId for a non-default id, then closes the
        // manager's dialog before the presenter and entry cache are torn down.
        InfoStreamManager.getInstance().removePagerView(this);
        InfoStreamManager.getInstance().dismissDialog();
        mNewsCardPagerPresenter.onCardDestroy();
        mSmartInfoPage.getEntryElementCache().destroy();
    }

    @Override
    public int getCurrentPage()
    {
        return mViewPager.getCurrentItem();
    }

    public int getPageCount()
    {
        // Reads the count from the pager's adapter, which is always mPagerAdapter as set in
        // initViews.
        return mViewPager.getAdapter().getCount();
    }

    @Override
    public String getPositionId()
    {
        return mPositionId;
    }

    @Override
    public void setPositionId(String positionId)
    {
        this.mPositionId = positionId;
        // Only a non-default id registers this view with InfoStreamManager, so views left at
        // "default" are never added to the manager.
        if (!DEFAULT_POSITION_ID.equals(positionId))
        {
            InfoStreamManager.getInstance().addPagerView(this);
        }
    }

    public NewsCardPagerPresenter getmNewsCardPagerPresenter()
    {
        return mNewsCardPagerPresenter;
    }

    @Override
    public void hide()
    {
        mNewsCardPagerPresenter.onInvisible();

        // Stops and releases every video player globally, not just those in this widget, whenever
        // the widget is hidden or paused.
        SmartAbsVideoView.releaseAllVideos();
    }

    @Override
    public boolean onBackPressed(boolean isBackKey)
    {
        // A playing video gets the first chance to consume the back press. The presenter is asked
        // only when the video layer did not handle it.
        if (SmartAbsVideoView.backPress())
        {
            DebugLogUtil.d(TAG, "onBackPressed SmartVideoView.backPress");
            return true;
        }
        else
        {
            boolean ret = mNewsCardPagerPresenter.onBackPressed(isBackKey);
            if (ret)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onChannelInfoLoadComplete(List<MultiChannel> channels)
    {
        // Channel data has arrived, so the pager is shown again and the error or loading view is
        // hidden.
        mViewPagerContainer.setVisibility(VISIBLE);
        mErrorView.setGone();
    }

    @Override
    public void onChannelPagerRefreshed()
    {
        // Each pager refresh installs a fresh page-change listener and reports a default-enter
        // statistic for index 0.
        initViewPagerListener();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        mNewsCardPagerPresenter.onDetachedFromWindow();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        mNewsCardPagerPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void pause()
    {
        DebugLogUtil.d(TAG, "onPause");
        // Pausing is handled exactly like hiding: the presenter is told the widget is invisible
        // and all videos are released.
        hide();
    }

    public void releaseAllAdView()
    {
        AdViewCache.getInstance().releaseAllAdView();
    }

    @Deprecated
    @Override
    public void resume()
    {
        DebugLogUtil.d(TAG, "onResume");
        // The deprecated resume runs resumeV2 first and then show, which tells the presenter the
        // widget is visible.
        resumeV2();
        show();
    }

    public void resumeV2()
    {
    }

    public void setDarkMode(boolean darkMode)
    {
        this.darkMode = darkMode;
        this.mNewsCardPagerPresenter.setDarkMode(darkMode);
        // The flag is passed to the presenter before recolouring, so cards it builds afterwards
        // can use the new mode.
        DarkModeHelper.setCardContainerBackgroundColor(getContext(), this, darkMode);
        DarkModeHelper.setLoadingFailTextColor(getContext(), mErrorView.getTextView(), darkMode);
    }

    @Deprecated
    public void resume(boolean r)
    {
        resume();
    }

    @Override
    public void setCardViews(List<AbsNewsCardView> cards)
    {
        // The pager adapter must be updated before the navigator refresh, because the navigator
        // adapter reads its count and titles from mPagerAdapter.
        mPagerAdapter.setCards(cards);
        mMagicIndicator.getNavigator().notifyDataSetChanged();
        // The tab strip and divider are shown when there are at least two cards or a settings
        // button is needed. For example, one card with no settings button hides both, while one
        // card with the button still shows the strip.
        int visibility = cards.size() > 1 || mWidgetParams.getTabStyle().isSupportBtnSetting() ? View.VISIBLE : View.GONE;
        mMagicIndicator.setVisibility(visibility);
        mDividerView.setVisibility(visibility);
    }

    public void setScrollEnable(boolean enable)
    {
        // mViewPager is created in initViews during construction.
        if (mViewPager != null)
        {
            this.mViewPager.setScrollEnable(enable);
        }
    }

    @Override
    public void show()
    {
        mNewsCardPagerPresenter.onVisible();
    }

    @Deprecated
    public void show(boolean r)
    {
        show();
    }

    @Override
    public void showEmptyView()
    {
        mViewPagerContainer.setVisibility(GONE);
        // Both error pages get the same refresh listener, so tapping retry on either one requests
        // a channel refresh.
        mErrorView.showLoadErrorPage(mRefreshClickListener);
    }

    @Override
    public void showNoNetView()
    {
        mViewPagerContainer.setVisibility(GONE);
        mErrorView.showNetErrorPage(mRefreshClickListener);
    }

    @Override
    public void showRefreshView()
    {
        mViewPagerContainer.setVisibility(GONE);
        mErrorView.showLoadingPage();
    }

    @Override
    public void stop()
    {
        mNewsCardPagerPresenter.onStop();
    }

    //UI
    private void initViews(Context context, SmartInfoWidgetParams params)
    {
        // Builds the pager, divider and tab strip in the order the tab gravity requires, then
        // applies the optional tab background and settings button.
        final SmartInfoTabStyle tabStyle = params.getTabStyle();
        mMagicIndicator = findViewById(R.id.magicIndicator);
        mErrorView = findViewById(R.id.load_fail_container);
        DarkModeHelper.setLoadingFailTextColor(getContext(), mErrorView.getTextView(), darkMode);
        mViewPagerContainer = findViewById(R.id.view_pager_container);
        // The pager is created in code rather than inflated, so it is added to mViewPagerContainer
        // by hand below.
        mViewPager = new SimpleViewPager(context);
        mPagerAdapter = new NewsCardPagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        mDividerView = new View(context);
        // The divider is 1 pixel high. The pager gets height 0 with weight 1, so it takes all the
        // height the container has left.
        mDividerView.setBackgroundColor(0xFFDDDDDD);
        // With bottom tabs the pager comes first and the divider second. Otherwise the divider
        // comes first and the pager follows.
        if (tabStyle.getTabGravity() == Gravity.BOTTOM)
        {
            mViewPagerContainer.addView(mViewPager, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            mViewPagerContainer.addView(mDividerView, 1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
        }
        else
        {
            mViewPagerContainer.addView(mDividerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
            mViewPagerContainer.addView(mViewPager, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        // Runs after mPagerAdapter and mViewPager exist, because the navigator adapter and
        // ViewPagerHelper.bind use both.
        initMagicIndicator(tabStyle);

        View tabLayout = findViewById(R.id.tabLayout);
        if (tabStyle.getTabBgDrawable() != null)
        {
            ViewUtils.setBackground(tabLayout, tabStyle.getTabBgDrawable());
        }

        if (tabStyle.isSupportBtnSetting())
        {
            View btnSetting = findViewById(R.id.btnSetting);
            btnSetting.setVisibility(View.VISIBLE);
            // The settings icon is tinted opaque white before it is set as the button background.
            Drawable drawable = getResources().getDrawable(R.drawable.smart_info_ic_setting);
            drawable.setTint(0xFFFFFFFF);
            btnSetting.setBackground(drawable);
            btnSetting.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    SmartInfoEventCallback callback = mWidgetParams.getSmartInfoEventCallback();
                    // The event callback is optional, so a click does nothing when the widget
                    // params carry none.
                    if (callback != null)
                    {
                        callback.onClickSetting();
                    }
                }
            });
        }
    }

    private void initViewPagerListener()
    {
        notifyUserDefaultEnterStatistics(0);
        // Removing the old listener first stops repeated refreshes from stacking listeners that
        // would each report the same page change.
        mViewPager.removeOnPageChangeListener(mPageChangeListener);
        mPageChangeListener = new ViewPager.OnPageChangeListener()
        {
            public long mDragFinish = 0;
            public long mDragBegin = 0;
            // mLastItem starts at the pager's current page, but mCurItem starts at 0 regardless of
            // that page.
            int mLastItem = mViewPager.getCurrentItem();
            int mCurItem = 0;

            public void onPageScrollStateChanged(int scrollState)
            {
                // Measures one user drag: DRAGGING stamps the start and SETTLING stamps the
                // release. IDLE reports the drag only when both stamps exist and the page actually
                // changed, then clears them.
                switch (scrollState)
                {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        mDragBegin = SystemClock.elapsedRealtime();
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        if (mDragBegin > 0 && mDragFinish > 0 && mLastItem != mCurItem)
                        {
                            // The direction is 1 when the new page is at or before the old one and
                            // 2 when it is after. Example: dragging from page 0 to page 1 gives
                            // mLastItem 0 and mCurItem 1, so the report has direction 2 and
                            // position 1.
                            notifyUserDragStatistics(mDragBegin, mCurItem <= mLastItem ? 1 : 2, mCurItem);
                        }
                        mDragFinish = 0;
                        mDragBegin = 0;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        mDragFinish = SystemClock.elapsedRealtime();
                        break;
                    // Any other state clears both timestamps, so a half-recorded drag is never
                    // reported.
                    default:
                        mDragFinish = 0;
                        mDragBegin = 0;
                        break;
                }
            }

            public void onPageScrolled(int i, float v, int i1)
            {
            }

            public void onPageSelected(int position)
            {
                DebugLogUtil.d(TAG, "onPageSelected:" + position);
                // A tab click also ends up here through setCurrentItem. No DRAGGING stamp is set
                // in that case, so it changes mLastItem and mCurItem without producing a drag
                // statistic.
                mLastItem = mCurItem;
                mCurItem = position;
                // Selecting the page that was already current is ignored. Otherwise the presenter
                // is told which page was left (mLastItem), not the new position.
                if (position == mLastItem)
                {
                    return;
                }
                mNewsCardPagerPresenter.onSelectedPageChanged(mLastItem);
            }
        };
        mViewPager.addOnPageChangeListener(mPageChangeListener);
    }

    /**
     * 配置标题
     */
    private void initMagicIndicator(final SmartInfoTabStyle tabStyle)
    {
        final MagicIndicator magicIndicator = mMagicIndicator;
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Fixed tabs use the navigator's adjust mode, and the horizontal padding further down
        // depends on the same flag.
        commonNavigator.setAdjustMode(tabStyle.isTabFixed());
        commonNavigator.setAdapter(new CommonNavigatorAdapter()
        {
            @Override
            public int getCount()
            {
                // The tab count mirrors the pager adapter, so the tabs and pages stay in step
                // after setCardViews notifies both.
                return mPagerAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index)
            {
                ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context)
                {
                    @Override
                    public void onDeselected(int index, int totalCount)
                    {
                        super.onDeselected(index, totalCount);
                        DebugLogUtil.d(TAG, "onDeselected index[%d], totalCount[%d]", index, totalCount);
                        // Bold on selection is toggled only when always-bold is off. With
                        // always-bold on, the typeface stays bold from the setTypeface call below.
                        if (tabStyle.isTabTxtSelectBold() && !tabStyle.isTabTxtBold())
                        {
                            CommonUtils.setTypefaceBold(this, false);
                        }
                    }

                    @Override
                    public void onSelected(int index, int totalCount)
                    {
                        super.onSelected(index, totalCount);
                        DebugLogUtil.d(TAG, "onSelected index[%d], totalCount[%d]", index, totalCount);
                        if (tabStyle.isTabTxtSelectBold() && !tabStyle.isTabTxtBold())
                        {
                            CommonUtils.setTypefaceBold(this, true);
                        }
                    }
                };
                // Text size unit and size come from the tab style through CommonUtils. The second
                // arguments are TypedValue.COMPLEX_UNIT_SP and 16.
                colorTransitionPagerTitleView.setTextSize(CommonUtils.getInt(tabStyle.getTabTxtSizeUnit(), TypedValue.COMPLEX_UNIT_SP), CommonUtils.getFloat(tabStyle.getTabTxtSize(), 16));
                colorTransitionPagerTitleView.setSelectedScale(tabStyle.getTabTxtSelectScale());
                colorTransitionPagerTitleView.setNormalColor(tabStyle.getTabTxtColor());
                colorTransitionPagerTitleView.setSelectedColor(tabStyle.getTabTxtSelectColor());
                colorTransitionPagerTitleView.setText(mPagerAdapter.getPageTitle(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // A tab click moves the pager directly. The resulting onPageSelected
                        // notifies the presenter, and the click statistic is reported separately.
                        mViewPager.setCurrentItem(index);
                        notifyTabClickStatistics(index);
                    }
                });
                int vertical = UIUtil.dip2px(context, 4);
                int horizontal = 0;
                // Scrolling tabs get 10 dp of horizontal padding. Fixed tabs get none, because
                // adjust mode shares the width among them.
                if (!tabStyle.isTabFixed())
                {
                    horizontal = UIUtil.dip2px(context, 10);
                }
                colorTransitionPagerTitleView.setPadding(horizontal, vertical, horizontal, vertical);
                // Every tab is at least 40 dp tall, plus 4 dp of vertical padding on each side.
                int minimumHeight = UIUtil.dip2px(context, 40);
                colorTransitionPagerTitleView.setMinimumHeight(minimumHeight);
                if (tabStyle.isTabTxtBold())
                {
                    colorTransitionPagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                }
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context)
            {
                // Returning null leaves the strip without an underline when the style disables the
                // indicator.
                LinePagerIndicator linePagerIndicator = null;
                if (tabStyle.isIndicatorEnable())
                {
                    linePagerIndicator = new LinePagerIndicator(context);
                    linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                    // The underline uses the selected text colour, is 3 dp high and wraps the
                    // title width.
                    linePagerIndicator.setColors(tabStyle.getTabTxtSelectColor());
                    int lineHeight = UIUtil.dip2px(context, 3);
                    linePagerIndicator.setLineHeight(lineHeight);
                }
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator, which drives
        // the title transitions and the underline.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    private View.OnClickListener mRefreshClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The null check guards against a click arriving while the presenter field is unset.
            if (mNewsCardPagerPresenter == null)
            {
                return;
            }
            // The manager's triggerRequest is called with 4 before the presenter is asked to
            // refresh channels, tagged with the source refresh_channel_from_click.
            InfoStreamManager.getInstance().triggerRequest(4);
            mNewsCardPagerPresenter.onRequestRefreshChannel("refresh_channel_from_click");
        }
    };

    private void notifyTabClickStatistics(int index)
    {
        mNewsCardPagerPresenter.onTabClickStatistics(index);
    }

    private void notifyUserDefaultEnterStatistics(int index)
    {
        mNewsCardPagerPresenter.onUserDefaultEnterStatistics(index);
    }


    /**
     * The drag direction code arrives as index and the new page position as offset, and they are
     * forwarded in that order.
     */
    private void notifyUserDragStatistics(long beginTime, int index, int offset)
    {
        mNewsCardPagerPresenter.onUserDragStatistics(beginTime, index, offset);
    }
}
