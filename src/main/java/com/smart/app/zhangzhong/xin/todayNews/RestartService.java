/*
 * Restarts the app from outside a target process. A start carrying a "pid" extra kills that
 * process and opens RestartActivity in a new task. Every start also schedules the service to stop
 * itself two seconds later through a main-thread handler, and onDestroy clears that handler.
 */
package com.smart.app.zhangzhong.xin.todayNews;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.smart.app.zhangzhong.xin.todayNews.activity.RestartActivity;

public class RestartService extends Service {

    private Handler handler;

    private void stopSelfNow() {
        stopSelf();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing extra gives -1, which skips the kill and the restart activity
        // but still schedules the stop.
        int pid = intent != null ? intent.getIntExtra("pid", -1) : -1;
        DebugLogUtil.log("RestartService","onStartCommand pid:" + pid);
        if(pid != -1) {
            android.os.Process.killProcess(pid);
            Intent restartIntent = new Intent(RestartService.this, RestartActivity.class);
            restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(restartIntent);
        }
        // stopSelf takes no start id, so the earliest pending post ends the service even if other
        // starts followed; onDestroy then drops the remaining posts.
        handler.postDelayed(() -> stopSelfNow(), 2000);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
