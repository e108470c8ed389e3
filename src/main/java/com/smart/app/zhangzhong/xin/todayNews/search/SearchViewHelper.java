/*
 * Drives the search box on the home page. It shows or hides the box when the server config's
 * search switch changes, rotates a random hot word as the box hint every ten seconds, and opens
 * the search page on clicks. Hot words come from SearchModel.fetchHotInfos. When they arrive,
 * updateHintText shows the first hint and schedules hintRunnable on searchBox, and hintRunnable
 * then calls updateHintText again with animation, which keeps the rotation going.
 */
package com.smart.app.zhangzhong.xin.todayNews.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.smart.app.zhangzhong.xin.todayNews.DebugLogUtil;
import com.smart.app.zhangzhong.xin.todayNews.SerCfgManager;
import com.smart.app.zhangzhong.xin.todayNews.activity.SmartInfoDetailActivity;
import com.smart.app.zhangzhong.xin.todayNews.analysis.ActiveEvents;
import com.smart.app.zhangzhong.xin.todayNews.analysis.DataMap;
import com.smart.app.zhangzhong.xin.todayNews.analysis.EventTracker;
import com.smart.app.zhangzhong.xin.todayNews.network.resp.CfgGetResponse;
import com.smart.app.zhangzhong.xin.todayNews.util.CommonUtils2;
import com.zalriren.app.todayNews.InfoStreamManager;
import com.smart.system.webview.utils.FnRunnable;

import java.util.List;

public class SearchViewHelper implements View.OnClickListener, SerCfgManager.CfgChangedListener {
    private static String TAG = "SearchViewHelper";
    private Activity activity;
    private View searchBox;
    private View hotSearchButton;
    private TextView hintText;
    private View hintLayout;
    /**
     * Posted on searchBox with a delay; each run picks the next hint with animation and
     * reschedules itself through updateHintText.
     */
    private FnRunnable<String> hintRunnable;
    /**
     * The hint currently shown; it stays null until the first hot words arrive, and onClick relies
     * on that to choose what to open.
     */
    private HotInfo currentHotInfo;
    @Nullable
    private Boolean searchEnabled;

    /**
     * The views come from the page that shows the box (MainFragment), which also routes the
     * clicks of searchBox and hotSearchButton here.
     */
    public SearchViewHelper(Activity activity, View searchBox, View hotSearchButton, TextView hintText, View hintLayout) {
        this.activity = activity;
        this.searchBox = searchBox;
        this.hotSearchButton = hotSearchButton;
        this.hintText = hintText;
        this.hintLayout = hintLayout;
        this.hintRunnable = new FnRunnable<String>() {
            @Override
            public void call(@Nullable String arg) {
                updateHintText(true);
            }
        };
    }

    /**
     * The keyword is URL-encoded before it replaces the placeholder, so spaces and non-ASCII words
     * are valid in the query.
     */
    public static String getSearchUrl(String keyword) {
        final String baseUrl = "https://so.toutiao.com/search?keyword=__SEARCH_WORD__&pd=synthesis&traffic_source=YOUR_TRAFFIC_SOURCE&original_source=1&source=client";
        return baseUrl.replace("__SEARCH_WORD__", CommonUtils2.urlEncode(keyword));
    }

    //开关是否打开
    private boolean isSearchEnabled(CfgGetResponse cfgResponse) {
        // A null config counts as disabled.
        return cfgResponse != null && cfgResponse.getCfg().getSearch().getEnable();
    }

    private void startSearchActivity(HotInfo hotInfo, boolean isHotInfoClick) {
        InfoStreamManager.getInstance().setIsJumpOtherPage("YOUR_NEWS_CARD_ID",true);
        Intent intent = new Intent();
        intent.setClass(activity, HotSearchActivity.class);
        intent.putExtra("hot_info", hotInfo);
        // exec_search tells HotSearchActivity whether to search for hot_info at once or only open
        // the search page.
        intent.putExtra("exec_search", isHotInfoClick);
        activity.startActivity(intent);
    }

    /**
     * Static so other pages can open a hot-word link in the detail page; the favourite button is
     * turned off and a search-enter event is reported with the word.
     */
    public static void openInfoDetail(Activity activity, String link, String hotInfoName) {
        Intent intent = SmartInfoDetailActivity.newDetailIntent("search", link, "default");
        intent.putExtra("supportFavBtn", false);
        activity.startActivity(intent);
        ActiveEvents.reportSearchEnter(activity, hotInfoName);
    }

    /**
     * Returns early when there are no hot words; in that case nothing is rescheduled, so the
     * rotation only resumes on the next requestHotInfos.
     */
    private void updateHintText(boolean anim) {
        final List<HotInfo> hotInfos = SearchModel.getInstance().getHotInfos();
        if (CommonUtils2.isEmpty(hotInfos)) {
            return;
        }
        // The modulo keeps the index inside 0 to size-1 for the list.
        final int index = CommonUtils2.randomInt(0, hotInfos.size()) % hotInfos.size();
        currentHotInfo = hotInfos.get(index);
        DebugLogUtil.debug(TAG, "updateHintText mHotInfoIndex:"+index+", withAnim:"+anim);
        if (anim) {
            // The old text slides up by its own measured height while fading out over 500 ms. The
            // second animator then brings it in from below; the text is swapped at that animator's
            // start, so the change happens while it is invisible.
            ObjectAnimator anim1 = ObjectAnimator.ofPropertyValuesHolder(hintText, PropertyValuesHolder.ofFloat("translationY", 0F, -hintText.getMeasuredHeight()),
                    PropertyValuesHolder.ofFloat("alpha", 1F, 0F)).setDuration(500);

            ObjectAnimator anim2 = ObjectAnimator.ofPropertyValuesHolder(hintText, PropertyValuesHolder.ofFloat("translationY", hintText.getMeasuredHeight(), 0F),
                    PropertyValuesHolder.ofFloat("alpha", 0F, 1F)).setDuration(500);
            anim2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    hintText.setText(currentHotInfo.getTitle());
                }
            });
            AnimatorSet animSet = new AnimatorSet();
            animSet.play(anim1);
            animSet.play(anim2).after(anim1);
            animSet.start();
        } else {
            hintText.setText(currentHotInfo.getTitle());
        }
        // Removing first keeps a single pending rotation, even when updateHintText is called from
        // both hintRunnable and requestHotInfos.
        searchBox.removeCallbacks(hintRunnable);
        searchBox.postDelayed(hintRunnable, 10 * 1000);
    }

    @Override
    public void onCfgChanged(@Nullable CfgGetResponse cfg) {
        final boolean enable = isSearchEnabled(cfg);
        // Acts only on a real change, so repeated configs with the same switch do not refetch hot
        // words.
        if (searchEnabled == null || searchEnabled != enable) {
            searchEnabled = enable;
            if (enable) {
                searchBox.setVisibility(View.VISIBLE);
                hintLayout.setVisibility(View.GONE);
                requestHotInfos();
            } else {
                // INVISIBLE rather than GONE keeps the box's space in the layout while the
                // alternative hintLayout is shown.
                searchBox.setVisibility(View.INVISIBLE);
                hintLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The callback may run immediately with cached words or later on the main thread after a
     * fetch. In both cases it shows a hint without animation, which also starts the ten-second
     * rotation.
     */
    public void requestHotInfos() {
        SearchModel.getInstance().fetchHotInfos(new FnRunnable<List<HotInfo>>() {
            @Override
            public void call(@Nullable List<HotInfo> hotInfos) {
                DebugLogUtil.debug(TAG, "toggleHintText hotInfos size:" + CommonUtils2.sizeOf(hotInfos));
                updateHintText(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == searchBox) {
            // Opens the search page prefilled with the current hint without searching;
            // currentHotInfo may be null before hot words arrive.
            startSearchActivity(currentHotInfo, false);
            DataMap dataMap = DataMap.create();
            dataMap.putString("action", "open_search");
            EventTracker.onEvent(activity, "search_box_click", dataMap);
        } else if (v == hotSearchButton) {
            // With a hint shown, the hot-search button searches that word at once; otherwise it
            // just opens an empty search page.
            if (currentHotInfo != null) {
                startSearchActivity(currentHotInfo, true);
                ActiveEvents.reportSearchBoxClick(activity, "open_webview");
            } else {
                startSearchActivity(null, false);
                ActiveEvents.reportSearchBoxClick(activity, "open_search");
            }
        }
    }
}
