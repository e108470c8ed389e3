/*
 * Bus event that carries whether a start attempt succeeded; toString prints only that one flag,
 * for logging.
 */
package com.zalriren.app.todayNews.ui.bus.event;

import com.zalriren.app.todayNews.ui.bus.BusEvent;

public class DPStartEvent extends BusEvent{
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
