// Stand-in for the Pangle content SDK (not served here): a content widget hosted as a fragment; its fragments are plain, empty ones.
package com.bytedance.sdk.dp;

public class IDPWidget {
    private final android.support.v4.app.Fragment mFragment = new android.support.v4.app.Fragment();
    private final android.app.Fragment mFragment2 = new android.app.Fragment();

    public android.support.v4.app.Fragment getFragment() {
        return mFragment;
    }

    public android.app.Fragment getFragment2() {
        return mFragment2;
    }

    /**
     * Nothing is stacked inside the widget, so back is never consumed here.
     */
    public boolean canBackPress() {
        return true;
    }

    public void destroy() {
    }
}
