/*
 * Wraps a callback so that one typed argument can be attached to it. The callback then runs
 * directly, for each element of a list, or later on a Handler. The argument is stored in the
 * instance before run passes it to call.
 */
package com.zalriren.app.todayNews.newscard;

import android.os.Handler;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zalriren.app.todayNews.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Runnable的封装，允许传不同类型的变量，然后回调.
 * */
public abstract class FnRunnable<T> implements Runnable {

    public static <T> void invoke(@Nullable FnRunnable<T> runnable, @Nullable T t) {
        if (runnable != null) {
            runnable.setArg(t).run();
        }
    }

    /**
     * 子类实现这个方法，获得回调
     * */
    @MainThread
    protected abstract void call(@NonNull T t);

    /**
     * Shared by setArg and run, so an instance holds one pending argument at a time; calling
     * setArg again before a posted run executes replaces the value.
     */
    private T t;

    @Override
    public void run() {
        this.call(t);
    }

    public FnRunnable<T> setArg(T t) {
        this.t = t;
        return this;
    }

    public static <T> void invoke(@Nullable List<FnRunnable<T>> callbacks,
                                  @Nullable T t) {
        if (CommonUtils.isEmpty(callbacks)) return;
        // Iterates over a copy so that callbacks which add to or remove from callbacks while
        // running do not disturb the loop.
        List<FnRunnable<T>> tmp = new ArrayList<>(callbacks);
        for (int i = 0; i < tmp.size(); i++) {
            invoke(tmp.get(i), t);
        }
        tmp.clear();
    }

    public static <T> void invoke(@Nullable Handler handler,
                                  @Nullable FnRunnable<T> runnable,
                                  @Nullable T t) {
        if (handler != null && runnable != null) {
            handler.post(runnable.setArg(t));
        }
    }
}
