/*
 * Bus event carrying a single success flag, set at construction and included in toString output
 * for logging.
 */
package com.zz.android.todayNews.ui.bus.event;

import com.zz.android.todayNews.ui.bus.BusEvent;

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
