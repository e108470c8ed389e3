/*
 * Event object posted on the app bus that carries whether a start attempt succeeded, with a
 * readable toString for logs.
 */
package com.zz.app.todayNews.ui.bus.event;

import com.zz.app.todayNews.ui.bus.BusEvent;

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
