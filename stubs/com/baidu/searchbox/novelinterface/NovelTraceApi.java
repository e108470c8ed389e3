// Stand-in for the Baidu novel SDK (not served here): keeps the trace delegate; no reader runs, so it is never called.
package com.baidu.searchbox.novelinterface;

public class NovelTraceApi {
    private static NovelTraceDelegate sDelegate;

    public static void setTraceDelegate(NovelTraceDelegate delegate) {
        sDelegate = delegate;
    }
}
