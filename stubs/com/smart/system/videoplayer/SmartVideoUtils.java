// Stand-in for the maker's video player library (not served here): time formatting.
package com.smart.system.videoplayer;

import java.util.Locale;

public class SmartVideoUtils {

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from one hour on; 0 or less gives "00:00".
     */
    public static String stringForTime(long timeMs) {
        if (timeMs <= 0) {
            return "00:00";
        }
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
