// Stand-in for the Pangle content SDK (not served here): options of the drama detail page; the empty widget reads none.
package com.bytedance.sdk.dp;

public class DPDramaDetailConfig {
    public static DPDramaDetailConfig obtain(String mode) {
        return new DPDramaDetailConfig();
    }

    public DPDramaDetailConfig freeSet(int count) {
        return this;
    }

    public DPDramaDetailConfig lockSet(int count) {
        return this;
    }

    public DPDramaDetailConfig listener(IDPDramaListener listener) {
        return this;
    }

    public DPDramaDetailConfig adListener(IDPAdListener listener) {
        return this;
    }
}
