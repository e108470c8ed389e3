// Stand-in for the Baidu novel SDK (not served here): reader and feed tracing callbacks.
package com.baidu.searchbox.novelinterface;

import com.baidu.searchbox.novelinterface.info.NovelInfo;

public interface NovelTraceDelegate {
    default void enterReader(NovelInfo info) {
    }

    default void quitReader(NovelInfo info) {
    }

    default void feedShow(long time) {
    }

    default void feedQuit(long time) {
    }

    default void feedDuration(float duration) {
    }
}
