// Stand-in for the Pangle content SDK (not served here): a content widget hosted as a fragment.
package com.bytedance.sdk.dp;

public interface IDPWidget {
    android.support.v4.app.Fragment getFragment();

    android.app.Fragment getFragment2();

    boolean canBackPress();

    void destroy();
}
