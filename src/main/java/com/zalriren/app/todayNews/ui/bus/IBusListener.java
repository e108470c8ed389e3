package com.zalriren.app.todayNews.ui.bus;

/**
 * Receives every event sent through {@link Bus}, on the main thread.
 */
public interface IBusListener {
    void onBusEvent(BusEvent event);
}
