// Stand-in for the Pangle content SDK (not served here): options of a grid / double-feed video widget; the empty widget reads none.
package com.bytedance.sdk.dp;

public class DPWidgetGridParams {
    public static DPWidgetGridParams obtain() {
        return new DPWidgetGridParams();
    }

    public DPWidgetGridParams listener(IDPGridListener listener) {
        return this;
    }

    public DPWidgetGridParams adListener(IDPAdListener listener) {
        return this;
    }
}
