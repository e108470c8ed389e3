// Stand-in for the maker's console library (not served here): a small overlay on an activity showing this process's log.
package com.smart.system.console;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Map;
import java.util.WeakHashMap;

public class ConsoleLog {
    private static final Map<Activity, ConsoleView> sViews = new WeakHashMap<>();

    /**
     * Adds the overlay to parent with layoutParams and starts following the log. Does nothing if
     * the activity already has one.
     */
    public static void attachToActivity(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
        if (isAttached(activity)) {
            return;
        }
        ConsoleView view = new ConsoleView(activity);
        parent.addView(view, layoutParams);
        sViews.put(activity, view);
        view.start();
    }

    public static void detachFromActivity(Activity activity) {
        ConsoleView view = sViews.remove(activity);
        if (view != null) {
            view.stop();
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }

    public static boolean isAttached(Activity activity) {
        return sViews.containsKey(activity);
    }

    /**
     * Scrolling text fed by "logcat" for this process, keeping the last MAX_LINES lines. Where
     * logcat cannot be run, the error is shown instead.
     */
    private static class ConsoleView extends ScrollView {
        private static final int MAX_LINES = 200;

        private final TextView mText;
        private final ArrayDeque<String> mLines = new ArrayDeque<>();
        private final Handler mMainHandler = new Handler(Looper.getMainLooper());
        private volatile boolean mRunning;
        private java.lang.Process mLogcat;
        private final Runnable mScrollToEnd = new Runnable() {
            @Override
            public void run() {
                fullScroll(FOCUS_DOWN);
            }
        };

        ConsoleView(Context context) {
            super(context);
            setBackgroundColor(0xAA000000);
            mText = new TextView(context);
            mText.setTextColor(0xFFFFFFFF);
            mText.setTextSize(9);
            mText.setTypeface(Typeface.MONOSPACE);
            addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        void start() {
            mRunning = true;
            Thread reader = new Thread(new Runnable() {
                @Override
                public void run() {
                    readLog();
                }
            }, "ConsoleLog");
            reader.setDaemon(true);
            reader.start();
        }

        void stop() {
            mRunning = false;
            synchronized (this) {
                if (mLogcat != null) {
                    mLogcat.destroy();
                }
            }
        }

        private void readLog() {
            try {
                java.lang.Process logcat = Runtime.getRuntime().exec(new String[]{
                        "logcat", "-v", "time", "--pid=" + Process.myPid()});
                synchronized (this) {
                    mLogcat = logcat;
                    if (!mRunning) {
                        logcat.destroy();
                        return;
                    }
                }
                BufferedReader in = new BufferedReader(new InputStreamReader(logcat.getInputStream()));
                String line;
                while (mRunning && (line = in.readLine()) != null) {
                    appendLine(line);
                }
            } catch (IOException e) {
                appendLine("logcat: " + e.getMessage());
            }
        }

        private void appendLine(final String line) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!mRunning) {
                        return;
                    }
                    mLines.addLast(line);
                    while (mLines.size() > MAX_LINES) {
                        mLines.removeFirst();
                    }
                    StringBuilder sb = new StringBuilder();
                    for (String l : mLines) {
                        sb.append(l).append('\n');
                    }
                    mText.setText(sb);
                    // After the new text is laid out.
                    ConsoleView.this.post(mScrollToEnd);
                }
            });
        }
    }
}
