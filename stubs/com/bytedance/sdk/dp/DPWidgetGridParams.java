// Stand-in for the Pangle content SDK (not served here): options of a grid / double-feed video widget.
package com.bytedance.sdk.dp;

public class DPWidgetGridParams {
    public IDPGridListener mListener;
    public IDPAdListener mAdListener;

    private DPWidgetGridParams() {
    }

    public static DPWidgetGridParams obtain() {
        return new DPWidgetGridParams();
    }

    public DPWidgetGridParams listener(IDPGridListener listener) {
        mListener = listener;
        return this;
    }

    public DPWidgetGridParams adListener(IDPAdListener listener) {
        mAdListener = listener;
        return this;
    }
}
