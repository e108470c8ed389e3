/*
 * A `Runnable` that carries one argument: `setArg` stores the value and `run` passes it to `call`.
 * The static `invoke` overloads run one callback at once, run each callback in a list, or post one
 * to a `Handler`. The argument lives in a field, so the last `setArg` before `run` executes wins.
 */
package com.zz.app.todayNews.newscard;

import android.os.Handler;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zz.app.todayNews.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的描述: 带参数的Runnable
 */
public abstract class FnRunnable<T> implements Runnable {
    /**
     * Shared by every run of this instance. Reusing one instance with different arguments makes
     * each run see whatever was set last.
     */
    private T t;

    public static <T> void invoke(@Nullable FnRunnable<T> fn, @Nullable T t) {
        if (fn != null) fn.setArg(t).run();
    }

    @Override
    public void run() {
        call(t);
    }

    @MainThread
    protected abstract void call(@NonNull T t);

    public FnRunnable<T> setArg(T t) {
        this.t = t;
        return this;
    }

    public static <T> void invoke(@Nullable List<FnRunnable<T>> list, @Nullable T t) {
        if (!CommonUtils.isEmpty(list)) {
            // Iterates a snapshot, so callbacks that add to or remove from the original list
            // during dispatch do not change which callbacks run in this pass.
            List<FnRunnable<T>> copyList = new ArrayList<>(list);
            for (int i = 0; i < copyList.size(); i++) {
                FnRunnable<T> fn = copyList.get(i);
                invoke(fn, t);
            }

            copyList.clear();
        }
    }

    /**
     * The argument is stored now but read only when the handler runs the callback. A later
     * `setArg` on the same instance before that point replaces it.
     */
    public static <T> void invoke(@Nullable Handler handler, @Nullable FnRunnable<T> fn, @Nullable T t) {
        if (handler != null && fn != null) {
            handler.post(fn.setArg(t));
        }
    }
}
