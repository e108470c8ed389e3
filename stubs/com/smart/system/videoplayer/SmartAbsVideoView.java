// Stand-in for the maker's video player library (not served here): playback core of a player view on the framework's VideoView.
package com.smart.system.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.smart.system.videoplayer.widget.RoundFrameLayout;

/**
 * One player plays at a time: starting one releases the one playing before. States, as
 * stateToString names them: 0 normal (not started), 1 preparing, 2 prepared, 3 buffering,
 * 4 playing, 5 paused, 6 complete, 7 error. This plain player has no fullscreen mode.
 */
public abstract class SmartAbsVideoView extends RoundFrameLayout {
    protected static final String TAG = "SmartVideoView";

    protected static final int STATE_NORMAL = 0;
    protected static final int STATE_PREPARING = 1;
    protected static final int STATE_PREPARED = 2;
    protected static final int STATE_BUFFERING = 3;
    protected static final int STATE_PLAYING = 4;
    protected static final int STATE_PAUSE = 5;
    protected static final int STATE_AUTO_COMPLETE = 6;
    protected static final int STATE_ERROR = 7;

    private static boolean sDebugLog;
    /** The player that holds a VideoView now, if any. */
    private static SmartAbsVideoView sCurrent;

    /** Holds the VideoView while one exists, below any views a subclass adds. */
    protected final FrameLayout mSurfaceContainer;
    protected SmartDataSource mDataSource;
    protected int mState = STATE_NORMAL;
    private VideoView mVideoView;

    public SmartAbsVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceContainer = new FrameLayout(context);
        mSurfaceContainer.setBackgroundColor(Color.BLACK);
        addView(mSurfaceContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static void releaseAllVideos() {
        if (sCurrent != null) {
            sCurrent.release();
        }
    }

    public static void setDebugLog(boolean debug) {
        sDebugLog = debug;
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static String stateToString(int state) {
        switch (state) {
            case STATE_NORMAL:
                return "NORMAL";
            case STATE_PREPARING:
                return "PREPARING";
            case STATE_PREPARED:
                return "PREPARED";
            case STATE_BUFFERING:
                return "BUFFERING";
            case STATE_PLAYING:
                return "PLAYING";
            case STATE_PAUSE:
                return "PAUSE";
            case STATE_AUTO_COMPLETE:
                return "AUTO_COMPLETE";
            case STATE_ERROR:
                return "ERROR";
            default:
                return "UNKNOWN(" + state + ")";
        }
    }

    /**
     * Back is handled by a player only in fullscreen, which this plain player never enters.
     */
    public static boolean backPress() {
        return false;
    }

    public int getState() {
        return mState;
    }

    /** Called on every state change, to update the controls. */
    protected abstract void onStateChanged(int state);

    protected void setState(int state) {
        if (sDebugLog) {
            Log.d(TAG, stateToString(mState) + " -> " + stateToString(state) + " " + this);
        }
        mState = state;
        onStateChanged(state);
    }

    /**
     * Starts the data source from the beginning in a new VideoView. Nothing happens without a URL.
     */
    protected void startVideo() {
        if (mDataSource == null || TextUtils.isEmpty(mDataSource.url)) {
            return;
        }
        if (sCurrent != null && sCurrent != this) {
            sCurrent.release();
        }
        removeVideoView();
        sCurrent = this;
        final VideoView videoView = new VideoView(getContext());
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mState != STATE_PREPARING) {
                    return;
                }
                setState(STATE_PREPARED);
                mp.setLooping(mDataSource.looping);
                videoView.start();
                setState(STATE_PLAYING);
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && mState == STATE_PLAYING) {
                    setState(STATE_BUFFERING);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && mState == STATE_BUFFERING) {
                    setState(STATE_PLAYING);
                }
                return false;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(STATE_AUTO_COMPLETE);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.w(TAG, "play error what:" + what + ", extra:" + extra + ", url:" + mDataSource.url);
                setState(STATE_ERROR);
                // Handled here, so VideoView shows no dialog of its own.
                return true;
            }
        });
        mVideoView = videoView;
        mSurfaceContainer.addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setVideoURI(Uri.parse(mDataSource.url), mDataSource.headers);
        setState(STATE_PREPARING);
    }

    protected void pause() {
        if (mState == STATE_PLAYING || mState == STATE_BUFFERING) {
            mVideoView.pause();
            setState(STATE_PAUSE);
        }
    }

    protected void resume() {
        if (mState == STATE_PAUSE) {
            mVideoView.start();
            setState(STATE_PLAYING);
        }
    }

    protected void replay() {
        if (mState == STATE_AUTO_COMPLETE) {
            mVideoView.seekTo(0);
            mVideoView.start();
            setState(STATE_PLAYING);
        }
    }

    /**
     * Stops playback and frees the VideoView; the player goes back to normal.
     */
    protected void release() {
        removeVideoView();
        if (sCurrent == this) {
            sCurrent = null;
        }
        if (mState != STATE_NORMAL) {
            setState(STATE_NORMAL);
        }
    }

    private void removeVideoView() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mSurfaceContainer.removeView(mVideoView);
            mVideoView = null;
        }
    }

    /**
     * The video surface is gone once the view leaves the window, so playback ends there.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }
}
