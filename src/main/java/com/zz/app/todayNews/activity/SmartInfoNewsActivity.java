/*
 * Hosts a news card pager for one widget configuration. start stores the SmartInfoWidgetParams in
 * BitIntentDataManager and sends only a lookup key in the Intent. onCreate reads the params back
 * by that key and finishes when none come back or when their position has no channels; otherwise
 * it inflates the pager and adds it to the root layout. Key events and the resume, pause, stop and
 * destroy callbacks are then forwarded to the pager, and content type 2 also sets up a crystal
 * ball view from remote config.
 */
package com.zz.app.todayNews.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.zz.app.todayNews.InfoStreamManager;
import com.zz.app.todayNews.R;
import com.zz.app.todayNews.SmartInfoStream;
import com.zz.app.todayNews.SmartInfoWidgetParams;
import com.zz.app.todayNews.common.debug.DebugLogUtil;
import com.zz.app.todayNews.common.util.CommonUtils;
import com.zz.app.todayNews.newspagercard.view.NewsCardPagerView;
import com.zz.app.todayNews.stats.SmartInfoStatsUtils;
import com.zz.app.todayNews.ui.BitIntentDataManager;
import com.zz.app.todayNews.ui.crystalball.SmallVideoCrystalBallHelper;
import com.zz.app.todayNews.ui.crystalball.SmallVideoCrystalBallView;

import java.util.List;

public class SmartInfoNewsActivity extends BaseActivity {

  private static final String TAG = SmartInfoNewsActivity.class.getSimpleName();


  private NewsCardPagerView mInfoStreamView;

  private SmartInfoWidgetParams mWidgetParams;

  private IntentParams mIntentParams;

  private FrameLayout mNewsRootView;

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // The pager gets the first chance at every key event; when it consumes one, the activity's own
    // handling is skipped.
    if (mInfoStreamView != null && mInfoStreamView.dispatchKeyEvent(event)) {
      return true;
    }
    return super.dispatchKeyEvent(event);
  }

  public static void start(Activity context, @NonNull SmartInfoWidgetParams params) {
    // The boot-relative millisecond count, as text, keys the stored params, so the Intent carries
    // only this short string and not the params object.
    String key = String.valueOf(SystemClock.elapsedRealtime());
    BitIntentDataManager.getInstance().putData(key, params);
    context.startActivity(new Intent().setClass(context, SmartInfoNewsActivity.class).putExtra("paramsId", key));
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.smart_info_activity_cpu_video);
    mNewsRootView = findViewById(R.id.newsRootView);

    mIntentParams = parseIntent(getIntent());
    // The key is the one start stored; when the manager returns null for it, the activity finishes
    // before anything is inflated.
    mWidgetParams = (SmartInfoWidgetParams) BitIntentDataManager.getInstance().getData(mIntentParams.paramsId);
    if (mWidgetParams == null) {
      finish();
      return;
    }
    // The pager is built only when the widget's position id maps to at least one channel.
    List channels = InfoStreamManager.getInstance().getChannelResponse().getChannelsByPosId(mWidgetParams.getPosId());
    DebugLogUtil.d(TAG, "SmartInfoCpuVideoActivity " + channels);
    if (!CommonUtils.isEmpty(channels)) {
      mInfoStreamView = SmartInfoStream.getInstance().inflateView(this, mWidgetParams);
      // create runs before the view is attached; later lifecycle calls are null-guarded because
      // the pager stays null when no channels were found.
      mInfoStreamView.create();
      mNewsRootView.addView(mInfoStreamView);
    } else {
      finish();
    }
    if (mWidgetParams.getContentType() == 2) {
      fillBallView();
    }
    // The same stats event is sent from onNewIntent, told apart by the first argument.
    SmartInfoStatsUtils.start_news_activity("onCreate", mWidgetParams.getPosId());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (mInfoStreamView != null) {
      mInfoStreamView.destroy();
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Only the stats event is sent; the new Intent's key is not read, so the pager keeps the
    // params it was built with.
    SmartInfoStatsUtils.start_news_activity("onNewIntent", mWidgetParams.getPosId());
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (mInfoStreamView != null) {
      mInfoStreamView.resume();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (mInfoStreamView != null) {
      mInfoStreamView.pause();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (mInfoStreamView != null) {
      mInfoStreamView.stop();
    }
  }

  private void fillBallView() {
    // The ball config arrives as JSON text; a null or empty string means no ball is set up.
    String json = InfoStreamManager.getInstance().getConfigResponse().getData().getSmallVideoCrystalBall();
    DebugLogUtil.d(TAG, "fillBallView:" + json);
    if (!TextUtils.isEmpty(json)) {
      SmallVideoCrystalBallHelper.BallEntity ballEntity = SmallVideoCrystalBallHelper.BallEntity.fromJson(json);
      if (ballEntity != null && ballEntity.isEnable()) {
        SmallVideoCrystalBallView ballView = findViewById(R.id.ballView);
        // The helper is constructed and not stored; the activity keeps no reference to it.
        new SmallVideoCrystalBallHelper(this, mWidgetParams.getPosId(), ballView, ballEntity);
      }
    }
  }

  /**
   * Holds the values read from the launch Intent, which here is only the key that locates the
   * widget params.
   */
  private static class IntentParams {
    String paramsId;
  }

  private IntentParams parseIntent(Intent intent) {
    IntentParams params = new IntentParams();
    params.paramsId = intent.getStringExtra("paramsId");
    return params;
  }

}
