// Stand-in for the maker's web view library (not served here): a Runnable that hands one argument to call().
package com.smart.system.webview.utils;

public abstract class FnRunnable<T> implements Runnable {
    private T mArg;

    public abstract void call(T t);

    /** The argument the next run() passes to call(). */
    public FnRunnable<T> setArg(T t) {
        mArg = t;
        return this;
    }

    @Override
    public void run() {
        call(mArg);
    }
}
