// Stand-in for the Pangle content SDK (not served here): a widget whose fragments are empty.
package com.bytedance.sdk.dp;

class EmptyWidget implements IDPWidget {
    private android.support.v4.app.Fragment mFragment;
    private android.app.Fragment mFragment2;

    @Override
    public android.support.v4.app.Fragment getFragment() {
        if (mFragment == null) {
            mFragment = new EmptyFragment();
        }
        return mFragment;
    }

    @Override
    public android.app.Fragment getFragment2() {
        if (mFragment2 == null) {
            mFragment2 = new EmptyFragment2();
        }
        return mFragment2;
    }

    /**
     * Nothing is stacked inside the widget, so back is never consumed here.
     */
    @Override
    public boolean canBackPress() {
        return true;
    }

    @Override
    public void destroy() {
        mFragment = null;
        mFragment2 = null;
    }
}
