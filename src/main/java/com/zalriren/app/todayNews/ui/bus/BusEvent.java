package com.zalriren.app.todayNews.ui.bus;

/**
 * Base of the events sent through {@link Bus}. Listeners tell events apart with instanceof.
 */
public class BusEvent {
}
