/*
 * Bus event that carries one flag, whether a DP start succeeded; toString prints that flag for
 * logging.
 */
package com.zalriren.android.todayNews.ui.bus.event;

import com.zalriren.android.todayNews.ui.bus.BusEvent;

/**
 * DP 结果回调
 */

public class DPStartEvent extends BusEvent {

    public boolean isSuccess;

    public DPStartEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    @Override
    public String toString() {
        return "DPStartEvent{" +
                "isSuccess=" + isSuccess +
                '}';
    }
}
