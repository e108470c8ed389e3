/*
 * Builds the main page in code as a white vertical column: a 48 dp header and, below it, the feed
 * widget taking all remaining height. The header stacks the app name under a search box that
 * starts invisible. Both go to a SearchViewHelper that handles clicks and is registered for config
 * changes, with the current config applied right away. The fragment lifecycle is forwarded to the
 * feed (show on resume, pause, stop, destroy), and onDestroyView unregisters the helper. The
 * host's back presses reach the feed through handleBackPressed, and the feed's settings button
 * opens SettingActivity.
 */
package com.smart.app.zhangzhong.xin.todayNews.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.app.zhangzhong.xin.todayNews.DebugLogUtil;
import com.smart.app.zhangzhong.xin.todayNews.R;
import com.smart.app.zhangzhong.xin.todayNews.SerCfgManager;
import com.smart.app.zhangzhong.xin.todayNews.activity.SettingActivity;
import com.smart.app.zhangzhong.xin.todayNews.search.SearchViewHelper;
import com.smart.app.zhangzhong.xin.todayNews.util.DensityUtils;
import com.smart.app.zhangzhong.xin.todayNews.widget.RoundedBackgroundDrawable;
import com.zalriren.app.todayNews.SmartInfoEventCallback;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.SmartInfoTabStyle;
import com.zalriren.app.todayNews.SmartInfoWidgetParams;
import com.zalriren.app.todayNews.newspagercard.view.NewsCardPagerView;

/**
 * The main page: a header bar with the search box (or the app name while search is off in the
 * server config) above the info-stream feed widget. Built in code.
 */
public class MainFragment extends Fragment {
    private static final String TAG = "MainFragment";
    /**
     * Position id handed to the feed widget's params.
     */
    private static final String NEWS_POS_ID = "YOUR_NEWS_CARD_ID";
    /**
     * One colour for the header, the feed tab bar below it and the search button's label, so they
     * read as one bar.
     */
    private static final int HEADER_COLOR = 0xffe0432d;

    /**
     * Set in onCreateView; the lifecycle callbacks below use it unchecked, relying on the view
     * being created before onResume.
     */
    private NewsCardPagerView newsView;
    /**
     * Kept so onDestroyView can unregister the same instance it registered.
     */
    private SearchViewHelper searchViewHelper;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = getActivity();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        root.addView(createHeader(activity), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(activity, 48)));

        // The widget is built from chained params: the position id, the tab style and an event
        // callback.
        newsView = SmartInfoStream.getInstance().inflateView(activity, SmartInfoWidgetParams.obtain().setPosId(NEWS_POS_ID)
                // The library tints the settings icon white, so the tabs sit on the header colour.
                .setTabStyle(SmartInfoTabStyle.obtain().setSupportBtnSetting(true)
                        .setTabBackgroundDrawable(new ColorDrawable(HEADER_COLOR))
                        .setTabTxtColor(0xccffffff).setTabTxtSelectColor(Color.WHITE))
                .setSmartInfoEventCallback(new SmartInfoEventCallback() {
                    @Override
                    public void onClickSetting() {
                        // getActivity() is read at click time, not captured when the view is
                        // built.
                        startActivity(new Intent(getActivity(), SettingActivity.class));
                    }
                }));
        // create() runs once here; show() waits for onResume.
        newsView.create();
        // Height 0 with weight 1 gives the feed all the height left below the 48 dp header.
        root.addView(newsView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    private View createHeader(Activity activity) {
        // FrameLayout draws its children in order, so the search box, added later, covers the app
        // name when visible.
        FrameLayout header = new FrameLayout(activity);
        header.setBackgroundColor(HEADER_COLOR);

        // Shown instead of the search box while search is off.
        TextView hintLayout = new TextView(activity);
        hintLayout.setText(R.string.app_name);
        hintLayout.setTextColor(Color.WHITE);
        hintLayout.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        hintLayout.setGravity(Gravity.CENTER);
        header.addView(hintLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        int margin = DensityUtils.dp2px(activity, 8);
        int padding = DensityUtils.dp2px(activity, 12);
        LinearLayout searchBox = new LinearLayout(activity);
        searchBox.setOrientation(LinearLayout.HORIZONTAL);
        searchBox.setGravity(Gravity.CENTER_VERTICAL);
        searchBox.setBackground(new RoundedBackgroundDrawable(Color.WHITE, DensityUtils.dp2px(activity, 16)));
        // Left padding only; the search button's own side padding spaces the right end.
        searchBox.setPadding(padding, 0, 0, 0);
        // INVISIBLE rather than GONE keeps its size in the frame while hidden, so showing it later
        // does not change the header's layout.
        searchBox.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams boxParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // 12 dp at the sides and 8 dp above and below, so inside the 48 dp header the box is 48 −
        // 16 = 32 dp tall.
        boxParams.setMargins(padding, margin, padding, margin);
        header.addView(searchBox, boxParams);

        TextView hintText = new TextView(activity);
        hintText.setText("搜索你感兴趣的内容");
        hintText.setTextColor(0xff999999);
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        hintText.setSingleLine(true);
        hintText.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 with weight 1 gives the hint all the width the button leaves, cut with an
        // ellipsis on one line.
        searchBox.addView(hintText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView hotSearchButton = new TextView(activity);
        hotSearchButton.setText("搜索");
        hotSearchButton.setTextColor(HEADER_COLOR);
        hotSearchButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        hotSearchButton.setGravity(Gravity.CENTER);
        hotSearchButton.setPadding(padding, 0, padding, 0);
        searchBox.addView(hotSearchButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        searchViewHelper = new SearchViewHelper(activity, searchBox, hotSearchButton, hintText, hintLayout);
        // The same helper receives clicks from the whole box and from the button.
        searchBox.setOnClickListener(searchViewHelper);
        hotSearchButton.setOnClickListener(searchViewHelper);
        // Applied now from the known config, and again whenever a fetch brings a new one.
        SerCfgManager.getInstance().addCfgChangedListener(searchViewHelper);
        // Without this call the header would keep its starting state until the next config change
        // arrives.
        searchViewHelper.onCfgChanged(SerCfgManager.getInstance().getCfgResponse());
        return header;
    }

    /**
     * The feed gets the back press first (e.g. to leave a full-screen video); true when it used it.
     */
    public boolean handleBackPressed(boolean consume) {
        // False before onCreateView has made the feed; consume is passed through unchanged.
        boolean handled = newsView != null && newsView.onBackPressed(consume);
        DebugLogUtil.debug(TAG, "handleBackPressed handled:" + handled);
        return handled;
    }

    @Override
    public void onResume() {
        super.onResume();
        newsView.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        newsView.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        newsView.stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered before the feed is destroyed, so a later config change does not reach a
        // helper whose views are gone.
        SerCfgManager.getInstance().removeCfgChangedListener(searchViewHelper);
        newsView.destroy();
    }
}
