/*
 * Shows one FullscreenVideo passed in by start() through Intent extras. onCreate reads the extras,
 * builds the player, close button and title in a FrameLayout, then sets up and starts the player.
 * The page hands back no result of its own, and leaving it stops all playback.
 */
package com.zalriren.app.todayNews.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.system.videoplayer.SmartAbsVideoView;
import com.smart.system.videoplayer.SmartDataSource;
import com.smart.system.videoplayer.SmartVideoView;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.entity.FullscreenVideo;
import com.zalriren.app.todayNews.widget.ViewUtils;

/**
 * Plays one video over the whole screen, with its title and a close button on top. Built in
 * code.
 */
public class FullscreenVideoActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "FullscreenVideoActivity";
    private static final String EXTRA_KEY_VIDEO = "fullscreen_video";
    private static final String EXTRA_KEY_LANDSCAPE = "landscape";

    /**
     * Opens the page for video from activity, for a result with requestCode.
     *
     * @param landscape true shows the video in landscape
     */
    public static void start(Activity activity, int requestCode, FullscreenVideo video, boolean landscape) {
        // The caller's onActivityResult gets this requestCode back; with no setResult anywhere in
        // this class, the result code is RESULT_CANCELED however the page closes.
        Intent intent = new Intent(activity, FullscreenVideoActivity.class);
        intent.putExtra(EXTRA_KEY_VIDEO, video);
        intent.putExtra(EXTRA_KEY_LANDSCAPE, landscape);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_FULLSCREEN hides the status bar and FLAG_KEEP_SCREEN_ON stops the display sleeping
        // while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        // Only a true extra forces orientation; otherwise the activity keeps the orientation it
        // would have by default.
        if (intent.getBooleanExtra(EXTRA_KEY_LANDSCAPE, false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        FullscreenVideo video = (FullscreenVideo) intent.getSerializableExtra(EXTRA_KEY_VIDEO);
        // Finishing before any view is built and returning early keeps video.getvTitle() below
        // from running on null.
        if (video == null) {
            DebugLogUtil.d(TAG, "onCreate no video, finish");
            finish();
            return;
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        SmartVideoView smartVideoView = new SmartVideoView(this);
        smartVideoView.setSupportFullscreen(false);
        // FrameLayout draws later children on top, so the video view is added first and the close
        // button and title overlay it.
        root.addView(smartVideoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        int padding = ViewUtils.dip2px(this, 12);
        ImageView btnClose = new ImageView(this);
        btnClose.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        btnClose.setPadding(padding, padding, padding, padding);
        btnClose.setOnClickListener(this);
        int closeSize = ViewUtils.dip2px(this, 48);
        // The close button is a closeSize square pinned to the top-left corner, with the icon
        // inset by padding on each side.
        root.addView(btnClose, new FrameLayout.LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.START));

        TextView tvTitle = new TextView(this);
        tvTitle.setText(video.getvTitle());
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvTitle.setSingleLine();
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        FrameLayout.LayoutParams titleLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                closeSize, Gravity.TOP);
        // The title is as tall as the close button and starts at its right edge, so the two never
        // overlap; CENTER_VERTICAL lines the text up with the icon.
        titleLp.leftMargin = closeSize;
        titleLp.rightMargin = padding;
        tvTitle.setGravity(Gravity.CENTER_VERTICAL);
        root.addView(tvTitle, titleLp);
        setContentView(root);

        smartVideoView.setUp(new SmartDataSource(video.getvPlayUrl(), null, false, video.getvDuration()));
        // The thumbnail is loaded only for a non-empty URL; Glide.with(this) ties the load to this
        // activity.
        if (!TextUtils.isEmpty(video.getvThumbUrl())) {
            Glide.with(this).load(video.getvThumbUrl()).into(smartVideoView.getThumbImageView());
        }
        // Starts the player's start action right after setup, so playback does not wait for a tap.
        smartVideoView.performClickStart();
    }

    /**
     * The close button.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onPause() {
        // onPause also runs when the screen turns off or another activity covers this one, and
        // this class does not override onResume.
        super.onPause();
        // The player cannot be paused from outside, so leaving the page stops the video.
        SmartAbsVideoView.releaseAllVideos();
    }
}
