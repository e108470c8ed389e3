// Stand-in for the Baidu novel SDK (not served here): no reader runs, so the trace delegate is never called.
package com.baidu.searchbox.novelinterface;

public class NovelTraceApi {
    public static void setTraceDelegate(NovelTraceDelegate delegate) {
    }
}
