// Stand-in for the maker's video player library (not served here): what a player view plays.
package com.smart.system.videoplayer;

import java.util.Map;

public class SmartDataSource {
    final String url;
    final Map<String, String> headers;
    final boolean looping;
    final long duration;

    /**
     * @param url      the video's address
     * @param headers  HTTP headers for the request, or null
     * @param looping  whether playback starts over at the end
     * @param duration length in milliseconds as known before playing, 0 if unknown
     */
    public SmartDataSource(String url, Map<String, String> headers, boolean looping, long duration) {
        this.url = url;
        this.headers = headers;
        this.looping = looping;
        this.duration = duration;
    }
}
