/*
 * Shows a news card pager for a single SmartInfoWidgetParams object and, for content type 2, a
 * ball view built from server config. start() does not put the params object in the Intent: it
 * stores it in BitIntentDataManager under a key made from SystemClock.elapsedRealtime() and passes
 * only that key as the "paramsId" extra. onCreate reads the object back with that key and finishes
 * if it is missing. Otherwise it inflates the pager view, but only when the channel list for the
 * widget's position id is non-empty. Key events and the pause, resume, stop and destroy callbacks
 * are then passed on to that view.
 */
package com.zalriren.app.todayNews.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.zalriren.app.todayNews.InfoStreamManager;
import com.zalriren.app.todayNews.R;
import com.zalriren.app.todayNews.SmartInfoStream;
import com.zalriren.app.todayNews.SmartInfoWidgetParams;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.common.util.CommonUtils;
import com.zalriren.app.todayNews.newspagercard.view.NewsCardPagerView;
import com.zalriren.app.todayNews.stats.SmartInfoStatsUtils;
import com.zalriren.app.todayNews.ui.BitIntentDataManager;
import com.zalriren.app.todayNews.ui.crystalball.SmallVideoCrystalBallHelper;
import com.zalriren.app.todayNews.ui.crystalball.SmallVideoCrystalBallView;

import java.util.List;

public class SmartInfoNewsActivity extends BaseActivity {
    private static final String TAG = SmartInfoNewsActivity.class.getSimpleName();
    /**
     * Set only when onCreate finds channels, so every use below checks it for null.
     */
    private NewsCardPagerView mInfoStreamView;
    private FrameLayout mNewsRootView;
    private IntentParams mIntentParams;
    private SmartInfoWidgetParams mWidgetParams;

    private static class IntentParams {
        String paramsId;
    }


    /**
     * 填充召唤球数据
     */
    private void fillBallView() {
        // The ball config is one string field of the cached config response; an empty value skips
        // the whole setup.
        String smallVideoCrystalBall = InfoStreamManager.getInstance().getConfigResponse().getData().getSmallVideoCrystalBall();
        DebugLogUtil.d(TAG, "fillBallView:" + smallVideoCrystalBall);
        if (!TextUtils.isEmpty(smallVideoCrystalBall)) {
            SmallVideoCrystalBallHelper.BallEntity ballEntity
                    = SmallVideoCrystalBallHelper.BallEntity.fromJson(smallVideoCrystalBall);
            // Nothing is set up when parsing gives no entity or the entity is disabled, so the
            // ball view in the layout is left as inflated.
            if (ballEntity != null) {
                if (ballEntity.isEnable()) {
                    SmallVideoCrystalBallView ballView = (SmallVideoCrystalBallView) findViewById(R.id.ballView);
                    // 启用召唤球
                    new SmallVideoCrystalBallHelper(this, mWidgetParams.getPosId(), ballView, ballEntity);
                }
            }
        }
    }

    /**
     * Only the lookup key travels in the Intent; the params object itself comes from
     * BitIntentDataManager in onCreate.
     */
    private IntentParams parseIntent(Intent intent){
        IntentParams intentParams = new IntentParams();
        intentParams.paramsId = intent.getStringExtra("paramsId");

        return intentParams;
    }

    public static void start(Activity activity, @NonNull SmartInfoWidgetParams widgetParams) {
        // The key is the elapsed-time millisecond count as text, so two calls within the same
        // millisecond produce the same key.
        String widgetParamsId = String.valueOf(SystemClock.elapsedRealtime());
        BitIntentDataManager.getInstance().putData(widgetParamsId, widgetParams);
        activity.startActivity(new Intent()
                .setClass(activity, SmartInfoNewsActivity.class)
                .putExtra( "paramsId", widgetParamsId));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The pager view gets the first chance at each key event; the default dispatch runs only
        // when the view is absent or returns false.
        if (mInfoStreamView != null) {
            if (mInfoStreamView.dispatchKeyEvent(event)) {//事件处理了
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smart_info_activity_cpu_video);

        mNewsRootView = (FrameLayout) findViewById(R.id.newsRootView);
        mIntentParams = parseIntent(getIntent());
        mWidgetParams = (SmartInfoWidgetParams)BitIntentDataManager.getInstance().getData(mIntentParams.paramsId);
        // Without the stored params there is nothing to show, so the activity closes before
        // touching any views.
        if (mWidgetParams == null) {
            finish();
            return;
        }


        List channels =
                InfoStreamManager.getInstance().getChannelResponse() .getChannelsByPosId(mWidgetParams.getPosId());
        DebugLogUtil.d(TAG, "SmartInfoCpuVideoActivity " + channels);
        // 有数据才显示
        if (!CommonUtils.isEmpty(channels)) {
            mInfoStreamView = SmartInfoStream.getInstance().inflateView(this, mWidgetParams);
            mInfoStreamView.create();
            mNewsRootView.addView(mInfoStreamView);
        } else {
            // finish() does not return early here, so the content-type check and the stats call
            // below still run with a valid mWidgetParams.
            finish();
        }

        // 小视频 - 召唤球
        if (mWidgetParams.getContentType() == 2) {
            fillBallView();
        }

        SmartInfoStatsUtils.start_news_activity("onCreate",mWidgetParams.getPosId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the pager view's resources; skipped when the activity finished without
        // inflating it.
        if (mInfoStreamView != null) {
            mInfoStreamView.destroy();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only records the event under the posId from the first launch; the params in the new
        // Intent are not read.
        SmartInfoStatsUtils.start_news_activity("onNewIntent",mWidgetParams.getPosId());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mInfoStreamView != null) {
            mInfoStreamView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mInfoStreamView != null) {
            mInfoStreamView.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mInfoStreamView != null) {
            mInfoStreamView.stop();
        }
    }
}
