// Stand-in for the Pangle content SDK (not served here): options of the drama detail page.
package com.bytedance.sdk.dp;

public class DPDramaDetailConfig {
    public final String mMode;
    public int mFreeSet;
    public int mLockSet;
    public IDPDramaListener mListener;
    public IDPAdListener mAdListener;

    private DPDramaDetailConfig(String mode) {
        mMode = mode;
    }

    public static DPDramaDetailConfig obtain(String mode) {
        return new DPDramaDetailConfig(mode);
    }

    public DPDramaDetailConfig freeSet(int count) {
        mFreeSet = count;
        return this;
    }

    public DPDramaDetailConfig lockSet(int count) {
        mLockSet = count;
        return this;
    }

    public DPDramaDetailConfig listener(IDPDramaListener listener) {
        mListener = listener;
        return this;
    }

    public DPDramaDetailConfig adListener(IDPAdListener listener) {
        mAdListener = listener;
        return this;
    }
}
