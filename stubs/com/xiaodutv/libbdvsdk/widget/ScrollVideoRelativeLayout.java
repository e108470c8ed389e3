// Stand-in for the Baidu video channel SDK (not served here): an empty video list view that loads nothing.
package com.xiaodutv.libbdvsdk.widget;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

public class ScrollVideoRelativeLayout extends RelativeLayout {
    public ScrollVideoRelativeLayout(Context context) {
        super(context);
    }

    public static ScrollVideoRelativeLayout createView(Context context) {
        return new ScrollVideoRelativeLayout(context);
    }

    public void setActivity(Activity activity) {
    }

    public void init(int channelId, String posId) {
    }

    public void clearData() {
        removeAllViews();
    }

    public void resetChannelId(int channelId) {
    }

    /**
     * There is no video service, so nothing is loaded.
     */
    public void refresh() {
    }
}
