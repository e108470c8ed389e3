// Stand-in for the Pangle content SDK (not served here): options of a draw (full-screen video) widget.
package com.bytedance.sdk.dp;

import android.view.View;

public class DPWidgetDrawParams {
    public int mAdOffset;
    public int mDrawContentType;
    public int mDrawChannelType;
    public boolean mHideChannelName;
    public boolean mHideDramaInfo;
    public boolean mHideDramaEnter;
    public int mDramaFree;
    public long mTopDramaId;
    public DPDramaDetailConfig mDramaDetailConfig;
    public boolean mHideClose;
    public View.OnClickListener mCloseListener;
    public IDPDrawListener mListener;
    public IDPAdListener mAdListener;

    private DPWidgetDrawParams() {
    }

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    public DPWidgetDrawParams adOffset(int adOffset) {
        mAdOffset = adOffset;
        return this;
    }

    public DPWidgetDrawParams drawContentType(int type) {
        mDrawContentType = type;
        return this;
    }

    public DPWidgetDrawParams drawChannelType(int type) {
        mDrawChannelType = type;
        return this;
    }

    public DPWidgetDrawParams hideChannelName(boolean hide) {
        mHideChannelName = hide;
        return this;
    }

    public DPWidgetDrawParams hideDramaInfo(boolean hide) {
        mHideDramaInfo = hide;
        return this;
    }

    public DPWidgetDrawParams hideDramaEnter(boolean hide) {
        mHideDramaEnter = hide;
        return this;
    }

    public DPWidgetDrawParams dramaFree(int count) {
        mDramaFree = count;
        return this;
    }

    public DPWidgetDrawParams topDramaId(long id) {
        mTopDramaId = id;
        return this;
    }

    public DPWidgetDrawParams dramaDetailConfig(DPDramaDetailConfig config) {
        mDramaDetailConfig = config;
        return this;
    }

    public DPWidgetDrawParams hideClose(boolean hide, View.OnClickListener listener) {
        mHideClose = hide;
        mCloseListener = listener;
        return this;
    }

    public DPWidgetDrawParams listener(IDPDrawListener listener) {
        mListener = listener;
        return this;
    }

    public DPWidgetDrawParams adListener(IDPAdListener listener) {
        mAdListener = listener;
        return this;
    }
}
