// Stand-in for the maker's video player library (not served here): events of SmartVideoView; override what you need.
package com.smart.system.videoplayer;

public abstract class AbsSmartVideoEventListener {

    /**
     * The start button was clicked. Return true to take over the click, so the player does not
     * start.
     */
    public boolean onClickStart() {
        return false;
    }
}
